// Stand-in for the discreteseekbar library, which the registry doesn't serve: only the members the
// app calls. A plain SeekBar whose progress changes go to an OnProgressChangeListener and whose
// value text (the library's bubble) comes from the NumericTransformer, kept as content description.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Builds on the platform SeekBar, where the library's view extends View, so it also carries
 * SeekBar's own listener, tint and range methods.
 */
public class DiscreteSeekBar extends SeekBar {

    public abstract static class NumericTransformer {
        public abstract int transform(int value);

        public String transformToString(int value) {
            return String.valueOf(value);
        }

        public boolean useStringTransform() {
            return false;
        }
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    private NumericTransformer numericTransformer;
    private OnProgressChangeListener progressChangeListener;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This bridge is the only path to the OnProgressChangeListener and the value text; the
        // inherited setOnSeekBarChangeListener would replace it, a method the library's view does
        // not have.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateProgressMessage(progress);
                if (progressChangeListener != null) {
                    progressChangeListener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (progressChangeListener != null) {
                    progressChangeListener.onStartTrackingTouch(DiscreteSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (progressChangeListener != null) {
                    progressChangeListener.onStopTrackingTouch(DiscreteSeekBar.this);
                }
            }
        });
    }

    public void setNumericTransformer(NumericTransformer transformer) {
        numericTransformer = transformer;
        updateProgressMessage(getProgress());
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        progressChangeListener = listener;
    }

    // The thumb is tinted with thumbColor; the stand-in has no value bubble to take indicatorColor.
    public void setThumbColor(int thumbColor, int indicatorColor) {
        setThumbTintList(ColorStateList.valueOf(thumbColor));
    }

    // The stand-in draws no press ripple.
    public void setRippleColor(int color) {
    }

    public void setTrackColor(int color) {
        setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setScrubberColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }

    private void updateProgressMessage(int value) {
        if (numericTransformer == null) {
            setContentDescription(String.valueOf(value));
        } else if (numericTransformer.useStringTransform()) {
            setContentDescription(numericTransformer.transformToString(value));
        } else {
            setContentDescription(String.valueOf(numericTransformer.transform(value)));
        }
    }
}
