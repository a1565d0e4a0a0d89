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

}
