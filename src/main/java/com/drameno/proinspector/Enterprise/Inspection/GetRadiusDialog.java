/*
 * Shows a dialog with a six-step seek bar for choosing 5, 10, 15, 20, 25 or "Max", and returns the
 * choice as a string through a callback. onCreateView inflates the layout and keeps its root view,
 * which onActivityCreated then searches for the widgets, so the two must run in that order. The
 * starting value comes from the "Value" argument, user drags rewrite it, and the apply button
 * sends it and dismisses the dialog.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.drameno.proinspector.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class GetRadiusDialog extends DialogFragment {
    private DiscreteSeekBar intervalSeekBar;
    private View view;
    private GetRadiusCommunicator getRadiusCommunicator;
    /**
     * Current selection as text, either a multiple of five or "Max"; it is seeded from the
     * arguments and rewritten only by user drags.
     */
    private String updatedValue;

    public GetRadiusDialog() {
        // Empty constructor is required for DialogFragment
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LinearLayout textContainer = view.findViewById(R.id.getRadius_textLayoutContainer);
        Button applyBTN = view.findViewById(R.id.getRadius_applyBT);
        intervalSeekBar = view.findViewById(R.id.getRadius_intervalSeekBar);
        Context context = getContext();

        // The "Value" argument must be present and must be either "Max" or an integer string,
        // otherwise this line or the parse below throws.
        updatedValue = getArguments().getString("Value");
        if (updatedValue.equals("Max")) {
            intervalSeekBar.setProgress(6);
        } else {
            // Positions are five units apart, e.g. "15" gives progress 3; integer division
            // truncates, so "12" gives 2 while updatedValue stays "12".
            int progressValue = Integer.parseInt(updatedValue)/5;
            intervalSeekBar.setProgress(progressValue);
        }

        applyBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the button does nothing, and it does not dismiss the dialog
                // either.
                if (getRadiusCommunicator != null) {
                    String passValue = String.valueOf(updatedValue);
                    getRadiusCommunicator.test(passValue);
                    dismiss();
                }
            }
        });

        initIntervalMultipleRangeOfSeekBar();

        // Builds the scale labels 5 to 25 plus "Max" at position 6; the first five share the row
        // by equal weight and are right-aligned, while the last keeps the default layout
        // parameters.
        for (int i = 1; i <= 6; i++) {
            TextView labelName = new TextView(context);
            labelName.setText(String.valueOf(i*5));
            if (i < 6){
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                params.gravity= Gravity.RIGHT;
                labelName.setLayoutParams(params);
            } else {
                labelName.setText("Max");
            }
            textContainer.addView(labelName);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.get_radius_dialog, container, false);
        // This reads the dialog's window while the view is being created, so the fragment has to
        // be shown as a dialog.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }

    public void setCallBack(GetRadiusCommunicator getRadiusCommunicator) {
        this.getRadiusCommunicator = getRadiusCommunicator;
    }
    public interface GetRadiusCommunicator {
        void test(String val);
    }

    /**
     * Restricts the bar to positions 1 to 6 and makes its indicator show the same 5-unit labels as
     * the scale, e.g. position 4 shows "20" and position 6 shows "Max".
     */
    private void initIntervalMultipleRangeOfSeekBar() {
        intervalSeekBar.setMin(1);
        intervalSeekBar.setMax(6);
        DiscreteSeekBar.NumericTransformer intervalMultipleRangeTransformerOfSeekBar = new DiscreteSeekBar.NumericTransformer() {
            @Override public boolean useStringTransform() {
                return true;
            }

            @Override public int transform(int value) {
                // Returns 0 for every position; the displayed text comes from transformToString
                // because useStringTransform returns true.
                return 0;
            }

            @Override public String transformToString(int value) {
                if (value < 6) {
                    value *= 5;
                    return String.valueOf(value);
                } else
                    return "Max";
            }
        };
        intervalSeekBar.setNumericTransformer(intervalMultipleRangeTransformerOfSeekBar);

        intervalSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Only user changes update the value, so the progress set from the arguments does
                // not overwrite the original "Value" string.
                if (fromUser) {
                    if (value < 6) {
                        value *= 5;
                        updatedValue = String.valueOf(value);
                    } else {
                        updatedValue = "Max";
                    }
                    Log.i("SeekBar Value", updatedValue);
                }
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        });
    }
}
