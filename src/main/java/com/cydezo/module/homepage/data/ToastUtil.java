/*
 * Shows short toast messages through one static Toast, which is used by both a singleton with
 * chainable setters and the static showToast helper. Creating the singleton replaces that field
 * with a blank Toast. showToast makes a Toast only while the field is null and otherwise reuses
 * it.
 */
package com.cydezo.module.homepage.data;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    private static Toast toast;
    private static ToastUtil instance;

    private ToastUtil(Context context){
        toast = Toast.makeText(context,"",Toast.LENGTH_SHORT);
    }

    /**
     * 单例模式
     */
    public static ToastUtil getInstance(Context context){
        if(instance == null){
            synchronized(ToastUtil.class){
                if(instance == null){
                    instance = new ToastUtil(context);
                }
            }
        }
        return instance;
    }

    public void show() {
        if(toast == null){
            return;
        }
        toast.show();
    }

    /**
     * Setters return the singleton so calls can chain, e.g. getInstance(ctx).setText("Hi").show().
     */
    public ToastUtil setText(String text){
        toast.setText(text);
        return instance;
    }

    public ToastUtil setDuration(int duration){
        toast.setDuration(duration);
        return instance;
    }

    public ToastUtil setGravity(int gravity,int offsetX,int offsetY){
        toast.setGravity(gravity,offsetX,offsetY);
        return instance;
    }

    public void cancel(){
    	if(toast == null){
    		return;
    	}
        toast.cancel();
    }

    private static String lastMessage;//上一条提示显示的文字
    private static long lastShowTime;//上一条提示显示的时间
    private static long currentTime;//当前时间

    public static void showToast(Context context, String text){
        // A null context or empty text shows nothing. Text equal to lastMessage re-shows the toast
        // without setText, and only when currentTime is later than lastShowTime. New text is
        // stored as lastMessage and replaces what is shown.
        if(context == null || TextUtils.isEmpty(text)){
            return;
        }
        if(toast == null){
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.show();
            lastShowTime = System.currentTimeMillis();
        } else{
            currentTime = System.currentTimeMillis();
            if(text.equals(lastMessage)){
                if(currentTime - lastShowTime > 0){
                    toast.show();
                }
            }else{
                lastMessage = text;
                toast.setText(text);
                toast.show();
            }
        }
        lastShowTime = currentTime;
    }

}
