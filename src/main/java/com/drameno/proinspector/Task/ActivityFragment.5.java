package com.drameno.proinspector.Task;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.DashboardActivityRecyclerAdapter;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Report.ReportWebService;
import com.drameno.proinspector.Enterprise.Inspection.Report.ViewReportActivity;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.ToolbarActionModeCallback;

import java.util.ArrayList;
import java.util.List;

public class ActivityFragment extends Fragment {
    private Context context;
    private TextView noRecordsFoundTV;

    private SharedPreferences preferences;
    private boolean isFromScreen;
    private List<Inspection> myActivityList = new ArrayList<>();
    private List<Inspection> localMyActivityList = new ArrayList<>();
    private StringConstants stringConstants;

    private String tabDisId = "";

    private TextView entityCollapET;
    private String entityId, objectName;

    private MyActivityRecyclerAdapter myActivityRecyclerAdapter;

    private android.view.MenuItem menuItem;
    private boolean isUpload;
    private InspectionWebServices inspectionWebServices;
    private InspectionSQLAdapter inspectionSQLAdapter;
    private InspectionSQLAdapter sqlAdapter;

    private ActionMode mActionMode;


    private Inspection inspection;
    private DashboardActivityRecyclerAdapter dashboardRecyclerAdapter;


    private void onListItemSelect(int position) {
        myActivityRecyclerAdapter.toggleSelection(position);//Toggle the selection

        myActivityRecyclerAdapter.selectUnselectItem(position);

        boolean hasCheckedItems = myActivityRecyclerAdapter.getSelectedCount() > 0;//Check if any items are already selected or not

        // Action mode starts only on the first selection, so later selections reuse the same mode.
        // While it is active, the action bar and the bottom menu bar are hidden so the selection
        // toolbar takes their place.
        if (hasCheckedItems && mActionMode == null) {
            // there are some selected items, start the actionMode

            mActionMode = ((AppCompatActivity) getActivity())
                    .startSupportActionMode(new ToolbarActionModeCallback
                            (getActivity(), null, null, myActivityRecyclerAdapter,
                                    isUpload, null, null,
                                    ActivityFragment.this, 2));

            (((AppCompatActivity) getActivity())).getSupportActionBar().hide();

            ((AppCompatActivity)getActivity()).findViewById(R.id.bottomMenuBar).setVisibility(View.GONE);

        } else if (!hasCheckedItems && mActionMode != null) {// there no selected items, finish the actionMode
            (((AppCompatActivity) getActivity())).getSupportActionBar().show();

            // The action mode ends only when the last selected item is cleared. The action bar and
            // bottom menu bar are shown again here so the screen layout matches what it was before
            // selection began.
            mActionMode.finish();
            ((AppCompatActivity)getActivity()).findViewById(R.id.bottomMenuBar).setVisibility(View.VISIBLE);

        }

        // If a translation comes back empty, the bundled string resource is used instead. The same
        // rule applies to every label in this class.
        String selectedStr = BaseFunction.translateMessages(context, "SC005_lbl_Selected");
        if (selectedStr.isEmpty())
            selectedStr = getResources().getString(R.string.SC005_lbl_Selected);

        if (mActionMode != null) {
            // The title uses the count after the toggle above. For example, three selected items
            // give "3 " followed by the translated label.
            mActionMode.setTitle(myActivityRecyclerAdapter.getSelectedCount() + " " + selectedStr);
        }
    }

