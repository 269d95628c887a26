/*
 * Zooms by scaling the whole view with setScaleX and setScaleY rather than an image matrix. The
 * running factor is kept in scale and clamped at each step.
 */
package com.prinero.mobile.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that two fingers zoom between 1x and 4x; clicks and long presses still work.
 */
public class PinchImageView extends ImageView {
    float scale = 1;
    final ScaleGestureDetector detector;

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: scale 3 times a factor of 1.5 gives 4.5, which is clamped to 4.
                scale = Math.max(1, Math.min(4, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Every event goes to the detector first. Returning true during a pinch keeps the rest of
        // the gesture coming here even when ImageView declines it.
        return super.onTouchEvent(event) || detector.isInProgress();
    }
}
