/*
 * Handles long presses on the inspection list when offline use is enabled. If the pressed
 * inspection carries local state, the handler shows the fragment's local list. Otherwise it shows
 * the online list. In either case it rebuilds the adapter, selects the same inspection in the new
 * list and scrolls to it. All state is read and written on the fragment through its static
 * accessors, so the shown list, the adapter, the upload flag and the swipe flag stay shared with
 * the rest of the fragment. The pressed inspection must be read before the shown list is replaced,
 * because the position refers to the list shown at press time.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.view.View;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.ClickListener;

  class InspectionListDetailsFragment$6
    implements ClickListener
  {
    public final InspectionListDetailsFragment this$0;

    public InspectionListDetailsFragment$6(InspectionListDetailsFragment this$0)
    {
      this.this$0 = this$0;
    }

    /**
     * Short clicks are ignored here; only long presses switch lists.
     */
    public void onClick(View view, int position) {}

    public void onLongClick(View view, int position, boolean isChecked)
    {
      // i and k walk the online and local lists; j is the position scrolled to, and it stays 0
      // when no match is found, so the list then scrolls to the top.
      int i = 0;
      int j = 0;
      int k = 0;
      // With offline use disabled the long press does nothing at all.
      if (InspectionListDetailsFragment.isEnableOffline(this$0))
      {
        // A pending swipe consumes this long press: the flag is cleared and nothing else happens,
        // so the next long press takes effect.
        if (InspectionListDetailsFragment.isSwipe(this$0))
        {
          InspectionListDetailsFragment.setSwipe(this$0, false);
          return;
        }
        // Always true here, since the swipe case returned above; attaching the touch helper to
        // null removes swipe handling from the list before the lists are switched.
        if (!InspectionListDetailsFragment.isSwipe(this$0)) {
          InspectionListDetailsFragment.getItemTouchHelper(this$0).attachToRecyclerView(null);
        }
        // Without a network connection the method stops here, although the touch helper has
        // already been detached.
        if (BaseFunction.checkNetworkConnection(InspectionListDetailsFragment.getFragmentContext(this$0))) {

          // The position indexes the list shown when the row was pressed, so it is read before
          // setInspectionList replaces that list.
          Inspection pressedInspection = InspectionListDetailsFragment.getInspectionList2(this$0).get(position);
          // Any one of these four markers sends the press to the local list and marks the fragment
          // for upload.
          if ((pressedInspection.getIsOfflineCreated() == 1) || (pressedInspection.isForceDownload()) || (pressedInspection.isOffline()) || (pressedInspection.isOfflineModified()))
          {
            InspectionListDetailsFragment.setUpload(this$0, true);
            // The local list is loaded from SQL only when empty; a non-empty list loaded earlier
            // is reused as it is, even if the filter has changed since.
            if (InspectionListDetailsFragment.getLocalInspectionList(this$0).size() == 0)
            {
              String strFilter = InspectionListDetailsFragment.callGetFilterStatus(this$0, InspectionListDetailsFragment.getFilter(this$0));
              // A null status or "ALL" (any case) loads without a status condition; a missing
              // filter gives an empty common filter in both queries.
              if ((strFilter != null) && (!strFilter.equalsIgnoreCase("ALL"))) {
                InspectionListDetailsFragment.setLocalInspectionList(this$0, InspectionListDetailsFragment.getInspectionSQLAdapter(this$0).getInspectionsListByStatus(InspectionListDetailsFragment.getProductId(this$0), InspectionListDetailsFragment.getEntityId(this$0), InspectionListDetailsFragment.getFilter(this$0) != null ? InspectionListDetailsFragment.getFilter(this$0).getCommonFilter() : "", strFilter, InspectionListDetailsFragment.getIsGroupUsersScheduledList(this$0) == 1, this$0.isViewAllInt == 1, InspectionListDetailsFragment.getIsUnScheduledProjectList(this$0) == 1));
              } else {
                InspectionListDetailsFragment.setLocalInspectionList(this$0, InspectionListDetailsFragment.getInspectionSQLAdapter(this$0).getCreateInspectionsList(InspectionListDetailsFragment.getProductId(this$0), InspectionListDetailsFragment.getEntityId(this$0), InspectionListDetailsFragment.getFilter(this$0) != null ? InspectionListDetailsFragment.getFilter(this$0).getCommonFilter() : "", InspectionListDetailsFragment.getIsGroupUsersScheduledList(this$0) == 1, this$0.isViewAllInt == 1, InspectionListDetailsFragment.getIsUnScheduledProjectList(this$0) == 1));
              }
            }
            // A non-empty local list, as loaded above or before, is shown through a new adapter
            // whose callbacks go to $6$1.
            if (InspectionListDetailsFragment.getLocalInspectionList(this$0).size() > 0)
            {
              InspectionListDetailsFragment.setInspectionList(this$0, InspectionListDetailsFragment.getLocalInspectionList(this$0));
              InspectionListDetailsFragment.setInspRecyclerAdapter(this$0, new InspectionRecyclerAdapter(InspectionListDetailsFragment.getLocalInspectionList(this$0), InspectionListDetailsFragment.getFragmentContext(this$0), InspectionListDetailsFragment.isLiteScreen(this$0), InspectionListDetailsFragment.isGenerateReport(this$0), InspectionListDetailsFragment.getIsGroupUsersScheduledList(this$0), InspectionListDetailsFragment.getIsUnScheduledProjectList(this$0), new InspectionListDetailsFragment$6$1(this)));
              InspectionListDetailsFragment.getNoRecordsFoundTV(this$0).setVisibility(View.GONE);
              InspectionListDetailsFragment.getRecyclerView(this$0).setVisibility(View.VISIBLE);

              InspectionListDetailsFragment.getRecyclerView(this$0).setAdapter(InspectionListDetailsFragment.getInspRecyclerAdapter(this$0));
            }
            else
            {
              InspectionListDetailsFragment.getNoRecordsFoundTV(this$0).setVisibility(View.VISIBLE);
              InspectionListDetailsFragment.getRecyclerView(this$0).setVisibility(View.GONE);
            }
            // The first local row with the same local schedule id is selected and becomes the
            // scroll target.
            while (k < InspectionListDetailsFragment.getLocalInspectionList(this$0).size())
            {
              if (pressedInspection.getLocalScheduleId() == InspectionListDetailsFragment.getLocalInspectionList(this$0).get(k).getLocalScheduleId())
              {
                InspectionListDetailsFragment.callOnListItemSelect(this$0, k);
                j = k;
                break;
              }
              k++;
            }
          } else {
              // Inspections with no local markers show the online list, with upload turned off.
              InspectionListDetailsFragment.setUpload(this$0, false);
            if (InspectionListDetailsFragment.getOnlineInspectionList(this$0).size() > 0)
            {
              InspectionListDetailsFragment.setInspectionList(this$0, InspectionListDetailsFragment.getOnlineInspectionList(this$0));
              InspectionListDetailsFragment.setInspRecyclerAdapter(this$0, new InspectionRecyclerAdapter(InspectionListDetailsFragment.getOnlineInspectionList(this$0), InspectionListDetailsFragment.getFragmentContext(this$0), InspectionListDetailsFragment.isLiteScreen(this$0), InspectionListDetailsFragment.isGenerateReport(this$0), InspectionListDetailsFragment.getIsGroupUsersScheduledList(this$0), InspectionListDetailsFragment.getIsUnScheduledProjectList(this$0), new InspectionListDetailsFragment$6$2(this)));
              InspectionListDetailsFragment.getNoRecordsFoundTV(this$0).setVisibility(View.GONE);
              InspectionListDetailsFragment.getRecyclerView(this$0).setVisibility(View.VISIBLE);
              InspectionListDetailsFragment.getRecyclerView(this$0).setAdapter(InspectionListDetailsFragment.getInspRecyclerAdapter(this$0));
            }
            else
            {
              InspectionListDetailsFragment.getNoRecordsFoundTV(this$0).setVisibility(View.VISIBLE);
              InspectionListDetailsFragment.getRecyclerView(this$0).setVisibility(View.GONE);
            }
            while (i < InspectionListDetailsFragment.getOnlineInspectionList(this$0).size())
            {
              // Online rows match on inspection ID, ignoring case, so the pressed inspection must
              // have a non-null ID or this comparison throws.
              if (pressedInspection.getInspectionID().equalsIgnoreCase(InspectionListDetailsFragment.getOnlineInspectionList(this$0).get(i).getInspectionID()))
              {
                InspectionListDetailsFragment.callOnListItemSelect(this$0, i);
                j = i;
                break;
              }
              i++;
            }
          }
          InspectionListDetailsFragment.getRecyclerView(this$0).scrollToPosition(j);
        }
      }
    }
  }
