/*
 * Fetches a JSON description of a frame sequence over HTTP, parses it into a SequenceInfo and
 * plays it once in a SequenceImage laid over the given parent. The request callback parses the
 * body, then posts to the UI thread to create, place and add the view. When playback reports its
 * end, the view is removed from that same parent. An empty body or a null parse result ends the
 * flow silently, and any exception thrown while handling the response is only logged.
 */
package cn.com.norvarex.common.widget.sequence;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.com.norvarex.Platform;
import cn.com.norvarex.common.http.HttpRequest;
import cn.com.norvarex.common.http.base.IRequestHandler;
import cn.com.norvarex.common.http.base.IResponse;
import cn.com.norvarex.common.http.base.Request;
import cn.com.norvarex.common.utils.NorvarexLog;
import cn.com.norvarex.common.utils.NorvarexUIUtil;

public class SequenceDemo {

    /**
     * Supplies the request connector used by start and the Context for the image view.
     */
    private Platform platform;
    private ViewGroup parentViewGroup;


    public SequenceDemo(Platform platform, ViewGroup viewGroup) {
        this.platform = platform;
        this.parentViewGroup = viewGroup;

    }

    public void start() {
        platform.getRequestConnect().connect(HttpRequest.get("http://static.example/asserts/test/artistry_xn/index.json"), new IRequestHandler() {
            @Override
            public void startRequest(Request request) {

            }

            @Override
            public void requestFinish(Request request, IResponse response) {
                try {
                    String jsonObject = response.getString();
                    // An empty or null body stops here, with no view added and no error reported.
                    if (TextUtils.isEmpty(jsonObject)) {
                        return;
                    }
                    final SequenceInfo info = SequenceParseJson.parseSequenceInfo(jsonObject);
                    if (info != null) {
                        // Creating the view and calling addView must happen on the UI thread, so
                        // the work is posted there instead of running in the request callback.
                        NorvarexUIUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // Size and margins are raw pixels: a 320 by 150 box offset 50 from
                                // the parent's left and top. These are FrameLayout params, so the
                                // margins take effect when the parent is a FrameLayout.
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(320, 150);
                                final SequenceImage image = new SequenceImage(platform.getContext());
                                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                layoutParams.leftMargin = 50;
                                layoutParams.topMargin = 50;
                                image.setLayoutParams(layoutParams);
                                parentViewGroup.addView(image);
                                // The end callback removes this same view, so a finished playback
                                // leaves nothing in the parent.
                                image.startPlay(info, new SequenceImage.SequenceListener() {
                                    @Override
                                    public void end() {
                                        parentViewGroup.removeView(image);
                                    }
                                });
                            }
                        });

                    }
                } catch (Exception e) {
                    // Parse and posting failures end up here and are only logged, under the
                    // anonymous handler's class name.
                    NorvarexLog.e(getClass().getName(), e);
                }
            }

            @Override
            public void requestProgress(Request request, int progress) {

            }

            @Override
            public void requestError(Request request, @Nullable Exception e) {

            }
        });
    }


}
