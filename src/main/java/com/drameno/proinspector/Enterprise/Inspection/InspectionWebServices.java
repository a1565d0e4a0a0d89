package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;
import com.android.volley.RequestQueue;
import com.drameno.proinspector.AdditionalSignatureDetails;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Answer;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Question;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.PreviousInspectionsdata;
import com.drameno.proinspector.Formula.FormulaHeader;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.RiskManagement.SubInspection;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.VolleySingleton;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import com.drameno.proinspector.Filter;
import org.json.JSONException;
import org.json.JSONObject;
import android.util.Log;
import android.widget.Toast;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.WebServiceErrorReporter;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ErrorMessageBuilder;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.R;
import java.util.HashMap;
import java.util.Map;
import android.os.Handler;
import com.android.volley.toolbox.JsonObjectRequest;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.Task.MyTask;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drameno.proinspector.ChecklistSyncRefresh;
import com.drameno.proinspector.GetSyncTablesList;
import com.drameno.proinspector.Task.TaskNotifications;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import android.annotation.SuppressLint;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.CommonCompletionListener;
import com.drameno.proinspector.Enterprise.Inspection.CreateInspection.NewInspectionActivity;
import com.drameno.proinspector.Enterprise.Inspection.CreateInspection.PhaseActivity;
import com.drameno.proinspector.Enterprise.Inspection.ReInspection.ReInspection;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;
import java.text.DateFormat;
import java.util.TimeZone;
import java.util.Collections;
import java.util.Comparator;
import com.drameno.proinspector.PageSizeConstants;
import android.graphics.Bitmap;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.RetryPolicy;
import com.drameno.proinspector.lookup.model.Lookup;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import com.drameno.proinspector.User.MenuList;
import android.app.Dialog;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionScreenHelper;
import com.drameno.proinspector.utils.InspectionHelper;
import com.drameno.proinspector.utils.StringHelper;
import android.util.Base64;
import com.android.volley.toolbox.RequestFuture;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class InspectionWebServices {
    public final ArrayList items = new ArrayList<>();

    public final Context ctx;
    public InspectionWebServiceCommunicator inspectionCommunicator;
    public InspectionCheckListCommunicator checkListCommunicator;
    public SubInspectionCommunicator subInspectionCommunicator;
    public BOMCommunicator bomCommunicator;
    public UpdateHoldCloneInspection holdCloneInspectionCommunicator;
    public InspectionEquipmentCommunicator inspectionEquipmentCommunicator;
    public int retryCount;
    public RequestQueue requestQueue;
    public ProgressDialog progressDialog;
    public SendForScheduleAcceptanceCommunicator scheduleAcceptanceCommunicator;

    public GetAllPreviousInspectionsReportCommunicator previousInspectionsReportCommunicator;

    // Static entry points that forward to the private checklist loops
    public static void triggerLoopChecklist(InspectionWebServices svc, int checklistId, int checklistConfigId, String langCode, String baseUrl, String token, String unitNo, List list, ProgressDialog progressDialog, InspectionWebServiceCommunicator communicator) {
        svc.onLoopChecklist(checklistId, checklistConfigId, langCode, baseUrl, token, unitNo, list, progressDialog, communicator);
    }

    public static void triggerChecklistLoop(InspectionWebServices svc, String url, int checklistConfigId, int checklistId, int level, ProgressDialog progressDialog, List list, InspectionCheckListCommunicator communicator) {
        svc.onLoopChecklist(url, checklistConfigId, checklistId, level, progressDialog, list, communicator);
    }

    public static void triggerChecklistConfig(InspectionWebServices svc, JSONArray arr, int accessKey, int checklistSeqID, ChecklistConfigCommunicator communicator) {
        svc.checklistConfig(arr, accessKey, checklistSeqID, communicator);
    }

    // Same filter parameters as getDefaultInspectionFilterParameter, for the dashboard requests
    public static JSONObject buildDashboardDetailsJson(InspectionWebServices webServices, Filter filter, long firstLong, long secondLong,
            long thirdLong, int firstInt, int secondInt, long fourthLong, int thirdInt, int fourthInt) {
        return getDefaultInspectionFilterParameter(webServices, filter, firstLong, secondLong, thirdLong, firstInt, secondInt, fourthLong, thirdInt, fourthInt);
    }

    /**
     * Called when a request is given up before it is sent (signOutCase 1: no network). The
     * request's dialog is closed.
     */
    public void Int_checkIfExpired(ProgressDialog dialog, Context context, boolean isExpired, int signOutCase) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void loadChecklistConfiguration(InspectionWebServices svc, JSONArray arr, int checklistId, int checklistItem, ChecklistConfigCommunicator communicator) {
        svc.checklistConfig(arr, checklistId, checklistItem, communicator);
    }

    public interface ChecklistConfigCommunicator {
        void onReturnChecklistConfig(ChecklistConfiguration checklistConfiguration, int checklistId, ChecklistConfigCommunicator communicator);
    }

    public interface InspectionCheckListCommunicator {
        void onChecklistConfigurationListReturned(List<ChecklistConfiguration> checklistConfigurationList, int categoryId);
        void onDownloadedChecklistConfigurationReturned(List<ChecklistConfiguration> checklistConfigurationList, int accesskey, int categoryId);
        void onDownloadedFormulaConfigurationReturned(List<FormulaHeader> formulaHeaderlist, int accesskey, int categoryId);

        void onCheckListCount(List<Levels> checklistConfiguration, List<ChecklistConfiguration> checklistConfig, int itemscount, int totalitemscount, int categoryId);
        void onGetChecklistSyncValueReturned(String response);
    }

    public interface InspectionEquipmentCommunicator {

        void onGetInspectionEquipmentList(List<InspectionEquipment> inspectionEquipmentList);

        void onDeleteExecutionInspectionEquipment(boolean status);
        void onSaveExecutionInspectionEquipment(boolean status);
    }

    public interface SubInspectionCommunicator {

        void onSubInspectionRetrieved(List<SubInspection> subInspection, int parentid, boolean status, String response);

        void onSubInspectionSave(String response);
    }

    public interface BOMCommunicator {
        void getBOMBPMActivitiesExecution(List<BillOfMaterials> BOMList, int dispatcherId);
    }

    public interface GetAllPreviousInspectionsReportCommunicator {
        void GetAllPreviousInspectionsReportList(List<PreviousInspectionsdata> PreviousInspectionsList);
    }

    public interface SendForScheduleAcceptanceCommunicator {
        void SendForScheduleAcceptance(boolean status);    }

    public interface UpdateHoldCloneInspection{
        void UpdateHoldCloneInspection(Boolean status);
    }

    public interface GetAdditionalSignaturesCommunicator {
        void onGetAdditionalSignatures(List<AdditionalSignatureDetails>  additionalSignatureDetailsList);
    }

    public final InspectionSQLAdapter inspectionSqlAdapter;
    public final CommonSQLAdapter commonSqlAdapter;
    public final SharedPreferences sharedPreferences;
    public String serviceUrl;
    public ProgressDialog progressDialog2;
    public GetAdditionalSignaturesCommunicator additionalSignaturesCommunicator;

    public final StringConstants stringConstants;
    public final Context context;
    public final SharedPreferences preferences;

    public InspectionEquipmentCommunicator equipmentCommunicator;
    public UpdateHoldCloneInspection updateHoldCloneInspection;
    public final CommonSQLAdapter dbAdapter;
    public int count;
    public final ArrayList<ChecklistConfiguration> checklistConfigurations = new ArrayList<ChecklistConfiguration>();
    public RequestQueue queue;
    /**
     * Filled from the stored service URL when empty, and rewritten to the V1 service by
     * getInspectionActivityList.
     */
    public String URL = "";
    public final ArrayList AnswerList = new ArrayList<>();
    public final SharedPreferences pref;
    public String url = "";
    public final CommonSQLAdapter commonSQLAdapter;
    public ProgressDialog mDialog;
    /**
     * Shared by every call and rewritten in place to the V1 service path. Methods other than
     * getWorkFlowExecution reload it from preferences only when it is empty, so it must be
     * non-null beforehand.
     */
    public String ServiceURL = "";
    public SendForScheduleAcceptanceCommunicator sendForScheduleAcceptanceCommunicator;

    public final ArrayList wfList = new ArrayList();
    public ProgressDialog loadingDialog;
    public final ArrayList images = new ArrayList<>();
    public final InspectionSQLAdapter eteSQLAdapter;
    public int counter;

    /**
     * Builds the shared helpers once per instance. These are the request queue, the database
     * adapters, the preferences and the service URL read at construction.
     */
    public InspectionWebServices(Context ctx) {
        this.ctx = ctx;
        if (requestQueue == null) {
            requestQueue = VolleySingleton.getInstance(ctx).getRequestQueue();
        }
        // A spinner dialog the user cannot dismiss, so it stays until the code closes it.
        progressDialog = new ProgressDialog(ctx);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        inspectionSqlAdapter = InspectionSQLAdapter.getInstance(ctx);
        commonSqlAdapter = CommonSQLAdapter.getInstance(ctx);
        // Preferences are kept in a private file under this fixed name. Other readers must use the
        // same name to see the same values.
        sharedPreferences = ctx.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        // The URL is read once here. A later change in stored preferences is not seen unless
        // serviceUrl is reassigned.
        serviceUrl = CustomSharedPreference.getStringData(ctx, CustomSharedPreference.SPKey.SERVICE_URL);
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        stringConstants = new StringConstants();
        // Parts of this class reach the same objects under other field names.
        context = ctx;
        preferences = sharedPreferences;
        pref = sharedPreferences;
        queue = requestQueue;
        commonSQLAdapter = commonSqlAdapter;
        dbAdapter = commonSqlAdapter;
        eteSQLAdapter = inspectionSqlAdapter;
    }

    /**
     * Copies every "A" row under levelId into an Answer. This returns an empty list when the
     * question has no answers.
     */
    private List<Answer> AddAnswer(int accessKey, long levelId) {
        List<Answer> answerlist = new ArrayList<Answer>();
        List<ChecklistConfiguration> checkist = inspectionSqlAdapter.getChecklistConfiguration(accessKey, "A", levelId);
        for (ChecklistConfiguration list : checkist) {

            Answer answer = new Answer();
            answer.setAnswerId(list.getChecklistConfigId());
            answer.setType(list.getType());
            answer.setDescription(list.getDescription());
            answer.setFreeText(list.isFreeText());
            answer.setSortOrder(list.getSortOrder());
            answer.setParentId(list.getParentId());
            answer.setFreeTextType(list.getFreeTextType());
            answer.setFreeTextList(list.getFreeTextList());
            answer.setColorType(list.getColorType());
            answer.setInternalTableId(list.getInternalTableId());
            answerlist.add(answer);
        }
        return answerlist;
    }

    /**
     * Builds the questions stored under levelId. Each question gets its own answer list, looked up
     * with the question's config id as the parent. An empty result gives an empty list, not null.
     */
    private List<Question> AddQuestions(int accessKey, long levelId) {
        List<Question> questionlist = new ArrayList<Question>();
        List<ChecklistConfiguration> checkist = inspectionSqlAdapter.getChecklistConfiguration(accessKey, "Q", levelId);
        for (ChecklistConfiguration list : checkist) {

            Question question = new Question();
            question.setQuestionID(list.getChecklistConfigId());
            question.setType(list.getType());
            question.setDescription(list.getDescription());
            question.setFreeText(list.isFreeText());
            question.setSortOrder(list.getSortOrder());
            question.setParentID(list.getParentId());
            question.setMultipleAnswers(list.isMultipleAnswers());
            question.setMandatory(list.isMandatory());

            // Answers are stored with the question's config id as their level, so they are fetched
            // per question.
            question.setAnswerList(AddAnswer(accessKey, list.getChecklistConfigId()));
            questionlist.add(question);
        }
        return questionlist;
    }

    /**
     * Recursively builds the level tree below levelId. Children directly under a top-level level
     * get sequence 1, their children 2, and so on. For example, top level 10 with child 25 and
     * grandchild 40 gives 25 sequence 1 and 40 sequence 2. The recursion ends only when a level
     * has no "L" rows beneath it, so the stored parent links must not form a cycle.
     */
    private List<Levels> AddSubLevels(int accessKey, long levelId, int subLevelSeqOK) {
        List<ChecklistConfiguration> checkist = inspectionSqlAdapter.getChecklistConfiguration(accessKey, "L", levelId);
        List<Levels> levelslist = new ArrayList<Levels>();
        for (ChecklistConfiguration list : checkist) {
            // Rows with parent 0 are top-level levels, which GetChecklistConfigByType builds. They
            // are skipped here so a root is never nested under another level.
            if (list.getParentId() != 0) {
                Levels sublevels = new Levels();
                sublevels.setId(list.getChecklistConfigId());
                sublevels.setType(list.getType());
                sublevels.setDescription(list.getDescription());
                sublevels.setFreeText(list.isFreeText());
                sublevels.setSortOrder(list.getSortOrder());
                sublevels.setQuestion(false);
                sublevels.setParentId(list.getParentId());
                sublevels.setSubLevelSequenceNumber(subLevelSeqOK);
                sublevels.setQuestionList(AddQuestions(accessKey, list.getChecklistConfigId()));
                // The depth counter is passed down as subLevelSeqOK + 1, so every sibling at one
                // depth shares the same sequence number.
                sublevels.setSubLevelsList(AddSubLevels(accessKey, list.getChecklistConfigId(), subLevelSeqOK + 1));
                levelslist.add(sublevels);
            }
        }
        return levelslist;
    }

    /**
     * Adds one entry per top-level level to the caller's list and returns that same list. Nothing
     * is cleared first, so a list that already holds levels keeps them and gets the new ones
     * appended after them.
     */
    private List<Levels> GetChecklistConfigByType(List<Levels> levelsList, int accesskey) {

        List<ChecklistConfiguration> checkist = inspectionSqlAdapter.getChecklistConfiguration(accesskey, "L", 0);
        for (ChecklistConfiguration list : checkist) {
            // The query already asks for type "L" under level 0. These checks still filter out any
            // returned row that is not a root level. A row with a null type would throw here.
            if (list.getType().equals("L")) {
                if (list.getParentId() == 0) {

                    Levels levels = new Levels();
                    levels.setId(list.getChecklistConfigId());
                    levels.setType(list.getType());
                    levels.setDescription(list.getDescription());
                    levels.setFreeText(list.isFreeText());
                    levels.setSortOrder(list.getSortOrder());
                    levels.setQuestion(false);
                    levels.setParentId(list.getParentId());

                    levels.setQuestionList(AddQuestions(accesskey, list.getChecklistConfigId()));
                    // Root levels start their sub-levels at sequence 1. Each level's questions and
                    // its sub-levels are keyed by its own config id.
                    levels.setSubLevelsList(AddSubLevels(accesskey, list.getChecklistConfigId(), 1));
                    levelsList.add(levels);
                }
            }
        }
        return levelsList;
    }

    /**
     * Reads item checklistItem of jsonArray into a new ChecklistConfiguration, stores its formula
     * rows once, fetches any images, then hands the result to certificateCommunicator. Keys read
     * without a has() check must be present. If one is missing, getString throws, the catch below
     * stops the parse, and the fields filled so far are returned.
     */
    private void checklistConfig(JSONArray jsonArray, int checklistId, final int checklistItem, final ChecklistConfigCommunicator certificateCommunicator) {
        // Created before the try so the catch can still hand it back. It is final so the image
        // callbacks can fill it after this method has returned.
        final ChecklistConfiguration checklistConfiguration = new ChecklistConfiguration();

        try {
            // An index outside the array throws JSONException, so the caller gets back an unfilled
            // configuration.
            JSONObject objChecklistConfig = jsonArray.getJSONObject(checklistItem);

            // getString turns a JSON null into the text "null", which every "null" comparison
            // below relies on. Here no such check is made, so a null description is stored as
            // "null".
            checklistConfiguration.setDescription(objChecklistConfig.getString("dbDescription").trim());

            // A missing or non-numeric dbID throws and ends the parse here.
            if (!String.valueOf(objChecklistConfig.getInt("dbID")).equals("null"))
                checklistConfiguration.setChecklistConfigId(objChecklistConfig.getInt("dbID"));
            else
                checklistConfiguration.setChecklistConfigId(0);

            if (objChecklistConfig.has("dbType") && !objChecklistConfig.getString("dbType").equals("null"))
                checklistConfiguration.setType(objChecklistConfig.getString("dbType"));
            else
                checklistConfiguration.setType("");

            if (objChecklistConfig.has("dbDefaultDesc")) {
                if (!objChecklistConfig.getString("dbDefaultDesc").equals("null"))
                    checklistConfiguration.setDefaultDesc(objChecklistConfig.getString("dbDefaultDesc"));
                else
                    checklistConfiguration.setDefaultDesc("");
            } else {
                checklistConfiguration.setDefaultDesc("");
            }

            // A present but null dbHideQuestion leaves the object's own default untouched. Only an
            // absent key forces false.
            if (objChecklistConfig.has("dbHideQuestion")) {
                if (!objChecklistConfig.getString("dbHideQuestion").equals("null"))
                    checklistConfiguration.setHiddenQuestion(objChecklistConfig.getBoolean("dbHideQuestion"));
            } else {
                checklistConfiguration.setHiddenQuestion(false);
            }


            checklistConfiguration.setChecklistId(checklistId);

            if (objChecklistConfig.has("dbIsFreeText") && !objChecklistConfig.getString("dbIsFreeText").equals("null"))
                checklistConfiguration.setFreeText(objChecklistConfig.getBoolean("dbIsFreeText"));

            if (objChecklistConfig.has("dbTerminate") && !objChecklistConfig.getString("dbTerminate").equals("null"))
                checklistConfiguration.setTerminate(objChecklistConfig.getBoolean("dbTerminate"));

            if (objChecklistConfig.has("dbIs_Critical") && !objChecklistConfig.getString("dbIs_Critical").equals("null"))
                checklistConfiguration.setCritical(objChecklistConfig.getBoolean("dbIs_Critical"));

            if (objChecklistConfig.has("dbMultipleAnswers") && !objChecklistConfig.getString("dbMultipleAnswers").equals("null"))
                checklistConfiguration.setMultipleAnswers(objChecklistConfig.getBoolean("dbMultipleAnswers"));

            if (objChecklistConfig.has("dbIsMandatory") && !objChecklistConfig.getString("dbIsMandatory").equals("null"))
                checklistConfiguration.setMandatory(objChecklistConfig.getBoolean("dbIsMandatory"));

            if (objChecklistConfig.has("dbIsForceTask") && !objChecklistConfig.getString("dbIsForceTask").equals("null"))
                checklistConfiguration.setForceTask(objChecklistConfig.getBoolean("dbIsForceTask"));

            if (objChecklistConfig.has("dbIsForceAttachment") && !objChecklistConfig.getString("dbIsForceAttachment").equals("null"))
                checklistConfiguration.setForceAttachment(objChecklistConfig.getBoolean("dbIsForceAttachment"));

            if (objChecklistConfig.has("dbIsForceComments") && !objChecklistConfig.getString("dbIsForceComments").equals("null"))
                checklistConfiguration.setForcedComments(objChecklistConfig.getBoolean("dbIsForceComments"));
            else
                checklistConfiguration.setForcedComments(false);

            if (objChecklistConfig.has("dbAllowToEditList") && !objChecklistConfig.getString("dbAllowToEditList").equals("null"))
                checklistConfiguration.setEditList(objChecklistConfig.getBoolean("dbAllowToEditList"));
            else
                checklistConfiguration.setEditList(false);

            // From here on, several keys are read with no has() check, and each is required.
            if (!objChecklistConfig.getString("dbSortOrder").equals("null"))
                checklistConfiguration.setSortOrder(objChecklistConfig.getInt("dbSortOrder"));

            if (!objChecklistConfig.getString("dbUniqueCode").equals("null"))
                checklistConfiguration.setUniqueCode(objChecklistConfig.getLong("dbUniqueCode"));

            if (objChecklistConfig.has("dbParentId") && !objChecklistConfig.getString("dbParentId").equals("null"))
                checklistConfiguration.setParentId(objChecklistConfig.getLong("dbParentId"));
            else
                checklistConfiguration.setParentId(0);

            if (!objChecklistConfig.getString("dbMoveTo").equals("null"))
                checklistConfiguration.setMoveTo(objChecklistConfig.getLong("dbMoveTo"));

            if (!objChecklistConfig.getString("dbFreeTextList").equals("null"))
                checklistConfiguration.setFreeTextList(objChecklistConfig.getString("dbFreeTextList"));

            // Unlike the guarded read above, this read requires dbIsFreeText to be present. It
            // sets the same field again.
            if (!objChecklistConfig.getString("dbIsFreeText").equals("null"))
                checklistConfiguration.setFreeText(objChecklistConfig.getBoolean("dbIsFreeText"));

            if (!objChecklistConfig.getString("dbFreeTextType").equals("null"))
                checklistConfiguration.setFreeTextType(objChecklistConfig.getString("dbFreeTextType"));

            if (!objChecklistConfig.getString("dbAlternateText").equals("null"))
                checklistConfiguration.setAlternateTextDefault(objChecklistConfig.getString("dbAlternateText"));

            // Stored raw, so a JSON null alert becomes the text "null".
            checklistConfiguration.setAlertText(objChecklistConfig.getString("dbAlert"));


            // Assigned exactly once on every path so it stays effectively final for the callbacks
            // below. The alert image is cleared on all three paths and only a later download fills
            // it. The whole string, path included, is lowercased.
            String alertImageUrl;
            if (objChecklistConfig.has("dbAlert_image_Url") && !objChecklistConfig.getString("dbAlert_image_Url").equals("null")) {
                if (!objChecklistConfig.getString("dbAlert_image_Url").equals("")) {
                    alertImageUrl = objChecklistConfig.getString("dbAlert_image_Url").toLowerCase();
                    checklistConfiguration.setAlertTextImage("");
                } else {
                    alertImageUrl = "";
                    checklistConfiguration.setAlertTextImage("");
                }
            } else {
                alertImageUrl = "";
                checklistConfiguration.setAlertTextImage("");
            }

            // Unlike most text fields here, a null colour type is stored as null rather than "",
            // so readers must check for null.
            if (!objChecklistConfig.getString("dbColorType").equals("null"))
                checklistConfiguration.setColorType(objChecklistConfig.getString("dbColorType"));
            else
                checklistConfiguration.setColorType(null);

            // Min, max and interval fall back to 0 when the value is JSON null.
            if (!objChecklistConfig.getString("dbMinValue").equals("null"))
                checklistConfiguration.setMinValue(objChecklistConfig.getDouble("dbMinValue"));
            else
                checklistConfiguration.setMinValue(0);

            if (!objChecklistConfig.getString("dbMaxValue").equals("null"))
                checklistConfiguration.setMaxValue(objChecklistConfig.getDouble("dbMaxValue"));
            else
                checklistConfiguration.setMaxValue(0);

            if (!objChecklistConfig.getString("dbInterval").equals("null"))
                checklistConfiguration.setInterval(objChecklistConfig.getDouble("dbInterval"));
            else
                checklistConfiguration.setInterval(0);

            if (!objChecklistConfig.getString("dbTaskType").equals("null"))
                checklistConfiguration.setTaskType(objChecklistConfig.getString("dbTaskType"));

            if (!objChecklistConfig.getString("dbScaleValue").equals("null"))
                checklistConfiguration.setScaleValue(objChecklistConfig.getInt("dbScaleValue"));
            else
                checklistConfiguration.setScaleValue(0);

            if (objChecklistConfig.has("dbColorCode")) {
                if (objChecklistConfig.getString("dbColorCode").equals("null"))
                    checklistConfiguration.setScaleColorCode("");
                else
                    checklistConfiguration.setScaleColorCode(objChecklistConfig.getString("dbColorCode").trim());
            } else
                checklistConfiguration.setScaleColorCode("");


            // dbRepeatLQ feeds both the repeat-question flag here and the repeat-level flag below.
            if (objChecklistConfig.has("dbRepeatLQ")) {
                if (!objChecklistConfig.getString("dbRepeatLQ").equals("null"))
                    checklistConfiguration.setRepeatQuestion(objChecklistConfig.getBoolean("dbRepeatLQ"));
                else
                    checklistConfiguration.setRepeatQuestion(false);
            } else
                checklistConfiguration.setRepeatQuestion(false);


            // With the key absent, the translation keeps the object's own default.
            if (objChecklistConfig.has("dbRepeatLQTrans")) {
                if (!objChecklistConfig.getString("dbRepeatLQTrans").equals("null"))
                    checklistConfiguration.setRepeatLevelTranslation(objChecklistConfig.getString("dbRepeatLQTrans"));
                else
                    checklistConfiguration.setRepeatLevelTranslation("");
            }


            // Unlike the repeat-question flag, the repeat level is left untouched when dbRepeatLQ
            // is absent.
            if (objChecklistConfig.has("dbRepeatLQ")) {
                if (!objChecklistConfig.getString("dbRepeatLQ").equals("null"))
                    checklistConfiguration.setRepeatLevel(objChecklistConfig.getBoolean("dbRepeatLQ"));
                else
                    checklistConfiguration.setRepeatLevel(false);
            }


            // Both are assigned exactly once on every path, so the callbacks can capture them.
            String preAttachedImageUrl, preAttachedImage;
            if (!objChecklistConfig.getString("dbPre_AttachedImage_Url").equals("null"))
                preAttachedImageUrl = objChecklistConfig.getString("dbPre_AttachedImage_Url");
            else
                preAttachedImageUrl = null;

            if (!objChecklistConfig.getString("dbPre_AttachedImage").equals("null"))
                preAttachedImage = objChecklistConfig.getString("dbPre_AttachedImage");
            else
                preAttachedImage = null;


            if (objChecklistConfig.has("dbIsCopyResponseToInspection")) {
                if (!objChecklistConfig.getString("dbIsCopyResponseToInspection").equals("null"))
                    checklistConfiguration.setExeCopyResponse(objChecklistConfig.getBoolean("dbIsCopyResponseToInspection"));
                else
                    checklistConfiguration.setExeCopyResponse(false);
            } else
                checklistConfiguration.setExeCopyResponse(false);


            // With the key absent, the internal table id keeps the object's own default.
            if (objChecklistConfig.has("dbID_InternalTable")) {
                if (objChecklistConfig.getString("dbID_InternalTable").equals("null"))
                    checklistConfiguration.setInternalTableId(0);
                else
                    checklistConfiguration.setInternalTableId(objChecklistConfig.getInt("dbID_InternalTable"));
            }
            if (objChecklistConfig.has("dbID_PI_FormulaHeader")) {
                if (objChecklistConfig.getString("dbID_PI_FormulaHeader").equals("null"))
                    checklistConfiguration.setFormulaHeaderId(0);
                else
                    checklistConfiguration.setFormulaHeaderId(objChecklistConfig.getInt("dbID_PI_FormulaHeader"));
            } else
                checklistConfiguration.setFormulaHeaderId(0);


            // The default-answer key is required; JSON null maps to 0.
            if (!objChecklistConfig.getString("dbID_PI_ChecklistConfiguration_DefaultAnswer").equals("null"))
                checklistConfiguration.setID_DefaultAnswer(objChecklistConfig.getLong("dbID_PI_ChecklistConfiguration_DefaultAnswer"));
            else
                checklistConfiguration.setID_DefaultAnswer(0);


            if (objChecklistConfig.has("dbIs_DynamicAnswer")) {
                if (objChecklistConfig.getString("dbIs_DynamicAnswer").equals("null"))
                    checklistConfiguration.setDynamicResponse(false);
                else
                    checklistConfiguration.setDynamicResponse(objChecklistConfig.getBoolean("dbIs_DynamicAnswer"));
            } else
                checklistConfiguration.setDynamicResponse(false);


            if (objChecklistConfig.has("dbExpression")) {
                if (objChecklistConfig.getString("dbExpression").equals("null"))
                    checklistConfiguration.setExpression("");
                else
                    checklistConfiguration.setExpression(objChecklistConfig.getString("dbExpression").trim());
            } else
                checklistConfiguration.setExpression("");


            // Never left null, since an absent or null key gives "". The formula block below
            // depends on this, so this key must be parsed before that block.
            if (objChecklistConfig.has("dbSelectOutput")) {
                if (objChecklistConfig.getString("dbSelectOutput").equals("null"))
                    checklistConfiguration.setFormulaOutPutType("");
                else
                    checklistConfiguration.setFormulaOutPutType(objChecklistConfig.getString("dbSelectOutput").trim());
            } else
                checklistConfiguration.setFormulaOutPutType("");


            if (objChecklistConfig.has("dbCompareValueFrom")) {
                if (objChecklistConfig.getString("dbCompareValueFrom").equals("null"))
                    checklistConfiguration.setCompareValueFrom(0);
                else
                    checklistConfiguration.setCompareValueFrom(objChecklistConfig.getDouble("dbCompareValueFrom"));
            } else
                checklistConfiguration.setCompareValueFrom(0);


            if (objChecklistConfig.has("dbCompareValueTo")) {
                if (objChecklistConfig.getString("dbCompareValueTo").equals("null"))
                    checklistConfiguration.setCompareValueTo(0);
                else
                    checklistConfiguration.setCompareValueTo(objChecklistConfig.getDouble("dbCompareValueTo"));
            } else
                checklistConfiguration.setCompareValueTo(0);


            if (objChecklistConfig.has("dbID_PI_ChecklistConfiguration_Positive")) {
                if (objChecklistConfig.getString("dbID_PI_ChecklistConfiguration_Positive").equals("null"))
                    checklistConfiguration.setFormulaPositive(0);
                else
                    checklistConfiguration.setFormulaPositive(objChecklistConfig.getInt("dbID_PI_ChecklistConfiguration_Positive"));
            } else
                checklistConfiguration.setFormulaPositive(0);


            if (objChecklistConfig.has("dbID_PI_ChecklistConfiguration_Negative")) {
                if (objChecklistConfig.getString("dbID_PI_ChecklistConfiguration_Negative").equals("null"))
                    checklistConfiguration.setFormulaNegative(0);
                else
                    checklistConfiguration.setFormulaNegative(objChecklistConfig.getInt("dbID_PI_ChecklistConfiguration_Negative"));
            } else
                checklistConfiguration.setFormulaNegative(0);


            if (objChecklistConfig.has("dbCopyLastResponse")) {
                if (!objChecklistConfig.getString("dbCopyLastResponse").equals("null"))
                    checklistConfiguration.setCopyRepeatLastResponse(objChecklistConfig.getBoolean("dbCopyLastResponse"));
                else
                    checklistConfiguration.setCopyRepeatLastResponse(false);
            } else
                checklistConfiguration.setCopyRepeatLastResponse(false);


            if (objChecklistConfig.has("dbAllowVideoAttachment")) {
                if (objChecklistConfig.getString("dbAllowVideoAttachment").equals("null"))
                    checklistConfiguration.setAllowVideoAttachment(false);
                else
                    checklistConfiguration.setAllowVideoAttachment(objChecklistConfig.getBoolean("dbAllowVideoAttachment"));
            } else
                checklistConfiguration.setAllowVideoAttachment(false);


            // Formula rows are read only when an output type was set above.
            if (objChecklistConfig.has("lstFormulaConfigDetails") && !objChecklistConfig.getString("lstFormulaConfigDetails").equals("null")
                    && !checklistConfiguration.getFormulaOutPutType().equals("")) {

                JSONArray formulaConfigJsonArray = objChecklistConfig.getJSONArray("lstFormulaConfigDetails");

                final FormulaHeader formulaHeader = new FormulaHeader();

                // Only the first row's header id decides whether anything is stored. An empty
                // array throws JSONException and ends the parse. A header id that is not an
                // integer throws NumberFormatException, which the catch below does not take.
                if (formulaConfigJsonArray.getJSONObject(0).has("dbID_PI_FormulaHeader") && !formulaConfigJsonArray.getJSONObject(0).getString("dbID_PI_FormulaHeader").equals("null")) {

                    // Formula rows are stored only once per formula header and checklist
                    if (inspectionSqlAdapter.getFormulaheaderList(Integer.parseInt(formulaConfigJsonArray.getJSONObject(0).get("dbID_PI_FormulaHeader").toString().trim()), checklistId).size() == 0) {
                        for (int j = 0; j < formulaConfigJsonArray.length(); j++) {
                            // One FormulaHeader is reused for every row. Each setter runs on every
                            // pass, so no value carries over from the previous row.
                            formulaHeader.setChecklistId(checklistId);

                            if (formulaConfigJsonArray.getJSONObject(j).has("dbID_PI_FormulaHeader") && !formulaConfigJsonArray.getJSONObject(j).getString("dbID_PI_FormulaHeader").equals("null"))
                                formulaHeader.setFormulaHeadertId(Integer.parseInt(formulaConfigJsonArray.getJSONObject(j).get("dbID_PI_FormulaHeader").toString().trim()));
                            else
                                formulaHeader.setFormulaHeadertId(0);

                            if (formulaConfigJsonArray.getJSONObject(j).has("dbID") && !formulaConfigJsonArray.getJSONObject(j).getString("dbID").equals("null"))
                                formulaHeader.setFormulaConfigId(Integer.parseInt(formulaConfigJsonArray.getJSONObject(j).get("dbID").toString().trim()));
                            else
                                formulaHeader.setFormulaConfigId(0);

                            if (formulaConfigJsonArray.getJSONObject(j).has("dbExpressionValue") && !formulaConfigJsonArray.getJSONObject(j).getString("dbExpressionValue").equals("null"))
                                formulaHeader.setExpressionValue(formulaConfigJsonArray.getJSONObject(j).get("dbExpressionValue").toString().trim());
                            else
                                formulaHeader.setExpressionValue("");

                            if (formulaConfigJsonArray.getJSONObject(j).has("dbExpressions") && !formulaConfigJsonArray.getJSONObject(j).getString("dbExpressions").equals("null"))
                                formulaHeader.setExpressionType(formulaConfigJsonArray.getJSONObject(j).get("dbExpressions").toString().trim());
                            else
                                formulaHeader.setExpressionType("");

                            if (formulaConfigJsonArray.getJSONObject(j).has("dbValue") && !formulaConfigJsonArray.getJSONObject(j).getString("dbValue").equals("null"))
                                formulaHeader.setFormulaValue(formulaConfigJsonArray.getJSONObject(j).get("dbValue").toString().trim());
                            else
                                formulaHeader.setFormulaValue("");

                            // One insert per row, all under the header id of the first row's
                            // check.
                            inspectionSqlAdapter.insertFormulaTable(formulaHeader);
                        }
                    }

                }

            }


            // On the image paths, the result is handed back only from the image callbacks.
            if (preAttachedImageUrl != null && !preAttachedImageUrl.trim().isEmpty()) {

                // The downloaded image becomes the pre-attached image, named by the JSON's
                // dbPre_AttachedImage; the alert image is then fetched by the same callback when
                // its URL is not blank.
                getImage(preAttachedImageUrl, false, new InspectionWebServices$21(this, checklistConfiguration,
                        preAttachedImage, alertImageUrl, certificateCommunicator, checklistItem));


            } else if (!alertImageUrl.trim().isEmpty()) {

                // With no pre-attached image, only the alert image is fetched before returning.
                getImageByURL(alertImageUrl, new InspectionWebServices$22(checklistConfiguration, checklistItem, certificateCommunicator));
            } else
                certificateCommunicator.onReturnChecklistConfig(checklistConfiguration, checklistItem, certificateCommunicator);


        } catch (JSONException ignored) {
            // The configuration read so far is still handed back
            certificateCommunicator.onReturnChecklistConfig(checklistConfiguration, checklistItem, certificateCommunicator);
        }
    }

    // Builds the filter parameters with an empty text and the flag turned off
    public static JSONObject getDefaultInspectionFilterParameter(InspectionWebServices webServices, Filter filter, long firstLong, long secondLong,
            long thirdLong, int firstInt, int secondInt, long fourthLong, int thirdInt, int fourthInt) {
        // The empty text and false go between fourthLong and thirdInt. The other arguments pass
        // through in their given order.
        return webServices.getInspectionFilterParameter(filter, firstLong, secondLong, thirdLong, firstInt, secondInt, fourthLong, "", false, thirdInt, fourthInt);
    }

    /**
     * Fetches one page of configuration rows for a checklist and hands the accumulated list and
     * the server's total to the communicator.
     */
    private void getChecklistConfiguration(final String url, final int itemPerPage,
                                           final int startIndex,
                                           final int checklistRefId,
                                           final ProgressDialog pd,
                                           final List<ChecklistConfiguration> checkListConfigurationList,
                                           final InspectionCheckListCommunicator inspectionCheckListCommunicator) {

        // serviceUrl must be non-null. An empty value is filled from shared preferences once and
        // then kept in the field for later calls.
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // recordCount is always sent as 0. The total comes back in the reply's recordCount field.
        final String requrl = serviceUrl.replace("/ProInspectorJsonV1.svc/", "/ProInspectorJson.svc/") + "GetChecklistConfiguration?checklistId=" + checklistRefId + "&pageSize=" + itemPerPage + "&startIndex=" + startIndex + "&recordCount=" + 0;

        // The formula callbacks read this field when the response arrives, not when the request is
        // built. Whatever startIndex the most recent call set is what they report.
        retryCount = startIndex;
        Log.i("GetCheckListConfigURL", requrl);
        StringRequest GetCheckList = new StringRequest(Request.Method.GET, requrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Checklist response", response);

                try {
                    JSONObject rootJObject = new JSONObject(response);
                    // Read before the null check, so a reply without recordCount fails as a whole
                    // and goes to the catch block even when the result is null.
                    int recordCount = rootJObject.getInt("recordCount");
                    // org.json reports a JSON null as JSONObject.NULL, whose equals(null) is true,
                    // so this catches an explicit null result. A missing key throws instead and
                    // lands in the catch block.
                    if (rootJObject.get("GetChecklistConfigurationResult").equals(null)) {
                        String errorMessage = BaseFunction.translateMessages(context, "SC000_msg_NoRecordsFound");
                        if (errorMessage.equals(""))
                            errorMessage = context.getResources().getString(R.string.SC000_msg_NoRecordsFound);
                        if (pd != null && pd.isShowing())
                            pd.dismiss();
                        // The caller's list is passed back unchanged, so rows from earlier pages
                        // are kept.
                        inspectionCheckListCommunicator.onChecklistConfigurationListReturned(checkListConfigurationList, recordCount);
                        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                        return;
                    }
                    final JSONArray jsonChecklistArray = rootJObject.getJSONArray("GetChecklistConfigurationResult");
                    if (jsonChecklistArray.length() > 0) {
                        // Each row is read by checklistConfig, one index after the other. Rows are
                        // appended to the caller's list, so successive pages build up in the same
                        // list. After the last row the page is reported to the paging loop with
                        // the next page index.
                        final int totalCount = recordCount;
                        checklistConfig(jsonChecklistArray, checklistRefId, 0, new ChecklistConfigCommunicator() {
                            @Override
                            public void onReturnChecklistConfig(ChecklistConfiguration checklistConfiguration, int checklistItem, ChecklistConfigCommunicator communicator) {
                                checkListConfigurationList.add(checklistConfiguration);
                                if (checklistItem == jsonChecklistArray.length() - 1)
                                    inspectionCheckListCommunicator.onDownloadedChecklistConfigurationReturned(checkListConfigurationList, totalCount, startIndex + 1);
                                else
                                    checklistConfig(jsonChecklistArray, checklistRefId, checklistItem + 1, communicator);
                            }
                        });
                    } else {
                        // An empty array still falls through to the callback below with the list
                        // unchanged.
                        Toast.makeText(context, "No checklist configuration is defined for checklist", Toast.LENGTH_LONG).show();
                        // On success the dialog passed in is left showing. Only the null-result,
                        // failure and offline paths dismiss it here.
                        inspectionCheckListCommunicator.onChecklistConfigurationListReturned(checkListConfigurationList, recordCount);
                    }
                } catch (Exception ex) {
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                    // On a parse failure the caller gets a fresh empty list and a count of 0, not
                    // the partly filled list.
                    inspectionCheckListCommunicator.onChecklistConfigurationListReturned(new ArrayList<ChecklistConfiguration>(), 0);
                    Toast.makeText(context, ErrorMessageBuilder.buildErrorMessage(context, R.string.contactAdminstrator,
                            new StringBuilder(), "   ", ex), Toast.LENGTH_LONG).show();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The communicator is not called on a Volley error, so the caller gets no list for
                // this page.
                if (pd != null && pd.isShowing())
                    pd.dismiss();
                Toast.makeText(context, "Error in WebServices" + error, Toast.LENGTH_LONG).show();
            }
        }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                // The token is sent as stored, with no scheme prefix, and an empty header if none
                // is saved. Volley builds headers when it performs the request, so the token is
                // read at send time.
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };
        // 160 s first timeout, 2 retries and a multiplier of 1, so Volley doubles the timeout on
        // each retry: 160 s, 320 s, 640 s, about 1120 s in the worst case before the error
        // listener runs.
        GetCheckList.setRetryPolicy(new DefaultRetryPolicy(160000, 2,
                1f));
        // When offline the request is never queued and the communicator is never called. Only the
        // dialog is dismissed here.
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(GetCheckList);
        } else {
            if (pd != null && pd.isShowing())
                pd.dismiss();
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        }
    }

    /**
     * Fetches one page of formula rows for a checklist, stores each kept row locally and reports
     * the page with the startIndex held in retryCount.
     */
    private void getChecklistFormulaDetails(final int itemPerPage,
                                            final int startIndex,
                                            final int checklistRefId,
                                            final List<FormulaHeader> formulaHeaderList,
                                            final ProgressDialog pd,
                                            final InspectionCheckListCommunicator inspectionCheckListCommunicator) {
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        String getChecklistFormulaDetailsUrl = serviceUrl.replace("/ProInspectorJsonV1.svc/", "/ProInspectorJson.svc/")
                + "GetChecklistFormulaDetails?checklistId=" + checklistRefId
                + "&pageSize=" + itemPerPage
                + "&startIndex=" + startIndex
                + "&recordCount=" + 0;

        this.retryCount = startIndex;
        Log.i("GetCheckListConfigURL", getChecklistFormulaDetailsUrl);
        StringRequest GetCheckList = new StringRequest(Request.Method.GET, getChecklistFormulaDetailsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Log.i("CheckList Response", response);

                try {
                    JSONObject rootJObject = new JSONObject(response);
                    int recordCount = rootJObject.getInt("recordCount");
                    if (rootJObject.get("GetChecklistFormulaDetailsResult").equals(null)) {
                        String errorMessage = BaseFunction.translateMessages(context, "SC000_msg_NoRecordsFound");
                        if (errorMessage.equals(""))
                            errorMessage = context.getResources().getString(R.string.SC000_msg_NoRecordsFound);
                        if (pd != null && pd.isShowing())
                            pd.dismiss();
                        inspectionCheckListCommunicator.onDownloadedChecklistConfigurationReturned(new ArrayList<ChecklistConfiguration>(), recordCount, retryCount);
                        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                        return;
                    }

                    final JSONArray jsonChecklistArray = rootJObject.getJSONArray("GetChecklistFormulaDetailsResult");
                    if (jsonChecklistArray.length() > 0) {

                        for (int i = 0; i < jsonChecklistArray.length(); i++) {
                            JSONObject objJson = jsonChecklistArray.getJSONObject(i);

                            FormulaHeader formulaHeader = new FormulaHeader();


                            // Rows whose header id is missing, JSON null or the text "null" are
                            // dropped entirely. They are neither added to the list nor written to
                            // the formula table.
                            if ((objJson.has("dbID_PI_FormulaHeader") && (!objJson.get("dbID_PI_FormulaHeader").equals(null)) && (!objJson.get("dbID_PI_FormulaHeader").equals("null")))) {
                                formulaHeader.setChecklistId(checklistRefId);

                                if ((objJson.has("dbID_PI_FormulaHeader") && (!objJson.get("dbID_PI_FormulaHeader").equals(null)) && (!objJson.get("dbID_PI_FormulaHeader").equals("null")))) {
                                    // parseInt throws on a non-numeric id, which sends the whole
                                    // response to the catch block. Rows already inserted into the
                                    // table by earlier iterations stay there.
                                    formulaHeader.setFormulaHeadertId(Integer.parseInt(objJson.get("dbID_PI_FormulaHeader").toString().trim()));
                                } else {
                                    formulaHeader.setFormulaHeadertId(0);

                                }

                                if ((objJson.has("dbID") && (!objJson.get("dbID").equals(null)) && (!objJson.get("dbID").equals("null")))) {
                                    formulaHeader.setFormulaConfigId(Integer.parseInt(objJson.get("dbID").toString().trim()));
                                } else {
                                    formulaHeader.setFormulaConfigId(0);
                                }

                                if ((objJson.has("dbExpressionValue") && (!objJson.get("dbExpressionValue").equals(null)) && (!objJson.get("dbExpressionValue").equals("null")))) {
                                    formulaHeader.setExpressionValue(objJson.get("dbExpressionValue").toString().trim());
                                } else {
                                    formulaHeader.setExpressionValue("");
                                }

                                if ((objJson.has("dbExpressions") && (!objJson.get("dbExpressions").equals(null)) && (!objJson.get("dbExpressions").equals("null")))) {
                                    formulaHeader.setExpressionType(objJson.get("dbExpressions").toString().trim());
                                } else {
                                    formulaHeader.setExpressionType("");
                                }
                                if ((objJson.has("dbValue") && (!objJson.get("dbValue").equals(null)) && (!objJson.get("dbValue").equals("null")))) {
                                    formulaHeader.setFormulaValue(objJson.get("dbValue").toString().trim());
                                } else {
                                    formulaHeader.setFormulaValue("");
                                }

                                formulaHeaderList.add(formulaHeader);
                                // Each row is written to the local table as it is parsed, not once
                                // after the whole page.
                                inspectionSqlAdapter.insertFormulaTable(formulaHeader);
                            }
                        }
                    }
                    // Called even when the array is empty, with the list as the caller passed it
                    // plus any rows added above.
                    inspectionCheckListCommunicator.onDownloadedFormulaConfigurationReturned(formulaHeaderList, recordCount, retryCount);
                } catch (Exception ex) {
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                    inspectionCheckListCommunicator.onDownloadedChecklistConfigurationReturned(new ArrayList<ChecklistConfiguration>(), 0, 0);
                    Toast.makeText(context, ErrorMessageBuilder.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", ex),
                            Toast.LENGTH_LONG).show();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pd != null && pd.isShowing())
                    pd.dismiss();
                Toast.makeText(context, "Error in WebServices" + error, Toast.LENGTH_LONG).show();
            }
        }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };
        GetCheckList.setRetryPolicy(new DefaultRetryPolicy(160000, 2, 1f));
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(GetCheckList);
        } else {
            if (pd != null && pd.isShowing())
                pd.dismiss();
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        }

    }

    /**
     * Downloads the contacts of an entity, saves them locally and then notifies the communicator,
     * if one is given.
     */
    private void getEntityContactsList(long entityId, String contractType, boolean showProDialog, final InspectionWebServiceCommunicator webServiceCommunicator) {

        String progressMsg = BaseFunction.translateMessages(context, "SC019_msg_RetrieveChecklist");
        if (progressMsg.isEmpty()) {
            progressMsg = context.getResources().getString(R.string.msg_RetrieveChecklist);
        }
        // The dialog is shown only when a communicator is given and showProDialog is set. It is
        // cancelled on every outcome whenever the field is non-null.
        if (webServiceCommunicator != null) {
            if (showProDialog) {
                progressDialog.setMessage(progressMsg);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }


        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        StringBuilder sb = new StringBuilder();
        InspectionHelper.appendUrlWithId(entityId, serviceUrl, "GetContactListByParentId?parentId=", sb);
        // contractType is appended without URL encoding, so it must not contain characters that
        // are reserved in a query string.
        String url = sb.append("&contactType=").append(contractType).toString()
                .replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        Log.i("Entity Contacts URl", url);

        StringRequest getEntityContactsRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Log.i("EntityContacts Response", response);

                try {
                    final JSONObject rootJObject = new JSONObject(response);
                    // A missing result array or a missing required field such as ContactName or ID
                    // fails the whole batch, so nothing from this response is saved.
                    final JSONArray jsonContactsArray = rootJObject.getJSONArray("GetContactListByParentIdResult");
                    final ArrayList<ObjectContacts> entityContacts = new ArrayList<>();


                    for (int i = 0; i < jsonContactsArray.length(); i++) {
                        JSONObject objJson = jsonContactsArray.getJSONObject(i);
                        ObjectContacts entityContact = new ObjectContacts();
                        entityContact.setContactName(objJson.getString("ContactName"));
                        entityContact.setEmail(objJson.getString("EMail"));
                        // isNull is true for both a missing key and JSON null. In either case the
                        // main-contact flag keeps its default.
                        if (!objJson.isNull("IsMainContact")) {
                            entityContact.setMainContact(objJson.getBoolean("IsMainContact"));
                        }
                        entityContact.setTelephone(objJson.getString("Mobile"));
                        entityContact.setValue(objJson.getInt("ID"));
                        entityContact.setContactRefId(objJson.getInt("ParentID"));
                        entityContact.setType(objJson.getString("Type"));
                        entityContact.setSendReportMail(objJson.getString("SendReportMail"));
                        entityContact.setObjectContact(true);
                        entityContacts.add(entityContact);
                    }

                    // Called even when the array is empty, so an entity with no contacts still
                    // reaches onContactRetrieve.
                    inspectionSqlAdapter.saveObjectContactsAndUsers(entityContacts);

                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    if (webServiceCommunicator != null) {
                        webServiceCommunicator.onContactRetrieve();
                    }


                } catch (Exception ex) {

                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }

                    Toast.makeText(context, ErrorMessageBuilder.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", ex), Toast.LENGTH_LONG).show();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A translated message is used when one exists, otherwise the built-in string.
                String errormsg = BaseFunction.translateMessages(context, "msg_ErrorWebService");

                if (errormsg.isEmpty())

                    errormsg = context.getString(R.string.msg_ErrorWebService);

                WebServiceErrorReporter.showWebServiceError(errormsg, error, context, 0);
                if (progressDialog != null) {
                    progressDialog.cancel();
                }


            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };
        // 80 s first timeout, 2 retries and a multiplier of 1 give attempts of 80 s, 160 s and 320
        // s, about 560 s in the worst case.
        getEntityContactsRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2,
                1f));
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(getEntityContactsRequest);
        } else {
            if (progressDialog != null) {
                progressDialog.cancel();
            }

            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        }
    }

    /**
     * Downloads the users assigned to an entity and product. Each role group in the reply lists
     * its users, and every user is saved as a non-object contact.
     */
    private void getEntityUsersList(long entityId, long productId, boolean showProDialog, final InspectionWebServiceCommunicator webServiceCommunicator) {

        String progressMsg = BaseFunction.translateMessages(context, "SC019_msg_RetrieveChecklist");
        if (progressMsg.isEmpty()) {
            progressMsg = context.getResources().getString(R.string.msg_RetrieveChecklist);
        }
        if (webServiceCommunicator != null) {
            if (showProDialog) {
                progressDialog.setMessage(progressMsg);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        StringBuilder sb = new StringBuilder();
        InspectionHelper.appendUrlWithId(entityId, serviceUrl, "GetEntityProductUsersList?entityId=", sb);
        String url = sb.append("&productId=").append(productId).toString()
                .replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");


        Log.i("Entity Users URL", url);
        StringRequest getEntityUsersRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Log.i("Entity Users Response", response);
                try {
                    final JSONObject rootJObject = new JSONObject(response);
                    final JSONArray jsonEntityUserArray = rootJObject.getJSONArray("GetEntityProductUsersListResult");
                    final ArrayList<ObjectContacts> entityUsers = new ArrayList<>();
                    for (int i = 0; i < jsonEntityUserArray.length(); i++) {
                        JSONObject objJson = jsonEntityUserArray.getJSONObject(i);
                        // One entry is made per user per role group, so an employee in two roles
                        // is saved twice, once with each role.
                        JSONArray jsonEntityUser = objJson.getJSONArray("Users");
                        for (int j = 0; j < jsonEntityUser.length(); j++) {
                            JSONObject jobj = jsonEntityUser.getJSONObject(j);
                            ObjectContacts entityUser = new ObjectContacts();
                            // Role fields come from the enclosing group and employee fields from
                            // the inner user object.
                            entityUser.setRoleId(objJson.getLong("RoleId"));
                            entityUser.setRoleName(objJson.getString("Role"));
                            entityUser.setValue(jobj.getInt("EmployeeId"));
                            entityUser.setContactName(jobj.getString("EmployeeName"));
                            // The reference id is the requested entityId, not a value from the
                            // response.
                            entityUser.setContactRefId(entityId);
                            entityUser.setMainContact(false);
                            entityUser.setObjectContact(false);
                            entityUsers.add(entityUser);
                        }
                    }

                    // A parse error in any group aborts before this point, so the save is all or
                    // nothing for the response.
                    inspectionSqlAdapter.saveObjectContactsAndUsers(entityUsers);

                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    if (webServiceCommunicator != null) {
                        webServiceCommunicator.onContactRetrieve();
                    }


                } catch (Exception ex) {

                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }

                    Toast.makeText(context, ErrorMessageBuilder.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", ex), Toast.LENGTH_LONG).show();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errormsg = BaseFunction.translateMessages(context, "msg_ErrorWebService");

                if (errormsg.isEmpty())

                    errormsg = context.getString(R.string.msg_ErrorWebService);

                WebServiceErrorReporter.showWebServiceError(errormsg, error, context, 0);
                if (progressDialog != null) {
                    progressDialog.cancel();
                }


            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };
        // Same timing as the contacts request: 80 s, 160 s, 320 s.
        getEntityUsersRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2,
                1f));
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(getEntityUsersRequest);
        } else {
            if (progressDialog != null) {
                progressDialog.cancel();
            }

            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        }
    }

    /**
     * Builds the JSON search body for inspection lists. inspectionFilter may be null, and the
     * user, client and language ids come from MainActivity statics.
     */
    private JSONObject getInspectionFilterParameter(Filter inspectionFilter, long productId, long entityId, long accountId, int pageSize, int pageIndex, long recordCount, String searchType, boolean isIncludeScheduler, int isGroupUsersScheduledList, int isUnScheduledProjectList) {
        JSONObject searchParameterObject = new JSONObject();
        JSONObject searchParameterFilterObject = new JSONObject();
        try {
            SharedPreferences prefs = preferences;
            String firstDateOfSelectedInterval = null;
            String lastDateOfSelectedInterval = null;
            String interval = prefs.getString("DateFilterInterval", "");
            int startValue = prefs.getInt("DateFilterStartvalue", 0);
            int endValue = prefs.getInt("DateFilterEndvalue", 0);

            // Both interval dates are always computed from the saved date-filter preferences. They
            // are used only where the filter has no explicit start or end date, or when no filter
            // is given at all.
            firstDateOfSelectedInterval = BaseFunction.setStartDate(firstDateOfSelectedInterval, interval, startValue, endValue);
            lastDateOfSelectedInterval = BaseFunction.setEndDate(lastDateOfSelectedInterval, interval, startValue, endValue);
            if (inspectionFilter != null) {
                if (inspectionFilter.getStartDate() != null)
                    searchParameterFilterObject.put("StartDate", inspectionFilter.getStartDate());
                else
                    searchParameterFilterObject.put("StartDate", firstDateOfSelectedInterval);
                if (inspectionFilter.getEndDate() != null)
                    searchParameterFilterObject.put("EndDate", inspectionFilter.getEndDate());
                else
                    searchParameterFilterObject.put("EndDate", lastDateOfSelectedInterval);
                if (inspectionFilter.getCommonFilter() != null) {
                    searchParameterFilterObject.put("commonFilter", inspectionFilter.getCommonFilter());
                } else {
                    searchParameterFilterObject.put("commonFilter", "");
                }
                if (inspectionFilter.getObjectsIds() != null) {
                    searchParameterFilterObject.put("objectIds", inspectionFilter.getObjectsIds());
                } else {
                    searchParameterFilterObject.put("objectIds", "");
                }

                if (inspectionFilter.getInspectionStatus() != null) {
                    if (inspectionFilter.getInspectionStatus().size() > 0) {
                        String statusIds = null;
                        for (int i = 0; i < inspectionFilter.getInspectionStatus().size(); i++) {

                            // The status list becomes a quoted, parenthesised list. ["A"] gives
                            // ('A') and ["A","B","C"] gives ('A','B','C'). An empty list is sent
                            // as "".
                            if (inspectionFilter.getInspectionStatus().size() == 1) {
                                statusIds = "('" + inspectionFilter.getInspectionStatus().get(i) + "')";
                            } else {
                                if (i == 0) {
                                    statusIds = "('" + inspectionFilter.getInspectionStatus().get(i) + "','";
                                } else if (i == (inspectionFilter.getInspectionStatus().size()) - 1) {
                                    statusIds += inspectionFilter.getInspectionStatus().get(i) + "')";
                                } else {
                                    statusIds += inspectionFilter.getInspectionStatus().get(i) + "','";
                                }
                            }
                        }
                        searchParameterFilterObject.put("inspectionStatus", statusIds);
                    } else
                        searchParameterFilterObject.put("inspectionStatus", "");
                } else {
                    searchParameterFilterObject.put("inspectionStatus", "");
                }

                if (inspectionFilter.getChecklistsId() != null) {
                    if (inspectionFilter.getChecklistsId().size() > 0) {
                        String checkListIds = null;
                        for (int i = 0; i < inspectionFilter.getChecklistsId().size(); i++) {

                            // Checklist ids are joined with commas and no quotes or brackets.
                            // ["4","7","9"] gives 4,7,9 and a single id is sent as is.
                            if (inspectionFilter.getChecklistsId().size() == 1) {
                                checkListIds = inspectionFilter.getChecklistsId().get(i);
                            } else {
                                if (i == 0) {
                                    checkListIds = inspectionFilter.getChecklistsId().get(i) + ",";
                                } else if (i == (inspectionFilter.getChecklistsId().size()) - 1) {
                                    checkListIds += inspectionFilter.getChecklistsId().get(i);
                                } else {
                                    checkListIds += inspectionFilter.getChecklistsId().get(i) + ",";
                                }
                            }
                        }
                        searchParameterFilterObject.put("checklistID", checkListIds);
                    } else
                        searchParameterFilterObject.put("checklistID", "");
                } else {
                    searchParameterFilterObject.put("checklistID", "");
                }

                searchParameterFilterObject.put("isShowClosedInspection", inspectionFilter.getIsShowClosedInspection());
                searchParameterFilterObject.put("isViewAllInspections", inspectionFilter.getIsViewAllInspection());
            } else {
                // With no filter, closed and view-all flags go out as the string "0", while the
                // filter branch sends whatever getIsShowClosedInspection and
                // getIsViewAllInspection return.
                searchParameterFilterObject.put("StartDate", firstDateOfSelectedInterval);
                searchParameterFilterObject.put("EndDate", lastDateOfSelectedInterval);
                searchParameterFilterObject.put("commonFilter", "");
                searchParameterFilterObject.put("isShowClosedInspection", "0");
                searchParameterFilterObject.put("isViewAllInspections", "0");
                searchParameterFilterObject.put("inspectionStatus", "");
                searchParameterFilterObject.put("checklistID", "");
            }

            if (productId == 0) {
                // With org.json, putting a null value removes the key, so a zero productId leaves
                // productID out of the filter entirely instead of sending 0.
                searchParameterFilterObject.put("productID", null);
            } else
                searchParameterFilterObject.put("productID", productId);

            searchParameterObject.put("clientId", MainActivity.ENTERPRISE_ID);
            searchParameterObject.put("languageId", MainActivity.LANGUAGE_ID);
            searchParameterObject.put("verticalId", MainActivity.VERTICAL_ID);

            searchParameterObject.put("userID", MainActivity.ACTIVE_USER_ID);
            searchParameterObject.put("inspectorID", MainActivity.ACTIVE_USER_ID);

            searchParameterObject.put("entityID", entityId);
            searchParameterObject.put("establishmentID", accountId);
            searchParameterObject.put("pageSize", pageSize);
            searchParameterObject.put("pageIndex", pageIndex);
            searchParameterObject.put("isGroupUsersScheduledList", isGroupUsersScheduledList);
            searchParameterObject.put("isUnScheduledProjectList", isUnScheduledProjectList);
            // searchType must be non-null. myInspections is added only for "Bulk" and is otherwise
            // absent rather than false.
            if (searchType.equals("Bulk")) {
                searchParameterObject.put("myInspections", true);
            }
            searchParameterObject.put("recordCount", recordCount);
            searchParameterObject.put("attributesFamilyId", MainActivity.ATTRIBUTE_FAMILY_ID);
            searchParameterObject.put("inspectionFilters", searchParameterFilterObject);
            Log.i("Input", searchParameterObject.toString());
        } catch (JSONException exceptionGetSchedulesParameter) {
        }
        return searchParameterObject;
    }

    /**
     * Fetches users for one object, stores them as non-main, non-object contacts under objectId,
     * then notifies the communicator.
     */
    private void getObjectUsersList(final int objectId, final InspectionWebServiceCommunicator inspectionCommunicator) {
        String checkListResponse = BaseFunction.translateMessages(context, "SC019_msg_RetrieveChecklist");
        if (checkListResponse.isEmpty())
            checkListResponse = context.getResources().getString(R.string.msg_RetrieveChecklist);

        progressDialog.setMessage(checkListResponse);
        progressDialog.setCancelable(false);
        progressDialog.show();
        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // Only page 0 with a page size of 100 is requested, and no further pages are fetched here.
        String url = serviceUrl + "GetUsersByObjectId?clientId=" + MainActivity.ENTERPRISE_ID + "&objectId=" + objectId + "&filterCondition=&pageSize=100&pageIndex=0&recordCount=0";

        Log.i("ObjectUsers URL", url);

        Request postTrade = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("ObjectUsers Response", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("GetUsersByObjectIdResult");
                    ArrayList<ObjectContacts> users = new ArrayList<ObjectContacts>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject userjsonObject = jsonArray.getJSONObject(i);
                        ObjectContacts objectUser = new ObjectContacts();
                        objectUser.setContactName(userjsonObject.getString("Description"));
                        // The email field is filled from the Attributes value of each user, not
                        // from a field named for email.
                        objectUser.setEmail(userjsonObject.getString("Attributes"));
                        objectUser.setMainContact(false);
                        objectUser.setTelephone(userjsonObject.getString("Telephone"));
                        objectUser.setValue(userjsonObject.getInt("Value"));
                        objectUser.setContactRefId(objectId);
                        objectUser.setObjectContact(false);
                        users.add(objectUser);
                    }
                    // Users are stored before onContactRetrieve is called, so the callback runs
                    // after the save has finished.
                    inspectionSqlAdapter.saveObjectContactsAndUsers(users);
                    inspectionCommunicator.onContactRetrieve();
                    progressDialog.cancel();
                } catch (Exception e) {
                    // Any exception lands here, including ones thrown by the save or by the
                    // callback, and the dialog is always cancelled.
                    progressDialog.cancel();
                    Toast.makeText(context, InspectionStatusHelper.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String somethingWent = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                if (somethingWent.isEmpty())
                    somethingWent = context.getString(R.string.msg_ErrorWebService);
                CompleteScreenHelper.showErrorToast(somethingWent, error, context, Toast.LENGTH_SHORT);
                progressDialog.cancel();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The token is read from preferences on each call, so a refreshed token applies
                // without rebuilding the request. When no token is saved the header is an empty
                // string.
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }

        };
        // Volley adds timeout times the multiplier after each retry. With a multiplier of 1.0 the
        // attempts wait 80 s, 160 s and 320 s, so a request can take about 560 s before the error
        // listener fires.
        postTrade.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));
        // Without a network connection the request is never queued, so none of the response or
        // error listeners above run for this call.
        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(postTrade);
        }
    }

    // Requests the next checklist page until all configurations have been downloaded
    private void onLoopChecklist(final String filterMode, final int level, int pageIndex, final int moduleId, final ProgressDialog progressDialog, final List<ChecklistConfiguration> checkedConfiguration, final InspectionCheckListCommunicator inspectionCheckListCommunicator) {
        // A downloaded page is acted on below. A page that ends the download early (a null
        // result, an empty array or a failed parse) is handed to the caller as it comes. The other
        // communicator methods are left empty because this loop never reports through them.
        getChecklistConfiguration(filterMode, level, pageIndex, moduleId, progressDialog, checkedConfiguration, new InspectionCheckListCommunicator() {
            @Override
            public void onChecklistConfigurationListReturned(List<ChecklistConfiguration> checkedConfiguration, int total) {
                inspectionCheckListCommunicator.onChecklistConfigurationListReturned(checkedConfiguration, total);
            }

            @Override
            public void onCheckListCount(List<Levels> existingLevels, List<ChecklistConfiguration> distinctCheckListCriteriaArrayList, int totalLevelCount, int pageCount, int page) {

            }

            @Override
            public void onDownloadedChecklistConfigurationReturned(final List<ChecklistConfiguration> downloadedChecklist, final int totalCount, int pageNumber) {
                StringHelper.logWithValue(totalCount, "onCreateCheckClientRequest:", "InspectionWebServices");
                // progressDialog may be null here, so every use is guarded. The maximum is reset
                // from each page's totalCount.
                if (null != progressDialog)
                    progressDialog.setMax(totalCount);
                // Paging continues only while the accumulated list is shorter than totalCount. The
                // list passed on already holds every earlier page, so its size is the overall
                // progress, for example 40 of 120.
                if (downloadedChecklist.size() < totalCount) {
                    if (null != progressDialog)
                        progressDialog.setProgress(downloadedChecklist.size());
                    InspectionWebServices.triggerChecklistLoop(InspectionWebServices.this, filterMode, level, pageNumber, moduleId, progressDialog, downloadedChecklist, inspectionCheckListCommunicator);
                } else {
                    if (null != progressDialog)
                        progressDialog.setProgress(downloadedChecklist.size());
                    // new Handler() binds to the looper of the thread running this callback. The
                    // final list is handed to the caller's communicator no sooner than 100 ms
                    // after the last page arrives.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            inspectionCheckListCommunicator.onChecklistConfigurationListReturned(downloadedChecklist, totalCount);
                        }
                    }, 100);

                }
            }

            @Override
            public void onGetChecklistSyncValueReturned(String Message) {

            }

            @Override
            public void onDownloadedFormulaConfigurationReturned(List<FormulaHeader> downloadedFormula, int totalCount, int pageNumber) {

            }
        });

    }
    private String setDate(int year, int monthOfYear, int dayOfMonth){

        // The four branches cover every combination of a month below 9 and a day of 9 or less.
        // Calendar.MONTH is zero-based, so below 9 means January to September.
        return ((monthOfYear < 9) && (dayOfMonth <= 9))
                ? InspectionHelper.buildDateText(monthOfYear, 1, StringHelper.intBetween(dayOfMonth, "0", "/0"), "/", year)
                : (monthOfYear < 9)
                ? InspectionHelper.buildDateText(monthOfYear, 1, StringHelper.intWithSuffix(dayOfMonth, "/0"), "/", year)
                : (dayOfMonth <= 9)
                ? InspectionHelper.buildDateText(monthOfYear, 1, StringHelper.intBetween(dayOfMonth, "0", "/"), "/", year)
                : InspectionHelper.buildDateText(monthOfYear, 1, StringHelper.intWithSuffix(dayOfMonth, "/"), "/", year);

    }

    public void AcceptAllBulkApprovalActivities(long selectedScheduleStatusId, final String selectedScheduleStatus, final String remarksString, String signaturePath, List<MyTask> myTasks, String cancelUpdate, final SubInspectionCommunicator subInspectionCommunicator){
        progressDialog.setMessage(cancelUpdate);
        progressDialog.show();

        this.inspectionCommunicator = inspectionCommunicator;

        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);


        // serviceUrl is a shared field, and this line rewrites it to the V1 endpoint.
        // GetAllPreviousInspectionsReport rewrites it back, so each method must choose its variant
        // before building its URL, or it inherits whatever the last call left.
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");


        String url = StringHelper.appendAndGet(new StringBuilder(), serviceUrl, "AcceptRejectBulkApproval");

        JSONArray jsArray = new JSONArray();

        // Each task contributes one {ActivityID, scheduleID} pair. A task whose values fail to go
        // into the JSON is left out, and the rest are still sent.
        for (int activityKey = 0; activityKey < myTasks.size(); activityKey++) {
            try {
                JSONObject jsActivityIdsObject = new JSONObject();
                jsActivityIdsObject.put("ActivityID", myTasks.get(activityKey).getActivityId());
                jsActivityIdsObject.put("scheduleID", myTasks.get(activityKey).getScheduleId());
                jsArray.put(jsActivityIdsObject);
            } catch (Exception ignored) {}
        }

        // Only today's year, month and day are used. The time of day is dropped and later parsed
        // back as midnight.
        Calendar today = Calendar.getInstance();
        String s = setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("userId", MainActivity.ACTIVE_USER_ID);
            jsonBody.put("observation", remarksString);
            jsonBody.put("signature",signaturePath );
            jsonBody.put("statusCode", selectedScheduleStatus);
            jsonBody.put("activityDetails", jsArray);
            if (s != null) {
                String finalDate = null;

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                Date d = sdf.parse(s);
                // The date is sent in the form /Date(milliseconds since epoch)/, taken as midnight
                // in the device's default time zone because sdf has no explicit zone.
                finalDate = "/Date(" + d.getTime() + ")/";
                jsonBody.put("inspectionDate", finalDate);
            } else {
                // When setDate returns null the literal /Date()/ is sent with no milliseconds.
                jsonBody.put("inspectionDate", "/Date()/");
            }
        } catch(JSONException | ParseException exception){}

        Log.d("BulkSerices", "BulkUpload Response url" + url);
        Log.d("Input Values", "Input" + jsonBody);

        Request postResponse = new JsonObjectRequest(Request.Method.POST, url, jsonBody, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONObject jsonResponse = new JSONObject(response.toString());
                    Log.d("BulkSerices", "BulkUpload Response:" + jsonResponse);

                    // ErrorCode is checked first, so a response carrying both ErrorCode and a
                    // result is treated as a failure. The Message field must be present, or the
                    // catch below handles it.
                    if(jsonResponse.has("ErrorCode")){
                        progressDialog.cancel();

                        Toast.makeText(context, jsonResponse.get("Message").toString(), Toast.LENGTH_LONG).show();
                        subInspectionCommunicator.onSubInspectionRetrieved(null, 0, false , "");

                    }else if(jsonResponse.has("AcceptRejectBulkApprovalResult")){
                        progressDialog.cancel();

                        String statusResult = jsonResponse.getString("AcceptRejectBulkApprovalResult");
                        // Success is reported only through the boolean argument. The list is null
                        // and the count is 0 in every outcome of this call.
                        subInspectionCommunicator.onSubInspectionRetrieved(null, 0, true , "");
                    }

                } catch (JSONException exJSONErrorVolley) {
                    progressDialog.cancel();

                    Toast.makeText(context, InspectionHelper.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", exJSONErrorVolley), Toast.LENGTH_LONG).show();
                    subInspectionCommunicator.onSubInspectionRetrieved(null, 0, false , "");
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                String somethingWent = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                if (somethingWent.isEmpty())
                    somethingWent = context.getString(R.string.msg_ErrorWebService);
                CompleteScreenHelper.showErrorToast(somethingWent,error, context, Toast.LENGTH_SHORT);
            }
        })
        {
            @Override
            public String getBodyContentType()
            {
                return "application/json" ;
            }
            @Override
            public Map<String, String> getHeaders()
            {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization",preferences.getString("Token",""));
                return headers;
            }
        };
        postResponse.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));
        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        }
       else
            requestQueue.add(postResponse);

    }

    public void GetAllPreviousInspectionsReport(int userId, int productId, int scheduleId, int checklistId, boolean isAllChecklist, boolean isAllInspector, int pageIndex, int pageSize, int recordCount,GetAllPreviousInspectionsReportCommunicator getAllPreviousInspectionsReportCommunicator){
        this.previousInspectionsReportCommunicator = getAllPreviousInspectionsReportCommunicator;
        progressDialog.setMessage("Loading");
        progressDialog.show();
        ArrayList<PreviousInspectionsdata> previousInspectionsdata = new ArrayList<>();

        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);


        // This reverses the V1 rewrite made by AcceptAllBulkApprovalActivities, so this call
        // always targets the non-V1 service whichever method ran before.
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        String url = InspectionHelper.appendToUrl(new StringBuilder(), serviceUrl, "GetAllPreviousInspectionsReport", "URL");

        JSONObject jsGetAllPreviousInspectionsReport = new JSONObject();
        try {
            jsGetAllPreviousInspectionsReport.put("userId", userId);
            jsGetAllPreviousInspectionsReport.put("productId", productId);
            jsGetAllPreviousInspectionsReport.put("scheduleId", scheduleId);
            jsGetAllPreviousInspectionsReport.put("checklistId", checklistId);
            jsGetAllPreviousInspectionsReport.put("isAllChecklist", isAllChecklist);
            jsGetAllPreviousInspectionsReport.put("isAllInspector", isAllInspector);
            jsGetAllPreviousInspectionsReport.put("pageIndex", pageIndex);
            jsGetAllPreviousInspectionsReport.put("pageSize", pageSize);
            jsGetAllPreviousInspectionsReport.put("recordCount", recordCount);
        }catch (Exception exception){
        }
        Log.i("URL", String.valueOf(jsGetAllPreviousInspectionsReport));
        Request postAllPreviousInspectionsReport = new JsonObjectRequest(Request.Method.POST, url, jsGetAllPreviousInspectionsReport, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // The dialog is cancelled before parsing, so both a parsed list and a JSON failure
                // leave it closed.
                progressDialog.cancel();
                try {
                    Log.i("Response", String.valueOf(response));
                    String GetAllPreviousInspectionsReportResponse = response.getString("GetAllPreviousInspectionsReportResult");
                // The result field holds the array as a JSON string, so it is read as a string and
                // parsed a second time.
                JSONArray jsonArray = new JSONArray(GetAllPreviousInspectionsReportResponse);
                    ArrayList<PreviousInspectionsdata> allPreviousInspectionList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        PreviousInspectionsdata previousInspectionsdata = new PreviousInspectionsdata();
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        // String.valueOf on a JSON null yields the text "null", so missing values
                        // arrive as that string rather than as Java null.
                        previousInspectionsdata.setInspectionCode(String.valueOf(jsonobject.get("InspectionCode")));
                        // Only the text before the first T is kept, so yyyy-MM-ddTHH:mm:ss becomes
                        // yyyy-MM-dd. A value with no T is kept whole.
                        previousInspectionsdata.setInspectionDate(String.valueOf(jsonobject.get("InspectionDate")).split("T")[0]);
                        previousInspectionsdata.setChecklist(String.valueOf(jsonobject.get("Checklist")));
                        previousInspectionsdata.setEmployeeName(String.valueOf(jsonobject.get("EmployeeName")));
                        previousInspectionsdata.setReportUrl(String.valueOf(jsonobject.get("ReportUrl")));
                        allPreviousInspectionList.add(previousInspectionsdata);
                    }
                    previousInspectionsReportCommunicator.GetAllPreviousInspectionsReportList(allPreviousInspectionList);

                     } catch (JSONException exJSONErrorVolley) {
                      progressDialog.cancel();
                      // On a parse failure or a network error the communicator receives null
                      // rather than an empty list, so it must handle null.
                      previousInspectionsReportCommunicator.GetAllPreviousInspectionsReportList(null);

                      Toast.makeText(context, InspectionHelper.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", exJSONErrorVolley), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.cancel();
                previousInspectionsReportCommunicator.GetAllPreviousInspectionsReportList(null);
                String somethingWent = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                if (somethingWent.isEmpty())
                    somethingWent = context.getString(R.string.msg_ErrorWebService);
                CompleteScreenHelper.showErrorToast(somethingWent, error, context, Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }

        };

        postAllPreviousInspectionsReport.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));
        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(postAllPreviousInspectionsReport);
        }
    }

	/**
	 * Receives the sync-table list. The list is never null when it is produced by
	 * GetSyncTablesListByTableCode.
	 */
	public interface CheckListSyncCommunicator {
		public void GetSyncTablesListsbyTableCode(
				List<ChecklistSyncRefresh> checklistSyncRefreshList);
	}

	/**
	 * Asks the server for the dbRefreshValue of one sync table, using the ids held in
	 * MainActivity. The communicator is called exactly once on every path, with "null" on any
	 * failure or when offline. The progressDialog parameter is only dismissed on the no-network
	 * path.
	 */
	public void GetChecklistSyncStatus(final long referenceID,
			String tableCode, ProgressDialog progressDialog,
			InspectionCheckListCommunicator checkListCommunicator2) {
		// Stored in the field so the listeners below report back to this caller.
		this.checkListCommunicator = checkListCommunicator2;

		serviceUrl = CustomSharedPreference.getStringData(context,
				CustomSharedPreference.SPKey.SERVICE_URL);
		String url = serviceUrl + "GetSyncTablesbyTableCode?clientId="
				+ MainActivity.ENTERPRISE_ID + "&languageId="
				+ MainActivity.LANGUAGE_ID + "&verticalId="
				+ MainActivity.VERTICAL_ID + "&userId="
				+ MainActivity.ACTIVE_USER_ID + "&tableCode=" + tableCode
				+ "&referenceId=" + referenceID;

		Log.i("GetSyncTablesURL", url);

		StringRequest request = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("GetSyncTables Response", response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							String result = (jsonObject
									.getString("GetSyncTablesbyTableCodeResult"));

							// org.json's getString turns a JSON null into the text "null", so that
							// text is the "no result" marker. It is also what every failure path
							// of this method hands to the communicator.
							String dbRefreshValue = "null";
							if (!result.equals("null"))
							{
								jsonObject = new JSONObject(result);
								dbRefreshValue = (jsonObject
										.getString("dbRefreshValue"));
							}
							checkListCommunicator
									.onGetChecklistSyncValueReturned(dbRefreshValue);
						} catch (Exception e) {
							checkListCommunicator
									.onGetChecklistSyncValueReturned("null");

							Toast.makeText(
									context,
									InspectionStatusHelper
											.errorMessage(context,
													R.string.contactAdminstrator,
													new StringBuilder(), "   ",
													e), Toast.LENGTH_LONG)
									.show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						String errmsgtrans = BaseFunction.translateMessages(
								context, "msg_ErrorWebService");
						String errmsg = errmsgtrans.isEmpty() ? context
								.getString(R.string.msg_ErrorWebService)
								: errmsgtrans;

						CompleteScreenHelper.showErrorToast(errmsg, error,
								context, Toast.LENGTH_SHORT);
						checkListCommunicator
								.onGetChecklistSyncValueReturned("null");
					}
				}) {

			@Override
			public String getBodyContentType() {
				return "application/json";
			}

			@Override
			public java.util.Map<String, String> getHeaders()
					throws com.android.volley.AuthFailureError {

				java.util.HashMap<String, String> headers = new java.util.HashMap<String, String>();
				headers.put("Authorization",
						preferences.getString("Token", ""));
				return headers;
			}

		};

		// Timeout 80 seconds, 2 retries
		request.setRetryPolicy(new DefaultRetryPolicy(80000,
				2,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// With DEFAULT_BACKOFF_MULT (1f), Volley doubles the timeout on each retry. Three attempts
		// at 80 s, 160 s and 320 s can take up to 560 s before the error listener runs.
		if (BaseFunction.checkNetworkConnection(context)) {
			requestQueue.add(request);
		} else {
			// This dismisses the dialog passed in as a parameter, which shadows the progressDialog
			// field.
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			// no connection: show the no-internet message
			InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
			checkListCommunicator.onGetChecklistSyncValueReturned("null");
		}
	}

	// Reading the checklist Sync Table Value
	public void GetChecklistSyncTableValue(long profileID,
			long enterpriseID, long verticalID, long languageID,
			final int referenceID, final boolean isProgressBarRequired,
			String tableCode,
			final InspectionWebServiceCommunicator communicator) {

		// The message falls back to the bundled string resource when no translation is found.
		if (isProgressBarRequired) {
			String progressMsgTrans = BaseFunction.translateMessages(context,
					"SC019_msg_RetrieveChecklist");
			String progressMsg = progressMsgTrans.isEmpty() ? context.getResources()
					.getString(R.string.msg_RetrieveChecklist)
					: progressMsgTrans;
			progressDialog.setMessage(progressMsg);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		inspectionCommunicator = communicator;
		serviceUrl = CustomSharedPreference.getStringData(context,
				CustomSharedPreference.SPKey.SERVICE_URL);

		StringBuilder urlBuilder = new StringBuilder();
		InspectionHelper.appendUrlWithId(enterpriseID, serviceUrl,
				"GetSyncTablesbyTableCode?clientId=", urlBuilder);
		StringHelper.appendLongBetween(languageID, "&languageId=",
				"&verticalId=", urlBuilder);
		urlBuilder.append(verticalID);
		StringHelper.appendLongBetween(profileID, "&userId=",
				"&tableCode=", urlBuilder);
		String mURL = urlBuilder.append(tableCode)
				.append("&referenceId=").append(referenceID).toString();

		Log.i("GetSyncTablesURL", mURL);

		StringRequest writingRequest = new StringRequest(
				com.android.volley.Request.Method.GET, mURL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("GetSyncTables Response", response);
						try {
							JSONObject jsonObject = new JSONObject(response);

							String result = (jsonObject
									.getString("GetSyncTablesbyTableCodeResult"));

							String chkSyncTableValueStr = "null";
							if (!result.equals("null")) {
								jsonObject = new JSONObject(result);
								chkSyncTableValueStr = (jsonObject
										.getString("dbRefreshValue"));
							}

							// Cancelled only when this call showed it.
							if (isProgressBarRequired) {

								progressDialog.cancel();

							}
							communicator
									.onGetChecklistSyncTableValueReturned(chkSyncTableValueStr);
						} catch (Exception e) {

							if (isProgressBarRequired) {

								progressDialog.cancel();

							}
							// The online variant reports failure as "", while a missing result
							// comes back as "null". Callers can tell these apart, so keep the two
							// values distinct.
							communicator.onGetChecklistSyncTableValueReturned("");

							Toast.makeText(
									context,
									InspectionStatusHelper
											.errorMessage(context,
													R.string.contactAdminstrator,
													new StringBuilder(), "   ",
													e), Toast.LENGTH_LONG)
									.show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						String errmsgtrans = BaseFunction.translateMessages(
								context, "msg_ErrorWebService");
						String errmsg = errmsgtrans.isEmpty() ? context
								.getString(R.string.msg_ErrorWebService)
								: errmsgtrans;

						CompleteScreenHelper.showErrorToast(errmsg, error,
								context, Toast.LENGTH_SHORT);

						if (isProgressBarRequired) {

							progressDialog.cancel();

						}
						communicator.onGetChecklistSyncTableValueReturned("");
					}
				}) {
			@Override
			public String getBodyContentType() {
				return "application/json";
			}

			@Override
			public java.util.Map<String, String> getHeaders()
					throws com.android.volley.AuthFailureError {

				java.util.HashMap<String, String> headers = new java.util.HashMap<String, String>();
				headers.put("Authorization",
						preferences.getString("Token", ""));
				return headers;
			}
		};

		// Timeout 80 seconds, 2 retries
		writingRequest.setRetryPolicy(new DefaultRetryPolicy(80000,
				2,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		if (BaseFunction.checkNetworkConnection(context)) {
			requestQueue.add(writingRequest);
		} else {
			if (isProgressBarRequired) {

				progressDialog.cancel();

			}
			String toastMsg = BaseFunction.noInternetMsg(context);
			Toast.makeText(context, toastMsg, Toast.LENGTH_LONG).show();
			communicator.onGetChecklistSyncTableValueReturned("");
		}

	}

	/**
	 * Same request as GetChecklistSyncTableValue, but no progress dialog is shown and failures are
	 * reported as a Java null.
	 */
	public void GetChecklistSyncTableValueOffline(long profileID,
			long enterpriseID, long verticalID, long languageID,
			final int referenceID, final boolean isProgressBarRequired,
			String tableCode,
			final InspectionWebServiceCommunicator communicator) {

		inspectionCommunicator = communicator;
		serviceUrl = CustomSharedPreference.getStringData(context,
				CustomSharedPreference.SPKey.SERVICE_URL);

		StringBuilder urlBuilder = new StringBuilder();
		InspectionHelper.appendUrlWithId(enterpriseID, serviceUrl,
				"GetSyncTablesbyTableCode?clientId=", urlBuilder);
		StringHelper.appendLongBetween(languageID, "&languageId=",
				"&verticalId=", urlBuilder);
		urlBuilder.append(verticalID);
		StringHelper.appendLongBetween(profileID, "&userId=",
				"&tableCode=", urlBuilder);
		String mURL = urlBuilder.append(tableCode)
				.append("&referenceId=").append(referenceID).toString();

		Log.i("GetSyncTablesURL", mURL);

		StringRequest writingRequest = new StringRequest(
				com.android.volley.Request.Method.GET, mURL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("GetSyncTables Response", response);
						try {
							JSONObject jsonObject = new JSONObject(response);

							String result = (jsonObject
									.getString("GetSyncTablesbyTableCodeResult"));

							String chkSyncTableValueStr = "null";
							if (!result.equals("null")) {
								jsonObject = new JSONObject(result);
								chkSyncTableValueStr = (jsonObject
										.getString("dbRefreshValue"));
							}
							communicator
									.onGetChecklistSyncTableValueReturned(chkSyncTableValueStr);
						} catch (Exception e) {
							// This offline variant reports failure as a Java null, unlike the ""
							// used by GetChecklistSyncTableValue. A missing result still comes
							// back as the text "null".
							communicator.onGetChecklistSyncTableValueReturned(null);

							Toast.makeText(
									context,
									InspectionStatusHelper
											.errorMessage(context,
													R.string.contactAdminstrator,
													new StringBuilder(), "   ",
													e), Toast.LENGTH_LONG)
									.show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						String errmsgtrans = BaseFunction.translateMessages(
								context, "msg_ErrorWebService");
						String errmsg = errmsgtrans.isEmpty() ? context
								.getString(R.string.msg_ErrorWebService)
								: errmsgtrans;

						CompleteScreenHelper.showErrorToast(errmsg, error,
								context, Toast.LENGTH_SHORT);
						communicator.onGetChecklistSyncTableValueReturned(null);
					}
				}) {
			@Override
			public String getBodyContentType() {
				return "application/json";
			}

			@Override
			public java.util.Map<String, String> getHeaders()
					throws com.android.volley.AuthFailureError {

				java.util.HashMap<String, String> headers = new java.util.HashMap<String, String>();
				headers.put("Authorization",
						preferences.getString("Token", ""));
				return headers;
			}
		};

		// Timeout 80 seconds, 2 retries
		writingRequest.setRetryPolicy(new DefaultRetryPolicy(80000,
				2,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		if (BaseFunction.checkNetworkConnection(context)) {
			requestQueue.add(writingRequest);
		} else {
			String toastMsg = BaseFunction.noInternetMsg(context);
			Toast.makeText(context, toastMsg, Toast.LENGTH_LONG).show();
			communicator.onGetChecklistSyncTableValueReturned(null);
		}

	}

	// Get Sync Tables List by Table Code
	public void GetSyncTablesListByTableCode(String tableCode,
			final CheckListSyncCommunicator communicator) {

		serviceUrl = CustomSharedPreference.getStringData(context,
				CustomSharedPreference.SPKey.SERVICE_URL);
		// The rewrite to the non-V1 endpoint is stored in the shared serviceUrl field. Methods
		// that reload only when the field is empty will reuse this rewritten address.
		serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc",
				"ProInspectorJson.svc");
		String mURL = serviceUrl + "GetSyncTablesListByTableCode?clientId="
				+ MainActivity.ENTERPRISE_ID + "&languageId="
				+ MainActivity.LANGUAGE_ID + "&verticalId="
				+ MainActivity.VERTICAL_ID + "&userId="
				+ MainActivity.ACTIVE_USER_ID + "&tableCode=" + tableCode;

		Log.i("GetSyncTablesListURL", mURL);

		StringRequest writingRequest = new StringRequest(
				com.android.volley.Request.Method.GET, mURL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("GetSyncTablesListRes", response);
						try {
							JSONObject jsonObject = new JSONObject(response);

							// The check ignores case, so "NULL" is also treated as no result.
							if (!(jsonObject
									.getString("GetSyncTablesListByTableCodeResult"))
									.equalsIgnoreCase("null")) {
								Gson gson = new GsonBuilder().create();

								// Gson maps the whole response object, not just the result field,
								// onto GetSyncTablesList. The result list is then read through its
								// getter.
								GetSyncTablesList getSyncTablesLists = gson
										.fromJson(
												jsonObject.toString(),
												GetSyncTablesList.class);

								communicator
										.GetSyncTablesListsbyTableCode(getSyncTablesLists
												.getGetSyncTablesListByTableCodeResult());
							} else {
								// An empty list rather than null, so callers can iterate without a
								// null check.
								communicator
										.GetSyncTablesListsbyTableCode(new ArrayList<ChecklistSyncRefresh>());
							}

						} catch (Exception e) {
							communicator
									.GetSyncTablesListsbyTableCode(new ArrayList<ChecklistSyncRefresh>());
							Toast.makeText(
									context,
									InspectionStatusHelper
											.errorMessage(context,
													R.string.contactAdminstrator,
													new StringBuilder(), "   ",
													e), Toast.LENGTH_LONG)
									.show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						String errmsgtrans = BaseFunction.translateMessages(
								context, "msg_ErrorWebService");
						String errmsg = errmsgtrans.isEmpty() ? context
								.getString(R.string.msg_ErrorWebService)
								: errmsgtrans;

						// Unlike the other methods, the raw VolleyError text is appended directly
						// to the toast here.
						Toast.makeText(context, errmsg + error,
								Toast.LENGTH_SHORT).show();
						List<ChecklistSyncRefresh> checklistSyncRefreshList = new ArrayList<ChecklistSyncRefresh>();
						communicator
								.GetSyncTablesListsbyTableCode(checklistSyncRefreshList);
					}
				}) {
			@Override
			public String getBodyContentType() {
				return "application/json";
			}

			@Override
			public java.util.Map<String, String> getHeaders()
					throws com.android.volley.AuthFailureError {

				java.util.HashMap<String, String> headers = new java.util.HashMap<String, String>();
				headers.put("Authorization",
						preferences.getString("Token", ""));
				return headers;
			}
		};

		// Timeout 80 seconds, 2 retries
		writingRequest.setRetryPolicy(new DefaultRetryPolicy(80000,
				2,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		if (BaseFunction.checkNetworkConnection(context)) {
			requestQueue.add(writingRequest);
		} else {
			String toastMsg = BaseFunction.noInternetMsg(context);
			Toast.makeText(context, toastMsg, Toast.LENGTH_LONG).show();
			communicator.GetSyncTablesListsbyTableCode(new ArrayList<ChecklistSyncRefresh>());
		}

	}

    /**
     * Posts a schedule acceptance decision as a JSON body. The progress dialog is shown only when
     * msgLoaderText is non-empty. The communicator gets true or false from the server result,
     * false on errors, and nothing when only a Description is returned.
     */
    public void ScheduleForAcceptance(String msgLoaderText, long projectId, int acceptanceStatus, String comments, String rescheduleDate, String message, SendForScheduleAcceptanceCommunicator communicator) {
        scheduleAcceptanceCommunicator = communicator;
        if (!msgLoaderText.isEmpty()) {
            progressDialog.setMessage(msgLoaderText);
            progressDialog.show();
        }

        // serviceUrl must already be non-null here. It is reloaded only when empty, so a value
        // left by an earlier call is reused, including one already rewritten.
        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // Forces the V1 endpoint. The result stays in serviceUrl for later calls that do not
        // reload it.
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        String url = InspectionHelper.appendToUrl(new StringBuilder(), serviceUrl, "SendForScheduleAcceptance", "URL check Schedule");

        JSONObject sendForScheduletAcceptance_Object = new JSONObject();
        try {
            // The client, language, vertical and user ids come from MainActivity statics, not from
            // the arguments.
            sendForScheduletAcceptance_Object.put("clientId", MainActivity.ENTERPRISE_ID);
            sendForScheduletAcceptance_Object.put("languageId", MainActivity.LANGUAGE_ID);
            sendForScheduletAcceptance_Object.put("verticalId", MainActivity.VERTICAL_ID);
            sendForScheduletAcceptance_Object.put("userId", MainActivity.ACTIVE_USER_ID);
            sendForScheduletAcceptance_Object.put("projectId", projectId);
            sendForScheduletAcceptance_Object.put("acceptanceState", acceptanceStatus);
            sendForScheduletAcceptance_Object.put("observation", comments);
            // rescheduleDate is combined with a fixed time of "06:00" before sending. When it is
            // null, org.json's put with a null value removes the key, so the field is left out of
            // the body.
            if (rescheduleDate != null) {
                sendForScheduletAcceptance_Object.put("rescheduleDate", dateTime(rescheduleDate, "06:00"));
            } else {
                sendForScheduletAcceptance_Object.put("rescheduleDate", rescheduleDate);
            }
            sendForScheduletAcceptance_Object.put("errorMessage", message);
        } catch (Exception e) {
            // the request is sent with the fields set so far
        }

        JsonObjectRequest writingRequest = new JsonObjectRequest(
                com.android.volley.Request.Method.POST, url,
                sendForScheduletAcceptance_Object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is cancelled on every response, even when msgLoaderText was
                        // empty and it was never shown.
                        progressDialog.cancel();
                        try {
                            if (response.has("SendForScheduleAcceptanceResult")) {
                                boolean isSendForScheduletAcceptance_WS_Success = response.getBoolean("SendForScheduleAcceptanceResult");
                                scheduleAcceptanceCommunicator.SendForScheduleAcceptance(isSendForScheduletAcceptance_WS_Success);
                            } else if (response.has("Description")) {
                                Toast.makeText(context, response.getString("Description"), Toast.LENGTH_LONG).show();
                            } else {
                                scheduleAcceptanceCommunicator.SendForScheduleAcceptance(false);
                            }
                        } catch (JSONException e) {
                            // Only JSONException is caught. getBoolean throws it when the result
                            // is not a boolean or the text "true"/"false", and that counts as a
                            // failure.
                            progressDialog.cancel();
                            scheduleAcceptanceCommunicator.SendForScheduleAcceptance(false);
                            String strErrMsg = InspectionHelper.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e);
                            Toast.makeText(context, strErrMsg, Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }, new Response.ErrorListener()

        {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is closed before the communicator is notified of the failure.
                progressDialog.cancel();
                scheduleAcceptanceCommunicator.SendForScheduleAcceptance(false);
                String errmsgtrans = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                String errmsg = errmsgtrans.isEmpty() ? context
                        .getString(R.string.msg_ErrorWebService) : errmsgtrans;

                CompleteScreenHelper.showErrorToast(errmsg, error, context, Toast.LENGTH_SHORT);
            }
        }

        ) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public java.util.Map<String, String> getHeaders()
                    throws com.android.volley.AuthFailureError {

                java.util.HashMap<String, String> params = new java.util.HashMap<>();
                params.put("Authorization",
                        preferences.getString("Token", ""));
                return params;
            }
        };

        // Timeout 80 seconds, 2 retries
        writingRequest.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(writingRequest);
        } else {
            // no connection: close the dialog and show the no-internet message
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        }
    }

	// Sending Offline Email
	public void SendOfflineEmailNotifications(
			final TaskNotifications taskNotification, long scheduleID,
			String mailTo, String mailCC, String mailSubject, String mailBody,
			final InspectionWebServiceCommunicator communicator)
			throws UnsupportedEncodingException {
		inspectionCommunicator = communicator;

		// Reuses whatever serviceUrl is already set, which may be the V1 or the non-V1 form left
		// by an earlier call.
		if (serviceUrl.isEmpty())
			serviceUrl = CustomSharedPreference.getStringData(context,
					CustomSharedPreference.SPKey.SERVICE_URL);

		StringBuilder urlBuilder = new StringBuilder();
		InspectionHelper.appendUrlWithId(scheduleID, serviceUrl,
				"SendEmail?scheduleId=", urlBuilder);
		StringHelper.append(urlBuilder,
				"&mailTo=", mailTo, "&mailCC=", mailCC);
		String mURL = urlBuilder.append("&mailSubject=")
				.append(URLEncoder.encode(mailSubject, "UTF-8"))
				.append("&strmailbody=")
				.append(URLEncoder.encode(mailBody, "UTF-8"))
				.append("&errorCode=0").toString();

		Log.i("SendEmailURL", mURL);

		StringRequest writingRequest = new StringRequest(
				com.android.volley.Request.Method.GET, mURL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("SendEmail Response", response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							// The notification is marked mail-synced and saved only when the
							// result is exactly the text "true". Any other value leaves its stored
							// state unchanged.
							if (jsonObject.getString("SendEmailResult").equals(
									"true")) {
								taskNotification.setMailSync(true);
								inspectionSqlAdapter
										.updateNotification(taskNotification);
							}
						} catch (Exception e) {

							Toast.makeText(
									context,
									InspectionStatusHelper
											.errorMessage(context,
													R.string.contactAdminstrator,
													new StringBuilder(), "   ",
													e), Toast.LENGTH_LONG)
									.show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						String errmsgtrans = BaseFunction.translateMessages(
								context, "msg_ErrorWebService");
						String errmsg = errmsgtrans.isEmpty() ? context
								.getString(R.string.msg_ErrorWebService)
								: errmsgtrans;

						CompleteScreenHelper.showErrorToast(errmsg, error,
								context, Toast.LENGTH_SHORT);

					}
				}) {

			@Override
			public String getBodyContentType() {
				return "application/json";
			}

			@Override
			public java.util.Map<String, String> getHeaders()
					throws com.android.volley.AuthFailureError {

				java.util.HashMap<String, String> headers = new java.util.HashMap<String, String>();
				headers.put("Authorization",
						preferences.getString("Token", ""));
				return headers;
			}
		};

		// Timeout 80 seconds, 2 retries
		writingRequest.setRetryPolicy(new DefaultRetryPolicy(80000,
				2,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		if (BaseFunction.checkNetworkConnection(context)) {
			requestQueue.add(writingRequest);
		} else {
			// no connection: close the dialog and show the no-internet message
			InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
		}
	}


    /**
     * The second argument of onCancelInspectionSuccess is the parent schedule id. It is nonzero
     * only when cancelSubInspection received one from the server.
     */
    public interface CancelInspectionCommunicator {
        public void onCancelInspectionSuccess(boolean isCancelled, long agendamentorId);
        void onApprovedRejectedInspection(boolean isSuccess);

        void onGetInspectionDeatis(CancelInspection objInspection);
    }

    public interface InspectinReviewAllCommunicator {
        void onAcceptRejectReturned();

        void onInsertedReviewAll(long ProjectReviewId);

        void onReviewLevelReturned(List<WorkflowExecutionDetails> arrActivityList, int nextLevelId);
    }


    /**
     * Sends one SMS through the SendSMSToDestination GET endpoint. The mail fields are sent empty,
     * and only the SMS text is URL-encoded.
     */
    public void SendOfflineSMSNotifications(final TaskNotifications taskNotifications, String MobileNumber, String SMSMessage, InspectionWebServiceCommunicator inspectionWebServiceCommunicator) throws UnsupportedEncodingException {
        inspectionCommunicator = inspectionWebServiceCommunicator;
        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey
                    .SERVICE_URL);

        String urlCredentialValidation = serviceUrl + "SendSMSToDestination?" +
                "mailFrom=" +
                "&mailTo=" + MobileNumber +
                "&mailCC=" +
                "&mailBcc=" +
                "&subject=" +
                "&SMSText=" + URLEncoder.encode(SMSMessage, "UTF-8");
        Log.i("SendSMSToDestinationURL", urlCredentialValidation);

        StringRequest jsonObjReqForProjects = new StringRequest(Request.Method.GET,
                urlCredentialValidation,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.i("SendSMS Response", response);
                        try {
                            JSONObject jj = new JSONObject(response);
                            String str = jj.getString("SendSMSToDestinationResult");

                            // The notification is marked as SMS-synced only when the result string
                            // is exactly "true". Any other value leaves the stored notification
                            // unchanged.
                            if (str.equals("true")) {
                                taskNotifications.setSMSSync(true);
                                inspectionSqlAdapter.updateNotification(taskNotifications);
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, context.getString(R.string.contactAdminstrator)
                                    + "   " + e, Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String errorMessage = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                // Falls back to the bundled string resource when no translated message is
                // available.
                if (errorMessage.isEmpty()) {
                    errorMessage = context.getString(R.string.msg_ErrorWebService);
                }
                CompleteScreenHelper.showErrorToast(errorMessage, volleyError, context, Toast.LENGTH_SHORT);
            }
        }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // The token is read from preferences on every request. If none is stored, the
                // header is sent with an empty value.
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }

        };

        // Volley's DefaultRetryPolicy adds timeout times multiplier after each failure, so a
        // multiplier of 1 doubles the wait. With 2 retries the attempts wait 80 s, 160 s and 320
        // s, up to about 560 s before the error listener runs.
        jsonObjReqForProjects.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                1));
        // The request is built first but queued only when a connection exists. Without one,
        // nothing is sent, the dialog is cancelled, and the user gets a toast.
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            return;
        }
        requestQueue.add(jsonObjReqForProjects);
    }

    /**
     * Returns true only when the local save returns a positive value. Nothing is sent to the
     * server.
     */
    public boolean UpdateInspectionDetails(Inspection inspection) {
        return inspectionSqlAdapter.saveInspectionDetails(inspection, false) > 0;
    }

    /**
     * The callback is invoked exactly once per call with false on every failure path: bad JSON, a
     * Volley error, or no network. It receives the server's boolean only on a parsed response.
     */
    public void UpdateHoldCloneInspection(long projectId, String agendamentorIds,
                                          int onHold, String message, UpdateHoldCloneInspection updateHoldCloneInspection) {
        this.updateHoldCloneInspection = updateHoldCloneInspection;

        // An empty message runs the request without showing the progress dialog.
        if (!message.isEmpty()) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }

        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference
                    .SPKey.SERVICE_URL);

        // serviceUrl is a shared field, and this method rewrites it to the non-V1 endpoint. The
        // other methods rewrite it back to V1. Each method applies its own replace because the
        // field keeps whatever the last call left in it.
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");

        // projectId is sent as the userId query parameter. agendamentorIds is appended as given,
        // without URL encoding.
        String urlCredentialValidation = serviceUrl + "UpdateHoldCloneInspection?userId=" +
                projectId + "&agendamentorIds=" + agendamentorIds + "&onHold=" + onHold;
        Log.i("URL check Schedule", urlCredentialValidation);

        StringRequest jsonObjReqForProjects = new StringRequest(Request.Method.GET,
                urlCredentialValidation,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jj = new JSONObject(response);
                            // Only checks that the key exists. A missing key throws JSONException,
                            // so the caller gets false from the catch block.
                            jj.getString("UpdateHoldCloneInspectionResult");
                            Log.i("Response", String.valueOf(response));
                            progressDialog.cancel();

                            updateHoldCloneInspection.UpdateHoldCloneInspection(jj.getBoolean
                                    ("UpdateHoldCloneInspectionResult"));

                        } catch (JSONException e) {
                            progressDialog.cancel();
                            Toast.makeText(context, context.getString(R.string
                                    .contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();
                            updateHoldCloneInspection.UpdateHoldCloneInspection(false);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.cancel();
                updateHoldCloneInspection.UpdateHoldCloneInspection(false);
            }
        }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }

        };

        jsonObjReqForProjects.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                1));
        // Without a network the callback still gets false, keeping the one-callback rule of this
        // method.
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            updateHoldCloneInspection.UpdateHoldCloneInspection(false);
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            return;
        }
        requestQueue.add(jsonObjReqForProjects);
    }

    /**
     * The POST body nests the schedule data under "scheduleDetails", with UserID beside it. For
     * example:
     * {"UserID":5,"scheduleDetails":{"ProjectID":..,"StatusID":..,"ActivityID":..,"Observation":..,"lstReview":[{"AgendamentorID":..,"ID":..}]}}.
     */
    public void acceptRejectActivities(final long UserId, long ProjectId, int StatusId, long ActivityId, String Observation, List<WorkflowExecutionDetails> lstExecutionActivities, String strMessage, final InspectinReviewAllCommunicator objCommunicator) {
        String urlCredentialValidation;
        progressDialog.setMessage(strMessage);
        progressDialog.show();

        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference
                    .SPKey.SERVICE_URL);
        // Forces the V1 endpoint, undoing the non-V1 rewrite that UpdateHoldCloneInspection leaves
        // in the shared serviceUrl field.
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");

        urlCredentialValidation = serviceUrl + "AcceptAllActivities";
        JSONObject paramUser = new JSONObject();
        JSONObject ProjectDetailsForAPI = new JSONObject();
        JSONArray lstReview = new JSONArray();
        try {
            // One lstReview entry per activity, pairing its schedule id with its activity id. An
            // empty list sends an empty array.
            for (int i = 0; i < lstExecutionActivities.size(); i++) {
                JSONObject rowReview = new JSONObject();
                rowReview.put("AgendamentorID", lstExecutionActivities.get(i).getScheduleId());
                rowReview.put("ID", lstExecutionActivities.get(i).getActivityId());
                lstReview.put(rowReview);
            }
            ProjectDetailsForAPI.put("ProjectID", ProjectId);
            ProjectDetailsForAPI.put("StatusID", StatusId);
            ProjectDetailsForAPI.put("ActivityID", ActivityId);
            ProjectDetailsForAPI.put("Observation", Observation);
            ProjectDetailsForAPI.put("lstReview", lstReview);

            paramUser.put("scheduleDetails", ProjectDetailsForAPI);
            paramUser.put("UserID", UserId);

        } catch (JSONException e) {
        }

        JsonObjectRequest jsonObjReqForProjects = new JsonObjectRequest(Request.Method.POST,
                urlCredentialValidation,
                paramUser,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jj) {
                        if (jj != null) {
                            progressDialog.cancel();
                            // The caller is notified only when the result key is present.
                            // Otherwise the server's "Message" is shown as a toast and the
                            // communicator is not called.
                            if (jj.has("AcceptAllActivitiesResult")) {
                                objCommunicator.onAcceptRejectReturned();
                            } else {

                                try {
                                    Toast.makeText(context, jj.getString("Message"), Toast.LENGTH_LONG).show();
                                } catch (JSONException e) {
                                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }


                    }
                }, new Response.ErrorListener() {

            // On a Volley error, only the toast is shown and the communicator is not called.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.cancel();
                InspectionStatusHelper.showVolleyErrorToast(volleyError, context, Toast.LENGTH_LONG);
            }
        }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }

        };

        jsonObjReqForProjects.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                1));

        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            return;
        }
        requestQueue.add(jsonObjReqForProjects);
    }

    /**
     * The callback's second argument is always 0 here. A parent id is only reported by
     * cancelSubInspection.
     */
    public void cancelInspection(long UserId, long clientId, long verticalId, long
            languageId, long ProjectId, String strReason, String strMessage, String strAgnmentorId,
                                 final CancelInspectionCommunicator objCommunicator) {
        String urlCredentialValidation;
        progressDialog.setMessage(strMessage);
        progressDialog.show();

        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference
                    .SPKey.SERVICE_URL);
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");

        urlCredentialValidation = serviceUrl + "SaveCancelProject";
        JSONObject paramUser = new JSONObject();
        try {
            paramUser.put("clientId", clientId);
            paramUser.put("languageId", languageId);
            paramUser.put("verticalId", verticalId);
            paramUser.put("userId", UserId);
            paramUser.put("projectId", ProjectId);
            paramUser.put("reason", strReason);
            // The schedule id is sent as a JSON string, while the other ids are sent as numbers.
            paramUser.put("scheduleId", strAgnmentorId);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        JsonObjectRequest jsonObjReqForProjects = new JsonObjectRequest(Request.Method.POST,
                urlCredentialValidation,
                paramUser,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jj) {
                        // The dialog is cancelled before the response is inspected, so it closes
                        // even when the response is null.
                        try {
                            progressDialog.cancel();

                            // An empty response is ignored without notifying the caller
                            if (jj != null) {
                                // A response without the result key is reported as not cancelled.
                                if (jj.has("SaveCancelProjectResult")) {
                                    objCommunicator.onCancelInspectionSuccess
                                            (jj.getBoolean("SaveCancelProjectResult"), 0);
                                } else {
                                    objCommunicator.onCancelInspectionSuccess(false, 0);
                                }
                            }

                        } catch (JSONException e) {
                            progressDialog.cancel();
                            Toast.makeText(context, context.getString(R.string
                                    .contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.cancel();
                String errorMessage = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                if (errorMessage.isEmpty()) {
                    errorMessage = context.getString(R.string.msg_ErrorWebService);
                }
                CompleteScreenHelper.showErrorToast(errorMessage, volleyError, context, Toast.LENGTH_SHORT);
            }
        }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }

        };

        jsonObjReqForProjects.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                1));

        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            return;
        }
        requestQueue.add(jsonObjReqForProjects);
    }

    /**
     * The callback's second argument carries the parent id returned by the server, or 0 when none
     * is returned.
     */
    public void cancelSubInspection(long sub_agendamentorId, String message,
                                    final CancelInspectionCommunicator objCommunicator) {
        String urlCredentialValidation;
        progressDialog.setMessage(message);

        // Shows the dialog only when it is not already up and the message is not blank. An already
        // showing dialog just takes the new message text.
        if (progressDialog != null && !progressDialog.isShowing() && !message.trim().isEmpty())
            progressDialog.show();

        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference
                    .SPKey.SERVICE_URL);
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");

        urlCredentialValidation = serviceUrl + "DeleteSchdule";
        JSONObject ObjParams = new JSONObject();
        try {
            ObjParams.put("agendamentorId", sub_agendamentorId);
            // The parent id is sent as the string "0", not as a number.
            ObjParams.put("ParentAgendamentorId", "0");
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        JsonObjectRequest jsonObjReqForProjects = new JsonObjectRequest(Request.Method.POST,
                urlCredentialValidation,
                ObjParams,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jj) {
                        try {
                            progressDialog.cancel();

                            if (jj != null) {
                                long parentAgdID = 0;
                                // org.json returns the text "null" from getString for a JSON null.
                                // A null, missing or blank parent id is therefore kept as 0. A
                                // non-numeric value makes getLong throw, which lands in the catch
                                // and skips the callback.
                                if (jj.has("ParentAgendamentorId") && jj.getString("ParentAgendamentorId") != null &&
                                        !jj.getString("ParentAgendamentorId").equals("null")
                                        && !jj.getString("ParentAgendamentorId").trim().isEmpty())
                                    parentAgdID = jj.getLong("ParentAgendamentorId");

                                if (jj.has("DeleteSchduleResult")) {
                                    objCommunicator.onCancelInspectionSuccess
                                            (jj.getBoolean("DeleteSchduleResult"), parentAgdID);
                                } else {
                                    objCommunicator.onCancelInspectionSuccess(false, parentAgdID);
                                }
                            } else {
                                // A null response is reported as a failure with parent id 0.
                                objCommunicator.onCancelInspectionSuccess(false, 0);
                            }

                        } catch (JSONException e) {
                            progressDialog.cancel();
                            Toast.makeText(context, context.getString(R.string
                                    .contactAdminstrator) + " " + e, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.cancel();
                String errorMessage = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                if (errorMessage.isEmpty()) {
                    errorMessage = context.getString(R.string.msg_ErrorWebService);
                }
                CompleteScreenHelper.showErrorToast(errorMessage, volleyError, context, Toast.LENGTH_SHORT);
            }
        }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }

        };

        jsonObjReqForProjects.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                1));

        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            return;
        }
        requestQueue.add(jsonObjReqForProjects);
    }

    /**
     * Always reports parent id 0. Every parsed response, null or not, ends in exactly one
     * callback.
     */
    public void cancelActivity(long UserId, long ClientId, long ActivityExecutionID, String strMessage,
                               final CancelInspectionCommunicator objCommunicator) {
        String urlCredentialValidation;
        progressDialog.setMessage(strMessage);
        progressDialog.show();

        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference
                    .SPKey.SERVICE_URL);

        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");

        urlCredentialValidation = serviceUrl + "CancelActivity";
        JSONObject paramUser = new JSONObject();
        try {
            paramUser.put("ActivityExecutionID", ActivityExecutionID);
            paramUser.put("UserID", UserId);
            paramUser.put("ClientID", ClientId);


        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        JsonObjectRequest jsonObjReqForProjects = new JsonObjectRequest(Request.Method.POST,
                urlCredentialValidation,
                paramUser,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jj) {
                        try {
                            progressDialog.cancel();

                            if (jj != null) {
                                if (jj.has("CancelActivityResult")) {
                                    // The result is numeric. Any value above 0 counts as
                                    // cancelled, while 0 or a negative value counts as not
                                    // cancelled.
                                    if (jj.getLong("CancelActivityResult") > 0)
                                        objCommunicator.onCancelInspectionSuccess(true, 0);
                                    else
                                        objCommunicator.onCancelInspectionSuccess(false, 0);
                                } else {
                                    objCommunicator.onCancelInspectionSuccess(false, 0);
                                }
                            } else {
                                objCommunicator.onCancelInspectionSuccess(false, 0);
                            }

                        } catch (JSONException e) {
                            // The dialog is cancelled here only if it still exists and is showing.
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.cancel();
                            Toast.makeText(context, context.getString(R.string
                                    .contactAdminstrator) + " " + e, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.cancel();
                String errorMessage = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                if (errorMessage.isEmpty()) {
                    errorMessage = context.getString(R.string.msg_ErrorWebService);
                }
                CompleteScreenHelper.showErrorToast(errorMessage, volleyError, context, Toast.LENGTH_SHORT);
            }
        }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }

        };

        jsonObjReqForProjects.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                1));

        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            return;
        }
        requestQueue.add(jsonObjReqForProjects);
    }

    /**
     * Reloads the checklist configuration for the inspection only when the server's sync value
     * differs from the one stored locally. The inspection and checklist IDs must be numeric
     * strings, or Integer.parseInt throws before any request is made.
     */
    public void checklistConfiguration(final Inspection inspection, final CommonCompletionListener listener) {
        GetChecklistSyncTableValueOffline(MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, Integer.parseInt(inspection.getInspectionID()), true, "CC_CONFIG", new InspectionWebServiceCommunicator() {
            @Override
            public void onActivityRetrieved(List<Phase> phaseArray) {

            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> levels, int dataNotChanged) {

            }
            @Override
            public void onChecklistConfigurationListReturned(List<Levels> levels, int status, int dataNotChanged) {

            }
            @Override
            public void onWorkFlowRetrieved(List<WorkFlow> workFlowList) {

            }

            @Override
            public void onCreateInspectionSucess(String inspectionID) {

            }

            @Override
            public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> activityLists, int recordCount) {

            }

            @Override
            public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workFlowExecutionDetails) {
            }

            // This is the only callback this method acts on; all the others are left empty on
            // purpose for this flow.
            @Override
            public void onGetChecklistSyncTableValueReturned(String refreshValue) {
                // The listener completes without reloading only when a stored row exists and its
                // refresh value equals the server's. A different value, a null stored value or no
                // row at all leads to the same reload.
                RefreshTables refreshTables = inspectionSqlAdapter.getRefreshTables(Integer.parseInt(inspection.getInspectionID()));
                if (refreshTables != null) {
                    if (refreshTables.getRefreshValue() != null && refreshTables.getRefreshValue().equals(refreshValue)) {
                        listener.onComplete("success");
                    } else if (refreshTables.getRefreshValue() != null && !refreshTables.getRefreshValue().equals(refreshValue)) {
                        getCheckListConfigurationOffline(Integer.parseInt(inspection.getChecklistID()), inspection.getInspectionID(), refreshValue, listener);
                    } else {
                        getCheckListConfigurationOffline(Integer.parseInt(inspection.getChecklistID()), inspection.getInspectionID(), refreshValue, listener);
                    }

                } else {
                    getCheckListConfigurationOffline(Integer.parseInt(inspection.getChecklistID()), inspection.getInspectionID(), refreshValue, listener);

                }
            }

            @Override
            public void onChecklistRetrieved(List<Checklist> mchecklist) {

            }

            @Override
            public void onInspectionretrieveDistanceAndDuration(List<Inspection> InspectionAttention, String tag) {

            }

            @Override
            public void onCommentsRetrieved(List<Comments> commentMain) {
            }

            @Override
            public void onMyTaskListReturned(List<MyTask> taskList, int dataNotChanged) {

            }

            @Override
            public void onContactRetrieve() {
            }

            @Override
            public void onCheckList(List<Checklist> mCheckList) {

            }
        });
    }

    /**
     * Sends the clone request and always reports back through callback. On a server error, a parse
     * failure or a transport error the callback gets an empty string, so callers must treat "" as
     * "no new schedule".
     */
    @SuppressLint("LongLogTag")
    public void cloneInspectionDetailsForSchedule(JSONObject serviceurlJsonObjectParam, final String msgLoading, final ReInspectionCommunicator callback) {

        if (this.serviceUrl.isEmpty()) {
            this.serviceUrl = CustomSharedPreference.getStringData(this.context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // Switches this shared URL to the non-V1 endpoint. Later calls on this instance see the
        // rewritten value until another method swaps it back.
        this.serviceUrl=serviceUrl.replace("ProInspectorJsonV1.svc","ProInspectorJson.svc");
        this.progressDialog.setMessage(msgLoading);
        this.progressDialog.show();
        String methodUrl = "CloneInspectionDetailsForSchedule";
        String url = this.serviceUrl + methodUrl;
        Log.i(methodUrl, url);

        @SuppressLint("LongLogTag") com.android.volley.Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, serviceurlJsonObjectParam,
                new Response.Listener<JSONObject>() {
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            try {
                                // A body carrying ErrorCode is a server-side failure. Its Message
                                // is shown to the user and no ID is returned.
                                if (response.has("ErrorCode")) {
                                    InspectionWebServices.this.progressDialog.cancel();
                                    Toast.makeText(context, response.get("Message").toString(), Toast.LENGTH_SHORT).show();
                                    callback.onCloneInspectionDetailsForSchedule("");
                                } else {
                                    // The service can return the literal text "null" for the
                                    // result. That text is mapped to "" like a missing key, and a
                                    // real ID is trimmed.
                                    String newScheduleInspectionID = (response.has("CloneInspectionDetailsForScheduleResult") && !response.getString("CloneInspectionDetailsForScheduleResult").equals("null")) ? response.getString("CloneInspectionDetailsForScheduleResult").trim() : "";
                                    if (progressDialog != null) {
                                        InspectionWebServices.this.progressDialog.cancel();
                                    }
                                    callback.onCloneInspectionDetailsForSchedule(newScheduleInspectionID);
                                }


                            } catch (Exception ex) {
                                if (progressDialog != null) {
                                    InspectionWebServices.this.progressDialog.cancel();
                                }
                                callback.onCloneInspectionDetailsForSchedule("");
                            }

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                InspectionWebServices.this.progressDialog.cancel();
                callback.onCloneInspectionDetailsForSchedule("");
                // The callback fires before the toast, so the caller learns of the failure even if
                // building the message text fails.
                String msg = "msg_ErrorWebService";
                String translatedMsg = BaseFunction.translateMessages(context, msg);
                if (translatedMsg.isEmpty()) {
                    translatedMsg = context.getString(R.string.msg_ErrorWebService);
                }
                CompleteScreenHelper.showErrorToast(translatedMsg, error, context, Toast.LENGTH_SHORT);
            }
        }) {

            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The same stored token goes on every call. An absent token sends an empty
                // Authorization header instead of skipping the header.
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };
        // Volley timeouts: 80 s for the first try and 2 retries. With a backoff multiplier of 1
        // each retry doubles the timeout, giving 80 s, 160 s and 320 s. A retried POST sends the
        // same body again.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                1f));
        boolean isNetworkAvailable = BaseFunction.checkNetworkConnection(context);
        if (!isNetworkAvailable) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        } else {
            this.requestQueue.add(jsonObjectRequest);
        }
    }

    /**
     * Builds the SaveInspections body and posts it. errorMsg is used as the loading text, and an
     * empty value shows no dialog. date is expected as dd/MM/yyyy and time as HH:mm, and an empty
     * date leaves out ScheduleDate and ScheduleTime.
     */
    public void createInspection(List<String> planStartDateList, List<Integer> assignedUserID_List, List<Integer> activityList, List<PhaseActivity> pActivities, String errorMsg, String date, String time, NewInspectionActivity.InspectionDetail inspectionDetail, HashMap<Integer, List<Integer>> userID, final InspectionWebServiceCommunicator communicator) {

        if (!errorMsg.isEmpty()) {
            this.progressDialog.setMessage(errorMsg);
            this.progressDialog.show();

        }
        if (this.serviceUrl.isEmpty()) {
            this.serviceUrl = CustomSharedPreference.getStringData(this.context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // Unlike the other calls, this one moves to the V1 endpoint. The match includes the
        // slashes, so a stored URL without them stays unchanged.
        this.serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        String methodUrl = "SaveInspections";
        String url = this.serviceUrl + methodUrl;

        JSONObject body = new JSONObject();
        JSONObject serviceurlJsonObjectParam = new JSONObject();

        try {
            // The service receives every ID as a string, so numbers are wrapped with
            // String.valueOf.
            serviceurlJsonObjectParam.put("ObjectID", String.valueOf(inspectionDetail.getObjectId()));
            serviceurlJsonObjectParam.put("ProjectID", String.valueOf(inspectionDetail.getProjectId()));
            serviceurlJsonObjectParam.put("ProductID", String.valueOf(inspectionDetail.getProductId()));
            serviceurlJsonObjectParam.put("ChecklistId", String.valueOf(inspectionDetail.getCheckListId()));
            serviceurlJsonObjectParam.put("UserId", String.valueOf(inspectionDetail.getUserId()));
            serviceurlJsonObjectParam.put("ClientID", String.valueOf(inspectionDetail.getClientId()));
            serviceurlJsonObjectParam.put("EntityID", String.valueOf(inspectionDetail.getEntityId()));
            serviceurlJsonObjectParam.put("EntityName", String.valueOf(inspectionDetail.getEntityName()));
            serviceurlJsonObjectParam.put("VerticalID", String.valueOf(inspectionDetail.getVerticalId()));
            serviceurlJsonObjectParam.put("LanguageID", String.valueOf(inspectionDetail.getLanguageId()));
            serviceurlJsonObjectParam.put("BPMDefinitionId", String.valueOf(inspectionDetail.getDefId()));

            if (!date.equals("")) {
                DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                Date date2 = null;
                try {
                    date2 = (Date) format.parse(date);
                } catch (ParseException e1) {
                }

                // Parsing gives local midnight, and adding the zone offset makes the epoch value
                // read as midnight UTC of the chosen day. In UTC+5:30, local midnight is 18:30 UTC
                // of the day before; adding 19,800,000 ms (5.5 h) moves it to 00:00 UTC. The value
                // is then sent in the "/Date(ms)/" form used by WCF JSON.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date2);
                long milliseconds = date2.getTime();
                TimeZone tz = TimeZone.getDefault();
                long milliseconds2 = milliseconds + tz.getOffset(date2.getTime());
                Date date3 = new Date(milliseconds2);
                serviceurlJsonObjectParam.put("ScheduleDate", ("/Date(" + date3.getTime() + ")/"));
                // ScheduleTime is the chosen day at the chosen time (HH:mm), moved the same way;
                // without a time it is the day's midnight.
                Date time2 = date2;
                try {
                    time2 = new SimpleDateFormat("dd/MM/yyyy HH:mm").parse(date + " " + time);
                } catch (ParseException e1) {
                }
                serviceurlJsonObjectParam.put("ScheduleTime", ("/Date(" + (time2.getTime() + tz.getOffset(time2.getTime())) + ")/"));
            }

        } catch (JSONException ex) {
        }

        JSONArray lstActivityExecutionDetailsarray = new JSONArray();
        try {
            // This removes rows from the caller's pActivities list. The later loop reads
            // activityList, assignedUserID_List and planStartDateList by the same index p, so
            // those lists must line up with pActivities after the phase rows are gone.
            if (pActivities.size() > 0) {
                for (int z = 0; z < pActivities.size(); z++) {
                    if (pActivities.get(z).getPhase() != null) {
                        pActivities.remove(z);
                        z--;
                    }
                }
                for (int p = 0; p < pActivities.size(); p++) {
                    if (pActivities.get(p).getActivity() != null) {
                        JSONObject lstActivityExecutionDetails = new JSONObject();
                        lstActivityExecutionDetails.put("ID_PI_BPMDefinitionActivites", activityList.get(p));

                        if (pActivities.get(p).getActivity().isAllowMultipleUsers()) {

                            // userID is keyed from 1, so activity p looks up key p+1, and that key
                            // must exist. For users [7, 12, 30], the first user (7) goes in
                            // EmployeeId_CH_tblEmployeeBasics and "7,12,30" goes in EmployeeId. An
                            // empty list sends 0 for both.
                            if (userID.get(p + 1).size() > 0) {
                                String userArray = null;
                                for (int l = 0; l < userID.get(p + 1).size(); l++) {
                                    if (l == 0) {
                                        userArray = String.valueOf(userID.get(p + 1).get(l));
                                    } else {
                                        userArray = userArray + "," + String.valueOf(userID.get(p + 1).get(l));
                                    }
                                }
                                lstActivityExecutionDetails.put("EmployeeId_CH_tblEmployeeBasics", userID.get(p + 1).get(0));
                                lstActivityExecutionDetails.put("EmployeeId", userArray);
                            } else {
                                lstActivityExecutionDetails.put("EmployeeId_CH_tblEmployeeBasics", 0);
                                lstActivityExecutionDetails.put("EmployeeId", 0);
                            }
                        } else {
                            // Single-user activities send only the primary employee and leave out
                            // the EmployeeId key.
                            lstActivityExecutionDetails.put("EmployeeId_CH_tblEmployeeBasics", assignedUserID_List.get(p));
                        }

                        // Cancelled activities are sent with IsDeleted 1 rather than being left
                        // out of the list.
                        if (pActivities.get(p).getActivity().isCancel()) {
                            lstActivityExecutionDetails.put("IsDeleted", 1);
                        } else {
                            lstActivityExecutionDetails.put("IsDeleted", 0);
                        }
                        DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                        Date date2 = null;
                        try {
                            date2 = format.parse(planStartDateList.get(p));
                        } catch (ParseException e1) {
                        }
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date2);
                        long milliseconds = date2.getTime();
                        TimeZone tz = TimeZone.getDefault();
                        long milliseconds2 = milliseconds + tz.getOffset(date2.getTime());
                        Date date3 = new Date(milliseconds2);
                        lstActivityExecutionDetails.put("StartDate", ("/Date(" + date3.getTime() + ")/"));

                        lstActivityExecutionDetailsarray.put(lstActivityExecutionDetails);
                        // The same array object is put again on every pass. The key ends up
                        // holding all rows added so far, and it is missing when no row qualifies.
                        serviceurlJsonObjectParam.put("lstActivityExecutionDetails", lstActivityExecutionDetailsarray);
                    }
                }
            } else {

                // This path builds one row per planned start date. pActivities is empty here, so
                // the multi-user test below is never true and every row takes its employee from
                // assignedUserID_List. Rows on this path carry no IsDeleted flag.
                for (int p = 0; p < planStartDateList.size(); p++) {
                    JSONObject lstActivityExecutionDetails = new JSONObject();
                    lstActivityExecutionDetails.put("ID_PI_BPMDefinitionActivites", activityList.get(p));

                    if (pActivities.size() > 0 && pActivities.get(p).getActivity().isAllowMultipleUsers()) {

                        if (userID.get(p + 1).size() > 0) {
                            String userArray = null;
                            for (int l = 0; l < userID.get(p + 1).size(); l++) {
                                if (l == 0) {
                                    userArray = String.valueOf(userID.get(p + 1).get(l));
                                } else {
                                    userArray = userArray + "," + String.valueOf(userID.get(p + 1).get(l));
                                }
                            }
                            lstActivityExecutionDetails.put("EmployeeId_CH_tblEmployeeBasics", userID.get(p + 1).get(0));
                            lstActivityExecutionDetails.put("EmployeeId", userArray);
                        } else {
                            lstActivityExecutionDetails.put("EmployeeId_CH_tblEmployeeBasics", 0);
                            lstActivityExecutionDetails.put("EmployeeId", 0);
                        }
                    } else {
                        lstActivityExecutionDetails.put("EmployeeId_CH_tblEmployeeBasics", assignedUserID_List.get(p));
                    }

                    DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                    Date date2 = null;
                    try {
                        date2 = format.parse(planStartDateList.get(p));
                    } catch (ParseException e1) {
                    }
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date2);
                    long milliseconds = date2.getTime();
                    TimeZone tz = TimeZone.getDefault();
                    long milliseconds2 = milliseconds + tz.getOffset(date2.getTime());
                    Date date3 = new Date(milliseconds2);
                    lstActivityExecutionDetails.put("StartDate", ("/Date(" + date3.getTime() + ")/"));

                    lstActivityExecutionDetailsarray.put(lstActivityExecutionDetails);
                    serviceurlJsonObjectParam.put("lstActivityExecutionDetails", lstActivityExecutionDetailsarray);

                }
            }


            // The service expects the whole payload nested under "scheduleDetails".
            body.put("scheduleDetails", serviceurlJsonObjectParam);
        } catch (JSONException ex) {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.cancel();
            }
            Toast.makeText(this.context, ex.getMessage(), Toast.LENGTH_LONG).show();
        }


        // A final copy is kept so the response listener can log the body that was sent.
        final JSONObject bodyParam = body;

        com.android.volley.Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, body,
                new Response.Listener<JSONObject>() {
                    public void onResponse(JSONObject response) {

                        Log.i("InsRequest", bodyParam.toString());
                        Log.i("InsResult", response.toString());

                        try {
                            // Capturing the response
                            if (response.has("SaveInspectionsResult")) {
                                communicator.onCreateInspectionSucess(String.valueOf(response.getLong("SaveInspectionsResult")));
                            } else {
                                communicator.onCreateInspectionSucess(response.getString("Message"));
                            }
                            if (InspectionWebServices.this.progressDialog != null && InspectionWebServices.this.progressDialog.isShowing()) {
                                InspectionWebServices.this.progressDialog.cancel();
                            }
                        } catch (Exception exception) {
                            if (InspectionWebServices.this.progressDialog != null && InspectionWebServices.this.progressDialog.isShowing()) {
                                InspectionWebServices.this.progressDialog.cancel();
                            }


                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport error only closes the dialog; the communicator is not called.
                if (InspectionWebServices.this.progressDialog != null && InspectionWebServices.this.progressDialog.isShowing()) {
                    InspectionWebServices.this.progressDialog.cancel();
                }
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                1f));
        boolean isNetworkAvailable = BaseFunction.checkNetworkConnection(context);
        // Without a network the request is never queued, and the communicator gets no call.
        if (!isNetworkAvailable) {
            if (this.progressDialog != null) {
                this.progressDialog.cancel();
            }
            InspectionHelper.showNoInternetToast(this.context, this.context, Toast.LENGTH_LONG);
        } else {
            this.requestQueue.add(jsonObjectRequest);
        }
    }

    /**
     * Turns dd/MM/yyyy plus HH:mm into the "/Date(ms)/" form. It returns null only when both
     * inputs are empty, and a missing time counts as "00:00". The date split is reordered, so
     * dd/MM/yyyy and 09:30 become yyyy-MM-dd 09:30:00. No zone offset is added, so the value is
     * the local instant, unlike the dates in createInspection.
     */
    public String dateTime(String date, String time) {
        String dateTime = "";
        if (date.equals("") && time.equals("")) {
            return null;
        } else {
            if (time.equals("")) {
                time = "00:00";
            }
            try {
                String oldDate[] = date.split("/");
                dateTime = oldDate[2] + "-" + oldDate[1] + "-" + oldDate[0] + " " + time + ":00";
            } catch (Exception ex) {

            }
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date2 = null;
            try {
                date2 = (Date) format.parse(dateTime);
            } catch (ParseException e1) {
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date2);
            long milliseconds = date2.getTime();
            Date date3 = new Date(milliseconds);
            dateTime = ("/Date(" + date3.getTime() + ")/");
            return dateTime;
        }


    }

    /**
     * The callback is stored in a field rather than captured, so a reply is sent to whichever
     * callback the most recent call on this instance set. flag is sent as the isSpare query value
     * ("true" or "false").
     */
    public void deleteExecutionInspectionEquipment(long execId, int equipmentId, boolean flag, InspectionEquipmentCommunicator callback) {
        this.equipmentCommunicator = callback;
        String loadingMessage = "SC000_msg_Loading";
        String translatedMsg = BaseFunction.translateMessages(this.context, loadingMessage);
        // The translated loading text is used first, with the bundled string as the fallback.
        if (translatedMsg.isEmpty()) {
            translatedMsg = this.context.getResources().getString(R.string.SC010_lbl_Loading);
        }
        if (!translatedMsg.isEmpty()) {
            this.progressDialog.setMessage(translatedMsg);
            this.progressDialog.show();
        }
        if (this.serviceUrl.isEmpty()) {
            this.serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // Switches this shared URL back to the non-V1 endpoint.
        this.serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        String methodUrl = "DeleteExecutionInspectionEquipment";
        String url = this.serviceUrl + methodUrl + "?userID=" + MainActivity.ACTIVE_USER_ID+"&executionId="+execId+"&equipmentId="+equipmentId+"&isSpare="+flag;
        Log.i("DeleteEquipment URL", url);
        com.android.volley.Request<String> stringRequest = new com.android.volley.toolbox.StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("EquipmentDelete Resp", response);

                        try {
                            Log.i("Response", String.valueOf(response));
                            JSONObject jObject = new JSONObject(response);
                            // The result key carries the server's boolean outcome.
                            if (jObject.has("DeleteExecutionInspectionEquipmentResult")) {
                                InspectionWebServices.this.progressDialog.cancel();
                                InspectionWebServices.this.equipmentCommunicator.onDeleteExecutionInspectionEquipment(jObject.getBoolean("DeleteExecutionInspectionEquipmentResult"));
                            } else {
                                InspectionWebServices.this.progressDialog.cancel();
                                // A Description without a result is shown as a toast only, and the
                                // callback is not called on this path.
                                if (jObject.has("Description")) {
                                    Toast.makeText(context, jObject.getString("Description"), Toast.LENGTH_LONG).show();
                                } else {
                                    InspectionWebServices.this.equipmentCommunicator.onDeleteExecutionInspectionEquipment(false);
                                }

                            }
                        } catch (Exception ex) {
                            InspectionWebServices.this.progressDialog.cancel();
                            Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String msg = "msg_ErrorWebService";
                String translatedMsg = BaseFunction.translateMessages(context, msg);
                if (translatedMsg.isEmpty()) {
                    translatedMsg = context.getString(R.string.msg_ErrorWebService);
                }
                CompleteScreenHelper.showErrorToast(translatedMsg, error, context, Toast.LENGTH_SHORT);
                // Transport errors always report false to the stored callback.
                InspectionWebServices.this.equipmentCommunicator.onDeleteExecutionInspectionEquipment(false);
            }
        }) {

            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                1f));
        boolean isNetworkAvailable = BaseFunction.checkNetworkConnection(context);
        if (!isNetworkAvailable) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        } else {
            this.requestQueue.add(stringRequest);
        }
    }

    /**
     * Callbacks for re-inspection scheduling. onCloneInspectionDetailsForSchedule receives ""
     * whenever no new inspection ID was obtained.
     */
    public interface ReInspectionCommunicator {
        void onGetScheduleDetailsForReInspection(ReInspection details);

        void onCloneInspectionDetailsForSchedule(String newInspectionID);

        void onValidNewScheduleCreation(boolean isValidScheduleCreation, String languageId, String plannedDate);
    }


    @SuppressLint("LongLogTag")
    public void deleteExecutionInspectionEquipmentList(long executionId, JSONArray equipmentList, InspectionEquipmentCommunicator listener) {
        // The response handlers below read this field when the response arrives, not the
        // parameter. If a second call replaces the listener before then, the second listener
        // receives this request's result.
        equipmentCommunicator = listener;
        String loading = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        // A translated message takes priority. The bundled string resource is only the fallback,
        // and the dialog is shown only when one of them is non-empty.
        if (loading.isEmpty()) {
            loading = context.getResources().getString(R.string.SC010_lbl_Loading);
        }
        if (!loading.isEmpty()) {
            progressDialog.setMessage(loading);
            progressDialog.show();
        }
        // Only loaded from preferences when nothing is cached yet. Otherwise the value left by the
        // previous call is reused and then rewritten below.
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // This call is served by the older service endpoint
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        // The operation name is appended directly, so serviceUrl is expected to end with a path
        // separator after the .svc segment.
        String url = serviceUrl + "DeleteExecutionInspectionEquipmentList";
        Log.i("DeleteExecutionInspectionEquipmentList URL", url);

        JSONObject params = new JSONObject();
        try {
            params.put("userId", MainActivity.ACTIVE_USER_ID);
            params.put("executionId", executionId);
            params.put("equipmenets", equipmentList);
        } catch (Exception e) {
        }
        // Logs the request body, not the URL.
        Log.i("URL", String.valueOf(params));

        JsonObjectRequest posReq = new JsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.cancel();
                        try {
                            // Three outcomes. If the result key is present, its boolean is passed
                            // on. If only "Description" is present, a toast is shown and the
                            // communicator is not notified. If neither is present, the
                            // communicator gets false.
                            if (response.has("DeleteExecutionInspectionEquipmentListResult")) {
                                equipmentCommunicator.onDeleteExecutionInspectionEquipment(response.getBoolean("DeleteExecutionInspectionEquipmentListResult"));
                            } else {
                                progressDialog.cancel();
                                if (response.has("Description")) {
                                    Toast.makeText(context, response.getString("Description"), Toast.LENGTH_LONG).show();
                                } else {
                                    equipmentCommunicator.onDeleteExecutionInspectionEquipment(false);
                                }
                            }
                        } catch (JSONException e) {
                            progressDialog.cancel();
                            equipmentCommunicator.onDeleteExecutionInspectionEquipment(false);
                            Toast.makeText(context, InspectionHelper.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On any network or HTTP error the communicator is told false before the
                        // error toast is shown.
                        progressDialog.cancel();
                        equipmentCommunicator.onDeleteExecutionInspectionEquipment(false);
                        String errorMessage = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                        if (errorMessage.isEmpty())
                            errorMessage = context.getString(R.string.msg_ErrorWebService);
                        CompleteScreenHelper.showErrorToast(errorMessage, error, context, Toast.LENGTH_SHORT);
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The stored token goes out unchanged as the Authorization value. If no token is
                // saved, an empty header is sent.
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };

        // 80000 ms first timeout, 2 retries. With the default backoff multiplier of 1 each retry
        // doubles the timeout (80 s, 160 s, 320 s), so a request can take about 560 s before the
        // error listener runs.
        posReq.setRetryPolicy(new DefaultRetryPolicy(80000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Connectivity is checked after the request is built. When offline, the request is never
        // queued, so neither listener above runs.
        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(posReq);
        }
    }


    // To get the Activities for the specified checkList with details
    public void getActivities(final long userId, long checklistId, final long entityID, final long activityId, final long projectId, final int isAuditFlow, final Map<Integer, String> phaseMap, final InspectionWebServiceCommunicator listener) {
        String deleting = BaseFunction.translateMessages(context,"load_activities");
        if(deleting.isEmpty()){
            deleting = context.getResources().getString(R.string.load_activities);
        }
        // The dialog message is set unconditionally here. If both lookups return empty, the dialog
        // is shown with an empty message.
        progressDialog.setMessage(deleting);
        // The user cannot dismiss the dialog. Only the response and error handlers close it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // This call is served by the V1 endpoint. The replacement leaves an already-V1 URL
        // unchanged.
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        // All query values are numbers, so they need no URL encoding.
        String url = serviceUrl
                + "GetActivities?userID=" + userId
                + "&checklistID=" + checklistId
                + "&entityId=" + entityID
                + "&activityId=" + activityId
                + "&ProjectId=" + projectId
                + "&IsAudit="+isAuditFlow;

        Log.i("ActivitiesResult URl", url);

        StringRequest posReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("ActivitiesResult", response);
                        JSONObject mainResponse;
                        try {
                            mainResponse = new JSONObject(response);
                            // If "GetActivitiesResult" or any required key below is missing, an
                            // exception is thrown. The catch block then shows a toast and never
                            // calls the listener.
                            JSONObject jsonObject = mainResponse.getJSONObject("GetActivitiesResult");

                            ArrayList<Phase> listOfPhases = new ArrayList<>();

                            JSONArray jsonArrPhase = jsonObject.getJSONArray("Phaselist");
                            for (int i = 0; i < jsonArrPhase.length(); i++) {
                                Phase phase;
                                JSONObject jsonObjPhase = jsonArrPhase.getJSONObject(i);
                                phase = new Phase();
                                phase.setActivityDescription(jsonObjPhase.getString("ActivityDescription"));
                                phase.setActivityName(jsonObjPhase.getString("ActivityName"));
                                // ID_PI_BPMDefinition is read with getInt, so values outside the
                                // int range fail parsing.
                                phase.setIdPiBpmDefinition(jsonObjPhase.getInt("ID_PI_BPMDefinition"));
                                phase.setPhaseId(jsonObjPhase.getLong("PhaseID"));
                                phase.setType(jsonObjPhase.getString("Type"));
                                phase.setScheduleApproval(jsonObjPhase.getBoolean("IsScheduleApproval"));

                                JSONArray jsonArrActivity = jsonObjPhase.getJSONArray("ActivityDetails");
                                ArrayList<Activity> listOfActivity = new ArrayList<>();
                                for (int j = 0; j < jsonArrActivity.length(); j++) {
                                    Activity activity;
                                    JSONObject jsonObjectActivity = jsonArrActivity.getJSONObject(j);
                                    activity = new Activity();
                                    activity.setActivityName(jsonObjectActivity.getString("ActivityName"));
                                    activity.setPhaseType(jsonObjectActivity.getString("Type"));
                                    // Stored as 1 or 0 rather than a boolean.
                                    if (jsonObjectActivity.getBoolean("AllowParallel")) {
                                        activity.setAllowParallel(1);
                                    } else {
                                        activity.setAllowParallel(0);
                                    }
                                    // get() throws when the key is absent. equals(null) is true
                                    // only for an explicit JSON null, which maps to 0 here.
                                    // DurationType and ActivityType map to "" in the same way.
                                    if (!(jsonObjectActivity.get("DurationInterval").equals(null)))
                                        activity.setDurationInterval(jsonObjectActivity.getInt("DurationInterval"));
                                    else
                                        activity.setDurationInterval(0);
                                    if (!(jsonObjectActivity.get("DurationType").equals(null)))
                                        activity.setDurationType(jsonObjectActivity.getString("DurationType"));
                                    else
                                        activity.setDurationType("");
                                    if (!(jsonObjectActivity.get("ActivityType").equals(null)))
                                        activity.setActivityType(jsonObjectActivity.getString("ActivityType"));
                                    else
                                        activity.setActivityType("");

                                    activity.setId(jsonObjectActivity.getInt("ID"));
                                    activity.setBpmDefId(jsonObjectActivity.getInt("ID_PI_BPMDefinition"));
                                    // This key is optional, unlike the duration keys. When it is
                                    // absent or null, it is treated as false.
                                    if(jsonObjectActivity.has("IsAllowMultipleUsers")){
                                        if(!(jsonObjectActivity.get("IsAllowMultipleUsers").equals(null)))
                                        activity.setAllowMultipleUsers(jsonObjectActivity.getBoolean("IsAllowMultipleUsers"));
                                        else
                                            activity.setAllowMultipleUsers(false);
                                    }else{
                                        activity.setAllowMultipleUsers(false);
                                    }
                                    JSONArray jsonArrUsers = jsonObjectActivity.getJSONArray("UserDetail");
                                    ArrayList<ActivityUsers> listOfUser = new ArrayList<>();
                                    if (jsonArrUsers.length() > 0) {
                                        for (int k = 0; k < jsonArrUsers.length(); k++) {
                                            ActivityUsers activityUsers;
                                            JSONObject jsonObjectUser = jsonArrUsers.getJSONObject(k);
                                            activityUsers = new ActivityUsers();
                                            activityUsers.setEmployeeId(jsonObjectUser.getLong("UserID"));
                                            activityUsers.setEmployeeName(jsonObjectUser.getString("EmployeeName"));
                                            // The user picture comes from the local database, not
                                            // the response. Each user is looked up separately.
                                            activityUsers.setUserImageBase64(inspectionSqlAdapter.getEmployeeImage(activityUsers.getEmployeeId()));
                                            listOfUser.add(activityUsers);
                                        }
                                    }

                                    activity.setActivityUsers(listOfUser);
                                    // Users are listed by name
                                    Collections.sort(listOfUser, new Comparator<ActivityUsers>() {
                                        @Override
                                        public int compare(ActivityUsers first, ActivityUsers second) {
                                            return first.getEmployeeName().compareTo(second.getEmployeeName());
                                        }
                                    });
                                    listOfActivity.add(activity);
                                }

                                phase.setActivities(listOfActivity);
                                listOfPhases.add(phase);
                            }
                            // The dialog is closed only after every phase has parsed. The listener
                            // always receives a fully built list.
                            if(progressDialog!=null && progressDialog.isShowing()){
                                progressDialog.cancel();
                            }
                            listener.onActivityRetrieved(listOfPhases);

                        } catch (Exception e) {
                            if(progressDialog!=null && progressDialog.isShowing()){
                                progressDialog.cancel();
                            }
                            Toast.makeText(context, InspectionStatusHelper.buildContactAdminMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The listener is not called on a network error either. Only the error
                        // toast is shown.
                        if(progressDialog!=null && progressDialog.isShowing())
                           progressDialog.cancel();
                        String errorMessage = BaseFunction.translateMessages(context,"msg_ErrorWebService");
                        if (errorMessage.isEmpty())
                            errorMessage = context.getString(R.string.msg_ErrorWebService);
                        CompleteScreenHelper.showErrorToast(errorMessage, error, context, Toast.LENGTH_SHORT);

                    }
                }) {

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", preferences.getString("Token",""));
                return headers;
            }
        };

        // Same timeout and retry settings as the other calls: up to about 560 s in total.
        posReq.setRetryPolicy(new DefaultRetryPolicy(80000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(posReq);
        }
    }


    /**
     * Each call creates a new task for the given phases.
     */
    public void downloadUserImageByPhase(final List<Phase> phases, Map<Integer, String> phaseMap, OnUserImageUpdateListener listener) {
        new UpdateUserImageTask(phases, phaseMap, listener).execute();
    }


    /**
     * Receives the phase list once the user images have been updated.
     */
    public interface OnUserImageUpdateListener {
        void onUserImageUpdateCompleted(List<Phase> phaseList);
    }

    /**
     * Every path calls the listener once with a list, possibly empty, including errors and no
     * network. The exception is a non-JSON runtime failure during parsing.
     */
    public void getAdditonalSignatures(long siteTypeID, long ExecutionId, long ActivityExecutionId,final GetAdditionalSignaturesCommunicator  listener){
        // Kept for other users of the field. The callbacks below use the listener parameter
        // directly.
        additionalSignaturesCommunicator = listener;
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        String url = serviceUrl+ "GetAdditonalSignatures?UserId="
                +MainActivity.ACTIVE_USER_ID + "&ServiceTypeId="
                + siteTypeID
                + "&ExecutionId="+ExecutionId
                +"&ActivityExecutionId="+ActivityExecutionId;

        Log.i("URL check", url);

        StringRequest posReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject object;
                        List<AdditionalSignatureDetails> additionalSignatureDetailsList = new ArrayList<>();
                        try {
                            object = new JSONObject(response);
                            Log.i("Response", String.valueOf(response));
                            if(object.has("GetAdditonalSignaturesResult")){
                                // The result value is a JSON array encoded as a string, so it is
                                // parsed a second time.
                                String SignaturesResponse = object.getString("GetAdditonalSignaturesResult");
                                JSONArray jsonArraysignature = new JSONArray(SignaturesResponse);
                                for(int i=0;i<jsonArraysignature.length();i++){
                                    AdditionalSignatureDetails additionalSignatureDetails = new AdditionalSignatureDetails();
                                    JSONObject jsonObjectSignature = jsonArraysignature.getJSONObject(i);
                                    additionalSignatureDetails.setID(jsonObjectSignature.getInt("ID"));
                                    // siteTypeID must fit in an int. For example, 3000000000
                                    // throws NumberFormatException, which the JSONException
                                    // handler below does not catch.
                                    additionalSignatureDetails.setServiceTypeId(Integer.valueOf(String.valueOf(siteTypeID)));
                                    additionalSignatureDetails.setDescription(jsonObjectSignature.getString("Description"));
                                    additionalSignatureDetails.setDisplayText(jsonObjectSignature.getString("DisplayText"));
                                    additionalSignatureDetails.setCode(jsonObjectSignature.getString("Code"));
                                    additionalSignatureDetails.setMandatory(jsonObjectSignature.getBoolean("IsMandatory"));
                                    // These keys must be present in every signature entry. An
                                    // explicit JSON null becomes "".
                                    if(!(jsonObjectSignature.get("CreateUserId").equals(null)))
                                        additionalSignatureDetails.setCreateUserId(jsonObjectSignature.getString("CreateUserId"));
                                    else
                                        additionalSignatureDetails.setCreateUserId("");
                                    if(!(jsonObjectSignature.get("CreationDate").equals(null)))
                                        additionalSignatureDetails.setCreationDate(jsonObjectSignature.getString("CreationDate"));
                                    else
                                        additionalSignatureDetails.setCreationDate("");
                                    if(!(jsonObjectSignature.get("ModifiedUserId").equals(null)))
                                        additionalSignatureDetails.setModifiedUserId(jsonObjectSignature.getString("ModifiedUserId"));
                                    else
                                        additionalSignatureDetails.setModifiedUserId("");
                                    if(!(jsonObjectSignature.get("ModifiedDate").equals(null)))
                                        additionalSignatureDetails.setModifiedDate(jsonObjectSignature.getString("ModifiedDate"));
                                    else
                                        additionalSignatureDetails.setModifiedDate("");
                                    if(!jsonObjectSignature.get("dbImageUrl").equals(null))
                                        additionalSignatureDetails.setUrl(jsonObjectSignature.getString("dbImageUrl"));
                                    else
                                        additionalSignatureDetails.setUrl("");
                                    if(!jsonObjectSignature.get("Name").equals(null))
                                        additionalSignatureDetails.setSignedBy(jsonObjectSignature.getString("Name"));
                                    else
                                        additionalSignatureDetails.setSignedBy("");
                                    additionalSignatureDetailsList.add(additionalSignatureDetails);
                                }
                            }
                            // A server message is shown as a toast in addition to delivering the
                            // list. The list may be empty if the result key was absent.
                            if(object.has("Message")){
                                String Message = object.getString("Message");
                                Toast.makeText(context, Message, Toast.LENGTH_LONG).show();
                            }
                            listener.onGetAdditionalSignatures(additionalSignatureDetailsList);
                        } catch (JSONException e) {
                            listener.onGetAdditionalSignatures(additionalSignatureDetailsList);
                            Toast.makeText(context, InspectionHelper.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        List<AdditionalSignatureDetails> additionalSignatureDetails = new ArrayList<>();
                        listener.onGetAdditionalSignatures(additionalSignatureDetails);
                        // Volley errors often carry no message. The toast is shown only when one
                        // exists.
                        if(error.getMessage()!=null){
                            Toast.makeText(context,error.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", preferences.getString("Token",""));
                return headers;
            }
        };

        posReq.setRetryPolicy(new DefaultRetryPolicy(80000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // When offline, the listener still gets an empty list, so callers can always rely on a
        // callback.
        if (!BaseFunction.checkNetworkConnection(context)) {
            List<AdditionalSignatureDetails> additionalSignatureDetailsList = new ArrayList<>();
            listener.onGetAdditionalSignatures(additionalSignatureDetailsList);
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();

        } else {
            requestQueue.add(posReq);
        }
    }

    /**
     * Receives the status text, or "" for a missing status and for every failure.
     */
    public interface AgendamentorStatusCommunicator {
        void onGetAgendamentorStatus(String status);
    }

    /**
     * Every path ends with exactly one listener call. Failures and no network give "".
     */
    public void getAgendamentorStatus(long agendamentorID, final AgendamentorStatusCommunicator  listener) {

        // Unlike the other calls, this one always reloads the base URL from preferences instead of
        // reusing the cached field.
        serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        // Query values come from static fields on MainActivity, so they must be set before this
        // runs.
        String url = serviceUrl + "GetAgendamentorStatus?"+"AgendamentorId="+agendamentorID+"&BusinessVeriticalID="
                + MainActivity.BUSINESSVERTICALS_ID + "&VerticalId=" + MainActivity.VERTICAL_ID
                + "&ClientId=" + MainActivity.ENTERPRISE_ID;


        Log.i("GetSyncTablesListURL", url);

        StringRequest posReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("GetAgendamentorSta", response);
                        JSONObject object;
                        try {
                            object = new JSONObject(response);
                            String agendamentorStatus = object.getString("GetAgendamentorStatusResult");
                            // A JSON null result reads back as the text "null". It is compared
                            // without case and mapped to "". Real values are trimmed.
                            if (!agendamentorStatus.equalsIgnoreCase("null")) {
                                listener.onGetAgendamentorStatus(agendamentorStatus.trim());
                            } else{
                                listener.onGetAgendamentorStatus("");
                            }
                        } catch (Exception e) {
                            listener.onGetAgendamentorStatus("");
                            Toast.makeText(context, InspectionStatusHelper.buildContactAdminMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMessage = BaseFunction.translateMessages(context,"msg_ErrorWebService");
                        if (errorMessage.isEmpty())
                            errorMessage = context.getString(R.string.msg_ErrorWebService);
                        CompleteScreenHelper.showErrorToast(errorMessage, error, context, Toast.LENGTH_SHORT);
                        // The error toast is shown first, then the listener is given "" so the
                        // caller can continue.
                        listener.onGetAgendamentorStatus("");

                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", preferences.getString("Token",""));
                return headers;
            }
        };

        posReq.setRetryPolicy(new DefaultRetryPolicy(80000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // No request is queued when offline. The toast and the empty status are delivered right
        // away.
        if (!BaseFunction.checkNetworkConnection(context)) {
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            listener.onGetAgendamentorStatus("");
        } else {
            requestQueue.add(posReq);
        }
    }

    /**
     * Fetches cancel details for one inspection and answers through onGetInspectionDeatis, with
     * null on a parse error, an HTTP error or no network. The progress dialog is optional here.
     */
    public void getCancelInspectionDetails(long clientId, long verticalID, long languageID, long inspectionID, String scheduleID, long activeEmployeeId, String message, final CancelInspectionCommunicator communicator) {
        if (this.progressDialog != null) {
            if (!message.isEmpty()) {
                this.progressDialog.setMessage(message);
            }
            this.progressDialog.show();
        }
        // serviceUrl must not be null. An empty value is loaded from shared preferences once and
        // then kept in the field.
        if (this.serviceUrl.isEmpty()) {
            this.serviceUrl = CustomSharedPreference.getStringData(this.context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // This rewrite is idempotent, since "ProInspectorJsonV1.svc" does not contain
        // "ProInspectorJson.svc". The rewritten value stays in the field for later calls.
        this.serviceUrl = this.serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        StringBuilder sb = new StringBuilder();
        // Endpoint names are appended directly, so the base URL must end with a slash.
        sb.append(this.serviceUrl);
        sb.append("GetCancelInspectionDetails?clientId=");
        sb.append(clientId);
        sb.append("&languageId=");
        sb.append(languageID);
        sb.append("&verticalId=");
        sb.append(verticalID);
        sb.append("&userId=");
        sb.append(activeEmployeeId);
        sb.append("&projectID=");
        sb.append(inspectionID);
        sb.append("&scheduleId=");
        // Query values are appended unencoded, so scheduleID must not hold characters reserved in
        // a query string.
        sb.append(scheduleID);
        String urlGetInspectionsList = sb.toString();
        Log.i("URL check", urlGetInspectionsList);
        // This is a GET, so getBodyContentType below only labels a request that has no body.
        StringRequest getCancelInspectionDetails = new StringRequest(Request.Method.GET, urlGetInspectionsList, new Response.Listener<String>() {
            public void onResponse(String response) {
                try {
                    // The result field holds a JSON array encoded as a string, so it is read as a
                    // string and parsed a second time.
                    String jsonObjResult = new JSONObject(response).getString("GetCancelInspectionDetailsResult");
                    Log.i("Response", String.valueOf(response));
                    JSONArray jsonObj = new JSONArray(jsonObjResult);
                    CancelInspection cancelInspection = new CancelInspection();
                    // An empty array still yields a non-null CancelInspection with no fields set.
                    // Null is passed only on a parse error, an HTTP error or no network.
                    if (jsonObj.length() > 0) {
                        ArrayList<CorrectiveActions> correctiveActionsArrayList = new ArrayList<>();
                        ArrayList<CorrectiveActions> correctiveActionsGroupArrayList = new ArrayList<>();
                        // Only the first element is used; further entries are ignored.
                        JSONObject childObject = jsonObj.getJSONObject(0);
                        cancelInspection.setActivityProgress(childObject.getString("ActivityProgress"));
                        cancelInspection.setChecklistName(childObject.getString("ChecklistName"));
                        cancelInspection.setCreatorUserId(childObject.getInt("CreatorUserId"));
                        cancelInspection.setEntityName(childObject.getString("EntityName"));
                        cancelInspection.setEstablishmentName(childObject.getString("EstablishmentName"));
                        cancelInspection.setGroupCode(childObject.getString("GroupCode"));
                        cancelInspection.setGroupDescription(childObject.getString("GroupDescription"));
                        cancelInspection.setPiServiceTypeId(childObject.getInt("PIServiceTypeID"));
                        cancelInspection.setProductName(childObject.getString("ProductName"));
                        cancelInspection.setProjectId(childObject.getInt("ProjectId"));
                        cancelInspection.setProjectName(childObject.getString("ProjectName"));
                        JSONArray correctiveJsonArray = childObject.getJSONArray("CorrectiveActions");
                        JSONArray correctiveGroupJsonArray = childObject.getJSONArray("CorrectiveActionsGroup");
                        // This loop variable shadows the count field, which stays untouched.
                        for (int count = 0; count < correctiveJsonArray.length(); count++) {
                            CorrectiveActions actions = new CorrectiveActions();
                            JSONObject correctiveObject = correctiveJsonArray.getJSONObject(count);
                            actions.setAttribute(correctiveObject.getString("Attribute1"));
                            // org.json represents a JSON null as JSONObject.NULL, whose
                            // equals(null) is true, so an explicit null maps to false here. A
                            // missing key still throws JSONException from get, and that fails the
                            // whole response.
                            if (!correctiveObject.get("IsDefault").equals(null)) {
                                actions.setDefault(correctiveObject.getBoolean("IsDefault"));
                            } else {
                                actions.setDefault(false);
                            }
                            actions.setDescription(correctiveObject.getString("Description"));
                            if (!correctiveObject.get("ParentId").equals(null)) {
                                actions.setParentId(correctiveObject.getLong("ParentId"));
                            } else {
                                actions.setParentId(0);
                            }
                            actions.setSubDescription(correctiveObject.getString("SubDescription"));
                            actions.setType(correctiveObject.getString("Type"));
                            if (!correctiveObject.get("Value").equals(null)) {
                                actions.setValue(correctiveObject.getLong("Value"));
                            } else {
                                actions.setValue(0);
                            }
                            correctiveActionsArrayList.add(actions);
                        }
                        for (int count2 = 0; count2 < correctiveGroupJsonArray.length(); count2++) {
                            CorrectiveActions actions2 = new CorrectiveActions();
                            JSONObject correctiveObject2 = correctiveGroupJsonArray.getJSONObject(count2);
                            actions2.setAttribute(correctiveObject2.getString("Attribute1"));
                            if (!correctiveObject2.get("IsDefault").equals(null)) {
                                actions2.setDefault(correctiveObject2.getBoolean("IsDefault"));
                            } else {
                                actions2.setDefault(false);
                            }
                            actions2.setDescription(correctiveObject2.getString("Description"));
                            // Group entries take their parent id from Category_ID, not ParentId.
                            if (!correctiveObject2.get("Category_ID").equals(null)) {
                                actions2.setParentId(correctiveObject2.getLong("Category_ID"));
                            } else {
                                actions2.setParentId(0);
                            }
                            actions2.setSubDescription(correctiveObject2.getString("SubDescription"));
                            actions2.setType(correctiveObject2.getString("Type"));
                            if (!correctiveObject2.get("Value").equals(null)) {
                                actions2.setValue(correctiveObject2.getLong("Value"));
                            } else {
                                actions2.setValue(0);
                            }
                            correctiveActionsGroupArrayList.add(actions2);
                        }
                        cancelInspection.setCorrectiveActionsList(correctiveActionsArrayList);
                        cancelInspection.setCorrectiveActionsGroupList(correctiveActionsGroupArrayList);
                    }
                    if (InspectionWebServices.this.progressDialog != null) {
                        InspectionWebServices.this.progressDialog.cancel();
                    }
                    communicator.onGetInspectionDeatis(cancelInspection);
                } catch (JSONException e) {
                    if (InspectionWebServices.this.progressDialog != null) {
                        InspectionWebServices.this.progressDialog.cancel();
                    }
                    communicator.onGetInspectionDeatis(null);
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                if (InspectionWebServices.this.progressDialog != null) {
                    InspectionWebServices.this.progressDialog.cancel();
                }
                communicator.onGetInspectionDeatis(null);
            }
        }) {
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // Volley reads the headers when it sends the request, so the token stored at
                // dispatch time is used. Without a stored token the header is an empty string.
                params.put("Authorization", InspectionWebServices.this.sharedPreferences.getString("Token", ""));
                return params;
            }

            public String getBodyContentType() {
                return "application/json";
            }
        };
        // Volley grows the timeout by the multiplier on each retry, so 1.0 doubles it. The three
        // attempts wait 80 s, 160 s and 320 s, up to 560 s in all before the error listener runs.
        getCancelInspectionDetails.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));
        // The network check comes after the request is built. Offline, the callback runs with null
        // before this method returns.
        if (!BaseFunction.checkNetworkConnection(this.context)) {
            if (this.progressDialog != null) {
                this.progressDialog.cancel();
            }
            communicator.onGetInspectionDeatis(null);
            Toast.makeText(this.context, BaseFunction.noInternetMsg(this.context), Toast.LENGTH_LONG).show();
            return;
        }
        this.requestQueue.add(getCancelInspectionDetails);
    }

    /**
     * Loads checklists for an entity: lookUpType carries ProductID and parentId carries EntityID.
     * The page index and record count are always sent as 0.
     */
    public void getAllChecklistItems(final String EntityID, int ProductID, final InspectionWebServiceCommunicator communicator) {
        String Message = BaseFunction.translateMessages(this.context, "msg_GettingChecklist");
        if (Message.isEmpty()) {
            Message = this.context.getResources().getString(R.string.msg_GettingChecklist);
        }
        // progressDialog must be non-null here; unlike getCancelInspectionDetails, this method
        // does not check it.
        this.progressDialog.setMessage(Message);
        this.progressDialog.show();
        if (this.serviceUrl.isEmpty()) {
            this.serviceUrl = CustomSharedPreference.getStringData(this.context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // This form needs a slash on both sides, so a URL that ends in "ProInspectorJson.svc"
        // without a trailing slash is left as is here.
        this.serviceUrl = this.serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        StringBuilder sb = new StringBuilder();
        sb.append(this.serviceUrl);
        sb.append("GetAllLookUpItemsForMultipleParent?clientId=");
        sb.append(MainActivity.ENTERPRISE_ID);
        sb.append("&languageId=");
        sb.append(MainActivity.LANGUAGE_ID);
        sb.append("&verticalId=");
        sb.append(MainActivity.VERTICAL_ID);
        sb.append("&userId=");
        sb.append(MainActivity.ACTIVE_USER_ID);
        sb.append("&lookUpType=");
        sb.append(ProductID);
        sb.append("&parentId=");
        sb.append(EntityID);
        sb.append("&filterCondition=&pageSize=");
        sb.append(PageSizeConstants.ALL_LOOKUP_ITEMS_MULTIPLE_PARENT_SIZE);
        sb.append("&pageIndex=0&recordCount=0");
        String urlGetCheckList = sb.toString();
        final StringRequest getChecklist = new StringRequest(Request.Method.GET, urlGetCheckList, new Response.Listener<String>() {
            public void onResponse(String response) {
                try {
                    ArrayList<Checklist> checklistsList = new ArrayList<>();
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("GetAllLookUpItemsForMultipleParentResult");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Checklist checklist = new Checklist();
                        JSONObject innerObject = jsonArray.getJSONObject(i);
                        // Each lookup item's Value becomes the checklist id and its Description
                        // the name.
                        checklist.setChecklistId(innerObject.getInt("Value"));
                        checklist.setChecklistName(innerObject.getString("Description"));
                        checklistsList.add(checklist);
                    }
                    if (InspectionWebServices.this.progressDialog != null && InspectionWebServices.this.progressDialog.isShowing()) {
                        InspectionWebServices.this.progressDialog.dismiss();
                    }
                    Log.i("Checklist List", checklistsList.toString());
                    communicator.onCheckList(checklistsList);
                } catch (JSONException e) {
                    if (InspectionWebServices.this.progressDialog != null && InspectionWebServices.this.progressDialog.isShowing()) {
                        InspectionWebServices.this.progressDialog.dismiss();
                    }
                    Toast.makeText(InspectionWebServices.this.context, e.toString(), Toast.LENGTH_LONG).show();
                    communicator.onCheckList(null);
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(InspectionWebServices.this.context, error.toString(), Toast.LENGTH_LONG).show();
                InspectionWebServices.this.progressDialog.cancel();
                communicator.onCheckList(null);
            }
        }) {
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", InspectionWebServices.this.sharedPreferences.getString("Token", ""));
                return params;
            }

            public String getBodyContentType() {
                return "application/json";
            }
        };
        getChecklist.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));
        // Offline, the request is not queued and only the dialog and a message are handled.
        if (!BaseFunction.checkNetworkConnection(this.context)) {
            this.progressDialog.dismiss();
            Toast.makeText(this.context, BaseFunction.noInternetMsg(this.context), Toast.LENGTH_LONG).show();
        } else {
            this.requestQueue.add(getChecklist);
        }
    }

    public void getAllComments(long inspectionId, String message, final InspectionWebServiceCommunicator communicator) {
        // The dialog is shown only for a non-empty message, but it is cancelled on every response.
        // Cancelling has no effect when the dialog was never shown.
        if (!message.isEmpty()) {
            this.progressDialog.setMessage(message);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
        // The list is created outside the listener. A JSONException part way through still hands
        // over the comments parsed so far, and a network error hands over an empty list, never
        // null.
        final List<Comments> commemtModels = new ArrayList<>();
        if (this.serviceUrl.isEmpty()) {
            this.serviceUrl = CustomSharedPreference.getStringData(this.context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        this.serviceUrl = this.serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        StringBuilder sb = new StringBuilder();
        sb.append(this.serviceUrl);
        sb.append("GetWorkflowActivityComments?projectID=");
        sb.append(inspectionId);
        String urlGetAllComments = sb.toString();
        Log.i("URL check", urlGetAllComments);
        StringRequest getAllComments = new StringRequest(Request.Method.GET, urlGetAllComments, new Response.Listener<String>() {
            public void onResponse(String response) {
                // A null response skips the callback but still closes the dialog.
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Both the result and its lstComments field are JSON encoded as strings,
                        // and each is parsed again.
                        JSONObject innerObject = new JSONObject(jsonObject.getString("GetWorkflowActivityCommentsResult"));
                        JSONArray innerArray = new JSONArray(innerObject.getString("lstComments"));
                        if (innerArray.length() > 0) {
                            for (int i = 0; i < innerArray.length(); i++) {
                                Comments comments = new Comments();
                                JSONObject lisObj = innerArray.getJSONObject(i);
                                comments.setActivityName(lisObj.getString("ActivityName"));
                                comments.setEmployeeName(lisObj.getString("EmployeeName"));
                                comments.setDate(lisObj.getString("ModifiedDate"));
                                comments.setObservation(lisObj.getString("Observation"));
                                comments.setEmployeeId(lisObj.getLong("EmployeeId"));
                                comments.setProjectId(inspectionId);
                                commemtModels.add(comments);
                            }
                        }
                        communicator.onCommentsRetrieved(commemtModels);
                    } catch (JSONException jsonException) {
                        communicator.onCommentsRetrieved(commemtModels);
                        Toast.makeText(InspectionWebServices.this.context, jsonException.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                InspectionWebServices.this.progressDialog.cancel();
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                InspectionWebServices.this.progressDialog.cancel();
                communicator.onCommentsRetrieved(commemtModels);
            }
        }) {
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", InspectionWebServices.this.sharedPreferences.getString("Token", ""));
                return params;
            }

            public String getBodyContentType() {
                return "application/json";
            }
        };
        // Starting at 100 s with two retries, the timeouts run 100 s, 200 s and 400 s, up to 700 s
        // before onErrorResponse.
        getAllComments.setRetryPolicy(new DefaultRetryPolicy(100000, 2, 1.0f));
        if (!BaseFunction.checkNetworkConnection(this.context)) {
            this.progressDialog.dismiss();
            Toast.makeText(this.context, BaseFunction.noInternetMsg(this.context), Toast.LENGTH_LONG).show();
        } else {
            this.requestQueue.add(getAllComments);
        }
    }

    /**
     * Same request as getAllComments but without a progress dialog. Null reaches the callback on a
     * parse error, an HTTP error or no network.
     */
    public void getAllCommentsOffline(long inspectionId, String message, final InspectionWebServiceCommunicator communicator) {
        if (this.serviceUrl.isEmpty()) {
            this.serviceUrl = CustomSharedPreference.getStringData(this.context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        this.serviceUrl = this.serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        StringBuilder sb = new StringBuilder();
        sb.append(this.serviceUrl);
        sb.append("GetWorkflowActivityComments?projectID=");
        sb.append(inspectionId);
        String urlGetAllComments = sb.toString();
        Log.i("URL check", urlGetAllComments);
        StringRequest getAllComments = new StringRequest(Request.Method.GET, urlGetAllComments, new Response.Listener<String>() {
            public void onResponse(String response) {
                Log.i("Comments Response", response);
                // A null response produces no callback at all.
                if (response != null) {
                    try {
                        // Here a parse failure yields null rather than a partial list, and no
                        // progress dialog is touched.
                        List<Comments> commemtModels = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject innerObject = new JSONObject(jsonObject.getString("GetWorkflowActivityCommentsResult"));
                        JSONArray innerArray = new JSONArray(innerObject.getString("lstComments"));
                        if (innerArray.length() > 0) {
                            for (int i = 0; i < innerArray.length(); i++) {
                                Comments comments = new Comments();
                                JSONObject lisObj = innerArray.getJSONObject(i);
                                comments.setActivityName(lisObj.getString("ActivityName"));
                                comments.setEmployeeName(lisObj.getString("EmployeeName"));
                                comments.setDate(lisObj.getString("ModifiedDate"));
                                comments.setObservation(lisObj.getString("Observation"));
                                comments.setEmployeeId(lisObj.getLong("EmployeeId"));
                                comments.setProjectId(inspectionId);
                                commemtModels.add(comments);
                            }
                        }
                        communicator.onCommentsRetrieved(commemtModels);
                    } catch (JSONException jsonException) {
                        communicator.onCommentsRetrieved(null);
                        Toast.makeText(InspectionWebServices.this.context, jsonException.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                String message = BaseFunction.translateMessages(InspectionWebServices.this.context, "msg_ErrorWebService");
                if (message.isEmpty()) {
                    message = InspectionWebServices.this.context.getString(R.string.msg_ErrorWebService);
                }
                Toast.makeText(InspectionWebServices.this.context, message + " " + error, Toast.LENGTH_SHORT).show();
                communicator.onCommentsRetrieved(null);
            }
        }) {
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", InspectionWebServices.this.sharedPreferences.getString("Token", ""));
                return params;
            }

            public String getBodyContentType() {
                return "application/json";
            }
        };
        getAllComments.setRetryPolicy(new DefaultRetryPolicy(100000, 2, 1.0f));
        if (!BaseFunction.checkNetworkConnection(this.context)) {
            Toast.makeText(this.context, BaseFunction.noInternetMsg(this.context), Toast.LENGTH_LONG).show();
            communicator.onCommentsRetrieved(null);
            return;
        }
        this.requestQueue.add(getAllComments);
    }

    /**
     * Posts to GetBPMActivitiesExecutionBOM, stores the rows locally and reports them with the
     * server's total.
     */
    public void getBOMBPMActivitiesExecution(long BPMExecutionID, String Message, int PageSize, int PageIndex, int RecordCount, BOMCommunicator communicator) {
        // The callback is kept in a field and read only when the response arrives. A second call
        // before the first completes sends both results to the latest communicator.
        this.bomCommunicator = communicator;
        if (this.serviceUrl.isEmpty()) {
            this.serviceUrl = CustomSharedPreference.getStringData(this.context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        this.serviceUrl = this.serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        StringBuilder sb = new StringBuilder();
        sb.append(this.serviceUrl);
        sb.append("GetBPMActivitiesExecutionBOM");
        String urlGetBOMExecution = sb.toString();
        JSONObject inspectionObject = new JSONObject();
        try {
            inspectionObject.put("BPMExecutionId", BPMExecutionID);
            inspectionObject.put("PageSize", PageSize);
            inspectionObject.put("PageIndex", PageIndex);
            inspectionObject.put("RecordCount", 0);
        } catch (JSONException e) {
        }
        // The body carries the paging values as JSON.
        JsonObjectRequest getBOMExecution = new JsonObjectRequest(Request.Method.POST, urlGetBOMExecution, inspectionObject, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                ArrayList<BillOfMaterials> billOfMaterialsArrayList = new ArrayList<>();
                int recordCount = 0;
                try {
                    // The response is reparsed from its string form. The result field is again a
                    // string holding a JSON array.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String jsonObjResult = jsonObject.getString("GetBPMActivitiesExecutionBOMResult");
                    Log.i("Response", String.valueOf(response));
                    // RecordCount comes from the top-level object, not from each row, and the same
                    // total is stamped on every item. If it is missing, the callback gets an empty
                    // list and 0.
                    recordCount = jsonObject.getInt("RecordCount");
                    JSONArray jsonArray = new JSONArray(jsonObjResult);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject childObject = jsonArray.getJSONObject(i);
                        BillOfMaterials bomMaterials = new BillOfMaterials();
                        bomMaterials.setBOM_ID(childObject.getInt("ID"));
                        bomMaterials.setID_PI_BPMActivitiesExecution(childObject.getLong("ID_PI_BPMActivitiesExecution"));
                        bomMaterials.setUNSPSCCode(childObject.getString("UNSPSCCode"));
                        bomMaterials.setShortDescription(childObject.getString("ShortDescription"));
                        bomMaterials.setComponentDescription(childObject.getString("ComponentDescription"));
                        bomMaterials.setUsage(childObject.getString("Usage"));
                        bomMaterials.setLength(childObject.getString("Length"));
                        bomMaterials.setSection(childObject.getString("Section"));
                        bomMaterials.setPrice(childObject.getString("Price"));
                        bomMaterials.setImportData(childObject.getBoolean("IsImportData"));
                        bomMaterials.setOffline(false);
                        // getString turns a JSON null into the text "null", so that text is
                        // checked. When the key is absent or null, the creation date is left
                        // unset.
                        if (childObject.has("CreationDate") && !childObject.getString("CreationDate").equals("null")) {
                            bomMaterials.setCreationDate(childObject.getString("CreationDate"));
                        }
                        bomMaterials.setRecordCount(recordCount);
                        billOfMaterialsArrayList.add(bomMaterials);
                    }
                    // Rows are written to the local database before the callback. On a parse
                    // failure nothing is stored, but the callback still receives whatever was
                    // parsed, with recordCount possibly already read.
                    InspectionWebServices.this.inspectionSqlAdapter.insertBOMMasterBulkList(billOfMaterialsArrayList);
                    InspectionWebServices.this.bomCommunicator.getBOMBPMActivitiesExecution(billOfMaterialsArrayList, recordCount);
                } catch (JSONException e) {
                    InspectionWebServices.this.bomCommunicator.getBOMBPMActivitiesExecution(billOfMaterialsArrayList, recordCount);
                    Toast.makeText(InspectionWebServices.this.context, InspectionWebServices.this.context.getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                // On an HTTP error the communicator gets null and a count of 0. A parse error
                // instead passes a list.
                InspectionWebServices.this.bomCommunicator.getBOMBPMActivitiesExecution(null, 0);
                String message = BaseFunction.translateMessages(InspectionWebServices.this.context, "msg_ErrorWebService");
                if (message.isEmpty()) {
                    message = InspectionWebServices.this.context.getString(R.string.msg_ErrorWebService);
                }
                Toast.makeText(InspectionWebServices.this.context, message + " " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            public String getBodyContentType() {
                return "application/json";
            }

            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", InspectionWebServices.this.sharedPreferences.getString("Token", ""));
                return params;
            }
        };
        getBOMExecution.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));
        // Offline, the request is not queued and the communicator is not called.
        if (!BaseFunction.checkNetworkConnection(this.context)) {
            this.progressDialog.dismiss();
            Toast.makeText(this.context, BaseFunction.noInternetMsg(this.context), Toast.LENGTH_LONG).show();
        } else {
            this.requestQueue.add(getBOMExecution);
        }
    }

    /**
     * Delivers either a Base64 text or a bitmap, depending on which download method was used.
     */
    public interface ImageCommunicator {
        public void onImageToBase64(String base64StringImage);

        public void onImageDownload(Bitmap image);
    }

    /**
     * Receives the parsed dashboard rows, an empty list when the server returned none, or null on
     * failure.
     */
    public interface InspectionDashboardCommunicator {
        public void onGetDashboared(List<Dashboard> DashboardArray);

    }

    public void getImage(final String url, final boolean toBase64, final ImageCommunicator imageCommunicator) {
        Log.i("DownloadImageURL", url);
        final String progressDialogMessage = BaseFunction.translateMessages(context, "SC008_msg_DownloadingImage"),
                gettingPhotoMessage = !progressDialogMessage.isEmpty() ? progressDialogMessage : context.getResources().getString(R.string.SC008_msg_DownloadingImage);

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(gettingPhotoMessage);

        // The decoded bitmap is scaled down to fit within 768 by 768. Null scale type and decode
        // config leave Volley's defaults in place.
        ImageRequest request = new ImageRequest(url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        progressDialog.cancel();
                        Bitmap bitmap2 = Bitmap.createBitmap(bitmap);
                        imageCommunicator.onImageDownload(bitmap2);
                    }
                },
                (768),
                (768),
                null, null,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("Download error", error.toString());
                        progressDialog.cancel();
                        // A failed download is reported as a null bitmap, so onImageDownload must
                        // accept null.
                        imageCommunicator.onImageDownload(null);
                    }
                });
        requestQueue.add(request);
    }

    public void getImageByURL(final String url, final ImageCommunicator imageCommunicator) {
        Log.i("DownloadImageURL", url);
        // The download runs on a new thread instead of the request queue, so it has no Volley
        // timeout or retry policy.
        new Thread(new InspectionWebServices$25(url, imageCommunicator)).start();
    }

    public void getDashboardDetails(final long userId, final long entityId, Filter filter, final long projectId, final int flag, final int isFirstLoading, final long phaseId, final InspectionDashboardCommunicator dashboardCommunicator) {
        // When serviceUrl is empty, it is loaded from the stored SERVICE_URL. Method names are
        // appended directly, so the base has to end with the service path and a slash.
        if (serviceUrl.isEmpty())
            this.serviceUrl = CustomSharedPreference.getStringData(context,
                    CustomSharedPreference.SPKey.SERVICE_URL);

        // This rewrites the field itself, not a local copy. Every later call on this instance
        // starts from the V1 path, and the checklist methods must map it back with their own
        // replace.
        serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        final String URL = serviceUrl + "GetDashboardDetails";

        final JSONObject jsonObject = getInspectionFilterParameter(filter, entityId, userId, projectId, flag, isFirstLoading, phaseId, "", false, 0, 0);
        Log.i("Dashboard Details URL", URL);
        JsonObjectRequest objRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {

                        Log.i("Dashboard Details", json.toString());
                        try {
                            List<Dashboard> dashboardArrayList = new ArrayList<Dashboard>();
                            JSONObject jsonObjects = new JSONObject(json.toString());
                            if (jsonObjects.has("GetDashboardDetailsResult")) {
                                String responseData = jsonObjects.getString("GetDashboardDetailsResult");
                                // getString returns the array's text whether the server sends the
                                // result as an array or as a JSON-encoded string, so parsing it
                                // again accepts both forms.
                                JSONArray jsonArray = new JSONArray(responseData);
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                                        Dashboard dashboard = new Dashboard();

                                        dashboard.setStatusId(jsonObject2.getString("StatusId"));
                                        dashboard.setStatus(jsonObject2.getString("Status"));
                                        dashboard.setCount(jsonObject2.getString("Count"));
                                        if (jsonObject2.has("hdn_Color")) {
                                            // org.json returns a JSON null as the text "null", so
                                            // it is turned into a real null here. When the key is
                                            // missing, the colour stays at the Dashboard default.
                                            if (jsonObject2.getString("hdn_Color").equalsIgnoreCase("null")) {
                                                dashboard.setStatusColor(null);
                                            } else {
                                                dashboard.setStatusColor(jsonObject2.getString("hdn_Color"));
                                            }
                                        }
                                        dashboard.setInitialLoading(false);
                                        // ReferenceId is required here, unlike in the activity
                                        // dashboard. A missing key throws, and the whole list is
                                        // dropped in favour of the null callback.
                                        dashboard.setReferenceId(jsonObject2.getString("ReferenceId"));
                                        dashboardArrayList.add(dashboard);
                                    }
                                }
                            } else {
                                if (jsonObjects.has("Message")) {
                                    // The server's Message is shown as the only feedback when the
                                    // result key is absent. The callback still receives an empty
                                    // list.
                                    Toast.makeText(context, jsonObjects.getString("Message"), Toast.LENGTH_LONG).show();
                                }
                            }
                            // An empty list means the server sent no result key, or an empty
                            // array. A null from the catch or the error listener means the call or
                            // the parsing failed.
                            dashboardCommunicator.onGetDashboared(dashboardArrayList);
                        } catch (Exception e) {
                            dashboardCommunicator.onGetDashboared(null);
                            Toast.makeText(context, InspectionStatusHelper.showActivityToast(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dashboardCommunicator.onGetDashboared(null);
                String erroRMsg = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                CompleteScreenHelper.showErrorToast(!erroRMsg.isEmpty() ? erroRMsg : context.getString(R.string.msg_ErrorWebService), error, context, Toast.LENGTH_SHORT);

            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // Headers are built when Volley sends the request, so the token saved at that
                // moment is used. Without one, an empty Authorization header is sent.
                String token = sharedPreferences.getString("Token", "");
                headers.put("Authorization", token);
                return headers;
            }
        };
        // Volley adds the current timeout times the multiplier after each retry. With 80000 ms, 2
        // retries and 1.0, the attempts wait 80 s, 160 s and 320 s, so an error can arrive after
        // nearly ten minutes.
        objRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));

        // With no connection the request is never queued, and the communicator is never called, so
        // a caller waiting for onGetDashboared gets no callback at all.
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(objRequest);
        }
    }

    public void getDashboardDetailsActivity(final long userId, final long entityId, Filter filter, final long phaseId, final int roleProjectId, final int dueDaysFilter, final long statusFilter, final InspectionDashboardCommunicator dashboardCommunicator) {
        if (serviceUrl.isEmpty())
            this.serviceUrl = CustomSharedPreference.getStringData(context,
                    CustomSharedPreference.SPKey.SERVICE_URL);

        serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        final String URL = serviceUrl + "GetActivityDashboardDetails";

        // The dashboard filter arguments are passed in the positional slots of
        // getInspectionFilterParameter. The trailing "", false, 0, 0 are the same fixed values
        // used by getDashboardDetails.
        final JSONObject jsonObject = getInspectionFilterParameter(filter, entityId, userId, phaseId, roleProjectId, dueDaysFilter, statusFilter, "", false, 0, 0);
        Log.i("ActivityDashboard URL", URL);
        Log.i("ActivityDashboard ", jsonObject.toString());
        JsonObjectRequest objRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonObject,
                new Response.Listener<JSONObject>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(JSONObject json) {

                        Log.i("ActivityDashboard Details", json.toString());
                        try {
                            List<Dashboard> dashboardArrayList = new ArrayList<Dashboard>();
                            JSONObject jsonObjects = new JSONObject(json.toString());
                            if (jsonObjects.has("GetActivityDashboardDetailsResult")) {
                                String responseData = jsonObjects.getString("GetActivityDashboardDetailsResult");
                                JSONArray jsonArray = new JSONArray(responseData);
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                        Dashboard dashboard = new Dashboard();
                                        dashboard.setStatusId(jsonObject2.getString("StatusId"));
                                        dashboard.setStatus(jsonObject2.getString("Status"));
                                        dashboard.setCount(jsonObject2
                                                .getString("Count"));
                                        // ReferenceId and hdn_Color are optional in this response.
                                        // A missing key or a JSON null leaves the field unset
                                        // instead of storing the text "null".
                                        if (jsonObject2.has("ReferenceId") && jsonObject2.getString("ReferenceId") != null && !jsonObject2.getString("ReferenceId").equals("null")) {
                                            dashboard.setReferenceId(jsonObject2.getString("ReferenceId"));
                                        }
                                        if (jsonObject2.has("hdn_Color") && jsonObject2.getString("hdn_Color") != null && !jsonObject2.getString("hdn_Color").equals("null")) {
                                            dashboard.setStatusColor(jsonObject2.getString("hdn_Color"));
                                        }
                                        dashboardArrayList.add(dashboard);
                                    }
                                }
                            } else {
                                if (jsonObjects.has("Message")) {
                                    Toast.makeText(context, jsonObjects.getString("Message"), Toast.LENGTH_LONG).show();
                                }
                            }
                            dashboardCommunicator.onGetDashboared(dashboardArrayList);
                        } catch (Exception e) {
                            dashboardCommunicator.onGetDashboared(null);
                            Toast.makeText(context, InspectionStatusHelper.showActivityToast(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dashboardCommunicator.onGetDashboared(null);
                String erroRMsg = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                CompleteScreenHelper.showErrorToast(!erroRMsg.isEmpty() ? erroRMsg : context.getString(R.string.msg_ErrorWebService), error, context, Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String token = sharedPreferences.getString("Token", "");
                headers.put("Authorization", token);
                return headers;
            }
        };
        objRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));

        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(objRequest);
        }
    }

    public List<Levels> getChecklistConfigurationListLocal(String checklistId, ProgressDialog progressDialog) {
        // checklistId must be a decimal integer, or Integer.valueOf throws NumberFormatException.
        return GetChecklistConfigByType(new ArrayList<Levels>(), Integer.valueOf(checklistId));
    }

    public void getCheckListRequestOffline(final int recordCount, final int pageIndex, final String hdnProjectId, final String checklistId, final String referenceData, final String templateNo, final ProgressDialog progressDialog, final InspectionWebServiceCommunicator inspectionWebServiceCommunicator, final InspectionCheckListCommunicator inspectionCheckListCommunicator) {
        if (serviceUrl.isEmpty())
            this.serviceUrl = CustomSharedPreference.getStringData(context,
                    CustomSharedPreference.SPKey.SERVICE_URL);

        // This mapping goes from V1 back to the plain service path and builds a local URL only, so
        // the serviceUrl field keeps whatever form it already had.
        String URL = serviceUrl.replace("/ProInspectorJsonV1.svc/", "/ProInspectorJson.svc/") + "GetChecklistConfiguration?checklistId=" + checklistId + "&pageSize=" + recordCount + "&startIndex=" + pageIndex + "&recordCount=0";
        // retryCount is shared across calls and holds the start index of the latest page request.
        // It is passed back through onCheckListCount so the caller can retry from that page. A
        // second request started before the first fails overwrites it.
        this.retryCount = pageIndex;
        Log.i("GetCheckListConfigURL", URL);
        StringRequest objRequest = new StringRequest(Request.Method.GET, URL,
                new InspectionWebServices$103(this, checklistId, inspectionCheckListCommunicator),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        List<Levels> levels = new ArrayList<Levels>();
                        List<ChecklistConfiguration> checklistConfigurations = new ArrayList<ChecklistConfiguration>();
                        // A noofitem and currentIndex of 0 together with an empty list mark a
                        // failed page. retryCount carries the page to request again.
                        inspectionCheckListCommunicator.onCheckListCount(levels, checklistConfigurations, 0, 0, retryCount);
                        String erroRMsg = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                        CompleteScreenHelper.showErrorToast(!erroRMsg.isEmpty() ? erroRMsg : context.getString(R.string.msg_ErrorWebService), error, context, Toast.LENGTH_SHORT);
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String token = sharedPreferences.getString("Token", "");
                headers.put("Authorization", token);
                return headers;
            }
        };
        // With 160000 ms, 2 retries and 1.0, the attempts wait 160 s, 320 s and 640 s before the
        // error listener runs.
        objRequest.setRetryPolicy(new DefaultRetryPolicy(160000, 2, 1.0f));

        // Offline, levels is passed as null. After a failed request it is an empty list. Callers
        // that tell these cases apart must check for null first.
        if (!BaseFunction.checkNetworkConnection(context)) {
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
            inspectionCheckListCommunicator.onCheckListCount(null, new ArrayList<ChecklistConfiguration>(), 0, 0, retryCount);
        } else {
            requestQueue.add(objRequest);
        }
    }

    public void getChecklistOffline(final String checklistId, final String referenceData,
                                    final String templateNo, final int recordCount, final int pageIndex,
                                    final String hdnProjectId, final int isScheduleAcceptance, final int isRetake,
                                    final ProgressDialog checklistProgressDialog, final InspectionWebServiceCommunicator inspectionWebServiceCommunicator) {

        // Stored configuration items for this checklist are removed before the download starts, so
        // pages written by the loop are not mixed with older rows.
        inspectionSqlAdapter.deleteChecklistConfigListItem(checklistId);
        if (checklistProgressDialog != null) {
            final String checklistDownload = BaseFunction.translateMessages(context, "SC019_msg_DownloadingChecklist"),
                    downloadingChecklist = !checklistDownload.isEmpty() ? checklistDownload : context.getResources().getString(R.string.msg_DownloadingChecklist);
            onLoopChecklistOffline(recordCount, pageIndex, hdnProjectId, checklistId, referenceData, downloadingChecklist, checklistProgressDialog, false, inspectionWebServiceCommunicator);
        } else {
            // Without a progress dialog, the loop gets an empty message. The download itself is
            // the same in both branches.
            final String checklistDownload = "",
                    downloadingChecklist = checklistDownload;
            onLoopChecklistOffline(recordCount, pageIndex, hdnProjectId, checklistId, referenceData, downloadingChecklist, checklistProgressDialog, false, inspectionWebServiceCommunicator);
        }
    }

    public void getCheckListConfigurationOffline(int checklistId, String referenceData, String hdnProjectId, CommonCompletionListener listener) {
        // This downloads from page 0 in lite-size pages with no dialog, and reports the outcome
        // through the completion listener.
        getChecklistOffline(String.valueOf(checklistId), referenceData, "", PageSizeConstants.CHECKLIST_CONFIG_LITE_SIZE, 0, hdnProjectId, 0, 0, null,
                new InspectionWebServices$113(listener));
    }

    /**
     * This takes the same page parameters as getCheckListRequestOffline, but the response handler
     * also receives the caller's list and dialog.
     */
    @Deprecated
    public void getCheckListRequest(final int recordCount, final int pageIndex, final String hdnProjectId, final String hdnCheckListId, final String hdnProjectId1, final List<ChecklistConfiguration> checklistConfigurationList2, final String templateNo, final ProgressDialog progressDialog, final InspectionWebServiceCommunicator inspectionWebServiceCommunicator, final InspectionCheckListCommunicator inspectionCheckListCommunicator) {

        if (serviceUrl.isEmpty())
            this.serviceUrl = CustomSharedPreference.getStringData(context,
                    CustomSharedPreference.SPKey.SERVICE_URL);

        String URL = serviceUrl.replace("/ProInspectorJsonV1.svc/", "/ProInspectorJson.svc/") + "GetChecklistConfiguration?checklistId=" + hdnCheckListId + "&pageSize=" + recordCount + "&startIndex=" + pageIndex + "&recordCount=0";
        this.retryCount = pageIndex;
        Log.i("GetCheckListConfigURL", URL);
        StringRequest objRequest = new StringRequest(Request.Method.GET, URL,
                new InspectionWebServices$27(this, hdnCheckListId, checklistConfigurationList2, inspectionCheckListCommunicator, progressDialog),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String erroRMsg = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                        CompleteScreenHelper.showErrorToast(!erroRMsg.isEmpty() ? erroRMsg : context.getString(R.string.msg_ErrorWebService), error, context, Toast.LENGTH_SHORT);
                        // progressDialog2 is the dialog that getChecklist shows, so a failed page
                        // closes it here.
                        if (progressDialog2 != null && progressDialog2.isShowing()) {
                            progressDialog2.cancel();
                        }

                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String token = sharedPreferences.getString("Token", "");
                headers.put("Authorization", token);
                return headers;
            }
        };
        objRequest.setRetryPolicy(new DefaultRetryPolicy(160000, 2, 1.0f));

        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(objRequest);
        } else {
            if (progressDialog2 != null && progressDialog2.isShowing()) {
                progressDialog2.cancel();
            }
            // Without a connection, the request is dropped after the shared dialog is closed.
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        }
    }

    public void getChecklist(final String hdnCheckListId, final String hdnProjectId,
                             final String hdnProjectId1, final int recordlimit, final int startIndex,
                             final String hdnprojectid, final int flagValue, final int isRetake,
                             final ProgressDialog chklstProgressDialog, final InspectionWebServiceCommunicator inspectionWebServiceCommunicator) {
        final String dwnloadingCheckList = BaseFunction.translateMessages(context, "msg_DownloadingChecklist"),
                downloadingCheckList = !dwnloadingCheckList.isEmpty() ? dwnloadingCheckList : context.getResources().getString(R.string.msg_DownloadingChecklist);
        final List<ChecklistConfiguration> checklistConfigurationList2 = new ArrayList<ChecklistConfiguration>();
        inspectionSqlAdapter.deleteChecklistConfigListItem(hdnCheckListId);
        // Both branches build a new dialog. The max is recordlimit, so progress is measured
        // against one page size.
        if (progressDialog2 == null) {
            progressDialog2 = new ProgressDialog(context);
            progressDialog2.setMessage(downloadingCheckList);
            progressDialog2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog2.setCancelable(false);
            progressDialog2.setMax(recordlimit);
            progressDialog2.show();
            this.onLoopChecklist(recordlimit, startIndex, hdnprojectid, hdnCheckListId, hdnProjectId, downloadingCheckList, checklistConfigurationList2, chklstProgressDialog, inspectionWebServiceCommunicator);
        } else {
            // If showing the dialog throws, the exception is ignored and the download loop still
            // starts.
            try {
                progressDialog2 = new ProgressDialog(context);
                progressDialog2.setMessage(downloadingCheckList);
                progressDialog2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog2.setCancelable(false);
                progressDialog2.setMax(recordlimit);
                progressDialog2.show();
            } catch (Exception e) {
            }
            this.onLoopChecklist(recordlimit, startIndex, hdnprojectid, hdnCheckListId, hdnProjectId, downloadingCheckList, checklistConfigurationList2, chklstProgressDialog, inspectionWebServiceCommunicator);
        }

    }

    /**
     * Loads one page of inspection activities from the server. Rows already stored offline are
     * dropped, and the rest go to the communicator with the server's total count. On a JSON,
     * network or connectivity failure the communicator is not called.
     */
    @SuppressLint("LongLogTag")
    public void getInspectionActivityList(long OwnerEntity, long assetNo,
                                          long OwnerID, long objectId,
                                          long projectID, int filterType,
                                          long statusId, long checklistId,
                                          long planningWs, int currentIndex,
                                          int pageSize, long taskId,
                                          Filter filterForInspection, String progressIndicatorMsg,
                                          final InspectionWebServiceCommunicator inspectionCommunicator) {
        // progressDialog must be set before this call. It is shown first and closed on every path
        // below.
        progressDialog.setMessage(progressIndicatorMsg);
        progressDialog.show();
        // The listeners below capture the final parameter, not this field, because the parameter
        // shadows it. A later call that replaces the field does not redirect the callback of a
        // request already queued.
        this.inspectionCommunicator = inspectionCommunicator;
        String serviceName = "GetAllInspectionActivityList";
        // Filled only inside onResponse. The same list goes to the communicator on both the
        // success and the "Message" paths.
        final ArrayList<Inspection> inspections = new ArrayList<Inspection>();
        final String inspectionUrl;
        // URL must be non-null before this call, since isEmpty() is called on it directly. Only an
        // empty value triggers the lookup of the stored service URL.
        if (URL.isEmpty())
            URL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // This rewrites the shared URL field itself, not a copy. The replacement is idempotent
        // because "ProInspectorJsonV1.svc" does not contain "ProInspectorJson.svc", so repeated
        // calls never produce "V1V1".
        URL = URL.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        inspectionUrl = URL + serviceName;
        // A negative planningWs is sent as 0. For example, -1 becomes 0 and 5 stays 5.
        JSONObject params = getInspectionFilterParameter(filterForInspection, projectID, planningWs > -1 ? planningWs : 0, statusId, currentIndex, pageSize, taskId
                , "", true, 0, 0);
        Log.i("GetAllInspectionActivityList API->", inspectionUrl);
        Log.i("Parameters->", String.valueOf(params));
        JsonObjectRequest inspectionReq = new JsonObjectRequest(Request.Method.POST, inspectionUrl, params, new Response.Listener<JSONObject>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.i("GetAllInspectionActivityList", String.valueOf(response));
                    // A "Message" key means the server reported an error instead of a result. The
                    // caller still gets the empty list and a count of 0.
                    if (!response.has("Message")) {
                        List<Inspection> offlineInspections = inspectionSqlAdapter.getLocalInspectionsList();
                        JSONObject object = new JSONObject(response.toString());
                        // The result field is a string holding a JSON array, so it is parsed a
                        // second time below.
                        String inspectionListString = object.getString("GetAllInspectionActivityListResult");
                        // recordCount is the server's total and is passed on unchanged. Rows
                        // skipped as already stored locally do not reduce it. For example, with 10
                        // rows returned and 3 matched offline, the callback gets 7 inspections but
                        // the server's recordCount.
                        int recordCount = object.getInt("recordCount");
                        Log.i("Record Count", String.valueOf(recordCount));
                        JSONArray inspectionListArray = new JSONArray(inspectionListString);
                        // An empty array yields an empty list, and the server's recordCount is
                        // still reported.
                        for (int i = 0; i < inspectionListArray.length(); i++) {
                            JSONObject inspectionObject = inspectionListArray.getJSONObject(i);
                            // Activities already stored locally are skipped
                            boolean isData = false;
                            // A row is skipped when a local inspection has the same projectId and
                            // activityId. Matching needs both values; one alone is not enough.
                            // Each row is compared against every local inspection.
                            for (Inspection inspectionLocal : offlineInspections) {
                                // getLong throws if a row lacks hdn_ProjectID or hdn_ActivityID.
                                // That failure drops the whole page into the JSONException
                                // handler, not just this row.
                                if (inspectionLocal.getProjectId() == inspectionObject.getLong("hdn_ProjectID")
                                        && inspectionLocal.getActivityId() == inspectionObject.getLong("hdn_ActivityID")) {
                                    isData = true;
                                    break;
                                }
                            }
                            if (!isData) {
                                Inspection inspection = new Inspection();
                                if (inspectionObject.has("hdn_BPMDefId"))
                                    if (!inspectionObject.get("hdn_BPMDefId").equals(null)) {
                                        inspection.setBpmDefId(inspectionObject.getLong("hdn_BPMDefId"));
                                    } else
                                        inspection.setBpmDefId(0);
                                else
                                    inspection.setBpmDefId(0);
                                if (inspectionObject.has("hdn_ProjectID"))
                                    if (!inspectionObject.get("hdn_ProjectID").equals(null)) {
                                        inspection.setProjectId(inspectionObject.getLong("hdn_ProjectID"));
                                    } else
                                        inspection.setProjectId(0);
                                else
                                    inspection.setProjectId(0);
                                if (inspectionObject.has("hdn_ActivityProgress"))
                                    if (!inspectionObject.get("hdn_ActivityProgress").equals(null) && !inspectionObject.get("hdn_ActivityProgress").equals("null")) {
                                        inspection.setActivityProgress(inspectionObject.getString("hdn_ActivityProgress"));
                                    } else
                                        inspection.setActivityProgress("");
                                else
                                    inspection.setActivityProgress("");

                                if (inspectionObject.has("hdn_ProductCodeParentWBSName"))
                                    if (!inspectionObject.get("hdn_ProductCodeParentWBSName").equals(null) && !inspectionObject.get("hdn_ProductCodeParentWBSName").equals("null")) {
                                        inspection.setParentCodeParentWbs(inspectionObject.getString("hdn_ProductCodeParentWBSName"));
                                    } else
                                        inspection.setParentCodeParentWbs("");
                                else
                                    inspection.setParentCodeParentWbs("");

                                if (inspectionObject.has("hdn_ActivityStatus"))
                                    if (!inspectionObject.get("hdn_ActivityStatus").equals(null) && !inspectionObject.get("hdn_ActivityStatus").equals("null")) {
                                        inspection.setActivityStatus(inspectionObject.getString("hdn_ActivityStatus"));
                                    } else
                                        inspection.setActivityStatus("");
                                else
                                    inspection.setActivityStatus("");
                                if (inspectionObject.has("hdn_ActivityType"))
                                    if (!inspectionObject.get("hdn_ActivityType").equals(null) && !inspectionObject.get("hdn_ActivityType").equals("null")) {
                                        inspection.setActivityType(inspectionObject.getString("hdn_ActivityType"));
                                    } else
                                        inspection.setActivityType("");
                                else
                                    inspection.setActivityType("");
                                // This block runs after the hdn_ActivityStatus block. When this
                                // key is present, its trimmed value is the activity status that is
                                // kept.
                                if (inspectionObject.has("hdn_ActivityStatusCode"))
                                    if (!inspectionObject.get("hdn_ActivityStatusCode").equals(null) && !inspectionObject.get("hdn_ActivityStatusCode").equals("null")) {
                                        inspection.setActivityStatus(inspectionObject.getString("hdn_ActivityStatusCode").trim());
                                    } else
                                        inspection.setActivityStatus("");
                                else
                                    inspection.setActivityStatus("");
                                if (inspectionObject.has("hdn_IsAllowClone"))
                                    if (!inspectionObject.get("hdn_IsAllowClone").equals(null) && !inspectionObject.get("hdn_IsAllowClone").equals("null")) {
                                        inspection.setSubInsp(inspectionObject.getBoolean("hdn_IsAllowClone"));
                                    } else
                                        inspection.setSubInsp(false);
                                else
                                    inspection.setSubInsp(false);
                                if (inspectionObject.has("hdn_IsShowAlternateText"))
                                    if (!inspectionObject.get("hdn_IsShowAlternateText").equals(null) && !inspectionObject.get("hdn_IsShowAlternateText").equals("null")) {
                                        inspection.setShowAlternateText(inspectionObject.getBoolean("hdn_IsShowAlternateText"));
                                    } else
                                        inspection.setShowAlternateText(false);
                                else
                                    inspection.setShowAlternateText(false);



                                // Code and id fields kept as strings default to "0", not "".
                                if (inspectionObject.has("hdn_InspectionCode"))
                                    if (!inspectionObject.get("hdn_InspectionCode").equals(null) && !inspectionObject.get("hdn_InspectionCode").equals("null")) {
                                        inspection.setInspectionCode(inspectionObject.getString("hdn_InspectionCode"));
                                    } else
                                        inspection.setInspectionCode("0");
                                else
                                    inspection.setInspectionCode("0");
                                if (inspectionObject.has("hdn_ProjectID"))
                                    if (!inspectionObject.get("hdn_ProjectID").equals(null) && !inspectionObject.get("hdn_ProjectID").equals("null")) {
                                        inspection.setProjectId(inspectionObject.getInt("hdn_ProjectID"));
                                    } else
                                        inspection.setProjectId(0);
                                else
                                    inspection.setProjectId(0);

                                // The schedule id is stored as the inspection id, kept as a string
                                // with "0" as the default.
                                if (inspectionObject.has("hdn_ScheduleID"))
                                    if (!inspectionObject.get("hdn_ScheduleID").equals(null) && !inspectionObject.get("hdn_ScheduleID").equals("null")) {
                                        inspection.setInspectionID(inspectionObject.getString("hdn_ScheduleID"));
                                    } else
                                        inspection.setInspectionID("0");
                                else
                                    inspection.setInspectionID("0");

                                if (inspectionObject.has("hdn_BPMExecutionID"))
                                    if (!inspectionObject.get("hdn_BPMExecutionID").equals(null) && !inspectionObject.get("hdn_BPMExecutionID").equals("null")) {
                                        inspection.setBpmExeId(inspectionObject.getLong("hdn_BPMExecutionID"));
                                    } else
                                        inspection.setBpmExeId(0);
                                else
                                    inspection.setBpmExeId(0);
                                // An empty string is treated like null here, so ExecutionID is
                                // never stored as "".
                                if (inspectionObject.has("hdn_ExecutionID"))
                                    if (!inspectionObject.get("hdn_ExecutionID").equals(null) && !inspectionObject.get("hdn_ExecutionID").equals("null")
                                            && !inspectionObject.get("hdn_ExecutionID").equals("")) {
                                        inspection.setExecutionID(inspectionObject.getString("hdn_ExecutionID"));
                                    } else
                                        inspection.setExecutionID("0");
                                else
                                    inspection.setExecutionID("0");
                                // An empty string is treated like null here, so ChecklistID falls
                                // back to "0" as well.
                                if (inspectionObject.has("hdn_ChecklistID"))
                                    if (!inspectionObject.get("hdn_ChecklistID").equals(null) && !inspectionObject.get("hdn_ChecklistID").equals("null")
                                            && !inspectionObject.get("hdn_ChecklistID").equals("")) {
                                        inspection.setChecklistID(inspectionObject.getString("hdn_ChecklistID"));
                                    } else
                                        inspection.setChecklistID("0");
                                else
                                    inspection.setChecklistID("0");
                                if (inspectionObject.has("hdn_ObjectID"))
                                    if (!inspectionObject.get("hdn_ObjectID").equals(null) && !inspectionObject.get("hdn_ObjectID").equals("null")) {
                                        inspection.setObjectID(inspectionObject.getString("hdn_ObjectID"));
                                    } else
                                        inspection.setObjectID("0");
                                else
                                    inspection.setObjectID("0");
                                if (inspectionObject.has("hdn_ProductID"))
                                    if (!inspectionObject.get("hdn_ProductID").equals(null) && !inspectionObject.get("hdn_ProductID").equals("null")) {
                                        inspection.setProductID(inspectionObject.getInt("hdn_ProductID"));
                                    } else
                                        inspection.setProductID(0);
                                else
                                    inspection.setProductID(0);
                                if (inspectionObject.has("hdn_Score"))
                                    if (!inspectionObject.get("hdn_Score").equals(null) && !inspectionObject.get("hdn_Score").equals("null")) {
                                        inspection.setInspectionScore(inspectionObject.getString("hdn_Score"));
                                    } else
                                        inspection.setInspectionScore("0");
                                else
                                    inspection.setInspectionScore("0");
                                if (inspectionObject.has("hdn_InitiatorDetails"))
                                    if (!inspectionObject.get("hdn_InitiatorDetails").equals(null) && !inspectionObject.get("hdn_InitiatorDetails").equals("null")) {
                                        inspection.setInitiatorDetails(inspectionObject.getString("hdn_InitiatorDetails"));
                                    } else
                                        inspection.setInitiatorDetails("");
                                else
                                    inspection.setInitiatorDetails("");
                                if (inspectionObject.has("hdn_InitiatorDetails"))
                                    if (!inspectionObject.get("hdn_InitiatorDetails").equals(null) && !inspectionObject.get("hdn_InitiatorDetails").equals("null")) {
                                        inspection.setInitiatorDetails(inspectionObject.getString("hdn_InitiatorDetails"));
                                    } else
                                        inspection.setInitiatorDetails("");
                                else
                                    inspection.setInitiatorDetails("");
                                if (inspectionObject.has("hdn_IsAudit"))
                                    if (!inspectionObject.get("hdn_IsAudit").equals(null)) {
                                        inspection.setIsAudit(inspectionObject.getInt("hdn_IsAudit"));
                                    } else
                                        inspection.setIsAudit(0);
                                else
                                    inspection.setIsAudit(0);
                                // The key is matched with the server's spelling; changing it would
                                // stop the match. Both "" and "null" map to "". A missing key
                                // leaves the latitude unset.
                                if (inspectionObject.has("hdn_Lattitude")) {
                                    if(inspectionObject.get("hdn_Lattitude")!=null) {
                                        if (!inspectionObject.getString("hdn_Lattitude").equals("") && !inspectionObject.getString("hdn_Lattitude").equals("null")) {
                                            inspection.setLatitude(inspectionObject.getString("hdn_Lattitude"));
                                        } else {
                                            inspection.setLatitude("");
                                        }
                                    }else
                                        inspection.setLatitude("");


                                }  if (inspectionObject.has("hdn_Longitude")) {
                                    // Both "" and "null" map to "". A missing key leaves the
                                    // longitude unset.
                                    if(inspectionObject.get("hdn_Longitude")!=null) {
                                        if (!inspectionObject.getString("hdn_Longitude").equals("") && !inspectionObject.getString("hdn_Longitude").equals("null")) {
                                            inspection.setLongitude(inspectionObject.getString("hdn_Longitude"));
                                        } else {
                                            inspection.setLongitude("");
                                        }
                                    }else
                                        inspection.setLongitude("");
                                }
                                // Address gets no default. A missing key or JSON null leaves the
                                // Inspection's own value.
                                if (inspectionObject.has("hdn_Address"))
                                    if (!inspectionObject.get("hdn_Address").equals(null)) {
                                        inspection.setAddress(inspectionObject.getString("hdn_Address"));
                                    }
                                if (inspectionObject.has("hdn_AllowCancelInspection"))
                                    if (!inspectionObject.get("hdn_AllowCancelInspection").equals(null)) {
                                        inspection.setAllowCancelInspection(inspectionObject.getInt("hdn_AllowCancelInspection"));
                                    }
                                if (inspectionObject.has("LTE_INSP_Label1"))
                                    if (!inspectionObject.get("LTE_INSP_Label1").equals(null) && !inspectionObject.get("LTE_INSP_Label1").equals("null")) {
                                        inspection.setInspLabel1(inspectionObject.getString("LTE_INSP_Label1"));
                                    } else
                                        inspection.setInspLabel1("");
                                else
                                    inspection.setInspLabel1("");
                                if (inspectionObject.has("LTE_INSP_Label2"))
                                    if (!inspectionObject.get("LTE_INSP_Label2").equals(null) && !inspectionObject.get("LTE_INSP_Label2").equals("null")) {
                                        inspection.setInspLabel2(inspectionObject.getString("LTE_INSP_Label2"));
                                    } else
                                        inspection.setInspLabel2("");
                                else
                                    inspection.setInspLabel2("");

                                if (inspectionObject.has("LTE_INSP_Label3"))
                                    if (!inspectionObject.get("LTE_INSP_Label3").equals(null) && !inspectionObject.get("LTE_INSP_Label3").equals("null")) {
                                        inspection.setInspLabel3(inspectionObject.getString("LTE_INSP_Label3"));
                                    } else
                                        inspection.setInspLabel3("");
                                else
                                    inspection.setInspLabel3("");
                                if (inspectionObject.has("LTE_INSP_Label4"))
                                    if (!inspectionObject.get("LTE_INSP_Label4").equals(null) && !inspectionObject.get("LTE_INSP_Label4").equals("null")) {
                                        inspection.setInspLabel4(inspectionObject.getString("LTE_INSP_Label4"));
                                    } else
                                        inspection.setInspLabel4("");
                                else
                                    inspection.setInspLabel4("");
                                if (inspectionObject.has("LTE_INSP_Label5"))
                                    if (!inspectionObject.get("LTE_INSP_Label5").equals(null) && !inspectionObject.get("LTE_INSP_Label5").equals("null")) {
                                        inspection.setInspLabel5(inspectionObject.getString("LTE_INSP_Label5"));
                                    } else
                                        inspection.setInspLabel5("");
                                else
                                    inspection.setInspLabel5("");
                                if (inspectionObject.has("LTE_INSP_Label6"))
                                    if (!inspectionObject.get("LTE_INSP_Label6").equals(null) && !inspectionObject.get("LTE_INSP_Label6").equals("null")) {
                                        inspection.setInspLabel6(inspectionObject.getString("LTE_INSP_Label6"));
                                    } else
                                        inspection.setInspLabel6("");
                                else
                                    inspection.setInspLabel6("");
                                if (inspectionObject.has("LTE_INSP_Label7"))
                                    if (!inspectionObject.get("LTE_INSP_Label7").equals(null) && !inspectionObject.get("LTE_INSP_Label7").equals("null")) {
                                        inspection.setInspLabel7(inspectionObject.getString("LTE_INSP_Label7"));
                                    } else
                                        inspection.setInspLabel7("");
                                else
                                    inspection.setInspLabel7("");
                                if (inspectionObject.has("LTE_INSP_Label8"))
                                    if (!inspectionObject.get("LTE_INSP_Label8").equals(null) && !inspectionObject.get("LTE_INSP_Label8").equals("null")) {
                                        inspection.setInspLabel8(inspectionObject.getString("LTE_INSP_Label8"));
                                    } else
                                        inspection.setInspLabel8("");
                                else
                                    inspection.setInspLabel8("");

                                if (inspectionObject.has("hdn_ParentWBSName"))
                                    if (!inspectionObject.get("hdn_ParentWBSName").equals(null) && !inspectionObject.get("hdn_ParentWBSName").equals("null")) {
                                        inspection.setParentWBSName(inspectionObject.getString("hdn_ParentWBSName").trim());
                                    } else
                                        inspection.setParentWBSName("");
                                else
                                    inspection.setParentWBSName("");
                                if (inspectionObject.has("hdn_WBSName"))
                                    if (!inspectionObject.get("hdn_WBSName").equals(null) && !inspectionObject.get("hdn_WBSName").equals("null")) {
                                        inspection.setWbsSelectedString(inspectionObject.getString("hdn_WBSName"));
                                    } else
                                        inspection.setWbsSelectedString("");
                                else
                                    inspection.setWbsSelectedString("");
                                if (inspectionObject.has("hdn_IsEnable"))
                                    if (!inspectionObject.get("hdn_IsEnable").equals(null) && !inspectionObject.get("hdn_IsEnable").equals("null")) {
                                        inspection.setIsEnable(inspectionObject.getInt("hdn_IsEnable"));
                                    } else
                                        inspection.setIsEnable(0);
                                else
                                    inspection.setIsEnable(0);
                                if (inspectionObject.has("hdn_ActivityID"))
                                    if (!inspectionObject.get("hdn_ActivityID").equals(null) && !inspectionObject.get("hdn_ActivityID").equals("null")) {
                                        inspection.setActivityId(inspectionObject.getLong("hdn_ActivityID"));
                                    } else
                                        inspection.setActivityId(0);
                                else
                                    inspection.setActivityId(0);
                                // The status id is trimmed. JSON null gives "", and the text
                                // "null" is stored as-is.
                                if (inspectionObject.has("hdn_StatusID"))
                                    if (!inspectionObject.get("hdn_StatusID").equals(null)) {
                                        inspection.setStatusId(inspectionObject.getString("hdn_StatusID").trim());
                                    }
                                    else
                                        inspection.setStatusId("");
                                else
                                    inspection.setStatusId("");
                                if (inspectionObject.has("hdn_CreatedUserId"))
                                    if (!inspectionObject.get("hdn_CreatedUserId").equals(null)) {
                                        inspection.setCreateUserId(inspectionObject.getLong("hdn_CreatedUserId"));
                                    } else
                                        inspection.setCreateUserId(0);
                                else
                                    inspection.setCreateUserId(0);
                                // The value is tested as a string first because getLong throws on
                                // an empty string. Both "" and "null" map to 0.
                                if (inspectionObject.has("hdn_Technicoid"))
                                    if (!inspectionObject.getString("hdn_Technicoid").equals("null") && !inspectionObject.getString("hdn_Technicoid").isEmpty()) {
                                        inspection.setTechnicianId(inspectionObject.getLong("hdn_Technicoid"));
                                    } else
                                        inspection.setTechnicianId(0);
                                else
                                    inspection.setTechnicianId(0);
                                // The parent WBS gets no default when the key is missing or JSON
                                // null.
                                if (inspectionObject.has("hdn_ParentWBS"))
                                    if (!inspectionObject.get("hdn_ParentWBS").equals(null))
                                        inspection.setWbsSelectedParentString(inspectionObject.getString("hdn_ParentWBS"));
                                if (inspectionObject.has("hdn_ParentWBSName"))
                                    if (!inspectionObject.get("hdn_ParentWBSName").equals(null) && !inspectionObject.get("hdn_ParentWBSName").equals("null")) {
                                        inspection.setParentWBSName(inspectionObject.getString("hdn_ParentWBSName").trim());
                                    } else
                                        inspection.setParentWBSName("");
                                else
                                    inspection.setParentWBSName("");
                                if (inspectionObject.has("hdn_WBSName"))
                                    if (!inspectionObject.get("hdn_WBSName").equals(null))
                                        inspection.setWbsSelectedString(inspectionObject.getString("hdn_WBSName"));
                                if (inspectionObject.has("hdn_IsDefaultWBSSelection"))
                                    if (!inspectionObject.get("hdn_IsDefaultWBSSelection").equals(null))
                                        inspection.setIsDefaultWBSSelection(inspectionObject.getInt("hdn_IsDefaultWBSSelection"));
                                inspection.setIsDefaultWBSSelection(1);
                                // A missing key leaves the start date unset, and JSON null stores
                                // "".
                                if (inspectionObject.has("hdn_ActualStartDate")) {

                                    if (inspectionObject.getString("hdn_ActualStartDate").equals("null"))
                                        inspection.setInspectionStartDate("");
                                    else
                                        inspection.setInspectionStartDate(inspectionObject.getString("hdn_ActualStartDate"));
                                }

                                // The server flag is stored as-is, with no inversion. JSON null
                                // gives true, and a missing key leaves the Inspection's own
                                // default.
                                if (inspectionObject.has("hdn_SignNotRequired"))
                                    if (!inspectionObject.get("hdn_SignNotRequired").equals(null))
                                        inspection.setSignMandatory(inspectionObject.getBoolean("hdn_SignNotRequired"));
                                    else
                                        inspection.setSignMandatory(true);


                                if (inspectionObject.has("hdn_IsCommentsMandatory"))
                                    if (!inspectionObject.get("hdn_IsCommentsMandatory").equals(null))
                                        inspection.setCommentMandatory(inspectionObject.getBoolean("hdn_IsCommentsMandatory"));
                                    else
                                        inspection.setCommentMandatory(false);


                                // The server flag is stored as-is in taskRequired. JSON null or
                                // the text "null" gives false, and a missing key sets nothing.
                                if (inspectionObject.has("hdn_TaskNotRequired"))
                                    if (inspectionObject.get("hdn_TaskNotRequired").equals(null) || inspectionObject.get("hdn_TaskNotRequired").equals("null")) {
                                        inspection.setTaskRequired(false);
                                    } else
                                        inspection.setTaskRequired(inspectionObject.getBoolean("hdn_TaskNotRequired"));


                                if (inspectionObject.has("hdn_ActivityType"))
                                    if (inspectionObject.get("hdn_ActivityType").equals(null) || inspectionObject.get("hdn_ActivityType").equals("null"))
                                        inspection.setActivityType("");
                                    else
                                        inspection.setActivityType(inspectionObject.getString("hdn_ActivityType"));

                                if (inspectionObject.has("hdn_ShowResult"))
                                    inspection.setShowResult(inspectionObject.getBoolean("hdn_ShowResult"));
                                else
                                    inspection.setShowResult(false);

                                // hdn_IsEnableInspNC may arrive as an Integer or a Boolean
                                if (inspectionObject.has("hdn_IsEnableInspNC")) {
                                    if (inspectionObject.get("hdn_IsEnableInspNC") != null) {
                                        // The value type is checked by simple class name. An
                                        // Integer counts as true only when it equals 1, and a
                                        // Boolean is used as-is. Any other value type leaves
                                        // siteWalk unchanged.
                                        if (inspectionObject.get("hdn_IsEnableInspNC").getClass().getSimpleName().equalsIgnoreCase("Integer")) {
                                            inspection.setSiteWalk(inspectionObject.getInt("hdn_IsEnableInspNC") == 1);
                                        }else if (inspectionObject.get("hdn_IsEnableInspNC").getClass().getSimpleName().equalsIgnoreCase("Boolean")){
                                            inspection.setSiteWalk(inspectionObject.getBoolean("hdn_IsEnableInspNC"));
                                        }
                                    } else
                                        inspection.setSiteWalk(false);
                                } else
                                    inspection.setSiteWalk(false);

                                // This block runs after the hdn_IsShowAlternateText block, so this
                                // key decides the stored alternate-text flag.
                                if (inspectionObject.has("hdn_ShowQuestionAlternateText"))
                                    if (!inspectionObject.getString("hdn_ShowQuestionAlternateText").equals("null")) {
                                        inspection.setShowAlternateText(inspectionObject.getBoolean("hdn_ShowQuestionAlternateText"));
                                    } else
                                        inspection.setShowAlternateText(false);

                                else
                                    inspection.setShowAlternateText(false);


                                if (inspectionObject.has("hdn_IsEnableInspNC")) {
                                    if (inspectionObject.get("hdn_IsEnableInspNC") != null){
                                        if (inspectionObject.get("hdn_IsEnableInspNC").getClass().getSimpleName().equalsIgnoreCase("Integer")) {
                                            inspection.setSiteWalk(inspectionObject.getInt("hdn_IsEnableInspNC") == 1);
                                        }else if (inspectionObject.get("hdn_IsEnableInspNC").getClass().getSimpleName().equalsIgnoreCase("Boolean")){
                                            inspection.setSiteWalk(inspectionObject.getBoolean("hdn_IsEnableInspNC"));
                                        }
                                    }else
                                        inspection.setSiteWalk(false);
                                } else
                                    inspection.setSiteWalk(false);


                                // Only the integer 1 counts as approval. Any other number gives
                                // false.
                                if (inspectionObject.has("hdn_IsApproval"))
                                    if (inspectionObject.getString("hdn_IsApproval").equals("null"))
                                        inspection.setApproval(false);
                                    else
                                        inspection.setApproval(inspectionObject.getInt("hdn_IsApproval") == 1);



                                // A missing key leaves the checklist name unset, and JSON null
                                // stores "".
                                if (inspectionObject.has("hdn_CheckListName")) {
                                    if (inspectionObject.getString("hdn_CheckListName").equals("null"))
                                        inspection.setChecklistName("");
                                    else
                                        inspection.setChecklistName(inspectionObject.getString("hdn_CheckListName"));
                                }
                                // hdn_Address also feeds address above. Here it fills
                                // objectAddress, with JSON null stored as "".
                                if (inspectionObject.has("hdn_Address"))
                                    if (inspectionObject.getString("hdn_Address").equals("null"))
                                        inspection.setObjectAddress("");
                                    else
                                        inspection.setObjectAddress(inspectionObject.getString("hdn_Address"));

                                if (inspectionObject.has("hdn_AssetNumber"))
                                    if (inspectionObject.getString("hdn_AssetNumber").equals("null"))
                                        inspection.setAssertNumber("");
                                    else
                                        inspection.setAssertNumber(inspectionObject.getString("hdn_AssetNumber"));
                                if (inspectionObject.has("hdn_EntityName"))
                                    if (inspectionObject.getString("hdn_EntityName").equals("null"))
                                        inspection.setEntityName("");
                                    else
                                        inspection.setEntityName(inspectionObject.getString("hdn_EntityName"));

                                // A missing or "null" entity id defaults to "-1", not "0" like the
                                // other ids.
                                if (inspectionObject.has("hdn_EntityId"))
                                    if (!inspectionObject.getString("hdn_EntityId").equals("null"))
                                        inspection.setEntityId(inspectionObject.getString("hdn_EntityId"));
                                    else
                                        inspection.setEntityId("-1");
                                else
                                    inspection.setEntityId("-1");
                                if (inspectionObject.has("hdn_ShowInspectionDetails"))
                                    if (!inspectionObject.get("hdn_ShowInspectionDetails").equals(null))
                                        inspection.setShowInspectionDetails(inspectionObject.getInt("hdn_ShowInspectionDetails"));
                                    else
                                        inspection.setShowInspectionDetails(0);

                                if(inspectionObject.has("hdn_ShowTimeSummary")){
                                    if (inspectionObject.getString("hdn_ShowTimeSummary").equals("null"))
                                        inspection.setIsShowTimeSummary(false);
                                    else
                                        inspection.setIsShowTimeSummary(inspectionObject.getBoolean("hdn_ShowTimeSummary"));
                                }

                                if(inspectionObject.has("hdn_ShowInspectionSummary")){
                                    if (inspectionObject.getString("hdn_ShowInspectionSummary").equals("null"))
                                        inspection.setIsShowInspectionSummary(false);
                                    else
                                        inspection.setIsShowInspectionSummary(inspectionObject.getBoolean("hdn_ShowInspectionSummary"));
                                }

                                if(inspectionObject.has("hdn_ShowRecomendation")){
                                    if (inspectionObject.getString("hdn_ShowRecomendation").equals("null"))
                                        inspection.setIsShowRecomendation(false);
                                    else
                                        inspection.setIsShowRecomendation(inspectionObject.getBoolean("hdn_ShowRecomendation"));
                                }
                                // JSON null stores a null colour, not an empty string. A missing
                                // key leaves the Inspection's default.
                                if(inspectionObject.has("hdn_Color")){
                                    if (inspectionObject.getString("hdn_Color").equals("null"))
                                        inspection.setStatusColor(null);
                                    else
                                        inspection.setStatusColor(inspectionObject.getString("hdn_Color"));
                                }
                                // Only the integer 1 allows sharing. A missing key leaves the
                                // Inspection's default.
                                if(inspectionObject.has("hdn_AllowShareReport")){
                                    if (inspectionObject.getString("hdn_AllowShareReport").equals("null"))
                                        inspection.setIsAllowShareReport(false);
                                    else
                                        inspection.setIsAllowShareReport(inspectionObject.getInt("hdn_AllowShareReport")==1);
                                }
                                // Only the integer 1 marks a clone inspection. A missing key or
                                // "null" gives false.
                                if (inspectionObject.has("hdn_IsCloneInspection"))
                                    if (!inspectionObject.getString("hdn_IsCloneInspection").equals("null"))
                                        inspection.setCloneInspection(inspectionObject.getInt("hdn_IsCloneInspection") == 1);
                                    else
                                        inspection.setCloneInspection(false);
                                else
                                    inspection.setCloneInspection(false);

                                // Only the integer 1 marks a re-inspection. A missing key or
                                // "null" gives false.
                                if (inspectionObject.has("hdn_IsReInspection"))
                                    if (!inspectionObject.getString("hdn_IsReInspection").equals("null"))
                                        inspection.setReInspection(inspectionObject.getInt("hdn_IsReInspection") == 1);
                                    else
                                        inspection.setReInspection(false);
                                else
                                    inspection.setReInspection(false);
                                if (inspectionObject.has("hdn_CopyInspectionData"))
                                    if (!inspectionObject.getString("hdn_CopyInspectionData").equals("null"))
                                        inspection.setCopyInspectionData(inspectionObject.getBoolean("hdn_CopyInspectionData"));
                                    else
                                        inspection.setCopyInspectionData(false);
                                else
                                    inspection.setCopyInspectionData(false);

                                // A missing key and a "null" value both give an empty schedule
                                // type.
                                if (inspectionObject.has("hdn_ScheduleType")) {
                                    if (inspectionObject.getString("hdn_ScheduleType").equals("null"))
                                        inspection.setScheduleType("");
                                    else
                                        inspection.setScheduleType(inspectionObject.getString("hdn_ScheduleType"));
                                } else
                                    inspection.setScheduleType("");
                                // Only the integer 1 shows activity comments. A missing key or
                                // "null" gives false.
                                if (inspectionObject.has("hdn_ShowActivityComments"))
                                    if (!inspectionObject.getString("hdn_ShowActivityComments").equals("null"))
                                        inspection.setShowActivityComments(inspectionObject.getInt("hdn_ShowActivityComments") == 1);
                                    else
                                        inspection.setShowActivityComments(false);
                                else   inspection.setShowActivityComments(false);
                                // Rows built from this response are marked as not offline. Local
                                // rows were excluded earlier.
                                inspection.setOffline(false);
                                inspections.add(inspection);
                                // The log index i is the position in the server array. Once local
                                // matches are skipped, it no longer matches the position in
                                // inspections.
                                Log.i("Inspection " + i, inspection.toString());

                            }

                        }
                        // The dialog is closed before the callback so the caller's UI is not
                        // covered by it.
                        if (progressDialog != null)
                            if (progressDialog.isShowing())
                                progressDialog.cancel();

                        // The second argument is always null from this method.
                        inspectionCommunicator.onInspectionListReturned(inspections, null, recordCount);
                    } else {
                        progressDialog.cancel();
                        Toast.makeText(context, response.getString("Message"), Toast.LENGTH_LONG).show();
                        inspectionCommunicator.onInspectionListReturned(inspections, null, 0);

                    }
                } catch (JSONException e) {
                    // On a parse failure the communicator is not called. Rows already parsed in
                    // this response are dropped.
                    if (progressDialog != null)
                        if (progressDialog.isShowing())
                            progressDialog.cancel();

                    Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error only the dialog and a toast react. The communicator
                // is not called.
                if (progressDialog != null)
                    if (progressDialog.isShowing())
                        progressDialog.cancel();

                InspectionStatusHelper.showVolleyError(error, context, Toast.LENGTH_LONG);
            }
        }) {
            // The body is sent as plain JSON instead of Volley's default content type with a
            // charset.
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                // Read inside getHeaders, so the token saved in preferences at send time is the
                // one used, not the one at enqueue time. It is sent as stored, with no scheme
                // prefix, and is empty when nothing is saved.
                String auth_token = sharedPreferences.getString("Token", "");
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", auth_token);
                return headers;
            }

        };
        // Timeout starts at 80 s with 2 retries and a backoff multiplier of 1.0. Volley adds
        // timeout × multiplier after each failure, so the attempts wait 80 s, 160 s and 320 s, up
        // to 560 s in all before onErrorResponse runs. Because this is a POST, a retry sends the
        // same body again.
        inspectionReq.setRetryPolicy(new DefaultRetryPolicy(80 * 1000, 2, 1.0f));
        // Connectivity is checked only after the request is built. Offline, nothing is queued and
        // the communicator is not called, so the dialog must be closed here.
        if (!BaseFunction.checkNetworkConnection(context)) {
            Toast.makeText(context, context.getString(R.string.noInternetConnTV), Toast.LENGTH_LONG).show();
            progressDialog.cancel();
        } else
            queue.add(inspectionReq);

    }

    @SuppressLint("LongLogTag")
    public void getInspectionEquimentList(final long executionId, boolean includeSpareEquipment,
                                          InspectionEquipmentCommunicator inspectionEquipmentCommunicator) {

        // The callbacks below read this field rather than the argument. A response to an earlier,
        // still-pending call is therefore delivered to whichever communicator was set most
        // recently.
        this.equipmentCommunicator = inspectionEquipmentCommunicator;

        // serviceUrl must be non-null. An empty value falls back to the URL stored in shared
        // preferences.
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context,
                    CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // Rewrites a V1 service path to the non-V1 endpoint. The result is stored back in the
        // field, so later calls on this instance use the rewritten URL. If the path is absent,
        // this does nothing.
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");

        String pleaseWaitMsg = BaseFunction.translateMessages(context,"SC000_msg_Loading");


        // Falls back to the bundled string when no translation exists. The dialog is shown only if
        // one of the two messages is non-empty.
        if (pleaseWaitMsg.isEmpty())
            pleaseWaitMsg = context.getResources().getString(R.string.SC010_lbl_Loading);


        if (!pleaseWaitMsg.isEmpty()) {
            progressDialog.setMessage(pleaseWaitMsg);
            progressDialog.show();

        }

        // Paging is fixed at size 0 and index 0 with an empty search text, which asks for the
        // whole list in one response.
        String url = serviceUrl
                + "GetAllUserInspectionEquipmentList?clientId=" + MainActivity.ENTERPRISE_ID
                + "&languageId=" + MainActivity.LANGUAGE_ID + "&verticalId=" + MainActivity.VERTICAL_ID
                + "&userId=" + MainActivity.ACTIVE_USER_ID + "&executionId=" + executionId
                + "&includeSpareEquipment=" + includeSpareEquipment
                + "&searchText=&pageSize=" + 0 + "&pageIndex=" + 0 + "&recordCount="
                + 0;

        Log.i("GetAllUserInspectionEquipmentList", url);

        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("GetAllUserInspectionEquipmentList Response", response);
                        try {
                            Log.i("Response", String.valueOf(response));
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.has("GetAllUserInspectionEquipmentListResult")) {
                                // The result is read as a string and parsed a second time as a
                                // JSON array.
                                String jsonArrayResponse = jsonObject.getString("GetAllUserInspectionEquipmentListResult");
                                JSONArray array = new JSONArray(jsonArrayResponse);
                                List<InspectionEquipment> list = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    InspectionEquipment equipmentList = new InspectionEquipment();
                                    JSONObject netObj = array.getJSONObject(i);

                                    // On a JSON null, getString returns the text "null", so both
                                    // JSON null and the literal string "null" become "". A missing
                                    // key throws and lands in the catch below, which shows a toast
                                    // and never calls the communicator.
                                    if (netObj.getString("EquipmentDescription").equals("null")) {
                                        equipmentList.setEquipmentDescription("");
                                    } else {
                                        equipmentList.setEquipmentDescription(netObj.getString("EquipmentDescription"));
                                    }

                                    if (netObj.getString("SerialNo").equals("null")) {
                                        equipmentList.setSerialNo("");
                                    } else {
                                        equipmentList.setSerialNo(netObj.getString("SerialNo"));
                                    }

                                    if (netObj.getString("Brand").equals("null")) {
                                        equipmentList.setBrand("");
                                    } else {
                                        equipmentList.setBrand(netObj.getString("Brand"));
                                    }

                                    if (netObj.getString("Code").equals("null")) {
                                        equipmentList.setCode("");
                                    } else {
                                        equipmentList.setCode(netObj.getString("Code"));
                                    }

                                    if (netObj.getString("EquipmentValidFrom").equals("null")) {
                                        equipmentList.setEquipmentValidFrom("");
                                    } else {
                                        equipmentList.setEquipmentValidFrom(netObj.getString("EquipmentValidFrom"));
                                    }

                                    if (netObj.getString("EquipmentValidThru").equals("null")) {
                                        equipmentList.setEquipmentValidThru("");
                                    } else {
                                        equipmentList.setEquipmentValidThru(netObj.getString("EquipmentValidThru"));
                                    }

                                    // A null ID becomes 0. A non-numeric ID makes getInt throw.
                                    if (!netObj.getString("ID").equals("null")) {
                                        equipmentList.setID(netObj.getInt("ID"));
                                    } else {
                                        equipmentList.setID(0);
                                    }

                                    if (netObj.getString("Model").equals("null")) {
                                        equipmentList.setModel("");
                                    } else {
                                        equipmentList.setModel(netObj.getString("Model"));
                                    }

                                    // Null booleans default to false, and so do IsUsed and
                                    // IsAllowToAdd below.
                                    if (!netObj.getString("IsSpare").equals("null")) {
                                        equipmentList.setSpare(netObj.getBoolean("IsSpare"));
                                    } else {
                                        equipmentList.setSpare(false);
                                    }
                                    if (!netObj.getString("IsUsed").equals("null")) {
                                        equipmentList.setUsed(netObj.getBoolean("IsUsed"));
                                    } else {
                                        equipmentList.setUsed(false);
                                    }
                                    if (!netObj.getString("IsAllowToAdd").equals("null")) {
                                        equipmentList.setAllowToAdd(netObj.getBoolean("IsAllowToAdd"));
                                    } else {
                                        equipmentList.setAllowToAdd(false);
                                    }
                                    list.add(equipmentList);
                                }
                                // The dialog is cancelled before the callback, so the callback may
                                // open its own UI.
                                progressDialog.cancel();
                                equipmentCommunicator.onGetInspectionEquipmentList(list);
                            } else {
                                progressDialog.cancel();


                                // When the server sends a Description, only the toast is shown and
                                // the communicator is not called. The communicator gets null only
                                // when neither key is present.
                                if (jsonObject.has("Description")) {
                                    Toast.makeText(context, jsonObject.getString("Description"), Toast.LENGTH_LONG).show();
                                } else {
                                    equipmentCommunicator.onGetInspectionEquipmentList(null);
                                }
                            }
                        } catch (Exception e) {
                            progressDialog.cancel();
                            Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMessage = BaseFunction.translateMessages(context,"msg_ErrorWebService");
                        if(errorMessage.isEmpty())
                            errorMessage = context.getString(R.string.msg_ErrorWebService);
                        com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper
                                .showErrorToast(errorMessage, error, context, Toast.LENGTH_SHORT);

                        // Network and server errors always report null to the communicator.
                        equipmentCommunicator.onGetInspectionEquipmentList(null);
                    }
                }
        ) {

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The token is sent as stored, without a scheme prefix. It is empty if none has
                // been saved.
                String token = preferences.getString("Token", "");
                headers.put("Authorization", token);
                return headers;
            }
        };

        // Volley grows the timeout by timeout × multiplier on each retry, so the attempts wait 80
        // s, 160 s and 320 s. That is up to 560 s in total before the error listener runs.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(80000,
                2,
                1.0f);

        request.setRetryPolicy(retryPolicy);

        // When offline, the request is never queued. The dialog is closed and null is reported
        // right away.
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(request);

        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
            equipmentCommunicator.onGetInspectionEquipmentList(null);
        }
    }

    public void getInspectionList(long userId, long projectId, long businessPartnerId, long projectObjectId, long inspectionId, int pageNumber, long toolBoxObjectId, long inspId, long subScheduleId, int inspectionStatus, int filterBy, long projectAssociatedCheckListId, Filter filter, String message, int pageSize, int sortOrder, final InspectionWebServiceCommunicator listener) {
        progressDialog.setMessage(message);
        progressDialog.show();
        this.inspectionCommunicator = listener;
        final List<Inspection> inspectionList = new ArrayList<>();

        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);

        // switch to the V1 service endpoint
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");

        String url = serviceUrl + "GetInspections";

        JSONObject inspectionFilterParameters = getInspectionFilterParameter(filter, inspectionId, subScheduleId, toolBoxObjectId, inspectionStatus, filterBy, projectAssociatedCheckListId, "", false, pageSize, sortOrder);

        Log.i("GetInspections API->", url);
        Log.i("Parameters->", String.valueOf(inspectionFilterParameters));

        // Request a json response from the provided URL.
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,url, inspectionFilterParameters, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    Log.i("GetInspections List", String.valueOf(response));
                    //original response
                    if (!response.has("Message"))
                    {
                        //Get Inspections from sqlite
                        List<Inspection> offlineInspections = inspectionSqlAdapter.getLocalInspectionsList();

                        JSONObject originalResponse = new JSONObject(response.toString());
                        String inspectionsResult = originalResponse.getString("GetInspectionsResult");

                        //recordCount
                        int recordCount = originalResponse.getInt("recordCount");

                        Log.i("Record Count", String.valueOf(recordCount));

                        JSONArray arrayInspection = new JSONArray(inspectionsResult);

                        for (int j = 0; j < arrayInspection.length(); j++) {

                            JSONObject obj = arrayInspection.getJSONObject(j);

                            if (!obj.getString("hdn_ScheduleID").equals("null")) {

                                long bpmDefId = 0;

                                if (obj.has("hdn_BPMDefId")){
                                    if (!obj.getString("hdn_BPMDefId").equals("null"))
                                        bpmDefId = obj.getLong("hdn_BPMDefId");
                                }

                                List<Inspection> createInspections = inspectionSqlAdapter.getCreateInspectionsList(inspectionId, String.valueOf(subScheduleId), filter != null ? filter.getCommonFilter() : "", false, false, false);

                                for (int p = 0; p < createInspections.size(); p++) {

                                    if (createInspections.get(p).getProjectId() == obj.getLong("hdn_ProjectID") && bpmDefId > 0) {

                                        createInspections.get(p).setActivityProgress(obj.getString("hdn_ActivityProgress"));
                                        createInspections.get(p).setInspectionCode(obj.getString("hdn_ScheduleCode"));
                                        inspectionSqlAdapter.updateInspectionProgress(createInspections.get(p));
                                    }
                                }

                                boolean isOfflineInspection = false;
                                for (Inspection offlineInspection : offlineInspections) {
                                    if ((offlineInspection.getProjectId() == obj.getLong("hdn_ProjectID") && bpmDefId > 0) || (offlineInspection.getProjectId() == obj.getLong("hdn_ProjectID") && offlineInspection.getInspectionID().equals(obj.getString("hdn_ScheduleID")))) {
                                        isOfflineInspection = true;
                                        break;
                                    }
                                }
                                if (!isOfflineInspection) {
                                    Inspection inspectionObjectModel = new Inspection();
                                    if (obj.has("hdn_BPMDefId")) {
                                        if (!obj.getString("hdn_BPMDefId").equals("null")) {
                                            inspectionObjectModel.setBpmDefId(obj.getLong("hdn_BPMDefId"));
                                        } else {
                                            inspectionObjectModel.setBpmDefId(0);
                                        }
                                    } else {
                                        inspectionObjectModel.setBpmDefId(0);
                                    }
                                    inspectionObjectModel.setProjectId(obj.getLong("hdn_ProjectID"));
                                    inspectionObjectModel.setActivityProgress(obj.getString("hdn_ActivityProgress"));
                                    inspectionObjectModel.setActivityStatus(obj.getString("hdn_ActivityStatus"));
                                    inspectionObjectModel.setInspectionID(obj.getString("hdn_ScheduleID"));

                                    if (obj.has("hdn_ProjectObjectId")) {
                                        if (!obj.getString("hdn_ProjectObjectId").equals("null")) {
                                            inspectionObjectModel.setProjectObjectId(obj.getLong("hdn_ProjectObjectId"));
                                        } else {
                                            inspectionObjectModel.setProjectObjectId(0);
                                        }
                                    } else {
                                        inspectionObjectModel.setProjectObjectId(0);
                                    }
                                    if (obj.has("hdn_ProjectServiceId")) {
                                        inspectionObjectModel.setProjectServiceId(obj.getLong("hdn_ProjectServiceId"));
                                    }
                                    else
                                    {
                                        inspectionObjectModel.setProjectServiceId(0);
                                    }

                                    if (obj.has("hdn_ExecutionID") && obj.get("hdn_ExecutionID") != null && !obj.getString("hdn_ExecutionID").equals("null") && !obj.getString("hdn_ExecutionID").equals("")) {
                                        inspectionObjectModel.setExecutionID(obj.getString("hdn_ExecutionID"));
                                    } else {
                                        inspectionObjectModel.setExecutionID("0");
                                    }
                                    inspectionObjectModel.setChecklistID(obj.getString("hdn_ChecklistID"));
                                    inspectionObjectModel.setObjectID(obj.getString("hdn_ObjectID"));
                                    if (obj.has("hdn_ProductID") && obj.get("hdn_ProductID") != null && !obj.getString("hdn_ProductID").equals("null") && !obj.getString("hdn_ProductID").equals("")) {
                                        inspectionObjectModel.setProductID(obj.getLong("hdn_ProductID"));
                                    } else {
                                        inspectionObjectModel.setProductID(0);
                                    }
                                    inspectionObjectModel.setInspectionCode(obj.getString("hdn_ScheduleCode"));
                                    inspectionObjectModel.setInspectionScore(obj.getString("hdn_Score"));
                                    if (obj.has("hdn_Lattitude")) {
                                        if (!obj.getString("hdn_Lattitude").equals("null")) {
                                            if (!obj.getString("hdn_Lattitude").equals("")) {
                                                inspectionObjectModel.setLatitude(obj.getString("hdn_Lattitude"));
                                            } else {
                                                inspectionObjectModel.setLatitude("");
                                            }
                                        } else {
                                            inspectionObjectModel.setLatitude("");
                                        }
                                    }
                                    if (obj.has("hdn_Longitude")) {
                                        if (!obj.getString("hdn_Longitude").equals("null")) {
                                            if (!obj.getString("hdn_Longitude").equals("")) {
                                                inspectionObjectModel.setLongitude(obj.getString("hdn_Longitude"));
                                            } else {
                                                inspectionObjectModel.setLongitude("");
                                            }
                                        } else {
                                            inspectionObjectModel.setLongitude("");
                                        }
                                    }

                                    if (obj.has("hdn_Address")) {
                                        if (!obj.get("hdn_Address").equals(null))
                                            inspectionObjectModel.setAddress(obj.getString("hdn_Address"));
                                    }

                                    // check cancel toggle

                                    if (obj.has("hdn_AllowCancelInspection")) {
                                        if (!obj.get("hdn_AllowCancelInspection").equals(null))
                                            inspectionObjectModel.setAllowCancelInspection(obj.getInt("hdn_AllowCancelInspection"));
                                    }

                                    if (obj.has("LTE_INSP_Label1")) {
                                        if (!obj.get("LTE_INSP_Label1").equals(null))
                                            inspectionObjectModel.setInspLabel1(obj.getString("LTE_INSP_Label1"));
                                    }
                                    if (!obj.get("LTE_INSP_Label2").equals(null))
                                        inspectionObjectModel.setInspLabel2(obj.getString("LTE_INSP_Label2"));
                                    if (!obj.get("LTE_INSP_Label3").equals(null))
                                        inspectionObjectModel.setInspLabel3(obj.getString("LTE_INSP_Label3"));
                                    if (!obj.get("LTE_INSP_Label4").equals(null))
                                        inspectionObjectModel.setInspLabel4(obj.getString("LTE_INSP_Label4"));
                                    if (!obj.get("LTE_INSP_Label5").equals(null))
                                        inspectionObjectModel.setInspLabel5(obj.getString("LTE_INSP_Label5"));
                                    if (!obj.get("LTE_INSP_Label6").equals(null))
                                        inspectionObjectModel.setInspLabel6(obj.getString("LTE_INSP_Label6"));

                                    if (!obj.get("hdn_StatusID").equals(null))
                                        inspectionObjectModel.setStatusId(obj.getString("hdn_StatusID"));

                                    long createUserId = 0;

                                    if (!obj.get("hdn_CreatedUserId").equals(null))
                                        createUserId = obj.getLong("hdn_CreatedUserId");

                                    inspectionObjectModel.setCreateUserId(createUserId);

                                    if (obj.has("hdn_Technicoid")) {
                                        if (!obj.getString("hdn_Technicoid").equals("null") && !obj.getString("hdn_Technicoid").isEmpty()) {
                                            inspectionObjectModel.setTechnicianId(obj.getLong("hdn_Technicoid"));
                                        } else {
                                            inspectionObjectModel.setTechnicianId(0);
                                        }
                                    } else {
                                        inspectionObjectModel.setTechnicianId(0);
                                    }

                                    if (obj.has("hdn_ParentWBS")) {
                                        if (!obj.get("hdn_ParentWBS").equals(null))
                                            inspectionObjectModel.setWbsSelectedParentString(obj.getString("hdn_ParentWBS"));
                                    }

                                    if (obj.has("hdn_ParentWBSName")) {
                                        if (obj.get("hdn_ParentWBSName").equals(null) || obj.get("hdn_ParentWBSName").equals("null")) {
                                            inspectionObjectModel.setParentWBSName("");
                                        } else {
                                            inspectionObjectModel.setParentWBSName(obj.getString("hdn_ParentWBSName").trim());
                                        }
                                    } else {
                                        inspectionObjectModel.setParentWBSName("");
                                    }

                                    if (obj.has("hdn_EntityName")) {
                                        if (obj.get("hdn_EntityName").equals(null) || obj.get("hdn_EntityName").equals("null")) {
                                            inspectionObjectModel.setEntityName("");
                                        } else {
                                            inspectionObjectModel.setEntityName(obj.getString("hdn_EntityName").trim());
                                        }
                                    } else {
                                        inspectionObjectModel.setEntityName("");
                                    }

                                    if (obj.has("hdn_EntityId")) {
                                        if (obj.get("hdn_EntityId").equals(null) || obj.getString("hdn_EntityId").equals("null")) {
                                            inspectionObjectModel.setEntityId("-1");
                                        } else {
                                            inspectionObjectModel.setEntityId(obj.getString("hdn_EntityId").trim());
                                        }
                                    } else {
                                        inspectionObjectModel.setEntityId("-1");
                                    }

                                    if (obj.has("hdn_WBSName")) {
                                        if (!obj.get("hdn_WBSName").equals(null)) {
                                            inspectionObjectModel.setWbsSelectedString(obj.getString("hdn_WBSName"));
                                        }
                                    }
                                    if (obj.has("hdn_IsDefaultWBSSelection") && !obj.get("hdn_IsDefaultWBSSelection").equals(null))
                                        inspectionObjectModel.setIsDefaultWBSSelection(obj.getInt("hdn_IsDefaultWBSSelection"));
                                    // the default WBS selection ends up enabled in every case
                                    inspectionObjectModel.setIsDefaultWBSSelection(1);

                                    if (obj.has("hdn_StartDate")) {
                                        if (obj.getString("hdn_StartDate").equals("null")) {
                                            inspectionObjectModel.setInspectionStartDate("");
                                        } else {
                                            inspectionObjectModel.setInspectionStartDate(obj.getString("hdn_StartDate"));
                                        }
                                    }

                                    if (obj.has("hdn_ShowResult") && !obj.getString("hdn_ShowResult").equals("null"))
                                        inspectionObjectModel.setShowResult(obj.getBoolean("hdn_ShowResult"));
                                    else
                                        inspectionObjectModel.setShowResult(false);

                                    if (obj.has("hdn_IsEnableInspNC")) {
                                        if (obj.get("hdn_IsEnableInspNC") != null) {
                                            if (obj.get("hdn_IsEnableInspNC").getClass().getSimpleName().equalsIgnoreCase("Integer")) {
                                                inspectionObjectModel.setSiteWalk(obj.getInt("hdn_IsEnableInspNC") == 1);
                                            } else if (obj.get("hdn_IsEnableInspNC").getClass().getSimpleName().equalsIgnoreCase("Boolean")) {
                                                inspectionObjectModel.setSiteWalk(obj.getBoolean("hdn_IsEnableInspNC"));
                                            }
                                        } else {
                                            inspectionObjectModel.setSiteWalk(false);
                                        }
                                    } else
                                        inspectionObjectModel.setSiteWalk(false);

                                    if (obj.has("hdn_ShowQuestionAlternateText") && !obj.getString("hdn_ShowQuestionAlternateText").equals("null"))
                                        inspectionObjectModel.setShowAlternateText(obj.getInt("hdn_ShowQuestionAlternateText") == 1);
                                    else
                                        inspectionObjectModel.setShowAlternateText(false);

                                    // checklist name, address, asset number

                                    if (obj.has("hdn_CheckListName")) {
                                        if (obj.getString("hdn_CheckListName").equals("null")) {
                                            inspectionObjectModel.setChecklistName("");
                                        } else {
                                            inspectionObjectModel.setChecklistName(obj.getString("hdn_CheckListName"));
                                        }
                                    }

                                    if (obj.has("hdn_Address")) {
                                        if (obj.getString("hdn_Address").equals("null")) {
                                            inspectionObjectModel.setObjectAddress("");
                                        } else {
                                            inspectionObjectModel.setObjectAddress(obj.getString("hdn_Address"));
                                        }
                                    }

                                    if (obj.has("hdn_AssetNumber")) {
                                        if (obj.getString("hdn_AssetNumber").equals("null")) {
                                            inspectionObjectModel.setAssertNumber("");
                                        } else {
                                            inspectionObjectModel.setAssertNumber(obj.getString("hdn_AssetNumber"));
                                        }
                                    }

                                    // check ShowTimeSummary
                                    if (obj.has("hdn_ShowTimeSummary")) {
                                        if (obj.getString("hdn_ShowTimeSummary").equals("null")) {
                                            inspectionObjectModel.setIsShowTimeSummary(false);
                                        } else {
                                            inspectionObjectModel.setIsShowTimeSummary(obj.getBoolean("hdn_ShowTimeSummary"));
                                        }
                                    }

                                    // check ShowInspectionSummary
                                    if (obj.has("hdn_ShowInspectionSummary")) {
                                        if (obj.getString("hdn_ShowInspectionSummary").equals("null")) {
                                            inspectionObjectModel.setIsShowInspectionSummary(false);
                                        } else {
                                            inspectionObjectModel.setIsShowInspectionSummary(obj.getBoolean("hdn_ShowInspectionSummary"));
                                        }
                                    }

                                    // check ShowRecomendation
                                    if (obj.has("hdn_ShowRecomendation")) {
                                        if (obj.getString("hdn_ShowRecomendation").equals("null")) {
                                            inspectionObjectModel.setIsShowRecomendation(false);
                                        } else {
                                            inspectionObjectModel.setIsShowRecomendation(obj.getBoolean("hdn_ShowRecomendation"));
                                        }
                                    }

                                    if (obj.has("hdn_Color")) {
                                        if (obj.getString("hdn_Color").equals("null")) {
                                            inspectionObjectModel.setStatusColor(null);
                                        } else {
                                            inspectionObjectModel.setStatusColor(obj.getString("hdn_Color"));
                                        }
                                    }

                                    if (obj.has("hdn_color")) {
                                        if (obj.getString("hdn_color").equals("null")) {
                                            inspectionObjectModel.setStatusColor(null);
                                        } else {
                                            inspectionObjectModel.setStatusColor(obj.getString("hdn_color"));
                                        }
                                    }

                                    // share inspection report
                                    if (obj.has("hdn_AllowShareReport")) {
                                        if (obj.getString("hdn_AllowShareReport").equals("null")) {
                                            inspectionObjectModel.setIsAllowShareReport(false);
                                        } else {
                                            inspectionObjectModel.setIsAllowShareReport(obj.getInt("hdn_AllowShareReport") == 1);
                                        }
                                    }

                                    if (obj.has("hdn_ScheduleDate")) {
                                        if (obj.getString("hdn_ScheduleDate").equals("null")) {
                                            inspectionObjectModel.setInsDate("");
                                        } else {
                                            inspectionObjectModel.setInsDate(obj.getString("hdn_ScheduleDate"));
                                        }
                                    }
                                    // schedule time info
                                    if (obj.has("hdn_ScheduleStartTime")) {
                                        if (obj.getString("hdn_ScheduleStartTime").equals("null")) {
                                            inspectionObjectModel.setScheduleTime("");
                                        } else {
                                            inspectionObjectModel.setScheduleTime(obj.getString("hdn_ScheduleStartTime"));
                                        }
                                    } else {
                                        inspectionObjectModel.setScheduleTime("");
                                    }

                                    if (obj.has("hdn_Telephone")) {
                                        if (obj.getString("hdn_Telephone").equals("null")) {
                                            inspectionObjectModel.setTelephone("");
                                        } else {
                                            inspectionObjectModel.setTelephone(obj.getString("hdn_Telephone"));
                                        }
                                    } else {
                                        inspectionObjectModel.setTelephone("");
                                    }

                                    if (obj.has("hdn_SendforScheduleAcceptance")) {
                                        if (obj.getString("hdn_SendforScheduleAcceptance").equals("null")) {
                                            inspectionObjectModel.setSendforScheduleAcceptance(false);
                                        } else {
                                            inspectionObjectModel.setSendforScheduleAcceptance(obj.getInt("hdn_SendforScheduleAcceptance") == 1);
                                        }
                                    }
                                    // reschedule inspection
                                    if (obj.has("hdn_ReScheduleBufferDays")) {
                                        if (!obj.get("hdn_ReScheduleBufferDays").equals(null)) {
                                            inspectionObjectModel.setReScheduleBufferDays(obj.getInt("hdn_ReScheduleBufferDays"));
                                        } else {
                                            inspectionObjectModel.setReScheduleBufferDays(0);
                                        }
                                    }
                                    // show inspection details on instance
                                    if (obj.has("hdn_ShowInspectionDetails")) {
                                        if (!obj.get("hdn_ShowInspectionDetails").equals(null)) {
                                            inspectionObjectModel.setShowInspectionDetails(obj.getInt("hdn_ShowInspectionDetails"));
                                        } else {
                                            inspectionObjectModel.setShowInspectionDetails(0);
                                        }
                                    }

                                    // whether inspection is clone inspection or not
                                    if (obj.has("hdn_IsCloneInspection") && !obj.getString("hdn_IsCloneInspection").equals("null"))
                                        inspectionObjectModel.setCloneInspection(obj.getInt("hdn_IsCloneInspection") == 1);
                                    else
                                        inspectionObjectModel.setCloneInspection(false);

                                    // whether inspection is re-inspection or not
                                    if (obj.has("hdn_IsReInspection") && !obj.getString("hdn_IsReInspection").equals("null"))
                                        inspectionObjectModel.setReInspection(obj.getInt("hdn_IsReInspection") == 1);
                                    else
                                        inspectionObjectModel.setReInspection(false);
                                    // inspection schedule type
                                    if (obj.has("hdn_ScheduleType")) {
                                        if (obj.getString("hdn_ScheduleType").equals("null")) {
                                            inspectionObjectModel.setScheduleType("");
                                        } else {
                                            inspectionObjectModel.setScheduleType(obj.getString("hdn_ScheduleType"));
                                        }
                                    } else {
                                        inspectionObjectModel.setScheduleType("");
                                    }
                                    // show activity comments, false by default
                                    if (obj.has("hdn_ShowActivityComments") && !obj.getString("hdn_ShowActivityComments").equals("null"))
                                        inspectionObjectModel.setShowActivityComments(obj.getInt("hdn_ShowActivityComments") == 1);
                                    else
                                        inspectionObjectModel.setShowActivityComments(false);
                                    // enable invoice, false by default
                                    if (obj.has("hdn_EnableInvoice") && !obj.getString("hdn_EnableInvoice").equals("null"))
                                        inspectionObjectModel.setEnableInvoice(obj.getBoolean("hdn_EnableInvoice"));
                                    else
                                        inspectionObjectModel.setEnableInvoice(false);
                                    // copy inspection data, false by default
                                    if (obj.has("hdn_CopyInspectionData") && !obj.getString("hdn_CopyInspectionData").equals("null"))
                                        inspectionObjectModel.setCopyInspectionData(obj.getBoolean("hdn_CopyInspectionData"));
                                    else
                                        inspectionObjectModel.setCopyInspectionData(false);
                                    // inspection equipment required
                                    if (obj.has("hdn_InspectionEquipmentsRequired") && !obj.getString("hdn_InspectionEquipmentsRequired").trim().equals("null")) {
                                        inspectionObjectModel.setInspectionEquipmentsRequired(obj.getString("hdn_InspectionEquipmentsRequired").trim());
                                    } else {
                                        inspectionObjectModel.setInspectionEquipmentsRequired("");
                                    }
                                    // a freshly downloaded schedule is not offline

                                    inspectionObjectModel.setOffline(false);

                                    inspectionObjectModel.setDownloadExecutionDetails(true);

                                    inspectionList.add(inspectionObjectModel);

                                    Log.i("Inspection " + j, inspectionObjectModel.toString());
                                }
                            }
                        }

                        progressDialog.cancel();
                        listener.onInspectionListReturned(inspectionList,null,recordCount);
                    }

                    else
                    {
                        progressDialog.cancel();
                        Toast.makeText(context,response.getString("Message"),Toast.LENGTH_LONG).show();
                        listener.onInspectionListReturned(inspectionList,null,0);
                    }
                } catch (JSONException e) {
                    progressDialog.cancel();
                    Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();
                    listener.onInspectionListReturned(inspectionList,null,0);
                }
            }

        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.Network.showVolleyError(error, context, Toast.LENGTH_LONG);
                listener.onInspectionListReturned(inspectionList,null,0);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String,String> params = new HashMap<String, String>();
                params.put("Authorization", preferences.getString("Token", ""));
                return params;
            }
        };

        int socketTimeout = 80000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, 1.0f);
        request.setRetryPolicy(policy);

        //Add the request to the RequestQueue.

       if(BaseFunction.checkNetworkConnection(context))
            requestQueue.add(request);

         else{

           InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);

        }
    }

    /**
     * Fetches one inspection's details and passes the parsed list to the given callback. The
     * message must not be null. A blank message shows no dialog. A non-blank one needs
     * progressDialog to be set.
     */
    public void getInspectionsDetailById(long clientId, long verticalID,
                                         long languageId, long userId, long inspectionID, long bpmActivityID,
                                         String message, InspectionWebServiceCommunicator inspectionCommunicator) {
        if (!message.trim().isEmpty()) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
        this.inspectionCommunicator = inspectionCommunicator;
        // An empty URL falls back to the stored preference. The result is kept in the field for
        // later calls.
        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // The field is rewritten in place. Repeating the call does no harm, because
        // "ProInspectorJsonV1.svc" does not contain "ProInspectorJson.svc".
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        final List<Inspection> inspectionList = new ArrayList<>();
        StringBuilder url = new StringBuilder();
        // The method name is appended straight after serviceUrl, so the stored URL must already
        // end with its path separator. Every parameter is a long, so no URL encoding is needed.
        url.append(serviceUrl).append("GetInspectionDetailsById?clientId=").append(clientId).append("&languageId=").append(languageId)
                .append("&verticalId=").append(verticalID).append("&userId=").append(userId).append("&inspectionID=").
                append(inspectionID).append("&bpmActivityID=").append(bpmActivityID);
        String URL = url.toString();
        Log.i("URL check", URL);
        // Volley delivers both listeners on the main thread, which is why they can show toasts and
        // touch the dialog directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("InsDet Response", response);
                try {
                    JSONObject object = new JSONObject(response);
                    // A "Message" key is treated as a server-side message. It is only toasted, and
                    // the code below still closes the dialog and calls back with an empty list and
                    // a count of 0.
                    if (object.has("Message")) {
                        // This local shadows the method's message parameter.
                        String message = object.getString("Message");
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    } else {
                        // The result is read as text and parsed again. This works whether the
                        // server sends the array as an embedded JSON string or as a plain array.
                        String data = object.getString("GetInspectionDetailsByIdResult");
                        JSONArray array = new JSONArray(data);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            Inspection inspection = new Inspection();

                            // get() throws when the key is missing, so this key is required.
                            // equals(null) is true only for JSONObject.NULL, which detects a JSON
                            // null. A null here becomes 0.
                            if (!jsonObject.get("hdn_BPMDefId").equals(null)) {
                                long bpmDefId = jsonObject.getLong("hdn_BPMDefId");
                                inspection.setBpmDefId(bpmDefId);
                            } else {
                                inspection.setBpmDefId(0);
                            }

                            // The activity id comes from the request argument, not from the
                            // response.
                            inspection.setActivityId(bpmActivityID);

                            // These keys are required. Any missing key throws a JSONException that
                            // drops the whole list, including rows already parsed, and the
                            // callback is never called.
                            long projectId = jsonObject.getLong("hdn_ProjectID");
                            inspection.setProjectId(projectId);

                            String activityProgress = jsonObject.getString("hdn_ActivityProgress");
                            inspection.setActivityProgress(activityProgress);

                            String activityStatus = jsonObject.getString("hdn_ActivityStatus");
                            inspection.setActivityStatus(activityStatus);

                            String inspectionId = jsonObject.getString("hdn_ScheduleID");
                            inspection.setInspectionID(inspectionId);
                            // A JSON null, the text "null" and an empty string all become "0".
                            if (jsonObject.has("hdn_ExecutionID") && jsonObject.get("hdn_ExecutionID") != null
                                    && !jsonObject.getString("hdn_ExecutionID").equals("null") && !jsonObject.getString("hdn_ExecutionID").equals(""))
                                inspection.setExecutionID(jsonObject.getString("hdn_ExecutionID"));
                            else
                                inspection.setExecutionID("0");

                            // The same null and empty handling applies here, giving a product id
                            // of 0.
                            if (jsonObject.has("hdn_ProductID") && jsonObject.get("hdn_ProductID") != null &&
                                    !jsonObject.getString("hdn_ProductID").equals("null") && !jsonObject.getString("hdn_ProductID").equals("")) {
                                long productId = jsonObject.getLong("hdn_ProductID");
                                inspection.setProductID(productId);
                            } else {
                                inspection.setProductID(0);
                            }

                            String checkListID = jsonObject.getString("hdn_ChecklistID");
                            inspection.setChecklistID(checkListID);
                            String objectId = jsonObject.getString("hdn_ObjectID");
                            inspection.setObjectID(objectId);
                            String inspectionCode = jsonObject.getString("hdn_ScheduleCode");
                            inspection.setInspectionCode(inspectionCode);
                            String score = jsonObject.getString("hdn_Score");
                            inspection.setInspectionScore(score);
                            inspection.setInspLabel1(jsonObject.getString("LTE_INSP_Label1"));
                            if (jsonObject.has("hdn_IsEnableInspNC")) {
                                if (jsonObject.get("hdn_IsEnableInspNC") != null) {
                                    // This flag arrives either as an integer (1 means true) or as
                                    // a boolean. Any other type, JSON null included, leaves
                                    // siteWalk unset.
                                    if (jsonObject.get("hdn_IsEnableInspNC").getClass().getSimpleName().equalsIgnoreCase("Integer")) {
                                        inspection.setSiteWalk(jsonObject.getInt("hdn_IsEnableInspNC") == 1);
                                    } else if (jsonObject.get("hdn_IsEnableInspNC").getClass().getSimpleName().equalsIgnoreCase("Boolean")) {
                                        inspection.setSiteWalk(jsonObject.getBoolean("hdn_IsEnableInspNC"));
                                    }
                                } else
                                    inspection.setSiteWalk(false);
                            } else
                                inspection.setSiteWalk(false);
                            // Labels 2 to 6 and the status id must be present. A JSON null leaves
                            // the matching field unset.
                            if (!jsonObject.get("LTE_INSP_Label2").equals(null))
                                inspection.setInspLabel2(jsonObject.getString("LTE_INSP_Label2"));
                            if (!jsonObject.get("LTE_INSP_Label3").equals(null))
                                inspection.setInspLabel3(jsonObject.getString("LTE_INSP_Label3"));
                            if (!jsonObject.get("LTE_INSP_Label4").equals(null))
                                inspection.setInspLabel4(jsonObject.getString("LTE_INSP_Label4"));
                            if (!jsonObject.get("LTE_INSP_Label5").equals(null))
                                inspection.setInspLabel5(jsonObject.getString("LTE_INSP_Label5"));
                            if (!jsonObject.get("LTE_INSP_Label6").equals(null))
                                inspection.setInspLabel6(jsonObject.getString("LTE_INSP_Label6"));
                            if (!jsonObject.get("hdn_StatusID").equals(null))
                                inspection.setStatusId(jsonObject.getString("hdn_StatusID"));
                            // Coordinates are kept as text. "null" and "" both become "". A
                            // missing key leaves the field untouched.
                            if (jsonObject.has("hdn_Lattitude")) {
                                if (!jsonObject.getString("hdn_Lattitude").equals("null")) {
                                    if (!jsonObject.getString("hdn_Lattitude").equals(""))
                                        inspection.setLatitude(jsonObject.getString("hdn_Lattitude"));
                                    else
                                        inspection.setLatitude("");
                                } else
                                    inspection.setLatitude("");
                            }
                            if (jsonObject.has("hdn_Longitude")) {
                                if (!jsonObject.getString("hdn_Longitude").equals("null")) {
                                    if (!jsonObject.getString("hdn_Longitude").equals(""))
                                        inspection.setLongitude(jsonObject.getString("hdn_Longitude"));
                                    else
                                        inspection.setLongitude("");
                                } else
                                    inspection.setLongitude("");
                            }
                            // hdn_Address feeds both address and objectAddress. address takes the
                            // raw text, so a JSON null arrives as "null". objectAddress below maps
                            // that to "".
                            if (jsonObject.has("hdn_Address"))
                                inspection.setAddress(jsonObject.getString("hdn_Address"));
                            // A missing key or a JSON null gives 0.
                            if (jsonObject.has("hdn_CreatedUserId") && !jsonObject.get("hdn_CreatedUserId").equals(null))
                                inspection.setCreateUserId(jsonObject.getLong("hdn_CreatedUserId"));
                            else
                                inspection.setCreateUserId(0);
                            // A missing key, "null" or an empty string gives a technician id of 0.
                            if (jsonObject.has("hdn_Technicoid") && !jsonObject.getString("hdn_Technicoid").equals("null") && !jsonObject.getString("hdn_Technicoid").isEmpty())
                                inspection.setTechnicianId(jsonObject.getLong("hdn_Technicoid"));
                            else {
                                inspection.setTechnicianId(0);
                            }
                            // This key is required. A JSON null leaves the activity status id
                            // unset.
                            if (!jsonObject.get("hdn_ActivityStatusID").equals(null))
                                inspection.setActivityStatusId(jsonObject.getLong("hdn_ActivityStatusID"));
                            // Approval is an integer flag where 1 means true. A missing key leaves
                            // it unset.
                            if (jsonObject.has("hdn_IsApproval")) {
                                if (jsonObject.getString("hdn_IsApproval").equals("null"))
                                    inspection.setApproval(false);
                                else
                                    inspection.setApproval(jsonObject.getInt("hdn_IsApproval") == 1);
                            }
                            if (jsonObject.has("hdn_ParentWBS") && !jsonObject.get("hdn_ParentWBS").equals(null)) {
                                String parentWBSDisp = jsonObject.getString("hdn_ParentWBS");
                                inspection.setWbsSelectedParentString(parentWBSDisp);
                            }
                            if (jsonObject.has("hdn_ParentWBSName")) {
                                // Comparing get() with "null" covers the case where the server
                                // sends the word as a string rather than a JSON null.
                                if (jsonObject.get("hdn_ParentWBSName").equals(null) || jsonObject.get("hdn_ParentWBSName").equals("null"))
                                    inspection.setParentWBSName("");
                                else
                                    inspection.setParentWBSName(jsonObject.getString("hdn_ParentWBSName").trim());
                            } else
                                inspection.setParentWBSName("");
                            if (jsonObject.has("hdn_WBSName") && !jsonObject.get("hdn_WBSName").equals(null)) {
                                String wbSDisp = jsonObject.getString("hdn_WBSName");
                                inspection.setWbsSelectedString(wbSDisp);
                            }
                            if (jsonObject.has("hdn_StartDate")) {
                                if (jsonObject.getString("hdn_StartDate").equals("null"))
                                    inspection.setInspectionStartDate("");
                                else
                                    inspection.setInspectionStartDate(jsonObject.getString("hdn_StartDate"));
                            }
                            // hdn_RSConf is stored as the date duration. "null" gives 0.
                            if (jsonObject.has("hdn_RSConf")) {
                                if (jsonObject.getString("hdn_RSConf").equals("null"))
                                    inspection.setDateDuration(0);
                                else
                                    inspection.setDateDuration(jsonObject.getInt("hdn_RSConf"));
                            }
                            if (jsonObject.has("hdn_CheckListName")) {
                                if (jsonObject.getString("hdn_CheckListName").equals("null"))
                                    inspection.setChecklistName("");
                                else
                                    inspection.setChecklistName(jsonObject.getString("hdn_CheckListName"));
                            }
                            if (jsonObject.has("hdn_Address")) {
                                if (jsonObject.getString("hdn_Address").equals("null"))
                                    inspection.setObjectAddress("");
                                else
                                    inspection.setObjectAddress(jsonObject.getString("hdn_Address"));
                            }
                            if (jsonObject.has("hdn_AssetNumber")) {
                                if (jsonObject.getString("hdn_AssetNumber").equals("null"))
                                    inspection.setAssertNumber("");
                                else
                                    inspection.setAssertNumber(jsonObject.getString("hdn_AssetNumber"));
                            }
                            // These summary flags are read as booleans. The share-report and
                            // schedule-acceptance flags further down are integers where 1 means
                            // true.
                            if (jsonObject.has("hdn_ShowTimeSummary")) {
                                if (jsonObject.getString("hdn_ShowTimeSummary").equals("null"))
                                    inspection.setIsShowTimeSummary(false);
                                else
                                    inspection.setIsShowTimeSummary(jsonObject.getBoolean("hdn_ShowTimeSummary"));
                            }
                            if (jsonObject.has("hdn_ShowInspectionSummary")) {
                                if (jsonObject.getString("hdn_ShowInspectionSummary").equals("null"))
                                    inspection.setIsShowInspectionSummary(false);
                                else
                                    inspection.setIsShowInspectionSummary(jsonObject.getBoolean("hdn_ShowInspectionSummary"));
                            }
                            if (jsonObject.has("hdn_ShowRecomendation")) {
                                if (jsonObject.getString("hdn_ShowRecomendation").equals("null"))
                                    inspection.setIsShowRecomendation(false);
                                else
                                    inspection.setIsShowRecomendation(jsonObject.getBoolean("hdn_ShowRecomendation"));
                            }
                            if (jsonObject.has("hdn_AllowShareReport")) {
                                if (jsonObject.getString("hdn_AllowShareReport").equals("null"))
                                    inspection.setIsAllowShareReport(false);
                                else
                                    inspection.setIsAllowShareReport(jsonObject.getInt("hdn_AllowShareReport") == 1);
                            }
                            if (jsonObject.has("hdn_ShowResult") && !jsonObject.getString("hdn_ShowResult").equals("null"))
                                inspection.setShowResult(jsonObject.getBoolean("hdn_ShowResult"));
                            else
                                inspection.setShowResult(false);
                            if (jsonObject.has("hdn_SendforScheduleAcceptance")) {
                                if (jsonObject.getString("hdn_SendforScheduleAcceptance").equals("null"))
                                    inspection.setSendforScheduleAcceptance(false);
                                else
                                    inspection.setSendforScheduleAcceptance(jsonObject.getInt("hdn_SendforScheduleAcceptance") == 1);
                            }
                            // A JSON null gives 0. A missing key leaves the value unset.
                            if (jsonObject.has("hdn_ReScheduleBufferDays")) {
                                if (!jsonObject.get("hdn_ReScheduleBufferDays").equals(null))
                                    inspection.setReScheduleBufferDays(jsonObject.getInt("hdn_ReScheduleBufferDays"));
                                else
                                    inspection.setReScheduleBufferDays(0);
                            }
                            if (jsonObject.has("hdn_ScheduleDate")) {
                                if (jsonObject.getString("hdn_ScheduleDate").equals("null"))
                                    inspection.setInsDate("");
                                else
                                    inspection.setInsDate(jsonObject.getString("hdn_ScheduleDate"));
                            }
                            if (jsonObject.has("hdn_ShowInspectionDetails")) {
                                if (!jsonObject.get("hdn_ShowInspectionDetails").equals(null))
                                    inspection.setShowInspectionDetails(jsonObject.getInt("hdn_ShowInspectionDetails"));
                                else
                                    inspection.setShowInspectionDetails(0);
                            }
                            if (jsonObject.has("hdn_EntityName")) {
                                if (jsonObject.get("hdn_EntityName").equals(null) || jsonObject.get("hdn_EntityName").equals("null"))
                                    inspection.setEntityName("");
                                else
                                    inspection.setEntityName(jsonObject.getString("hdn_EntityName").trim());
                            } else
                                inspection.setEntityName("");
                            // A missing or null entity id becomes "-1" rather than 0.
                            if (jsonObject.has("hdn_EntityId")) {
                                if (jsonObject.get("hdn_EntityId").equals(null) || jsonObject.getString("hdn_EntityId").equals("null"))
                                    inspection.setEntityId("-1");
                                else
                                    inspection.setEntityId(jsonObject.getString("hdn_EntityId").trim());
                            } else
                                inspection.setEntityId("-1");
                            if (jsonObject.has("hdn_ShowActivityComments") && !jsonObject.getString("hdn_ShowActivityComments").equals("null"))
                                inspection.setShowActivityComments(jsonObject.getInt("hdn_ShowActivityComments") == 1);
                            else
                                inspection.setShowActivityComments(false);

                            if (jsonObject.has("hdn_ProjectObjectId") && !jsonObject.getString("hdn_ProjectObjectId").equals("null")) {
                                long ProjectObjectId = jsonObject.getLong("hdn_ProjectObjectId");
                                inspection.setProjectObjectId(ProjectObjectId);
                            } else
                                inspection.setProjectObjectId(0);

                            if (jsonObject.has("hdn_EnableInvoice") && !jsonObject.getString("hdn_EnableInvoice").equals("null"))
                                inspection.setEnableInvoice(jsonObject.getBoolean("hdn_EnableInvoice"));
                            else
                                inspection.setEnableInvoice(false);

                            if (jsonObject.has("hdn_CopyInspectionData") && !jsonObject.getString("hdn_CopyInspectionData").equals("null"))
                                inspection.setCopyInspectionData(jsonObject.getBoolean("hdn_CopyInspectionData"));
                            else
                                inspection.setCopyInspectionData(false);

                            // Every parsed inspection is marked to download its execution details.
                            inspection.setDownloadExecutionDetails(true);

                            Log.i("Inspection " + i, inspection.toString());

                            inspectionList.add(inspection);
                        }
                    }
                    // The dialog is closed before the callback, on both the data path and the
                    // "Message" path.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    // The second argument is always null. The third is the row count.
                    inspectionCommunicator.onInspectionListReturned(inspectionList, null, inspectionList.size());
                } catch (JSONException e) {
                    //Hiding the progressDialog after all task complete.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    // On a parse failure the callback is never called. The user sees the exception
                    // text in the toast.
                    Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                //Hiding the progressDialog after completion of request.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                InspectionStatusHelper.showVolleyError(error, context, Toast.LENGTH_LONG);
            }
        }) {
            // The GET sends no body, so this content type only labels the request.
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> header = new HashMap<>();
                // The stored token is sent as is. An empty string is sent when no token is saved.
                header.put("Authorization", preferences.getString("Token", ""));
                return header;
            }
        };
        // The timeout is 80 seconds with 2 retries. With Volley's default backoff multiplier of 1,
        // each retry doubles the timeout: 80 s, 160 s, 320 s, about 560 s in the worst case before
        // the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // When offline, the request is never queued and the callback is not called.
        if (BaseFunction.checkNetworkConnection(context)) {
            //Adding request to the queue
            requestQueue.add(stringRequest);
        } else {
            // dismiss() closes the dialog without firing its cancel listener, unlike cancel() in
            // the listeners above.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        }

    }

    /**
     * Requests one page of workflow execution rows for a project and passes them to
     * onInspectionDetailSuccess on the communicator given here. That communicator also replaces
     * inspectionCommunicator.
     */
    public void getInspectionsDetails(final long clientId, final long verticalId, final long languageId, final long projectId,
                                      final long userId, final int pageSize, final int pageIndex, final int recordCount,
                                      final String message, final InspectionWebServiceCommunicator inspectionWebServiceCommunicator) {

        // An empty message skips the dialog. The message must not be null.
        if (!message.isEmpty()) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
        inspectionCommunicator = inspectionWebServiceCommunicator;
        this.serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // Switches the stored base URL to the V1 service for this call and writes it back into the
        // shared field, so a later getItems starts from the V1 form and has to swap it back. A URL
        // that already holds "ProInspectorJsonV1.svc" does not match this pattern, so running the
        // call twice leaves it unchanged.
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");

        final StringBuilder url = new StringBuilder();
        url.append(serviceUrl)
                .append("GetInspectionDetails?clientId=")
                .append(clientId)
                .append("&languageId=")
                .append(languageId)
                .append("&verticalId=")
                .append(verticalId)
                .append("&userId=")
                .append(userId)
                .append("&projectID=")
                .append(projectId)
                .append("&pageSize=")
                .append(pageSize)
                .append("&pageIndex=")
                .append(pageIndex)
                .append("&recordCount=")
                .append(recordCount);
        final String myUrl = url.toString();
        Log.i("URL check", myUrl);
        StringRequest webServiceCallForGettingScheduledInspections = new StringRequest(Request.Method.GET,
                myUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String strJson = json
                            .getString("GetInspectionDetailsResult");

                    Log.i("Response", String.valueOf(response));
                    // The result field holds the array as a JSON string, not an array, so it is
                    // read with getString and then parsed a second time. getItems reads its result
                    // directly as an array.
                    final JSONArray array = new JSONArray(strJson);
                    final ArrayList<WorkflowExecutionDetails> inspectionsList = new ArrayList<WorkflowExecutionDetails>();

                    for (int i = 0; i < array.length(); i++) {
                        final WorkflowExecutionDetails workflowExecutionDetails = new WorkflowExecutionDetails();
                        final JSONObject inspection = array
                                .getJSONObject(i);
                        workflowExecutionDetails.setActive(inspection
                                .getBoolean("hdn_Active"));
                        workflowExecutionDetails.setPhaseType(inspection
                                .getString("hdn_Type"));
                        workflowExecutionDetails
                                .setActivityStatusId(inspection
                                        .getLong("hdn_ActivityStatusId"));
                        workflowExecutionDetails.setActivityStatus(inspection
                                .getString("hdn_ActivityStatus"));
                        workflowExecutionDetails.setActivityType(inspection.getString("hdn_ActivityType"));
                        workflowExecutionDetails.setActivityStatusCode(inspection.getString("hdn_ActivityStatusCode").trim());
                        workflowExecutionDetails.setLabel1(inspection.getString("LTE_INSPDETAILS_Label1"));
                        workflowExecutionDetails.setLabel2(inspection.getString("LTE_INSPDETAILS_Label2"));
                        workflowExecutionDetails.setLabel3(inspection.getString("LTE_INSPDETAILS_Label3"));
                        workflowExecutionDetails.setLabel4(inspection.getString("LTE_INSPDETAILS_Label4"));
                        workflowExecutionDetails.setSortOrder(inspection.getInt("hdn_SortOrder"));
                        workflowExecutionDetails.setActivityId(inspection.getInt("hdn_ActivityID"));
                        workflowExecutionDetails.setStartDate(inspection.getString("hdn_StartDate"));
                        workflowExecutionDetails.setBpmExecutionId(inspection.getLong("hdn_BPMExecutionID"));
                        workflowExecutionDetails.setInitiatorDetails(inspection.getString("hdn_InitiatorDetails"));
                        workflowExecutionDetails.setSortOrder(inspection.getInt("hdn_SortOrder"));
                        workflowExecutionDetails.setActivityId(inspection.getInt("hdn_ActivityID"));
                        workflowExecutionDetails.setStartDate(inspection.getString("hdn_StartDate"));
                        workflowExecutionDetails.setBpmExecutionId(inspection.getLong("hdn_BPMExecutionID"));
                        if (inspection.has("hdn_SignNotRequired")) {
                            // In org.json an explicit JSON null is JSONObject.NULL, and its
                            // equals(null) is true, so this test separates a null value from a
                            // real one. A null here means no signature is required. When the key
                            // is absent, the field keeps its default.
                            if (!inspection.get("hdn_SignNotRequired").equals(null))
                                workflowExecutionDetails.setSignNotRequired(inspection.getBoolean("hdn_SignNotRequired"));
                            else
                                workflowExecutionDetails.setSignNotRequired(true);
                        }
                        if (inspection.has("hdn_IsCommentsMandatory")) {
                            if (!inspection.get("hdn_IsCommentsMandatory").equals(null))
                                workflowExecutionDetails.setCommentmandatory(inspection.getBoolean("hdn_IsCommentsMandatory"));
                            else
                                workflowExecutionDetails.setCommentmandatory(false);
                        }
                        // These keys have no has() check. If one is missing, get throws, the whole
                        // page goes to the catch block, and no rows reach the callback. An
                        // explicit null maps to 0.
                        if (!inspection.get("hdn_ExecutionID").equals(null))
                            workflowExecutionDetails.setExecutionId(inspection
                                    .getLong("hdn_ExecutionID"));
                        else
                            workflowExecutionDetails.setExecutionId(0);
                        if (!inspection.get("hdn_AllocatedTo").equals(null))
                            workflowExecutionDetails
                                    .setAllocatedTo(inspection
                                            .getLong("hdn_AllocatedTo"));
                        else
                            workflowExecutionDetails.setAllocatedTo(0);
                        if (!inspection.get("hdn_ObjectID").equals(null))
                            workflowExecutionDetails.setObjectId(inspection
                                    .getLong("hdn_ObjectID"));
                        else
                            workflowExecutionDetails.setObjectId(0);
                        if (!inspection.get("hdn_ScheduleID").equals(null))
                            workflowExecutionDetails.setScheduleId(inspection
                                    .getLong("hdn_ScheduleID"));
                        else
                            workflowExecutionDetails.setScheduleId(0);
                        if (!inspection.get("hdn_ChecklistID").equals(null))
                            workflowExecutionDetails.setCheckListId(inspection
                                    .getInt("hdn_ChecklistID"));
                        else
                            workflowExecutionDetails.setCheckListId(0);
                        // For type "P" activities the phase id comes from the activity id. For
                        // phase type "T" it comes from hdn_PhaseID. When both hold, the "T" value
                        // wins because it is set second, and when neither holds the phase id is
                        // not set. Only the phase type is trimmed before the comparison.
                        if (workflowExecutionDetails.getActivityType().equalsIgnoreCase("P")) {
                            workflowExecutionDetails.setPhaseId(inspection.getInt("hdn_ActivityID"));
                        }
                        if (workflowExecutionDetails.getPhaseType().trim().equalsIgnoreCase("T")) {
                            workflowExecutionDetails.setPhaseId(inspection.getInt("hdn_PhaseID"));
                        }
                        // A JSON null observation is stored as the text "null", because getString
                        // converts it.
                        if (inspection.has("hdn_Observations")) {
                            workflowExecutionDetails.setComments(inspection.getString("hdn_Observations"));
                        } else
                            workflowExecutionDetails.setComments("");

                        // There is no null check here, so a JSON null makes getBoolean throw and
                        // the whole page fails.
                        if (inspection.has("hdn_IsShowAlternateText")) {
                            workflowExecutionDetails.setShowAlternateText(inspection.getBoolean("hdn_IsShowAlternateText"));
                        } else
                            workflowExecutionDetails.setShowAlternateText(false);

                        if (inspection.has("hdn_IsEnable")) {
                            if (!inspection.get("hdn_IsEnable").equals(null))
                                workflowExecutionDetails.setIsEnable(inspection.getInt("hdn_IsEnable"));
                            else
                                workflowExecutionDetails.setIsEnable(0);
                        }

                        // The flag is passed through unchanged. An absent or null value leaves the
                        // field at its default.
                        if (inspection.has("hdn_TaskNotRequired")) {
                            if (!inspection.get("hdn_TaskNotRequired").equals(null))
                                workflowExecutionDetails.setTaskRequired(inspection.getBoolean("hdn_TaskNotRequired"));
                        }

                        if (inspection.has("hdn_IsCancelEnable")) {
                            if (!inspection.get("hdn_IsCancelEnable").equals(null))
                                workflowExecutionDetails.setIsCancelEnable(inspection.getInt("hdn_IsCancelEnable"));
                            else
                                workflowExecutionDetails.setIsCancelEnable(0);
                        }

                        if (inspection.has("hdn_IsReviewAll")) {
                            if (!inspection.get("hdn_IsReviewAll").equals(null))
                                workflowExecutionDetails.setReviewAll(inspection.getBoolean("hdn_IsReviewAll"));
                            else
                                workflowExecutionDetails.setReviewAll(false);
                        } else
                            workflowExecutionDetails.setReviewAll(false);

                        if (inspection.has("hdn_Showresult")) {
                            if (!inspection.get("hdn_Showresult").equals(null))
                                workflowExecutionDetails.setShowResult(inspection.getBoolean("hdn_Showresult"));
                            else
                                workflowExecutionDetails.setShowResult(false);
                        } else
                            workflowExecutionDetails.setShowResult(false);

                        if (inspection.has("hdn_IsAudit")) {
                            if (!inspection.get("hdn_IsAudit").equals(null))
                                workflowExecutionDetails.setIsAudit(inspection.getInt("hdn_IsAudit"));
                            else
                                workflowExecutionDetails.setIsAudit(0);
                        }

                        if (inspection.has("hdn_ChangeActivityUsers")) {
                            if (!inspection.get("hdn_ChangeActivityUsers").equals(null))
                                workflowExecutionDetails.setChangeActivityUsers(inspection.getInt("hdn_ChangeActivityUsers"));
                            else
                                workflowExecutionDetails.setChangeActivityUsers(0);
                        } else
                            workflowExecutionDetails.setChangeActivityUsers(0);

                        // An absent or null value leaves the employee ids unset. The accept and
                        // reject labels below follow the same rule.
                        if (inspection.has("hdn_EmployeeId")) {
                            if (!inspection.get("hdn_EmployeeId").equals(null))
                                workflowExecutionDetails.setEmpIds(inspection.getString("hdn_EmployeeId"));
                        }

                        if (inspection.has("hdn_IsLocked")) {
                            if (!inspection.get("hdn_IsLocked").equals(null))
                                workflowExecutionDetails.setLocked(inspection.getInt("hdn_IsLocked"));
                            else
                                workflowExecutionDetails.setLocked(0);
                        } else
                            workflowExecutionDetails.setLocked(0);

                        if (inspection.has("hdn_IsAllowToChangeResponse")) {
                            if (!inspection.get("hdn_IsAllowToChangeResponse").equals(null))
                                workflowExecutionDetails.setAllowToChangeResponse(inspection.getBoolean("hdn_IsAllowToChangeResponse"));
                            else
                                workflowExecutionDetails.setAllowToChangeResponse(false);
                        } else
                            workflowExecutionDetails.setAllowToChangeResponse(false);

                        if (inspection.has("hdn_AcceptLabelDescription")) {
                            if (!inspection.get("hdn_AcceptLabelDescription").equals(null))
                                workflowExecutionDetails.setAcceptLabelDescription(inspection.getString("hdn_AcceptLabelDescription"));
                        }
                        if (inspection.has("hdn_RejectLabelDescription")) {
                            if (!inspection.get("hdn_RejectLabelDescription").equals(null))
                                workflowExecutionDetails.setRejectLabelDescription(inspection.getString("hdn_RejectLabelDescription"));
                        }

                        if (inspection.has("hdn_IsAllowMultipleUsers")) {
                            if (!inspection.get("hdn_IsAllowMultipleUsers").equals(null))
                                workflowExecutionDetails.setAllowMultipleUsers(inspection.getBoolean("hdn_IsAllowMultipleUsers"));
                            else
                                workflowExecutionDetails.setAllowMultipleUsers(false);
                        } else
                            workflowExecutionDetails.setAllowMultipleUsers(false);

                        if (inspection.has("BOMNotRequired")) {
                            // These keys are tested through getString, which turns a JSON null
                            // into the text "null", so a real string "null" is treated the same
                            // way. An absent or null value means not required, and the file and
                            // layout names fall back to "".
                            if (!inspection.getString("BOMNotRequired").equals("null"))
                                workflowExecutionDetails.setBomNotRequired(inspection.getBoolean("BOMNotRequired"));
                            else
                                workflowExecutionDetails.setBomNotRequired(true);
                        } else
                            workflowExecutionDetails.setBomNotRequired(true);
                        if (inspection.has("LayoutNotRequired")) {
                            if (!inspection.getString("LayoutNotRequired").equals("null"))
                                workflowExecutionDetails.setLayoutNotRequired(inspection.getBoolean("LayoutNotRequired"));
                            else
                                workflowExecutionDetails.setLayoutNotRequired(true);
                        } else
                            workflowExecutionDetails.setLayoutNotRequired(true);
                        if (inspection.has("BOMFileName")) {
                            if (!inspection.getString("BOMFileName").equals("null"))
                                workflowExecutionDetails.setBomFileName(inspection.getString("BOMFileName").trim());
                            else
                                workflowExecutionDetails.setBomFileName("");
                        } else
                            workflowExecutionDetails.setBomFileName("");

                        if (inspection.has("Layout")) {
                            if (!inspection.getString("Layout").equals("null"))
                                workflowExecutionDetails.setLayout(inspection.getString("Layout").trim());
                            else
                                workflowExecutionDetails.setLayout("");
                        } else
                            workflowExecutionDetails.setLayout("");
                        if (inspection.has("OutputLayout")) {
                            if (!inspection.getString("OutputLayout").equals("null"))
                                workflowExecutionDetails.setOutputLayout(inspection.getString("OutputLayout").trim());
                            else
                                workflowExecutionDetails.setOutputLayout("");
                        } else
                            workflowExecutionDetails.setOutputLayout("");

                        // The project id comes from the request, not the response, so every row on
                        // this page carries the caller's project.
                        workflowExecutionDetails.setProjectId(projectId);

                        if (inspection.has("hdn_IsAllowClone")) {
                            if (!inspection.get("hdn_IsAllowClone").equals(null))
                                workflowExecutionDetails.setAllowClone(inspection.getBoolean("hdn_IsAllowClone"));
                            else
                                workflowExecutionDetails.setAllowClone(false);
                        }


                        inspectionsList.add(workflowExecutionDetails);
                    }
                    // The dialog closes before the list is handed over. An empty array still
                    // produces a callback, with an empty list.
                    if (progressDialog != null
                            && progressDialog.isShowing())
                        progressDialog.cancel();
                    inspectionWebServiceCommunicator
                            .onInspectionDetailSuccess(inspectionsList);
                } catch (JSONException e) {

                    if (progressDialog != null
                            && progressDialog.isShowing())
                        progressDialog.cancel();
                    // A parse failure shows the contact-administrator text with the exception
                    // appended and makes no callback.
                    Toast.makeText(
                            context,
                            context.getResources().getString(
                                    R.string.contactAdminstrator)
                                    + "   " + e, Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error only hides the dialog, and the communicator gets no
                // callback.
                if (progressDialog != null
                        && progressDialog.isShowing())
                    progressDialog.cancel();
            }

        }) {
            // The JSON content type is declared even though a GET carries no body.
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The stored token is sent as-is in the Authorization header. If no token is
                // stored, an empty header is sent.
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };

        // The timeout is 80000 ms with 2 retries. The default backoff multiplier of 1 doubles the
        // timeout on each retry, so the attempts wait 80 s, 160 s and 320 s, up to about 560 s in
        // all.
        webServiceCallForGettingScheduledInspections.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // When offline, the request is built but never queued. The dialog, possibly already
        // showing, is passed to Int_checkIfExpired with case 1.
        if (!BaseFunction.checkNetworkConnection(context)) {
            int signoOutCase = 1;
            Toast.makeText(context, context.getResources().getString(R.string.nonetwork), Toast.LENGTH_LONG).show();
            Int_checkIfExpired(progressDialog, context, false, signoOutCase);

        } else {
            requestQueue.add(webServiceCallForGettingScheduledInspections);

        }

    }

    /**
     * Requests one page of lookup items of the given type under parentId, using the enterprise,
     * language, vertical and user ids held statically in MainActivity. What reaches the
     * communicator depends on lookUpType.
     */
    public void getItems(final long parentId, final int lookUpType, boolean showProgress, final int pageIndex, final String searchItem, final InspectionWebServiceCommunicator inspectionWebServiceCommunicator) {

        if (showProgress) {
            String progressToshow = "";
            // An empty translation falls back to the bundled string resource.
            progressToshow = BaseFunction.translateMessages(context, "msg_GettingChecklist");
            if (progressToshow.equals("")) {
                progressToshow = context.getResources().getString(R.string.msg_GettingChecklist);
            }
            progressDialog.setMessage(progressToshow);
            progressDialog.show();
        }
        // The stored URL is reloaded only when the field is empty. Otherwise the value the
        // previous call left is reused, whether or not it is the V1 form.
        if (serviceUrl.isEmpty())
            this.serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // Reverses the V1 switch made by getInspectionsDetails on the shared field. This pattern
        // needs the surrounding slashes, so a base URL without a slash before the service name
        // stays on V1.
        serviceUrl = serviceUrl.replace("/ProInspectorJsonV1.svc/", "/ProInspectorJson.svc/");

        StringBuilder builder = new StringBuilder();
        String url = builder.append(serviceUrl).append("GetAllLookUpItems?clientId=").append(MainActivity.ENTERPRISE_ID)
                .append("&languageId=").append(MainActivity.LANGUAGE_ID)
                .append("&verticalId=").append(MainActivity.VERTICAL_ID)
                .append("&userId=").append(MainActivity.ACTIVE_USER_ID)
                .append("&lookUpType=").append(lookUpType)
                .append("&parentId=").append(parentId)
                .append("&filterCondition=").append(searchItem)
                .append("&pageSize=").append(PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE)
                .append("&pageIndex=").append(pageIndex)
                .append("&recordCount=").append(0).toString();

        final StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    final JSONObject json = new JSONObject(response);
                    final JSONArray arrayList = json
                            .getJSONArray("GetAllLookUpItemsResult");


                    // Type 81 also reads Attribute1 into the carga value. The 114 test below
                    // starts a new if, so type 81 also runs that test's else branch after its
                    // callback.
                    if (lookUpType == 81) {
                        final ArrayList<Checklist> checkListArray = new ArrayList<Checklist>();
                        for (int i = 0; i < arrayList.length(); i++) {
                            Checklist checklist = new Checklist();
                            final JSONObject jsonObject = arrayList.getJSONObject(i);
                            checklist.setChecklistId(jsonObject.getInt("Value"));
                            checklist.setChecklistName(jsonObject.getString("Description"));
                            checklist.setCargaValue(jsonObject.getString("Attribute1"));
                            checkListArray.add(checklist);
                        }

                        Log.i("Checklist List", checkListArray.toString());
                        inspectionWebServiceCommunicator.onCheckList(checkListArray);

                    }

                    // Type 114 carries only the id and the name of each checklist.
                    if (lookUpType == 114) {
                        final ArrayList<Checklist> checkListArray = new ArrayList<Checklist>();
                        for (int i = 0; i < arrayList.length(); i++) {
                            Checklist checklist = new Checklist();
                            final JSONObject jsonObject = arrayList.getJSONObject(i);
                            checklist.setChecklistId(jsonObject.getInt("Value"));
                            checklist.setChecklistName(jsonObject.getString("Description"));
                            checkListArray.add(checklist);
                        }

                        Log.i("Checklist List", checkListArray.toString());
                        inspectionWebServiceCommunicator.onCheckList(checkListArray);

                    } else {

                        // Every other type parses each row into a Lookup. The only callback
                        // reached on this path is the "ok" for type 113.
                        for (int i = 0; i < arrayList.length(); i++) {
                            Lookup currentItem = new Lookup();
                            final JSONObject jsonObject = arrayList.getJSONObject(i);

                            // Each of these keys must be present, because get throws on a missing
                            // key and sends the response to the catch block. A JSON null leaves
                            // that field unset.
                            if (!jsonObject.get("Attribute1").equals(null))
                                currentItem.setAttribute1(jsonObject.getString("Attribute1"));

                            if (!jsonObject.get("Description").equals(null))
                                currentItem.setDescription(jsonObject.getString("Description"));
                            if (!jsonObject.get("Value").equals(null))
                                currentItem.setValue(jsonObject.getInt("Value"));
                            if (!jsonObject.get("SubDescription").equals(null))
                                currentItem.setSubDescription(jsonObject.getString("SubDescription"));
                            if (!jsonObject.get("IsDefault").equals(null))
                                currentItem.setDefault(jsonObject.getBoolean("IsDefault"));
                            if (!jsonObject.get("ParentId").equals(null))
                                currentItem.setParentId(jsonObject.getInt("ParentId"));
                            if (!jsonObject.get("SubId").equals(null))
                                currentItem.setSubId(jsonObject.getInt("SubId"));
                            if (!jsonObject.get("Type").equals(null))
                                currentItem.setType(jsonObject.getString("Type"));

                        }
                        if (lookUpType == 113) {
                            inspectionWebServiceCommunicator.onCreateInspectionSucess("ok");
                        }

                    }
                    // Success and parse failures dismiss the dialog. The error path cancels it
                    // instead, which also fires any cancel listener.
                    if (progressDialog != null
                            && progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (JSONException e) {
                    if (progressDialog != null
                            && progressDialog.isShowing())
                        progressDialog.dismiss();
                    Toast.makeText(context, e.toString(), Toast.LENGTH_LONG)
                            .show();
                    // Only type 81 callers receive null to mark a failure. Other types get just
                    // the toast.
                    if (lookUpType == 81) {
                        inspectionWebServiceCommunicator.onCheckList(null);
                    }
                }

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();
                        // This cancels the dialog without the null and isShowing checks used on
                        // the other paths.
                        progressDialog.cancel();
                        if (lookUpType == 81) {
                            inspectionWebServiceCommunicator.onCheckList(null);
                        }
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (!BaseFunction.checkNetworkConnection(context)) {
            int signoOutCase = 1;
            Toast.makeText(context, context.getResources().getString(R.string.nonetwork), Toast.LENGTH_LONG).show();
            Int_checkIfExpired(progressDialog, context, false, signoOutCase);

        } else {
            requestQueue.add(stringRequest);

        }

    }

    /**
     * Shows the dialog only when checklistConfig is non-empty. It always cancels the field dialog
     * if one exists.
     */
    public List<Levels> getLocalChecklistConfigurationList(String checklistConfigTypeId, String checklistConfig, ProgressDialog progressDialog) {
        List<Levels> items = new ArrayList<>();
        String message = BaseFunction.translateMessages(context,"SC019_msg_RetrieveChecklist");
        // Falls back to the string resource when no translated message is available.
        if(message.trim().isEmpty()) {
            message = context.getResources().getString(R.string.msg_RetrieveChecklist);
        }
        if(!checklistConfig.isEmpty()){
            this.progressDialog.setMessage(message);
            this.progressDialog.show();
        }



        // Throws NumberFormatException if checklistConfigTypeId is not an integer.
        items = GetChecklistConfigByType(items, Integer.valueOf(checklistConfigTypeId));
        if (this.progressDialog != null) {
            this.progressDialog.cancel();
        }
        return items;
    }




    /**
     * Looks up driving distance and duration from the Google Distance Matrix API for each
     * inspection. origin and destination are "lat,long" strings, and destination may hold several
     * joined with "|". The result goes to the communicator, not back to the caller.
     */
    public void getLocationList(String origin, String destination,List<Inspection> inspections,final InspectionWebServiceCommunicator inspectionWebServiceCommunicator){
        String url = "https://maps.googleapis.com/maps/api/distancematrix/json?"+"origins="+origin+"&"+
                "destinations="+destination + "&departure_time=1541202457&traffic_model=best_guess";
        inspectionCommunicator = inspectionWebServiceCommunicator;
        Log.i("GetMap",url);
        StringRequest getInspectionMapList = new StringRequest(Request.Method.GET, url,
                response -> {
                    List<Inspection> inspectionList = inspections;
                    Log.i("Map Response",response);
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        String errorMessageResponse = "";
                        if(jsonResponse.has("error_message")){
                            errorMessageResponse = jsonResponse.get("error_message").toString();
                        }
                        else {
                            // Only the first row is read, so exactly one origin is expected.
                            Log.i("elementsJsonArray", jsonResponse.getJSONArray("rows").getJSONObject(0).getJSONArray("elements").toString());
                            // Destination order matches the order of the response elements. For
                            // "12.9,77.6|13.0,77.5", element 1 belongs to "13.0,77.5".
                            String[] destinationList = destination.split("\\|");

                            // Match each inspection to its destination by coordinates
                            for (Inspection inspection : inspectionList) {
                                int count = 0;
                                for (int i = 0; i < destinationList.length; i++) {
                                    String[] latLongs = destinationList[count].split(",");
                                    // Coordinates are compared as text, so "12.90" does not match
                                    // "12.9". An inspection with no match keeps its old distance
                                    // and duration.
                                    if (inspection.getLatitude().equals(latLongs[0]) && inspection.getLongitude().equals(latLongs[1])) {

                                        JSONArray elementsJsonArray = jsonResponse.getJSONArray("rows").getJSONObject(0).getJSONArray("elements");
                                        JSONObject elementsJsonObject = elementsJsonArray.getJSONObject(i);
                                        // Elements whose status is not OK leave that inspection
                                        // unchanged.
                                        if (elementsJsonObject.getString("status").matches("OK")) {

                                            JSONObject distanceJsonObject = elementsJsonObject.getJSONObject("distance");
                                            String distance = distanceJsonObject.getString("text");

                                            JSONObject durationJsonObject = elementsJsonObject.getJSONObject("duration");
                                            String duration = durationJsonObject.getString("text");

                                            inspection.setDistance(distance);
                                            inspection.setDuration(duration);
                                        }
                                    }
                                    count++;
                                }
                            }
                        }
                        // This runs on success and when the API returns error_message, with the
                        // list untouched in that case. A parse failure or network error shows a
                        // toast and never calls the communicator.
                        inspectionWebServiceCommunicator.onInspectionretrieveDistanceAndDuration(inspectionList,errorMessageResponse);
                        Log.i("Map Distance",jsonResponse.toString());
                    } catch (Exception ex) {
                        Toast.makeText(context,context.getString(R.string.contactAdminstrator) + "   " + ex, Toast.LENGTH_LONG).show();
                    }
                },
                error -> Toast.makeText(context, "Error in Google API WebServices" + error, Toast.LENGTH_LONG).show()) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // Uses an 80 s timeout with 2 retries, so at most three attempts.
        getInspectionMapList.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));
        // When offline the request is never queued, and the communicator is not called.
        if(!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        }
        else
            requestQueue.add(getInspectionMapList);
    }

    /**
     * Stores the menu's image as Base64 under menuCode when the download succeeds; a failure only
     * prints the stack trace and leaves the stored menu without an image.
     */
    public class GetMenuImage extends AsyncTask<List<Map<String, Object>>, String, List<String>> {

        public final String menuCode;
        public final MenuList menu;

        public GetMenuImage(String menuCode, MenuList menu) {
            this.menuCode = menuCode;
            this.menu = menu;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final List<String> doInBackground(List<Map<String, Object>>... params) {
            // Width and height of 0 keep the decoded bitmap at full size. The request is only
            // queued here: doInBackground returns at once, and the listener runs later when Volley
            // delivers the response.
            ImageRequest imageRequest = new ImageRequest(menu.getImageUrl(),
                    response -> {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value of 100 has no effect.
                        response.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] imageBytes = baos.toByteArray();
                        // Base64.DEFAULT wraps the output with line breaks, so the stored string
                        // spans several lines.
                        String base64Image = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                        commonSqlAdapter.updateEntityMenuImage(menuCode, base64Image);
                    }, 0, 0, null,
                    null,
                    error -> {
                        // Error handling
                        error.printStackTrace();
                    });
            requestQueue.add(imageRequest);
            return items;
        }

        @Override
        public final void onPostExecute(List<String> result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Returns silently with no callback when offline.
     */
    public void getMenuImage(String entityId,MenuList menuList) {
        if(!BaseFunction.checkNetworkConnection(context))
            return;
        // The image is stored against the menu's own code (see GetMenuImage).
        new GetMenuImage(menuList.getMenuCode(), menuList).execute();
    }

    /**
     * Returns silently with no callback when offline.
     */
    public void getMenuList(String entityId) {
        if(!BaseFunction.checkNetworkConnection(context))
            return;
        new GetMenus(entityId).execute();
    }

    /**
     * Get My Task List
     *
     *
     * @param entityId
     * @param establishmentId
     * @param productId
     * @param checklistId
     * @param pageSize
     * @param pageIndex
     * @param recordCount
     * @param progressMessage
     * @param inspectionCommunicator
     */
    public void getMyBulkList(long entityId,
                              long establishmentId,
                              long productId,
                              int checklistId,
                              int pageSize,
                              int pageIndex,
                              long recordCount,
                              final String progressMessage, Filter filter, boolean isTodayFilter,
                              final InspectionWebServiceCommunicator inspectionCommunicator) {
        // Local copy used by the anonymous request below. getHeaders reads the token from it when
        // Volley sends the request, not when it is queued.
        final SharedPreferences preferences = this.preferences;
        // progressMessage must not be null. An empty message skips the dialog; otherwise
        // progressDialog must already be set.
        if (!progressMessage.isEmpty()) {
            this.progressDialog.setMessage(progressMessage);
            this.progressDialog.show();
        }
        String url = "";
        // serviceUrl must not be null. When it is empty, it is filled once from shared preferences
        // and kept for later calls.
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // The rewrite to the V1 endpoint is stored back into the field, so every later call on
        // this instance also uses V1. Repeating it changes nothing, because
        // "/ProInspectorJsonV1.svc/" does not contain "/ProInspectorJson.svc/".
        serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        url = serviceUrl + "GetInspectionDetailsBulkApproval";
        // Logs the final URL at error level, so it shows up even under strict log filters.
        Log.e("URL check", url);
        JSONObject postParam = new JSONObject();
        JSONObject jsonObject=new JSONObject();
        try {
            Calendar calendar = Calendar.getInstance();
            // Missing preferences fall back to an empty interval and 0 for both bounds. These feed
            // the start and end dates used when the today filter is off.
            String dateFilterInterval = preferences.getString("DateFilterInterval", "");
            int startvalue = preferences.getInt("DateFilterStartvalue", 0);
            int endvalue = preferences.getInt("DateFilterEndvalue", 0);
            String startDate;
            // With the today filter, adding 0 days leaves the calendar unchanged, so start and end
            // are both today. Calendar.MONTH is zero-based, so March is passed as 2.
            if (isTodayFilter){
                calendar.add(Calendar.DAY_OF_YEAR, 0);
            startDate = setDate(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH)), calendar.get(Calendar.DATE));
            }else{
                startDate= BaseFunction.setStartDate(null, dateFilterInterval, startvalue, endvalue);
            }
            String endDate;
            if (isTodayFilter){
                calendar.add(Calendar.DAY_OF_YEAR, 0);
                endDate = setDate(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH)), calendar.get(Calendar.DATE));
            }else{
                endDate= BaseFunction.setEndDate(null, dateFilterInterval, startvalue, endvalue);
            }
            // Dates set on the filter win over the computed range. Each filter field that is null
            // is sent as an empty string, so the server always receives every key.
            if(filter!=null){

                if (filter.getStartDate()!=null ){
                    jsonObject.put("StartDate",filter.getStartDate());
                }else{
                    jsonObject.put("StartDate",startDate);
                }
                if (filter.getEndDate()!=null ){
                    jsonObject.put("EndDate",filter.getEndDate());
                }else{
                    jsonObject.put("EndDate",endDate);
                }
                if (filter.getCommonFilter()!=null){
                    jsonObject.put("commonFilter",filter.getCommonFilter());
                }else{
                    jsonObject.put("commonFilter","");
                }
                if (filter.getObjectsIds()!=null){
                    jsonObject.put("objectIds",filter.getObjectsIds());
                }else{
                    jsonObject.put("objectIds","");
                }
                // Status values are joined into a parenthesised, single-quoted list. For example
                // ["A"] gives "('A')", ["A","B"] gives "('A','B')" and ["A","B","C"] gives
                // "('A','B','C')". A null or empty list is sent as "".
                if (filter.getInspectionStatus()!=null){
                    if(filter.getInspectionStatus().size()>0) {
                        String stringSlist = null;
                        for (int i=0; i<filter.getInspectionStatus().size();i++){
                            if (filter.getInspectionStatus().size()==1){
                                stringSlist ="('"+filter.getInspectionStatus().get(i) +"')";
                            }else{
                               if (i==0){
                                   stringSlist ="('"+filter.getInspectionStatus().get(i) +"','";
                               } else if (i==filter.getInspectionStatus().size()-1){
                                   stringSlist+=filter.getInspectionStatus().get(i) +"')";
                               }else {
                                  stringSlist+= filter.getInspectionStatus().get(i) +"','";
                               }
                            }
                        }
                        jsonObject.put("inspectionStatus", stringSlist);
                    }
                    else
                        jsonObject.put("inspectionStatus", "");
                }else{
                    jsonObject.put("inspectionStatus","");
                }
                // Checklist ids are joined with commas and no quotes or brackets. For example
                // ["4","7","9"] gives "4,7,9" and a single id is sent as it is. A null or empty
                // list is sent as "".
                if (filter.getChecklistsId()!=null){
                    if(filter.getChecklistsId().size()>0) {
                        String stringChecklist = null;
                        for (int i=0; i<filter.getChecklistsId().size();i++){
                            if (filter.getChecklistsId().size()==1){
                                stringChecklist =filter.getChecklistsId().get(i);
                            }else{
                                if (i==0){
                                    stringChecklist =filter.getChecklistsId().get(i)+",";
                                } else if (i==filter.getChecklistsId().size()-1){
                                    stringChecklist+=filter.getChecklistsId().get(i);
                                }else {
                                    stringChecklist+= filter.getChecklistsId().get(i)+",";
                                }
                            }
                        }
                        jsonObject.put("checklistID", stringChecklist);
                    }
                    else
                        jsonObject.put("checklistID", "");
                }else{
                    jsonObject.put("checklistID","");
                }
                // Product ids use the same comma join as checklist ids, for example ["12","15"]
                // gives "12,15". A null or empty list is sent as "".
                if (filter.getProductList()!=null){
                    if(filter.getProductList().size()>0) {
                        String stringProduct = null;
                        for (int i=0; i<filter.getProductList().size();i++){
                            if (filter.getProductList().size()==1){
                                stringProduct =filter.getProductList().get(i) ;
                            }else{
                                if (i==0){
                                    stringProduct =filter.getProductList().get(i)+",";
                                } else if (i==filter.getProductList().size()-1){
                                    stringProduct+=filter.getProductList().get(i);
                                }else {
                                    stringProduct+= filter.getProductList().get(i)+",";
                                }
                            }
                        }
                        jsonObject.put("productID", stringProduct);
                    }
                    else
                        jsonObject.put("productID","");
                }else{
                    jsonObject.put("productID","");
                }
                // The closed-inspection flag comes from the filter as it is. Without a filter, the
                // string "0" is sent.
                jsonObject.put("isShowClosedInspection",filter.getIsShowClosedInspection());
            }else {
                    jsonObject.put("StartDate", startDate);

                    jsonObject.put("EndDate", endDate);
                jsonObject.put("commonFilter","");
                jsonObject.put("isShowClosedInspection","0");
                jsonObject.put("inspectionStatus", "");
                    jsonObject.put("checklistID", "");
                    jsonObject.put("productID", "");

            }
            // The active user id is sent twice, as both "userID" and "inspectorID".
            postParam.put("clientId", MainActivity.ENTERPRISE_ID);
            postParam.put("languageId", MainActivity.LANGUAGE_ID);
            postParam.put("verticalId", MainActivity.VERTICAL_ID);
            postParam.put("userID", MainActivity.ACTIVE_USER_ID);
            postParam.put("inspectorID", MainActivity.ACTIVE_USER_ID);
            postParam.put("entityID", entityId);
            postParam.put("establishmentID", establishmentId);
            postParam.put("productId", productId);
            postParam.put("checklistID", checklistId);
            // The today view always asks for 3 rows per page, whatever pageSize is passed in.
            // pageIndex and recordCount are still taken from the arguments.
            if (isTodayFilter){
                postParam.put("pageSize", 3);
                }else{
                postParam.put("pageSize", pageSize);
            }
            postParam.put("pageIndex", pageIndex);
            postParam.put("recordCount", recordCount);
            // All filter values are nested under "inspectionFilters". Only the ids and paging
            // fields sit at the top level of the body.
            postParam.put("inspectionFilters",jsonObject);


        } catch (JSONException e) {
        }
        // If a JSONException stopped the body early, the request is still sent with the fields
        // added before it. Volley runs these listeners on the main thread, so the dialog and
        // toasts can be used directly.
        Request jsonObjRequest = new JsonObjectRequest(Request.Method.POST, url, postParam, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // Going offline after the request was sent only shows a toast here. The response
                // is still parsed and delivered below.
                if (!BaseFunction.checkNetworkConnection(context)) {
                    String message = "";
                    message = BaseFunction.translateMessages(context, "SC000_msg_noInternet");
                    if (message.equals("")) {
                        Toast.makeText(context, R.string.msg_noInternet, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                }
                if (progressDialog != null)
                    progressDialog.cancel();
                if (response != null) {
                    try {
                        // A response that has an "ErrorCode" key counts as a server error, and its
                        // "Message" is shown in a toast. If "Message" is missing, get() throws and
                        // the catch below shows the generic administrator message instead.
                        if (response.has("ErrorCode") == false) {
                            String MyTasksData = response.getString("GetInspectionDetailsBulkApprovalResult");
                            String my_task = response.get("GetInspectionDetailsBulkApprovalResult").toString();
                            // The result is compared as text, so only an exact empty array "[]"
                            // takes this branch. It reports zero records without reading
                            // "recordCount".
                            if (!my_task.equals("[]")) {
                                ArrayList<MyTask> myTasksList = new ArrayList<>();
                                // "recordCount" is read from the top level of the response, not
                                // from each row. If it is missing, getInt throws and no rows are
                                // returned to the communicator.
                                int returnedRecordCount = response.getInt("recordCount");
                                JSONArray jsonArray = new JSONArray(MyTasksData);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    MyTask inspectionMyTask = new MyTask();
                                    // org.json turns a JSON null into the string "null", so that
                                    // text stands for a missing id and is stored as 0.
                                    if (jsonObject.has("hdn_ExecutionID"))
                                        if (jsonObject.getString("hdn_ExecutionID").equals("null")) {
                                            inspectionMyTask.setExecutionId(0);
                                        } else {
                                            inspectionMyTask.setExecutionId(jsonObject.getLong("hdn_ExecutionID"));
                                        }
                                    if (jsonObject.has("hdn_ChecklistID")) {
                                        if (!jsonObject.getString("hdn_ChecklistID").equals("null"))
                                            inspectionMyTask.setChecklistId(jsonObject.getLong("hdn_ChecklistID"));
                                        else
                                            inspectionMyTask.setChecklistId(0);
                                    }
                                    if (jsonObject.has("hdn_IsClone")) {
                                        if (jsonObject.getBoolean("hdn_IsClone"))
                                            inspectionMyTask.setSubInsp(jsonObject.getBoolean("hdn_IsClone"));
                                        else
                                            inspectionMyTask.setSubInsp(false);
                                    }
                                    if (jsonObject.has("hdn_RejectLabelDescription")) {
                                        // org.json's JSONObject.NULL equals null, so this catches
                                        // a JSON null and stores "" instead of the text "null".
                                        if (!jsonObject.get("hdn_RejectLabelDescription").equals(null))
                                            inspectionMyTask.setRejectLabelDescription(jsonObject.getString("hdn_RejectLabelDescription"));
                                        else
                                            inspectionMyTask.setRejectLabelDescription("");
                                    }
                                    if (jsonObject.has("hdn_AcceptLabelDescription")) {
                                        if (!jsonObject.get("hdn_AcceptLabelDescription").equals(null))
                                            inspectionMyTask.setAcceptLabelDescription(jsonObject.getString("hdn_AcceptLabelDescription"));
                                        else
                                            inspectionMyTask.setAcceptLabelDescription("");
                                    }

                                    if (jsonObject.has("hdn_ProjectID")) {
                                        if (!jsonObject.getString("hdn_ProjectID").equals("null"))
                                            inspectionMyTask.setProjectId(jsonObject.getLong("hdn_ProjectID"));
                                        else
                                            inspectionMyTask.setProjectId(0);
                                    }
                                    if (jsonObject.has("hdn_ShowResult")) {
                                        inspectionMyTask.setShowResult(jsonObject.getBoolean("hdn_ShowResult"));

                                    } else {
                                        inspectionMyTask.setShowResult(false);
                                    }
                                    if (jsonObject.has("hdn_IsEnableInspNC")) {
                                        if (jsonObject.get("hdn_IsEnableInspNC") != null) {
                                            // The flag may arrive as an integer or as a boolean.
                                            // For an integer, only 1 means true. A value of any
                                            // other type leaves siteWalk unset on the task.
                                            if (jsonObject.get("hdn_IsEnableInspNC").getClass().getSimpleName().equalsIgnoreCase("Integer"))
                                                inspectionMyTask.setSiteWalk(jsonObject.getInt("hdn_IsEnableInspNC") == 1 ? true : false);
                                            else if (jsonObject.get("hdn_IsEnableInspNC").getClass().getSimpleName().equalsIgnoreCase("Boolean"))
                                                inspectionMyTask.setSiteWalk(jsonObject.getBoolean("hdn_IsEnableInspNC"));
                                        } else {
                                            inspectionMyTask.setSiteWalk(false);
                                        }
                                    } else {
                                        inspectionMyTask.setSiteWalk(false);
                                    }
                                    if (jsonObject.has("hdn_ShowQuestionAlternateText")) {
                                        inspectionMyTask.setShowAlternateText(jsonObject.getBoolean("hdn_ShowQuestionAlternateText"));

                                    } else {
                                        inspectionMyTask.setShowAlternateText(false);
                                    }
                                    // The key is checked first, because getString throws on a
                                    // missing key. A JSON null is then stored as an empty schedule
                                    // code.
                                    if (jsonObject.has("hdn_ScheduleCode") && (jsonObject.getString("hdn_ScheduleCode") != null && !jsonObject.getString("hdn_ScheduleCode").equals("null"))) {
                                        inspectionMyTask.setScheduleCode(jsonObject.getString("hdn_ScheduleCode"));
                                    } else {
                                        inspectionMyTask.setScheduleCode("");
                                    }

                                    // The label fields are read even when the key is missing
                                    if (jsonObject.has("LTE_INSP_Label1") && !jsonObject.getString("LTE_INSP_Label1").equals("null"))
                                        inspectionMyTask.setLabel1(jsonObject.getString("LTE_INSP_Label1"));
                                    else
                                        inspectionMyTask.setLabel1(jsonObject.getString("LTE_INSP_Label1"));
                                    if (jsonObject.has("LTE_INSP_Label2") && !jsonObject.getString("LTE_INSP_Label2").equals("null"))
                                        inspectionMyTask.setLabel2(jsonObject.getString("LTE_INSP_Label2"));
                                    else
                                        inspectionMyTask.setLabel2(jsonObject.getString("LTE_INSP_Label2"));
                                    if (jsonObject.has("LTE_INSP_Label3") && !jsonObject.getString("LTE_INSP_Label3").equals("null"))
                                        inspectionMyTask.setLabel3(jsonObject.getString("LTE_INSP_Label3"));
                                    else
                                        inspectionMyTask.setLabel3(jsonObject.getString("LTE_INSP_Label3"));
                                    if (jsonObject.has("LTE_INSP_Label4") && !jsonObject.getString("LTE_INSP_Label4").equals("null"))
                                        inspectionMyTask.setLabel4(jsonObject.getString("LTE_INSP_Label4"));
                                    else
                                        inspectionMyTask.setLabel4(jsonObject.getString("LTE_INSP_Label4"));
                                    if (jsonObject.has("LTE_INSP_Label5") && !jsonObject.getString("LTE_INSP_Label5").equals("null"))
                                        inspectionMyTask.setLabel5(jsonObject.getString("LTE_INSP_Label5"));
                                    else
                                        inspectionMyTask.setLabel5(jsonObject.getString("LTE_INSP_Label5"));
                                    if (jsonObject.has("LTE_INSP_Label6") && !jsonObject.getString("LTE_INSP_Label6").equals(""))
                                        inspectionMyTask.setLabel6(jsonObject.getString("LTE_INSP_Label6"));
                                    else
                                        inspectionMyTask.setLabel6(jsonObject.getString("LTE_INSP_Label6"));
                                    if (jsonObject.has("hdn_ObjectID")) {
                                        if (!jsonObject.get("hdn_ObjectID").equals("null"))
                                            inspectionMyTask.setObjectId(jsonObject.getLong("hdn_ObjectID"));
                                        else
                                            inspectionMyTask.setObjectId(0);
                                    }
                                    if (jsonObject.has("hdn_ProductID")) {
                                        if (!jsonObject.get("hdn_ProductID").equals(null)) {
                                            inspectionMyTask.setProductId(jsonObject.getLong("hdn_ProductID"));
                                        }
                                    }
                                    if (jsonObject.has("hdn_Score")) {
                                        inspectionMyTask.setScore(jsonObject.getString("hdn_Score"));
                                    }
                                    if (jsonObject.has("hdn_Color"))
                                        inspectionMyTask.setStatusColor(jsonObject.getString("hdn_Color"));

                                    if (jsonObject.has("hdn_ActivityStatusCode"))
                                        inspectionMyTask.setStatusId(jsonObject.getString("hdn_ActivityStatusCode").trim());

                                    if (jsonObject.has("hdn_ActivityStatus"))
                                        inspectionMyTask.setActivityStatus(jsonObject.getString("hdn_ActivityStatus"));

                                    if (jsonObject.has("hdn_ActivityProgress"))
                                        inspectionMyTask.setActivityProgress(jsonObject.getString("hdn_ActivityProgress"));

                                    if (jsonObject.has("hdn_ActivityStatusID"))
                                        inspectionMyTask.setActivityStatusId(jsonObject.getLong("hdn_ActivityStatusID"));

                                    if (jsonObject.has("hdn_CreatedUserId")) {
                                        inspectionMyTask.setCreatedUserId(jsonObject.getLong("hdn_CreatedUserId"));
                                    }
                                    if (jsonObject.has("hdn_ImageURL")) {
                                        inspectionMyTask.setImageUrl(jsonObject.getString("hdn_ImageURL"));
                                    }
                                    if (jsonObject.has("hdn_ParentObjectId")) {
                                        inspectionMyTask.setWbsSelectedParentString(String.valueOf(jsonObject.getString("hdn_ParentObjectId")).trim());
                                    }
                                    if (jsonObject.has("hdn_WBSName")) {
                                        inspectionMyTask.setWbsSelectedString(jsonObject.getString("hdn_WBSName"));
                                    }

                                    if (jsonObject.has("hdn_IsDefaultWBSSelection"))
                                        inspectionMyTask.setIsDefaultWBSSelection(jsonObject.getInt("hdn_IsDefaultWBSSelection"));
                                    inspectionMyTask.setIsDefaultWBSSelection(1);
                                    if (jsonObject.has("hdn_AllowCancelInspection"))
                                        inspectionMyTask.setAllowCancelInspection(jsonObject.getInt("hdn_AllowCancelInspection"));
                                    if (jsonObject.has("hdn_IsApproval")) {
                                        if (jsonObject.getString("hdn_IsApproval").equals("null")) {
                                            inspectionMyTask.setApproval(false);
                                        } else {
                                            // Only the integer 1 counts as approval. Any other
                                            // number sets false, and a non-numeric value throws.
                                            inspectionMyTask.setApproval(jsonObject.getInt("hdn_IsApproval") == 1 ? true : false);
                                        }
                                    }
                                    if (jsonObject.has("hdn_StartDate")) {
                                        if (jsonObject.getString("hdn_StartDate").equals("null"))
                                            inspectionMyTask.setInspectionStartDate("");
                                        else
                                            inspectionMyTask.setInspectionStartDate(jsonObject.getString("hdn_StartDate"));
                                    }
                                    if (jsonObject.has("hdn_RSConf")) {
                                        if (jsonObject.getString("hdn_RSConf").equals("null")) {
                                            inspectionMyTask.setDateDuration(0);
                                        } else {
                                            inspectionMyTask.setDateDuration(jsonObject.getInt("hdn_RSConf"));
                                        }
                                    }
                                    if (jsonObject.has("hdn_ActivityID")) {
                                        if (!jsonObject.get("hdn_ActivityID").equals("null"))
                                            inspectionMyTask.setActivityId(jsonObject.getLong("hdn_ActivityID"));
                                        else
                                            inspectionMyTask.setActivityId(0);
                                    }
                                    if (jsonObject.has("hdn_Disagree")) {
                                        if (!jsonObject.getString("hdn_Disagree").equals("null"))
                                            inspectionMyTask.setDisAgree(jsonObject.getInt("hdn_Disagree"));
                                        else
                                            inspectionMyTask.setDisAgree(0);
                                    }
                                    if (jsonObject.has("hdn_DisagreeCount")) {
                                        if (!jsonObject.getString("hdn_DisagreeCount").equals("null"))
                                            inspectionMyTask.setDisAgreeCount(jsonObject.getLong("hdn_DisagreeCount"));
                                        else
                                            inspectionMyTask.setDisAgreeCount(0);
                                    }
                                    if (jsonObject.has("hdn_IsLocked")) {
                                        if (!jsonObject.getString("hdn_IsLocked").equals("null"))
                                            inspectionMyTask.setLocked(jsonObject.getInt("hdn_IsLocked"));
                                        else
                                            inspectionMyTask.setLocked(0);
                                    }
                                    if (jsonObject.has("hdn_ObjectName")) {
                                        if (!jsonObject.getString("hdn_ObjectName").equals("null"))
                                            inspectionMyTask.setObjName(jsonObject.getString("hdn_ObjectName"));
                                        else
                                            inspectionMyTask.setObjName("");
                                    }
                                    if (jsonObject.has("hdn_ParentObjectId")) {
                                        if (!jsonObject.getString("hdn_ParentObjectId").equals("null"))
                                            inspectionMyTask.setParentobjId(jsonObject.getString("hdn_ParentObjectId"));
                                        else
                                            inspectionMyTask.setParentobjId("");
                                    }
                                    if (jsonObject.has("hdn_SignNotRequired")) {

                                        // getString returns "null" and get(...).equals(null) is
                                        // true only for a JSON null. A JSON null therefore means
                                        // "not mandatory" (true). Any other value goes to
                                        // getBoolean, which accepts a boolean or the strings
                                        // "true" and "false"; anything else throws and ends the
                                        // whole parse.
                                        if (jsonObject.getString("hdn_SignNotRequired").equals("null") && jsonObject.get("hdn_SignNotRequired").equals(null)) {
                                            inspectionMyTask.setSignNotMandatory(true);
                                        } else {
                                            inspectionMyTask.setSignNotMandatory(jsonObject.getBoolean("hdn_SignNotRequired"));
                                        }
                                    }
                                    if (jsonObject.has("hdn_TaskNotRequired")) {
                                        if (jsonObject.getString("hdn_TaskNotRequired").equals("null") && jsonObject.get("hdn_TaskNotRequired").equals(null)) {
                                            inspectionMyTask.setTaskNotMandatory(true);
                                        } else {
                                            inspectionMyTask.setTaskNotMandatory(jsonObject.getBoolean("hdn_TaskNotRequired"));
                                        }
                                    }
                                    if (jsonObject.has("hdn_IsCommentsMandatory")) {
                                        if (jsonObject.getString("hdn_IsCommentsMandatory").equals("null") && jsonObject.get("hdn_IsCommentsMandatory").equals(null))
                                            inspectionMyTask.setCommentMandatory(true);
                                        else {
                                            inspectionMyTask.setCommentMandatory(jsonObject.getBoolean("hdn_IsCommentsMandatory"));
                                        }
                                    }

                                    // These fields were already read above. The values assigned
                                    // here come last, so they are the ones the task keeps.
                                    if (jsonObject.has("hdn_AcceptLabelDescription")) {
                                        if (!jsonObject.getString("hdn_AcceptLabelDescription").equals("null"))
                                            inspectionMyTask.setAcceptLabelDescription(jsonObject.getString("hdn_AcceptLabelDescription"));
                                        else
                                            inspectionMyTask.setAcceptLabelDescription("");
                                    }
                                    if (jsonObject.has("hdn_RejectLabelDescription")) {
                                        if (!jsonObject.getString("hdn_RejectLabelDescription").equals("null"))
                                            inspectionMyTask.setRejectLabelDescription(jsonObject.getString("hdn_RejectLabelDescription"));
                                        else
                                            inspectionMyTask.setRejectLabelDescription("");
                                    }
                                    if (jsonObject.has("hdn_ScheduleCode")) {
                                        if (!jsonObject.getString("hdn_ScheduleCode").equals("null"))
                                            inspectionMyTask.setScheduleCode(jsonObject.getString("hdn_ScheduleCode"));
                                        else
                                            inspectionMyTask.setScheduleCode("");
                                    }
                                    if (jsonObject.has("hdn_ChecklistID")) {
                                        if (!jsonObject.getString("hdn_ChecklistID").equals("null"))
                                            inspectionMyTask.setChecklistId(jsonObject.getLong("hdn_ChecklistID"));
                                        else
                                            inspectionMyTask.setChecklistId(0);
                                    }

                                    if (jsonObject.has("hdn_BPMDefId")) {
                                        if (!jsonObject.getString("hdn_BPMDefId").equals("null"))
                                            inspectionMyTask.setBpmDefId(jsonObject.getLong("hdn_BPMDefId"));
                                        else
                                            inspectionMyTask.setBpmDefId(0);
                                    }
                                    if (jsonObject.has("hdn_ScheduleID")) {
                                        if (!jsonObject.getString("hdn_ScheduleID").equals("null"))
                                            inspectionMyTask.setScheduleId(jsonObject.getLong("hdn_ScheduleID"));
                                        else
                                            inspectionMyTask.setScheduleId(0);
                                    }
                                    if (jsonObject.has("hdn_BPMExecutionID")) {
                                        if (!jsonObject.get("hdn_BPMExecutionID").equals("null"))
                                            inspectionMyTask.setBpmExeId(jsonObject.getLong("hdn_BPMExecutionID"));
                                        else
                                            inspectionMyTask.setBpmExeId(0);
                                    }
                                    if (jsonObject.has("hdn_ShowQuestionAlternateText")) {
                                        if (!jsonObject.get("hdn_ShowQuestionAlternateText").equals("null"))
                                            inspectionMyTask.setShowQuestionAlternate(jsonObject.getBoolean("hdn_ShowQuestionAlternateText"));
                                        else
                                            inspectionMyTask.setShowQuestionAlternate(false);
                                    }
                                    if (jsonObject.has("hdn_ShowTimeSummary")) {
                                        if (jsonObject.getString("hdn_ShowTimeSummary").equals("null"))
                                            inspectionMyTask.setIsShowTimeSummary(false);
                                        else
                                            inspectionMyTask.setIsShowTimeSummary(jsonObject.getBoolean("hdn_ShowTimeSummary"));
                                    }
                                    if (jsonObject.has("hdn_ShowInspectionSummary")) {
                                        if (jsonObject.getString("hdn_ShowInspectionSummary").equals("null"))
                                            inspectionMyTask.setIsShowInspectionSummary(false);
                                        else
                                            inspectionMyTask.setIsShowInspectionSummary(jsonObject.getBoolean("hdn_ShowInspectionSummary"));
                                    }
                                    if (jsonObject.has("hdn_ShowRecomendation")) {
                                        if (jsonObject.getString("hdn_ShowRecomendation").equals("null"))
                                            inspectionMyTask.setIsShowRecomendation(false);
                                        else
                                            inspectionMyTask.setIsShowRecomendation(jsonObject.getBoolean("hdn_ShowRecomendation"));
                                    }
                                    if (jsonObject.has("hdn_AllowShareReport")) {
                                        if (jsonObject.getString("hdn_AllowShareReport").equals("null"))
                                            inspectionMyTask.setIsAllowShareReport(false);
                                        else
                                            inspectionMyTask.setIsAllowShareReport(jsonObject.getInt("hdn_AllowShareReport") == 1);
                                    }
                                    // Every row in the array adds one task, even if none of its
                                    // keys were present. The list order matches the server order.
                                    myTasksList.add(inspectionMyTask);
                                }
                                if (myTasksList.size() > 0) {
                                    inspectionCommunicator.onMyTaskListReturned(myTasksList, returnedRecordCount);
                                } else {

                                    inspectionCommunicator.onMyTaskListReturned(myTasksList, returnedRecordCount);
                                }
                            } else {
                                inspectionCommunicator.onMyTaskListReturned(new ArrayList<MyTask>(), 0);
                            }
                        } else {
                            if (progressDialog != null)
                                progressDialog.cancel();
                            Toast.makeText(context, response.get("Message").toString(), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e1) {
                        if (progressDialog != null)
                            progressDialog.cancel();
                        // The exception text is added after the localized administrator message.
                        // Any parse failure drops the whole page, not just the bad row.
                        Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e1, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Cancels the dialog before the shared handler reports the Volley error. The
                // communicator is not called on failure.
                if (progressDialog != null)
                    progressDialog.cancel();



                com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper.handleVolleyError(error, context, 1);

            }
        }) {
            @Override
            public String getBodyContentType() {
                // The body is sent as "application/json" with no charset parameter.
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The stored token is sent as the raw Authorization value. An empty string is sent
                // when no token is saved.
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };
        // DefaultRetryPolicy(100000, 2, 1) sets a 100 s timeout, 2 retries and a backoff
        // multiplier of 1. Volley adds timeout × multiplier after each failure, so the attempts
        // wait 100 s, 200 s and then 400 s, up to about 700 s in all. A timed-out POST may be sent
        // to the server again.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 2, 1));

        // When there is no connection, the request is never queued. The dialog is cancelled and
        // the communicator is not called from this method.
        if (!BaseFunction.checkNetworkConnection(context)) {
            if (progressDialog != null)
                progressDialog.cancel();
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(jsonObjRequest);
        }

    }


    // Fetches the current user's inspection task list from the server, builds the request filters
    // and maps each returned record onto a task object.
    public void getMyTaskList(final long entityID, final long establishmentId, final long productID,
                              final int checkListID, final int pageSize, final int pageIndex,
                              final long recordCount, final String displayMessage,
                              final Filter filter, final boolean isRecentTask, final InspectionWebServiceCommunicator myTaskCommunicator) {

        // displayMessage must not be null. An empty message skips the dialog, and any other
        // message requires progressDialog to be set.
        if (!displayMessage.isEmpty()) {
            progressDialog.setMessage(displayMessage);
            progressDialog.show();
        }

        // serviceUrl must not be null. An empty value is loaded from the stored service URL
        // preference, and the result stays in the field for later calls.
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }


        // The URL is rewritten to the V1 endpoint before any method name is appended. Because
        // serviceUrl is a field, the rewrite persists for later calls. Calling this again leaves
        // the URL unchanged, since "/ProInspectorJsonV1.svc/" does not contain
        // "/ProInspectorJson.svc/".
        serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");


        String taskurl = serviceUrl + "GetMyInspectionsList";
        Log.i("URL check", taskurl);

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonInspectionFilter = new JSONObject();
        try {
            Calendar cal = Calendar.getInstance();
            String filterInterval = preferences.getString("DateFilterInterval", "");
            int filterStartvalue = preferences.getInt("DateFilterStartvalue", 0);
            int filterEndvalue = preferences.getInt("DateFilterEndvalue", 0);

            String startDate = "";
            String endDate = "";

            // Recent-task mode uses today's date for both start and end. Adding zero days leaves
            // the calendar unchanged. The month is passed as Calendar gives it, which is
            // zero-based (January is 0).
            if (isRecentTask) {
                cal.add(Calendar.DAY_OF_YEAR, 0);
                startDate = setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));

            } else {
                // Otherwise the date range comes from the saved interval preferences. Their
                // defaults are "" and 0 when nothing has been saved.
                startDate = BaseFunction.setStartDate(null, filterInterval, filterStartvalue, filterEndvalue);
            }

            if (isRecentTask) {
                cal.add(Calendar.DAY_OF_YEAR, 0);
                endDate = setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
            } else {
                endDate = BaseFunction.setEndDate(null, filterInterval, filterStartvalue, filterEndvalue);
            }

            // A non-null filter's own dates take priority over the computed range. Each missing
            // filter field is sent as "" so the server always receives every key.
            if (filter != null) {
                if (filter.getStartDate() != null) {
                    jsonInspectionFilter.put("StartDate", filter.getStartDate());
                } else {
                    jsonInspectionFilter.put("StartDate", startDate);
                }

                if (filter.getEndDate() != null) {
                    jsonInspectionFilter.put("EndDate", filter.getEndDate());
                } else {
                    jsonInspectionFilter.put("EndDate", endDate);
                }

                if (filter.getCommonFilter() != null) {
                    jsonInspectionFilter.put("commonFilter", filter.getCommonFilter());
                } else {
                    jsonInspectionFilter.put("commonFilter", "");
                }

                if (filter.getObjectsIds() != null) {
                    jsonInspectionFilter.put("objectIds", filter.getObjectsIds());
                } else {
                    jsonInspectionFilter.put("objectIds", "");
                }


                // Statuses are joined into a quoted, parenthesised list. For example,
                // ["A","B","C"] becomes "('A','B','C')" and ["A"] becomes "('A')". A null or empty
                // list sends "".
                List<String> statusarray = filter.getInspectionStatus();

                if (statusarray != null) {
                    if (filter.getInspectionStatus().size() > 0) {
                        String inspectionStatusString = null;
                        for (int i = 0; i < filter.getInspectionStatus().size(); i++) {
                            if (filter.getInspectionStatus().size() == 1) {
                                inspectionStatusString = "('" + filter.getInspectionStatus().get(i) + "')";
                            } else if (i == 0) {
                                inspectionStatusString = "('" + filter.getInspectionStatus().get(i) + "','";
                            } else if (i == filter.getInspectionStatus().size() - 1) {

                                inspectionStatusString = inspectionStatusString + filter.getInspectionStatus().get(i) + "')";
                            } else {

                                inspectionStatusString = inspectionStatusString + filter.getInspectionStatus().get(i) + "','";
                            }
                        }
                        jsonInspectionFilter.put("inspectionStatus", inspectionStatusString);
                    } else {
                        jsonInspectionFilter.put("inspectionStatus", "");
                    }
                } else {
                    jsonInspectionFilter.put("inspectionStatus", "");
                }


                // Checklist ids are comma-joined without quotes. For example, ["4","7","9"]
                // becomes "4,7,9" and ["4"] becomes "4". A null or empty list sends "".
                List<String> checkListIdArray = filter.getChecklistsId();

                if (checkListIdArray != null) {
                    if (filter.getChecklistsId().size() > 0) {
                        String checklistIDString = null;
                        for (int i = 0; i < filter.getChecklistsId().size(); i++) {
                            if (filter.getChecklistsId().size() == 1) {
                                checklistIDString = filter.getChecklistsId().get(i);
                            } else if (i == 0) {
                                checklistIDString = filter.getChecklistsId().get(i) + ",";
                            } else if (i == filter.getChecklistsId().size() - 1) {
                                checklistIDString = checklistIDString + filter.getChecklistsId().get(i);
                            } else {
                                checklistIDString = checklistIDString + filter.getChecklistsId().get(i) + ",";
                            }
                        }
                        jsonInspectionFilter.put("checklistID", checklistIDString);
                    } else {
                        jsonInspectionFilter.put("checklistID", "");
                    }
                } else {
                    jsonInspectionFilter.put("checklistID", "");
                }




                List<String> productListArray = filter.getProductList();

                if (productListArray != null) {
                    if (filter.getProductList().size() > 0) {
                        String productFilterString = null;
                        for (int i = 0; i < filter.getProductList().size(); i++) {


                            // A single-item product list holding "0" (spaces trimmed) sends "" as
                            // the product filter. A "0" inside a longer list is kept as is, so
                            // ["0","5"] becomes "0,5".
                            if (filter.getProductList().size() == 1) {
                                if (filter.getProductList().get(i).trim().equals("0"))
                                    productFilterString = "";
                                else
                                    productFilterString = filter.getProductList().get(i);

                            } else if (i == 0) {
                                productFilterString = filter.getProductList().get(i) + ",";

                            } else if (i == filter.getProductList().size() - 1) {
                                productFilterString = productFilterString + filter.getProductList().get(i);
                            } else {
                                productFilterString = productFilterString + filter.getProductList().get(i) + ",";
                            }
                        }
                        jsonInspectionFilter.put("productID", productFilterString);
                    } else {
                        jsonInspectionFilter.put("productID", "");
                    }
                } else {
                    jsonInspectionFilter.put("productID", "");
                }


                jsonInspectionFilter.put("isShowClosedInspection", filter.getIsShowClosedInspection());

            } else {

                // With no filter, the request sends the computed range, empty filters, and "0" for
                // closed inspections.
                jsonInspectionFilter.put("StartDate", startDate);
                jsonInspectionFilter.put("EndDate", endDate);
                jsonInspectionFilter.put("commonFilter", "");
                jsonInspectionFilter.put("isShowClosedInspection", "0");
                jsonInspectionFilter.put("inspectionStatus", "");
                jsonInspectionFilter.put("checklistID", "");
                jsonInspectionFilter.put("productID","");

            }

            jsonObject.put("clientId", MainActivity.ENTERPRISE_ID);
            jsonObject.put("languageId", MainActivity.LANGUAGE_ID);
            jsonObject.put("verticalId", MainActivity.VERTICAL_ID);
            // The active user is sent as both userID and inspectorID.
            jsonObject.put("userID", MainActivity.ACTIVE_USER_ID);
            jsonObject.put("inspectorID", MainActivity.ACTIVE_USER_ID);

            jsonObject.put("entityID", entityID);
            jsonObject.put("establishmentID", establishmentId);

            jsonObject.put("productId", productID);

            jsonObject.put("checklistID", checkListID);
            // Recent-task mode always asks for 3 records and ignores the pageSize argument.
            if (isRecentTask) {
                jsonObject.put("pageSize", 3);
            } else {
                jsonObject.put("pageSize", pageSize);
            }
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("recordCount", recordCount);
            jsonObject.put("inspectionFilters", jsonInspectionFilter);
            System.out.println("--- objectToSend : " + jsonObject);
        } catch (JSONException e) {

        }
        // Volley delivers both listeners on the main thread, which the Toast and dialog calls
        // below rely on.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, taskurl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("GetMyInspectionsList", response.toString());
                String msg = "";

                // A lost connection only shows a warning here. Parsing of the response that did
                // arrive continues.
                if (!BaseFunction.checkNetworkConnection(context)) {
                    msg = BaseFunction.translateMessages(context, "SC000_msg_noInternet");
                    if (msg.equals("")) {
                        Toast.makeText(context, R.string.msg_noInternet, Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    }
                }

                // The dialog is closed before parsing so it does not stay up on any of the return
                // paths below.
                if (progressDialog != null)
                    progressDialog.cancel();
                try {
                    // The server reports failures inside a normal response body by including
                    // "ErrorCode". In that case the message is shown and the method returns
                    // without calling myTaskCommunicator, so callers get no callback for this
                    // outcome. A missing "Message" key throws and falls into the catch below.
                    if (response.has("ErrorCode")) {
                        if (progressDialog != null)
                            progressDialog.cancel();
                        Toast.makeText(context, response.get("Message").toString(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    String taskArray = response.getString("GetMyInspectionsListResult");

                    // An empty result is detected by comparing the text with "[]". In that case
                    // the callback gets an empty list and a count of 0, without reading the
                    // server's recordCount.
                    if (!response.get("GetMyInspectionsListResult").toString().equals("[]")) {

                        List<Inspection> inspectionListLocal = inspectionSqlAdapter.getLocalInspectionsList();
                        List<Inspection> inspectionList;
                        ArrayList<MyTask> myTasks = new ArrayList<MyTask>();
                        // This local recordCount shadows the parameter. The parameter only goes
                        // into the request body, and the callback receives the server's total.
                        int recordCount = response.getInt("recordCount");
                        JSONArray jsonArray = new JSONArray(taskArray);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // This jsonObject is the current record and shadows the request body
                            // of the same name.
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // org.json reads a JSON null back as the text "null" through
                            // getString. So bpmDefId stays 0 unless the key exists and holds a
                            // real value, and 0 disables both the progress update and the BPM
                            // branch of the local match.
                            long bpmDefId = 0l;
                            if (jsonObject.has("hdn_BPMDefId"))
                                if (!jsonObject.getString("hdn_BPMDefId").equals("null")) {

                                    bpmDefId = jsonObject.getLong("hdn_BPMDefId");
                                }

                            {
                                // This local list is queried again for every record. When a record
                                // has bpmDefId > 0, every inspection with the same project id gets
                                // the server's progress and schedule code written back to the
                                // database. This happens before the local-match test below, so it
                                // applies whether or not the record later becomes a task.
                                inspectionList = inspectionSqlAdapter.getCreateInspectionsList(productID, String.valueOf(entityID), filter != null ? filter.getCommonFilter() : "", false, false, false);

                                for (int l = 0; l < inspectionList.size(); l++) {
                                    if (inspectionList.get(l).getProjectId() == jsonObject.getLong("hdn_ProjectID") && bpmDefId > 0) {
                                        inspectionList.get(l).setActivityProgress(jsonObject.getString("hdn_ActivityProgress"));
                                        inspectionList.get(l).setInspectionCode(jsonObject.getString("hdn_ScheduleCode"));
                                        inspectionSqlAdapter.updateInspectionProgress(inspectionList.get(l));
                                    }
                                }
                                // A record is listed as a task only if no local inspection matches it
                                boolean isLocalInspection = false;
                                // A record counts as local when its project id equals a local
                                // inspection's project id and either it has a BPM definition
                                // (bpmDefId > 0) or the local inspection id equals the record's
                                // hdn_ScheduleID as text. Matched records are skipped and produce
                                // no task.
                                for (Inspection inspection : inspectionListLocal) {
                                    if ((inspection.getProjectId() == (jsonObject.getLong("hdn_ProjectID")) && bpmDefId > 0)
                                            || (inspection.getProjectId() == jsonObject.getLong("hdn_ProjectID") && (inspection.getInspectionID().equals(jsonObject.getString("hdn_ScheduleID"))))) {
                                        isLocalInspection = true;
                                        break;
                                    }
                                }
                                if (!isLocalInspection) {
                                    MyTask myTask = new MyTask();
                                    if (!jsonObject.getString("hdn_ROW").equals("null"))
                                        myTask.setRow(jsonObject.getLong("hdn_ROW"));
                                    else
                                        myTask.setRow(0);


                                    // get and getString throw JSONException when the key is
                                    // absent. This means hdn_BPMDefId, hdn_ROW, hdn_ExecutionID,
                                    // hdn_ChecklistID, hdn_ProjectID, hdn_ScheduleCode, the six
                                    // label keys and the other fields read without has() are
                                    // required in every record. One record missing any of them
                                    // stops the whole list parse, and the catch below then shows
                                    // the administrator toast without calling the communicator.
                                    if (jsonObject.getString("hdn_BPMDefId").equals("null")) {
                                        myTask.setBpmDefId(0l);
                                    } else {
                                        myTask.setBpmDefId(jsonObject.getLong("hdn_BPMDefId"));
                                    }

                                    if (jsonObject.has("hdn_ScheduleID")) {
                                        if (!jsonObject.getString("hdn_ScheduleID").equals("null"))
                                            myTask.setScheduleId(jsonObject.getLong("hdn_ScheduleID"));
                                        else
                                            myTask.setScheduleId(0l);
                                    }


                                    // A record's execution id is 0 when the server sends JSON
                                    // null.
                                    if (!jsonObject.getString("hdn_ExecutionID").equals("null") || jsonObject.getString("hdn_ExecutionID").equals("")) {
                                        myTask.setExecutionId(jsonObject.getLong("hdn_ExecutionID"));
                                    } else {
                                        myTask.setExecutionId(0);
                                    }

                                    if (!jsonObject.getString("hdn_ChecklistID").equals("null"))
                                        myTask.setChecklistId(jsonObject.getLong("hdn_ChecklistID"));
                                    else
                                        myTask.setChecklistId(0);

                                    if (!jsonObject.getString("hdn_ProjectID").equals("null"))
                                        myTask.setProjectId(jsonObject.getLong("hdn_ProjectID"));
                                    else
                                        myTask.setProjectId(0);
                                    // A missing key or JSON null leaves show-result false.
                                    if (jsonObject.has("hdn_ShowResult")){
                                        if(jsonObject.get("hdn_ShowResult") != null && !jsonObject.get("hdn_ShowResult").equals("null"))
                                            myTask.setShowResult(jsonObject.getBoolean("hdn_ShowResult"));
                                        else
                                            myTask.setShowResult(false);
                                    }else
                                        myTask.setShowResult(false);
                                    if (jsonObject.has("hdn_IsEnableInspNC")){
                                        if(jsonObject.get("hdn_IsEnableInspNC") != null) {
                                            // Only an Integer (where 1 means true) or a Boolean
                                            // value sets the site-walk flag. Any other value type
                                            // leaves it unset on the task.
                                            if(jsonObject.get("hdn_IsEnableInspNC").getClass().getSimpleName().equalsIgnoreCase("Integer"))
                                            myTask.setSiteWalk(jsonObject.getInt("hdn_IsEnableInspNC")==1);
                                            else if(jsonObject.get("hdn_IsEnableInspNC").getClass().getSimpleName().equalsIgnoreCase("Boolean"))
                                                myTask.setSiteWalk(jsonObject.getBoolean("hdn_IsEnableInspNC"));
                                        }
                                        else
                                            myTask.setSiteWalk(false);
                                    }
                                    else
                                        myTask.setSiteWalk(false);

                                    if (jsonObject.has("hdn_ProjectObjectId")) {
                                        if (!jsonObject.getString("hdn_ProjectObjectId").equals("null"))
                                            myTask.setProjectObjectId(jsonObject.getLong("hdn_ProjectObjectId"));
                                        else
                                            myTask.setProjectObjectId(0l);
                                    } else
                                        myTask.setProjectObjectId(0l);

                                    if (jsonObject.has("hdn_ShowQuestionAlternateText")) {
                                        if (!jsonObject.getString("hdn_ShowQuestionAlternateText").equals("null")) {
                                            myTask.setShowAlternateText(jsonObject.getInt("hdn_ShowQuestionAlternateText") == 1);
                                        } else
                                            myTask.setShowAlternateText(false);
                                    } else
                                        myTask.setShowAlternateText(false);

                                    if (jsonObject.get("hdn_ScheduleCode") != null)
                                        if (!jsonObject.getString("hdn_ScheduleCode").equals("null")) {

                                            myTask.setScheduleCode(jsonObject.getString("hdn_ScheduleCode"));
                                        } else {
                                            myTask.setScheduleCode("");
                                        }
                                    else
                                        myTask.setScheduleCode("");

                                    if (jsonObject.get("LTE_INSP_Label1") != null)
                                        if (!jsonObject.getString("LTE_INSP_Label1").equals("null")) {

                                            myTask.setLabel1(jsonObject.getString("LTE_INSP_Label1"));
                                        } else {
                                            myTask.setLabel1("");
                                        }
                                    else
                                        myTask.setLabel1("");

                                    if (jsonObject.get("LTE_INSP_Label2") != null)
                                        if (!jsonObject.getString("LTE_INSP_Label2").equals("null")) {

                                            myTask.setLabel2(jsonObject.getString("LTE_INSP_Label2"));
                                        } else {
                                            myTask.setLabel2("");
                                        }
                                    else
                                        myTask.setLabel2("");

                                    if (jsonObject.get("LTE_INSP_Label3") != null)
                                        if (!jsonObject.getString("LTE_INSP_Label3").equals("null")) {

                                            myTask.setLabel3(jsonObject.getString("LTE_INSP_Label3"));
                                        } else {
                                            myTask.setLabel3("");
                                        }
                                    else
                                        myTask.setLabel3("");


                                    if (jsonObject.get("LTE_INSP_Label4") != null)
                                        if (!jsonObject.getString("LTE_INSP_Label4").equals("null")) {

                                            myTask.setLabel4(jsonObject.getString("LTE_INSP_Label4"));
                                        } else {
                                            myTask.setLabel4("");
                                        }
                                    else
                                        myTask.setLabel4("");

                                    if (jsonObject.get("LTE_INSP_Label5") != null)
                                        if (!jsonObject.getString("LTE_INSP_Label5").equals("null")) {

                                            myTask.setLabel5(jsonObject.getString("LTE_INSP_Label5"));
                                        } else {
                                            myTask.setLabel5("");
                                        }
                                    else
                                        myTask.setLabel5("");

                                    if (jsonObject.get("LTE_INSP_Label6") != null)
                                        if (!jsonObject.getString("LTE_INSP_Label6").equals("null")) {

                                            myTask.setLabel6(jsonObject.getString("LTE_INSP_Label6"));
                                        } else {
                                            myTask.setLabel6("");
                                        }
                                    else
                                        myTask.setLabel6("");

                                    if (jsonObject.get("hdn_ObjectID") != null)
                                        if (!jsonObject.getString("hdn_ObjectID").equals("null")) {

                                            myTask.setObjectId(jsonObject.getLong("hdn_ObjectID"));
                                        } else {
                                            myTask.setObjectId(0l);
                                        }
                                    else
                                        myTask.setObjectId(0l);

                                    if (jsonObject.get("hdn_ProductID") != null)
                                        if (!jsonObject.getString("hdn_ProductID").equals("null")) {

                                            myTask.setProductId(jsonObject.getLong("hdn_ProductID"));
                                        } else {
                                            myTask.setProductId(0l);
                                        }
                                    else
                                        myTask.setProductId(0l);


                                    if (jsonObject.get("hdn_Score") != null)
                                        if (!jsonObject.getString("hdn_Score").equals("null")) {

                                            myTask.setScore(jsonObject.getString("hdn_Score"));
                                        } else {
                                            myTask.setScore("");
                                        }
                                    else
                                        myTask.setScore("");

                                    if (jsonObject.get("hdn_StatusID") != null)
                                        if (!jsonObject.getString("hdn_StatusID").equals("null")) {

                                            myTask.setStatusId(jsonObject.getString("hdn_StatusID"));
                                        } else {
                                            myTask.setStatusId("");
                                        }
                                    else
                                        myTask.setStatusId("");

                                    if (jsonObject.get("hdn_ActivityStatus") != null)
                                        if (!jsonObject.getString("hdn_ActivityStatus").equals("null")) {

                                            myTask.setActivityStatus(jsonObject.getString("hdn_ActivityStatus"));
                                        } else {
                                            myTask.setActivityStatus("");
                                        }
                                    else
                                        myTask.setActivityStatus("");


                                    if (jsonObject.get("hdn_ParallelExecution") != null)
                                        if (!jsonObject.getString("hdn_ParallelExecution").equals("null")) {

                                            myTask.setParallelExecution(jsonObject.getLong("hdn_ParallelExecution"));
                                        } else {
                                            myTask.setParallelExecution(0l);
                                        }
                                    else
                                        myTask.setParallelExecution(0l);


                                    if (jsonObject.get("hdn_ActivityProgress") != null)
                                        if (!jsonObject.getString("hdn_ActivityProgress").equals("null")) {

                                            myTask.setActivityProgress(jsonObject.getString("hdn_ActivityProgress"));
                                        } else {
                                            myTask.setActivityProgress("");
                                        }
                                    else
                                        myTask.setActivityProgress("");


                                    if (jsonObject.get("hdn_ActivityStatusID") != null)
                                        if (!jsonObject.getString("hdn_ActivityStatusID").equals("null")) {

                                            myTask.setActivityStatusId(jsonObject.getLong("hdn_ActivityStatusID"));
                                        } else {
                                            myTask.setActivityStatusId(0l);
                                        }
                                    else
                                        myTask.setActivityStatusId(0l);


                                    if (jsonObject.get("hdn_CreatedUserId") != null)
                                        if (!jsonObject.getString("hdn_CreatedUserId").equals("null")) {

                                            myTask.setCreatedUserId(jsonObject.getLong("hdn_CreatedUserId"));
                                        } else {
                                            myTask.setCreatedUserId(0l);
                                        }
                                    else
                                        myTask.setCreatedUserId(0l);


                                    if (jsonObject.has("hdn_ImageURL")) {
                                        if (!jsonObject.getString("hdn_ImageURL").equals("null")) {
                                            myTask.setImageUrl(jsonObject.getString("hdn_ImageURL"));
                                        }
                                    }
                                    if (jsonObject.has("hdn_ParentWBS")) {
                                        if (!jsonObject.getString("hdn_ParentWBS").equals("null")) {
                                            myTask.setWbsSelectedParentString(jsonObject.getString("hdn_ParentWBS"));
                                        }
                                    }
                                    // Keys are case-sensitive in org.json. When a record holds
                                    // both "hdn_EntityId" and "hdn_EntityID", the value from
                                    // "hdn_EntityID" read further down replaces the one set here.
                                    if (jsonObject.has("hdn_EntityId")) {
                                        if (jsonObject.getString("hdn_EntityId").equals("null"))
                                            myTask.setEntityId("-1");
                                        else
                                            myTask.setEntityId(jsonObject.getString("hdn_EntityId"));
                                    } else
                                        myTask.setEntityId("-1");
                                    // Latitude is only set when the key exists. JSON null and an
                                    // empty string both become "", and a missing key leaves the
                                    // task's own default.
                                    if (jsonObject.has("hdn_Lattitude")) {
                                        if (!jsonObject.getString("hdn_Lattitude").equals("null")) {
                                            if (!jsonObject.getString("hdn_Lattitude").equals(""))
                                                myTask.setLatitude(jsonObject.getString("hdn_Lattitude"));
                                            else
                                                myTask.setLatitude("");
                                        } else
                                            myTask.setLatitude("");
                                    }
                                    if (jsonObject.has("hdn_Longitude")) {
                                        if (!jsonObject.getString("hdn_Longitude").equals("null")) {
                                            if (!jsonObject.getString("hdn_Longitude").equals(""))
                                                myTask.setLongitude(jsonObject.getString("hdn_Longitude"));
                                            else
                                                myTask.setLongitude("");
                                        } else
                                            myTask.setLongitude("");
                                    }
                                    if (jsonObject.has("hdn_ParentWBSName")) {
                                        // The parent WBS name falls back to "" when the key is
                                        // missing or holds JSON null.
                                        if (jsonObject.get("hdn_ParentWBSName") != null && !jsonObject.getString("hdn_ParentWBSName").equals("null")) {
                                            myTask.setParentWBSName(jsonObject.getString("hdn_ParentWBSName"));
                                        } else
                                            myTask.setParentWBSName("");
                                    } else
                                        myTask.setParentWBSName("");
                                    if (jsonObject.has("hdn_WBSName")) {
                                        if (!jsonObject.getString("hdn_WBSName").equals("null")) {
                                            myTask.setWbsSelectedString(jsonObject.getString("hdn_WBSName"));
                                        }
                                    }

                                    if (jsonObject.has("hdn_IsDefaultWBSSelection")) {
                                        if (!jsonObject.getString("hdn_IsDefaultWBSSelection").equals("null")) {

                                            myTask.setIsDefaultWBSSelection(jsonObject.getInt("hdn_IsDefaultWBSSelection"));
                                        }
                                    }
                                    myTask.setIsDefaultWBSSelection(1);
                                    if (jsonObject.has("hdn_AllowCancelInspection")) {
                                        myTask.setAllowCancelInspection(jsonObject.getInt("hdn_AllowCancelInspection"));
                                    }
                                    if (jsonObject.has("hdn_IsApproval")) {
                                        if (jsonObject.getString("hdn_IsApproval").equals("null"))
                                            myTask.setApproval(false);
                                        else
                                            myTask.setApproval(jsonObject.getInt("hdn_IsApproval") == 1);
                                    }
                                    if (jsonObject.has("hdn_StartDate")) {
                                        if (jsonObject.getString("hdn_StartDate").equals("null"))
                                            myTask.setInspectionStartDate("");
                                        else
                                            myTask.setInspectionStartDate(jsonObject.getString("hdn_StartDate"));
                                    }

                                    if (jsonObject.has("hdn_RSConf")) {
                                        if (jsonObject.getString("hdn_RSConf").equals("null"))
                                            myTask.setDateDuration(0);
                                        else
                                            myTask.setDateDuration(jsonObject.getInt("hdn_RSConf"));
                                    }

                                    if (jsonObject.has("hdn_CheckListName")) {
                                        if (jsonObject.getString("hdn_CheckListName").equals("null"))
                                            myTask.setChecklistName("");
                                        else
                                            myTask.setChecklistName(jsonObject.getString("hdn_CheckListName"));
                                    }

                                    if (jsonObject.has("hdn_Address")) {
                                        if (jsonObject.getString("hdn_Address").equals("null"))
                                            myTask.setObjectAddress("");
                                        else
                                            myTask.setObjectAddress(jsonObject.getString("hdn_Address"));
                                    }

                                    if (jsonObject.has("hdn_AssetNumber")) {
                                        if (jsonObject.getString("hdn_AssetNumber").equals("null"))
                                            myTask.setAssertNumber("");
                                        else
                                            myTask.setAssertNumber(jsonObject.getString("hdn_AssetNumber"));
                                    }
                                    // getBoolean accepts a JSON boolean or the strings
                                    // "true"/"false". Any other value throws and ends the parse.
                                    if (jsonObject.has("hdn_ShowTimeSummary")){
                                        if(jsonObject.getString("hdn_ShowTimeSummary").equals("null"))
                                            myTask.setIsShowTimeSummary(false);
                                        else
                                            myTask.setIsShowTimeSummary(jsonObject.getBoolean("hdn_ShowTimeSummary"));
                                    }
                                    if (jsonObject.has("hdn_ShowInspectionSummary")){
                                        if(jsonObject.getString("hdn_ShowInspectionSummary").equals("null"))
                                            myTask.setIsShowInspectionSummary(false);
                                        else
                                            myTask.setIsShowInspectionSummary(jsonObject.getBoolean("hdn_ShowInspectionSummary"));
                                    }
                                    if (jsonObject.has("hdn_ShowRecomendation")){
                                        if(jsonObject.getString("hdn_ShowRecomendation").equals("null"))
                                            myTask.setIsShowRecomendation(false);
                                        else
                                            myTask.setIsShowRecomendation(jsonObject.getBoolean("hdn_ShowRecomendation"));
                                    }
                                    // Unlike the other text fields, a JSON null color is stored as
                                    // null and not as "".
                                    if(jsonObject.has("hdn_Color")){
                                        if(jsonObject.getString("hdn_Color").equals("null"))
                                            myTask.setStatusColor(null);
                                        else
                                            myTask.setStatusColor(jsonObject.getString("hdn_Color"));
                                    }

                                    if(jsonObject.has("hdn_ScheduleDate")){
                                        if(jsonObject.getString("hdn_ScheduleDate").equals("null"))
                                            myTask.setInsDate("");
                                        else
                                            myTask.setInsDate(jsonObject.getString("hdn_ScheduleDate"));
                                    }

                                    if(jsonObject.has("hdn_ScheduleStartTime")){
                                        if(jsonObject.getString("hdn_ScheduleStartTime").equals("null"))
                                            myTask.setScheduleTime("");
                                        else
                                            myTask.setScheduleTime(jsonObject.getString("hdn_ScheduleStartTime"));
                                    }else
                                        myTask.setScheduleTime("");

                                    if(jsonObject.has("hdn_Telephone")){
                                        if(jsonObject.getString("hdn_Telephone").equals("null"))
                                            myTask.setTelephone("");
                                        else
                                            myTask.setTelephone(jsonObject.getString("hdn_Telephone"));
                                    }else
                                        myTask.setTelephone("");

                                    if(jsonObject.has("hdn_ReScheduleBufferDays")){
                                        if(!jsonObject.getString("hdn_ReScheduleBufferDays").equals("null"))
                                            myTask.setReScheduleBufferDays(jsonObject.getInt("hdn_ReScheduleBufferDays"));
                                        else
                                            myTask.setReScheduleBufferDays(0);
                                    }

                                    // Schedule acceptance is true only when the server sends the
                                    // integer 1.
                                    if(jsonObject.has("hdn_SendforScheduleAcceptance")){
                                        if(jsonObject.getString("hdn_SendforScheduleAcceptance").equals("null"))
                                            myTask.setSendforScheduleAcceptance(false);
                                        else
                                            myTask.setSendforScheduleAcceptance(jsonObject.getInt("hdn_SendforScheduleAcceptance")==1);
                                    }

                                    if(jsonObject.has("hdn_AllowShareReport")){
                                        if(jsonObject.getString("hdn_AllowShareReport").equals("null"))
                                            myTask.setIsAllowShareReport(false);
                                        else
                                            myTask.setIsAllowShareReport(jsonObject.getInt("hdn_AllowShareReport")==1);
                                    }

                                    if(jsonObject.has("hdn_EntityName")){
                                        // The entity name is trimmed before it is stored.
                                        if(jsonObject.get("hdn_EntityName") == null || jsonObject.getString("hdn_EntityName").equals("null"))
                                            myTask.setEntityName("");
                                        else
                                            myTask.setEntityName(jsonObject.getString("hdn_EntityName").trim());
                                    }
                                    else
                                        myTask.setEntityName("");

                                    if(jsonObject.has("hdn_ShowInspectionDetails")){
                                        if(!jsonObject.getString("hdn_ShowInspectionDetails").equals("null"))
                                            myTask.setShowInspectionDetails(jsonObject.getInt("hdn_ShowInspectionDetails"));
                                        else
                                            myTask.setShowInspectionDetails(0);
                                    }

                                    // This set runs after the "hdn_EntityId" handling above and
                                    // takes the raw string, with no "null" check and no "-1"
                                    // default.
                                    if(jsonObject.has("hdn_EntityID")){
                                        myTask.setEntityId(jsonObject.getString("hdn_EntityID"));
                                    }

                                    if(jsonObject.has("hdn_IsCloneInspection")){
                                        if(!jsonObject.getString("hdn_IsCloneInspection").equals("null"))
                                            myTask.setCloneInspection(jsonObject.getInt("hdn_IsCloneInspection")==1);
                                            else
                                            myTask.setCloneInspection(false);
                                    }else
                                        myTask.setCloneInspection(false);


                                    if(jsonObject.has("hdn_IsReInspection")){
                                        if(!jsonObject.getString("hdn_IsReInspection").equals("null"))
                                            myTask.setReInspection(jsonObject.getInt("hdn_IsReInspection")==1);
                                        else
                                            myTask.setReInspection(false);
                                    }else
                                        myTask.setReInspection(false);

                                    if(jsonObject.has("hdn_ScheduleType")){
                                        if(jsonObject.getString("hdn_ScheduleType").equals("null"))
                                            myTask.setScheduleType("");
                                        else
                                            myTask.setScheduleType(jsonObject.getString("hdn_ScheduleType"));
                                    }else
                                        myTask.setScheduleType("");
                                    if(jsonObject.has("hdn_ShowActivityComments")){
                                        if(!jsonObject.getString("hdn_ShowActivityComments").equals("null"))
                                            myTask.setShowActivityComments(jsonObject.getInt("hdn_ShowActivityComments")==1);
                                        else
                                            myTask.setShowActivityComments(false);
                                    }else
                                        myTask.setShowActivityComments(false);

                                    if(jsonObject.has("hdn_EnableInvoice")){
                                        if(!jsonObject.getString("hdn_EnableInvoice").equals("null"))
                                            myTask.setEnableInvoice(jsonObject.getBoolean("hdn_EnableInvoice"));
                                        else
                                            myTask.setEnableInvoice(false);
                                    }else
                                        myTask.setEnableInvoice(false);

                                    if(jsonObject.has("hdn_CopyInspectionData")){
                                        if(!jsonObject.getString("hdn_CopyInspectionData").equals("null"))
                                            myTask.setCopyInspectionData(jsonObject.getBoolean("hdn_CopyInspectionData"));
                                        else
                                            myTask.setCopyInspectionData(false);
                                    }else
                                        myTask.setCopyInspectionData(false);

                                    if(jsonObject.has("hdn_InspectionEquipmentsRequired")){
                                        // The value is trimmed before the "null" test, so " null "
                                        // is treated as JSON null as well.
                                        if(!jsonObject.getString("hdn_InspectionEquipmentsRequired").trim().equals("null"))
                                            myTask.setInspectionEquipmentsRequired(jsonObject.getString("hdn_InspectionEquipmentsRequired").trim());
                                        else
                                            myTask.setInspectionEquipmentsRequired("");
                                    }else
                                        myTask.setInspectionEquipmentsRequired("");


                                    // Every task returned from this list is marked for
                                    // execution-detail download.
                                    myTask.setDownloadExecutionDetails(true);;

                                    // Tasks whose schedule id is already stored locally are left
                                    // out, so a task is returned only once it is neither a matched
                                    // local inspection nor already saved.
                                    if (!inspectionSqlAdapter.isTaskInDB(myTask.getScheduleId()))
                                        myTasks.add(myTask);
                                }
                            }
                        }


                        // Both branches pass the server's recordCount, not myTasks.size(). Records
                        // matched to local inspections or already in the database are dropped, so
                        // the count can exceed the number of tasks in the list. Callers should
                        // page by the count and not by the list length.
                        if (myTasks.size() > 0) {
                            myTaskCommunicator.onMyTaskListReturned(myTasks, recordCount);

                        } else {

                            myTaskCommunicator.onMyTaskListReturned(myTasks, recordCount);

                        }

                    } else {
                        ArrayList<MyTask> myTasks = new ArrayList<MyTask>();
                        myTaskCommunicator.onMyTaskListReturned(myTasks, 0);
                        return;
                    }
                } catch (JSONException e) {
                    // Any parse failure closes the dialog and shows the administrator message
                    // followed by the exception text. No callback is made.
                    if (progressDialog != null)
                        progressDialog.cancel();
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is closed first, then the error is handed on to the shared handler.
                if (progressDialog != null)
                    progressDialog.cancel();
                InspectionStatusHelper.handleVolleyError(error, context, 1);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // The stored "Token" preference is sent as the Authorization header as is. If
                // nothing is saved, the header value is "".
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                // The body is declared as JSON to match the JSONObject sent with the request.
                return "application/json";
            }
        };
        // Volley adds timeout × multiplier to the timeout on each retry, so a 1.0 multiplier
        // doubles it: 100 s, then 200 s, then 400 s. With 2 retries, a request can take up to
        // about 700 s before the error listener runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 2, 1.0f));
        // The request is queued only when a connection is available. Otherwise the dialog is
        // closed and myTaskCommunicator is never called.
        if (!BaseFunction.checkNetworkConnection(context)) {
            if (progressDialog != null)
                progressDialog.cancel();
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(jsonObjectRequest);
        }
    }

    /**
     * The dialog passed in is handed on in place of the field of the same name. Paging starts from
     * a new empty list on every call.
     */
    public void getOnlineChecklist(final int checkListId, final String message, final ProgressDialog progressDialog, int pageSize, int pageIndex, final InspectionCheckListCommunicator inspectionCheckListCommunicator) {

        onLoopChecklist(message, pageSize, pageIndex, checkListId, progressDialog, new ArrayList(), inspectionCheckListCommunicator);
    }

    public void getReviewLevelInspections(final long projectId, long activityId, long lotId, long acceptedAndReviewed, String message, final int pageSizeAllocated, final int pageIndexAllocated, final int recordCountAllocated, final InspectinReviewAllCommunicator communicator) {
        // The dialog is only shown for a non-blank message, but it is cancelled on every outcome.
        // The progressDialog field must therefore be assigned even when no message is passed.
        if (!message.trim().isEmpty()) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
        // The field is shared by every call on this instance, and each method rewrites it to the
        // endpoint it needs. The rewrite is repeatable: "ProInspectorJson.svc" is not a substring
        // of "ProInspectorJsonV1.svc", so a URL already on V1 is left unchanged rather than
        // becoming V1V1. The stored base must end with a separator, because the method name is
        // appended directly.
        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // review levels are served by the V1 endpoint
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        StringBuilder urlParamsBuilder = new StringBuilder();
        // Every query value is numeric, so nothing needs URL encoding. The lotId goes out as
        // verticalId and acceptedAndReviewed goes out as clientId.
        urlParamsBuilder.append(serviceUrl).append("GetProjectReviewLevel?").append("projectId=").append(projectId).append("&").append("activityID=").append(activityId).append("&").append("verticalId=").append(lotId).append("&").append("clientId=").append(acceptedAndReviewed).append("&pageSize=").append(pageSizeAllocated).append("&pageIndex=").append(pageIndexAllocated).append("&recordCount=").append(recordCountAllocated);

        String url = urlParamsBuilder.toString();
        Log.i("URL check", url);
        StringRequest stringRequest2 = new StringRequest(
                Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject object = new JSONObject(response);
                            // The result is read as text and parsed a second time, so it works
                            // whether the server embeds the array as a JSON string or nests it.
                            // recordCount sits beside the result at the top level, not inside each
                            // row.
                            String array = object.getString("GetProjectReviewLevelResult");
                            Log.i("Response", String.valueOf(response));
                            JSONArray jsonArray = new JSONArray(array);
                            // getInt throws if recordCount is missing or null, which fails the
                            // page through the catch below.
                            int recordCount = object.getInt("recordCount");
                            List<WorkflowExecutionDetails> workflowExecutionDetailsList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                WorkflowExecutionDetails workflowExecutionDetails = new WorkflowExecutionDetails();
                                JSONObject object1 = jsonArray.getJSONObject(i);

                                workflowExecutionDetails.setProjectId(projectId);
                                workflowExecutionDetails.setActive(object1.getBoolean("hdn_Active"));
                                workflowExecutionDetails.setPhaseType(object1.getString("hdn_Type"));
                                workflowExecutionDetails.setActivityStatusId(object1.getLong("hdn_ActivityStatusId"));
                                workflowExecutionDetails.setActivityStatus(object1.getString("hdn_ActivityStatus"));
                                workflowExecutionDetails.setActivityType(object1.getString("hdn_ActivityType"));
                                // The status code is trimmed because string values are used as
                                // sent. BOMFileName, Layout and OutputLayout below are trimmed the
                                // same way.
                                workflowExecutionDetails.setActivityStatusCode(object1.getString("hdn_ActivityStatusCode").trim());
                                workflowExecutionDetails.setLabel1(object1.getString("LTE_INSPDETAILS_Label1"));
                                workflowExecutionDetails.setLabel2(object1.getString("LTE_INSPDETAILS_Label2"));
                                workflowExecutionDetails.setLabel3(object1.getString("LTE_INSPDETAILS_Label3"));
                                workflowExecutionDetails.setLabel4(object1.getString("LTE_INSPDETAILS_Label4"));
                                workflowExecutionDetails.setActivityId(object1.getInt("hdn_ActivityID"));
                                workflowExecutionDetails.setStartDate(object1.getString("hdn_StartDate"));
                                workflowExecutionDetails.setBpmExecutionId(object1.getLong("hdn_BPMExecutionID"));
                                workflowExecutionDetails.setInitiatorDetails(object1.getString("hdn_InitiatorDetails"));
                                workflowExecutionDetails.setSortOrder(object1.getInt("hdn_SortOrder"));

                                // get() throws JSONException when the key is absent, so this key
                                // is required and one missing entry drops the whole page. A JSON
                                // null compares equal to null here, which is what routes it to the
                                // 0 default instead of getLong, which would throw on null.
                                if (!object1.get("hdn_AllocatedTo").equals(null)) {
                                    workflowExecutionDetails.setAllocatedTo(object1.getLong("hdn_AllocatedTo"));
                                } else {
                                    workflowExecutionDetails.setAllocatedTo(0);
                                }

                                if (!object1.get("hdn_ExecutionID").equals(null)) {
                                    workflowExecutionDetails.setExecutionId(object1.getLong("hdn_ExecutionID"));
                                } else {
                                    workflowExecutionDetails.setExecutionId(0);
                                }

                                if (!object1.get("hdn_ObjectID").equals(null)) {
                                    workflowExecutionDetails.setObjectId(object1.getLong("hdn_ObjectID"));
                                } else {
                                    workflowExecutionDetails.setObjectId(0);
                                }

                                if (!object1.get("hdn_ScheduleID").equals(null)) {
                                    workflowExecutionDetails.setScheduleId(object1.getLong("hdn_ScheduleID"));
                                } else {
                                    workflowExecutionDetails.setScheduleId(0);
                                }

                                if (!object1.get("hdn_ChecklistID").equals(null)) {
                                    workflowExecutionDetails.setCheckListId(object1.getInt("hdn_ChecklistID"));
                                } else {
                                    workflowExecutionDetails.setCheckListId(0);
                                }
                                // phaseId is only filled for rows of type "P", from the same
                                // activity ID. Other rows keep the object's default.
                                if (workflowExecutionDetails.getActivityType().equalsIgnoreCase("P")) {
                                    workflowExecutionDetails.setPhaseId(object1.getInt("hdn_ActivityID"));
                                }
                                // Observations falls back to an empty string, so callers never get
                                // an unset comment.
                                if (object1.has("hdn_Observations")) {
                                    workflowExecutionDetails.setComments(object1.getString("hdn_Observations"));
                                } else {
                                    workflowExecutionDetails.setComments("");
                                }

                                if (object1.has("hdn_IsShowAlternateText")) {
                                    workflowExecutionDetails.setShowAlternateText(object1.getBoolean("hdn_IsShowAlternateText"));
                                } else {
                                    workflowExecutionDetails.setShowAlternateText(false);
                                }

                                // For the optional keys below, a missing key leaves the object's
                                // default in place, while an explicit null sets 0 or false. Keys
                                // with an else on the has() check, such as review-all and
                                // show-result, always get an explicit value.
                                if (object1.has("hdn_IsEnable")) {
                                    if (!object1.get("hdn_IsEnable").equals(null)) {
                                        workflowExecutionDetails.setIsEnable(object1.getInt("hdn_IsEnable"));
                                    } else {
                                        workflowExecutionDetails.setIsEnable(0);
                                    }
                                }

                                if (object1.has("hdn_IsCancelEnable")) {
                                    if (!object1.get("hdn_IsCancelEnable").equals(null)) {
                                        workflowExecutionDetails.setIsCancelEnable(object1.getInt("hdn_IsCancelEnable"));
                                    } else {
                                        workflowExecutionDetails.setIsCancelEnable(0);
                                    }
                                }

                                if (object1.has("hdn_TaskNotRequired")) {
                                    if (!object1.get("hdn_TaskNotRequired").equals(null)) {
                                        workflowExecutionDetails.setTaskRequired(object1.getBoolean("hdn_TaskNotRequired"));
                                    }
                                }

                                if (object1.has("hdn_IsReviewAll")) {
                                    if (!object1.get("hdn_IsReviewAll").equals(null)) {
                                        workflowExecutionDetails.setReviewAll(object1.getBoolean("hdn_IsReviewAll"));
                                    } else {
                                        workflowExecutionDetails.setReviewAll(false);
                                    }
                                } else {
                                    workflowExecutionDetails.setReviewAll(false);
                                }

                                if (object1.has("hdn_Showresult")) {
                                    if (!object1.get("hdn_Showresult").equals(null)) {
                                        workflowExecutionDetails.setShowResult(object1.getBoolean("hdn_Showresult"));
                                    } else {
                                        workflowExecutionDetails.setShowResult(false);
                                    }
                                } else {
                                    workflowExecutionDetails.setShowResult(false);
                                }


                                if (object1.has("hdn_IsAudit")) {
                                    if (!object1.get("hdn_IsAudit").equals(null)) {
                                        workflowExecutionDetails.setIsAudit(object1.getInt("hdn_IsAudit"));
                                    } else {
                                        workflowExecutionDetails.setIsAudit(0);
                                    }
                                }

                                if (object1.has("hdn_SignNotRequired")) {
                                    if (!object1.get("hdn_SignNotRequired").equals(null)) {
                                        workflowExecutionDetails.setSignNotRequired(object1.getBoolean("hdn_SignNotRequired"));
                                    } else {
                                        workflowExecutionDetails.setAllowClone(false);
                                    }
                                }

                                if (object1.has("hdn_IsCommentsMandatory")) {
                                    if (!object1.get("hdn_IsCommentsMandatory").equals(null)) {
                                        workflowExecutionDetails.setCommentmandatory(object1.getBoolean("hdn_IsCommentsMandatory"));
                                    } else {
                                        workflowExecutionDetails.setCommentmandatory(false);
                                    }
                                }

                                if (object1.has("hdn_IsAllowClone")) {
                                    if (!object1.get("hdn_IsAllowClone").equals(null)) {
                                        workflowExecutionDetails.setAllowClone(object1.getBoolean("hdn_IsAllowClone"));
                                    } else {
                                        workflowExecutionDetails.setAllowClone(false);
                                    }
                                }

                                if (object1.has("BOMNotRequired")) {
                                    // These keys are tested through getString, because a JSON null
                                    // turns into the text "null". A literal string "null" from the
                                    // server is treated the same way. Both "not required" flags
                                    // default to true when the key is missing or null, unlike the
                                    // other flags, which default to false.
                                    if (!object1.getString("BOMNotRequired").equals("null")) {
                                        workflowExecutionDetails.setBomNotRequired(object1.getBoolean("BOMNotRequired"));
                                    } else {
                                        workflowExecutionDetails.setBomNotRequired(true);
                                    }
                                } else {
                                    workflowExecutionDetails.setBomNotRequired(true);
                                }
                                if (object1.has("LayoutNotRequired")) {
                                    if (!object1.getString("LayoutNotRequired").equals("null")) {
                                        workflowExecutionDetails.setLayoutNotRequired(object1.getBoolean("LayoutNotRequired"));
                                    } else {
                                        workflowExecutionDetails.setLayoutNotRequired(true);
                                    }
                                } else {
                                    workflowExecutionDetails.setLayoutNotRequired(true);
                                }

                                // Missing or null file names become empty strings, so callers can
                                // test with isEmpty() instead of a null check.
                                if (object1.has("BOMFileName")) {
                                    if (!object1.getString("BOMFileName").equals("null")) {
                                        workflowExecutionDetails.setBomFileName(object1.getString("BOMFileName").trim());
                                    } else {
                                        workflowExecutionDetails.setBomFileName("");
                                    }
                                } else {
                                    workflowExecutionDetails.setBomFileName("");
                                }

                                if (object1.has("Layout")) {
                                    if (!object1.getString("Layout").equals("null")) {
                                        workflowExecutionDetails.setLayout(object1.getString("Layout").trim());
                                    } else {
                                        workflowExecutionDetails.setLayout("");
                                    }
                                } else {
                                    workflowExecutionDetails.setLayout("");
                                }

                                if (object1.has("OutputLayout")) {
                                    if (!object1.getString("OutputLayout").equals("null")) {
                                        workflowExecutionDetails.setOutputLayout(object1.getString("OutputLayout").trim());
                                    } else {
                                        workflowExecutionDetails.setOutputLayout("");
                                    }
                                } else {
                                    workflowExecutionDetails.setOutputLayout("");
                                }


                                workflowExecutionDetailsList.add(workflowExecutionDetails);
                            }
                            // The dialog is cancelled before the callback so the callback can open
                            // its own dialog.
                            progressDialog.cancel();
                            communicator.onReviewLevelReturned(workflowExecutionDetailsList, recordCount);
                        } catch (JSONException e) {
                            progressDialog.cancel();
                            Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();
                        }
                    }

                }, new Response.ErrorListener() {

            // On a network or HTTP error only the dialog closes. No communicator callback runs, so
            // callers must not wait for one to reset their paging state.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.cancel();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The stored token is sent as the raw Authorization value. It is an empty string
                // when no token has been saved.
                String token = preferences.getString("Token", "");
                headers.put("Authorization", token);
                return headers;
            }
        };
        // Volley grows the timeout by the multiplier on each retry, so 80000 ms with 2 retries and
        // 1.0 gives up to three attempts of 80 s, 160 s and 320 s. A slow server can keep the
        // progress dialog open for several minutes before the error listener runs.
        stringRequest2.setRetryPolicy(new DefaultRetryPolicy(80000,
                2, 1.0f));
        // When offline, the request is never queued, so neither listener runs and no communicator
        // callback is made from this call.
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(stringRequest2);
        } else {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        }
    }

    public void getScheduleDetailsForReInspection(long iScheduleId, String message, final ReInspectionCommunicator reInspectionCommunicator) {
        // Fill the base URL from preferences before rewriting it, because the rewrite only works
        // on a non-empty value.
        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // schedule details are served by the non-V1 endpoint
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        // Unlike the review-level call, the dialog is shown even for an empty message.
        progressDialog.setMessage(message);
        progressDialog.show();
        String url = serviceUrl + "GetScheduleDetailsForReInspection?pScheduleId=" + iScheduleId;
        Log.i("URL check Schedule", url);
        StringRequest stringRequest2 = new StringRequest(
                Request.Method.GET, url,
                new Response.Listener<String>() {

                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        Log.i("GetScheduleDetailsForReInspection:", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject jsonObjectResult = jsonObject.getJSONObject("GetScheduleDetailsForReInspectionResult");
                            ReInspection reInspection = new ReInspection();
                            // Each field is copied only when the key exists and is not JSON null.
                            // Otherwise ReInspection keeps its own default, so absent and null
                            // values look the same to the caller.
                            if (jsonObjectResult.has("dbAgendamentorId")) {
                                if (!jsonObjectResult.getString("dbAgendamentorId").equals("null")) {
                                    reInspection.setAgendamentorId(jsonObjectResult.getInt("dbAgendamentorId"));
                                }
                            }
                            if (jsonObjectResult.has("dbAddress")) {
                                if (!jsonObjectResult.getString("dbAddress").equals("null")) {
                                    reInspection.setAddress(jsonObjectResult.getString("dbAddress"));
                                }
                            }
                            if (jsonObjectResult.has("dbCheckListId")) {
                                if (!jsonObjectResult.getString("dbCheckListId").equals("null")) {
                                    reInspection.setCheckListId(jsonObjectResult.getInt("dbCheckListId"));
                                }
                            }
                            if (jsonObjectResult.has("dbChecklistname")) {
                                if (!jsonObjectResult.getString("dbChecklistname").equals("null")) {
                                    reInspection.setChecklistName(jsonObjectResult.getString("dbChecklistname"));
                                }
                            }
                            if (jsonObjectResult.has("dbClosedDate")) {
                                if (!jsonObjectResult.getString("dbClosedDate").equals("null")) {
                                    reInspection.setClosedDate(jsonObjectResult.getString("dbClosedDate"));
                                }
                            }
                            if (jsonObjectResult.has("dbCode")) {
                                if (!jsonObjectResult.getString("dbCode").equals("null")) {
                                    reInspection.setCode(jsonObjectResult.getString("dbCode"));
                                }
                            }
                            if (jsonObjectResult.has("dbDistributorRequired")) {
                                if (!jsonObjectResult.getString("dbDistributorRequired").equals("null")) {
                                    reInspection.setDistributorRequired(jsonObjectResult.getBoolean("dbDistributorRequired"));
                                }
                            }
                            if (jsonObjectResult.has("dbEmployeeName")) {
                                if (!jsonObjectResult.getString("dbEmployeeName").equals("null")) {
                                    reInspection.setEmployeeName(jsonObjectResult.getString("dbEmployeeName"));
                                }
                            }
                            if (jsonObjectResult.has("dbEndTime")) {
                                if (!jsonObjectResult.getString("dbEndTime").equals("null")) {
                                    reInspection.setEndTime(jsonObjectResult.getString("dbEndTime"));
                                }
                            }
                            if (jsonObjectResult.has("dbEntityID")) {
                                if (!jsonObjectResult.getString("dbEntityID").equals("null")) {
                                    reInspection.setEntityId(jsonObjectResult.getLong("dbEntityID"));
                                }
                            }
                            if (jsonObjectResult.has("dbEntityName")) {
                                if (!jsonObjectResult.getString("dbEntityName").equals("null")) {
                                    reInspection.setEntityName(jsonObjectResult.getString("dbEntityName"));
                                }
                            }
                            // The establishment ID is stored as the object ID.
                            if (jsonObjectResult.has("dbEstablishmentId")) {
                                if (!jsonObjectResult.getString("dbEstablishmentId").equals("null")) {
                                    reInspection.setObjectId(jsonObjectResult.getLong("dbEstablishmentId"));
                                }
                            }
                            if (jsonObjectResult.has("dbObjectName")) {
                                if (!jsonObjectResult.getString("dbObjectName").equals("null")) {
                                    reInspection.setObjectName(jsonObjectResult.getString("dbObjectName"));
                                }
                            }
                            if (jsonObjectResult.has("dbExecutiondate")) {
                                if (!jsonObjectResult.getString("dbExecutiondate").equals("null")) {
                                    reInspection.setExecutionDate(jsonObjectResult.getString("dbExecutiondate"));
                                }
                            }
                            if (jsonObjectResult.has("dbID_PI_Entity_Distributor")) {
                                if (!jsonObjectResult.getString("dbID_PI_Entity_Distributor").equals("null")) {
                                    reInspection.setID_PI_Entity_Distributor(jsonObjectResult.getInt("dbID_PI_Entity_Distributor"));
                                }
                            }
                            if (jsonObjectResult.has("dbID_PI_RequestType")) {
                                if (!jsonObjectResult.getString("dbID_PI_RequestType").equals("null")) {
                                    reInspection.setID_PI_RequestType(jsonObjectResult.getInt("dbID_PI_RequestType"));
                                }
                            }
                            if (jsonObjectResult.has("dbPrice")) {
                                if (!jsonObjectResult.getString("dbPrice").equals("null")) {
                                    reInspection.setPrice(jsonObjectResult.getDouble("dbPrice"));
                                }
                            }
                            if (jsonObjectResult.has("dbProductId")) {
                                if (!jsonObjectResult.getString("dbProductId").equals("null")) {
                                    reInspection.setProductId(jsonObjectResult.getLong("dbProductId"));
                                }
                            }
                            if (jsonObjectResult.has("dbProjectId")) {
                                if (!jsonObjectResult.getString("dbProjectId").equals("null")) {
                                    reInspection.setProjectId(jsonObjectResult.getInt("dbProjectId"));
                                }
                            }
                            if (jsonObjectResult.has("dbProjectObjectId")) {
                                if (!jsonObjectResult.getString("dbProjectObjectId").equals("null")) {
                                    reInspection.setProjectObjectId(jsonObjectResult.getInt("dbProjectObjectId"));
                                }
                            }
                            if (jsonObjectResult.has("dbProjectServiceId")) {
                                if (!jsonObjectResult.getString("dbProjectServiceId").equals("null")) {
                                    reInspection.setProjectServiceId(jsonObjectResult.getLong("dbProjectServiceId"));
                                }
                            }
                            if (jsonObjectResult.has("dbRequestTypeDesc")) {
                                if (!jsonObjectResult.getString("dbRequestTypeDesc").equals("null")) {
                                    reInspection.setRequestTypeDesc(jsonObjectResult.getString("dbRequestTypeDesc"));
                                }
                            }
                            if (jsonObjectResult.has("dbRowNo")) {
                                if (!jsonObjectResult.getString("dbRowNo").equals("null")) {
                                    reInspection.setRowNo(jsonObjectResult.getInt("dbRowNo"));
                                }
                            }
                            if (jsonObjectResult.has("dbScheduleChanged")) {
                                if (!jsonObjectResult.getString("dbScheduleChanged").equals("null")) {
                                    reInspection.setScheduleChanged(jsonObjectResult.getBoolean("dbScheduleChanged"));
                                }
                            }
                            if (jsonObjectResult.has("dbScheduleDate")) {
                                if (!jsonObjectResult.getString("dbScheduleDate").equals("null")) {
                                    reInspection.setScheduleDate(jsonObjectResult.getString("dbScheduleDate"));
                                }
                            }
                            if (jsonObjectResult.has("dbServiceTypeId")) {
                                if (!jsonObjectResult.getString("dbServiceTypeId").equals("null")) {
                                    reInspection.setServiceTypeId(jsonObjectResult.getLong("dbServiceTypeId"));
                                }
                            }
                            if (jsonObjectResult.has("dbStartTime")) {
                                if (!jsonObjectResult.getString("dbStartTime").equals("null")) {
                                    reInspection.setStartTime(jsonObjectResult.getString("dbStartTime"));
                                }
                            }
                            if (jsonObjectResult.has("dbStatusID_PI_StatusInformation")) {
                                if (!jsonObjectResult.getString("dbStatusID_PI_StatusInformation").equals("null")) {
                                    reInspection.setStatusInformation(jsonObjectResult.getInt("dbStatusID_PI_StatusInformation"));
                                }
                            }
                            if (jsonObjectResult.has("dbTechnicoId")) {
                                if (!jsonObjectResult.getString("dbTechnicoId").equals("null")) {
                                    reInspection.setTechnicoId(jsonObjectResult.getInt("dbTechnicoId"));
                                }
                            }
                            if (jsonObjectResult.has("dbVATPercent")) {
                                if (!jsonObjectResult.getString("dbVATPercent").equals("null")) {
                                    reInspection.setVATPercent(jsonObjectResult.getDouble("dbVATPercent"));
                                }
                            }
                            // The callback runs before the dialog is cancelled and inside the try.
                            // If it throws, the catch below closes the dialog and calls it a
                            // second time, this time with null.
                            reInspectionCommunicator.onGetScheduleDetailsForReInspection(reInspection);
                            progressDialog.cancel();
                        } catch (Exception e) {
                            progressDialog.cancel();
                            reInspectionCommunicator.onGetScheduleDetailsForReInspection(null);
                            Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                reInspectionCommunicator.onGetScheduleDetailsForReInspection(null);
                Toast.makeText(context, "Error in WebServices" + volleyError, Toast.LENGTH_SHORT).show();
                progressDialog.cancel();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                String token = preferences.getString("Token", "");
                headers.put("Authorization", token);
                return headers;
            }
        };
        stringRequest2.setRetryPolicy(new DefaultRetryPolicy(80000,
                2, 1.0f));
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(stringRequest2);
        } else {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        }
    }

    /**
     * Fetches all pages of sub-inspections for a parent schedule. The callback fires once, either
     * after the last page or on the first failure. An empty msg shows no progress dialog.
     */
    public void getSubInspectionsList(final long clientId, final long userId, final long parentScheduleId, final long pbmId, final int pageSize, final int pageIndex, final int recordCount, String commonFilterMob,
                                      String TaskStatus, int isHoldInspection, final String msg, final List<SubInspection> subInspection, final SubInspectionCommunicator subInspectionCommunicator1) {

        subInspectionCommunicator = subInspectionCommunicator1;  //callback object passed and assigning to class scope variable

        if (!msg.isEmpty()) {
            // The isShowing check keeps an open dialog from being reset on every page of the
            // recursive fetch.
            if (!progressDialog.isShowing()) {
                progressDialog.setMessage(msg);
                progressDialog.show();
            }
        }

        // An empty url is filled from the stored service URL before the version rewrite.
        if (url.isEmpty()) {
            url = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        // This replacement is idempotent because "ProInspectorJsonV1.svc" does not contain
        // "ProInspectorJson.svc". Repeated calls on the shared url field therefore do not stack
        // the suffix.
        url = url.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        String url_get_data = url + "GetScheduleDetails?clientId=" + clientId + "&userId=" + userId + "&parentSchduleId=" + parentScheduleId + "&activityId=" + pbmId +
                "&pageSize=" + pageSize + "&pageIndex=" + pageIndex + "&recordCount=" + recordCount + "&commonFilter=" +
                commonFilterMob + "&taskstatus=" + TaskStatus + "&IsHold=" + isHoldInspection;
        Log.i("URL check Schedule", url_get_data);
        com.android.volley.Response.Listener stringListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObjectResult = new JSONObject(response);
                    final String strJSONResult = jsonObjectResult.getString("GetScheduleDetailsResult");
                    Log.i("Response", String.valueOf(response));
                    int recordCount_new = jsonObjectResult.getInt("recordCount");
                    boolean EnableFlag = jsonObjectResult.getBoolean("enableflag");
                    String firstScheduleStatus = jsonObjectResult.getString("status");
                    JSONArray jsonArray = new JSONArray(strJSONResult);
                    ArrayList<SubInspection> tempsubInspection = new ArrayList<SubInspection>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        SubInspection subInspection = new SubInspection();
                        if (jsonObject.has("hdn_ScheduleID")) {
                            // With org.json, a JSON null value equals(null) is true. A key that is
                            // missing or null leaves the schedule id unset instead of throwing.
                            if (!jsonObject.get("hdn_ScheduleID").equals(null)) {
                                subInspection.setScheduleId(jsonObject.getLong("hdn_ScheduleID"));
                            }

                        }
                        // These five keys are read without a has() check. If one is missing, a
                        // JSONException is thrown and the whole page goes to the catch block.
                        subInspection.setLabel1(jsonObject.getString("LTE_INSPDETAILS_Label1"));
                        subInspection.setLabel2(jsonObject.getString("LTE_INSPDETAILS_Label2"));
                        subInspection.setStatusDescription(jsonObject.getString("hdn_StatusDescription"));
                        subInspection.setGroupCode(jsonObject.getString("hdn_GroupCode"));
                        subInspection.setGroupDescription(jsonObject.getString("hdn_GroupDescription"));
                        if (jsonObject.has("hdn_ShedulestatusID")) {
                            if (!jsonObject.get("hdn_ShedulestatusID").equals(null)) {
                                subInspection.setSheduleStatusId(jsonObject.getInt("hdn_ShedulestatusID"));

                            }

                        }
                        // The parent id comes from the request argument, not from the response
                        // row.
                        subInspection.setParentScheduleId(parentScheduleId);
                        if (jsonObject.has("hdn_IsLocked")) {
                            if (!jsonObject.get("hdn_IsLocked").equals(null)) {
                                subInspection.setLocked(jsonObject.getInt("hdn_IsLocked"));
                            } else {
                                subInspection.setLocked(0);
                            }
                        } else {
                            subInspection.setLocked(0);
                        }
                        if (jsonObject.has("hdn_TechnicoId")) {
                            if (!jsonObject.get("hdn_TechnicoId").equals(null)) {
                                subInspection.setCreatedUserId(jsonObject.getLong("hdn_TechnicoId"));
                            } else {
                                subInspection.setCreatedUserId(0);
                            }
                        } else {
                            subInspection.setCreatedUserId(0);
                        }
                        if (jsonObject.has("hdn_IsHoldInspection")) {
                            if (!jsonObject.get("hdn_IsHoldInspection").equals(null)) {
                                subInspection.setHoldInspection(jsonObject.getBoolean("hdn_IsHoldInspection"));
                            } else {
                                subInspection.setHoldInspection(false);
                            }
                        } else {
                            subInspection.setHoldInspection(false);
                        }
                        if (jsonObject.has("hdn_Longitude_X")) {
                            // getString returns the text "null" for a JSON null. Null, blank and
                            // missing coordinates all become "0.0".
                            if (jsonObject.getString("hdn_Longitude_X").equals("null") || jsonObject.getString("hdn_Longitude_X").trim().isEmpty()) {
                                subInspection.setxAxis("0.0");
                            } else {
                                subInspection.setxAxis(jsonObject.getString("hdn_Longitude_X"));
                            }
                        } else {
                            subInspection.setxAxis("0.0");
                        }
                        if (jsonObject.has("hdn_Lattitude_Y")) {
                            if (jsonObject.getString("hdn_Lattitude_Y").equals("null") || jsonObject.getString("hdn_Lattitude_Y").trim().isEmpty()) {
                                subInspection.setyAxis("0.0");
                            } else {
                                subInspection.setyAxis(jsonObject.getString("hdn_Lattitude_Y"));
                            }
                        } else {
                            subInspection.setyAxis("0.0");
                        }
                        if (jsonObject.has("hdn_PinColorCode")) {
                            if (jsonObject.getString("hdn_PinColorCode").equals("null") || jsonObject.getString("hdn_PinColorCode").trim().isEmpty()) {
                                // A pin with no colour falls back to black, and a pin with no
                                // number falls back to "0".
                                subInspection.setPinColour("#000000");
                            } else {
                                subInspection.setPinColour(jsonObject.getString("hdn_PinColorCode"));
                            }
                        } else {
                            subInspection.setPinColour("#000000");
                        }
                        if (jsonObject.has("hdn_PinNumber")) {
                            if (jsonObject.getString("hdn_PinNumber").equals("null") || jsonObject.getString("hdn_PinNumber").trim().isEmpty()) {
                                subInspection.setPinRowNo("0");
                            } else {
                                subInspection.setPinRowNo(jsonObject.getString("hdn_PinNumber"));
                            }
                        } else {
                            subInspection.setPinRowNo("0");
                        }
                        subInspection.setIsDownloadExecutionDetails(1);
                        tempsubInspection.add(subInspection);
                    }
                    // The caller's list is filled in place and passed back through the callback,
                    // so every page is appended to the same list the first call received.
                    subInspection.addAll(tempsubInspection);
                    int totalDataCount = subInspection.size();
                    // Paging stops when the accumulated count reaches the server's recordCount. An
                    // empty page also stops it, so a count the server never reaches cannot cause
                    // endless requests. For example, with recordCount 45 and pageSize 20, pages 1
                    // to 3 are fetched and the third adds 5 rows.
                    if (recordCount_new == totalDataCount) {
                        progressDialog.cancel();
                        subInspectionCommunicator1.onSubInspectionRetrieved(subInspection, recordCount_new, EnableFlag, firstScheduleStatus);
                    } else if (tempsubInspection.size() > 0)
                        // load the next page until all records are fetched
                        getSubInspectionsList(clientId, userId, parentScheduleId, pbmId, pageSize, pageIndex + 1, recordCount_new, commonFilterMob, TaskStatus,
                                isHoldInspection, msg, subInspection, subInspectionCommunicator1);
                    else {

                        progressDialog.cancel();
                        subInspectionCommunicator1.onSubInspectionRetrieved(subInspection, recordCount_new, EnableFlag, firstScheduleStatus);
                    }
                } catch (JSONException e) {
                    // On a parse error the callback gets an empty list and the recordCount that
                    // was passed in. Rows gathered from earlier pages are not returned.
                    progressDialog.cancel();
                    subInspectionCommunicator1.onSubInspectionRetrieved(new ArrayList<SubInspection>(), recordCount, false, "");
                    Toast.makeText(context, context.getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();
                }
            }
        };

        com.android.volley.Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ArrayList<SubInspection> schedulelist = new ArrayList<>();
                // A network or server error reports an empty list, enableFlag false and an empty
                // status. Earlier pages are dropped here as well.
                subInspectionCommunicator1.onSubInspectionRetrieved(schedulelist, recordCount, false, "");
                String msg_error = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                if (!msg_error.isEmpty()) {
                    CompleteScreenHelper.showErrorToast(msg_error, error, context, Toast.LENGTH_SHORT);
                } else {
                    CompleteScreenHelper.showErrorToast(context.getString(R.string.msg_ErrorWebService), error, context, Toast.LENGTH_SHORT);
                }
                progressDialog.cancel();
            }
        };

        final com.android.volley.Request<String> collocationPostReq = new StringRequest(Request.Method.GET, url_get_data, stringListener, errorListener) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // The token is read when the request is sent, and an empty string is used if none
                // is stored.
                params.put("Authorization", pref.getString("Token", ""));
                return params;
            }
        };
        // Volley adds timeout × multiplier after each retry, so with 1.0 the timeout doubles.
        // Attempts wait 80 s, 160 s and 320 s, up to about 560 s in all.
        collocationPostReq.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0F));
        // The request is queued only when the network check passes.
        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, this.context, this.context,
                    Toast.LENGTH_LONG);
        } else
            queue.add(collocationPostReq);
    }


    /**
     * Fetches the checklist lookup. The siteActivity argument is sent as clientId and entitityId
     * as userId.
     */
    public void getUserChecklist(int siteActivity, int entitityId, final String msg, final InspectionWebServiceCommunicator inspectionWebServiceCommunicator) {

        inspectionCommunicator = inspectionWebServiceCommunicator;
        // Unlike the sub-inspection fetch, this sets the message and shows the dialog even if it
        // is already showing.
        if (!msg.isEmpty()) {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
        if (url.isEmpty()) {
            url = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // This replacement requires the slashes around the service name, so a URL without them is
        // left unchanged.
        url = url.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        String url_get_data = url + "GetUserChecklistLookUp?clientId=" + siteActivity + "&userId=" + entitityId;

        Log.i("URL UserChecklist", url_get_data);

        com.android.volley.Response.Listener stringListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        ArrayList<Checklist> chcklistArrayList = new ArrayList<>();
                        // A reply carrying ErrorCode shows the server Message and does not call
                        // the checklist callback.
                        if (jsonObject.has("ErrorCode")) {
                            progressDialog.cancel();
                            Toast.makeText(context, jsonObject.get("Message").toString(), Toast.LENGTH_SHORT).show();
                        } else {
                            // The check for "[]" and the JSON null check both lead to an empty
                            // checklist list.
                            if (!jsonObject.get("GetUserChecklistLookUpResult").toString().equals("[]")) {
                                if (!jsonObject.get("GetUserChecklistLookUpResult").equals(null)) {
                                    JSONArray jsonArray = new JSONArray(jsonObject.get("GetUserChecklistLookUpResult").toString());

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        Checklist checklist1 = new Checklist();
                                        checklist1.setProductId(jsonObject1.getInt("PIServiceTypeId"));
                                        checklist1.setProductName(jsonObject1.getString("Description").trim());
                                        checklist1.setChecklistId(jsonObject1.getInt("ServiceTypeId"));
                                        checklist1.setChecklistName(jsonObject1.getString("ServiceType").trim());
                                        checklist1.setCreatedUserName(jsonObject1.getString("EmployeeName"));

                                        // AllowClone is set only when the key is present, so the
                                        // Checklist default applies otherwise.
                                        if (jsonObject1.has("hdn_AllowClone")) {
                                            checklist1.setAllowClone(jsonObject1.getBoolean("hdn_AllowClone"));
                                        }

                                        // get() throws if ID_PI_BPMDefinition is missing. Only an
                                        // explicit JSON null maps to bpmId 0.
                                        if (jsonObject1.get("ID_PI_BPMDefinition").equals(null)) {
                                            checklist1.setBpmId(0);
                                        } else {
                                            checklist1.setBpmId(jsonObject1.getInt("ID_PI_BPMDefinition"));
                                        }
                                        checklist1.setActivityChecklistId(jsonObject1.getString("ActivityChecklist").trim());

                                        // A missing key or a null alternate-text flag means false.
                                        if (jsonObject1.has("hdn_ShowQuestionAlternateText") && !jsonObject1.getString("hdn_ShowQuestionAlternateText").equals("null")) {
                                            checklist1.setShowAlternateText(jsonObject1.getBoolean("hdn_ShowQuestionAlternateText"));
                                        } else {
                                            checklist1.setShowAlternateText(false);
                                        }

                                        chcklistArrayList.add(checklist1);
                                    }
                                    if (!msg.isEmpty()) {
                                        progressDialog.cancel();
                                    }
                                    inspectionWebServiceCommunicator.onChecklistRetrieved(chcklistArrayList);

                                } else {
                                    if (!msg.isEmpty()) {
                                        progressDialog.cancel();
                                    }
                                    inspectionWebServiceCommunicator.onChecklistRetrieved(new ArrayList<Checklist>());

                                }
                            } else {
                                if (!msg.isEmpty()) {
                                    progressDialog.cancel();
                                }
                                inspectionWebServiceCommunicator.onChecklistRetrieved(new ArrayList<Checklist>());
                            }
                        }
                    } catch (JSONException e) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();

                    }
                }

                // The dialog is cancelled again on every path, including the ErrorCode and
                // parse-failure paths, which cancel nothing above.
                if (!msg.isEmpty()) {
                    progressDialog.cancel();
                }
            }
        };
        com.android.volley.Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!msg.isEmpty()) {
                    progressDialog.cancel();
                }
                ArrayList<Comments> mCommetUD = new ArrayList<>();
                inspectionWebServiceCommunicator.onCommentsRetrieved(mCommetUD);
            }
        };

        final com.android.volley.Request<String> UserEntityProductPostReq = new StringRequest(Request.Method.GET, url_get_data, stringListener, errorListener) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", pref.getString("Token", ""));
                return params;
            }
        };
        // This uses a 100 s base timeout, so attempts wait 100 s, 200 s and 400 s.
        UserEntityProductPostReq.setRetryPolicy(new DefaultRetryPolicy(100000, 2, 1.0F));
        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, this.context, this.context,
                    Toast.LENGTH_LONG);
        } else
            queue.add(UserEntityProductPostReq);
    }


    /**
     * Loads user/entity/product groups into the local database. Success is signalled with "ok" and
     * failure with null.
     */
    public void getUserEntityProduct(final InspectionWebServiceCommunicator inspectionWebServiceCommunicator) {

        if (url.isEmpty()) {
            url = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        url = url.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        // The client id comes from MainActivity.ENTERPRISE_ID, not from a parameter.
        String url_get_data = url + "GetUserEntityProductLookUp?clientId=" + MainActivity.ENTERPRISE_ID;
        com.android.volley.Response.Listener stringListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObjectResult = new JSONObject(response);
                    final String strJSONResult = jsonObjectResult.getString("GetUserEntityProductLookUpResult");
                    JSONArray jsonArray = new JSONArray(strJSONResult);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ActivityUsers activityUsers = new ActivityUsers();
                        activityUsers.setEmployeeName(jsonObject.getString("EmployeeName"));
                        activityUsers.setEmployeeId(jsonObject.getLong("EmployeeId"));
                        activityUsers.setUserGroup(jsonObject.getLong("ID_PI_UserGroup"));
                        activityUsers.setProductList(jsonObject.getString("ProductList"));
                        activityUsers.setEntityList(jsonObject.getString("EntityList"));
                        // Each row is inserted as soon as it is parsed. If a later row fails, the
                        // rows before it stay stored while the callback receives null.
                        inspectionSqlAdapter.insertUserGroup(activityUsers);
                    }

                    inspectionWebServiceCommunicator.onCreateInspectionSucess("ok");

                } catch (JSONException e) {
                    // This path checks the dialog for null first because this method never shows
                    // it.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                    inspectionWebServiceCommunicator.onCreateInspectionSucess(null);
                }

            }
        };
        com.android.volley.Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                InspectionStatusHelper.showErrorToast(error, context, Toast.LENGTH_LONG);
                progressDialog.cancel();
                inspectionWebServiceCommunicator.onCreateInspectionSucess(null);

            }
        };

        final com.android.volley.Request<String> UserEntityProductPostReq = new StringRequest(Request.Method.GET, url_get_data, stringListener, errorListener) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", pref.getString("Token", ""));
                return params;
            }
        };
        UserEntityProductPostReq.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0F));
        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, this.context, this.context,
                    Toast.LENGTH_LONG);
        } else
            queue.add(UserEntityProductPostReq);
    }

    /**
     * Receives null on failure or when offline, otherwise the parsed users, possibly none.
     */
    public interface InspectionSyncCommunicator {
        void onGetActivityUser(List<ActivityUsers> activityUsers);
    }

    @SuppressLint("LongLogTag")
    public void getUserEntityProductSync(
            final InspectionSyncCommunicator syncCommunicator) {

        if (ServiceURL.isEmpty()) {
            ServiceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // Switches the shared endpoint to the V1 service. A URL that is already V1 does not
        // contain "/ProInspectorJson.svc/", so repeated calls leave it unchanged.
        ServiceURL = ServiceURL.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        String url = ServiceURL + "GetUserEntityProductLookUp?clientId=" + MainActivity.ENTERPRISE_ID;
        Log.i("GetUserEntityProductLookUpURL", url);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        Log.i("GetUserEntityProductLookUpResult", response);
                        try {
                            JSONObject json = new JSONObject(response);
                            String jsonArray = json.getString("GetUserEntityProductLookUpResult");
                            JSONArray mainArray = new JSONArray(jsonArray);

                            List<ActivityUsers> activityUsersList = new ArrayList<>();

                            for (int i = 0; i < mainArray.length(); i++) {
                                JSONObject jsonObject = mainArray.getJSONObject(i);
                                ActivityUsers activityUsers = new ActivityUsers();
                                activityUsers.setEmployeeName(jsonObject.getString("EmployeeName"));
                                activityUsers.setEmployeeId(jsonObject.getLong("EmployeeId"));
                                activityUsers.setUserGroup(jsonObject.getLong("ID_PI_UserGroup"));
                                activityUsers.setProductList(jsonObject.getString("ProductList"));
                                activityUsers.setEntityList(jsonObject.getString("EntityList"));

                                // The employee id is narrowed to int for the image URL. An image
                                // that cannot be fetched is stored as an empty string, never null.
                                String imageUrl = BaseFunction.getUserImageUrl(context, (int) activityUsers.getEmployeeId());
                                String userImageBase64 = BaseFunction.downloadImageAndEncodeToBase64(imageUrl);

                                if (userImageBase64 != null) {
                                    activityUsers.setUserImageBase64(userImageBase64);
                                } else {
                                    activityUsers.setUserImageBase64("");
                                }

                                activityUsersList.add(activityUsers);
                            }

                            // An empty result array delivers an empty list. Null is reserved for
                            // parse, server and no-connection failures.
                            syncCommunicator.onGetActivityUser(activityUsersList);
                        } catch (JSONException e) {
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();

                            syncCommunicator.onGetActivityUser(null);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMessage = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                        CompleteScreenHelper.showErrorToast(errorMessage.isEmpty() ? context.getString(R.string.msg_ErrorWebService) : errorMessage, error, context, Toast.LENGTH_SHORT);
                        progressDialog.cancel();
                        syncCommunicator.onGetActivityUser(null);
                    }
                }
        ) {
            @Override
            public String getBodyContentType() {
                // Declared as JSON on every request, including the GET calls that send no body.
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                // An empty Authorization header is sent when no token is stored.
                params.put("Authorization", preferences.getString("Token", ""));

                return params;
            }
        };
        // Volley adds timeout times multiplier to the timeout on each retry. With 80000 ms, 2
        // retries and 1.0 the attempts get 80 s, 160 s and 320 s, so the error listener can fire
        // after about 560 s.
        request.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));

        // When offline the request is never queued and the caller gets null straight away.
        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
            syncCommunicator.onGetActivityUser(null);
        } else {
            requestQueue.add(request);
        }
    }

    public void getWorkFlow(final int userId, final int bpmDefId, final long checkListId,
                            final boolean isAnyActivityStarted,
                            final InspectionWebServiceCommunicator inspectionServiceCommunicator) {
        this.inspectionCommunicator = inspectionServiceCommunicator;
        if (ServiceURL.isEmpty()) {
            ServiceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        ServiceURL = ServiceURL.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        String URL = ServiceURL + "GetBPMDefinitionByID?userId=" + userId + "&id_BPMDefinition=" + bpmDefId;
        Log.i("URL WorkFlow", URL);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                JSONObject wfJson = new JSONObject(response);
                                ArrayList<WorkFlow> wflist = new ArrayList<>();
                                // The stored workflow rows for this definition and checklist are
                                // cleared before parsing starts. A JSONException part way through
                                // leaves only the rows saved up to that point, and
                                // onWorkFlowRetrieved is not called.
                                inspectionSqlAdapter.deleteWorkFlowExecutionTable(bpmDefId, checkListId);

                                JSONObject wfObject1 = wfJson.getJSONObject("GetBPMDefinitionByIDResult");
                                JSONArray jsonArray = wfObject1.getJSONArray("Phaselist");
                                // Each phase is saved and listed before its own activities. The
                                // callback list therefore runs phase, its activities, next phase,
                                // and so on, and phase rows and activity rows share one table.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject mainObject_For_PhaseList = jsonArray.getJSONObject(i);
                                    WorkFlow wf = new WorkFlow();
                                    wf.setActivityName(mainObject_For_PhaseList.getString("ActivityName").trim());
                                    wf.setBpmDefId(mainObject_For_PhaseList.getLong("ID_PI_BPMDefinition"));
                                    wf.setBpmActivitiesId(mainObject_For_PhaseList.getLong("ID"));
                                    wf.setType(mainObject_For_PhaseList.getString("Type").trim());
                                    wf.setBaseChecklist(checkListId);
                                    inspectionSqlAdapter.saveWorkFlowActivities(wf);
                                    wflist.add(wf);
                                    JSONArray jsonArray1 = mainObject_For_PhaseList.getJSONArray("ActivityDetails");
                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                        JSONObject mainObject_For_Activity = jsonArray1.getJSONObject(j);
                                        final WorkFlow workFlow = new WorkFlow();
                                        workFlow.setActivityName(mainObject_For_Activity.getString("ActivityName").trim());
                                        workFlow.setActivityType(mainObject_For_Activity.getString("ActivityType").trim());
                                        workFlow.setAllowParallel(mainObject_For_Activity.getBoolean("AllowParallel"));
                                        // JSONObject.NULL.equals(null) is true, so this tests for
                                        // an explicit JSON null and substitutes a default. A key
                                        // that is missing entirely makes get() throw
                                        // JSONException, which ends the whole parse.
                                        if (mainObject_For_Activity.get("hdn_SignNotRequired").equals(null)) {
                                            workFlow.setSignNotRequired(true);
                                        } else {
                                            workFlow.setSignNotRequired(mainObject_For_Activity.getBoolean("hdn_SignNotRequired"));
                                        }

                                        if (mainObject_For_Activity.get("hdn_IsCommentsMandatory").equals(null)) {
                                            workFlow.setCommentMandatory(false);
                                        } else {
                                            workFlow.setCommentMandatory(mainObject_For_Activity.getBoolean("hdn_IsCommentsMandatory"));
                                        }

                                        if (mainObject_For_Activity.get("hdn_IsAllowClone").equals(null)) {
                                            workFlow.setAllowClone(false);
                                        } else {
                                            workFlow.setAllowClone(mainObject_For_Activity.getBoolean("hdn_IsAllowClone"));
                                        }

                                        if (mainObject_For_Activity.get("DurationInterval").equals(null)) {
                                            workFlow.setDurationInterval(0);
                                        } else {
                                            workFlow.setDurationInterval(mainObject_For_Activity.getInt("DurationInterval"));
                                        }

                                        if (mainObject_For_Activity.get("DurationType").equals(null)) {
                                            workFlow.setDurationType("");
                                        } else {
                                            workFlow.setDurationType(mainObject_For_Activity.getString("DurationType").trim());
                                        }

                                        workFlow.setBpmActivitiesId(mainObject_For_Activity.getLong("ID"));

                                        if (mainObject_For_Activity.get("ID_PI_BPMDefinition") == null) {
                                            workFlow.setBpmDefId(0);
                                        } else {
                                            workFlow.setBpmDefId(mainObject_For_Activity.getLong("ID_PI_BPMDefinition"));
                                        }

                                        workFlow.setParentId(mainObject_For_Activity.getLong("ParentId"));
                                        workFlow.setPhaseId(mainObject_For_Activity.getLong("PhaseID"));
                                        workFlow.setReInspectionRequired(mainObject_For_Activity.getBoolean("ReInspectionRequired"));
                                        workFlow.setType(mainObject_For_Activity.getString("Type").trim());
                                        // Android's getString returns the text "null" for a JSON
                                        // null. A null value and a missing key therefore both give
                                        // false.
                                        if (mainObject_For_Activity.has("hdn_CopyInspectionData") && !mainObject_For_Activity.getString("hdn_CopyInspectionData").equals("null")) {
                                            workFlow.setCopyInspectionData(mainObject_For_Activity.getBoolean("hdn_CopyInspectionData"));
                                        } else {
                                            workFlow.setCopyInspectionData(false);
                                        }
                                        // With no service type the activity uses the base
                                        // checklist, and its alternate-text flag comes from the
                                        // local database. Otherwise the service type id becomes
                                        // the checklist, and the flag is set only when the
                                        // response carries IsshowAlternatetxt.
                                        if (mainObject_For_Activity.get("ServiceTypeId_CH_TblMastServiceType").equals(null)) {
                                            boolean isShowAlternate = inspectionSqlAdapter.getIsShowAlternateText(checkListId);
                                            workFlow.setShowAlternateText(isShowAlternate);
                                            workFlow.setChecklistId(checkListId);
                                        } else {
                                            if (mainObject_For_Activity.has("IsshowAlternatetxt")) {
                                                workFlow.setShowAlternateText(mainObject_For_Activity.getBoolean("IsshowAlternatetxt"));
                                            }
                                            workFlow.setChecklistId(mainObject_For_Activity.getLong("ServiceTypeId_CH_TblMastServiceType"));

                                        }
                                        workFlow.setBaseChecklist(checkListId);
                                        workFlow.setSortOrder(mainObject_For_Activity.getLong("SortOrder"));
                                        if (mainObject_For_Activity.get("ID_PI_UserGroup").equals(null)) {
                                            workFlow.setUserGroup("0");
                                        } else {
                                            // Keeps the text between the first "[" and the last
                                            // "]". For example "[3,7]" becomes "3,7". The value
                                            // needs a closing bracket, because substring with an
                                            // end index of -1 throws
                                            // StringIndexOutOfBoundsException, which is outside
                                            // the JSONException catch.
                                            String stringValue = mainObject_For_Activity.getString("ID_PI_UserGroup");
                                            int startIndex = stringValue.indexOf("[");
                                            int endIndex = stringValue.lastIndexOf("]");
                                            workFlow.setUserGroup(stringValue.substring(startIndex + 1, endIndex));
                                        }

                                        // The hdn_TaskNotRequired value goes straight into
                                        // setTaskRequired. When the key is absent or null the
                                        // setter is not called and the WorkFlow keeps its default.
                                        if (mainObject_For_Activity.has("hdn_TaskNotRequired") && !mainObject_For_Activity.get("hdn_TaskNotRequired").equals(null)) {
                                            workFlow.setTaskRequired(mainObject_For_Activity.getBoolean("hdn_TaskNotRequired"));
                                        }

                                        // A missing IsAllowMultipleUsers key and a JSON null both
                                        // mean false.
                                        if (mainObject_For_Activity.has("IsAllowMultipleUsers")) {
                                            if (mainObject_For_Activity.get("IsAllowMultipleUsers").equals(null)) {
                                                workFlow.setAllowMultipleUsers(false);
                                            } else {
                                                boolean isAllowMultipleUsers = mainObject_For_Activity.getBoolean("IsAllowMultipleUsers");
                                                workFlow.setAllowMultipleUsers(isAllowMultipleUsers);
                                            }
                                        } else {
                                            workFlow.setAllowMultipleUsers(false);
                                        }

                                        // Accept and reject labels are read from the definition
                                        // object, not from the activity, so every activity in the
                                        // definition gets the same labels.
                                        if (wfObject1.has("hdn_AcceptLabelDescription") && !wfObject1.get("hdn_AcceptLabelDescription").equals(null)) {
                                            workFlow.setAcceptLabelDescription(wfObject1.getString("hdn_AcceptLabelDescription"));
                                        }

                                        if (wfObject1.has("hdn_RejectLabelDescription") && !wfObject1.get("hdn_RejectLabelDescription").equals(null)) {
                                            workFlow.setRejectLabelDescription(wfObject1.getString("hdn_RejectLabelDescription"));
                                        }

                                        workFlow.setReInspectionRequired(mainObject_For_Activity.getBoolean("ReInspectionRequired"));
                                        inspectionSqlAdapter.saveWorkFlowActivities(workFlow);
                                        wflist.add(workFlow);
                                    }
                                }
                                // Reached only when the whole response parsed. A JSONException
                                // shows a toast and makes no callback.
                                inspectionServiceCommunicator.onWorkFlowRetrieved(wflist);
                            } catch (JSONException e) {
                                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMessage = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                        Toast.makeText(context, (errorMessage.isEmpty() ? context.getString(R.string.msg_ErrorWebService) : errorMessage) + error, Toast.LENGTH_SHORT).show();
                        // A server or network error delivers an empty list. The no-connection
                        // branch below delivers null instead, so callers must handle both.
                        ArrayList<WorkFlow> wflist = new ArrayList<WorkFlow>();
                        inspectionServiceCommunicator.onWorkFlowRetrieved(wflist);
                    }
                }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", preferences.getString("Token", ""));
                return params;
            }
        };

        // The attempts get 100 s, 200 s and 400 s under Volley's backoff, so failure can take
        // about 700 s to report.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 2, 1.0f));
        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
            inspectionServiceCommunicator.onWorkFlowRetrieved(null);
        } else {
            requestQueue.add(stringRequest);
        }
    }

    /**
     * dialog may be null. When it is given, langMsg replaces the dialog text only if it is
     * non-empty, and it must not be null.
     */
    public void getWorkFlowExecution(long clientId, long verticalId, long languageId, long projectId,
                                     long userId, int pageSize, int pageIndex, int recordCount,
                                     boolean isbutttonActiveOrDeactive, ProgressDialog dialog,
                                     String langMsg, final Inspection inspection,
                                     final InspectionWebServiceCommunicator inspectionServiceCommunicator) {
        if (dialog != null) {
            if (!langMsg.isEmpty()) {
                dialog.setMessage(langMsg);
            }
            dialog.show();
        }
        this.inspectionCommunicator = inspectionServiceCommunicator;
        // Unlike the other calls, this always reloads the URL from preferences before rewriting
        // it.
        ServiceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // Matches without slashes. "ProInspectorJsonV1.svc" does not contain this text, so a
        // second pass changes nothing.
        ServiceURL = ServiceURL.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ServiceURL).append("GetInspectionDetails").append("?clientId=").append(clientId)
                .append("&languageId=").append(languageId).append("&verticalId=").append(verticalId)
                .append("&userId=").append(userId).append("&projectID=").append(projectId)
                .append("&pageSize=").append(pageSize).append("&pageIndex=").append(pageIndex)
                .append("&recordCount=").append(recordCount);
        String URL = urlBuilder.toString();
        Log.i("URL check", URL);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new InspectionWebServices$114(projectId, inspectionServiceCommunicator, dialog),
                new InspectionWebServices$115(dialog, inspectionServiceCommunicator)) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", preferences.getString("Token", ""));

                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));

        // Offline, the dialog is closed and the caller gets an empty list plus a no-internet
        // toast, so its success path still runs.
        if (!BaseFunction.checkNetworkConnection(context)) {
            if (dialog != null) {
                dialog.cancel();
            }
            inspectionServiceCommunicator.onInspectionDetailSuccess(new ArrayList<>());
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        } else {
            requestQueue.add(stringRequest);
        }
    }



    /**
     * Local config items for configId are deleted before the download begins. The dialog message
     * is looked up only when a dialog is given, with the bundled string used when no translation
     * exists.
     */
    public void get_Checklist(final String configId, final String entityId, final String message, int userId,
                              int phaseId, String filterValue,
                              final int startIndex, final int endIndex,
                              final ProgressDialog dialog,
                              final InspectionWebServiceCommunicator inspectionWebServiceCommunicator) {
        inspectionSqlAdapter.deleteChecklistConfigListItem(configId);
        if (dialog != null) {
            String downloadChecklistMsg = BaseFunction.translateMessages(context, "SC019_msg_DownloadingChecklist");
            String messageView = downloadChecklistMsg.isEmpty() ? context.getResources().getString(R.string.msg_DownloadingChecklist) : downloadChecklistMsg;
            // The download is always started with isActiveOrDeactive true.
            onLoopChecklistOffline(userId, phaseId, filterValue, configId, entityId, messageView,
                    dialog, true, inspectionWebServiceCommunicator);
        } else {
            onLoopChecklistOffline(userId, phaseId, filterValue, configId, entityId,
                    "", dialog, true, inspectionWebServiceCommunicator);
        }
    }

    /**
     * Uses the progressDialog field, which must be set before this is called.
     */
    public void insertReviewAll(final long userId, final long reviewAllActivityId,
                                final long activityId, String message, final InspectinReviewAllCommunicator inspectinReviewAllCommunicator) {


        progressDialog.setMessage(message);
        progressDialog.show();


        if (ServiceURL.isEmpty()) {
            ServiceURL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }

        ServiceURL = ServiceURL.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        String URL = ServiceURL + "InsertReviewAll";
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("ReviewAllActivityID", reviewAllActivityId);
            jsonParam.put("UserID", userId);
            jsonParam.put("ActivityID", activityId);
        } catch (JSONException e) {

        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonParam,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // The dialog is cancelled only for a non-null response.
                        if (jsonObject != null) {
                            try {
                                progressDialog.cancel();
                                // On success the new review-all id is passed on. Otherwise the
                                // server's Message is shown and the caller gets no callback.
                                if (jsonObject.has("InsertReviewAllResult")) {
                                    long result = jsonObject.getLong("InsertReviewAllResult");
                                    inspectinReviewAllCommunicator.onInsertedReviewAll(result);

                                } else {
                                    String msg = jsonObject.getString("Message");
                                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.cancel();
                        com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper.showVolleyErrorToast(error, context, 1);
                    }
                }
        ) {

            @Override
            public String getBodyContentType() {
                return "application/json";
            }


            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", preferences.getString("Token", ""));

                return params;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 2, 1.0f));
        // Offline, the request is not queued and the communicator is not called.
        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
        } else {
            requestQueue.add(jsonObjectRequest);
        }
    }



    /**
     * Hands every argument to getCheckListRequestOffline, along with a listener built from the
     * same values.
     */
    public void onLoopChecklistOffline(final int userId, final int phaseId, final String filterValue,
                                       final String checklistId, final String inspectionId,
                                       final  String message, final ProgressDialog dialog,
                                       final boolean isActiveOrDeactive,
                                       final InspectionWebServiceCommunicator inspectionWebServiceCommunicator) {
        getCheckListRequestOffline(userId, phaseId, filterValue, checklistId, inspectionId, message, dialog, inspectionWebServiceCommunicator,
                new InspectionWebServices$99(this, userId, filterValue, checklistId, inspectionId, message, dialog, isActiveOrDeactive, inspectionWebServiceCommunicator));
    }
    //endregion Variables

    public interface SaveUnScheduleInspectionCommunicator {

        /**
         * Call Back once UnScheduled Inspection Successfully completed
         *
         * @param isSaved True, UnScheduled Inspection saved successfully.
         */
        void onSaveInspectionSuccess(boolean isSaved);
    }

    /**
     * Downloads formula details one after another until all of them are received
     */
    public void onLoopFormulaList(int configurationId, int position, int totalCount, int checklistId,
                                  List<FormulaHeader> formulaHeaders, ProgressDialog dialog,
                                  InspectionCheckListCommunicator communicator) {
        // Each round passes on the list gathered so far and the position to resume from. The size
        // of that list decides when the loop stops.
        getChecklistFormulaDetails(configurationId, position, totalCount, formulaHeaders, dialog,
                new InspectionCheckListCommunicator() {
            @Override
            public void onDownloadedFormulaConfigurationReturned(List<FormulaHeader> result, int resultCount,
                                                                 int lastPosition) {
                // The loop finishes once the list holds as many entries as the server reported.
                // Otherwise the next request starts after lastPosition. For example, with
                // resultCount 5 and 3 entries after position 2, the next call asks from position
                // 3.
                if (result.size() < resultCount) {
                    //Request the next formula
                    InspectionWebServices.this.onLoopFormulaList(configurationId, lastPosition + 1, totalCount,
                            checklistId, result, dialog, communicator);
                } else {
                    // Completion is signalled with a null configuration list and the checklistId
                    // given to the first call.
                    communicator.onChecklistConfigurationListReturned(null, checklistId);
                }
            }

            // This loop uses only the formula callback; the others are left empty.
            @Override
            public void onCheckListCount(List<Levels> level, List<ChecklistConfiguration> checkListResultObject,
                                         int resultCount, int checklistCount, int checklistId) {}

            @Override
            public void onChecklistConfigurationListReturned(List<ChecklistConfiguration> checkListResultObject,
                                                             int checkListId) {}

            @Override
            public void onDownloadedChecklistConfigurationReturned(List<ChecklistConfiguration> result,
                                                                   int resultCount, int checklistId) {}

            @Override
            public void onGetChecklistSyncValueReturned(String checkListSyncValue) {}
        });
    }

    /***
     * Clears the stored Contacts and Users of the inspection and downloads them again
     *  @param inspectionId  Active Inspection Id
     * @param userId Current userID
     * @param isContentChecked Passed on to the Contact and User requests
     * @param inspectionCommunicator Communicator instance for Get Contact
     */
    public void saveContacts(long inspectionId, long userId, boolean isContentChecked,
                      InspectionWebServiceCommunicator inspectionCommunicator) {
        // Stored contacts and users are removed before both downloads are requested. The two
        // requests are issued back to back, not one after the other completes.
        inspectionSqlAdapter.deleteContactAndUsers(inspectionId);
        getEntityContactsList(inspectionId, "EN", isContentChecked, inspectionCommunicator);
        getEntityUsersList(inspectionId, userId, isContentChecked, inspectionCommunicator);
    }

    /***
     * Save Equipment of the execution to the Web service
     *  @param checklistExecutionId  Checklist execution Id
     * @param equipmentList Equipment to save
     * @param equipmentCommunicator Equipment communicator instance
     */
    public void saveExecutionInspectionEquipment(final long checklistExecutionId,
                                                 JSONArray equipmentList,
                                                 final InspectionEquipmentCommunicator equipmentCommunicator) {
        this.equipmentCommunicator = equipmentCommunicator;

        // A translated message is preferred, then the bundled string. The dialog is shown only if
        // one of them is non-empty.
        String progressMessage = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (progressMessage.isEmpty()) {
            progressMessage = context.getResources().getString(R.string.SC010_lbl_Loading);
        }

        if (!progressMessage.isEmpty()) {
            progressDialog.setMessage(progressMessage);
            progressDialog.show();
        }


        //If there is no Web service URL then its initialize from Shared Preference.
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // serviceUrl is a shared field and this rewrite is kept. Every later request on this
        // instance starts from the rewritten base, so each method switches the base to the
        // endpoint it needs instead of relying on the previous state. This one removes the V1
        // suffix.
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        //Service Method
        String url = serviceUrl + "SaveExecutionInspectionEquipment";
        Log.i("SaveEquipment URL", url);

        //Service object parameters
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MainActivity.ACTIVE_USER_ID);
            object.put("executionId", checklistExecutionId);
            object.put("equipmenets", equipmentList);
        } catch (Exception e) {
            //The request is sent with the parameters added so far
        }
        Log.i("URL", String.valueOf(object));
        //Request Start
        JsonObjectRequest saveExecutionEquipment = new JsonObjectRequest(Request.Method.POST, url, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.cancel();
                try {
                    if (response.has("SaveExecutionInspectionEquipmentResult")) {
                        // The callback is read from the field, not from the parameter. If another
                        // save replaces equipmentCommunicator before this response arrives, the
                        // result goes to the newer communicator.
                        InspectionWebServices.this.equipmentCommunicator.onSaveExecutionInspectionEquipment(response.getBoolean("SaveExecutionInspectionEquipmentResult"));
                    } else {
                        // Without the result key, a Description is only shown as a toast and the
                        // communicator is not called. False is reported only when neither key is
                        // present.
                        progressDialog.cancel();
                        if (response.has("Description")) {
                            Toast toast = Toast.makeText(context, response.getString("Description"), Toast.LENGTH_LONG);
                            toast.show();
                        } else {
                            InspectionWebServices.this.equipmentCommunicator.onSaveExecutionInspectionEquipment(false);
                        }
                    }
                } catch (JSONException e) {
                    progressDialog.cancel();
                    InspectionWebServices.this.equipmentCommunicator.onSaveExecutionInspectionEquipment(false);
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator)
                            + "   " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                InspectionWebServices.this.equipmentCommunicator.onSaveExecutionInspectionEquipment(false);
                String message  = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                CompleteScreenHelper.showErrorToast(
                        message.isEmpty() ? context.getString(R.string.msg_ErrorWebService) :message,
                        error,context, 0);
             }

        }) {
            // Replaces Volley's JSON content type, which carries a charset parameter, with plain
            // application/json.
            public String getBodyContentType() {
                return "application/json";
            }

            public java.util.Map<String, String> getHeaders() {
                java.util.Map<String, String> headers = new HashMap<>();
                // The stored token is sent as the whole Authorization value. With no stored token,
                // the header is sent empty.
                String token = preferences.getString("Token", "");
                headers.put("Authorization", token);
                return headers;
            }
        };
        //Adding time out request
        saveExecutionEquipment.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is built first but queued only when a network connection is available. When
        // offline, the communicator is not called.
        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
            return;
        }
        // Once queued, each attempt waits up to 80 s and Volley retries twice. With the default
        // backoff multiplier of 1, the timeout doubles on each retry, so one call can take 80 +
        // 160 + 320 = 560 s before the error listener runs. Every retry resends the same POST
        // body.
        requestQueue.add(saveExecutionEquipment);
    }


    /**
     * Save Sub Inspection for the inspection
     */
    public void saveSubInspection(long agenda, long activityId, String description,
                           long subAgendamentorId, String startDateTime, String longitudeX,
                           String latitudeY, String pinNumber,
                           final SubInspectionCommunicator subInspectionCommunicator) {
        this.inspectionCommunicator = inspectionCommunicator;
        if (serviceUrl.isEmpty()) {
            //Get Service Url from SharedPreference
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // Switches the shared base to the V1 endpoint. The change stays on serviceUrl, so a later
        // call that needs the non-V1 endpoint must switch it back, as
        // saveExecutionInspectionEquipment does.
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        //Save Sub Inspection URL
        String url = serviceUrl + "SaveSubAgendamentor";

        //Save Sub Inspection Object
        JSONObject object = new JSONObject();
        try {
            object.put("clientId", MainActivity.ENTERPRISE_ID);
            object.put("parentAgendamentorId", agenda);
            object.put("activityID", activityId);
            object.put("userID", MainActivity.ACTIVE_USER_ID);
            object.put("description", description);
            object.put("AgendamentorId", subAgendamentorId);
            object.put("Longitude_X", longitudeX);
            object.put("Lattitude_Y", latitudeY);
            object.put("PinColorCode", pinNumber);
        } catch (JSONException e) {
            //The request is sent with the parameters added so far
        }
        Log.d("SaveSubAgendamentor", "Object : :" + object);
        Log.d("SaveSubAgendamentor", "URL ::" + url);

        //Save Sub Inspection Request
        JsonObjectRequest saveSubInspection = new JsonObjectRequest(Request.Method.POST, url, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject jObj = new JSONObject(response.toString());
                    // An ErrorCode means the save failed: the server Message is toasted and the
                    // communicator is not called. A response with neither ErrorCode nor
                    // SavesubAgendamentorResult throws and ends in the catch, also without a
                    // callback.
                    if (jObj.has("ErrorCode")) {
                        progressDialog.cancel();
                        Toast.makeText(context, jObj.get("Message").toString(), Toast.LENGTH_LONG).show();
                    } else {
                        //Get Save Sub Inspection Result
                        String saveSubInspection = jObj.getString("SavesubAgendamentorResult");
                        //Save Sub Inspection Communicator
                        subInspectionCommunicator.onSubInspectionSave(saveSubInspection);
                    }
                } catch (JSONException jsonException) {
                    progressDialog.cancel();
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator)
                            + "   " + jsonException.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                String message  = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                CompleteScreenHelper.showErrorToast(
                        message.isEmpty() ? context.getString(R.string.msg_ErrorWebService) :message,
                        error,context, 0);
            }
        }) {
            public String getBodyContentType() {
                return "application/json";
            }

            public java.util.Map<String, String> getHeaders() {
                java.util.Map<String, String> headers = new HashMap<>();
                String token = preferences.getString("Token", "");
                headers.put("Authorization", token);
                return headers;
            }
        };
        //Adding time out request
        saveSubInspection.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
            return;
        }
        requestQueue.add(saveSubInspection);
    }


    /**
     * Sub Agenda MenthorStatus
     */
    public void subAgendaMentorStatus(long agenda, long activityId,
                               long subAgendaId, final SubInspectionCommunicator subInspectionCommunicator) {
        this.inspectionCommunicator = inspectionCommunicator;
        if (serviceUrl.isEmpty()) {
            //Get Service Url from SharedPreference
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        //Update Sub Agendamentor Status URL
        String url = serviceUrl + "UpdateSubAgendamentorStatus";

        //Update Sub Agendamentor Status Object
        JSONObject object = new JSONObject();
        try {
            object.put("agendamentorId", subAgendaId);
            object.put("clientId", MainActivity.ENTERPRISE_ID);
            object.put("VerticalId", MainActivity.VERTICAL_ID);
            object.put("LanguageId", MainActivity.LANGUAGE_ID);
            object.put("ErrorMessage", "");
            // Sent as 0 with an empty ErrorMessage. The executed flag is read back from the
            // response.
            object.put("IsChecklistExecuted", 0);
        } catch (JSONException e) {
            //The request is sent with the parameters added so far
        }

        //Sub Agenda MentorStatus
        JsonObjectRequest subAgenda = new JsonObjectRequest(Request.Method.POST, url, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject jObj = new JSONObject(response.toString());
                    // When the flag is absent, the server Message is toasted before false is
                    // reported. If Message is missing too, get throws and the catch runs without
                    // calling the communicator.
                    if (jObj.has("IsChecklistExecuted")) {
                        subInspectionCommunicator.onSubInspectionRetrieved(null, 0,
                                jObj.getBoolean("IsChecklistExecuted"), "");
                    } else {
                        progressDialog.cancel();
                        //Service Error Message
                        Toast.makeText(context, jObj.get("Message").toString(), Toast.LENGTH_LONG).show();
                        subInspectionCommunicator.onSubInspectionRetrieved(null, 0, false, "");
                    }
                } catch (JSONException jsonException) {
                    progressDialog.cancel();
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator)
                            + "   " + jsonException.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                String message  = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                CompleteScreenHelper.showErrorToast(
                        message.isEmpty() ? context.getString(R.string.msg_ErrorWebService) :message,
                        error,context, 0);
            }
        }) {
            public String getBodyContentType() {
                return "application/json";
            }

            public java.util.Map<String, String> getHeaders() {
                java.util.Map<String, String> headers = new HashMap<>();
                String token = preferences.getString("Token", "");
                headers.put("Authorization", token);
                return headers;
            }
        };
        //Adding time out request
        subAgenda.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
            return;
        }

        requestQueue.add(subAgenda);
    }


    /**
     * @param clientId           ClientId
     * @param verticalId         VerticalId
     * @param languageId         Current LanguageID
     * @param userId             User id
     * @param scheduleId         ScheduleId
     * @param scheduleDate       Schedule Date
     * @param startTime          Start Time
     * @param progressMsg        ProgressMsg to display
     * @param subInspectableCommunicator Communicator for the save result call back
     */
    public void saveUnScheduleInspection(int clientId, int verticalId, int languageId,
                                  int userId, String scheduleId, String scheduleDate,
                                  String startTime, String progressMsg,
                                  final SaveUnScheduleInspectionCommunicator subInspectableCommunicator) {
        progressDialog.setMessage(progressMsg);
        progressDialog.show();
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        //Save UnSchedule Inspection URL
        String url = serviceUrl + "SaveUnScheduleInspection";
        final JSONObject object = new JSONObject();
        try {
            object.put("ClientId", clientId);
            object.put("VerticalId", verticalId);
            object.put("LanguageId", languageId);
            object.put("UserId", userId);
            JSONObject scheduleObj = new JSONObject();
            scheduleObj.put("ScheduleId", scheduleId);
            // TechnicoId is filled with the same userId that is sent as UserId.
            scheduleObj.put("TechnicoId", userId);
            Date schedule;
            // An empty or unparseable date falls back to the current time instead of failing the
            // save.
            if (!scheduleDate.equals("")) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                // The incoming text carries no zone marker, so it is read as UTC.
                // SimpleDateFormat.parse stops after the pattern, so trailing text such as
                // fractional seconds does not cause a failure.
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    schedule = formatter.parse(scheduleDate);
                } catch (ParseException e) {
                    schedule = new Date();
                }
            } else {
                schedule = new Date();
            }
            //Schedule Date
            scheduleObj.put("ScheduleDate", "/Date(" + schedule.getTime() + ")/");
            Date scheduleTime;
            if (!startTime.equals("")) {
                //ServiceDate contains date & time
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    scheduleTime = formatter.parse(startTime);
                } catch (ParseException e) {
                    scheduleTime = new Date();
                }
            } else {
                scheduleTime = new Date();
            }
            //Schedule time
            SimpleDateFormat timeformatter = new SimpleDateFormat("HH:mm");
            // No time zone is set on this formatter, so HH:mm uses the device's default zone while
            // startTime was read as UTC. On a device at UTC+2, an input hour of 08:00 is sent as
            // "10:00".
            scheduleObj.put("StartTime", timeformatter.format(scheduleTime));
            object.put("scheduleData", scheduleObj);
        } catch (Exception e) {
            // Any failure while building the body, including a null scheduleDate or startTime,
            // closes the dialog and returns without sending.
            progressDialog.cancel();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }

        JsonObjectRequest saveUnScheduleInspectionList = new JsonObjectRequest(Request.Method.POST, url,
                object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.cancel();
                try {
                    // A null response, or one without the result key, counts as not saved. The
                    // server Message is toasted only when it is a non-blank string other than the
                    // literal "null".
                    if (response == null || !response.has("SaveUnScheduleInspectionResult")) {
                        if (response != null && response.has("Message") && !response.isNull("Message")) {
                            String msg = response.getString("Message");
                            if (!msg.equalsIgnoreCase("null") && !msg.trim().isEmpty()) {
                                Toast.makeText(context, msg,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        subInspectableCommunicator.onSaveInspectionSuccess(false);
                    } else {
                        subInspectableCommunicator.onSaveInspectionSuccess(response.getBoolean("SaveUnScheduleInspectionResult"));
                    }
                } catch (JSONException jsonException) {
                    progressDialog.cancel();
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   "
                            + (jsonException.getMessage() != null ? jsonException.getMessage() : ""), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
              String  message = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                CompleteScreenHelper.showErrorToast(message.isEmpty() ? context.getString(R.string.msg_ErrorWebService) : message,error,context,Toast.LENGTH_SHORT);
            }
        }) {
            public String getBodyContentType() {
                return "application/json";
            }

            public java.util.Map<String, String> getHeaders() {
                java.util.Map<String, String> headers = new HashMap<>();
                String token = preferences.getString("Token", "");
                headers.put("Authorization", token);
                return headers;
            }
        };
        //Adding time out request
        saveUnScheduleInspectionList.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
            return;
        }
        requestQueue.add(saveUnScheduleInspectionList);
    }


    /**
     * @param executionId     Project id of the inspection
     * @param approveRejectTxt Description entered by user
     * @param inspectionStatus Inspection Status of this current Inspection
     * @param rescheduleDate   Reschedule date in dd/MM/yyyy, may be null
     * @param progressMsg      ProgressMsg to display
     * @param inspectionCommunicator Communicator for the approval call back
     */
    public void scheduleApproval(long executionId, String approveRejectTxt, String inspectionStatus,
                          String rescheduleDate, String progressMsg,final CancelInspectionCommunicator inspectionCommunicator) {
        progressDialog.setMessage(progressMsg);
        progressDialog.show();
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        //Cancel or approved or rejected inspection URL
        String url =serviceUrl+"ScheduleApprovalAudit";
        final JSONObject object = new JSONObject();
        Log.i("URL Check",url);
        try {
            object.put("projectId", executionId);
            object.put("userId", MainActivity.ACTIVE_USER_ID);
            object.put("clientID", MainActivity.ENTERPRISE_ID);
            object.put("observation", approveRejectTxt);
            object.put("status", inspectionStatus);

            try {
                // A null date is put as null, which makes JSONObject drop the key. The body then
                // has no RescheduleDate entry at all.
                if(rescheduleDate != null) {
                    // Parsed in the device's default time zone. Text that is not dd/MM/yyyy lands
                    // in the inner catch, so the toast is shown and the request is still sent
                    // without RescheduleDate.
                    Date date = new SimpleDateFormat("dd/MM/yyyy").parse(rescheduleDate);
                    // The server receives dates as "/Date(milliseconds)/", the JSON date form used
                    // by WCF services. The milliseconds count from the epoch, so the zone used for
                    // parsing is already applied.
                    object.put("RescheduleDate", "/Date(" + date.getTime() + ")/");
                }else{
                    object.put("RescheduleDate",rescheduleDate);
                }

            }catch (Exception e){
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }


        JsonObjectRequest scheduleApprovalJsonObject = new JsonObjectRequest(Request.Method.POST, url,
                object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.cancel();
                try {
                    if (response.has("ScheduleApprovalAuditResult")) {
                        JSONObject jsonResponse = response.getJSONObject("ScheduleApprovalAuditResult");
                        if (jsonResponse.has("IsErrorOccured") && jsonResponse.getBoolean("IsErrorOccured")) {
                            Toast.makeText(context, jsonResponse.get("ErrorMessage").toString(), Toast.LENGTH_LONG).show();
                            inspectionCommunicator.onApprovedRejectedInspection(false);
                        } else {
                            boolean isTrue = false;
                            if (jsonResponse.has("IsReturnStatus")) {
                                isTrue = jsonResponse.getBoolean("IsReturnStatus");
                            }
                            // ErrorMessage is toasted on the success path as well, and it must be
                            // present. If the key is missing, get throws and the catch reports
                            // false even when IsReturnStatus was true.
                            Toast.makeText(context, jsonResponse.get("ErrorMessage").toString(), Toast.LENGTH_LONG).show();
                            inspectionCommunicator.onApprovedRejectedInspection(isTrue);
                        }
                    }else{
                        inspectionCommunicator.onApprovedRejectedInspection(false);
                    }
                } catch (JSONException jsonException) {
                    progressDialog.cancel();
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator)
                            + "   " + jsonException.getMessage(), Toast.LENGTH_LONG).show();
                    inspectionCommunicator.onApprovedRejectedInspection(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();

                ExecutionScreenHelper.showVolleyErrorToast(error,context,1);
                inspectionCommunicator.onApprovedRejectedInspection(false);

            }
        }) {
            public String getBodyContentType() {
                return "application/json";
            }

            public java.util.Map<String, String> getHeaders() {
                java.util.Map<String, String> headers = new HashMap<>();
                String token = preferences.getString("Token", "");
                headers.put("Authorization", token);
                return headers;
            }
        };
        //Adding time out request
        scheduleApprovalJsonObject.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Only this method also reports false to its communicator when offline. The other methods
        // return without calling theirs.
        if (!BaseFunction.checkNetworkConnection(context)) {
            InspectionHelper.dismissAndShowNoInternetToast(progressDialog, context, context, Toast.LENGTH_LONG);
            inspectionCommunicator.onApprovedRejectedInspection(false);
            return;
        }
        requestQueue.add(scheduleApprovalJsonObject);
    }


    public void updateOfflineInspectionStatus(final long currentUserId,
                                              final long scheduleId, final int status, String progress,
                                              final SubInspectionCommunicator subInspectionCommunicator) {

        this.subInspectionCommunicator = subInspectionCommunicator;
        // An empty progress string runs the call without showing the dialog. The callbacks still
        // cancel it.
        if (!progress.equals("")) {
            progressDialog.setMessage(progress);
            progressDialog.show();
        }
        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // This rewrites the serviceUrl field itself, not a copy. Later calls on this instance also
        // use the rewritten endpoint.
        serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        StringBuilder builder = new StringBuilder();
        builder.append(serviceUrl);
        builder.append("UpdateofflineInspectionStatus?userId=");
        builder.append(currentUserId);
        builder.append("&scheduleId=");
        builder.append(scheduleId);
        builder.append("&isDownloaded=");
        builder.append(status);
        String Url = builder.toString();


        Log.i("URL check Schedule", Url);

        //building the request
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, Url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject object = new JSONObject(response);
                            String subInspectionList = object.getString("UpdateofflineInspectionStatusResult");
                            Log.i("Response", String.valueOf(response));
                            progressDialog.cancel();
                            // The raw "UpdateofflineInspectionStatusResult" value is passed on. An
                            // empty string means a parse error, a network error or no connection.
                            subInspectionCommunicator.onSubInspectionSave(subInspectionList);
                        } catch (JSONException e) {
                            progressDialog.cancel();
                            Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();
                            subInspectionCommunicator.onSubInspectionSave("");
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                subInspectionCommunicator.onSubInspectionSave("");            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders()
            {

                Map<String, String> params = new HashMap<String, String>();
                // The stored "Token" value is sent as the whole Authorization header. It is an
                // empty string when nothing is stored.
                params.put("Authorization", preferences.getString("Token", ""));
                return params;
            }
        }; //creating session request


        //Adding request to request queue
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is built before the connectivity check. When offline it is never queued, and
        // the caller still gets "" so it does not wait forever.
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            subInspectionCommunicator.onSubInspectionSave("");            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        } else {
            requestQueue.add(jsonObjectRequest);
        }
    }

    /**
     * Fills each ActivityUsers image in place and returns the same list. usersImageMap acts as a
     * cache across calls, so each employee image is downloaded at most once.
     */
    public List<Phase> updateUserImage(List<Phase> phaseList, Map<Integer, String> usersImageMap) {
        for (Phase phase : phaseList) {
            for (Activity activity : phase.getActivities()) {
                for (ActivityUsers activityUsers : activity.getActivityUsers()) {
                    // Employee ids are narrowed to int for the map key. Ids outside the int range
                    // would wrap.
                    int userId = (int) activityUsers.getEmployeeId();
                    if (!usersImageMap.containsKey(userId)) {
                        String userImageEncoded = BaseFunction.downloadImageAndEncodeToBase64(BaseFunction.getUserImageUrl(context, userId));
                        // A failed download is cached as "" so the same user is not fetched again
                        // in this pass.
                        if (userImageEncoded != null)
                            usersImageMap.put(userId, userImageEncoded);
                        else
                            usersImageMap.put(userId, "");
                    }
                    activityUsers.setUserImageBase64(usersImageMap.get(userId));
                }
            }
        }
        return phaseList;
    }


    public void updateInspection(long projectId, long newResponsibleEmpId, String startDate, List<Integer> changeResponsible,
                                    InspectionWebServiceCommunicator inspectionWebServiceCommunicator) {

        String progressMsg = BaseFunction.translateMessages(context, "msg_UpdatingInspection");
        if (progressMsg.isEmpty())
            progressMsg = context.getResources().getString(R.string.msg_UpdatingInspection);
        progressDialog.setMessage(progressMsg);
        progressDialog.show();

        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        StringBuilder builder = new StringBuilder();
        builder.append(serviceUrl);
        builder.append("SaveUserActivity");
        String Url = builder.toString();


        JSONObject a = new JSONObject();
        try {
            a.put("ID", String.valueOf(projectId));
            /* employe change */
            if (changeResponsible != null && changeResponsible.size() > 0) {
                String employeeId = null;
                for (int i = 0; i < changeResponsible.size(); i++) {
                    if (i == 0) {
                        employeeId = String.valueOf(changeResponsible.get(i));
                    } else {
                        employeeId = employeeId + "," + String.valueOf(changeResponsible.get(i));
                    }
                }
                a.put("EmployeeId_CH_tblEmployeeBasics", changeResponsible.get(0));
                a.put("EmployeeId", employeeId);
            } else {
                a.put("EmployeeId_CH_tblEmployeeBasics", String.valueOf(newResponsibleEmpId));
            }

            /* employe change end */
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date date = null;
            try {
                // startDate must be "dd/MM/yyyy". It is parsed as local midnight.
                date = sdf.parse(startDate);
            } catch (ParseException e) {
            }
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            // Adding the zone offset turns local midnight into UTC midnight of the same day. In
            // UTC+5:30, local midnight is 18:30 UTC the day before; adding 19,800,000 ms gives
            // 00:00 UTC of the entered day.
            date = new Date(date.getTime() + TimeZone.getDefault().getOffset(date.getTime()));
            // Sent in the "/Date(milliseconds)/" JSON date form.
            a.put("StartDate", "/Date(" + date.getTime() + ")/");
            a.put("ModifiedUserId", String.valueOf(MainActivity.ACTIVE_USER_ID));

        } catch (JSONException j) {
        }

        final JSONObject jsonBodyObj = new JSONObject();
        try {
            jsonBodyObj.put("activityDetails", a);
        } catch (JSONException e) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.cancel();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Url, jsonBodyObj, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.i("Update Inspection", response.toString());
                try {
                    // "Message" is optional. When it is absent, or the callback path throws, the
                    // communicator gets null.
                    if (response.has("Message")) {
                        String message = response.getString("Message");
                        inspectionWebServiceCommunicator.onCreateInspectionSucess(message);
                    }
                    else {
                        inspectionWebServiceCommunicator.onCreateInspectionSucess(null);
                    }
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.cancel();
                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.cancel();
                    Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                    inspectionWebServiceCommunicator.onCreateInspectionSucess(null);
                }
                // Cancelling again is harmless because of the isShowing guard. It ensures the
                // dialog is closed whatever path ran above.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.cancel();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.cancel();
                // On a network error the communicator is not called; only a toast is shown.
                InspectionStatusHelper.showVolleyError(error, context, Toast.LENGTH_LONG);
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders()
            {

                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", preferences.getString("Token", ""));
                return params;
            }
        };
        // 80 s timeout with 2 retries. Volley grows the timeout each retry using the backoff
        // multiplier, so with the default of 1 the attempts wait 80 s, 160 s and 320 s. A
        // timed-out POST can therefore reach the server up to three times.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // When offline, only the dialog and a toast react. The communicator is not notified.
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        } else
            requestQueue.add(jsonObjectRequest);
    }


    public void validNewScheduleCreation(long pScheduleId, String progressMessage, int isReInspection, ReInspectionCommunicator communicator) {

        if (!progressMessage.equals("")) {
            progressDialog.setMessage(progressMessage);
            progressDialog.show();
        }
        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // Same endpoint rewrite as the offline status call; it also changes the field for later
        // calls.
        serviceUrl=serviceUrl.replace("ProInspectorJsonV1.svc", "ProInspectorJson.svc");
        StringBuilder builder = new StringBuilder();
        builder.append(serviceUrl);
        builder.append("ValidNewScheduleCreation?pScheduleId=");
        builder.append(pScheduleId);
        builder.append("&clientId=");
        builder.append(MainActivity.ENTERPRISE_ID);
        builder.append("&languageId=");
        builder.append(MainActivity.LANGUAGE_ID);
        builder.append("&verticalId=");
        builder.append(MainActivity.VERTICAL_ID);
        // messageAlert and messageConfirm go out empty. The server fills them in its response.
        builder.append("&messageAlert=&messageConfirm=&IsReInspection=");
        builder.append(isReInspection);
        String Url = builder.toString();


        Log.i("URL check Schedule", Url);

        //building the request
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, Url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        boolean isValidNewSchedule = false;
                        String msgConfirm = "", msgAlert = "";
                        try {
                            JSONObject object = new JSONObject(response);
                            // A missing or non-boolean result throws here and is reported as false
                            // by the catch.
                            isValidNewSchedule = object.getBoolean("ValidNewScheduleCreationResult");
                            // org.json returns a JSON null as the string "null". This check keeps
                            // such values out, so messages stay "" rather than "null".
                            if (object.has("messageAlert") && !object.getString("messageAlert").equals("null"))
                                msgAlert = object.getString("messageAlert").trim();
                            if (object.has("messageConfirm") && !object.getString("messageConfirm").equals("null"))
                                msgConfirm = object.getString("messageConfirm").trim();
                            Log.i("Response", String.valueOf(response));
                            progressDialog.cancel();
                            communicator.onValidNewScheduleCreation(isValidNewSchedule, msgAlert, msgConfirm);
                        } catch (JSONException e) {
                            progressDialog.cancel();
                            Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();
                            communicator.onValidNewScheduleCreation(false, msgAlert, msgConfirm);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                communicator.onValidNewScheduleCreation(false, "", "");
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders()
            {

                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", preferences.getString("Token", ""));
                return params;
            }
        }; //creating session request


        //Adding request to request queue
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            // The communicator is always answered, even offline, with false and empty messages.
            communicator.onValidNewScheduleCreation(false, "", "");
            Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
        } else {
            requestQueue.add(jsonObjectRequest);
        }
    }

    // Requests one checklist and, once it is handled, moves on to the next position.
    private void onLoopChecklist(int projectId, int position, String projectName, String filterText, String searchText,
                                 String progressMessage, List<ChecklistConfiguration> checklistList, ProgressDialog dialog,
                                 InspectionWebServiceCommunicator communicator) {
        // Each next position is requested from the previous one's callback, so checklist requests
        // run one after another rather than at once.
        getCheckListRequest(projectId, position, projectName, filterText, searchText, checklistList, progressMessage, dialog, communicator,
                new InspectionWebServices$26(this, projectId, projectName, filterText, searchText, progressMessage,
                        dialog, communicator, checklistList));
    }

    public void getChecklist(long projectId, String projectName) {
        // Returns silently when offline; no caller is told.
        if (!BaseFunction.checkNetworkConnection(context))
            return;
        GetChecklist getChecklist = new GetChecklist(projectId, projectName);
        getChecklist.execute();
    }


    /**
     * Fetches the details of one inspection and always answers the communicator exactly once. A
     * full parse returns every row. A JSON failure returns the rows parsed so far. A network error
     * returns an empty list.
     */
    public void getInspectionsDetailById(long clientId, long verticalId, long languageId, long userId,
                                         long inspectionID, long bpmActivityId, String progressMessage, final InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionDownloadCommunicator) {

        // A blank message skips the dialog, but progressMessage must not be null. The later cancel
        // calls are harmless on a dialog that was never shown.
        if (!progressMessage.trim().isEmpty()) {
            progressDialog.setMessage(progressMessage);
            progressDialog.show();
        }
        // The base URL is read from preferences only once and then kept in the field for later
        // calls.
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // This rewrites the cached field itself, so later calls also hit the V1 endpoint.
        // Repeating it does nothing, because the V1 name no longer contains the original name.
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");

        final ArrayList<Inspection> pList = new ArrayList<>();

        // Every parameter is numeric, so the query string needs no URL encoding.
        String url = serviceUrl + "GetInspectionDetailsById?clientId=" +
                clientId + "&languageId=" + languageId + "&verticalId=" + verticalId + "&userId=" + userId +
                "&inspectionID=" + inspectionID + "&bpmActivityID=" + bpmActivityId;

        Log.i("URL check", url);

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                Log.i("InsDet Response", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The result field is a string that holds JSON, so it is parsed a second time
                    // as an array.
                    String respo = jsonObject.getString("GetInspectionDetailsByIdResult");

                    JSONArray principleArray = new JSONArray(respo);

                    for (int i = 0; i < principleArray.length(); i++) {

                        JSONObject princObject = principleArray.getJSONObject(i);
                        Inspection inspection = new Inspection();
                        // get throws when the key is absent, so this key is required.
                        // JSONObject.NULL.equals(null) is true, so a JSON null gives 0.
                        if (princObject.get("hdn_BPMDefId").equals(null)) {
                            inspection.setBpmDefId(0);
                        } else {
                            inspection.setBpmDefId(princObject.getLong("hdn_BPMDefId"));
                        }
                        // The activity id comes from the caller's argument, not from the response.
                        inspection.setActivityId(bpmActivityId);
                        inspection.setProjectId(princObject.getLong("hdn_ProjectID"));
                        inspection.setActivityProgress(princObject.getString("hdn_ActivityProgress"));
                        inspection.setActivityStatus(princObject.getString("hdn_ActivityStatus"));
                        // The schedule ID is stored as the inspection ID.
                        inspection.setInspectionID(princObject.getString("hdn_ScheduleID"));
                        if (princObject.has("hdn_ExecutionID")) {
                            // On a JSON null, getString returns the text "null". Null, absent and
                            // empty all become "0".
                            if (princObject.getString("hdn_ExecutionID") != null && !princObject.getString("hdn_ExecutionID").equals("null") && !princObject.getString("hdn_ExecutionID").equals("")) {
                                inspection.setExecutionID(princObject.getString("hdn_ExecutionID"));
                            } else {
                                inspection.setExecutionID("0");
                            }
                        } else {
                            inspection.setExecutionID("0");
                        }
                        inspection.setChecklistID(princObject.getString("hdn_ChecklistID"));
                        inspection.setObjectID(princObject.getString("hdn_ObjectID"));
                        if (princObject.has("hdn_ProductID")) {
                            if (princObject.getString("hdn_ProductID") != null && !princObject.getString("hdn_ProductID").equals("null") && !princObject.getString("hdn_ProductID").equals("")) {
                                // getLong also parses numeric strings, e.g. "42" gives 42.
                                inspection.setProductID(princObject.getLong("hdn_ProductID"));
                            } else {
                                inspection.setProductID(0);
                            }
                        } else {
                            inspection.setProductID(0);
                        }
                        inspection.setInspectionCode(princObject.getString("hdn_ScheduleCode"));
                        inspection.setInspectionScore(princObject.getString("hdn_Score"));
                        inspection.setInspLabel1(princObject.getString("LTE_INSP_Label1"));
                        // Labels 2 to 6 must be present. When one is null, its setter is not
                        // called and the Inspection default stays.
                        if (princObject.get("LTE_INSP_Label2").equals(null)) {
                        } else {
                            inspection.setInspLabel2(princObject.getString("LTE_INSP_Label2"));
                        }
                        if (princObject.get("LTE_INSP_Label3").equals(null)) {
                        } else {
                            inspection.setInspLabel3(princObject.getString("LTE_INSP_Label3"));
                        }
                        if (princObject.get("LTE_INSP_Label4").equals(null)) {
                        } else {
                            inspection.setInspLabel4(princObject.getString("LTE_INSP_Label4"));
                        }
                        if (princObject.get("LTE_INSP_Label5").equals(null)) {
                        } else {
                            inspection.setInspLabel5(princObject.getString("LTE_INSP_Label5"));
                        }
                        if (princObject.get("LTE_INSP_Label6").equals(null)) {
                        } else {
                            inspection.setInspLabel6(princObject.getString("LTE_INSP_Label6"));
                        }
                        if (princObject.get("hdn_StatusID").equals(null)) {
                        } else {
                            inspection.setStatusId(princObject.getString("hdn_StatusID"));
                        }

                        // When the key is absent the latitude is never set. An empty value is
                        // stored as "".
                        if (princObject.has("hdn_Latitude")) {
                            if (princObject.getString("hdn_Latitude") != null) {
                                if (!princObject.getString("hdn_Latitude").equals("")) {
                                    inspection.setLatitude(princObject.getString("hdn_Latitude"));
                                } else {
                                    inspection.setLatitude("");
                                }
                            } else {
                                inspection.setLatitude("");
                            }
                        }

                        if (princObject.has("hdn_Longitude")) {

                            if (princObject.getString("hdn_Longitude") != null) {
                                if (!princObject.getString("hdn_Longitude").equals("")) {
                                    inspection.setLongitude(princObject.getString("hdn_Longitude"));
                                } else {
                                    inspection.setLongitude("");
                                }
                            } else {
                                inspection.setLongitude("");
                            }
                        }

                        if (princObject.has("hdn_Address")) {
                            inspection.setAddress(princObject.getString("hdn_Address"));
                        }
                        // This key is required, and a null value gives user id 0.
                        if (princObject.get("hdn_CreatedUserId").equals(null)) {
                            inspection.setCreateUserId(0);
                        } else {
                            inspection.setCreateUserId(princObject.getLong("hdn_CreatedUserId"));
                        }
                        if (princObject.has("hdn_Technicoid")) {

                            // An absent, null or empty technician id gives 0.
                            if (!princObject.getString("hdn_Technicoid").equals("null") && !princObject.getString("hdn_Technicoid").isEmpty()) {
                                inspection.setTechnicianId(princObject.getLong("hdn_Technicoid"));
                            } else {
                                inspection.setTechnicianId(0);
                            }

                        } else {
                            inspection.setTechnicianId(0);
                        }
                        if (princObject.get("hdn_ActivityStatusID").equals(null)) {
                        } else {
                            inspection.setActivityStatusId(princObject.getLong("hdn_ActivityStatusID"));
                        }
                        // Approval is true only when the value is exactly 1. An absent key leaves
                        // the default.
                        if (princObject.has("hdn_IsApproval")) {
                            if (princObject.getString("hdn_IsApproval").equals("null")) {
                                inspection.setApproval(false);
                            } else {
                                inspection.setApproval(princObject.getInt("hdn_IsApproval") == 1);
                            }
                        }
                        if (princObject.has("hdn_ShowResult")) {

                            // getBoolean accepts true/false or their string forms, and throws on
                            // anything else. That throw aborts the whole parse.
                            inspection.setShowResult(princObject.getBoolean("hdn_ShowResult"));

                        } else {
                            inspection.setShowResult(false);
                        }
                        // A null value gives duration 0. An absent key leaves the default.
                        if (princObject.has("hdn_RSConf")) {

                            if (princObject.getString("hdn_RSConf").equals("null")) {
                                inspection.setDateDuration(0);
                            } else {
                                inspection.setDateDuration(princObject.getInt("hdn_RSConf"));
                            }
                        }

                        if (princObject.has("hdn_ParentWBS")) {

                            if (!princObject.get("hdn_ParentWBS").equals(null)) {
                                inspection.setWbsSelectedParentString(princObject.getString("hdn_ParentWBS"));
                            }
                        }

                        if (princObject.has("hdn_WBSName")) {

                            if (!princObject.get("hdn_WBSName").equals(null)) {
                                inspection.setWbsSelectedString(princObject.getString("hdn_WBSName"));
                            }
                        }


                        if (princObject.has("hdn_StartDate")) {
                            if (princObject.getString("hdn_StartDate").equals("null")) {
                                inspection.setInspectionStartDate("");
                            } else {
                                inspection.setInspectionStartDate(princObject.getString("hdn_StartDate"));
                            }
                        }

                        if (princObject.has("hdn_ShowTimeSummary")) {
                            if (princObject.getString("hdn_ShowTimeSummary").equals("null")) {
                                inspection.setIsShowTimeSummary(false);
                            } else {
                                inspection.setIsShowTimeSummary(princObject.getBoolean("hdn_ShowTimeSummary"));
                            }
                        }

                        if (princObject.has("hdn_ShowInspectionSummary")) {
                            if (princObject.getString("hdn_ShowInspectionSummary").equals("null")) {
                                inspection.setIsShowInspectionSummary(false);
                            } else {
                                inspection.setIsShowInspectionSummary(princObject.getBoolean("hdn_ShowInspectionSummary"));
                            }
                        }

                        if (princObject.has("hdn_ShowRecomendation")) {
                            if (princObject.getString("hdn_ShowRecomendation").equals("null")) {
                                inspection.setIsShowRecomendation(false);
                            } else {
                                inspection.setIsShowRecomendation(princObject.getBoolean("hdn_ShowRecomendation"));
                            }
                        }

                        if (princObject.has("hdn_AllowShareReport")) {
                            if (princObject.getString("hdn_AllowShareReport").equals("null")) {
                                inspection.setIsAllowShareReport(false);
                            } else {
                                inspection.setIsAllowShareReport((princObject.getInt("hdn_AllowShareReport") == 1));
                            }
                        }


                        // Every inspection built here is flagged so that its execution details are
                        // fetched as well.
                        inspection.setDownloadExecutionDetails(true);

                        Log.i("Inspection "+i , inspection.toString());

                        // add into list
                        pList.add(inspection);

                    }
                    // The dialog closes before the callback, so the callback is free to show its
                    // own dialog.
                    progressDialog.cancel();

                    inspectionDownloadCommunicator.onInspectionDetailResult(pList);


                } catch (JSONException e) {
                    // Any missing required key or bad value lands here. The rows already parsed
                    // are still delivered, and then the error text is shown.
                    progressDialog.cancel();
                    inspectionDownloadCommunicator.onInspectionDetailResult(pList);

                    Toast.makeText(context, context.getString(R.string.contactAdminstrator)
                                    + "   " + e.toString(),
                            Toast.LENGTH_LONG).show();
                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or HTTP error the list is still empty, and no message is shown to
                // the user.
                inspectionDownloadCommunicator.onInspectionDetailResult(pList);
                progressDialog.cancel();
            }
        }) {
            @Override
            public String getBodyContentType() {
                // The content type is declared even though this GET sends no body.
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // With no stored token the header is sent empty rather than left out.
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };

        // Each attempt waits 80000 ms, and with 2 retries there are 3 attempts. The backoff of 1.0
        // keeps the timeout flat, so the worst case is about 240 s.
        request.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                1.0f));

        // The check runs after the dialog is shown, so the dialog is dismissed here. In that case
        // the communicator is never called.
        if (!BaseFunction.checkNetworkConnection(context)) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            BaseFunction.showSettingsAlert(context, context, 1);
            return;
        }


        requestQueue.add(request);

    }


    /**
     * Offline, this returns silently, unlike the detail call, which shows a settings alert.
     */
    public void getActivities(long clientId, int langId, String userName, long userId, int verticalId) {

        if (!BaseFunction.checkNetworkConnection(context)) {
            return;
        }

        GetActivities getActivities = new GetActivities(clientId, langId, userName, userId, verticalId);
        getActivities.execute();



    }

    public interface InspectionWebServiceCommunicator {
        void onActivityRetrieved(List<Phase> phaseList);

        void onCheckList(List<Checklist> checklists);

        void onChecklistConfigurationListReturned(List<Levels> levels, int count);

        void onChecklistConfigurationListReturned(List<Levels> levels, int count, int base);

        void onChecklistRetrieved(List<Checklist> checklists);

        void onCommentsRetrieved(List<Comments> comments);

        void onContactRetrieve();

        void onCreateInspectionSucess(String result);

        void onGetChecklistSyncTableValueReturned(String result);

        void onInspectionDetailSuccess(List<WorkflowExecutionDetails> details);

        void onInspectionListReturned(List<Inspection> inspections, List<InspectionActivityLists> activityLists, int count);

        void onInspectionretrieveDistanceAndDuration(List<Inspection> inspections, String result);

        void onMyTaskListReturned(List<MyTask> tasks, int count);

        void onWorkFlowRetrieved(List<WorkFlow> workFlows);
    }

    /**
     * Fetches one page of workflow execution details for a project and hands the parsed rows to
     * inspectionUpdateCommunicator. An empty progressBarMsg skips showing the dialog, but every
     * exit path still cancels it.
     */
    public void getInspectionsDetails(long clientId, final long verticalId, long langId, final long projectId, long entId, final int pageSize, int pageNumber, int recordCount, String progressBarMsg, final InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUpdateCommunicator) {
        if (!progressBarMsg.isEmpty()) {
            progressDialog.setMessage(progressBarMsg);
            progressDialog.show();
        }
        // The URL is always reloaded from preferences, so a changed server setting takes effect on
        // the next page request.
        serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // "ProInspectorJsonV1.svc" does not contain "ProInspectorJson.svc", so repeating the
        // replace on the stored field never doubles the suffix.
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        StringBuilder sb = new StringBuilder();
        sb.append(serviceUrl);
        sb.append("GetInspectionDetails");
        sb.append("?clientId=");
        sb.append(clientId);
        sb.append("&languageId=");
        sb.append(langId);
        sb.append("&verticalId=");
        sb.append(verticalId);
        sb.append("&userId=");
        sb.append(entId);
        sb.append("&projectID=");
        sb.append(projectId);
        sb.append("&pageSize=");
        sb.append(pageSize);
        sb.append("&pageIndex=");
        sb.append(pageNumber);
        sb.append("&recordCount=");
        sb.append(recordCount);
        final String url = sb.toString();
        Log.i("URL check", url);
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The result field is a string that itself holds a JSON array, so the response
                    // is parsed twice.
                    String responseStr = jsonObject.getString("GetInspectionDetailsResult");
                    Log.i("Response", String.valueOf(response));
                    JSONArray array = new JSONArray(responseStr);
                    List<WorkflowExecutionDetails> workflowExecutionDetails = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        WorkflowExecutionDetails obj = new WorkflowExecutionDetails();
                        JSONObject json = array.getJSONObject(i);
                        obj.setActive(json.getBoolean("hdn_Active"));
                        obj.setPhaseType(json.getString("hdn_Type"));
                        obj.setActivityStatusId(json.getLong("hdn_ActivityStatusId"));
                        obj.setActivityStatus(json.getString("hdn_ActivityStatus"));
                        obj.setActivityType(json.getString("hdn_ActivityType"));
                        // The status code is trimmed because callers compare it as text.
                        obj.setActivityStatusCode(json.getString("hdn_ActivityStatusCode").trim());
                        obj.setAllocatedTo(json.getLong("hdn_AllocatedTo"));
                        obj.setLabel1(json.getString("LTE_INSPDETAILS_Label1"));
                        obj.setLabel2(json.getString("LTE_INSPDETAILS_Label2"));
                        obj.setLabel3(json.getString("LTE_INSPDETAILS_Label3"));
                        obj.setLabel4(json.getString("LTE_INSPDETAILS_Label4"));
                        obj.setSortOrder(json.getInt("hdn_SortOrder"));
                        obj.setActivityId(json.getInt("hdn_ActivityID"));
                        obj.setStartDate(json.getString("hdn_StartDate"));
                        obj.setBpmExecutionId(json.getLong("hdn_BPMExecutionID"));
                        obj.setInitiatorDetails(json.getString("hdn_InitiatorDetails"));
                        // json.get throws JSONException when the key is absent, so these fields
                        // must be present in every row. An explicit JSON null is detected because
                        // JSONObject.NULL.equals(null) returns true.
                        if (!json.get("hdn_SignNotRequired").equals(null)) {
                            obj.setSignNotRequired(json.getBoolean("hdn_SignNotRequired"));
                        } else {
                            obj.setSignNotRequired(true);
                        }
                        if (!json.get("hdn_IsCommentsMandatory").equals(null)) {
                            obj.setCommentmandatory(json.getBoolean("hdn_IsCommentsMandatory"));
                        } else {
                            obj.setCommentmandatory(false);
                        }
                        if (!json.get("hdn_ExecutionID").equals(null)) {
                            obj.setExecutionId(json.getLong("hdn_ExecutionID"));
                        } else {
                            obj.setExecutionId(0L);
                        }
                        if (!json.get("hdn_ObjectID").equals(null)) {
                            obj.setObjectId(json.getLong("hdn_ObjectID"));
                        } else {
                            obj.setObjectId(0L);
                        }

                        if (!json.get("hdn_ScheduleID").equals(null)) {
                            obj.setScheduleId(json.getLong("hdn_ScheduleID"));
                        } else {
                            obj.setScheduleId(0L);
                        }

                        obj.setSortOrder(json.getInt("hdn_SortOrder"));

                        if (!json.get("hdn_ChecklistID").equals(null)) {
                            obj.setCheckListId(json.getInt("hdn_ChecklistID"));
                        } else {
                            obj.setCheckListId(0);
                        }

                        // An activity of type "P" uses its own activity id as the phase id. Phase
                        // type "T" reads hdn_PhaseID and, because it runs second, wins if both
                        // match. When neither matches, the phase id is never set.
                        if (obj.getActivityType().equalsIgnoreCase("P")) {
                            obj.setPhaseId(json.getInt("hdn_ActivityID"));
                        }
                        if (obj.getPhaseType().trim().equalsIgnoreCase("T")) {
                            obj.setPhaseId(json.getInt("hdn_PhaseID"));
                        }
                        obj.setActivityId(json.getInt("hdn_ActivityID"));
                        obj.setStartDate(json.getString("hdn_StartDate"));
                        obj.setBpmExecutionId(json.getLong("hdn_BPMExecutionID"));
                        if (json.has("hdn_Observations")) {
                            obj.setComments(json.getString("hdn_Observations"));
                        } else {
                            obj.setComments("");
                        }
                        if (json.has("hdn_IsShowAlternateText")) {
                            obj.setShowAlternateText(json.getBoolean("hdn_IsShowAlternateText"));
                        } else {
                            obj.setShowAlternateText(false);
                        }
                        obj.setInitiatorDetails(json.getString("hdn_InitiatorDetails"));
                        // When the key is absent, the setter is not called and the object keeps
                        // its own initial value. This differs from hdn_IsReviewAll below, which is
                        // given an explicit default.
                        if (json.has("hdn_IsEnable")) {
                            if (!json.get("hdn_IsEnable").equals(null)) {
                                obj.setIsEnable(json.getInt("hdn_IsEnable"));
                            } else {
                                obj.setIsEnable(0);
                            }
                        }
                        if (json.has("hdn_IsCancelEnable")) {
                            if (!json.get("hdn_IsCancelEnable").equals(null)) {
                                obj.setIsCancelEnable(json.getInt("hdn_IsCancelEnable"));
                            } else {
                                obj.setIsCancelEnable(0);
                            }
                        }
                        if (json.has("hdn_IsReviewAll")) {
                            if (!json.get("hdn_IsReviewAll").equals(null)) {
                                obj.setReviewAll(json.getBoolean("hdn_IsReviewAll"));
                            } else {
                                obj.setReviewAll(false);
                            }
                        } else {
                            obj.setReviewAll(false);
                        }
                        if (json.has("hdn_Showresult")) {
                            if (!json.get("hdn_Showresult").equals(null)) {
                                obj.setShowResult(json.getBoolean("hdn_Showresult"));
                            } else {
                                obj.setShowResult(false);
                            }
                        } else {
                            obj.setShowResult(false);
                        }
                        if (json.has("hdn_IsAudit")) {
                            if (!json.get("hdn_IsAudit").equals(null)) {
                                obj.setIsAudit(json.getInt("hdn_IsAudit"));
                            } else {
                                obj.setIsAudit(0);
                            }
                        }
                        if (json.has("hdn_ChangeActivityUsers")) {
                            if (!json.get("hdn_ChangeActivityUsers").equals(null)) {
                                obj.setChangeActivityUsers(json.getInt("hdn_ChangeActivityUsers"));
                            } else {
                                obj.setChangeActivityUsers(0);
                            }
                        } else {
                            obj.setChangeActivityUsers(0);
                        }
                        // The employee ids are set only when the key is present and non-null.
                        // Otherwise the field is left as it is.
                        if (json.has("hdn_EmployeeId")) {
                            if (!json.get("hdn_EmployeeId").equals(null)) {
                                obj.setEmpIds(json.getString("hdn_EmployeeId"));
                            }
                        }

                        if (json.has("hdn_IsLocked")) {
                            if (!json.get("hdn_IsLocked").equals(null)) {
                                obj.setLocked(json.getInt("hdn_IsLocked"));
                            } else {
                                obj.setLocked(0);
                            }
                        } else {
                            obj.setLocked(0);
                        }

                        if (json.has("hdn_IsAllowToChangeResponse")) {
                            if (!json.get("hdn_IsAllowToChangeResponse").equals(null)) {
                                obj.setAllowToChangeResponse(json.getBoolean("hdn_IsAllowToChangeResponse"));
                            } else {
                                obj.setAllowToChangeResponse(false);
                            }
                        } else {
                            obj.setAllowToChangeResponse(false);
                        }

                        if (json.has("hdn_AcceptLabelDescription")) {
                            if (!json.get("hdn_AcceptLabelDescription").equals(null)) {
                                obj.setAcceptLabelDescription(json.getString("hdn_AcceptLabelDescription"));
                            }
                        }

                        if (json.has("hdn_RejectLabelDescription")) {
                            if (!json.get("hdn_RejectLabelDescription").equals(null)) {
                                obj.setRejectLabelDescription(json.getString("hdn_RejectLabelDescription"));
                            }
                        }

                        // A missing or null value for a "NotRequired" flag means not required
                        // (true).
                        if (json.has("BOMNotRequired")) {
                            // These fields are tested through getString, which turns a JSON null
                            // into the text "null". The check therefore treats a JSON null and a
                            // literal "null" string the same way, and both fall back to the
                            // default.
                            if (!json.getString("BOMNotRequired").equals("null")) {
                                obj.setBomNotRequired(json.getBoolean("BOMNotRequired"));
                            } else {
                                obj.setBomNotRequired(true);
                            }
                        } else {
                            obj.setBomNotRequired(true);
                        }

                        if (json.has("LayoutNotRequired")) {
                            if (!json.getString("LayoutNotRequired").equals("null")) {
                                obj.setLayoutNotRequired(json.getBoolean("LayoutNotRequired"));
                            } else {
                                obj.setLayoutNotRequired(true);
                            }
                        } else {
                            obj.setLayoutNotRequired(true);
                        }

                        if (json.has("BOMFileName")) {
                            if (!json.getString("BOMFileName").equals("null")) {
                                obj.setBomFileName(json.getString("BOMFileName").trim());
                            } else {
                                obj.setBomFileName("");
                            }
                        } else {
                            obj.setBomFileName("");
                        }

                        if (json.has("Layout")) {
                            if (!json.getString("Layout").equals("null")) {
                                obj.setLayout(json.getString("Layout").trim());
                            } else {
                                obj.setLayout("");
                            }
                        } else {
                            obj.setLayout("");
                        }

                        if (json.has("OutputLayout")) {
                            if (!json.getString("OutputLayout").equals("null")) {
                                obj.setOutputLayout(json.getString("OutputLayout").trim());
                            } else {
                                obj.setOutputLayout("");
                            }
                        } else {
                            obj.setOutputLayout("");
                        }
                        if (json.has("hdn_IsAllowClone")) {
                            if (!json.get("hdn_IsAllowClone").equals(null)) {
                                obj.setAllowClone(json.getBoolean("hdn_IsAllowClone"));
                            } else {
                                obj.setAllowClone(false);
                            }
                        }
                        // The project id comes from the request argument, not from the response
                        // row.
                        obj.setProjectId(projectId);
                        workflowExecutionDetails.add(obj);
                    }
                    progressDialog.cancel();
                    inspectionUpdateCommunicator.onWorkflowDetailsResult(workflowExecutionDetails);
                } catch (JSONException e) {
                    progressDialog.cancel();
                    Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            // Network and server errors only close the dialog. No callback is made, so the caller
            // gets no result for this page.
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                // The stored token is sent as the Authorization header. It is an empty string when
                // none is saved.
                headers.put("Authorization", preferences.getString("Token", ""));
                return headers;
            }
        };
        // Volley grows the timeout by timeout × multiplier on each retry, so the attempts wait 80
        // s, 160 s and 320 s, up to about 560 s in total before the error listener runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                1.0f
        ));
        // The connectivity check runs after the dialog was shown, so the dialog is closed here. In
        // that case no request is queued and no callback is made.
        if (!BaseFunction.checkNetworkConnection(context)) {
            progressDialog.cancel();
            Toast.makeText(context, context.getResources().getString(R.string.noInternetConnection), Toast.LENGTH_LONG).show();
        } else {
            requestQueue.add(jsonObjectRequest);
        }
    }

    /**
     * Builds a scheduleDetails payload from the inspection header plus one row per start date,
     * then posts it to SaveInspections. The outcome is reported through onCreateInspectionResult.
     */
    public void createInspection(List<String> startDateList, List<Integer> phaseIdList, List<Integer> activityIdList, List<Integer> isDeletedList, List<String> employeeCodeList, String progressBarMsg, NewInspectionActivity.InspectionDetail inspectionDetails, final InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUpdateCommunicator) {
        if (!progressBarMsg.isEmpty()) {
            progressDialog.setMessage(progressBarMsg);
            progressDialog.show();
        }
        // The URL is reloaded from preferences only when the field is empty. Otherwise the value
        // left by an earlier call is reused.
        if (serviceUrl.isEmpty()) {
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        }
        // Only the slash-delimited form is rewritten. The result is stored back in the field, so
        // later calls on this instance reuse the V1 URL.
        serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
        ///──────────────────────────────────  Step:1 Post data  ──────────────────────────────────*/
        final String url = serviceUrl + "SaveInspections";

        /*──────────────────────────────────  Step:2 Request parameter creation  ──────────────────────────────────*/
        JSONObject jsonParentActivityExecutionDetails = new JSONObject();
        try {
            // Every header value is sent as a string, including the numeric ids.
            jsonParentActivityExecutionDetails.put("ObjectID", String.valueOf(inspectionDetails.getObjectId()));
            jsonParentActivityExecutionDetails.put("ProjectID", String.valueOf(inspectionDetails.getProjectId()));
            jsonParentActivityExecutionDetails.put("ProductID", String.valueOf(inspectionDetails.getProductId()));
            jsonParentActivityExecutionDetails.put("ChecklistId", String.valueOf(inspectionDetails.getCheckListId()));
            jsonParentActivityExecutionDetails.put("UserId", String.valueOf(inspectionDetails.getUserId()));
            jsonParentActivityExecutionDetails.put("ClientID", String.valueOf(inspectionDetails.getClientId()));
            jsonParentActivityExecutionDetails.put("EntityID", String.valueOf(inspectionDetails.getEntityId()));
            jsonParentActivityExecutionDetails.put("EntityName", String.valueOf(inspectionDetails.getEntityName()));
            jsonParentActivityExecutionDetails.put("VerticalID", String.valueOf(inspectionDetails.getVerticalId()));
            jsonParentActivityExecutionDetails.put("LanguageID", String.valueOf(inspectionDetails.getLanguageId()));
            jsonParentActivityExecutionDetails.put("BPMDefinitionId", String.valueOf(inspectionDetails.getDefId()));

        } catch (JSONException e) {

        }

        JSONObject jsonParams = new JSONObject();
        JSONArray jsonArrayActivityExecutionDetails = new JSONArray();
        try {
            // The five lists are read in parallel by index and sized by startDateList. Each of the
            // other lists must be at least that long. If startDateList is empty,
            // lstActivityExecutionDetails is never added to the payload.
            for (int i = 0; i < startDateList.size(); i++) {

                JSONObject jsonobjectActivityExecutionDetails = new JSONObject();

                jsonobjectActivityExecutionDetails.put("ID_PI_BPMDefinitionActivites", activityIdList.get(i));
                // This key takes its value from phaseIdList at the same index.
                jsonobjectActivityExecutionDetails.put("EmployeeId_CH_tblEmployeeBasics", phaseIdList.get(i));
                // EmployeeId is left out of the row when the code is null or blank.
                if (employeeCodeList.get(i) != null && !employeeCodeList.get(i).trim().isEmpty()) {
                    jsonobjectActivityExecutionDetails.put("EmployeeId", employeeCodeList.get(i));
                }
                jsonobjectActivityExecutionDetails.put("IsDeleted", isDeletedList.get(i));

                // Start dates must be in dd/MM/yyyy form and are parsed in the device's default
                // time zone.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                Date date = null;
                try {
                    date = dateFormat.parse(startDateList.get(i));
                } catch (ParseException e) {
                }

                Calendar cal = Calendar.getInstance();
                cal.setTime(date);

                // Adds the device's UTC offset so that local midnight of the parsed day becomes
                // midnight UTC of that day. For example, at UTC+05:30 the offset is 19,800,000 ms:
                // local midnight is 18:30 UTC on the previous day, and adding the offset moves it
                // to 00:00 UTC.
                Date d = new Date(date.getTime() + TimeZone.getDefault().getOffset(date.getTime()));
                long time = d.getTime();
                // Sent in the "/Date(milliseconds)/" form used by WCF JSON services, the same .svc
                // style as the service URL.
                jsonobjectActivityExecutionDetails.put("StartDate", "/Date(" + time + ")/");
                jsonArrayActivityExecutionDetails.put(jsonobjectActivityExecutionDetails);

                // Puts the same growing array on every pass. Only the final put matters, and it
                // holds all the rows.
                jsonParentActivityExecutionDetails.put("lstActivityExecutionDetails", jsonArrayActivityExecutionDetails);
            }

            jsonParams.put("scheduleDetails", jsonParentActivityExecutionDetails);
        } catch (JSONException e) {
            progressDialog.cancel();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, jsonParams,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i("InsResult", response.toString());
                        try {
                            // The callback always gets a single result. On success it is the new
                            // id as a string. It is null when the key is missing, when the value
                            // is not a number, or when the request fails.
                            if (response.has("SaveInspectionsResult")) {
                                long uniqueId = response.getLong("SaveInspectionsResult");
                                inspectionUpdateCommunicator.onCreateInspectionResult(String.valueOf(uniqueId));
                            } else {
                                inspectionUpdateCommunicator.onCreateInspectionResult(null);
                            }
                            if (progressDialog != null) {
                                progressDialog.cancel();
                            }
                        } catch (Exception e) {
                            if (progressDialog != null) {
                                progressDialog.cancel();
                            }
                            inspectionUpdateCommunicator.onCreateInspectionResult(null);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                inspectionUpdateCommunicator.onCreateInspectionResult(null);
                Toast.makeText(context, volleyError.toString(), Toast.LENGTH_LONG).show();

            }
        }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<>();
                params.put("Authorization", preferences.getString("Token", ""));
                return params;
            }
        };

        // This is the same policy as the details request, applied here to a POST. If a save times
        // out on the client side, Volley sends it again up to twice.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                2,
                1.0f
        ));
        // When offline, the dialog is closed and the user is told, but onCreateInspectionResult is
        // not called.
        if (!BaseFunction.checkNetworkConnection(context)) {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            Toast.makeText(context, context.getResources().getString(R.string.noInternetConnection), Toast.LENGTH_LONG).show();
        } else {

            requestQueue.add(jsonObjReq);
        }

    }

    /**
     * Fetches the dynamic menus for entityId, stores each one and queues its image download, then
     * returns the shared items list.
     */
    public class GetMenus extends AsyncTask<List<Map<String, Object>>, String, List<MenuList>> {

        public final String entityId;

        public GetMenus(String entityId) {
            this.entityId = entityId;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final List<MenuList> doInBackground(List<Map<String, Object>>... params) {
            if (serviceUrl.isEmpty()) {
                serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
            }
            String businessVerticalId = preferences.getString("BusinessVerticalID", "0");
            StringBuilder sb = new StringBuilder();
            sb.append(serviceUrl).append("GetMobileDynamicMenus").append("?technicianId=").append(MainActivity.ACTIVE_USER_ID);
            sb.append("&uiType=ANDRO&businessverticalsId=").append(businessVerticalId).append("&entityID=").append(entityId);
            String url = sb.toString();

            RequestFuture<String> requestFuture = RequestFuture.newFuture();
            StringRequest request = new StringRequest(url, requestFuture, requestFuture) {
                @Override
                public Map<String, String> getHeaders() {
                    return new HashMap<>();
                }
            };
            requestQueue.add(request);
            try {
                // Blocks this background thread for up to 30 seconds. The future is both the
                // success and the error listener, so a failed request arrives here as
                // ExecutionException and a slow one as TimeoutException.
                String result = requestFuture.get(30L, TimeUnit.SECONDS);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray menus = jsonObject.getJSONArray("GetMobileDynamicMenusResult");

                    // getString, getInt and getLong throw when a key is missing, which ends the
                    // loop; menus already inserted and added to items are kept and returned.
                    for (int i = 0; i < menus.length(); i++) {
                        JSONObject menu = menus.getJSONObject(i);
                        MenuList list = new MenuList();
                        list.setAttributeFamilyId(menu.getInt("dbID_AttributesFamily"));
                        list.setDisplayName(menu.getString("dbDisplayName"));
                        list.setMenuCode(menu.getString("dbMenuCode"));
                        list.setOrderNo(menu.getInt("dbOrderNo"));
                        list.setProductId(menu.getLong("dbPIServiceTypeId_PI_TblMasterServiceType"));
                        list.setImageUrl(menu.getString("dbMenuImageURL"));
                        // A JSON null comes back from getString as the text "null", and getBoolean
                        // would throw on it, so the value is checked as a string first and then
                        // treated as false.
                        if (!menu.getString("dbIsTaskProduct").equals("null")) {
                            list.setIsTaskProduct(menu.getBoolean("dbIsTaskProduct"));
                        } else {
                            list.setIsTaskProduct(false);
                        }

                        if (menu.has("dbScheduleType")) {
                            // JSONObject.NULL equals null, so the first test catches a JSON null
                            // and the second a literal "null" string. In either case, or when the
                            // key is missing, the schedule type defaults to "D".
                            if (!menu.get("dbScheduleType").equals(null) && !menu.getString("dbScheduleType").equals("null")) {
                                list.setScheduleType(menu.getString("dbScheduleType").trim());
                            } else {
                                list.setScheduleType("D");
                            }
                        } else {
                            list.setScheduleType("D");
                        }
                        list.getProductId();
                        // The menu row is stored before its image is requested, so the image
                        // callback has a row to update.
                        commonSqlAdapter.insertMenu(list, entityId, "");
                        // The image is requested only when the URL is not blank after trimming.
                        if (!list.getImageUrl().trim().isEmpty()) {
                            getMenuImage(entityId, list);
                        }
                        items.add(list);
                    }
                } catch (JSONException e) {
                    // Malformed response: return the menus collected so far
                }
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                // Request failed or timed out: return the menus collected so far
            }
            return items;
        }

        @Override
        public final void onPostExecute(List<MenuList> result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Downloads the checklist lookup items under parentId and stores any that are not yet in the
     * database.
     */
    public class GetChecklist extends AsyncTask<List<Map<String, Object>>, String, List<Checklist>> {

        public final long parentId;

        public GetChecklist(long parentId, String lookupType) {
            this.parentId = parentId;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final List<Checklist> doInBackground(List<Map<String, Object>>... params) {
            if (serviceUrl.isEmpty()) {
                serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
            }
            // The lookup items are served by the non-V1 endpoint
            serviceUrl = serviceUrl.replace("/ProInspectorJsonV1.svc/", "/ProInspectorJson.svc/");
            StringBuilder sb = new StringBuilder();
            sb.append(serviceUrl).append("GetAllLookUpItems").append("?clientId=")
                    .append(MainActivity.ENTERPRISE_ID).append("&languageId=")
                    .append(MainActivity.LANGUAGE_ID).append("&verticalId=")
                    .append(MainActivity.VERTICAL_ID).append("&userId=")
                    .append(MainActivity.ACTIVE_USER_ID).append("&lookUpType=")
                    .append(81).append("&parentId=").append(parentId)
                    .append("&filterCondition=&pageSize=")
                    .append(PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE).append("&pageIndex=0&recordCount=0");
            String url = sb.toString();
            RequestFuture<String> requestFuture = RequestFuture.newFuture();
            StringRequest request = new StringRequest(url, requestFuture, requestFuture) {
                @Override
                public Map<String, String> getHeaders() {
                    return new HashMap<>();
                }
            };
            requestQueue.add(request);
            try {
                String result = requestFuture.get(30L, TimeUnit.SECONDS);
                try {
                    List<Checklist> checklists = new ArrayList<>();

                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray checklist = jsonObject.getJSONArray("GetAllLookUpItemsResult");
                    for (int i = 0; i < checklist.length(); i++) {
                        Checklist checklist1 = new Checklist();
                        JSONObject item = checklist.getJSONObject(i);
                        checklist1.setChecklistId(item.getInt("Value"));
                        checklist1.setChecklistName(item.getString("Description"));
                        // Only new checklist ids are inserted; an id already stored keeps its
                        // existing name even if the server now sends a different description.
                        if (!inspectionSqlAdapter.isChecklistAvailable(checklist1.getChecklistId())) {
                            inspectionSqlAdapter.insertChecklist(checklist1);
                        }
                        checklists.add(checklist1);
                    }

                } catch (JSONException e) {
                    // Malformed response: nothing more is stored
                }

            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                // Request failed or timed out: nothing is stored
            }
            return items;
        }

        @Override
        public final void onPostExecute(List<Checklist> result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Downloads the activities of checklistId and stores each one against that checklist; a JSON
     * error or a failed request stops storing at that point.
     */
    public class GetActivities extends AsyncTask<List<Map<String, Object>>, String, List<Activity>> {

        public final int checklistId;
        public final String entityId;
        public final long projectId;
        public final int isAudit;

        public GetActivities(long productId, int checklistId, String entityId, long projectId, int auditedOrNot) {
            this.checklistId = checklistId;
            this.entityId = entityId;
            this.projectId = projectId;
            this.isAudit = auditedOrNot;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final List<Activity> doInBackground(List<Map<String, Object>>... params) {
            if (serviceUrl.isEmpty()) {
                serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
            }
            // The replacement is idempotent: "…/ProInspectorJsonV1.svc/" does not contain
            // "ProInspectorJson.svc", so a URL already on V1 is left as is, while
            // "…/ProInspectorJson.svc/" becomes "…/ProInspectorJsonV1.svc/". The result is written
            // back to the shared field, so later tasks start from the V1 form.
            serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
            StringBuilder sb = new StringBuilder();
            sb.append(serviceUrl).append("GetActivities").append("?userID=")
                    .append(MainActivity.ACTIVE_USER_ID).append("&checklistID=")
                    .append(checklistId).append("&entityId=").append(entityId)
                    .append("&activityId=0&ProjectId=").append(projectId).append("&IsAudit=").append(isAudit);
            String url = sb.toString();
            RequestFuture<String> requestFuture = RequestFuture.newFuture();
            StringRequest request = new StringRequest(url, requestFuture, requestFuture) {
                @Override
                public Map<String, String> getHeaders() {
                    return new HashMap<>();
                }
            };
            requestQueue.add(request);
            try {
                String result = requestFuture.get(30L, TimeUnit.SECONDS);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("GetActivitiesResult");
                    JSONArray activitiesArray = jsonObject1.getJSONArray("AllBPMActivities");
                    List<Activity> activities = new ArrayList<>();
                    for (int i = 0; i < activitiesArray.length(); i++) {
                        JSONObject jsonObject2 = activitiesArray.getJSONObject(i);
                        Activity activity = new Activity();
                        activity.setActivityName(jsonObject2.getString("ActivityName"));
                        activity.setPhaseType(jsonObject2.getString("Type"));
                        // JSON null values here default to 0 or an empty string; a missing key
                        // still throws from get and ends the loop.
                        if (!jsonObject2.get("DurationInterval").equals(null)) {
                            activity.setDurationInterval(jsonObject2.getInt("DurationInterval"));
                        } else {
                            activity.setDurationInterval(0);
                        }
                        if (!jsonObject2.get("DurationType").equals(null)) {
                            activity.setDurationType(jsonObject2.getString("DurationType"));
                        } else {
                            activity.setDurationType("");
                        }
                        if (!jsonObject2.get("ActivityType").equals(null)) {
                            activity.setActivityType(jsonObject2.getString("ActivityType"));
                        } else {
                            activity.setActivityType("");
                        }
                        activity.setId(jsonObject2.getInt("ID"));
                        activity.setBpmDefId(jsonObject2.getInt("ID_PI_BPMDefinition"));
                        JSONArray userDetailsArray = jsonObject2.getJSONArray("UserDetails");
                        List<ActivityUsers> activityUsers = new ArrayList<>();
                        if (userDetailsArray.length() > 0) {
                            for (int j = 0; j < userDetailsArray.length(); j++) {
                                JSONObject activityUser = userDetailsArray.getJSONObject(j);
                                ActivityUsers users = new ActivityUsers();
                                users.setEmployeeId(activityUser.getLong("UserID"));
                                users.setEmployeeName(activityUser.getString("EmployeeName"));
                                activityUsers.add(users);
                            }
                        }
                        // insertActivities receives the activity before its user list is attached
                        // below.
                        inspectionSqlAdapter.insertActivities(activity, checklistId);
                        activity.setActivityUsers(activityUsers);
                        // This sorts the same list instance that was just attached, so the
                        // activity's users end up ordered by name, ignoring case.
                        Collections.sort(activityUsers, (o1, o2) -> {
                            return o1.getEmployeeName().compareToIgnoreCase(o2.getEmployeeName());
                        });
                        activities.add(activity);
                    }

                } catch (JSONException e) {
                    // Malformed response: nothing more is stored
                }
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                // Request failed or timed out: nothing is stored
            }
            return items;
        }

        @Override
        public final void onPostExecute(List<Activity> result) {
            super.onPostExecute(result);
        }
    }

    public class getDashboardDetailsActivityAsync extends AsyncTask<List<Map<String, Object>>, String, List<Dashboard>> {
        public final Filter filter;
        public final long entityId, userId;
        public final long phaseId;
        public final InspectionDashboardCommunicator communicator;
        public final int statusFilter;
        public final int pageIndex;
        public final long referenceId;

        public getDashboardDetailsActivityAsync(long userId, long entityId, Filter filter, long phaseId, int statusFilter,
                                         int pageIndex, long referenceId, InspectionDashboardCommunicator communicator) {
            this.userId = userId;
            this.entityId = entityId;
            this.filter = filter;
            this.phaseId = phaseId;
            this.statusFilter = statusFilter;
            this.pageIndex = pageIndex;
            this.referenceId = referenceId;
            this.communicator = communicator;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final List<Dashboard> doInBackground(List<Map<String, Object>>... params) {
            String methodName = "GetActivityDashboardDetails";

            if (serviceUrl.isEmpty()) {
                serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
            }
            // Same rewrite as in GetActivities but with the slashes included; a URL already on V1
            // is unchanged.
            serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");

            String url = serviceUrl + methodName;
            JSONObject jsonObject = buildDashboardDetailsJson(
                    InspectionWebServices.this,
                    this.filter, this.entityId, this.userId, this.phaseId, this.statusFilter, this.pageIndex, this.referenceId, 0, 0);
            Log.i("ActivityDashboard URL", url);
            Log.i("ActivityDashboard ", jsonObject.toString());
            RequestFuture<JSONObject> requestFuture = RequestFuture.newFuture();

            JsonObjectRequest request = new JsonObjectRequest(url, jsonObject, requestFuture, requestFuture) {

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Content-Type", "application/json");
                    return params;
                }
            };
            requestQueue.add(request);
            try {
                JSONObject jsonObject1 = requestFuture.get(30L, TimeUnit.SECONDS);
                Log.i("ActivityDashboard Details", jsonObject1.toString());

                List<Dashboard> dashboards = new ArrayList<>();
                JSONObject dashboard1 = new JSONObject(jsonObject1.toString());

                if (dashboard1.has("GetActivityDashboardDetailsResult")) {
                    // The result is read as text and parsed again as an array, so it is accepted
                    // whether the server sends the array itself or a JSON string holding it.
                    String result = dashboard1.getString("GetActivityDashboardDetailsResult");
                    JSONArray jsonArray = new JSONArray(result);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            Dashboard dashboard = new Dashboard();
                            dashboard.setStatusId(jsonObject2.getString("StatusId"));
                            dashboard.setStatus(jsonObject2.getString("Status"));
                            dashboard.setCount(jsonObject2.getString("Count"));

                            if (jsonObject2.has("ReferenceId") && jsonObject2.getString("ReferenceId") != null && !jsonObject2.getString("ReferenceId").equals("null")) {
                                dashboard.setReferenceId(jsonObject2.getString("ReferenceId"));
                            }

                            if (jsonObject2.has("hdn_Color") && jsonObject2.getString("hdn_Color") != null && !jsonObject2.getString("hdn_Color").equals(null)) {
                                dashboard.setStatusColor(jsonObject2.getString("hdn_Color"));
                            }

                            dashboards.add(dashboard);
                        }
                    }

                } else if (dashboard1.has("Message")) {
                    publishProgress(dashboard1.getString("Message"));
                }
                // Reached with an empty list when the response has no result key or only a
                // Message. The exception path below passes null instead, so callers can tell a
                // failure from an empty dashboard. This call runs on the background thread, not
                // the main thread.
                communicator.onGetDashboared(dashboards);

            } catch (Exception e) {
                e.printStackTrace();
                communicator.onGetDashboared(null);
                publishProgress(InspectionStatusHelper.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e));
            }
            // The dashboard is delivered through the communicator; the task result is always an
            // empty list.
            return new ArrayList<>();
        }

        // The messages published from doInBackground are shown here, on the main thread.
        @Override
        public final void onProgressUpdate(String... messages) {
            Toast.makeText(context, messages[0], Toast.LENGTH_LONG).show();
        }

        @Override
        public final void onPostExecute(List<Dashboard> dashboards) {
            super.onPostExecute(dashboards);
        }

        @Override
        public final void onCancelled() {
            super.onCancelled();
        }


    }

    /**
     * Walks every phase, activity and user, filling each user's image from imageMap or by
     * downloading it. Both imageMap and the users in phaseList are changed in place, and the same
     * list is returned.
     */
    public class UpdateUserImageTask extends AsyncTask<Void, Void, List<Phase>> {
        private List<Phase> phaseList;
        private Map<Integer, String> imageMap;
        private OnUserImageUpdateListener listener;

        public UpdateUserImageTask(List<Phase> phaseList, Map<Integer, String> imageMap, OnUserImageUpdateListener listener) {
            this.phaseList = phaseList;
            this.imageMap = imageMap;
            this.listener = listener;
        }

        @Override
        public final List<Phase> doInBackground(Void... voids) {
            for (Phase phase : phaseList) {
                for (Activity activity : phase.getActivities()) {
                    for (ActivityUsers activityUsers : activity.getActivityUsers()) {
                        // The cache key is the employee id narrowed to int, so ids above
                        // Integer.MAX_VALUE wrap: 4294967297 becomes 1 and shares its entry with
                        // employee 1.
                        int userId = (int) activityUsers.getEmployeeId();
                        String userImageBase64 = imageMap.get(userId);

                        if (!imageMap.containsKey(userId)) {
                            String imageUrl = BaseFunction.getUserImageUrl(context, userId);
                            userImageBase64 = BaseFunction.downloadImageAndEncodeToBase64(imageUrl);
                            if (userImageBase64 != null) {
                                imageMap.put(userId, userImageBase64);
                                long employeeId = userId;
                                if (inspectionSqlAdapter.isEmployeeAvailable(employeeId)) {
                                    inspectionSqlAdapter.updateEmployeeImage(employeeId, userImageBase64);
                                } else {
                                    // The image is set before insertUserGroup so the inserted row
                                    // carries it; an employee already stored only gets its image
                                    // updated.
                                    activityUsers.setUserImageBase64(userImageBase64);
                                    inspectionSqlAdapter.insertUserGroup(activityUsers);
                                }

                            } else {
                                // A failed download is cached as an empty string, so the same user
                                // is not downloaded again for the rest of this run or in later
                                // runs that reuse this map.
                                imageMap.put(userId, "");
                            }
                            activityUsers.setUserImageBase64(imageMap.get(userId));
                        } else {
                            activityUsers.setUserImageBase64(imageMap.get(userId));
                        }
                    }
                }
            }
            return phaseList;
        }

        @Override
        public final void onPostExecute(List<Phase> updatedActivityList) {
            super.onPostExecute(updatedActivityList);
            // The listener is optional; because it is called from onPostExecute, it runs on the
            // main thread.
            if (listener != null) {
                listener.onUserImageUpdateCompleted(updatedActivityList);
            }
        }
    }

    public interface InspectinLookupCommunicator {
        void onCheckList(List<Checklist> checklists);

        void onCreateInspectionSucess(String result);

        void onLookUp(List<Lookup> lookups);
    }

    /**
     * Posts the dashboard filter to GetDashboardDetails and hands the parsed status rows to the
     * communicator. The callback runs on the background thread, not the UI thread.
     */
    public class getDashboardDetailsAsync extends AsyncTask {

        public final long ownerId;
        public final long inspectorId;
        public final Filter filter;
        public final long siteId;
        public final int pageIndex;
        public final int pageSize;
        public final long fromTime;
        public final int statusFilter;
        public final int sortOrder;
        public final InspectionDashboardCommunicator dashboardCommunicator;

        public getDashboardDetailsAsync(long ownerId, long inspectorId, Filter filter, long siteId, int pageIndex, int pageSize, long fromTime, int statusFilter, int sortOrder, InspectionDashboardCommunicator dashboardCommunicator) {

            this.ownerId = ownerId;
            this.inspectorId = inspectorId;
            this.filter = filter;
            this.siteId = siteId;
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
            this.fromTime = fromTime;
            this.statusFilter = statusFilter;
            this.sortOrder = sortOrder;
            this.dashboardCommunicator = dashboardCommunicator;


        }
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Object doInBackground(Object[] params) {
            final InspectionDashboardCommunicator dashboardCommunicator = this.dashboardCommunicator;
            // An empty field falls back to the stored service URL. The value read here is kept in
            // the shared field, so later calls reuse it.
            if (serviceUrl.isEmpty()) {
                serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
            }
            // Switches to the V1 endpoint. A URL that already contains "/ProInspectorJsonV1.svc/"
            // does not match the search text, so running this again changes nothing.
            serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
            String url = serviceUrl + "GetDashboardDetails";

            final JSONObject jsonObject = buildDashboardDetailsJson(InspectionWebServices.this, filter, inspectorId, ownerId, siteId, pageIndex, pageSize, fromTime, statusFilter, sortOrder);
            Log.i("Dashboard Details URL", url);
            RequestFuture<JSONObject> future = RequestFuture.newFuture();
            // The same future acts as both the success and error listener, so the outcome comes
            // back through future.get below.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, future, future) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Length", String.valueOf(getBody().length));
                    headers.put("Content-Type", "application/json");
                    headers.put("accept", "application/json");
                    headers.put("Accept-Encoding", "");
                    return headers;
                }
            };
            requestQueue.add(request);
            try {
                // Blocks this worker thread for up to 30 seconds. On timeout or execution failure
                // the communicator is never called and the task returns an empty list.
                JSONObject response = future.get(30, TimeUnit.SECONDS);
                Log.i("Dashboard Details", response.toString());
                try {
                    // A top-level "Message" key is treated as a server-side failure. The dialog is
                    // cancelled and the callback gets an empty list, so progressDialog must be
                    // non-null here.
                    if (response.has("Message")) {
                        progressDialog.cancel();
                        Thread.currentThread().isInterrupted();
                        cancel(true);
                        dashboardCommunicator.onGetDashboared(new ArrayList<Dashboard>());
                        return new ArrayList<>();
                    }
                    ArrayList<Dashboard> dashboards=new ArrayList<>();
                    JSONObject json = new JSONObject(response.toString());
                    if (json.has("GetDashboardDetailsResult")) {
                        // The result arrives as a JSON array encoded inside a string, so it is
                        // parsed a second time.
                        String dashboardResponse = json.getString("GetDashboardDetailsResult");

                        // get the json array from the response
                        JSONArray jsonArray = new JSONArray(dashboardResponse);
                        if (jsonArray.length() > 0) {
                            // loop through all the items from the json array
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject inspectorObject = jsonArray.getJSONObject(i);
                                Dashboard dashboard = new Dashboard();
                                dashboard.setStatusId(inspectorObject.getString("StatusId"));
                                dashboard.setStatus(inspectorObject.getString("Status"));
                                dashboard.setCount(inspectorObject.getString("Count"));
                                if(inspectorObject.has("hdn_Color")){
                                    // The literal text "null" becomes a real null colour. Rows
                                    // without hdn_Color keep whatever colour Dashboard starts
                                    // with.
                                    if(inspectorObject.getString("hdn_Color").equalsIgnoreCase("null")){
                                        dashboard.setStatusColor(null);
                                    }else{
                                        dashboard.setStatusColor(inspectorObject.getString("hdn_Color"));
                                    }
                                }
                                dashboard.setReferenceId(inspectorObject.getString("ReferenceId"));
                                dashboards.add(dashboard);
                            }
                        }
                    } else if (json.has("Message")) {
                        Toast.makeText(context, json.getString("Message"), Toast.LENGTH_LONG).show();
                    }
                    Thread.currentThread().isInterrupted();
                    cancel(true);
                    // An empty result array still reaches the callback, as an empty list.
                    dashboardCommunicator.onGetDashboared(dashboards);
                } catch (Exception e) {
                }


            } catch (InterruptedException e) {
                // On interruption the callback gets null instead of an empty list, so callers must
                // handle both.
                dashboardCommunicator.onGetDashboared(null);
                String failurereason = context.getResources().getString(R.string.contactAdminstrator)+"   " + e;
                Toast.makeText(context, failurereason, Toast.LENGTH_LONG).show();

            } catch (ExecutionException e) {

            } catch (TimeoutException e) {
            }


            // The task result is always an empty list. Data is delivered only through the
            // communicator.
            return new ArrayList<>();
        }

        @Override
        public final void onPostExecute(Object result) {
            super.onPostExecute(result);
            cancel(true);
        }

        @Override
        public final void onCancelled() {
            super.onCancelled();
        }
    }

    public interface NotificationSentCommunicator {
        void onNotificationSent(boolean isSent);
    }

    public interface GetChecklistCommunicator {
        void getChecklist(List<Checklist> checklists, String message);
    }

    public interface VolleyCallBack {
        void onSuccessResponse(String result);
    }

    public interface SubAgendaMentorCommunicator {
        void onSubAgendaMentorResponse(List<SubInspection> subInspectionList);
    }

    public interface UpdateSubAgendamentorCommunicator {
        void onUpdateSubInsPectionCancelable(boolean isAgendaMentorCancelable);
    }

    public interface DownloadBOMListCommunicator {
        void onDownloadBOMListReturned(List<BillOfMaterials> billOfMaterialList, int totalCount);
    }

    public interface UpdateOnHoldCloneInspectionCommunicator {
        void onUpdateHoldCloneInspection(boolean isUpdated);
    }

    public interface GetMyTaskList {
        void getMyTaskList(List<MyTask> myTaskList, List<Dashboard> dashboardList);

        void updateFailed();
    }

    public interface NewScheduleCommunicator {
        void getValidationResult(boolean result);
    }

    /**
     * Base for the callers that wait for one result of an InspectionWebServiceCommunicator; the
     * other results are ignored.
     */
    private abstract static class SingleResultCommunicator implements InspectionWebServiceCommunicator {
        public void onActivityRetrieved(List<Phase> phaseList) {}
        public void onCheckList(List<Checklist> checklists) {}
        public void onChecklistConfigurationListReturned(List<Levels> levels, int count) {}
        public void onChecklistConfigurationListReturned(List<Levels> levels, int count, int base) {}
        public void onChecklistRetrieved(List<Checklist> checklists) {}
        public void onCommentsRetrieved(List<Comments> comments) {}
        public void onContactRetrieve() {}
        public void onCreateInspectionSucess(String result) {}
        public void onGetChecklistSyncTableValueReturned(String result) {}
        public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> details) {}
        public void onInspectionListReturned(List<Inspection> inspections, List<InspectionActivityLists> activityLists, int count) {}
        public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspections, String result) {}
        public void onMyTaskListReturned(List<MyTask> tasks, int count) {}
        public void onWorkFlowRetrieved(List<WorkFlow> workFlows) {}
    }

    // The notification requests report nothing back, so the communicator is not called
    public void SendOfflineEmailNotifications(TaskNotifications taskNotification, long scheduleID, String mailTo, String mailCC,
                                              String mailSubject, String mailBody, NotificationSentCommunicator communicator) throws UnsupportedEncodingException {
        SendOfflineEmailNotifications(taskNotification, scheduleID, mailTo, mailCC, mailSubject, mailBody, inspectionCommunicator);
    }

    // The notification requests report nothing back, so the communicator is not called
    public void SendOfflineSMSNotifications(TaskNotifications taskNotifications, String mobileNumber, String smsMessage,
                                            NotificationSentCommunicator communicator) throws UnsupportedEncodingException {
        SendOfflineSMSNotifications(taskNotifications, mobileNumber, smsMessage, inspectionCommunicator);
    }

    // The checklists of a checklist lookup type, with an empty message
    public void getItems(long parentId, int lookUpType, boolean showProgress, int pageIndex, String searchItem,
                         final GetChecklistCommunicator communicator) {
        getItems(parentId, lookUpType, showProgress, pageIndex, searchItem, new SingleResultCommunicator() {
            @Override
            public void onCheckList(List<Checklist> checklists) {
                communicator.getChecklist(checklists, "");
            }
        });
    }

    // The result of the cancel as text: "1" when the server allowed it, "0" otherwise
    public void cancelSubInspection(long subAgendamentorId, String message, final VolleyCallBack callBack) {
        cancelSubInspection(subAgendamentorId, message, new CancelInspectionCommunicator() {
            @Override
            public void onCancelInspectionSuccess(boolean isCancelled, long agendamentorId) {
                callBack.onSuccessResponse(isCancelled ? "1" : "0");
            }

            @Override
            public void onApprovedRejectedInspection(boolean isSuccess) {
            }

            @Override
            public void onGetInspectionDeatis(CancelInspection objInspection) {
            }
        });
    }

    // The sub-inspections of the answer; the status request returns none, so the list is empty
    public void subAgendaMentorStatus(long agenda, long activityId, long subAgendaId, final SubAgendaMentorCommunicator communicator) {
        subAgendaMentorStatus(agenda, activityId, subAgendaId, new SubInspectionCommunicator() {
            @Override
            public void onSubInspectionRetrieved(List<SubInspection> subInspection, int parentid, boolean status, String response) {
                communicator.onSubAgendaMentorResponse(subInspection != null ? subInspection : new ArrayList<SubInspection>());
            }

            @Override
            public void onSubInspectionSave(String response) {
            }
        });
    }

    // Whether the sub-inspection's checklist was executed, as returned by the status request
    public void subAgendaMentorStatus(long agenda, long activityId, long subAgendaId, final UpdateSubAgendamentorCommunicator communicator) {
        subAgendaMentorStatus(agenda, activityId, subAgendaId, new SubInspectionCommunicator() {
            @Override
            public void onSubInspectionRetrieved(List<SubInspection> subInspection, int parentid, boolean status, String response) {
                communicator.onUpdateSubInsPectionCancelable(status);
            }

            @Override
            public void onSubInspectionSave(String response) {
            }
        });
    }

    public void getBOMBPMActivitiesExecution(long bpmExecutionId, String message, int pageSize, int pageIndex, int recordCount,
                                             final DownloadBOMListCommunicator communicator) {
        getBOMBPMActivitiesExecution(bpmExecutionId, message, pageSize, pageIndex, recordCount, new BOMCommunicator() {
            @Override
            public void getBOMBPMActivitiesExecution(List<BillOfMaterials> billOfMaterials, int count) {
                communicator.onDownloadBOMListReturned(billOfMaterials, count);
            }
        });
    }

    public void UpdateHoldCloneInspection(long projectId, String agendamentorIds, int onHold, String message,
                                          final UpdateOnHoldCloneInspectionCommunicator communicator) {
        UpdateHoldCloneInspection(projectId, agendamentorIds, onHold, message, new UpdateHoldCloneInspection() {
            @Override
            public void UpdateHoldCloneInspection(Boolean status) {
                communicator.onUpdateHoldCloneInspection(status);
            }
        });
    }

    // The task list carries no dashboard rows, so the dashboard list is empty
    public void getMyTaskList(long entityID, long establishmentId, long productID, int checkListID, int pageSize, int pageIndex,
                              long recordCount, String displayMessage, Filter filter, boolean isRecentTask, final GetMyTaskList communicator) {
        getMyTaskList(entityID, establishmentId, productID, checkListID, pageSize, pageIndex, recordCount, displayMessage, filter, isRecentTask,
                new SingleResultCommunicator() {
                    @Override
                    public void onMyTaskListReturned(List<MyTask> tasks, int count) {
                        communicator.getMyTaskList(tasks, new ArrayList<Dashboard>());
                    }
                });
    }

    public void validNewScheduleCreation(long pScheduleId, String progressMessage, int isReInspection, final NewScheduleCommunicator communicator) {
        validNewScheduleCreation(pScheduleId, progressMessage, isReInspection, new ReInspectionCommunicator() {
            @Override
            public void onGetScheduleDetailsForReInspection(ReInspection details) {
            }

            @Override
            public void onCloneInspectionDetailsForSchedule(String newInspectionID) {
            }

            @Override
            public void onValidNewScheduleCreation(boolean isValidScheduleCreation, String languageId, String plannedDate) {
                communicator.getValidationResult(isValidScheduleCreation);
            }
        });
    }


    /** saveSubInspection reporting the saved id through onCreateInspectionSucess (the sync upload). */
    public void saveSubInspection(long agenda, long activityId, String description, long subAgendamentorId, String startDateTime,
                                  String longitudeX, String latitudeY, String pinNumber, final InspectionWebServiceCommunicator communicator) {
        saveSubInspection(agenda, activityId, description, subAgendamentorId, startDateTime, longitudeX, latitudeY, pinNumber, new SubInspectionCommunicator() {
            @Override
            public void onSubInspectionRetrieved(List<SubInspection> subInspection, int parentid, boolean status, String response) {
            }

            @Override
            public void onSubInspectionSave(String response) {
                communicator.onCreateInspectionSucess(response);
            }
        });
    }

    /**
     * getSubInspectionsList reporting through onInspectionListReturned: each sub-inspection becomes
     * an Inspection carrying its schedule, parent, activity and position fields.
     */
    public void getSubInspectionsList(long clientId, long userId, long parentScheduleId, long pbmId, int pageSize, int pageIndex, int recordCount, String commonFilterMob,
                                      String TaskStatus, int isHoldInspection, String msg, List<SubInspection> subInspection, final InspectionWebServiceCommunicator communicator) {
        getSubInspectionsList(clientId, userId, parentScheduleId, pbmId, pageSize, pageIndex, recordCount, commonFilterMob, TaskStatus, isHoldInspection, msg, subInspection, new SubInspectionCommunicator() {
            @Override
            public void onSubInspectionRetrieved(List<SubInspection> subInspections, int count, boolean status, String response) {
                List<Inspection> inspections = new ArrayList<>();
                for (SubInspection sub : subInspections) {
                    Inspection inspection = new Inspection();
                    inspection.setInspectionID(String.valueOf(sub.getScheduleId()));
                    inspection.setScheduleType("OF");
                    inspection.setChecklistID("0");
                    inspection.setParentScheduleId(sub.getParentScheduleId());
                    inspection.setLocalScheduleId(sub.getLocalScheduleId());
                    inspection.setActivityId(sub.getActivityId());
                    inspection.setBpmDefId(sub.getBpmDefId());
                    inspection.setExecutionID(sub.getExecutionId());
                    inspection.setInspectionCode(sub.getInspectionCode());
                    inspection.setProjectId(sub.getProjectId());
                    inspection.setProductID(sub.getProductId());
                    inspection.setLatitude(sub.getLatitude());
                    inspection.setLongitude(sub.getLongitude());
                    inspection.setOffline(sub.isOffline());
                    inspection.setOfflineModified(sub.isOfflineModified());
                    inspection.setSubInsp(true);
                    inspections.add(inspection);
                }
                communicator.onInspectionListReturned(inspections, new ArrayList<InspectionActivityLists>(), count);
            }

            @Override
            public void onSubInspectionSave(String response) {
            }
        });
    }

    /** createInspection reporting the new inspection id through onCreateInspectionSucess. */
    public void createInspection(List<String> startDateList, List<Integer> phaseIdList, List<Integer> activityIdList, List<Integer> isDeletedList, List<String> employeeCodeList,
                                 String progressBarMsg, NewInspectionActivity.InspectionDetail inspectionDetails, final InspectionWebServiceCommunicator communicator) {
        createInspection(startDateList, phaseIdList, activityIdList, isDeletedList, employeeCodeList, progressBarMsg, inspectionDetails, new InspectionSyncHelper.UploadSyncAdapter() {
            @Override
            public void onCreateInspectionResult(String inspectionId) {
                communicator.onCreateInspectionSucess(inspectionId);
            }
        });
    }
}
