/*
 * Builds an inspection type's checklist from the local database in two shapes: a nested tree of
 * Levels, Question and Answer objects, and flat, depth-first lists of ChecklistConfiguration rows.
 * Flat lists built from sub-level questions can also carry generated formula rows. getChecklist
 * compares the sync value stored locally with the one the server reports. When they match it
 * builds the tree from local rows; otherwise it downloads the configuration, replaces the stored
 * rows, fetches formula details when needed, records the new sync value and then builds the tree.
 * Every builder shares the one SQL adapter held by the singleton, and results of network calls
 * reach callers only through InspectionCommonHelperCommunicator or listener callbacks. The class
 * also fetches execution details before updating offline status, and uploads sub-inspections that
 * were changed offline.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;
import android.content.Context;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Answer;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Question;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonCompletionListener;
import com.drameno.proinspector.Formula.FormulaHeader;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.RiskManagement.SubInspection;
import com.drameno.proinspector.RiskManagement.SubInspectionsActivity;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.Tasks;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Only one instance exists, created lazily by getInstance. Every checklist query, download and
 * upload goes through the adapter and web service clients built once in the private constructor.
 */
public class InspectionCommonHelper {

    /**
     * Set on the first getInstance call and never replaced, so the context passed on later calls
     * is ignored.
     */
    private static InspectionCommonHelper mInstance;
    /**
     * Source of every checklist row read here. Rows are looked up by inspection type id, a type
     * code such as "L", "Q" or "A", and a parent id.
     */
    private InspectionSQLAdapter inspectionSQLAdapter;
    private InspectionWebServices inspectionWebServices;
    private StringConstants stringConstants;

    /**
     * Used only by getExecutionDetailsOnline in this class.
     */
    private ExecutionWebServices executionWebServices;

    /**
     * Callers implement this to receive results of the asynchronous requests. In this class, a
     * callback runs only on the success paths of the matching request.
     */
    public interface InspectionCommonHelperCommunicator {
        void onGetChecklistReturned(List<Levels> levelsList);
        void onGetExecutionDetailsRetrieved(List<ExecutionDetails> executionDetailsList);


        void onGetWorkFlowExecutionRetrieved(List<WorkflowExecutionDetails> workflowExecutionDetailsList);
    }

