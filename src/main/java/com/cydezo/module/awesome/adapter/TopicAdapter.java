/*
 * Shows a list of topics with their live-stream counts and forwards row taps to a
 * TopicClickListener. setData replaces the list and redraws everything. Each holder registers its
 * own click handler, which looks up the topic at the holder's current adapter position.
 */
package com.cydezo.module.awesome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.spannable.Spannable;
import com.cydezo.module.awesome.R;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.Topic;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {

    private List<Topic> topics = new ArrayList<>();
    private Context context;

    private TopicClickListener clickListener;

    public TopicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // setData may store null, which counts as an empty list.
        return topics == null ? 0 : topics.size();
    }

    public Topic getTopic(int pos) {
        return topics.get(pos);
    }

    public void setData(List<Topic> topics) {
        this.topics = topics;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        Topic topic = getTopic(position);
        String topicName = topic.name;
        // Names longer than 10 characters are cut, so "ABCDEFGHIJKL" shows as "#ABCDEFGHIJ#".
        if (topicName.length() > 10) {
            topicName = topicName.substring(0, 10);
        }
        holder.topicText.setText("#".concat(topicName).concat("#"));
        // The count is followed by the topic_living string, and the count alone is passed to
        // Spannable.span as the part to mark within that text.
        String liveCount = String.valueOf(topic.livingCount);
        holder.livingCountText.setText(Spannable.span(context, liveCount +
                context.getString(R.string.topic_living), liveCount));
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_awesome_topic_list_item, null, false));
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView topicText;
        public TextView livingCountText;

        public TopicViewHolder(View itemView) {
            super(itemView);
            topicText = itemView.findViewById(R.id.topic_text_view);
            livingCountText = itemView.findViewById(R.id.living_count_text_view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                // getAdapterPosition returns NO_POSITION (-1) while the row is being removed or
                // before layout, so getTopic throws; the exception is dropped and no click is
                // reported.
                notifyTopicClick(getAdapterPosition(), getTopic(getAdapterPosition()));
            } catch (Exception e) {
            }
        }
    }


    private void notifyTopicClick(int position, Topic topic) {
        if (clickListener != null) {
            clickListener.onTopicClick(position, topic);
        }
    }

    //是否交由外面进行点击处理
    public void setOnTopicClickListener(TopicClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface TopicClickListener {
        void onTopicClick(int position, Topic topic);
    }
}
