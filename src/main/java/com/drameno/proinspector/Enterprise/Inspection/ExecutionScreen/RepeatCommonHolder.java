/*
 * Fills in the execution counter of a repeat question, in the form "label : current/total". All of
 * the work happens in the constructor. It loads the saved executions of the question's parent
 * group for the given repeat instance, finds where the current repeat order sits among them, and
 * writes the position and total into executionCountTV. Visibility of both text views is set too:
 * the counter is hidden when no executions are saved, and questionCountTV follows the question
 * flag.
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

public class RepeatCommonHolder {

    public RepeatCommonHolder(ChecklistConfiguration parentChecklistConfig, ChecklistConfiguration checklistConfiguration, InspectionSQLAdapter inspectionSQLAdapter, long inspectionId, ExecutionDetails repeatObj, int currentRepeatOrders, TextView executionCountTV, boolean question, TextView questionCountTV, int repeatInstanceOrder, Context context, boolean assignNull) {

        // Uses the translated label, falling back to the string resource when the translation
        // comes back empty.
        String content = BaseFunction.translateMessages(context, "SC008_lbl_ExecutionCount");

        if (content.isEmpty()) {
            content = context.getString(R.string.SC008_lbl_ExecutionCount);
        }

        if (checklistConfiguration.isRepeatQuestion()) {

            // Executions are looked up by the parent configuration's own parent id, i.e. the group
            // that the repeat question belongs to.
            List<ExecutionDetails> executionList = inspectionSQLAdapter.getExecutionDetailsForRepeatQuestion(inspectionId, parentChecklistConfig.getParentId(), repeatInstanceOrder, true);

            // Adds one to the total when the current order is not 1 and no exact match is found.
            // This makes room for the instance being shown.
            int firstIndex = 0;
            if (currentRepeatOrders != 1) {
                firstIndex++;
            }

            boolean flag = false;
            int currentIndex = 0;
            // A match gives the 1-based position. For example, orders [1,2,4] with current order 2
            // give index 2.
            for (int i = 0; i < executionList.size(); i++) {
                if (executionList.get(i).getRepeatOrder() == currentRepeatOrders) { //checking with current repeat order and executionList repeatOrders
                    currentIndex = i + 1; //instead of zeroIndex using position index.
                    flag = true;
                    firstIndex = 0; //index found.
                    break;
                }
            }

            // With no match, the index is the 1-based position of the closest order. If that
            // closest order is the last entry, the index points one past it. Example: orders [1,2]
            // with current 5 give differences 4 and 3, so index 2, which is last and becomes 3.
            // That yields "3/3".
            if (!flag && !executionList.isEmpty()) {
                int comparingRepeatOrder = executionList.get(0).getRepeatOrder(); //assigning to first element in ExecutionList initially.
                int difference = Math.abs(comparingRepeatOrder - currentRepeatOrders); //Taking absolute difference.
                currentIndex = 1; //if current index not found initially currentIndex starts with 1.
                for (int i = 1; i < executionList.size(); i++) { //Checking with each executionList repeatOrders and find the closest one.
                    int compareRepeatOrder = executionList.get(i).getRepeatOrder();
                    int compareDifference = Math.abs(compareRepeatOrder - currentRepeatOrders);
                    if (compareDifference < difference) { //if compareDifference lesser than difference assign it as difference.
                        difference = compareDifference;
                        currentIndex = i + 1; //Assigning to currentIndex.
                        if (executionList.size() - 1 == i) { //closest one is the last element, so point past it.
                            currentIndex += 1;
                        }
                    }
                }
            }
            // A single saved execution at index 1 moves to 2 when assignNull is set, showing
            // "2/2".
            if (currentIndex == 1 && executionList.size() == 1) {
                if (assignNull) {
                    currentIndex++;
                }
            }

            if (executionList.size() > 0) {
                if (repeatObj != null) {
                    if (currentIndex == executionList.size()) {
                        executionCountTV.setText(content + " : " + currentIndex + "/" + executionList.size());
                    } else if (currentIndex > executionList.size()) {
                        if (currentIndex - executionList.size() == 1) {
                            executionCountTV.setText(content + " : " + currentIndex + "/" + (executionList.size() + 1));
                        }
                    } else {
                        // Example: orders [5,9,10] with current 7 give index 1 and firstIndex 1,
                        // so the text is "1/4".
                        executionCountTV.setText(content + " : " + currentIndex + "/" + (executionList.size() + firstIndex));
                    }
                } else {

                    if (currentIndex > executionList.size()) {
                        if (currentIndex - executionList.size() == 1) {
                            executionCountTV.setText(content + " : " + currentIndex + "/" + (executionList.size() + 1));
                        }
                    } else {
                        executionCountTV.setText(content + " : " + currentIndex + "/" + (executionList.size() + firstIndex));
                    }
                }
            } else {
                // With no saved executions, the counter reads "1/1".
                executionCountTV.setText(content + " : " + "1" + "/" + "1");
            }

            if (question) {
                questionCountTV.setVisibility(View.VISIBLE);
            } else {
                questionCountTV.setVisibility(View.GONE);
            }

            // The counter is hidden when the count query for this group and repeat instance
            // returns zero.
            if (inspectionSQLAdapter.getCheckListExecutionDetailsCount(parentChecklistConfig.getParentId(), inspectionId, repeatInstanceOrder) == 0) {
                executionCountTV.setVisibility(View.GONE);
            } else {
                executionCountTV.setVisibility(View.VISIBLE);
            }

        } else {
            // A configuration that is not a repeat question shows "0/0" and hides the question
            // count.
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
