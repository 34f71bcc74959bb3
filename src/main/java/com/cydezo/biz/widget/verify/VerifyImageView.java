/*
 * Shows a badge for an integer verify level. Zero hides the view, a level found in the static
 * table uses a bundled drawable, and any other level is loaded over the network by ImageLoader3
 * from a URL built from the number.
 */
package com.cydezo.biz.widget.verify;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cydezo.biz.widget.R;
import com.cydezo.lib.image.ImageLoader3;

import java.util.HashMap;
import java.util.Map;

/**
 * Verify Widget
 *
 */
public class VerifyImageView extends AppCompatImageView{

    /**
     * Levels 1 to 5 all map to the same drawable, resource_v_1, and levels 101 to 116 each have
     * their own. A key that is not in the table falls through to the remote load in setVerify.
     */
    private final static Map<Integer,Integer> resourceMap;
    static {
        resourceMap = new HashMap<>();
        resourceMap.put(1, R.drawable.resource_v_1);

        resourceMap.put(2, R.drawable.resource_v_1);
        resourceMap.put(3, R.drawable.resource_v_1);
        resourceMap.put(4, R.drawable.resource_v_1);
        resourceMap.put(5, R.drawable.resource_v_1);

        resourceMap.put(101, R.drawable.resource_v_101);
        resourceMap.put(102, R.drawable.resource_v_102);
        resourceMap.put(103, R.drawable.resource_v_103);
        resourceMap.put(104, R.drawable.resource_v_104);
        resourceMap.put(105, R.drawable.resource_v_105);
        resourceMap.put(106, R.drawable.resource_v_106);
        resourceMap.put(107, R.drawable.resource_v_107);
        resourceMap.put(108, R.drawable.resource_v_108);
        resourceMap.put(109, R.drawable.resource_v_109);

        resourceMap.put(110, R.drawable.resource_v_110);
        resourceMap.put(111, R.drawable.resource_v_111);
        resourceMap.put(112, R.drawable.resource_v_112);
        resourceMap.put(113, R.drawable.resource_v_113);
        resourceMap.put(114, R.drawable.resource_v_114);
        resourceMap.put(115, R.drawable.resource_v_115);

        resourceMap.put(116, R.drawable.resource_v_116);
    }

    public VerifyImageView(Context context) {
        super(context);
        init(context);
    }


    public VerifyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerifyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context){
        // CENTER_INSIDE scales a large image down to fit inside the view without cropping and
        // never scales a small one up.
        this.setScaleType(ScaleType.CENTER_INSIDE);
    }

    /**
     * Builds a URI with scheme "res" whose path is the decimal drawable id.
     */
    private Uri getResourceUri(int resId){
        return new Uri.Builder()
                .scheme("res")
                .path(Integer.toString(resId))
                .build();
    }

    public void setVerify(int verify) {
        // Zero sets GONE and returns before the table lookup, so it never reaches the loader.
        if (verify == 0) {
            setVisibility(GONE);
            return;
        }

        Integer resId = resourceMap.get(verify);
        if (resId != null) {
            this.setImageResource(resId);

        } else {
            // Unknown levels get an image URL whose file name is built from the number, for
            // example 200 gives one ending in v_200.png.
            ImageLoader3.loadImage(getContext(), buildVerifyUrl(verify), this);
        }
    }

    /**
     * The parameter receives the verify level from setVerify, not a drawable id.
     */
    private Uri buildVerifyUrl(int resId) {
        return Uri.parse("http://img.cdn.example/v_" + Integer.toString(resId) + ".png");
    }

}
