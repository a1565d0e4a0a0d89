package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCommonHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.NewInspectionAdapter;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.TransactionHistory;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both adapter callback interfaces so either list adapter can call back into this
 * screen.
 */
public class NewInspectionActivityOld extends AppCompatActivity implements NewInspectionAdapter.NeInspectionInterface, CreateInspectionAdapter.CreateInspectionInterface {

    private SharedPreferences appPreferences;
    private InspectionCommonHelper inspectionCommonHelper;

    /**
     * Final fixes only the reference; entries can still be added or removed from outside the
     * class.
     */
    public final HashMap approverLists = new HashMap();
    private Context context;
    private Intent intent;
    private String scheduleDate = "";
    private String scheduleTime = "";

    private Inspection inspections;

    private Spinner toolbarSpinner;
    private LinearLayout dateTimeTvLL, dateTimeEtLL, wbsLL, createInspLiteLL, objectLiteLL;
    private TextView wbsTV, objectTV,  entityCollapET, signUpTV, toolBarSubTitle;
    private AutoCompleteTextView checklistATV,objectATV;
    private EditText checklistET, objectET, dateET, timeET;
    private Button bSave, bScheduleInsp, bStartInsp;

    private ProgressDialog progressDialog;

    private RecyclerView activityListRV;
    private NewInspectionAdapter newInspectionAdapter;
    private CreateInspectionAdapter createInspectionAdapter;
    private int parentId = 0, checklistId = 0, objectId=0;
    private boolean tool = false, listDetail = false;
    private boolean asFirst = true;
    private String objectName,checklistName;
    private String productName;

    /**
     * These lists start null and must be assigned before any read.
     */
    private List<WorkflowExecutionDetails> workflowExecutionDetails,tempworkflowExecutionDetails;
    private List<TransactionHistory> activitiesList;

    /**
     * Fully qualified because a bare Object would resolve to java.lang.Object. These lists start
     * empty, so their getters return an empty list rather than null until the field is reassigned.
     */
    private List<com.drameno.proinspector.Enterprise.Object.Object> selectedWBSList = new ArrayList<>();
    private List<com.drameno.proinspector.Enterprise.Object.Object> objectsList = new ArrayList<>();
    private List<Checklist> checklists = new ArrayList<>();
    private List<Lookup> objects = new ArrayList<>();
    /**
     * Activity here is the imported inspection Activity type, not android.app.Activity.
     */
    private List<Activity> activities = new ArrayList<>();
    private int selectedPosition;
    private long productId;
    private List<Phase> phasesList = new ArrayList<>();
    private List<PhaseActivity> phaseActivities = new ArrayList<>();
    private StringConstants stringConstants;
    private boolean selectAll = true;
    private boolean asFirstChkLst=true,isCancelEnable = false;
    private boolean isChkOpened = false,isObjectOpened = false;
    private boolean isOnline, isEnableNestedObject = false;
    private InspectionWebServices inspectionWebServices;
    private EntityWebServices entityWebServices;
    private InspectionSQLAdapter inspectionSQLAdapter;

    /**
     * Also null until assigned, unlike the lists declared with an initializer.
     */
    private List<Integer> actId;
    private List<Integer> approver;
    private List<String> dates;
    private Map<Integer, String> imageMap = new HashMap<>();
    private int entityId;
    private int tabId;
    private int requestCode1;

    private Calendar calendar;
    private int currentDay, currentMonth, currentYear;
    private int day, month, year;
    private int mDay, mMonth, mYear;

    // Static accessors that give callbacks access to the activity's private state.
    public static List getChecklists(NewInspectionActivityOld v) {
        // Returns the activity's own list, not a copy, so changes made by the caller alter this
        // screen's state. The elements are Checklist.
        return v.checklists;
    }

    public static void setChecklistName(NewInspectionActivityOld v, String str)

{
        v.checklistName = str;
    }

    public static void setEntityId(NewInspectionActivityOld ws, int v)

{
        ws.entityId = v;
    }

    public static List getObjectsList(NewInspectionActivityOld obj)

{
        // Returns the same live list as the field. It holds Enterprise Object entries, and callers
        // must cast them because the return type is raw.
        return obj.objectsList;
    }

    public static String getObjectName(NewInspectionActivityOld n)
{
        return n.objectName;
    }

    public static void setObjectName(NewInspectionActivityOld obj, String re)
{
        obj.objectName = re;
    }

    public static void refreshChecklist(NewInspectionActivityOld d)
    {
        d.setChecklist();
    }

    /**
     * Passes a through to getWbs unchanged.
     */
    public static void loadWbs(NewInspectionActivityOld d, int a)
    {
        d.getWbs(a);
    }

    public static String getChecklistName(NewInspectionActivityOld name) {
        return name.checklistName;
    }

}
