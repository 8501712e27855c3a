/*
 * Clips everything its children draw to a rectangle with rounded corners, each corner having its
 * own radius. applyRoundedCorners stores the radii and rebuilds the clip path, onSizeChanged
 * rebuilds it for the new bounds, and dispatchDraw applies it around the children's drawing.
 */
package fr.zenberel.modules.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children are clipped to a rectangle with rounded corners.
 */
public class RoundedFrameLayout extends FrameLayout {

    private final Path clip = new Path();
    /**
     * Path.addRoundRect reads eight floats, an x and a y radius per corner in clockwise order; the
     * array starts all zero, so corners are square until applyRoundedCorners runs.
     */
    private final float[] radii = new float[8];

    public RoundedFrameLayout(Context context) {
        super(context);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Radii in pixels, clockwise from the top left corner.
     */
    public void applyRoundedCorners(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        int[] corners = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < corners.length; i++) {
            // A corner gets equal x and y radii, so it is a circular arc; topLeft 12 gives
            // radii[0] = radii[1] = 12.
            radii[2 * i] = corners[i];
            radii[2 * i + 1] = corners[i];
        }
        updateClip();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without this rebuild the path would keep the old bounds; before the first layout the
        // width and height are 0, so the clip starts as an empty rect.
        updateClip();
    }

    private void updateClip() {
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int saved = canvas.save();
        // Only dispatchDraw is clipped, so the layout's own background, drawn before its children,
        // keeps square corners.
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        // Restoring to the saved count keeps the clip from applying to anything drawn after the
        // children.
        canvas.restoreToCount(saved);
    }
}
