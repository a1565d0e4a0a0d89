package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCommonHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.TransactionHistory;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.StringConstants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing the adapter's interface lets CreateInspectionAdapter call back into this activity.
 */
public class NewInspectionActivity extends AppCompatActivity implements CreateInspectionAdapter.CreateInspectionInterface {

    private InspectionSQLAdapter inspectionSQLAdapter;
    private InspectionWebServices inspectionWebServices;
    private EntityWebServices entityWebServices;

    private SharedPreferences appPreferences;

    private LinearLayout createInspLiteLL;
    private CardView scheduleCV;
    private Button bSave, bScheduleInsp, bStartInsp;

    private String checklistName;
    private long productId;
    private String productName;

    /**
     * Both ids stay 0 until code assigns a real one, as setObjectId2 does for objectId.
     */
    private int objectId = 0;
    private int checklistId = 0;

    private List<TransactionHistory> activitiesList;

    private RecyclerView activityListRV;
    private CreateInspectionAdapter createInspectionAdapter;
    /**
     * Final, so the map instance never changes and anyone holding a reference sees later edits;
     * change its contents rather than assigning a new map.
     */
    public final HashMap activityAssignees = new HashMap<>();

    private List<Integer> approver;
    private List<Integer> actId;

    private Spinner toolbarSpinner;
    private int tabId;

    private TextView toolBarSubTitle;

    private StringConstants stringConstants;
    private boolean tool = false;
    private boolean isCancelEnable = false;

    private boolean selectAll = true;

    private List<WorkflowExecutionDetails> workflowExecutionDetails, tempworkflowExecutionDetails;

    private TextView checklistTV, objectTV, entityCollapET;
    private int requestCode1;

    private ProgressDialog progressDialog;
    private int entityId;

    /**
     * These lists start empty rather than null, so they can be iterated before any data has
     * arrived.
     */
    private List<com.drameno.proinspector.Enterprise.Object.Object> selectedWBSList = new ArrayList<>();

    private List<Activity> activities = new ArrayList<>();
    private List<Phase> phasesList = new ArrayList<>();
    private List<PhaseActivity> phaseActivities = new ArrayList<>();
    private Context context;
    private InspectionCommonHelper inspectionCommonHelper;

    private String scheduleDate = "";
    private String scheduleTime = "";

    private Inspection inspections;
    private List<String> dates;
    private Calendar calendar;
    private Intent intent;
    private String objectName;
    private int day, month, year;
    private int mDay, mMonth, mYear;
    private int currentDay, currentMonth, currentYear;
    private boolean isOnline;

    private Map<Integer, String> imageMap = new HashMap<>();

    // Static accessors that let the activity's callbacks reach its private state
    public static int getRequestCode1(NewInspectionActivity newInspection) {
        return newInspection.requestCode1;
    }

    public static StringConstants getStringConstants(NewInspectionActivity newInspection) {
        return newInspection.stringConstants;
    }

    public static void setObjectId2(NewInspectionActivity newInspection, int id) {
        // Writes the field only; nothing is reloaded or redrawn here.
        newInspection.objectId = id;

    }

    public static void loadInspection(NewInspectionActivity newInspection, long inspId) {
        // Reloads by id alone; this path always passes null as the second argument.
        newInspection.GetInspection(inspId, null);
    }

    public static int getTabId(NewInspectionActivity newInspection) {
        return newInspection.tabId;
    }

    public static int getEntityId(NewInspectionActivity newInspection) {
        return newInspection.entityId;
    }

    public static void setEntityId(NewInspectionActivity newInspection, int id) {
        newInspection.entityId = id;
    }

    private void DownloadUserImageFromPhase() {
        // phasesList starts empty, so calling this before phases are loaded hands the service an
        // empty list; imageMap is passed as the same instance the activity holds.
        inspectionWebServices.downloadUserImageByPhase(
                phasesList,
                imageMap,
                new Helper() {
                    @Override
                    public void parseResult(String result) {
                        // Every result string from the download goes to the snackbar as it is,
                        // with no check on its content.
                        inspectionCommonHelper.showSnackbar(result);
                    }
                }
        );
    }
}
