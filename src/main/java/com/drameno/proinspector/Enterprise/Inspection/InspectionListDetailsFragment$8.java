/*
 * Starts the creation of a new inspection after closing the filter. For schedule type "A" or "A2"
 * it opens the edit screen directly in create mode, with zeroed schedule and activity ids and
 * request code 300. For any other type, it goes straight to the new-inspection flow when an entity
 * id is already set. Otherwise it records the click and fetches the entity first.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Intent;
import android.view.View;

import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EditInspection;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EditInspectionActivity;
import com.drameno.proinspector.R;

import java.util.Objects;

  class InspectionListDetailsFragment$8
    implements View.OnClickListener
  {
    public final InspectionListDetailsFragment this$0;

    public InspectionListDetailsFragment$8(InspectionListDetailsFragment fragment)
    {
      this$0 = fragment;
    }

    public void onClick(View view)
    {
      InspectionListDetailsFragment.callFilterDismiss(this$0);
      // getScheduleType must not be null here, or equals throws before any screen opens.
      if ((InspectionListDetailsFragment.getScheduleType(this$0).equals("A")) || (InspectionListDetailsFragment.getScheduleType(this$0).equals("A2")))
      {
        Intent intent = new Intent(InspectionListDetailsFragment.getFragmentContext(this$0), EditInspectionActivity.class);
        // Each requireNonNull throws if the fragment has no string constants; the returned value
        // itself is never used.
        Objects.requireNonNull(InspectionListDetailsFragment.getStringConstants(this$0));
        intent.putExtra("EditInspection",new EditInspection());
        intent.putExtra("ProductID", InspectionListDetailsFragment.getProductId(this$0));
        Objects.requireNonNull(InspectionListDetailsFragment.getStringConstants(this$0));
        intent.putExtra("ENTITY", 0);
        Objects.requireNonNull(InspectionListDetailsFragment.getStringConstants(this$0));
        intent.putExtra("EditAccessLevel", 0);
        Objects.requireNonNull(InspectionListDetailsFragment.getStringConstants(this$0));
        intent.putExtra("RequestCode", 300);
        Objects.requireNonNull(InspectionListDetailsFragment.getStringConstants(this$0));
        intent.putExtra("CreateInspection", true);
        Objects.requireNonNull(InspectionListDetailsFragment.getStringConstants(this$0));
        intent.putExtra("ProductName", InspectionListDetailsFragment.getProductName(this$0));
        Objects.requireNonNull(InspectionListDetailsFragment.getStringConstants(this$0));
        intent.putExtra("ScheduleId", "0");
        Objects.requireNonNull(InspectionListDetailsFragment.getStringConstants(this$0));
        intent.putExtra("ActivityId", "0");
        Objects.requireNonNull(InspectionListDetailsFragment.getStringConstants(this$0));
        intent.putExtra("ScheduleType", InspectionListDetailsFragment.getScheduleType(this$0));
        Objects.requireNonNull(InspectionListDetailsFragment.getStringConstants(this$0));
        intent.putExtra("isGroupUsersScheduledList", InspectionListDetailsFragment.getIsGroupUsersScheduledList(this$0));
        // The same 300 sent in the RequestCode extra is the request code, so the result returns to
        // this fragment's onActivityResult under 300.
        this$0.startActivityForResult(intent, 300);
        this$0.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
      }
      else
      {
        // The entity id is parsed as an int, so a non-numeric value throws NumberFormatException;
        // "0" or a negative value takes the entity lookup path.
        if (Integer.parseInt(InspectionListDetailsFragment.getEntityId(this$0)) > 0)
        {
          InspectionListDetailsFragment.callLoadNewInspectionActivity(this$0);
          return;
        }
        // The click flag is set before the entity lookup starts, so it is already true when that
        // lookup runs.
        InspectionListDetailsFragment.setFabClicked(this$0, true);
        InspectionListDetailsFragment.callGetEntity(this$0);
      }
    }
  }
