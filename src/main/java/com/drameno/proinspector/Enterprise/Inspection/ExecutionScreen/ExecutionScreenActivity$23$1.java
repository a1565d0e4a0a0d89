/*
 * Callback handed to the activity's configuration check: given a list index, it expands the entry
 * there with onClickLevelLayout if it is hidden. Otherwise it scrolls whichever list is in use,
 * the jump-question list or the main list, to that index.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;

class ExecutionScreenActivity$23$1 implements ExecutionScreenActivity.SearchQuestionInterface {
    public final ExecutionScreenActivity$23 this$1;

    public ExecutionScreenActivity$23$1(ExecutionScreenActivity$23 executionScreenActivity$23) {
        this.this$1 = executionScreenActivity$23;
    }

    @Override
    public void onCheckChecklist(int position) {
        // The index refers to configurationList, not to configurationList1.
        if (ExecutionScreenActivity.getConfigurationList(this.this$1.this$0).get(position).isHided()) {
            this.this$1.this$0.onClickLevelLayout(ExecutionScreenActivity.getConfigurationList(this.this$1.this$0).get(position), position, true, false);
        } else if (ExecutionScreenActivity.getJumpQuestion(this.this$1.this$0)) {
            ExecutionScreenActivity.getExecutionJmpRV(this.this$1.this$0).scrollToPosition(position);
        } else {
            ExecutionScreenActivity.getExecutionRV(this.this$1.this$0).scrollToPosition(position);
        }
    }
}