    /**
     * Synchronized so two threads calling at the same time cannot each build an instance. The
     * context given first is the one the adapter and services are created with.
     */
    public static synchronized InspectionCommonHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new InspectionCommonHelper(context);
        }
        // Return the instance
        return mInstance;
    }
    /**
     * Fetches execution details for the inspection. Of all the callbacks, only
     * onExecutedListsRetrieved does anything. It first sends an offline-status update for
     * Parameter1 under the active user, and only when that update reports a save is the execution
     * details list handed to the communicator. If the service answers through any other callback,
     * the communicator is not called.
     */
    public void getExecutionDetailsOnline(long Parameter1, long inspection_id, final ProgressDialog dialog, final String Parameter3, final InspectionCommonHelperCommunicator b) {


        executionWebServices.getExecutionDetails(Parameter1, Parameter3, "", inspection_id, dialog, new ExecutionWebServices.ExecutionWebServicesCommunicator() {
            @Override
            public void TaskListReturned(List<Tasks> taskList) {

            }
            @Override
            public void DeleteExecutionImageDataReturned(boolean isDeleted) {

            }

            @Override
            public void DeleteExecutionDetailsReturned() {

            }
            @Override
            public void CommitInspectionResultReturned(boolean isCommitted) {

            }
            @Override
            public void retrieveTransactionList(List<TransactionHistory> transactionHistories, List<TransactionHistoryImages> transactionHistoryImages) {

            }
            @Override
            public void onUploadExecutionDetailsReturned(List<ExecutionDetails> executionDetailsList) {

            }
            @Override
            public void onSignatureUploaded(boolean isUploaded) {

            }

            @Override
            public void onExecutedListsRetrieved(List<Inspection> inspectionList, List<WorkflowExecutionDetails> workflowExecutionDetailsList, List<ExecutionDetails> executionDetailsList) {
                // The status update comes before the caller is told, so the caller learns of the
                // details only after the update call has returned through onSubInspectionSave. The
                // status string it receives is not checked.
                inspectionWebServices.updateOfflineInspectionStatus(MainActivity.ACTIVE_USER_ID, Parameter1, 1, "", new InspectionWebServices.SubInspectionCommunicator() {
                    @Override
                    public void onSubInspectionSave(String status) {
                        // Forwards the list captured from the outer callback, not anything from
                        // the status update.
                        b.onGetExecutionDetailsRetrieved(executionDetailsList);
                    }

                    @Override
                    public void onSubInspectionRetrieved(List<SubInspection> subInspections, int inspectionId, boolean status, String result) {

                    }
                });
            }

            @Override
            public void onInspectionCompletedReturned(InspectionCompleteInfo inspectionCompleteInfo) {
            }

            @Override
            public void GetImageDataReturned(JSONArray jsonArrayData) {
            }

            @Override
            public void GetGetExecutionStatusCountReturned(JSONArray jsonArrayData) {
            }
        });

    }
    /**
     * Requests the checklist from the server through the given helper
     * @param inspection_type_id Inspection Type ID
     * @param dialog Progress dialog for this request
     * @param communicator Communicator after data is retrieved
     * @param inspectionCommonHelper Helper that performs the request
     * @param Sync_Code Sync value reported by the server
     */
    public static void requestChecklistOnline(int inspection_type_id, final ProgressDialog dialog,final InspectionCommonHelperCommunicator communicator,final InspectionCommonHelper inspectionCommonHelper,final String Sync_Code) {
            // Static entry point that passes its arguments straight on to the private
            // getChecklistOnline of the given instance, moving Sync_Code ahead of the dialog to
            // match that method's signature. getChecklist uses it when the sync values differ.
            inspectionCommonHelper.getChecklistOnline(inspection_type_id,Sync_Code, dialog, communicator);
    }

    /**
     * Reads the "A" rows whose parent is the given question config id and copies each field into a
     * new Answer, keeping the adapter's order. Returns an empty list when the question has no
     * answer rows.
     */
    private List<Answer> addAnswer(int checklist_id, long paretn_id) {
        List<ChecklistConfiguration> answerList;
        List<Answer> ansAssList = new ArrayList<Answer>();
        answerList = inspectionSQLAdapter.getChecklistConfiguration(checklist_id, "A", paretn_id);
        for (ChecklistConfiguration configAns : answerList) {
            Answer ansObj = new Answer();
            ansObj.setAnswerId(configAns.getChecklistConfigId());
            ansObj.setType(configAns.getType());
            ansObj.setDescription(configAns.getDescription());
            ansObj.setFreeText(configAns.isFreeText());
            ansObj.setSortOrder(configAns.getSortOrder());
            ansObj.setParentId(configAns.getParentId());
            ansObj.setFreeTextType(configAns.getFreeTextType());
            ansObj.setFreeTextList(configAns.getFreeTextList());
            ansObj.setColorType(configAns.getColorType());
            ansObj.setMinValue(configAns.getMinValue());
            ansObj.setMaxValue(configAns.getMaxValue());
            ansObj.setInterval(configAns.getInterval());
            ansObj.setScaleValue(configAns.getScaleValue());
            ansObj.setInternalTableId(configAns.getInternalTableId());
            ansObj.setPreAttachedImageName(configAns.getPreAttachedImageName());
            ansAssList.add(ansObj);
        }
        return ansAssList;
    }

    /**
     * Returns the same "A" rows as addAnswer but without converting them, copied into a new list
     * so callers can addAll it into their own flat list.
     */
    private List<ChecklistConfiguration> addAnswerNew(int checklist_id, long paretn_id){
        List<ChecklistConfiguration> answerList;
        List<ChecklistConfiguration> ansAssList = new ArrayList<>();
        answerList = inspectionSQLAdapter.getChecklistConfiguration(checklist_id, "A", paretn_id);
        for(ChecklistConfiguration configAns : answerList){
            ansAssList.add(configAns);
        }
        return ansAssList;
    }

    /**
     * Private so that instances come only from getInstance. It builds every collaborator this
     * class uses.
     */
    private InspectionCommonHelper(Context context) {
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);
        executionWebServices = new ExecutionWebServices(context);
        inspectionWebServices = new InspectionWebServices(context);
        stringConstants = new StringConstants();

    }
    /**
     * Reads the "Q" rows under parent_id and converts each one to a Question. Its answers come
     * from addAnswer, keyed by the question's own config id. This makes one extra query per
     * question, so a level with 5 questions costs 6 queries.
     */
    private List<Question> addQuestions(final int checklist_type_id, final long parent_id) {
        List<ChecklistConfiguration> questionList;
        List<Question> questList = new ArrayList<Question>();

        questionList = inspectionSQLAdapter.getChecklistConfiguration(checklist_type_id, "Q", parent_id);
        for (ChecklistConfiguration config : questionList)
        {
            Question quest = new Question();
            quest.setQuestionID(config.getChecklistConfigId());
            quest.setType(config.getType());
            quest.setDescription(config.getDescription());
            quest.setFreeText(config.isFreeText());
            quest.setSortOrder(config.getSortOrder());
            quest.setParentID(config.getParentId());
            quest.setMultipleAnswers(config.isMultipleAnswers());
            quest.setMandatory(config.isMandatory());
            quest.setRepeatQuestion(config.isRepeatQuestion());
            quest.setAnswerList(addAnswer(checklist_type_id, config.getChecklistConfigId()));
            questList.add(quest);
        }
        return questList;
    }

    /**
     * Builds the flat list for the questions found under paretnChecklistId. Each question row
     * comes first. If the question has a formula, an "FX" row, one "FA" row per header of type
     * "D", and an "FC" row follow it. Its answer rows come last. For example, a question with
     * config id 10 and two formula headers, one typed "D", yields Q10, FX, FA, FC, then the
     * answers of 10.
     */
    public List<ChecklistConfiguration> addQuestionsNew(final int checklist_type_id, final long parent_id, final int paretnChecklistId) {
        List<ChecklistConfiguration> questionList;
        List<ChecklistConfiguration> questList = new ArrayList<ChecklistConfiguration>();
        questionList = inspectionSQLAdapter.getChecklistConfigurationWithConfigId(checklist_type_id, "Q", paretnChecklistId);
        for (ChecklistConfiguration config : questionList){
            questList.add(config);
            // Both objects are created for every question, but they are filled and added only when
            // the formula condition below holds.
            ChecklistConfiguration configFormula = new ChecklistConfiguration();//Formula Question Object;
            ChecklistConfiguration configDynamicFormula = new ChecklistConfiguration();//Dynamic Output Type Object;
            // All three must hold: a dynamic response, a positive formula header id, and a
            // non-empty output type. Otherwise only the question and its answers are emitted.
            if(config.isDynamicResponse() && config.getFormulaHeaderId() > 0 && !config.getFormulaOutPutType().equals("")){
                List<FormulaHeader> formulaheaderList = inspectionSQLAdapter.getFormulaheaderList(config.getFormulaHeaderId(),config.getChecklistId());
                // The repeat-level flag on every generated row is taken from the config row looked
                // up by the question's parent id, not from the question itself.
                ChecklistConfiguration ChecklistConfig = inspectionSQLAdapter.getChecklistConfigurationDetailsParentId(config.getParentId());
                // The "FX" row reuses the question's config id and points its parent id at the
                // question, so it stays grouped under that question.
                configFormula.setType("FX");
                configFormula.setChecklistConfigId(config.getChecklistConfigId());
                configFormula.setChecklistId(config.getChecklistId());
                configFormula.setFormulaHeaderId(config.getFormulaHeaderId());
                configFormula.setDynamicResponse(config.isDynamicResponse());
                configFormula.setCompareValueFrom(config.getCompareValueFrom());
                configFormula.setCompareValueTo(config.getCompareValueTo());
                configFormula.setFormulaOutPutType(config.getFormulaOutPutType());
                configFormula.setExpression(config.getExpression());
                configFormula.setFormulaPositive(config.getFormulaPositive());
                configFormula.setFormulaNegative(config.getFormulaNegative());
                configFormula.setParentId(config.getChecklistConfigId());
                configFormula.setRepeatLevel(ChecklistConfig.isRepeatLevel());
                configFormula.setRepeatQuestion(config.isRepeatQuestion());
                questList.add(configFormula);
                // Only headers whose trimmed expression type is "D" produce a row. Each such row
                // takes the header's formula config id as its config id and its trimmed expression
                // value as its description, and is marked free-text of type "T".
                for(int i = 0 ; i < formulaheaderList.size() ; i++){
                    if(formulaheaderList.get(i).getExpressionType().trim().equals("D") ){
                        ChecklistConfiguration configFormulaOutPutType = new ChecklistConfiguration();// Diaplaying the condition
                        configFormulaOutPutType.setType("FA");
                        configFormulaOutPutType.setChecklistConfigId(formulaheaderList.get(i).getFormulaConfigId());
                        configFormulaOutPutType.setChecklistId(config.getChecklistId());
                        configFormulaOutPutType.setFormulaHeaderId(config.getFormulaHeaderId());
                        configFormulaOutPutType.setDynamicResponse(config.isDynamicResponse());
                        configFormulaOutPutType.setCompareValueFrom(config.getCompareValueFrom());
                        configFormulaOutPutType.setCompareValueTo(config.getCompareValueTo());
                        configFormulaOutPutType.setFormulaOutPutType(config.getFormulaOutPutType());
                        configFormulaOutPutType.setExpression(config.getExpression());
                        configFormulaOutPutType.setFormulaPositive(config.getFormulaPositive());
                        configFormulaOutPutType.setFormulaNegative(config.getFormulaNegative());
                        configFormulaOutPutType.setParentId(config.getChecklistConfigId());
                        configFormulaOutPutType.setDescription(formulaheaderList.get(i).getExpressionValue().trim());
                        configFormulaOutPutType.setFreeTextType("T");
                        configFormulaOutPutType.setFreeText(true);
                        configFormulaOutPutType.setExeCopyResponse(config.isExeCopyResponse());
                        configFormulaOutPutType.setRepeatLevel(ChecklistConfig.isRepeatLevel());
                        configFormulaOutPutType.setRepeatQuestion(config.isRepeatQuestion());
                        questList.add(configFormulaOutPutType);
                    }
                }
                // The "FC" row is added after every "FA" row, so each formula group is bounded by
                // "FX" at its start and "FC" at its end, both carrying the question's config id.
                configDynamicFormula.setType("FC");
                configDynamicFormula.setChecklistConfigId(config.getChecklistConfigId());
                configDynamicFormula.setChecklistId(config.getChecklistId());
                configDynamicFormula.setFormulaHeaderId( config.getFormulaHeaderId());
                configDynamicFormula.setDynamicResponse(config.isDynamicResponse());
                configDynamicFormula.setCompareValueFrom(config.getCompareValueFrom());
                configDynamicFormula.setCompareValueTo(config.getCompareValueTo());
                configDynamicFormula.setFormulaOutPutType(config.getFormulaOutPutType());
                configDynamicFormula.setExpression(config.getExpression());
                configDynamicFormula.setFormulaPositive(config.getFormulaPositive());
                configDynamicFormula.setFormulaNegative(config.getFormulaNegative());
                configDynamicFormula.setParentId(config.getChecklistConfigId());
                configDynamicFormula.setRepeatLevel(ChecklistConfig.isRepeatLevel());
                configDynamicFormula.setRepeatQuestion(config.isRepeatQuestion());
                questList.add(configDynamicFormula);
            }
            // Answers are appended for every question, after any formula rows, whether or not the
            // question has a formula.
            questList.addAll(addAnswerNew(checklist_type_id, config.getChecklistConfigId()));
        }
        return questList;
    }
    /**
     * Recursively builds the sub-level tree under parentId. Each "L" row with a non-zero parent
     * becomes a Levels holding its questions and its own children, one sequence number deeper.
     * From getChecklistConfigByType, children of a top level get sequence 1 and their children 2.
     * The recursion stops at a level with no "L" rows under it.
     */
    private List<Levels> addSubLevels(final int subLevelChecklistTypeId, long parentId, final int subLevelSequenceNumber) {
        List<ChecklistConfiguration> subLevelsList;
        List<Levels> levelList = new ArrayList<Levels>();

        subLevelsList = inspectionSQLAdapter.getChecklistConfiguration(subLevelChecklistTypeId, "L", parentId);

        for (ChecklistConfiguration configSubLevel : subLevelsList) {
            // Rows with parent 0 are top levels, which getChecklistConfigByType handles, so they
            // are skipped here.
            if(configSubLevel.getParentId() != 0){
                Levels subLevels = new Levels();
                subLevels.setId(configSubLevel.getChecklistConfigId());
                subLevels.setType(configSubLevel.getType());
                subLevels.setDescription(configSubLevel.getDescription());
                subLevels.setFreeText(configSubLevel.isFreeText());
                subLevels.setSortOrder(configSubLevel.getSortOrder());
                subLevels.setQuestion(false);
                subLevels.setParentId(configSubLevel.getParentId());
                subLevels.setSubLevelSequenceNumber(subLevelSequenceNumber);
                subLevels.setQuestionList(addQuestions(subLevelChecklistTypeId, configSubLevel.getChecklistConfigId()));
                subLevels.setSubLevelsList(addSubLevels(subLevelChecklistTypeId, configSubLevel.getChecklistConfigId(), subLevelSequenceNumber+1));
                levelList.add(subLevels);

            }
        }
        return levelList;
    }
    /**
     * Reads the child rows under parentId and keeps only those typed "Q" or "L". A question row
     * expands to its flat question group. A level row expands through addSubLevelsNew, which calls
     * back into this method, so the two walk the tree depth-first.
     */
    private List<ChecklistConfiguration> addLevelChild(final int subLevelChecklistTypeId, long parentId, final int subLevelSequenceNumber) {
        List<ChecklistConfiguration> subLevelsList;
        List<ChecklistConfiguration> levelList = new ArrayList<ChecklistConfiguration>();
        subLevelsList = inspectionSQLAdapter.getChecklistConfiguration(subLevelChecklistTypeId, "", parentId);
        for (ChecklistConfiguration configSubLevel : subLevelsList) {
            if(configSubLevel.getType().equals("Q")){
                // Passes the child row's own config id as the lookup key. addQuestionsNew looks
                // questions up by that value, not by parentId.
                levelList.addAll(addQuestionsNew(subLevelChecklistTypeId, parentId, configSubLevel.getChecklistConfigId()));
            }
            else if(configSubLevel.getType().equals("L")){
                // The sequence number goes up by one here. addSubLevelsNew passes it on unchanged
                // to the next addLevelChild.
                levelList.addAll(addSubLevelsNew(subLevelChecklistTypeId, parentId, configSubLevel.getChecklistConfigId(), subLevelSequenceNumber+1));
            }
        }
        return levelList;
    }
    /**
     * Reads the "L" rows by paretnChecklistId. Each row with a non-zero parent is emitted and
     * followed at once by everything beneath it from addLevelChild, so a level's whole subtree
     * sits contiguously after the level row.
     */
    private List<ChecklistConfiguration> addSubLevelsNew(final int subLevelChecklistTypeId, long parentId, final int paretnChecklistId, final int subLevelSequenceNumber) {
        List<ChecklistConfiguration> subLevelsList;
        List<ChecklistConfiguration> levelList = new ArrayList<ChecklistConfiguration>();
        subLevelsList = inspectionSQLAdapter.getChecklistConfigurationWithConfigId(subLevelChecklistTypeId, "L", paretnChecklistId);
        for (ChecklistConfiguration configSubLevel : subLevelsList) {
            if(configSubLevel.getParentId() != 0){
                levelList.add(configSubLevel);
                levelList.addAll(addLevelChild(subLevelChecklistTypeId, configSubLevel.getChecklistConfigId(), subLevelSequenceNumber));
            }
        }
        return levelList;
    }
    /**
     * Requests the first page of the configuration (page size from PageSizeConstants, offset 0)
     * with the server's sync code. Only onChecklistConfigurationListReturned acts on the reply.
     */
    private void getChecklistOnline(final int inspection_type_id, final String Sync_Code, final ProgressDialog dialog, final InspectionCommonHelperCommunicator communicator){

        inspectionWebServices.getOnlineChecklist(inspection_type_id, Sync_Code, dialog, PageSizeConstants.CHECKLIST_CONFIG_LITE_SIZE, 0, new InspectionWebServices.InspectionCheckListCommunicator() {
            @Override
            public void onCheckListCount(List<Levels> levelsList, List<ChecklistConfiguration> linkedlist, int checklistCount, int inspection_type_id, int syncValue) {

            }

            @Override
            public void onChecklistConfigurationListReturned(List<ChecklistConfiguration> checklistConfigurations, final int checklistCount) {
                // An empty download reports an empty list and leaves the stored rows for this type
                // unchanged.
                if(checklistConfigurations.size() > 0){
                    // Deletes the old rows for this type before saving, so the local copy holds
                    // only the new rows. The communicator is called only when the save returns a
                    // positive count.
                    inspectionSQLAdapter.deleteChecklistConfigListItem(String.valueOf(inspection_type_id));
                    long saved = inspectionSQLAdapter.saveChecklistConfiguration(checklistConfigurations);
                    if(saved > 0){
                        // When any stored row for this type needs formula data, the old formula
                        // details are cleared and downloaded again from offset 0. The tree is
                        // built only after that download reports back.
                        if(inspectionSQLAdapter.getChecklistConfigurationForFormula(inspection_type_id).size() > 0){
                            inspectionSQLAdapter.deleteFormulaDetails(inspection_type_id);
                            inspectionWebServices.onLoopFormulaList(PageSizeConstants.CHECKLIST_CONFIG_LITE_SIZE, 0, inspection_type_id, checklistCount, new ArrayList<FormulaHeader>(), dialog, new InspectionWebServices.InspectionCheckListCommunicator() {
                                @Override
                                public void onCheckListCount(List<Levels> levelsList, List<ChecklistConfiguration> linkedlist, int checklistCount, int inspection_type_id, int syncValue) {

                                }

                                @Override
                                public void onChecklistConfigurationListReturned(List<ChecklistConfiguration> checklistConfigurations, int resultCount) {
                                    List<Levels> levelsList = getChecklistConfigByType(inspection_type_id);
                                    // The sync code is stored only after a successful save. The
                                    // next getChecklist call then finds a matching value and reads
                                    // locally instead of downloading again.
                                    inspectionSQLAdapter.insertChecklistReferenceValue(Sync_Code, inspection_type_id, checklistCount);
                                    communicator.onGetChecklistReturned(levelsList);
                                }

                                @Override
                                public void onDownloadedFormulaConfigurationReturned(List<FormulaHeader> checklistConfigurations, int inspection_type_id, int checklistCount) {

                                }

                                @Override
                                public void onDownloadedChecklistConfigurationReturned(List<ChecklistConfiguration> checklistConfigurations, int checklistCount, int inspection_type_id) {

                                }

                                @Override
                                public void onGetChecklistSyncValueReturned(String syncCode) {

                                }
                            });
                        } else {
                            // With no formula rows, the tree is built and reported straight away,
                            // and the same sync code bookkeeping is done.
                            List<Levels> levelsList = getChecklistConfigByType(inspection_type_id);
                            inspectionSQLAdapter.insertChecklistReferenceValue(Sync_Code, inspection_type_id, checklistCount);
                            communicator.onGetChecklistReturned(levelsList);
                        }

                    }
                } else {
                    communicator.onGetChecklistReturned(new ArrayList<Levels>());
                }
            }

            @Override
            public void onDownloadedChecklistConfigurationReturned(List<ChecklistConfiguration> checklistConfigurations, int checklistCount, int inspection_type_id) {

            }

            @Override
            public void onDownloadedFormulaConfigurationReturned(List<FormulaHeader> formulaHeaders, int inspection_type_id, int checklistCount) {

            }

            @Override
            public void onGetChecklistSyncValueReturned(String syncCode) {

            }
        });
    }

    /**
     * Entry point for loading a checklist. It reads the local sync value before asking the server
     * for the "CC_CONFIG" sync status, and acts only on onGetChecklistSyncValueReturned.
     */
    public void getChecklist(final int inspection_type_id, final ProgressDialog dialog, final InspectionCommonHelperCommunicator communicator){
        final String localChecklistSyncValue = inspectionSQLAdapter.getLocalChecklistSyncValue(inspection_type_id);
        inspectionWebServices.GetChecklistSyncStatus(inspection_type_id, "CC_CONFIG" , dialog, new InspectionWebServices.InspectionCheckListCommunicator() {
            @Override
            public void onCheckListCount(List<Levels> levelsList, List<ChecklistConfiguration> linkedlist, int checklistCount, int inspection_type_id, int syncValue) {

            }

            @Override
            public void onChecklistConfigurationListReturned(List<ChecklistConfiguration> checklistConfigurations, int inspection_type_id) {

            }

            @Override
            public void onDownloadedChecklistConfigurationReturned(List<ChecklistConfiguration> checklistConfigurations, int checklistCount, int inspection_type_id) {

            }

            @Override
            public void onDownloadedFormulaConfigurationReturned(List<FormulaHeader> formulaHeaders, int inspection_type_id, int checklistCount) {

            }

            @Override
            public void onGetChecklistSyncValueReturned(String syncCode) {
                    // If both sides hold the same code, say "A1", the stored rows are current and
                    // are read locally. Otherwise the configuration is downloaded, and the
                    // server's code is passed along so it can be stored once the save succeeds.
                    if(localChecklistSyncValue.equals(syncCode)){
                        // The dialog is optional. Only the setProgress line depends on it;
                        // building the tree and calling the communicator run even when dialog is
                        // null.
                        if(dialog != null)
                            dialog.setProgress(100);
                            // Progress is set to 100 first because nothing will be downloaded on
                            // this path.
                            List<Levels> levelsList = getChecklistConfigByType(inspection_type_id);
                            communicator.onGetChecklistReturned(levelsList);
                    } else {
                        requestChecklistOnline(inspection_type_id, dialog, communicator, InspectionCommonHelper.this, syncCode);
                    }
            }
        });
    }
    /**
     * Builds the nested tree from the top levels, which are "L" rows with parent 0. Each top level
     * gets its direct questions and a sub-level tree whose children start at sequence 1. Returns
     * an empty list when the type has no stored top levels.
     */
    public List<Levels> getChecklistConfigByType(final int inspection_type_id) {
        List<ChecklistConfiguration> checklist_types;
        List<Levels> levelsList = new ArrayList<Levels>();

        checklist_types = inspectionSQLAdapter.getChecklistConfiguration(inspection_type_id, "L", 0);

        for (ChecklistConfiguration config : checklist_types) {
            // Rows are checked again for type and parent, and any returned row failing either
            // check is dropped.
            if(config.getType().equals("L") && config.getParentId() == 0){
                final Levels level = new Levels();
                level.setId(config.getChecklistConfigId());
                level.setType(config.getType());
                level.setDescription(config.getDescription());
                level.setFreeText(config.isFreeText());
                level.setSortOrder(config.getSortOrder());
                level.setQuestion(false);
                level.setParentId(config.getParentId());
                level.setQuestionList(addQuestions(inspection_type_id, config.getChecklistConfigId()));
                level.setSubLevelsList(addSubLevels(inspection_type_id, config.getChecklistConfigId(), 1));
                levelsList.add(level);

            }
        }
        return levelsList;
    }
    /**
     * Flat form of getChecklistConfigByType: each top-level row is followed by its whole subtree
     * in depth-first order. For example, L1 with question Q1 and sub-level L2 yields L1, then Q1's
     * group, then L2 and L2's subtree.
     */
    public List<ChecklistConfiguration> getChecklistConfigByTypeNew(final int inspection_type_id) {
        List<ChecklistConfiguration> checklist_types;
        List<ChecklistConfiguration> levelsList = new ArrayList<ChecklistConfiguration>();

        checklist_types = inspectionSQLAdapter.getChecklistConfiguration(inspection_type_id, "L", 0);

        for (ChecklistConfiguration config : checklist_types) {
            if(config.getType().equals("L") && config.getParentId() == 0){
                levelsList.add(config);
                levelsList.addAll(addLevelChild(inspection_type_id, config.getChecklistConfigId(), 1));
            }
        }
        return levelsList;
    }

    /**
     * Appends into temp, the caller's list, and returns that same list. "L" rows with a non-zero
     * parent are added with their questions, each question followed by its answers, and are then
     * descended into through their "L" children. "Q" rows are added with their answers.
     */
    private List<ChecklistConfiguration> getChildList(List<ChecklistConfiguration> levelChilds, List<ChecklistConfiguration> temp, int inspection_type_id, long inspection_id, boolean isDownloadedVersion, Boolean IsNull){
        List<ChecklistConfiguration> levelChildLinkedList = new ArrayList<>();
        List<ChecklistConfiguration> subLevelList = new ArrayList<>();
        List<String> parentList = new ArrayList<>();
        for(ChecklistConfiguration childList : levelChilds){
            if(childList.getType().equals("L") && childList.getParentId() != 0){
                temp.add(childList);
                List<ChecklistConfiguration> questionLists;
                // With an inspection id of 0, questions come only from the configuration.
                // Otherwise they are read for that inspection through getChecklistConfig, with
                // IsNull passed along.
                if(inspection_id == 0) {
                    questionLists = inspectionSQLAdapter.getChecklistConfiguration(inspection_type_id, "Q", childList.getChecklistConfigId());
                } else {
                    questionLists = inspectionSQLAdapter.getChecklistConfig(inspection_type_id, inspection_id, "Q", IsNull, childList.getChecklistConfigId());
                }
                for(ChecklistConfiguration questionList : questionLists){
                    temp.add(questionList);
                    // When isDownloadedVersion is true, answer rows are not added and only levels
                    // and questions remain.
                    if(!isDownloadedVersion){
                        List<ChecklistConfiguration> answerList = inspectionSQLAdapter.getChecklistConfiguration(inspection_type_id, "A", questionList.getChecklistConfigId());
                        if(answerList.size() > 0)
                            temp.addAll(answerList);

                    }
                }

                List<ChecklistConfiguration> subLevelChilds = inspectionSQLAdapter.getChecklistConfiguration(inspection_type_id, "L", childList.getChecklistConfigId());
                if(subLevelChilds.size() > 0){
                    getChildList(subLevelChilds, temp, inspection_type_id, inspection_id, isDownloadedVersion, IsNull);
                }

            } else if (childList.getType().equals("Q")){
                temp.add(childList);
                if(!isDownloadedVersion){
                    List<ChecklistConfiguration> answerList = inspectionSQLAdapter.getChecklistConfiguration(inspection_type_id, "A", childList.getChecklistConfigId());
                    if(answerList.size() > 0)
                        temp.addAll(answerList);
                }
            }
        }

        return temp;
    }
    /**
     * Builds a flat list covering two depths only. For each top level it emits the level, its
     * direct questions, and each direct sub-level followed by that sub-level's questions. Levels
     * nested deeper are not read. Formula groups are generated only for questions of the
     * sub-levels, and only when isDownloadedVersion is false.
     */
    public List<ChecklistConfiguration> getChecklistConfigurationByType(final int inspection_type_id, long inspection_id, boolean isDownloadedVersion, Boolean IsNull) {
        List<ChecklistConfiguration> checklist_parents;
        List<ChecklistConfiguration> checklist_levels;
        List<ChecklistConfiguration> checklist_childs;
        List<ChecklistConfiguration> checklist_childs_answers;
        List<ChecklistConfiguration> checklistDetailsLinkedList;
        checklistDetailsLinkedList = new ArrayList<>();
        checklist_parents = inspectionSQLAdapter.getChecklistConfiguration(inspection_type_id, "L", 0);

        for (ChecklistConfiguration config : checklist_parents) {
            if (config.getType().equals("L") && config.getParentId() == 0) {
                checklistDetailsLinkedList.add(config);
                // The sub-levels are read here but emitted only after the top level's own
                // questions, so every top level is followed first by its questions and then by its
                // sub-levels.
                checklist_levels = inspectionSQLAdapter.getChecklistConfiguration(inspection_type_id, "L", config.getChecklistConfigId());
                if (inspection_id == 0) {
                    checklist_childs = inspectionSQLAdapter.getChecklistConfiguration(inspection_type_id, "Q", config.getChecklistConfigId());
                } else {
                    checklist_childs = inspectionSQLAdapter.getChecklistConfig(inspection_type_id, inspection_id, "Q", IsNull, config.getChecklistConfigId());
                }
                // The answers of direct questions are added when isDownloadedVersion is false; no
                // formula rows are generated for these questions.
                for (ChecklistConfiguration childList : checklist_childs) {
                    checklistDetailsLinkedList.add(childList);
                    if (!isDownloadedVersion) {
                        checklist_childs_answers = inspectionSQLAdapter.getChecklistConfiguration(inspection_type_id, "A", childList.getChecklistConfigId());
                        if (checklist_childs_answers.size() > 0)
                            checklistDetailsLinkedList.addAll(checklist_childs_answers);
                    }
                }

                for (ChecklistConfiguration levelChilds : checklist_levels) {
                    checklistDetailsLinkedList.add(levelChilds);
                    List<ChecklistConfiguration> checklist_childs_with_parents ;
                    if (inspection_id == 0) {
                        checklist_childs_with_parents = inspectionSQLAdapter.getChecklistConfiguration(inspection_type_id, "Q", levelChilds.getChecklistConfigId());
                    } else {
                        checklist_childs_with_parents = inspectionSQLAdapter.getChecklistConfig(inspection_type_id, inspection_id, "Q", IsNull, levelChilds.getChecklistConfigId());
                    }
                    for (ChecklistConfiguration levelChildsParent : checklist_childs_with_parents) {
                        checklistDetailsLinkedList.add(levelChildsParent);
                        if (!isDownloadedVersion) {
                            // Same formula condition as in addQuestionsNew, and it produces the
                            // same order of rows: "FX", then "FA" rows for headers of type "D",
                            // then "FC".
                            if(levelChildsParent.isDynamicResponse() && levelChildsParent.getFormulaHeaderId() > 0 && !levelChildsParent.getFormulaOutPutType().equals("")){

                                ChecklistConfiguration configFormula = new ChecklistConfiguration();//Formula Question Object;
                                ChecklistConfiguration configDynamicFormula = new ChecklistConfiguration();//Dynamic Output Type Object;
                                List<FormulaHeader> formulaheaderList = inspectionSQLAdapter.getFormulaheaderList(levelChildsParent.getFormulaHeaderId(),levelChildsParent.getChecklistId());

                                // As in addQuestionsNew, the repeat-level flag on generated rows
                                // comes from the config row looked up by the question's parent id.
                                ChecklistConfiguration ChecklistConfig = inspectionSQLAdapter.getChecklistConfigurationDetailsParentId(levelChildsParent.getParentId());
                                configFormula.setType("FX");
                                configFormula.setChecklistConfigId(levelChildsParent.getChecklistConfigId());
                                configFormula.setChecklistId(levelChildsParent.getChecklistId());
                                configFormula.setFormulaHeaderId(levelChildsParent.getFormulaHeaderId());
                                configFormula.setDynamicResponse(levelChildsParent.isDynamicResponse());
                                configFormula.setCompareValueFrom(levelChildsParent.getCompareValueFrom());
                                configFormula.setCompareValueTo(levelChildsParent.getCompareValueTo());
                                configFormula.setFormulaOutPutType(levelChildsParent.getFormulaOutPutType());
                                configFormula.setExpression(levelChildsParent.getExpression());
                                configFormula.setFormulaPositive(levelChildsParent.getFormulaPositive());
                                configFormula.setFormulaNegative(levelChildsParent.getFormulaNegative());
                                configFormula.setParentId(levelChildsParent.getChecklistConfigId());
                                configFormula.setRepeatLevel(ChecklistConfig.isRepeatLevel());
                                configFormula.setRepeatQuestion(levelChildsParent.isRepeatQuestion());
                                checklistDetailsLinkedList.add(configFormula);
                                for(int i = 0 ; i < formulaheaderList.size() ; i++){
                                    if(formulaheaderList.get(i).getExpressionType().trim().equals("D") ){

                                        ChecklistConfiguration configFormulaOutPutType = new ChecklistConfiguration();// Diaplaying the condition
                                        configFormulaOutPutType.setType("FA");
                                        configFormulaOutPutType.setChecklistConfigId(formulaheaderList.get(i).getFormulaConfigId());
                                        configFormulaOutPutType.setChecklistId(levelChildsParent.getChecklistId());
                                        configFormulaOutPutType.setFormulaHeaderId(levelChildsParent.getFormulaHeaderId());
                                        configFormulaOutPutType.setDynamicResponse(levelChildsParent.isDynamicResponse());
                                        configFormulaOutPutType.setCompareValueFrom(levelChildsParent.getCompareValueFrom());
                                        configFormulaOutPutType.setCompareValueTo(levelChildsParent.getCompareValueTo());
                                        configFormulaOutPutType.setFormulaOutPutType(levelChildsParent.getFormulaOutPutType());
                                        configFormulaOutPutType.setExpression(levelChildsParent.getExpression());
                                        configFormulaOutPutType.setFormulaPositive(levelChildsParent.getFormulaPositive());
                                        configFormulaOutPutType.setFormulaNegative(levelChildsParent.getFormulaNegative());
                                        configFormulaOutPutType.setParentId(levelChildsParent.getChecklistConfigId());
                                        configFormulaOutPutType.setDescription(formulaheaderList.get(i).getExpressionValue().trim());
                                        configFormulaOutPutType.setFreeTextType("T");
                                        configFormulaOutPutType.setFreeText(true);
                                        configFormulaOutPutType.setExeCopyResponse(levelChildsParent.isExeCopyResponse());
                                        configFormulaOutPutType.setRepeatLevel(ChecklistConfig.isRepeatLevel());
                                        configFormulaOutPutType.setRepeatQuestion(levelChildsParent.isRepeatQuestion());

                                        checklistDetailsLinkedList.add(configFormulaOutPutType);
                                    }
                                }
                                configDynamicFormula.setType("FC");
                                configDynamicFormula.setChecklistConfigId(levelChildsParent.getChecklistConfigId());
                                configDynamicFormula.setChecklistId(levelChildsParent.getChecklistId());
                                configDynamicFormula.setFormulaHeaderId( levelChildsParent.getFormulaHeaderId());
                                configDynamicFormula.setDynamicResponse(levelChildsParent.isDynamicResponse());
                                configDynamicFormula.setCompareValueFrom(levelChildsParent.getCompareValueFrom());
                                configDynamicFormula.setCompareValueTo(levelChildsParent.getCompareValueTo());
                                configDynamicFormula.setFormulaOutPutType(levelChildsParent.getFormulaOutPutType());
                                configDynamicFormula.setExpression(levelChildsParent.getExpression());
                                configDynamicFormula.setFormulaPositive(levelChildsParent.getFormulaPositive());
                                configDynamicFormula.setFormulaNegative(levelChildsParent.getFormulaNegative());
                                configDynamicFormula.setParentId(levelChildsParent.getChecklistConfigId());
                                configDynamicFormula.setRepeatLevel(ChecklistConfig.isRepeatLevel());
                                configDynamicFormula.setRepeatQuestion(levelChildsParent.isRepeatQuestion());
                                checklistDetailsLinkedList.add(configDynamicFormula);
                            }
                            // The question's answers come after its formula rows, and only when
                            // isDownloadedVersion is false.
                            checklist_childs_answers = inspectionSQLAdapter.getChecklistConfiguration(inspection_type_id, "A", levelChildsParent.getChecklistConfigId());
                            if (checklist_childs_answers.size() > 0)
                                checklistDetailsLinkedList.addAll(checklist_childs_answers);
                        }
                    }
                }


            }

        }

        return checklistDetailsLinkedList;
    }
    /**
     * Looks a question up by its config id and converts it, answers included. It returns null when
     * no row matches. If several rows match, the last one overwrites the earlier ones: with rows 5
     * and 6, the question for 6 is returned.
     */
    public Question getQuestion(int checklist_type_id, long config_id){
        List<ChecklistConfiguration> questionList;
        Question question = null;
        questionList = inspectionSQLAdapter.getChecklistConfigurationWithConfigId(checklist_type_id, "Q", config_id);
        for (ChecklistConfiguration config : questionList)
        {
            question = new Question();
            question.setQuestionID(config.getChecklistConfigId());
            question.setType(config.getType());
            question.setDescription(config.getDescription());
            question.setFreeText(config.isFreeText());
            question.setSortOrder(config.getSortOrder());
            question.setParentID(config.getParentId());
            question.setMultipleAnswers(config.isMultipleAnswers());
            question.setMandatory(config.isMandatory());
            question.setRepeatQuestion(config.isRepeatQuestion());
            question.setAnswerList(addAnswer(checklist_type_id, config.getChecklistConfigId()));
        }
        return question;
    }

    /**
     * Saves the sub-inspections of the parent schedule that have offline changes (the answers
     * copied into them included) through the sync upload. actionToSave is the progress text and
     * recordCount its maximum; the dialog is shown only when showProgress is set. The listener
     * is told once the upload has ended.
     */
    public void saveCopyResponseDetail(long parentScheduleId, int recordCount, String actionToSave, boolean showProgress,
                                       SubInspectionsActivity activity, final BaseFunction.ConnectionCheckListener listener) {
        // Only sub-inspections of the parent schedule that are flagged as modified offline are
        // uploaded.
        List<Inspection> modifiedList = new ArrayList<>();
        for (Inspection inspection : inspectionSQLAdapter.getInspectionSubListWithParentScheduleId(parentScheduleId)) {
            if (inspection.isOfflineModified()) {
                modifiedList.add(inspection);
            }
        }
        // The dialog is set up before the empty check, so it exists even when nothing is uploaded,
        // but it is never shown in that case.
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(actionToSave);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(recordCount);
        // With nothing to upload, the listener is called at once on the calling thread and no
        // upload is started.
        if (modifiedList.isEmpty()) {
            listener.onConnectionCheckListener();
            return;
        }
        if (showProgress) {
            progressDialog.show();
        }
        // The dialog is dismissed and the listener called when the upload completes, whatever the
        // response string holds; the response is not inspected.
        InspectionSyncHelper.getInstance(activity).UploadSelectedInspection(0, modifiedList, "", activity, progressDialog, new CommonCompletionListener() {
            @Override
            public void onComplete(String response) {
                progressDialog.dismiss();
                listener.onConnectionCheckListener();
            }
        });
    }
}
