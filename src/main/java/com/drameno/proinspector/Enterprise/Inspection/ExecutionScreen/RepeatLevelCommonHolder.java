/*
 * Fills in the level counter of a repeat level, in the form "label : position/total". All of the
 * work happens in the constructor. It reads the saved level orders and the execution count for the
 * level's parent group, turns the given level order into its 1-based position in that list, and
 * treats an order that is not found as a new instance after the saved ones. questionCountTV
 * visibility follows the question flag.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;

import java.util.List;

public class RepeatLevelCommonHolder {

    private int repeatLevelOrderValue = 1;
    private int repeatPosition = 0;

    public RepeatLevelCommonHolder(ChecklistConfiguration levelChecklistConfiguration, ChecklistConfiguration parentChecklistConfig, ChecklistConfiguration checklistConfiguration, InspectionSQLAdapter inspectionSQLAdapter, long inspectionId, ExecutionDetails repeatLevelExecDetails, int repeatLevelOrderValue, TextView executionCountTV, boolean question, TextView questionCountTV, Context context, int currentRepeatOrders, boolean isAdd) {

        String content = BaseFunction.translateMessages(context, "SC008_lbl_LevelCount");
        if (content.isEmpty()) {
            content = context.getString(R.string.SC008_lbl_LevelCount);
        }

        if (checklistConfiguration.isRepeatLevel()) {

            int repeatTempLevelOrder;
            int repeatLevelExecutionCount = inspectionSQLAdapter.getRepeatLevelExecutionCount(inspectionId, parentChecklistConfig.getParentId());

            // Saved level orders for the parent group. The 1-based position of a match becomes the
            // displayed number. For example, orders [3,7,9] with value 7 give 2.
            List<Integer> repeatOrderList = inspectionSQLAdapter.getRepeatLevelOrdersByInpectionId(inspectionId, parentChecklistConfig.getParentId());
            boolean flag = false;
            if (repeatLevelOrderValue > 0) {
                for (int i = 0; i < repeatOrderList.size(); i++) {
                    if (repeatOrderList.get(i) == repeatLevelOrderValue) {
                        repeatTempLevelOrder = i + 1;
                        flag = true;
                        repeatLevelOrderValue = repeatTempLevelOrder;
                        break;
                    }
                }
            }

            // An order that is not found, or that is 0 or less, is shown as the next new instance.
            // With 3 saved executions, that gives 4.
            if (!flag) {
                repeatLevelOrderValue = repeatLevelExecutionCount + 1;
            }

            if (repeatLevelOrderValue < 1) {
                // Here a value of 0 with existing executions shows count+1 over count+1, and any
                // other value shows "1/1".
                if (repeatLevelOrderValue == 0 && repeatLevelExecutionCount > 0) {
                    repeatLevelOrderValue = repeatLevelExecutionCount + 1;
                    executionCountTV.setText(content + " : " + repeatLevelOrderValue + "/" + repeatLevelOrderValue);
                } else {
                    repeatLevelOrderValue = 1;
                    executionCountTV.setText(content + " : " + repeatLevelOrderValue + "/" + repeatLevelOrderValue);
                }
            } else {
                // A position past the saved count adds one to the total to include the unsaved
                // instance, e.g. "4/4". Otherwise the total is the saved count, e.g. "2/3".
                if (repeatLevelOrderValue > repeatLevelExecutionCount) {
                    executionCountTV.setText(content + " : " + repeatLevelOrderValue + "/" + (repeatLevelExecutionCount + 1));
                } else {
                    executionCountTV.setText(content + " : " + repeatLevelOrderValue + "/" + repeatLevelExecutionCount);
                }
            }

            if (question) {
                questionCountTV.setVisibility(View.VISIBLE);
            } else {
                questionCountTV.setVisibility(View.GONE);
            }


        } else {
            // A configuration that is not a repeat level shows "0/0" and hides the question count.
            questionCountTV.setVisibility(View.GONE);
            executionCountTV.setText(content + " : " + "0" + "/" + "0");
        }

        // This final check sets questionCountTV visibility for both branches.
        if (question) {
            questionCountTV.setVisibility(View.VISIBLE);
        } else {
            questionCountTV.setVisibility(View.GONE);
        }
    }
}
