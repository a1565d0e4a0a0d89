/*
 * Switches the inspection list between three views when a button in the toggle group becomes
 * checked. The chosen button sets the group-users flag and the unscheduled-project flag on the
 * fragment. The handler then resets the button colours and reloads the list with those flags.
 * Unchecked events are ignored, so the reload runs once per selection.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.annotation.SuppressLint;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.drameno.proinspector.R;

 class InspectionListDetailsFragment$7 implements MaterialButtonToggleGroup.OnButtonCheckedListener
{
public final InspectionListDetailsFragment this$0;

public InspectionListDetailsFragment$7(InspectionListDetailsFragment this$0)
{
  this.this$0 = this$0;
}

@SuppressLint({"NonConstantResourceId"})
public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked)
{
  if (isChecked)
  {
    // An id outside these three cases leaves both flags as they were, but the colours are still
    // reset and the list is still reloaded.
    switch (checkedId)
    {
      case R.id.btnGroups:
        InspectionListDetailsFragment.setIsUnScheduledProjectList(this$0, 0);
        InspectionListDetailsFragment.setIsGroupUsersScheduledList(this$0, 1);
        break;
      case R.id.btnList:
        InspectionListDetailsFragment.setIsUnScheduledProjectList(this$0, 0);
        InspectionListDetailsFragment.setIsGroupUsersScheduledList(this$0, 0);
        break;
      case R.id.btnUnassigned:
        InspectionListDetailsFragment.setIsUnScheduledProjectList(this$0, 1);
        InspectionListDetailsFragment.setIsGroupUsersScheduledList(this$0, 0);
        break;
    }
    InspectionListDetailsFragment.callResetButtonColors(this$0, checkedId);
    // The reload reads the flags back from the fragment right after they are set, so it always
    // uses the new selection.
    InspectionListDetailsFragment.callGetInspectionList(this$0, "", InspectionListDetailsFragment.getFilter(this$0), true, InspectionListDetailsFragment.getIsGroupUsersScheduledList(this$0), InspectionListDetailsFragment.getIsUnScheduledProjectList(this$0));
  }
}
}
