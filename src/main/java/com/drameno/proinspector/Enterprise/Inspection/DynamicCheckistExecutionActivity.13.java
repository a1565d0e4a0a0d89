package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomEditText;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.NonConformitiesActivity;
import com.drameno.proinspector.Task.OpenNCFragment;
import com.drameno.proinspector.Task.Task;
import com.drameno.proinspector.Task.TaskDetails;
import com.drameno.proinspector.Task.TaskWebServices;
import com.drameno.proinspector.Task.Tasks;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;

/**
 * Runs a checklist inspection. It handles the options menu (open NCs, NC list, compare history),
 * the clear icon on date answers, spinner answers, and the agree/disagree/attachment popup for a
 * question.
 */
public class DynamicCheckistExecutionActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener, AdapterView.OnItemSelectedListener,
        CustomEditText.CustomETCommunicator,View.OnTouchListener{
    public InspectionSQLAdapter inspectionSqlAdapter;

    public Intent intent;
    public String answerType;
    public String agreeResponse, disagreeResponse;
    public long inspectionId, checklistId, projectId, objectId, entityId;
    public int checklistId2;
    public Button actionButton;

    public String menuOpenNC;
    public LinearLayout attachmentContainer;
    public LinearLayout.LayoutParams contentLayoutParams;
    public LinearLayout.LayoutParams buttonLayoutParams;
    public LinearLayout.LayoutParams attachmentParams;
    public LinearLayout questionsLayout;
    public List executionDetails;
    public StringConstants stringConstants;
    public long productId;
    public List pendingItems;
    public ArrayList choices, commentList;
    public com.drameno.proinspector.Enterprise.Inspection.Inspection inspection;
    public boolean isRefreshing;
    public boolean disagreed, isEditMode, isFirstLoad;
    public int  parentId;
    public FrameLayout frameLayout;
    public boolean hasPendingChanges;
    public ExecutionWebServices executionWebServices;
    public TaskWebServices taskWebServices;

    public Context context;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menuOpenNC:
                // isFirstLoad is set only when the fragment opens, and this method never clears
                // it. While it is set, Open NC and Compare taps do nothing.
                if (!isFirstLoad) {
                    if (BaseFunction.checkNetworkConnection(context)) {
                        isFirstLoad = true;

                        // The fragment fills ncFrameContainer, so the action button and attachment
                        // container are hidden to leave it on its own.
                        actionButton.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.VISIBLE);
                        attachmentContainer.setVisibility(View.GONE);
                        OpenNCFragment openNCFragment = OpenNCFragment.newInstance(
                                checklistId2,
                                productId,
                                objectId,
                                entityId
                        );

                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.ncFrameContainer, openNCFragment, "OpenNcFragment");
                        // Adding to the back stack lets Back pop the fragment before it leaves the
                        // activity.
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();

                    } else {
                        BaseFunction.NetworkConnectionErrorStringNew(context, 1);
                    }
                }
                break;
            case R.id.menuNC:
                // The NC list is fetched only for inspections whose offline-created flag is 0. For
                // any other inspection, this item does nothing.
                if (inspection.getIsOfflineCreated() == 0) {
                    if (BaseFunction.checkNetworkConnection(context)) {
                        String lblLoading = BaseFunction.translateMessages(context, "SC000_msg_Loading");
                        // An empty translation falls back to the bundled string resource. The
                        // dialog texts below follow the same pattern.
                        if (lblLoading.equals("")) {
                            lblLoading = context.getResources().getString(R.string.SC010_lbl_Loading);
                        }
                        taskWebServices.getProjectNCList(
                                inspection.getProjectId(),
                                PageSizeConstants.ALL_TASK_MANAGER_LIST_SCHEDULEID_SIZE,
                                0,
                                0L,
                                null,
                                lblLoading,
                                new TaskWebServices.TaskWebServiceCommunicator() {
                                    @Override
                                    public void onTaskListReturned(List<Tasks> taskList, int recordCount) {

                                    }

                                    @Override
                                    public void onGetTaskListByScheduleIdReturned(boolean isFinished, List<Task> taskList) {

                                    }

                                    @Override
                                    public void onTaskUploaded(long pendingTaskId) {

                                    }

                                    // This is the only callback here that acts. It opens the NC
                                    // screen with the returned tasks and the record count.
                                    @Override
                                    public void onInspectionsTaskReturned(List<Tasks> taskLists, int recordCount) {
                                        Intent intent;
                                        intent = new Intent(context, NonConformitiesActivity.class);
                                        intent.putExtra("InspectionID", inspection.getInspectionID());
                                        intent.putExtra("EntityId", String.valueOf(entityId));
                                        intent.putExtra("ExecutionId", inspection.getExecutionID());
                                        intent.putExtra("ObjectID", inspection.getObjectID());
                                        intent.putExtra("RecordCount", String.valueOf(recordCount));
                                        intent.putExtra("ProductID", inspection.getProductID());
                                        intent.putExtra("AttachmentScreenName", "InspectionNC");
                                        intent.putExtra("InspectionCode", inspection.getInspectionCode());
                                        intent.putExtra("ProjectId", inspection.getProjectId());
                                        // The cast requires the returned list to be an ArrayList
                                        // of Parcelable tasks, or it throws ClassCastException.
                                        intent.putParcelableArrayListExtra("TaskList", (ArrayList<? extends Parcelable>) taskLists);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    }

                                    @Override
                                    public void onTaskItemReturned(Task task) {

                                    }

                                    @Override
                                    public void onGetAttributeListReturned(List<Attributes> attributesList) {

                                    }

                                    @Override
                                    public void onGetTaskInfoByIdReturned(Map<String, String> serviceInformation, List<TaskDetails> attributeDetailsList, Task task) {

                                    }
                                }
                        );

                    } else {
                        BaseFunction.NetworkConnectionErrorStringNew(context, 0);
                    }
                }
                break;
            // Compare toggles. The first tap shows the history layouts and sets isRefreshing, and
            // the next tap hides them and clears it. History comes from the local table when it
            // has rows. Otherwise it is fetched first and then read back from that table.
            case R.id.menuCompare:
                if (!isFirstLoad) {
                    if (!isRefreshing) {
                        // The flag is set before the fetch, so a second tap while waiting takes
                        // the hide branch.
                        isRefreshing = true;
                        if (inspectionSqlAdapter.transactionHistoryTablecount() != 0) {
                            pendingItems = inspectionSqlAdapter.getAllTransactionHistory();
                            for (int i = 0; i < commentList.size(); i++) {
                                for (int j = 0; j < pendingItems.size(); j++) {
                                    TransactionHistory transactionHistory = (TransactionHistory) pendingItems.get(j);
                                    String transactionLayoutTag = "TransactionLayout";
                                    // commentList entries must be Integer question ids, or the
                                    // cast fails. For question 42 the tag is
                                    // "TransactionLayout42". findViewWithTag returns null when no
                                    // view has that tag, so every matching question needs such a
                                    // layout.
                                    if ((Integer) commentList.get(i) == transactionHistory.getQuestionId()) {
                                        transactionLayoutTag = transactionLayoutTag + transactionHistory.getQuestionId();
                                        LinearLayout transactionHistoryLayout = attachmentContainer.findViewWithTag(transactionLayoutTag);
                                        transactionHistoryLayout.setVisibility(View.VISIBLE);
                                    }

                                }
                            }
                        } else {
                            executionWebServices.getTransactionHistory(
                                    projectId,
                                    checklistId,
                                    checklistId2,
                                    new ExecutionWebServices.ExecutionWebServicesCommunicator() {
                                        @Override
                                        public void GetImageDataReturned(JSONArray jArrarImageData) {

                                        }

                                        @Override
                                        public void GetGetExecutionStatusCountReturned(JSONArray executionResponseArray) {

                                        }

                                        @Override
                                        public void onSignatureUploaded(boolean uploadStatus) {

                                        }

                                        @Override
                                        public void onInspectionCompletedReturned(InspectionCompleteInfo inspectionCompleteInfo) {

                                        }

                                        @Override
                                        public void CommitInspectionResultReturned(boolean isCommit) {

                                        }

                                        @Override
                                        public void DeleteExecutionDetailsReturned() {

                                        }

                                        @Override
                                        public void onUploadExecutionDetailsReturned(List<ExecutionDetails> executionDetailsList) {

                                        }

                                        @Override
                                        public void onExecutedListsRetrieved(List<Inspection> inspectionList, List<WorkflowExecutionDetails> workflowExecutionDetailsList, List<ExecutionDetails> executionDetailsList) {

                                        }

                                        @Override
                                        public void DeleteExecutionImageDataReturned(boolean success) {

                                        }

                                        @Override
                                        public void retrieveTransactionList(List<TransactionHistory> transactionHistories, List<TransactionHistoryImages> transactionHistoryImages) {

                                            // Rows are read back from the local table rather than
                                            // from the lists passed to this callback.
                                            pendingItems = inspectionSqlAdapter.getAllTransactionHistory();
                                            for (int i = 0; i < commentList.size(); i++) {
                                                for (int j = 0; j < pendingItems.size(); j++) {
                                                    TransactionHistory transactionHistory = (TransactionHistory) pendingItems.get(j);
                                                    String transactionLayoutTag = "TransactionLayout";
                                                    if ((Integer) commentList.get(i) == transactionHistory.getQuestionId()) {
                                                        transactionLayoutTag = transactionLayoutTag + transactionHistory.getQuestionId();
                                                        LinearLayout transactionHistoryLayout = attachmentContainer.findViewWithTag(transactionLayoutTag);
                                                        transactionHistoryLayout.setVisibility(View.VISIBLE);
                                                    }

                                                }
                                            }
                                        }

                                        @Override
                                        public void TaskListReturned(List<Tasks> taskList) {

                                        }
                                    }
                            );
                        }
                    } else {
                        pendingItems = inspectionSqlAdapter.getAllTransactionHistory();
                        for (int i = 0; i < commentList.size(); i++) {
                            for (int j = 0; j < pendingItems.size(); j++) {
                                TransactionHistory transactionHistory = (TransactionHistory) pendingItems.get(j);
                                String transactionLayoutTag = "TransactionLayout";
                                if ((Integer) commentList.get(i) == transactionHistory.getQuestionId()) {
                                    transactionLayoutTag = transactionLayoutTag + transactionHistory.getQuestionId();
                                    LinearLayout transactionHistoryLayout = attachmentContainer.findViewWithTag(transactionLayoutTag);
                                    transactionHistoryLayout.setVisibility(View.GONE);
                                }

                            }
                        }
                        isRefreshing = false;
                    }
                }

                break;

        }
        // The superclass is called even for items handled above.
        return super.onOptionsItemSelected(item);
    }


    //Date answers: tapping the clear icon asks to delete the chosen date
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Clearing this flag lets the next onItemSelected process a selection. While the flag is
        // true, onItemSelected ignores selections.
        hasPendingChanges = false;
        if (view instanceof CustomEditText) {
            EditText editText = (EditText) view;
            // The tag holds whitespace-separated fields, with the question id at index 1 and the
            // answer type at index 2. It needs at least three tokens, as in "Q 12 D".
            String tag = editText.getTag().toString();
            String[] tagIDs = tag.split("\\s+");
            answerType = tagIDs[2];
            if (answerType.equals("D")) {
                // Input type 0 keeps the soft keyboard away from date fields.
                editText.setInputType(0);
                String questionId = tagIDs[1];
                int answerId = view.getId();
                String answerIdString = String.valueOf(answerId);

                String date = editText.getText().toString().trim();
                if (!date.equals("")) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // A tap counts as the clear icon when it lands within the width of the
                        // right-hand compound drawable, measured from the field's right edge. A
                        // non-empty date field must have that drawable, or this line throws.
                        if (motionEvent.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[2]
                                .getBounds().width())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setCancelable(false);
                            String deleteText = BaseFunction.translateMessages(context, "msg_AreyousuretoDeleteDate");
                            if (deleteText.equals("")) {
                                deleteText = getResources().getString(R.string.msg_AreyousuretoDeleteDate);
                            }
                            String yesText = BaseFunction.translateMessages(context, "SC000_btn_Yes");
                            if (yesText.equals("")) {
                                yesText = getResources().getString(R.string.SC000_btn_Yes);
                            }
                            String noText = BaseFunction.translateMessages(context, "SC000_btn_No");
                            if (noText.equals("")) {
                                noText = getResources().getString(R.string.SC000_btn_No);
                            }
                            builder.setMessage(deleteText)
                                    .setPositiveButton(yesText, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // The answer container is the third ancestor of the
                                            // field. Its tag may carry a repeat index after an
                                            // underscore. The key is built by string
                                            // concatenation, not addition: inspectionId 15 and
                                            // answer id 207 give "15207", or "15207_3" for repeat
                                            // 3.
                                            LinearLayout answerContainer = (LinearLayout) view.getParent().getParent().getParent();
                                            String tagName = answerContainer.getTag().toString();
                                            String[] split = tagName.split("\\_");
                                            String localDetailsId = inspectionId + answerIdString;
                                            if (split.length > 1) {
                                                localDetailsId = inspectionId + answerIdString + "_" + split[1];
                                            }
                                            DynamicCheckistExecutionActivity.deleteDependenciesFrom(Integer.parseInt(questionId), Integer.parseInt(answerIdString), view, DynamicCheckistExecutionActivity.this, localDetailsId);
                                            editText.setText("");
                                            // After clearing the date, the right icon becomes the
                                            // white cancel drawable.
                                            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, (R.drawable.ic_cancel_whitedrawable), 0);
                                        }
                                    })
                                    .setNegativeButton(noText, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                            builder.show();
                            // Returning true consumes the touch, so the field's own touch handling
                            // does not also run.
                            return true;
                        }
                    }
                }
            }
        }
        return false;

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // While hasPendingChanges is true, a selection is ignored completely: nothing is saved or
        // deleted.
        if (!hasPendingChanges) {

            String questionIDString = getIDOfTag(adapterView.getTag().toString());
            int answerID = adapterView.getId();
            LinearLayout answerContainer = (LinearLayout) view.getParent().getParent().getParent();
            String tagName = answerContainer.getTag().toString();
            String[] split = tagName.split("\\_");
            int repeatID = 0;
            String repeatQuestionID = "";
            String spinnerItem = adapterView.getSelectedItem().toString();
            // The "L" answer is set before the placeholder check, so it runs both for a real
            // choice and for "Select".
            setAnswer(adapterView, Integer.parseInt(questionIDString), answerID, false, "L", 0.0, false, 0);
            // "Select" is the placeholder entry. Choosing it only deletes dependents under this
            // key and saves nothing.
            if (!spinnerItem.trim().equals("Select")) {
                if (split.length > 1) {
                    repeatID = Integer.parseInt(split[1]);
                    // A repeated instance reuses the UUID already stored for this inspection,
                    // question and repeat index. A new random UUID is made only when none is
                    // stored, so reselecting keeps one id per repeat.
                    String repeatQuestionUUIDFromDB = inspectionSqlAdapter.getRepeatQuestionId(inspectionId, Long.parseLong(questionIDString), repeatID, 0);
                    if (repeatQuestionUUIDFromDB.equals("")) {
                        repeatQuestionID = String.valueOf(UUID.randomUUID());
                    } else {
                        repeatQuestionID = repeatQuestionUUIDFromDB;
                    }
                }
                // This uses the same key rule as the date clear: 15 and 207 give "15207", and
                // "15207_2" for repeat 2.
                String localDetailsId = inspectionId + "" + answerID;
                if (split.length > 1) {
                    localDetailsId = inspectionId + "" + answerID + "_" + repeatID;
                }
                // Dependents of the previous choice are removed before the new answer is stored.
                deleteDependencies(Integer.parseInt(questionIDString), answerID, localDetailsId, adapterView);
                SaveExecutionDetailsLocal(answerID, Integer.parseInt(questionIDString), spinnerItem, false, repeatID, repeatQuestionID);
                setUpAddMoreIBOnResponse(Integer.parseInt(questionIDString), adapterView);
                String ncReference = inspectionSqlAdapter.getColorType(answerID);
                if (ncReference != null) {
                    // The attachment panel is shown only when the colour type is exactly "false".
                    // A null value, "true" or any other value leaves it unchanged. The tag has a
                    // space, as in "AttachmentLayout 207", and that layout must exist.
                    if (!ncReference.equals("true") && ncReference.equals("false")) {
                        String attachmentLayoutId = "AttachmentLayout ";
                        attachmentLayoutId = attachmentLayoutId + answerID;
                        LinearLayout attachmentLayout = (LinearLayout) attachmentContainer.findViewWithTag(attachmentLayoutId);
                        attachmentLayout.setVisibility(View.VISIBLE);
                    }
                }
                List<com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails> listExecutionDetails = inspectionSqlAdapter.getChecklistExecutionDetailsByLocalDetailsId(inspectionId, localDetailsId);
                Button addNewBtn = (Button) questionsLayout.findViewWithTag("RepeatQuestionAddButton" + questionIDString);
                // The add-repeat button is enabled only when a saved detail exists under this key.
                // A missing button is tolerated.
                if (listExecutionDetails.size() > 0) {
                    if (addNewBtn != null) {
                        addNewBtn.setEnabled(true);
                        addNewBtn.setClickable(true);
                    }
                } else {
                    if (addNewBtn != null) {
                        addNewBtn.setEnabled(false);
                        addNewBtn.setClickable(false);
                    }
                }
            } else {
                String nullDetailsId =String.valueOf(inspectionId)+""+answerID;
                if (split.length > 1) {
                    nullDetailsId = String.valueOf(inspectionId)+""+answerID + "_" + split[1];
                    repeatID = Integer.parseInt(split[1]);
                }
                // The placeholder path uses the same key rule, then applies the same button rule
                // after dependents are removed.
                deleteDependencies(Integer.parseInt(questionIDString), answerID, nullDetailsId, adapterView);
                List<com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails> listExecutionDetails = inspectionSqlAdapter.getChecklistExecutionDetailsByLocalDetailsId(inspectionId, nullDetailsId);
                Button addNewBtn = (Button) questionsLayout.findViewWithTag("RepeatQuestionAddButton" + questionIDString);
                if (listExecutionDetails.size() > 0) {
                    if (addNewBtn != null) {
                        addNewBtn.setEnabled(true);
                        addNewBtn.setClickable(true);
                    }
                } else {
                    if (addNewBtn != null) {
                        addNewBtn.setEnabled(false);
                        addNewBtn.setClickable(false);
                    }
                }
            }

        }
    }

    //Popup Menu Methods
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Log.i("Menu Answer", String.valueOf(item.getItemId()));
        Log.i("QuestionID", String.valueOf(item.getGroupId()));

        // Titles are matched by text against agreeResponse and disagreeResponse, so those must
        // equal the popup titles. executionDetails holds the answers of one question.
        if (executionDetails != null) {
            if (item.getTitle().equals(disagreeResponse)) {
                if (executionDetails.size() > 0) {
                    // The first entry's parent id names the header, as in
                    // "QuestionHeaderContainer12". Its first child is the question text, and it is
                    // recoloured to match the stored flag.
                    String questionHeaderTag = "QuestionHeaderContainer" + ((ExecutionDetails) executionDetails.get(0)).getParentId();
                    LinearLayout questionHeader = (LinearLayout) attachmentContainer.findViewWithTag(questionHeaderTag);
                    TextView questiontextView = (TextView) questionHeader.getChildAt(0);
                    disagreed = true;
                    questiontextView.setTextColor(getResources().getColor(R.color.disagree));
                    inspectionSqlAdapter.updateExecutionDetailsOnAgree(inspectionId, ((ExecutionDetails) executionDetails.get(0)).getParentId(), disagreed, ((ExecutionDetails) executionDetails.get(0)).isRepeatQuestion(), ((ExecutionDetails) executionDetails.get(0)).getRepeatQuestionId());
                }

            } else if (item.getTitle().equals(agreeResponse)) {
                if (executionDetails.size() > 0) {
                    String questionHeaderTag = "QuestionHeaderContainer" + ((ExecutionDetails) executionDetails.get(0)).getParentId();
                    LinearLayout questionHeader = (LinearLayout) attachmentContainer.findViewWithTag(questionHeaderTag);
                    TextView questiontextView = (TextView) questionHeader.getChildAt(0);
                    disagreed = false;
                    questiontextView.setTextColor(getResources().getColor(R.color.questionHeader));
                    inspectionSqlAdapter.updateExecutionDetailsOnAgree(inspectionId, ((ExecutionDetails) executionDetails.get(0)).getParentId(), disagreed, ((ExecutionDetails) executionDetails.get(0)).isRepeatQuestion(), ((ExecutionDetails) executionDetails.get(0)).getRepeatQuestionId());
                }

            } else if (executionDetails.size() > 1) {
                boolean isShowAttachment = ((ExecutionDetails) executionDetails.get(0)).isShowAttached();
                for (int i = 0; i < executionDetails.size(); i++) {
                    String attachmentLayoutId = "AttachmentLayout ";
                    attachmentLayoutId = attachmentLayoutId + ((ExecutionDetails) executionDetails.get(i)).getAnswerId();
                    LinearLayout attachmentLayout = (LinearLayout) attachmentContainer.findViewWithTag(attachmentLayoutId);
                    if (attachmentLayout != null) {
                        if (!isShowAttachment) {
                            attachmentLayout.setVisibility(View.VISIBLE);
                        } else {
                            attachmentLayout.setVisibility(View.GONE);
                        }
                    }

                }
                inspectionSqlAdapter.updateShowAttachment(inspectionId, ((ExecutionDetails) executionDetails.get(0)).getParentId(), !isShowAttachment);
            } else {
                // This path reads entry 0, so it requires at least one entry. A missing attachment
                // layout is tolerated.
                String attachmentLayoutId = "AttachmentLayout ";
                attachmentLayoutId = attachmentLayoutId + ((ExecutionDetails) executionDetails.get(0)).getAnswerId();
                LinearLayout attachmentLayout = (LinearLayout) attachmentContainer.findViewWithTag(attachmentLayoutId);
                boolean isShowAttachment = ((ExecutionDetails) executionDetails.get(0)).isShowAttached();
                if (!isShowAttachment) {
                    if (attachmentLayout != null) {
                        attachmentLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (attachmentLayout != null) {
                        attachmentLayout.setVisibility(View.GONE);
                    }
                }
                inspectionSqlAdapter.updateShowAttachment(inspectionId, ((ExecutionDetails) executionDetails.get(0)).getParentId(), !isShowAttachment);
                parentId = ((ExecutionDetails) executionDetails.get(0)).getParentId();

                if (item.getTitle().equals(disagreeResponse)) {
                    String questionHeaderTag = "QuestionHeaderContainer" + parentId;
                    LinearLayout questionHeader = (LinearLayout) attachmentContainer.findViewWithTag(questionHeaderTag);
                    TextView questiontextView = (TextView) questionHeader.getChildAt(0);
                    disagreed = true;
                    questiontextView.setTextColor(getResources().getColor(R.color.disagree));
                    inspectionSqlAdapter.updateExecutionDetailsOnAgree(inspectionId, parentId, disagreed, ((ExecutionDetails) executionDetails.get(0)).isRepeatQuestion(), ((ExecutionDetails) executionDetails.get(0)).getRepeatQuestionId());
                } else if (item.getTitle().equals(agreeResponse)) {
                    String questionHeaderTag = "QuestionHeaderContainer" + parentId;
                    LinearLayout questionHeader = (LinearLayout) attachmentContainer.findViewWithTag(questionHeaderTag);
                    TextView questiontextView = (TextView) questionHeader.getChildAt(0);
                    disagreed = false;
                    questiontextView.setTextColor(getResources().getColor(R.color.questionHeader));
                    inspectionSqlAdapter.updateExecutionDetailsOnAgree(inspectionId, parentId, disagreed, ((ExecutionDetails) executionDetails.get(0)).isRepeatQuestion(), ((ExecutionDetails) executionDetails.get(0)).getRepeatQuestionId());
                }
            }
        }

        return false;

    }


}
