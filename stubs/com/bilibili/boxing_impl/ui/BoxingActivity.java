// Stand-in for boxing-impl (not served): the picker screen. It lists the device's images, lets the
// user pick one (cropped when the config asks for it) or up to the config's count, and returns
// them as Boxing's result.
package com.bilibili.boxing_impl.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;
import java.util.List;

public class BoxingActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new PickerFragment())
                    .commitNow();
        }
    }

    /** The images of the device, newest first. */
    static List<BaseMedia> loadImages(Activity activity) {
        List<BaseMedia> medias = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                medias.add(new BaseMedia(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
            }
        } catch (SecurityException ignored) {
        }
        return medias;
    }

    public static class PickerFragment extends Fragment {
        private static final int REQUEST_CROP = 0x3002;
        private final List<BaseMedia> medias = new ArrayList<>();
        private final ArrayList<BaseMedia> selected = new ArrayList<>();
        /**
         * The config's camera icon and album placeholder are never read in this stub, so it offers
         * no photo taking and no album choice, unlike the boxing-impl picker, which shows both
         * when the config asks for them.
         */
        private BoxingConfig config;
        private Button doneButton;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            Activity activity = requireActivity();
            config = activity.getIntent().getParcelableExtra(Boxing.EXTRA_CONFIG);
            if (config == null) {
                config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
            }
            medias.addAll(loadImages(activity));
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.BLACK);
            LinearLayout bar = new LinearLayout(activity);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            TextView title = new TextView(activity);
            title.setText(medias.isEmpty() ? "No images" : "Images");
            title.setTextColor(Color.WHITE);
            title.setPadding(24, 0, 0, 0);
            bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            doneButton = new Button(activity);
            doneButton.setOnClickListener(v -> finishWith(selected));
            doneButton.setVisibility(config.getMode() == BoxingConfig.Mode.MULTI_IMG ? View.VISIBLE : View.GONE);
            bar.addView(doneButton);
            root.addView(bar);
            GridView grid = new GridView(activity);
            grid.setNumColumns(3);
            grid.setAdapter(new MediaAdapter());
            grid.setOnItemClickListener((parent, view, position, id) -> onPick(medias.get(position), (BaseAdapter) parent.getAdapter()));
            root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            updateDone();
            return root;
        }

        private void updateDone() {
            doneButton.setText("Done(" + selected.size() + "/" + config.getMaxCount() + ")");
            doneButton.setEnabled(!selected.isEmpty());
        }

        private void onPick(BaseMedia media, BaseAdapter adapter) {
            if (config.getMode() == BoxingConfig.Mode.SINGLE_IMG) {
                if (config.getCropOption() != null && BoxingCrop.getInstance().isReady()) {
                    BoxingCrop.getInstance().onStartCrop(requireContext(), this, config.getCropOption(), media.getPath(), REQUEST_CROP);
                } else {
                    ArrayList<BaseMedia> one = new ArrayList<>();
                    one.add(media);
                    finishWith(one);
                }
                return;
            }
            if (!selected.remove(media) && selected.size() < config.getMaxCount()) {
                selected.add(media);
            }
            adapter.notifyDataSetChanged();
            updateDone();
        }

        private void finishWith(ArrayList<BaseMedia> result) {
            Activity activity = requireActivity();
            activity.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(Boxing.EXTRA_RESULT, result));
            activity.finish();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CROP || resultCode != Activity.RESULT_OK) {
                return;
            }
            Uri output = BoxingCrop.getInstance().onCropFinish(resultCode, data);
            if (output != null) {
                ArrayList<BaseMedia> one = new ArrayList<>();
                one.add(new BaseMedia(String.valueOf(System.currentTimeMillis()), output.getPath(), 0));
                finishWith(one);
            }
        }

        private class MediaAdapter extends BaseAdapter {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public BaseMedia getItem(int position) {
                return medias.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = (ImageView) convertView;
                int size = parent.getWidth() / 3;
                if (view == null) {
                    view = new ImageView(parent.getContext());
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    if (config.getMediaPlaceHolderRes() != 0) {
                        view.setImageResource(config.getMediaPlaceHolderRes());
                    }
                }
                BaseMedia media = getItem(position);
                view.setAlpha(selected.contains(media) ? 0.5f : 1f);
                BoxingMediaLoader.getInstance().displayThumbnail(view, media.getPath(), size, size);
                return view;
            }
        }
    }
}
