/*
 * Runs a row of digit strips that spin like a counter and stop on each digit of a number.
 * showNumber splits the number into decimal digits and schedules a full rebind 100 ms later on the
 * given view. Each bind starts an ObjectAnimator on translationY that plays twice: the rightmost
 * position starts at once and positions further left start later. When a spin ends, a second
 * animator moves that strip to a fixed stop offset chosen by its digit. When the rightmost
 * position's stop animation ends, idle is set back to true and the AnimFinishListener is called.
 */
package com.cydezo.biz.widget.giftcard.scrollnumber;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.widget.R;
import com.cydezo.lib.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class AutoImageAdapter extends RecyclerView.Adapter<AutoImageAdapter.AutoImageViewHolder>{

    private static final int DEFAULT_DIGIT_COUNT = 2;

    /**
     * Pixel offset where both the spin and the stop animation begin for every position.
     */
    private int digitHeight = DensityUtil.dp2px(21.5f);
    /**
     * Far end of the spin in pixels; each pass runs from -digitHeight to -scrollDistance.
     */
    private int scrollDistance = DensityUtil.dp2px(237.0f);

    /**
     * Decimal digits of the last number given to showNumber, most significant first; null before
     * the first call, so getItemCount reports 0.
     */
    private List<Integer> digits;
    /**
     * Leading prefixes of the number as integers, shortest first; for 1234 this is 1, 12, 123,
     * 1234.
     */
    private ArrayList<Integer> prefixes;
    private Integer currentNumber;
    /**
     * Each bind overwrites these two fields, so they only ever refer to the animators created most
     * recently.
     */
    private ObjectAnimator animator;
    private ObjectAnimator lastAnimator;
    private AutoImageViewHolder lastViewHolder;

    @NonNull
    private LinearInterpolator interpolator = new LinearInterpolator();
    private AnimFinishListener animFinishListener;
    //当前动画是否执行完毕
    private boolean idle = true;
    //等待响应状态
    private boolean pending = true;

    /**
     * idle is set back to true only when the stop animation at the last position ends with a
     * listener registered.
     */
    public boolean isIdle() {
        return idle;
    }

    @Override
    public int getItemCount() {
        return digits == null ? 0 : digits.size();
    }

    /**
     * pending starts true, and the first showNumber call clears it; nothing in this adapter sets
     * it to true again.
     */
    public boolean isPending() {
        return pending;
    }

    /**
     * Only the two animators currently held in the fields are cancelled; animators built by
     * earlier binds are not reachable from here. Cancelling a spin animator still calls its
     * onAnimationEnd, so the stop animation for that position starts anyway.
     */
    public void cancelAnimations() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        if (lastAnimator != null && lastAnimator.isRunning()) {
            lastAnimator.cancel();
        }
    }

    @NonNull
    @Override
    public AutoImageAdapter.AutoImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the item's own layout_ attributes are not resolved against the parent;
        // the LayoutManager supplies default params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_widget_item_rv_scroll_image, null);
        lastViewHolder = new AutoImageAdapter.AutoImageViewHolder(itemView);
        return lastViewHolder;
    }


    /**
     * A minus sign fails Integer.parseInt and is skipped by the catch, so -45 becomes [4, 5]. A
     * null number becomes the string "null", every character fails to parse, and digits ends up
     * empty.
     */
    public synchronized void showNumber(Integer newNumber, @NonNull View view) {
        pending = false;
        currentNumber = newNumber;
        digits = new ArrayList<>();
        String numberStr = newNumber + "";
        for (int i = 0; i < numberStr.length(); i++) {
            try {
                // Example: 307 gives "307" and then digits [3, 0, 7].
                digits.add(i, Integer.parseInt(numberStr.charAt(i) + ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        prefixes = new ArrayList<>();
        // The loop runs digits.size() + 1 times, but the first pass (i = 0) adds nothing, so
        // prefixes ends up the same length as digits.
        for (int i = 0; i <= digits.size(); i++) {
            StringBuilder tag = new StringBuilder();
            tag.append(prefixes.size()).append("----------------");
            String number = newNumber + "";
            if (i >= 1) {
                String substring = number.substring(0, i);
                try {
                    prefixes.add(Integer.parseInt(substring));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        // Rebinding is what starts the animations; the 100 ms delay runs notifyDataSetChanged
        // later on the view's message queue.
        view.postDelayed(this::notifyDataSetChanged, 100);
    }

    public void setOnAnimFinishListener(AnimFinishListener animFinishListener) {
        this.animFinishListener = animFinishListener;
    }


    @Override
    public void onBindViewHolder(AutoImageViewHolder holder, int position) {
        try {
            // Used only to space out the start times: position p waits (size - p) * 300 ms. For
            // three digits, position 2 starts at once, position 1 after 600 ms, and position 0
            // after 900 ms.
            final int duration = 600;
            animator = ObjectAnimator.ofFloat(
                    holder.imageView, "translationY", -digitHeight, -scrollDistance);
            animator.setInterpolator(interpolator);
            // A repeat count of 1 makes the spin play twice.
            animator.setRepeatCount(1);
            // Each pass lasts 10 / (digit + 20) * (size + 0.5) seconds. Digit 5 in a three-digit
            // number gives 10 / 25 * 3.5 * 1000 = 1400 ms, so larger digits spin a little faster
            // and longer numbers spin longer.
            long AnimatedDuration = (long) (((float)10) / (digits.get(position) + 20f)
                    * (digits.size() + 0.5) * 1000);
            animator.setDuration(AnimatedDuration);

            StringBuilder msg = new StringBuilder();
            msg.append("信息：").append(" position = ").append(position).append("duration  = ").append(AnimatedDuration);

            if (position == digits.size() - 1) {
                animator.start();
            } else {
                holder.imageView.postDelayed(animator::start, (digits.size() - position) * duration / 2);
            }
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    if (holder.getAdapterPosition() == digits.size() - 1) {
                        idle = false;
                    }
                }

                @Override
                public void onAnimationEnd(final Animator animator) {
                    // NO_POSITION (-1) means the holder is no longer tied to an item, so no stop
                    // animation is built for it.
                    if (holder.getAdapterPosition() == -1) {
                        return;
                    }
                    int pos = holder.getAdapterPosition();
                    //位置超出时取最后一位
                    if (pos >= digits.size() - 1) {
                        pos = digits.size() - 1;
                    }
                    //按数字决定停止位置
                    int pointFrom = -digitHeight * (digits.get(pos) + 1);
                    if (digits.get(pos) == 0) {
                        pointFrom = -53;
                    } else if (digits.get(pos) == 1) {
                        pointFrom = -115;
                    } else if (digits.get(pos) == 2) {
                        pointFrom = -177;
                    } else if (digits.get(pos) == 3) {
                        pointFrom = -237;
                    } else if (digits.get(pos) == 4) {
                        pointFrom = -299;
                    } else if (digits.get(pos) == 5) {
                        pointFrom = -361;
                    } else if (digits.get(pos) == 6) {
                        pointFrom = -424;
                    } else if (digits.get(pos) == 7) {
                        pointFrom = -487;
                    } else if (digits.get(pos) == 8) {
                        pointFrom = -548;
                    } else if (digits.get(pos) == 9) {
                        pointFrom = -613;
                    }

                    // Plays once from -digitHeight to the digit's stop offset.
                    lastAnimator = ObjectAnimator.ofFloat(
                            holder.imageView, "translationY", -digitHeight, pointFrom);
                    lastAnimator.setInterpolator(interpolator);
                    // Lasts digit / (digit + 20) * (size + 0.5) seconds. Digit 5 in a three-digit
                    // number gives 5 / 25 * 3.5 * 1000 = 700 ms, while digit 0 gives 0 ms, so the
                    // strip jumps straight to its stop.
                    long duration_surplus = (long) ((float)(digits.get(pos)) / (digits.get(pos) + 20f)
                            * (digits.size() + 0.5) * 1000);
                    lastAnimator.setDuration(duration_surplus);
                    StringBuilder msg_last = new StringBuilder();
                    msg_last.append("最后一圈信息：").append(" position = ").append(pos)
                            .append("duration_surplus  = ").append(duration_surplus)
                            .append("px = ").append(pointFrom);
                    lastAnimator.start();
                    lastAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {}

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Only the holder at the last position reports completion, and idle is
                            // restored only when a listener is set.
                            if (holder.getAdapterPosition() == digits.size() - 1 && animFinishListener != null) {
                                idle = true;
                                String finishMsg = "onOneAnimFinish---" + currentNumber + "---" + Thread.currentThread().getName();
                                animFinishListener.onOneAnimFinish();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {}

                        @Override
                        public void onAnimationRepeat(Animator animation) {}
                    });
                }

                // Android calls onAnimationEnd after a cancel, so a cancelled spin still reaches
                // the stop animation.
                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    // 这个方法在一次动画播放开始后，重新播放之前被调用
                    /**（也即这个方法在一次动画播放过程中只会被调用一次）当完成第一次动画播放后，再次重新播放前回调这个函数
                     * 这里你可以理解为，我一个动画可以播放多次，每次播放完成后会回回调 onAnimationEnd()，
                     * 而在下一次播放之前，会回调 onAnimationRepeat()
                     */
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class AutoImageViewHolder extends RecyclerView.ViewHolder{

        /**
         * The strip image that the animators move along translationY.
         */
        private ImageView imageView;

        public AutoImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_scroll);
        }
    }

    /**
     * Called when the stop animation at the last position ends.
     */
    public interface AnimFinishListener {
        void onOneAnimFinish();
    }
}
