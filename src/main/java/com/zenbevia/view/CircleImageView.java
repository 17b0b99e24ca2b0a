/*
 * Clips the image to a centered circle whose radius is half the shorter side; save and restore
 * limit the clip to this drawing only.
 */
package com.zenbevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose content is clipped to the largest centered circle (round avatars).
 */
public class CircleImageView extends ImageView {
    private final Path clip = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        clip.reset();
        // A 200 x 120 view gives a circle at (100, 60) with radius 60.
        clip.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
