/*
 * Reacts to the question search box: when a result is picked, it finds the chosen configuration in
 * the activity's lists and either expands its hidden section or scrolls the visible list to it.
 * Top-level entries (parent ID 0) are matched by ID in configurationList1. Child entries first
 * resolve their parent in configurationList and then scroll to their own index in
 * configurationList1. Closing the dropdown refreshes the adapter.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.UserListAdapter;

class ExecutionScreenActivity$23 implements CustomAutoCompleteView.AutoCompleteInterface {
    public final ExecutionScreenActivity this$0;

    public ExecutionScreenActivity$23(ExecutionScreenActivity executionScreenActivity) {
        this.this$0 = executionScreenActivity;
    }

    @Override
    public void lazyDownload(int start, int end, Object searchable, UserListAdapter adapter, String query, boolean includeBlank, boolean diacriticSensitive) {
    }

    @Override
    public void onSetName(UserListAdapter.UserListHolder holder, Object searchable) {
    }

    @Override
    public void onSetChecked(Object searchable, boolean checked) {
    }

    @Override
    public void onDismiss(boolean hasSelectedValue) {
        // The adapter may not exist yet, so the refresh is skipped when it is null.
        if (ExecutionScreenActivity.getAdapter(this.this$0) != null) {
            ExecutionScreenActivity.getAdapter(this.this$0).notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(Object autoCompObject) {
        int i;
        int position = 0;
        // The picked item must be a ChecklistConfiguration; anything else throws
        // ClassCastException.
        ChecklistConfiguration configuration = (ChecklistConfiguration) autoCompObject;
        // Top-level entry: the first ID match in configurationList1 is opened or scrolled to and
        // the method returns. With no match nothing happens at all.
        if (configuration.getParentId() == 0) {
            for (i = 0; i < ExecutionScreenActivity.getConfigurationList1(this.this$0).size(); i++) {
                if (configuration.getChecklistConfigId() == ExecutionScreenActivity.getConfigurationList1(this.this$0).get(i).getChecklistConfigId()) {
                    if (ExecutionScreenActivity.getConfigurationList1(this.this$0).get(i).isHided()) {
                        this.this$0.onClickLevelLayout(ExecutionScreenActivity.getConfigurationList1(this.this$0).get(i), i, true, false);
                    } else if (ExecutionScreenActivity.getJumpQuestion(this.this$0)) {
                        ExecutionScreenActivity.getExecutionJmpRV(this.this$0).scrollToPosition(i);
                    } else {
                        ExecutionScreenActivity.getExecutionRV(this.this$0).scrollToPosition(i);
                    }
                    return;
                }
            }
            return;
        }
        // Child entry: looks for its parent by ID in configurationList, and only the first match
        // is handled.
        for (i = 0; i < ExecutionScreenActivity.getConfigurationList(this.this$0).size(); i++) {
            if (configuration.getParentId() == ExecutionScreenActivity.getConfigurationList(this.this$0).get(i).getChecklistConfigId()) {
                // A top-level parent is opened or scrolled to directly. A deeper parent goes
                // through triggerCheckConfiguration with the index before it, so a parent at index
                // 5 is checked at 4, and the callback then expands or scrolls.
                if (ExecutionScreenActivity.getConfigurationList(this.this$0).get(i).getParentId() == 0) {
                    if (ExecutionScreenActivity.getConfigurationList(this.this$0).get(i).isHided()) {
                        this.this$0.onClickLevelLayout(ExecutionScreenActivity.getConfigurationList(this.this$0).get(i), i, true, false);
                    } else if (ExecutionScreenActivity.getJumpQuestion(this.this$0)) {
                        ExecutionScreenActivity.getExecutionJmpRV(this.this$0).scrollToPosition(i);
                    } else {
                        ExecutionScreenActivity.getExecutionRV(this.this$0).scrollToPosition(i);
                    }
                } else {
                    ExecutionScreenActivity.triggerCheckConfiguration(this.this$0, i - 1, new ExecutionScreenActivity$23$1(this));
                }
                break;
            }
        }
        // Whether or not a parent was found, the child is then located in configurationList1. If
        // it is missing, position stays 0 and the list scrolls to the top.
        for (int i2 = 0; i2 < ExecutionScreenActivity.getConfigurationList1(this.this$0).size(); i2++) {
            if (configuration.getChecklistConfigId() == ExecutionScreenActivity.getConfigurationList1(this.this$0).get(i2).getChecklistConfigId()) {
                position = i2;
                break;
            }
        }
        if (ExecutionScreenActivity.getJumpQuestion(this.this$0)) {
            ExecutionScreenActivity.getExecutionJmpRV(this.this$0).scrollToPosition(position);
        } else {
            ExecutionScreenActivity.getExecutionRV(this.this$0).scrollToPosition(position);
        }
    }
}