    private void onToolbarDropClicked(final List<Entity> entityList) {
        try {
            // With a single entity there is nothing to choose, so the drop-down arrow is removed
            // and the field is not clickable.
            if (entityList.size() == 1) {
                entityCollapET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                entityCollapET.setClickable(false);
            } else {
                entityCollapET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_white_24dp, 0);//set Drop down
                entityCollapET.setClickable(true);
            }
            if (entityList.size() > 0) {
                ArrayList<String> entityListName = new ArrayList<>();

                for (int i = 0; i < entityList.size(); i++) {
                    entityListName.add(entityList.get(i).getEntityName());
                }

                // An entityId of "0" means no entity is chosen yet, so the first entity in the
                // list becomes the default.
                if (entityId.equals(null) || entityId.equalsIgnoreCase("0")){
                    entityId = entityList.get(0).getEntityId();
                }

                //Set Default values
                preferences.edit().putString("EntityId", entityId).apply();
                // The saved position starts at 0 and is overwritten below only if an entity in the
                // list matches entityId.
                preferences.edit().putInt("EntityPos", 0).apply();

                for (int i = 0; i < entityList.size(); i++) {
                    final Entity entityObj = new Entity();

                    final Entity entity = entityList.get(i);

                    if (entityId.equalsIgnoreCase(entity.getEntityId())) {
                        entityCollapET.setText(entity.getEntityName());
                        preferences.edit().putString("EntityId", entityId).apply();
                        preferences.edit().putInt("EntityPos", i).apply();
                        break;
                    }

                }

                // When the screen is reopened from a notification, the entity position carried in
                // the intent overrides the saved choice. That position must be a valid index into
                // entityList; any exception ends the method through the catch below, and
                // preference writes already applied stay in place.
                if (getActivity().getIntent().getBooleanExtra(getString(R.string.isBackFromNotification), false)) {
                    int entityPostion = getActivity().getIntent().getIntExtra(getString(R.string.entityPos), 0);
                    entityId = entityList.get(entityPostion).getEntityId();
                    entityCollapET.setText(entityList.get(entityPostion).getEntityName());
                    preferences.edit().putString("EntityId", entityId).apply();
                    preferences.edit().putInt("EntityPos", entityPostion).apply();
                } else if(Long.parseLong(entityId) > 0) {
                    for (Entity entity : entityList) {
                        if (entity.getEntityId().trim().equals(entityId)) {
                            entityCollapET.setClickable(true);
                            entityCollapET.setText(entity.getEntityName());
                            entityId = entity.getEntityId();
                            break;
                        }
                    }

                } else {
                    entityCollapET.setClickable(false);
                }

            } else {
                // An empty list resets the selection to "0", so the next non-empty list falls back
                // to its first entity.
                entityId = "0";
            }
        } catch (Exception e) {

        }

    }

    private void openReInspection(int position, final boolean isReinspection) {

        // Validation runs only when there is a network connection and the list is non-empty.
        // Otherwise control goes to the else branch below.
        if (BaseFunction.checkNetworkConnection(context) && myActivityList.size() > 0) {
            final Inspection inpSel = myActivityList.get(position);
            String pleaseWaitStr = BaseFunction.translateMessages(context, "SC039_msg_ValidatingScheduleCreation");
            if (pleaseWaitStr.isEmpty())
                pleaseWaitStr = getResources().getString(R.string.SC039_msg_ValidatingScheduleCreation);

            //Validate Schedule creation here
            inspectionWebServices.validNewScheduleCreation(Long.parseLong(inpSel.getInspectionID()), pleaseWaitStr, isReinspection ? 1 : 0, new InspectionWebServices.NewScheduleCommunicator() {
                @Override
                public void getValidationResult(boolean result) {
                    // A false result lets schedule creation go ahead. A true result means creation
                    // is not allowed, and only a toast is shown.
                    if (!result)
                        validateNewScheduleCreation(context, inpSel, isReinspection);
                    else
                        BaseFunction.showToast(context, BaseFunction.translateMessages(context, "SC039_msg_Schedule_Creation_Not_Allowed"));
                }
            });
        } else {
            com.google.android.gms.location.places.ui.a_2.q(context, context, 0);
        }
    }

    private void openReportPage(List<Inspection> inspectionList, int actListPosn, final long viewReport, final long inspectionID, final long shareReport) {
        // Taps are ignored while action mode is active, so selecting items never opens a report.
        if (mActionMode == null) {
            final Inspection inspection = inspectionList.get(actListPosn);

            int isEnable;
            // The enable flag comes from whichever copy of the inspection is current.
            // Offline-created inspections are looked up by local project id. Downloaded or
            // offline-edited inspections are looked up by schedule id in the local database. All
            // other inspections use the value held in memory.
            if (inspection.getIsOfflineCreated() == 1) {
                isEnable = inspectionSQLAdapter.getWorkFlowActivitiesExecutionActivityIdWithLocalProjectId(inspection.getActivityId(),inspection.getLocalProjectId(),String.valueOf(inspection.getParentScheduleId())).getIsEnable();
            } else if (inspection.isForceDownload() || inspection.isOffline() || inspection.isOfflineModified()) {
                isEnable = sqlAdapter.getWorkFlowActivitiesExecutionActivityIdWithScheduleId(inspection.getActivityId(),Long.parseLong(inspection.getInspectionID())).getIsEnable();
            } else {
                isEnable = inspection.getIsEnable();
            }

            // Only flag values 1 and 2 let the report open; any other value makes the tap do
            // nothing.
            if (isEnable == 1 ||  isEnable == 2) {
                new ReportWebService(context).viewWorkFlowReport(viewReport, inspectionID, 0, "PDF", new ReportWebService.ReportWebServicesCommunicator() {
                    @Override
                    public void getURL(final String URL, String errorMsg, final String WarningMsg) {
                        // A non-blank error message or an empty URL shows the error dialog instead
                        // of opening the report.
                        if (!errorMsg.trim().matches("") || URL.matches("")) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getHostContext(ActivityFragment.this));
                            String  theForm = BaseFunction.translateMessages(getHostContext(ActivityFragment.this),"SC004_menu_Generate_Report");
                            if (theForm.isEmpty())
                                theForm = getHostContext(ActivityFragment.this).getResources().getString(R.string.SC004_menu_Generate_Report);
                            dialog.setTitle(theForm);
                            dialog.setMessage(errorMsg);
                            String okStr = BaseFunction.translateMessages(getHostContext(ActivityFragment.this), "ok");
                            if (okStr.isEmpty())
                                okStr = getHostContext(ActivityFragment.this).getResources().getString(R.string.ok);
                            dialog.setPositiveButton(okStr, null);
                            dialog.create().show();
                        } else {

                            final Intent intent = new Intent(getHostContext(ActivityFragment.this), ViewReportActivity.class);
                            // An ExecutionId of "-1" is sent for this view-report path, and
                            // viewReport is passed as the ProjectId extra.
                            intent.putExtra("ExecutionId", "-1");
                            intent.putExtra("InspectionID", inspectionID);
                            intent.putExtra("ProjectId", viewReport);
                            intent.putExtra("URL", URL);
                            intent.putExtra("WarningMsg", WarningMsg);
                            intent.putExtra("HasBPMId", true);
                            intent.putExtra("IsViewReport", true);
                            // Sharing is offered only when shareReport is positive.
                            if (shareReport > 0)
                                intent.putExtra("IsShareReport", true);
                            else
                                intent.putExtra("IsShareReport", false);
                            startActivity(intent);

                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }

                    @Override
                    public void mailContent(String FilePath, String URL, String FileName, String SMTPHOST, String Port) {
                        //Do nothing
                    }

                    @Override
                    public void mailSendReponse(boolean status) {
                        //Do nothing
                    }
                });
            }
        }
    }

    private void openWorklow(final int Position, Inspection inspection) {

        if (mActionMode == null) {

            int isEnable;
            if (inspection.getIsOfflineCreated() == 1) {
                isEnable = inspectionSQLAdapter.getWorkFlowActivitiesExecutionActivityIdWithLocalProjectId(inspection.getActivityId(),inspection.getLocalProjectId(),String.valueOf(inspection.getParentScheduleId())).getIsEnable();
            } else if (inspection.isForceDownload() || inspection.isOffline() || inspection.isOfflineModified()) {
                isEnable = sqlAdapter.getWorkFlowActivitiesExecutionActivityIdWithScheduleId(inspection.getActivityId(),Long.parseLong(inspection.getInspectionID())).getIsEnable();
            } else {
                isEnable = inspection.getIsEnable();
            }

            // As in openReportPage, only enable flags 1 and 2 open the workflow, and nothing
            // happens while action mode is active.
            if (isEnable == 1 ||  isEnable == 2) {
                final Intent intent = new Intent(getActivity(), WorkFlowActivity.class);
                // The fields are copied into a new Inspection, and that copy is what gets stored
                // locally and sent in the intent.
                Inspection inspDetails = new Inspection();
                inspDetails.setInspLabel1(inspection.getInspLabel1());
                inspDetails.setInspLabel2(inspection.getInspLabel2());
                inspDetails.setInspLabel3(inspection.getInspLabel3());
                inspDetails.setInspLabel4(inspection.getInspLabel4());
                inspDetails.setInspLabel5(inspection.getInspLabel5());
                inspDetails.setInspLabel6(inspection.getInspLabel6());
                inspDetails.setInspLabel7(inspection.getInspLabel7());
                inspDetails.setInspLabel8(inspection.getInspLabel8());
                inspDetails.setStatusId(inspection.getStatusId());
                inspDetails.setProjectId(inspection.getProjectId());
                inspDetails.setObjectID(inspection.getObjectID());
                inspDetails.setActivityProgress(inspection.getActivityProgress());
                inspDetails.setStatusId(inspection.getStatusId());
                inspDetails.setChecklistID(inspection.getChecklistID());
                // A null InspectionID becomes "0" so that the Long.parseLong calls below always
                // receive a number.
                inspDetails.setInspectionID(inspection.getInspectionID() != null ? inspection.getInspectionID() : "0");
                inspDetails.setExecutionID(String.valueOf(inspection.getExecutionID()));
                inspDetails.setInspectionCode(inspection.getInspectionCode());
                inspDetails.setActivityStatusId(inspection.getActivityStatusId());
                inspDetails.setCreateUserId(inspection.getCreateUserId());
                inspDetails.setBpmDefId(inspection.getBpmDefId());
                inspDetails.setProductID(inspection.getProductID());
                inspDetails.setEntityId(inspection.getEntityId());


                inspDetails.setForceDownload(inspection.isForceDownload());
                inspDetails.setIsOfflineCreated(inspection.getIsOfflineCreated());
                inspDetails.setShowAlternateText(inspection.isShowAlternateText());
                inspDetails.setOffline(inspection.isOffline());
                inspDetails.setOfflineModified(inspection.isOfflineModified());
                inspDetails.setSiteWalk(inspection.isSiteWalk());
                inspDetails.setApproval(inspection.isApproval());
                inspDetails.setInspectionStartDate(inspection.getInspectionStartDate());
                inspDetails.setDateDuration(inspection.getDateDuration());

                inspDetails.setParentScheduleId(inspection.getParentScheduleId());

                inspDetails.setShowResult(inspection.isShowResult());
                inspDetails.setParentWBSName(inspection.getParentWBSName());
                inspDetails.setLatitude(inspection.getLatitude());
                inspDetails.setLongitude(inspection.getLongitude());

                inspDetails.setLongitude(inspection.getLongitude());
                inspDetails.setWbsSelectedParentString(inspection.getWbsSelectedParentString());
                inspDetails.setWbsSelectedString(inspection.getWbsSelectedString());
                inspDetails.setParentCodeParentWbs(inspection.getParentCodeParentWbs());
                inspDetails.setChecklistName(inspection.getChecklistName());
                inspDetails.setObjectAddress(inspection.getObjectAddress());

                inspDetails.setAssertNumber(inspection.getAssertNumber());
                inspDetails.setEntityName(inspection.getEntityName());
                inspDetails.setStatusColor(inspection.getStatusColor());
                inspDetails.setShowActivityComments(inspection.isShowActivityComments());

                if (inspection.getIsOfflineCreated() == 1) {
                    inspDetails.setLocalScheduleId(inspection.getLocalScheduleId());
                    inspDetails.setLocalProjectId(inspection.getLocalProjectId());
                }

                if (inspection.getInspectionID() != null) {
                    inspDetails.setLocalScheduleId(inspection.getLocalScheduleId());
                }

                Inspection inspData ;

                if (inspDetails.getIsOfflineCreated() == 1) {
                    inspData = sqlAdapter.getInspectionDetails(inspDetails.getLocalScheduleId());
                } else {
                    inspData = sqlAdapter.getInspectionDetailsByOnlineInspectionId(Long.parseLong(inspDetails.getInspectionID()),inspDetails.getParentScheduleId());
                }
                // If no local copy of the inspection exists, one is saved before the workflow
                // opens. It gets the next local schedule id; for example, a current maximum of 41
                // gives 42. It is marked offline and not force-downloaded.
                if (inspData == null) {

                    long maxId  = sqlAdapter.getMaxScheduleIdValue();

                    inspDetails.setLocalScheduleId(maxId + 1);

                    inspDetails.setForceDownload(false);
                    inspDetails.setOffline(true);
                    sqlAdapter.saveInspectionDetails(inspDetails,false);
                }

                intent.putExtra("ScreenName", "InspectionList");
                intent.putExtra("INSPECTION", inspDetails);
                intent.putExtra("ProjectId", inspDetails.getProjectId());
                intent.putExtra("InspectionID", Long.parseLong(inspDetails.getInspectionID()));
                intent.putExtra("EntityId", inspDetails.getEntityId());
                intent.putExtra("ProductID", inspDetails.getProductID());
                intent.putExtra("Pos", Position);
                intent.putExtra("TabDisplayPositions", tabDisId);
                // Both paths use request code 101. The RequestCode extra, 900 or 600, tells the
                // workflow screen which caller opened it.
                if (isFromScreen) {

                    intent.putExtra("RequestCode", 900);
                    startActivityForResult(intent, 101);
                } else {

                    intent.putExtra("RequestCode", 600);
                    startActivityForResult(intent, 101);
                }
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        }
    }

    /**
     * These static accessors give other classes access to this fragment's private fields.
     */
    public static MenuItem getMenuItem(ActivityFragment activityFragment) {
        return activityFragment.menuItem;
    }

    public static List getLocalMyActivityList(ActivityFragment activityFragment) {
        return activityFragment.localMyActivityList;
    }

    public static void setObjectName(ActivityFragment activityFragment, String objectName) {
        activityFragment.objectName = objectName;
    }

    public static void setLocalMyActivityList(ActivityFragment activityFragment, List localMyActivityList) {
        activityFragment.localMyActivityList = localMyActivityList;
    }

    public static DashboardActivityRecyclerAdapter getDashboardRecyclerAdapter(ActivityFragment activityFragment) {
        return activityFragment.dashboardRecyclerAdapter;
    }

    public static TextView getNoRecordsFoundTV(ActivityFragment activityFragment) {
        return activityFragment.noRecordsFoundTV;
    }
}
