/*
 * Paints a top-to-bottom gradient through the eight COLORS and turns each touch's height into a
 * colour. onSizeChanged builds the gradient for the current height, and onDraw fills the view with
 * it. onTouchEvent works out the same colour by interpolating COLORS in colorAt, so the reported
 * colour matches the one painted under the finger.
 */
package com.drameno.proinspector.PhotoEditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical colour bar of the photo editor: touching or sliding along it picks the colour at
 * that height and reports it to the listener.
 */
public class VerticalSlideColorPicker extends View {

    public interface OnColorChangeListener {
        void onColorChange(int selectedColor);
    }

    private static final int[] COLORS = {Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW,
            Color.WHITE, Color.BLACK};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener onColorChangeListener;

    public VerticalSlideColorPicker(Context context) {
        super(context);
    }

    public VerticalSlideColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.onColorChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilt on every size change so the bands span the new height; null positions spread the
        // colours evenly, at the same steps colorAt uses.
        paint.setShader(new LinearGradient(0, 0, 0, h, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zero height is skipped to avoid dividing by it; the fraction is clamped so a finger
        // dragged above or below the bar reports an end colour.
        if (onColorChangeListener != null && getHeight() > 0) {
            float fraction = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
            onColorChangeListener.onColorChange(colorAt(fraction));
        }
        // Consumes every event, so the moves after the first touch keep arriving.
        return true;
    }

    /** The colour between the two bands that fraction (0 top, 1 bottom) falls in. */
    private int colorAt(float fraction) {
        // Example: fraction 0.5 gives scaled 3.5, index 3 and t 0.5, mixing CYAN (0,255,255) and
        // GREEN (0,255,0) into rgb(0, 255, 127); fraction 1 gives index 7 and returns BLACK.
        float scaled = fraction * (COLORS.length - 1);
        int index = (int) Math.floor(scaled);
        if (index >= COLORS.length - 1) {
            return COLORS[COLORS.length - 1];
        }
        float t = scaled - index;
        int from = COLORS[index];
        int to = COLORS[index + 1];
        return Color.rgb((int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }
}
