// Stand-in for XLHRatingBar v1 (the library module is not served): a row of five star views used
// in layouts. Tapping star n selects stars 1..n (tapping the only selected first star clears it)
// and tells the OnRatingChangeListener the count selected; selected stars show the framework's
// "on" star, the others its "off" star.
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class XLHRatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;

    private int countSelected;
    private OnRatingChangeListener onRatingChangeListener;

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int count = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(count == 1 && countSelected == 1 ? 0 : count);
                }
            });
            addView(star, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        showStars();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    private void select(int count) {
        countSelected = count;
        showStars();
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onChange(count);
        }
    }

    private void showStars() {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView star = (ImageView) getChildAt(i);
            star.setSelected(i < countSelected);
            star.setImageResource(i < countSelected ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    public interface OnRatingChangeListener {
        void onChange(int countSelected);
    }
}
