/*
 * Shows short custom toasts built from toast_layout, with a status icon and a message, at the
 * centre, near the top or near the bottom of the screen. One shared instance from createToast
 * holds the most recent Toast, and each new show cancels it first, so only the newest stays on
 * screen. cancelToast dismisses it on demand. Views and toasts use the application-wide context
 * from GlobalContext, so no Activity is needed.
 */
package com.mirelix.newrent.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirelix.newrent.R;
import com.mirelix.newrent.support.GlobalContext;

/**
 * Used for notifications toast layout
 */
public class CommonToast {
    /**
     * The last toast shown, kept so the next call or cancelToast can cancel it.
     */
    private Toast toast;
    private static CommonToast commonToast;

    private CommonToast(){
    }

    /**
     * Creates the single instance on the first call and returns that same instance afterwards; the
     * constructor is private, so this is the only way to get one.
     */
    public static CommonToast createToast(){
        if(commonToast ==null){
            return commonToast = new CommonToast();
        }
        return commonToast;
    }


    /**
     * kind picks the icon: 0 for failure, 1 for success, 2 for notice. Any other value leaves
     * whatever image the layout defines. The message goes into toast_txt.
     */
    public void ToastShow(int kind, String showString){
        if(toast != null){
            toast.cancel();
        }
        View layout = LayoutInflater.from(GlobalContext.getGlobalContext()).inflate(R.layout.toast_layout, null);// 这里获取布局文件
        TextView view = (TextView) layout.findViewById(R.id.text);
        ImageView toastImg = (ImageView) layout.findViewById(R.id.toast_img);
        TextView toastTxt = (TextView)layout.findViewById(R.id.toast_txt);
        switch (kind){
            case 0:
                toastImg.setImageResource(R.mipmap.toast_fail);
                break;
            case 1:
                toastImg.setImageResource(R.mipmap.toast_success);
                break;
            case 2:
                toastImg.setImageResource(R.mipmap.toast_notice);
                break;
            default:
                break;
        }
        toastTxt.setText(showString);
        // A new Toast is made on every call and stored, so the next call cancels this one.
        toast = new Toast(GlobalContext.getGlobalContext());
        toast.setGravity(Gravity.CENTER, 0, 0);// 这里设置toast显示的位置
        toast.setDuration(Toast.LENGTH_SHORT);// 同样，这里设置toast的显示时间
        // 下面是把布局文件设置给toast对象
        toast.setView(layout);
        toast.show();

    }

    public void ToastShowTop(int kind , String showString){
        if(toast != null){
            toast.cancel();
        }
        View layout = LayoutInflater.from(GlobalContext.getGlobalContext()).inflate(R.layout.toast_layout, null);// 这里获取布局文件
        TextView view = (TextView) layout.findViewById(R.id.text);
        ImageView toastImg = (ImageView) layout.findViewById(R.id.toast_img);
        TextView toastTxt = (TextView)layout.findViewById(R.id.toast_txt);
        switch (kind){
            case 0:
                toastImg.setImageResource(R.mipmap.toast_fail);
                break;
            case 1:
                toastImg.setImageResource(R.mipmap.toast_success);
                break;
            case 2:
                toastImg.setImageResource(R.mipmap.toast_notice);
                break;
            default:
                break;
        }
        toastTxt.setText(showString);
        toast = new Toast(GlobalContext.getGlobalContext());
        // Anchored to the top and centred horizontally, then pushed 400 pixels down.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 400);// 这里设置toast显示的位置
        toast.setDuration(Toast.LENGTH_SHORT);// 同样，这里设置toast的显示时间
        // 下面是把布局文件设置给toast对象
        toast.setView(layout);
        toast.show();
    }


    public void ToastShowBottom(int kind , String showString){
        if(toast != null){
           // Does the same cancel as the other show methods, done through cancelToast.
           cancelToast();
        }
        View layout = LayoutInflater.from(GlobalContext.getGlobalContext()).inflate(R.layout.toast_layout, null);// 这里获取布局文件
        TextView view = (TextView) layout.findViewById(R.id.text);
        ImageView toastImg = (ImageView) layout.findViewById(R.id.toast_img);
        TextView toastTxt = (TextView)layout.findViewById(R.id.toast_txt);
        switch (kind){
            case 0:
                toastImg.setImageResource(R.mipmap.toast_fail);
                break;
            case 1:
                toastImg.setImageResource(R.mipmap.toast_success);
                break;
            case 2:
                toastImg.setImageResource(R.mipmap.toast_notice);
                break;
            default:
                break;
        }
        toastTxt.setText(showString);
        toast = new Toast(GlobalContext.getGlobalContext());
        // Anchored to the bottom and raised by 100 pixels.
        toast.setGravity(Gravity.BOTTOM, 0, 100);// 这里设置toast显示的位置
        toast.setDuration(Toast.LENGTH_SHORT);// 同样，这里设置toast的显示时间
        // 下面是把布局文件设置给toast对象
        toast.setView(layout);
        toast.show();
    }
    public void cancelToast(){
        if(toast != null){
            toast.cancel();
        }
    }

}
