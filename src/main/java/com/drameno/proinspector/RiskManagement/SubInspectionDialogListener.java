package com.drameno.proinspector.RiskManagement;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;

/*
 * SubInspectionDialogListener implements the SubInspectionDialogCommunicator interface for handling
 * create and edit operations for sub-inspections from the SubInspectionDialogFragment.
 *
 * <p>New and edited sub-inspections are either sent through the web services or
 * written to the local database.</p>
 *
 * @see SubInspectionDialogFragment.SubInspectionDialogCommunicator
 * @see SubInspectionsActivity
 * @see SaveNewSubInspectionListener
 * @see RefreshSubInspectionListener
 */
class SubInspectionDialogListener implements SubInspectionDialogFragment.SubInspectionDialogCommunicator {
    /**
     * Package-private so SaveNewSubInspectionListener and RefreshSubInspectionListener can reach
     * the activity through this listener.
     */
    final SubInspectionsActivity activity;
    private final boolean isOnline;

    /**
     * Constructor for SubInspectionDialogListener.
     *
     * @param activity The SubInspectionsActivity instance for coordinating operations
     * @param isOnline Whether the sub-inspection is saved through the web services (true) or locally (false)
     */
    public SubInspectionDialogListener(SubInspectionsActivity activity, boolean isOnline) {
        this.activity = activity;
        this.isOnline = isOnline;
    }

    /**
     * Handles the save/update operation from the SubInspectionDialogFragment.
     *
     * <p>Online (isOnline=true):</p>
     * <ul>
     *   <li>Create: save through the web services, the result is handled by SaveNewSubInspectionListener</li>
     *   <li>Edit: take the schedule ID of the selected item, save through the web services
     *       and refresh the list via RefreshSubInspectionListener</li>
     * </ul>
     *
     * <p>Offline (isOnline=false):</p>
     * <ul>
     *   <li>Create: build a new SubInspection with the next local schedule ID, save it to the local DB
     *       and reload local data</li>
     *   <li>Edit: update the label in the local DB and reload local data</li>
     * </ul>
     *
     * <p>If the title is empty, the item at the position is re-added to the adapter.
     * The create button is made clickable again in all cases.</p>
     *
     * @param subInspectionTitle The title entered by user in the dialog
     * @param position The position of the sub-inspection being edited
     */
    @Override
    public void onSaveSubInspection(String subInspectionTitle, int position) {
        // Re-enabled first so every path below, including an empty title, leaves the create button
        // clickable.
        activity.getCreateSubInspectionFAB().setClickable(true);

        // Check if title is empty
        if (subInspectionTitle == null || subInspectionTitle.isEmpty()) {
            // Re-add the unchanged item at its position
            if (activity.getSubInspectionList() != null && activity.getSubInspectionList().size() > 0) {
                // position must index the activity's list, or get throws
                // IndexOutOfBoundsException. The same object returns to the same slot, so the list
                // content is unchanged.
                SubInspection subInspection = activity.getSubInspectionList().get(position);
                activity.getSubInspectionRecyclerAdapter().removeInspection(position);
                activity.getSubInspectionRecyclerAdapter().addInspection(subInspection, position);
            }
        } else {
            // Process title (whether it's an add or edit operation)
            if (isOnline) {
                String lblLoading = BaseFunction.translateMessages(activity.getContext(), "SC000_msg_Loading");
                // An empty translation falls back to the bundled string resource.
                lblLoading = lblLoading.isEmpty() ? activity.getResources().getString(R.string.SC010_lbl_Loading) : lblLoading;
                // Creating a new item
                if (!activity.isEdit()) {
                    // Schedule ID 0 marks a new item. The local row is written only when
                    // SaveNewSubInspectionListener receives the server response.
                    activity.getInspectionWebServices().saveSubInspection(
                            activity.getOnlineScheduleId(),
                            activity.getBpmExecutionId(),
                            subInspectionTitle,
                            0L,
                            lblLoading,
                            "", "", "",
                            new SaveNewSubInspectionListener(this, subInspectionTitle)
                    );
                } else {
                    // We're editing existing item
                    activity.setScheduleId(activity.getSubInspectionList().get(position)
                            .getScheduleId());
                    // Editing passes the existing schedule ID instead of 0. On response the list
                    // is only refreshed, with no local database write.
                    activity.getInspectionWebServices().saveSubInspection(
                            activity.getOnlineScheduleId(),
                            activity.getBpmExecutionId(),
                            subInspectionTitle,
                            activity.getScheduleId(),
                            lblLoading,
                            "", "", "",
                            new RefreshSubInspectionListener(this)
                    );
                }
            } else {
                // Local database operations
                long maxScheduleId = activity.getInspectionSQLAdapter().getMaxScheduleIdValue();
                // The object is built for both offline branches, but only the create branch stores
                // it; an edit uses only the title. The new local ID is the current maximum plus
                // one, e.g. 41 gives 42.
                SubInspection subInspection = new SubInspection();

                subInspection.setExecutionId(String.valueOf(activity.getExecutionId()));
                subInspection.setProjectId(activity.getProjectId());
                subInspection.setLocalProjectId((activity.getInspectionData().getLocalProjectId()));
                subInspection.setEntityId((activity.getEntityID()));
                subInspection.setLocalScheduleId(maxScheduleId + 1);
                subInspection.setProductId((activity.getProductId()));
                subInspection.setParentScheduleId((activity.getOnlineScheduleId()));
                subInspection.setGroupCode("NEW");
                subInspection.setGroupDescription("New");
                // Schedule ID 0 means the item is not on the server. DeleteSubInspectionListener
                // treats IDs of 0 or less as local-only.
                subInspection.setScheduleId(0L);
                subInspection.setSheduleStatusId(7);
                subInspection.setLabel1(subInspectionTitle);
                // 1 marks an offline-created row; the online create path sets 0.
                subInspection.setIsOfflineCreated(1);
                subInspection.setInspectionCode((activity.getInspectionCode()));
                subInspection.setCreatedUserId(MainActivity.ACTIVE_USER_ID);
                String lblScheduled = BaseFunction.translateMessages(activity.getContext(), "SC021_lbl_TechnicianScheduled");
                subInspection.setStatusDescription(lblScheduled.isEmpty() ? activity.getString(R.string.SC020_lbl_TechnicianScheduled) : lblScheduled);
                subInspection.setActivityId(activity.getInspectionData().getActivityId());
                subInspection.setBpmDefId(activity.getInspectionData().getBpmDefId());

                if (!activity.isEdit()) {
                    activity.getInspectionSQLAdapter().saveSubInspection(subInspection, activity.getInspectionData());
                    activity.loadLocalData(true);
                } else {
                    // The list is reloaded from the database before indexing, so position must
                    // match the order of that reloaded list.
                    activity.setSubInspectionList(activity.getInspectionSQLAdapter()
                            .getSubInspectionListWithParentScheduleId(activity.getParentInspectionId()));
                    long localID = activity.getSubInspectionList().get(position).getLocalScheduleId();
                    activity.getInspectionSQLAdapter().updateSubInspectionLabelOffline(localID, subInspectionTitle);
                    activity.loadLocalData(true);
                }
            }
        }
    }
}
