/*
 * Dialog button listener for a slider question. It finds or creates the id that links the answer
 * to its repeat row, then either asks the user to confirm deleting the answer or saves the slider
 * value and shows the submit button. It extends ExecutionScreenActivity$36, passing the indices,
 * both configurations, the activity and the key to that constructor, and keeps its own copies plus
 * the delete flag and slider value. The confirmation buttons receive this listener, so they can
 * reach the values stored here.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;

import java.util.UUID;

// Saves the slider response, or first asks for confirmation when the answer is to be deleted.
class SliderResponseClickListener extends ExecutionScreenActivity$36 {
    public final ExecutionScreenActivity activity;
    public final ChecklistConfiguration configuration;
    public final int repeatIndex;
    public final int subIndex;
    public final boolean confirmDelete;
    public final String questionKey;
    public final ChecklistConfiguration parentConfiguration;
    public final double sliderValue;

    public SliderResponseClickListener(ExecutionScreenActivity activity, ChecklistConfiguration configuration,
            int repeatIndex, int subIndex, boolean confirmDelete, String questionKey,
            ChecklistConfiguration parentConfiguration, double sliderValue) {
        super(repeatIndex, subIndex, configuration, parentConfiguration, activity, questionKey);
        this.activity = activity;
        this.configuration = configuration;
        this.repeatIndex = repeatIndex;
        this.subIndex = subIndex;
        this.confirmDelete = confirmDelete;
        this.questionKey = questionKey;
        this.parentConfiguration = parentConfiguration;
        this.sliderValue = sliderValue;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChecklistConfiguration configuration = this.configuration;
        int subIndex = this.subIndex;
        String q = ExecutionScreenActivity.getSqlAdapter(activity).getRepeatQuestionId(
                ExecutionScreenActivity.getInspectionId(activity), configuration.getParentId(),
                repeatIndex, subIndex);
        // When no id is stored, the lookup's empty result is replaced by a fresh random UUID, so
        // each such click makes a new id. The lookup must not return null, since isEmpty is called
        // on it.
        if (q.isEmpty()) {
            q = String.valueOf(UUID.randomUUID());
        }
        // On this branch the click writes nothing and only shows the dialog; the id computed above
        // is used only on the save branch.
        if (confirmDelete) {
            androidx.appcompat.app.AlertDialog.Builder builder =
                    InspectionStatusHelper.createDialogBuilder(activity,
                            false);
            // Each text is looked up as a translation first, and an empty translation falls back
            // to the bundled string resource of the same name.
            String t = BaseFunction.translateMessages(ExecutionScreenActivity.getActivityContext(activity),
                    "SC008_msg_AreyousuretoDeleteAnswer");
            if (t.isEmpty()) {
                t = activity.getResources().getString(R.string.SC008_msg_AreyousuretoDeleteAnswer);
            }
            String t2 = BaseFunction.translateMessages(ExecutionScreenActivity.getActivityContext(activity), "SC000_btn_Yes");
            String s2 = t2.isEmpty() ? activity.getResources().getString(R.string.SC000_btn_Yes) : t2;
            String t3 = BaseFunction.translateMessages(ExecutionScreenActivity.getActivityContext(activity), "SC000_btn_No");
            String s3 = t3.isEmpty() ? activity.getResources().getString(R.string.SC000_btn_No) : t3;

            // Both buttons get this listener so they can reach its fields; show() returns at once
            // without waiting for the user's choice.
            builder.setMessage(t).setPositiveButton(s2, new ExecutionScreenActivity$36$2(this))
                    .setNegativeButton(s3, new ExecutionScreenActivity$36$1(this));
            builder.show();
        } else {
            // Stores the slider value under the inspection id, the question's checklist config id,
            // its parsed parent id, the key, the repeat index and the repeat-row id from above.
            // The submit button is shown only after the save.
            ExecutionScreenActivity.getSqlAdapter(activity).saveSliderResponse(
                    ExecutionScreenActivity.getInspectionId(activity), configuration.getChecklistConfigId(),
                    CompleteScreenHelper.parseParentId(configuration), sliderValue,
                    questionKey, repeatIndex, q);
            ExecutionScreenActivity.showSubmitButton(activity);
        }
    }
}
