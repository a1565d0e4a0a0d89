package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.drameno.proinspector.CarouselSlide.CarouselSlideDialog;
import com.drameno.proinspector.CustomEditText;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Question;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.TaskManagerActivity;
import java.util.List;

public class DynamicCheckistExecutionActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener, AdapterView.OnItemSelectedListener, CustomEditText.CustomETCommunicator, View.OnTouchListener {
	public static String ATTACHMENTSCREENNAME = "AttachmentScreenName";
	public long objectId;
	public long entityId;
	public long productId;
	public List executionDetails;
	public InspectionSQLAdapter inspectionSqlAdapter;
	public boolean isViewMode;
	public boolean isLocked;
	public Context context;
	public String addAttachment;
	public String agreeResponse;
	public String disagreeResponse;
	public String initiatorDetails;
	public boolean hasBpmId;
	public PopupMenu popupMenu;
	public InspectionCommonHelper commonHelper;
	public FrameLayout frameLayout;
	public StringConstants stringConstants;
	public LinearLayout containerLayout;
	public LinearLayout.LayoutParams layoutParams;
	public LinearLayout.LayoutParams childLayoutParams;
	public long inspectionId;
	public int checklistId2;
	public long projectId;

	/**
	 * Dispatches every click by the clicked view's tag. Each branch rebuilds or navigates from the
	 * ids held in view ids and tags.
	 */
	@Override
	public void onClick(View view) {
		Log.i("Click", "Inside Clicked");
		// Each clickable control is tagged with a kind prefix followed by its own view id, and the
		// view id carries the question or answer id. A prefix must match exactly how the tag was
		// built, including the trailing space some prefixes have. A view without a tag throws
		// here.
		if (view.getTag().equals("HeaderLevel" + view.getId())) {
			View levelHeader = (View) view.getParent();
			LinearLayout levelContainer = (LinearLayout) levelHeader.findViewWithTag("LevelContainerTag" + view.getId());
			ImageButton openCloseBtn = (ImageButton) levelHeader.findViewWithTag("OpenCloseBtn" + view.getId());
			// Only VISIBLE and GONE are toggled; an INVISIBLE container is left as it is.
			if (levelContainer.getVisibility() == View.VISIBLE) {
				levelContainer.setVisibility(View.GONE);
				openCloseBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_white_24dp));
			} else if (levelContainer.getVisibility() == View.GONE) {
				levelContainer.setVisibility(View.VISIBLE);
				// This asks an ancestor of the header to bring the newly expanded header into
				// view.
				view.getParent().getParent().requestChildFocus(levelHeader, levelHeader);
				openCloseBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_white_24dp));
			}
			Log.i("Level Clicked", view.getTag().toString());
		} else if (view.getTag().equals("addMoreBtn" + view.getId())) {
			Log.i("AddMore", view.getTag().toString());
			LinearLayout qContainer = (LinearLayout) view.getParent().getParent();
			String qContainerTag = qContainer.getTag().toString();
			// The question container tag has the form prefix + id + "_" + repeat order, as set
			// further down. For example "QuestionContainer42_3" gives qOrder 3. With no underscore
			// the order stays 0.
			String[] qContainerTagSplit = qContainerTag.split("\\_");
			int qOrder = 0;
			if (qContainerTagSplit.length > 1) {
				qOrder = Integer.parseInt(qContainerTagSplit[1]);
			}
			// The old list is emptied before the reference is replaced by the fresh query result.
			executionDetails.clear();
			executionDetails = inspectionSqlAdapter.getChecklistExecutionDetails(inspectionId, view.getId(), qOrder, 0);
			if (executionDetails.size() > 1) {
				ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.MyPopupMenu);
				popupMenu = new PopupMenu(ctw, view);
				popupMenu.setOnMenuItemClickListener(this);
				popupMenu.getMenu().add(addAttachment);
				// Only a locked inspection offers a response toggle. If any row is flagged as a
				// disagree, agree is offered; otherwise disagree is offered.
				if (isLocked) {
					boolean isHavingDisagree = false;
					for (int i = 0; i < executionDetails.size(); i++) {
						ExecutionDetails executionDetail = (ExecutionDetails) executionDetails.get(i);
						if (executionDetail.getIsDisagreeResponse()) {
							isHavingDisagree = true;
						}
					}
					if (isHavingDisagree) {
						popupMenu.getMenu().add(agreeResponse);
					} else {
						popupMenu.getMenu().add(disagreeResponse);
					}
				}
				popupMenu.show();
			} else {
				ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.MyPopupMenu);
				popupMenu = new PopupMenu(ctw, view);
				popupMenu.setOnMenuItemClickListener(this);
				// This branch reads the first row, so the query must return at least one row for
				// this question and order.
				ExecutionDetails executionDetailObj = (ExecutionDetails) executionDetails.get(0);
				// The group id carries the parent question id and the item id carries the answer
				// id, so the menu click handler can tell which answer was picked.
				popupMenu.getMenu().add(executionDetailObj.getParentId(), executionDetailObj.getAnswerId(), 0, addAttachment);
				Log.i("QuestionId", String.valueOf(executionDetailObj.getParentId()));
				if (isLocked) {
					boolean isHavingDisagree = false;
					for (int i = 0; i < executionDetails.size(); i++) {
						ExecutionDetails executionDetail = (ExecutionDetails) executionDetails.get(i);
						if (executionDetail.getIsDisagreeResponse()) {
							isHavingDisagree = true;
						}
					}
					if (isHavingDisagree) {
						popupMenu.getMenu().add(agreeResponse);
					} else {
						popupMenu.getMenu().add(disagreeResponse);
					}
				}
				popupMenu.show();
			}
		} else if (view.getTag().equals("TransactionButton" + view.getId())) {
			//Launch Transaction Dialog
			TransactionHistoryDialog transactionHistoryDialog = new TransactionHistoryDialog();
			Bundle bundle = new Bundle();
			// The view id is passed as the question id for the history lookup.
			bundle.putInt("QuestionId", view.getId());
			bundle.putString("TransactionHistoryKey", "TransactionHistoryDialog");
			transactionHistoryDialog.setArguments(bundle);
			transactionHistoryDialog.show(getFragmentManager(), "DynamicChecklistExecutionActivity");
		} else if (view.getTag().equals("ImageLayout " + view.getId())) {
			LinearLayout imageAddContainer = (LinearLayout) view.getParent();
			int imageAddOrder = imageAddContainer.getId();
			// A parent without an id (-1) is treated as repeat order 0, the non-repeat instance.
			if (imageAddOrder == (-1)) {
				imageAddOrder = 0;
			}
			ExecutionDetails checklistExecutionDetails = inspectionSqlAdapter.getChecklistExecutionDetailsOnlyByAnswerID(inspectionId, String.valueOf(view.getId()), imageAddOrder, 0);
			Intent intent = new Intent(DynamicCheckistExecutionActivity.this, Add_Attachment_Activity.class);
			intent.putExtra("InspectionId", inspectionId);
			intent.putExtra("QuestionId", checklistExecutionDetails.getParentId());
			intent.putExtra("Answer", view.getId());
			intent.putExtra("IsViewMode", isViewMode);
			intent.putExtra("IsImage", true);
			// A repeat order above zero marks a repeated question instance.
			intent.putExtra("IsRepeatQuestion", checklistExecutionDetails.getRepeatOrder() > 0);
			intent.putExtra("RepeatOrder", checklistExecutionDetails.getRepeatOrder());
			intent.putExtra("TaskTitle", checklistExecutionDetails.getObservation());
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 6 is shared by the image and comment attachment screens; the task
			// screen uses 5.
			startActivityForResult(intent, 6);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		} else if (view.getTag().equals("NonConformatiesLayout " + view.getId())) {
			LinearLayout nonConfRawColor = (LinearLayout) view.getParent();
			int tempPos = nonConfRawColor.getId();
			if (tempPos == (-1)) {
				tempPos = 0;
			}
			ExecutionDetails checklistExecutionDetails = inspectionSqlAdapter.getChecklistExecutionDetailsOnlyByAnswerID(inspectionId, String.valueOf(view.getId()), tempPos, 0);
			Intent tintent = new Intent(DynamicCheckistExecutionActivity.this, TaskManagerActivity.class);
			tintent.putExtra("InspectionID", inspectionId);
			tintent.putExtra("QuestionID", Long.valueOf(checklistExecutionDetails.getParentId()));
			tintent.putExtra("ObjectID", objectId);
			tintent.putExtra("ProductID", productId);
			tintent.putExtra("EntityId", entityId);
			tintent.putExtra("AnswerID", view.getId());
			tintent.putExtra("ViewMode", isViewMode);
			tintent.putExtra("IsInspectionClosed", isViewMode);
			tintent.putExtra("InitiatorDetails", initiatorDetails);
			tintent.putExtra("HasBPMId", hasBpmId);
			tintent.putExtra("TaskTitle", "");
			tintent.putExtra(ATTACHMENTSCREENNAME, "TASK");
			tintent.putExtra("IsRepeatQuestion", checklistExecutionDetails.getRepeatOrder() > 0);
			tintent.putExtra("RepeatOrder", checklistExecutionDetails.getRepeatOrder());
			startActivityForResult(tintent, 5);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		} else if (view.getTag().equals("CommentsLayout " + view.getId())) {
			LinearLayout commentsLayout = (LinearLayout) view.getParent();
			int tempPos = commentsLayout.getId();
			if (tempPos == (-1)) {
				tempPos = 0;
			}
			ChecklistConfiguration checklistConfiguration = inspectionSqlAdapter.getChecklistConfigurationDetails(Long.parseLong(String.valueOf(view.getId())));
			ExecutionDetails checklistExecutionDetails = inspectionSqlAdapter.getChecklistExecutionDetailsOnlyByAnswerID(inspectionId, String.valueOf(view.getId()), tempPos, 0);
			Intent intent = new Intent(DynamicCheckistExecutionActivity.this, Add_Attachment_Activity.class);
			intent.putExtra("InspectionId", inspectionId);
			intent.putExtra("QuestionId", checklistExecutionDetails.getParentId());
			intent.putExtra("Answer", view.getId());
			intent.putExtra("IsViewMode", isViewMode);
			intent.putExtra("IsRepeatQuestion", checklistExecutionDetails.getRepeatOrder() > 0);
			intent.putExtra("RepeatOrder", checklistExecutionDetails.getRepeatOrder());
			intent.putExtra("IsForceAttachment", checklistConfiguration.isForceAttachment());
			intent.putExtra("TaskTitle", checklistExecutionDetails.getObservation());
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, 6);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		} else if (view.getTag().equals("SignatureImageLayout " + view.getId())) {
			ImageView tempView = (ImageView) view;
			LinearLayout tempParentView = (LinearLayout) tempView.getParent();
			long answerID = view.getId();
			// For a signature the view id is the question id. The parent's tag holds the
			// multi-choice parent answer id.
			int questionId = Integer.parseInt(String.valueOf(answerID));
			String tempAnswerId = getIDOfTag(String.valueOf(tempParentView.getTag()));
			int multiChoiceParentAnswerID = Integer.parseInt(tempAnswerId);
			setAnswer(view, multiChoiceParentAnswerID, questionId, true, "S", 0, false, 0);
		} else if (view.getTag().equals("RepeatQuestionAddButton" + view.getId())) {
			LinearLayout mainContainer = (LinearLayout) view.getParent().getParent();
			mainContainer.getChildCount();
			LinearLayout questionHeaderLayout = (LinearLayout) mainContainer.getChildAt(0);
			ImageButton addMoreImageButton = (ImageButton) questionHeaderLayout.findViewWithTag("addMoreBtn" + view.getId());
			ImageButton alertMessageIB = (ImageButton) questionHeaderLayout.findViewWithTag("AlertMessageBtn" + view.getId());
			if (addMoreImageButton != null) {
				addMoreImageButton.setEnabled(false);
				addMoreImageButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_addmore_disabled));
			}
			// Index 2 is removed before index 1 so the second removal still points at the intended
			// child. The alert and add-more buttons are then appended again at the end of the
			// header.
			questionHeaderLayout.removeViewAt(2);
			questionHeaderLayout.removeViewAt(1);
			questionHeaderLayout.addView(alertMessageIB);
			questionHeaderLayout.addView(addMoreImageButton);
			// The container is cut back to its header alone, so only the new repeat's answers are
			// shown below it.
			mainContainer.removeAllViews();
			mainContainer.addView(questionHeaderLayout);
			Question question = commonHelper.getQuestion(checklistId2, view.getId());
			List<ExecutionDetails> executionDetailsList = inspectionSqlAdapter.getExecutionDetailsForRepeatQuestion(inspectionId, view.getId(), 0, true);
			// The new repeat follows the last saved one
			int repeatOrder = executionDetailsList.size() > 0 ? executionDetailsList.get(executionDetailsList.size() - 1).getRepeatOrder() + 1 : 1;
			populateAnswer(question.getAnswerList(), question.isMultipleAnswers(), mainContainer, view.getId(), question.isRepeatQuestion(), repeatOrder, true, 0);
			// The tag is updated so later add-more clicks parse the new order. For example, saved
			// orders 1, 2 and 3 give repeat 4 and the tag "QuestionContainer42_4"; with nothing
			// saved the order is 1.
			mainContainer.setTag("QuestionContainer" + view.getId() + "_" + repeatOrder);
			LinearLayout repeatQuestionContainer = (LinearLayout) mainContainer.getParent();
			TextView countTV = (TextView) repeatQuestionContainer.findViewWithTag("RepeatQuestionTextView" + view.getId());
			// The new repeat is shown as the last of the total. For example, 3 saved repeats give
			// "4/4".
			countTV.setText((executionDetailsList.size() + 1) + "/" + (executionDetailsList.size() + 1));
		} else if (view.getTag().equals("RepeatQuestionShowAllButton" + view.getId())) {
			List<ExecutionDetails> executionDetailsList = inspectionSqlAdapter.getExecutionDetailsForRepeatQuestion(inspectionId, view.getId(), 0, true);
			// The dialog opens only when at least one repeat is saved; otherwise the click does
			// nothing.
			if (executionDetailsList.size() > 0) {
				RepeatQuestionDialog repeatQuestionDialog = RepeatQuestionDialog.newInstance();
				repeatQuestionDialog.setDetails(checklistId2, view.getId(), inspectionId, executionDetailsList, new RepeatQuestionDialog.RepeatDialogCommunicator() {
					@Override
					public void onClickAnswerLayout(int answerIndex, int qOrder, long answerId) {
						// Here view is the clicked show-all button captured by the callback, so
						// its id is the question id.
						LinearLayout mainContainer = (LinearLayout) view.getParent().getParent();
						LinearLayout questionHeaderLayout = (LinearLayout) mainContainer.getChildAt(0);
						ImageButton addMoreImageButton = (ImageButton) questionHeaderLayout.findViewWithTag("addMoreBtn" + view.getId());
						ImageButton alertMessageIB = (ImageButton) questionHeaderLayout.findViewWithTag("AlertMessageBtn" + view.getId());
						// The alert icon is reset to the information icon whenever a saved repeat
						// is opened.
						alertMessageIB.setImageDrawable(getResources().getDrawable(R.drawable.ic_information));
						List executionDetailsList = inspectionSqlAdapter.getChecklistExecutionDetails(inspectionId, view.getId(), qOrder, 0);
						// Add-more is enabled only when the chosen repeat already has saved
						// execution rows.
						if (executionDetailsList.size() > 0) {
							if (addMoreImageButton != null) {
								addMoreImageButton.setEnabled(true);
								addMoreImageButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_addmore_tint));
							}
						} else {
							if (addMoreImageButton != null) {
								addMoreImageButton.setEnabled(false);
								addMoreImageButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_addmore_disabled));
							}
						}
						questionHeaderLayout.removeViewAt(2);
						questionHeaderLayout.removeViewAt(1);
						questionHeaderLayout.addView(alertMessageIB);
						questionHeaderLayout.addView(addMoreImageButton);
						mainContainer.removeAllViews();
						mainContainer.addView(questionHeaderLayout);
						Question question = commonHelper.getQuestion(checklistId2, view.getId());
						// The answer index selects which saved repeat is rendered into the
						// container.
						DynamicCheckistExecutionActivity.populateAnswerFrom(DynamicCheckistExecutionActivity.this, question.getAnswerList(), question.isMultipleAnswers(), mainContainer, view.getId(), question.isRepeatQuestion(), qOrder, answerIndex);
						mainContainer.setTag("QuestionContainer" + view.getId() + "_" + qOrder);
						List repeatDetailsList = inspectionSqlAdapter.getExecutionDetailsForRepeatQuestion(inspectionId, answerId, 0, true);

						LinearLayout repeatQuestionContainer = (LinearLayout) view.getParent();
						TextView countTV = (TextView) repeatQuestionContainer.findViewWithTag("RepeatQuestionTextView" + view.getId());
						// The counter shows the chosen index against the number of saved repeats,
						// e.g. "2/5".
						countTV.setText(answerIndex + "/" + repeatDetailsList.size());
					}

					@Override
					public void onClickImageResponse(List<String> images) {
					}
				});
				repeatQuestionDialog.show(getSupportFragmentManager(), "RepeatQuestionDialog");
			}
		} else if (view.getTag().equals("AlertMessageBtn" + view.getId())) {
			ChecklistConfiguration checklistConfiguration = inspectionSqlAdapter.getChecklistConfigurationDetails(view.getId());
			String alertMessage = checklistConfiguration.getAlertText().trim();
			String alertImageString = checklistConfiguration.getAlertTextImage().trim();
			AlertMessageDialog alertMessageDialog = new AlertMessageDialog();
			alertMessageDialog.setContext(this);
			Bundle bundle = new Bundle();
			bundle.putInt("QuestionId", view.getId());
			bundle.putString("Description", checklistConfiguration.getDescription());
			bundle.putString("AlertMessage", alertMessage);
			bundle.putString("AlertImageString", alertImageString);
			alertMessageDialog.setArguments(bundle);
			alertMessageDialog.show(getFragmentManager(), "DynamicChecklistExecutionActivity");
		} else if (view.getTag().equals("PredefinedImageLayout " + view.getId())) {
			LinearLayout imageAddContainer = (LinearLayout) view.getParent();
			int imageAddOrder = imageAddContainer.getId();
			if (imageAddOrder == (-1)) {
				imageAddOrder = 0;
			}
			// The image key is the inspection id followed directly by the answer id, plus "_" and
			// the order for a repeat. For example, inspection 12, answer 345 and order 2 give
			// "12345_2"; order 0 gives "12345".
			String localDetailsId = inspectionId + "" + view.getId();
			if (imageAddOrder > 0) {
				localDetailsId = inspectionId + "" + view.getId() + "_" + imageAddOrder;
			}
			// A null result means no images are stored under this key.
			if (inspectionSqlAdapter.getExecutionImages(localDetailsId) != null) {
				CarouselSlideDialog carouselSlideDialog = CarouselSlideDialog.newInstance();
				carouselSlideDialog.setImageId(view.getId());
				carouselSlideDialog.setTask(true);
				carouselSlideDialog.setView(true);
				carouselSlideDialog.setTransactionImagesId(0L);
				carouselSlideDialog.setLocalDetailsId(localDetailsId);
				carouselSlideDialog.setAttachmentScreenName("PredefinedImage");
				carouselSlideDialog.show(getFragmentManager(), "DynamicChecklistExecutionActivity");
			} else {
				Toast.makeText(context, "No Image Available", Toast.LENGTH_SHORT).show();
			}
		} else {
			// Any other tagged view is an answer choice. It uses the same argument layout as the
			// signature branch: the id parsed from the tag, then the view id, with false for not a
			// signature. If the extracted text is not an integer, parsing throws.
			setAnswer(view, Integer.valueOf(getIDOfTag(view.getTag().toString())), view.getId(), false, "", 0, false, 0);
		}
	}
}
