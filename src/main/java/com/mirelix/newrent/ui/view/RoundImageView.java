/*
 * Clips the drawing area to a rounded rectangle the size of the view, then lets ImageView draw its
 * picture inside that clip.
 */
package com.mirelix.newrent.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is drawn with rounded corners (8dp).
 */
public class RoundImageView extends ImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    /**
     * 8dp converted to pixels once, for example 24 at density 3.
     */
    private final float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path and rect are reused on every draw instead of allocated; reset drops the
        // previous frame's shape.
        path.reset();
        // Read from the current size on each draw, so the corners follow size changes.
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Clipping before super.onDraw cuts the picture itself; the clip covers the whole view,
        // padding included.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
