/*
 * View holder for a phase row that shows the phase name and a checkbox whose checked state means
 * the phase is not cancelled. The constructor wires the checkbox once, and setPhaseDetails binds a
 * PhaseActivity; binding must happen before the user can toggle, since the listener reads the
 * bound entry. Toggling reports the adapter position to the interface and writes the opposite of
 * the checked state into the phase's cancel flag.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.R;

public class PhaseHolder1 extends RecyclerView.ViewHolder {

    private Context context;
    private TextView phaseNameTV;
    private LinearLayout PhaseLL;
    private AppCompatCheckBox checkBox;
    private PhaseActivity phaseActivity;

    public PhaseHolder1(final View view, final CreateInspectionAdapter.CreateInspectionInterface createInspectionInterface, final boolean isCancelEnabled) {
        super(view);
        context = view.getContext();
        this.phaseNameTV = (TextView) view.findViewById(R.id.phaseNameTV);
        this.checkBox = (AppCompatCheckBox) view.findViewById(R.id.checkBox);
        this.PhaseLL = (LinearLayout) view.findViewById(R.id.PhaseLL);
        checkBox.setVisibility(isCancelEnabled ? View.VISIBLE : View.GONE);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means the phase is kept, so after the interface is told, the cancel flag
                // is set to the inverse of isChecked.
                if (isChecked) {
                    createInspectionInterface.onCheckedChange(getAdapterPosition(), isChecked);
                    phaseActivity.getPhase().setCancel(false);
                } else {
                    createInspectionInterface.onCheckedChange(getAdapterPosition(), isChecked);
                    phaseActivity.getPhase().setCancel(true);
                }
            }
        });

    }

    public void setPhaseDetails(PhaseActivity phaseActivity, boolean isCancelEnabled) {
        this.phaseActivity = phaseActivity;
        Phase phase = phaseActivity.getPhase();
        phaseNameTV.setText(phase.getActivityName());
        checkBox.setVisibility(isCancelEnabled ? View.VISIBLE : View.GONE);
        // This setChecked fires the listener installed in the constructor whenever the state
        // changes, so binding can also call onCheckedChange and rewrite the phase's cancel flag;
        // with cancelling off the box is forced checked, which clears that flag.
        if (!isCancelEnabled) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(!phaseActivity.getPhase().isCancel());
        }
        // Parent phases get a checkbox that cannot be clicked and the checkbox_color tint; other
        // phases are clickable with the primary color.
        if (this.phaseActivity.isParentPhase()) {
            checkBox.setClickable(false);
            if (isCancelEnabled)
                checkBox.setVisibility(View.VISIBLE);
            checkBox.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.checkbox_color)));
        } else {
            checkBox.setClickable(true);
            checkBox.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary)));
        }
    }

}
