/*
 * Shows a loading dialog, which cannot be dismissed by touching outside it, with an animated image
 * and a text tip chosen by type. onCreate inflates the layout and must run initView before
 * initData, because initData fills the widgets that initView finds. For type 0 with the
 * refresh-vehicle tip, an 11-second countdown is shown. dismiss stops the animation and any
 * countdown, and show restarts both on later shows.
 */
package com.mirelix.newrent.ui.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirelix.newrent.R;
import com.mirelix.newrent.support.GlobalContext;

/**
 * 自定义加载dialog
 */

public class LoadingProgressDialog extends ProgressDialog {

    private String mLoadingTip;//显示文字内容

    private ImageView mImageView;
    private AnimationDrawable mAnimation;//动画图片
    private TextView mLoadingTv;
    /**
     * Created only for type 0 with the refresh-vehicle tip and null otherwise, which is why
     * dismiss and show check it.
     */
    private CountDownTimer timer;

    private int type;

    public LoadingProgressDialog(Context context, String content, int type) {
        super(context, R.style.loading_dialog);
        mLoadingTip = content;
        this.type = type;
        setCanceledOnTouchOutside(false);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_progress_dialog);
        initView();
        initData();

    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mAnimation != null) {
            mAnimation.stop();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void show() {
        // onCreate runs only on the first show, so a later show restarts what dismiss() stopped.
        boolean again = mAnimation != null;
        super.show();
        if (again) {
            mAnimation.start();
            // start() begins the full 11 seconds again rather than resuming.
            if (timer != null) {
                timer.start();
            }
        }
    }

    //为视图填充数据
    private void initData() {
        switch (type) {
            case 0:
                mImageView.setImageResource(R.drawable.loading_animation);
                //刷新车辆列表传过来的车辆才会显示11s倒计时
                if (mLoadingTip.equals(GlobalContext.getGlobalContext().getString(R.string.refresh_vehicle_msg))) {
                    // The timer runs for 11000 ms and ticks every 1000 ms; integer division turns,
                    // for example, 10400 ms left into "10s", appended right after the tip.
                    timer = new CountDownTimer(11000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            mLoadingTv.setText(mLoadingTip + millisUntilFinished / 1000 + "s");
                        }

                        @Override
                        public void onFinish() {
                            // dismiss() also cancels the timer, so the countdown cannot fire again
                            // after it ends.
                            LoadingProgressDialog.this.dismiss();
                            timer.cancel();

                        }
                    };
                    timer.start();
                }
                break;
            case 1:
                mImageView.setImageResource(R.drawable.blue_tooth_animation);
                break;
            default:
        }

        // Keeping the drawable lets dismiss and show stop and restart it; posting start() delays
        // it until the view's queue runs after the window is attached.
        mAnimation = (AnimationDrawable) mImageView.getDrawable();
        mImageView.post(new Runnable() {
            @Override
            public void run() {
                mAnimation.start();
            }
        });
        // The plain tip appears first, and with a countdown each tick then replaces it.
        mLoadingTv.setText(mLoadingTip);
    }

    //修改dialog上显示的文字内容
    public void setContent(String text) {
        // Valid only after the first show, since mLoadingTv is set in onCreate; a running
        // countdown overwrites this text on its next tick.
        mLoadingTv.setText(text);
    }

    //初始化界面控件
    private void initView() {

        mLoadingTv = (TextView) findViewById(R.id.loading_txt);
        mImageView = (ImageView) findViewById(R.id.loading_img);
    }

}
