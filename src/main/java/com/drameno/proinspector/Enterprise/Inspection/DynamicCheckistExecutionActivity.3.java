package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomEditText;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Answer;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import java.util.ArrayList;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Builds the answer widgets for each checklist question and keeps them in step with the stored
 * execution records. The static call* methods below let other classes reach its private helpers.
 */
public class DynamicCheckistExecutionActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener, AdapterView.OnItemSelectedListener, CustomEditText.CustomETCommunicator, View.OnTouchListener {

    public InspectionSQLAdapter inspectionSqlAdapter;
    public int parentId;
    public boolean isViewMode;
    public boolean isLocked;
    public Button nextButton;
    public Context context;
    public String allTransaction;
    public LinearLayout attachmentContainer;
    public ArrayList commentList;
    public boolean hasPendingChanges;
    public TextView questionLabel;
    public TextInputLayout textInputLayout;
    public FrameLayout frameLayout;
    public LinearLayout answerContainer;
    public LinearLayout.LayoutParams defaultLayoutParams;
    public StringConstants stringConstants;
    public LinearLayout attachmentContainer2;
    public LinearLayout questionsLayout;
    public LinearLayout.LayoutParams buttonLayoutParams;
    public long inspectionId;

    private int deleteOtherResponseDepencies(int answerTypeLocal, int answerId, int repeatOrder, boolean isFreetext, long firstAnswerId, long secondAnswerId, boolean isDeleteAll) {
        int deletedAnswerId = deleteOtherResponse(answerTypeLocal, answerId, repeatOrder, isFreetext, firstAnswerId, secondAnswerId, isDeleteAll);
        // The image key is the inspection id and the answer id joined with no separator. For a
        // repeated question it gets "_" and the repeat order: inspection 12 with answer 5 gives
        // "125", and "125_2" at repeat order 2.
        String id = inspectionId + "" + deletedAnswerId + "";
        if (repeatOrder > 0) {
            id = inspectionId + "" + deletedAnswerId + "" + "_" + repeatOrder;
        }
        inspectionSqlAdapter.deleteExecutionImages(id);
        String Tag = "AttachmentLayout " + deletedAnswerId;
        // Rows are found by the tag "AttachmentLayout " plus the answer id. If no row is found,
        // only the stored data is removed.
        LinearLayout attachmentLayout = (LinearLayout) this.attachmentContainer.findViewWithTag(Tag);
        if (attachmentLayout != null) {
            attachmentLayout.setVisibility(View.GONE);
            // Each attachment row has three children: picture, clipboard and chat. Each child
            // holds an ImageView at index 0 and a TextView at index 1, and all are reset to the
            // black icon and black text.
            LinearLayout inner = (LinearLayout) attachmentLayout.getChildAt(0);
            ImageView imageView = (ImageView) inner.getChildAt(0);
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.picture_black));
            TextView textView = (TextView) inner.getChildAt(1);
            textView.setTextColor(getResources().getColorStateList(R.color.black));
            inner = (LinearLayout) attachmentLayout.getChildAt(1);
            imageView = (ImageView) inner.getChildAt(0);
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.clipboard_black));
            textView = (TextView) inner.getChildAt(1);
            textView.setTextColor(getResources().getColorStateList(R.color.black));
            inner = (LinearLayout) attachmentLayout.getChildAt(2);
            ImageView chatImage = (ImageView) inner.getChildAt(0);
            chatImage.setImageDrawable(getResources().getDrawable(R.drawable.chat_black));
            TextView textView2 = (TextView) inner.getChildAt(1);
            textView2.setTextColor(getResources().getColorStateList(R.color.black));
        }
        return deletedAnswerId;
    }

    private int deleteOtherResponse(int answerTypeLocal, int answerId, int repeatOrder, boolean isFreetext, long firstAnswerId, long secondAnswerId, boolean isDeleteAll) {
        // The trailing 0 is passed unchanged to deleteOtherAnswers.
        int deletedAnswerId = inspectionSqlAdapter.deleteOtherAnswers(inspectionId, answerTypeLocal, answerId, repeatOrder, isFreetext, firstAnswerId, secondAnswerId, isDeleteAll, 0);
        return deletedAnswerId;
    }

    /**
     * Static entry points that forward to the matching private method on the given activity.
     */
    public static void callChangeView(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity, View view, int questionId, int answerId, String tag, String[] tagParts) {
        dynamicCheckistExecutionActivity.changeView(view, questionId, answerId, tag, tagParts);
    }

    public static boolean callIsForcedAttachment(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity, int answerId) {
        return dynamicCheckistExecutionActivity.isForcedAttachment(answerId);
    }

    public static boolean callIsForcedTask(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity, int answerId) {
        return dynamicCheckistExecutionActivity.isForcedTask(answerId);
    }

    public static void callRemoveView(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity, View view, int questionId, int answerId, String tag, String[] tagParts, int firstValue, int secondValue) {
        dynamicCheckistExecutionActivity.removeView(view, questionId, answerId, tag, tagParts, firstValue, secondValue);
    }

    public static void callDeleteDependentViews(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity, LinearLayout parentLayout, View view, int viewId, int answerId) {
        dynamicCheckistExecutionActivity.deleteDependentViews(parentLayout, view, viewId, answerId);
    }

    public static void callDateComponent(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity, View view, int questionId, int answerId, int repeatOrder) {
        // Always passes false as the last argument of dateComponent.
        dynamicCheckistExecutionActivity.dateComponent(view, questionId, answerId, repeatOrder, false);
    }

    public static int callDeleteOtherResponseDependencies(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity, int answerTypeLocal, int answerId, int repeatOrder, boolean isFreetext, long firstAnswerId, long secondAnswerId, boolean isDeleteAll) {
        return dynamicCheckistExecutionActivity.deleteOtherResponseDepencies(answerTypeLocal, answerId, repeatOrder, isFreetext, firstAnswerId, secondAnswerId, isDeleteAll);

    }

    public static void callSetIsClicked(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity) {
        dynamicCheckistExecutionActivity.setIsClicked();
    }

    public static void callPopulateChecklist(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity, List<Levels> levelsAnswer) {
        dynamicCheckistExecutionActivity.populateChecklist(levelsAnswer);
    }


    /**
     * Removes the stored answer and the images stored under the same detail id.
     */
    private void deleteSameResponse(int questionId, int answerId, String detailId) {
        inspectionSqlAdapter.deleteAnswersByID(inspectionId, Integer.parseInt(questionId + ""), answerId, detailId);
        inspectionSqlAdapter.deleteExecutionImages(detailId);
    }

    /**
     * Clears the stored response and refreshes the add-more control, then hides and resets the
     * attachment row. The row tagged "AttachmentLayout " plus answerId must exist here.
     */
    private void deleteDependencies(int questionId, int answerId, String detailId, View answerView) {
        deleteSameResponse(Integer.parseInt(questionId + ""), answerId, detailId);
        setUpAddMoreIBOnResponse(Integer.parseInt(questionId + ""), answerView);
        String str = "AttachmentLayout " + answerId;
        LinearLayout alTag = (LinearLayout) attachmentContainer.findViewWithTag(str);
        alTag.setVisibility(View.GONE);
        // Same three-child layout as in deleteOtherResponseDepencies.
        LinearLayout inner = (LinearLayout) alTag.getChildAt(0);
        ImageView imageView = (ImageView) inner.getChildAt(0);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.picture_black));
        TextView textView = (TextView) inner.getChildAt(1);
        textView.setTextColor(getResources().getColorStateList(R.color.black));
        inner = (LinearLayout) alTag.getChildAt(1);
        imageView = (ImageView) inner.getChildAt(0);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.clipboard_black));
        textView = (TextView) inner.getChildAt(1);
        textView.setTextColor(getResources().getColorStateList(R.color.black));
        inner = (LinearLayout) alTag.getChildAt(2);
        imageView = (ImageView) inner.getChildAt(0);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.chat_black));
        textView = (TextView) inner.getChildAt(1);
        textView.setTextColor(getResources().getColorStateList(R.color.black));

    }

    /**
     * Only hides the row; its icons and text colours stay as they were.
     */
    private void hideAttachmentlayout(int answerId) {
        String tag = "AttachmentLayout " + answerId;
        LinearLayout attachmentLayout = (LinearLayout) attachmentContainer.findViewWithTag(tag);
        if (attachmentLayout != null) {
            attachmentLayout.setVisibility(View.GONE);
        }
    }

    private boolean isForcedAttachment(int answerId) {
        return inspectionSqlAdapter.getChecklistConfigurationDetails(answerId).isForceAttachment();
    }

    private boolean isForcedTask(int answerId) {
        return inspectionSqlAdapter.getChecklistConfigurationDetails(answerId).isForceTask();
    }

    /**
     * Null, empty and the literal string "null" all count as no pre-attached image.
     */
    private boolean isPreAttachedImage(int answerId) {
        ChecklistConfiguration config = inspectionSqlAdapter.getChecklistConfigurationDetails(answerId);
        return config != null && config.getPreAttachedImage() != null
                && !config.getPreAttachedImage().equals("")
                && !config.getPreAttachedImage().equals("null");
    }

    /**
     * Resets the widget with viewId to its empty state according to its type, then hides that
     * answer's attachment row.
     */
    private void deleteDependentViews(LinearLayout parentLayout, View answerView, int viewId, int answerId) {
        View view = (View) parentLayout.findViewById(viewId);
        if (view instanceof CustomEditText) {
            CustomEditText edt = (CustomEditText) view;
            edt.setText("");
            // A cleared text field shows the cancel drawable on its end side.
            edt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_whitedrawable, 0);
        } else if (view instanceof Button) {
            view.setBackgroundTintList(getResources().getColorStateList(R.color.grayDiabled));
            ((Button) view).setTextColor(getResources().getColor(R.color.black));
        } else if (view instanceof Spinner) {
            ((Spinner) view).setSelection(0);
        } else if (view instanceof DiscreteSeekBar) {
            ((DiscreteSeekBar) view).setProgress(0);
        } else if (view instanceof ImageView) {
            // The image key takes the repeat suffix from the grandparent's tag, after the first
            // "_". For inspection 12, image id 40 and tag "Row_3", the key is "1240_3". A tag
            // without "_" gives "1240".
            ImageView imageView = (ImageView) view;
            int id = imageView.getId();
            LinearLayout linearLayout = (LinearLayout) view.getParent().getParent();
            String Tag = linearLayout.getTag().toString();
            String str[] = Tag.split("\\_");
            String id1 = inspectionId + "" + id + "";
            if (str.length > 1) {
                id1 = inspectionId + "" + id + "" + "_" + str[1];
            }
            ExecutionImages executionImage = inspectionSqlAdapter.getExecutionImage(this.inspectionId, id1);
            if (executionImage != null) {
                // Synced images are only flagged deleted and updated, so their record stays.
                // Unsynced images have their detail row and local image rows removed outright.
                if (executionImage.isSync()) {
                    executionImage.setDeleted(true);
                    executionImage.setImageName(executionImage.getImageName());
                    inspectionSqlAdapter.updateExecutionImageDetails(executionImage);
                    imageView.setImageBitmap(null);
                } else {
                    inspectionSqlAdapter.deleteChecklistExecutionDetailByLocalDetailsId(id1);
                    inspectionSqlAdapter.deleteUnsavedExecutionImages(id1);
                    imageView.setImageBitmap(null);
                }
            } else {
                imageView.setImageBitmap(null);
            }
        }

        // Runs for every widget type, including when nothing matched viewId. It uses the parentId
        // field rather than a question id argument.
        setUpAddMoreIBOnResponse(parentId, answerView);
        hideAttachmentlayout(viewId);
    }

    /**
     * The forced-attachment flag is checked first. When both flags are set, only the attachment
     * screen opens.
     */
    private void forcedComments(final int questionId, final int answerId, final int repeatOrder, String taskTitle) {
        boolean isImage = false;
        ChecklistConfiguration config = inspectionSqlAdapter.getChecklistConfigurationDetails(Long.parseLong(answerId + ""));
        if (config.isForceAttachment()) {
            Intent intent = new Intent(this, Add_Attachment_Activity.class);
            intent.putExtra("InspectionId", inspectionId);
            intent.putExtra("QuestionId", questionId);
            intent.putExtra("Answer", answerId);
            intent.putExtra("IsViewMode", isViewMode);
            // Always false from this path.
            intent.putExtra("IsImage", isImage);
            intent.putExtra("IsRepeatQuestion", repeatOrder > 0);
            intent.putExtra("RepeatOrder", repeatOrder);
            intent.putExtra("TaskTitle", taskTitle);
            intent.putExtra("IsForceAttachment", config.isForceAttachment());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 6 is what the result handler sees for this attachment screen.
            startActivityForResult(intent, 6);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        } else if (config.isForceTask()) {
            checkingForceTask(questionId, answerId, repeatOrder, taskTitle);
        }
    }

    /**
     * setBackgroundTintList needs API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)

    private void getColorType(int answerId, Button button) {
        // Null gives blue, "true" gives green and "false" gives red. Any other string leaves the
        // button's colours unchanged.
        String colorType = inspectionSqlAdapter.getColorType(answerId);
        if (colorType == null) {
            button.setBackgroundTintList(getResources().getColorStateList(R.color.blue));
            button.setTextColor(getResources().getColor(R.color.white));
        } else if (colorType.equals("true")) {
            button.setBackgroundTintList(getResources().getColorStateList(R.color.green));
            button.setTextColor(getResources().getColor(R.color.white));
        } else if (colorType.equals("false")) {
            button.setBackgroundTintList(getResources().getColorStateList(R.color.red));
            button.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void populateAnswer(List<Answer> answers, boolean gridFlag, LinearLayout parentLayout, int questionId, boolean isRepeatQuestion, int repeatIndex, boolean isNewRepeat, int repeatOrder) {

        // Maps each answer to a local widget type. Non-free-text answers become "BT". Free text
        // "L" becomes "ST", "NS" becomes "Slider" and "S" becomes "Signature". "D", "T", "N", any
        // other code, or a null code all become "FT".
        for (Answer answer : answers) {
            if (!answer.isFreeText()) {
                answer.setAnswerTypeLocal("BT");
            } else if (answer.getFreeTextType() != null) {
                if (answer.getFreeTextType().trim().equals("D")) {
                    answer.setAnswerTypeLocal("FT");
                } else if (answer.getFreeTextType().trim().equals("L")) {
                    answer.setAnswerTypeLocal("ST");
                } else if (answer.getFreeTextType().trim().equals("T") && answer.isFreeText()) {
                    answer.setAnswerTypeLocal("FT");
                } else if (answer.getFreeTextType().trim().equals("NS") && answer.isFreeText()) {
                    answer.setAnswerTypeLocal("Slider");
                }else if (answer.getFreeTextType().trim().equals("N")) {
                    answer.setAnswerTypeLocal("FT");
                }else if (answer.getFreeTextType().trim().equals("S")) {
                    answer.setAnswerTypeLocal("Signature");
                } else {
                    answer.setAnswerTypeLocal("FT");
                }
            } else {
                answer.setAnswerTypeLocal("FT");
            }
        }


        // Group consecutive answers sharing the same local answer type
        List<List<Answer>> list = new ArrayList();
        List<Answer> ans = new ArrayList();
        if (answers.size() > 0) {
            // Every answer got a local type above, so the "null" sentinel never equals a real
            // type, and the first answer always starts the first group.
            String answerType = "null";
            for (int index = 0; index < answers.size(); index++) {
                Answer answer = answers.get(index);
                // A new group starts whenever the type changes. For example, BT, BT, FT, BT gives
                // [[BT, BT], [FT], [BT]], so non-adjacent answers of the same type are rendered
                // separately.
                if ((!answerType.equals(answer.getAnswerTypeLocal()) && !answerType.equals("null"))) {
                    list.add(ans);
                    ans = new ArrayList<>();
                    ans.add(answer);
                    answerType = answer.getAnswerTypeLocal();
                } else {
                    ans.add(answer);
                    answerType = answer.getAnswerTypeLocal();
                }
            }
            // The last open group is added after the loop. An empty answer list produces no groups
            // and no answer widgets, but the trailing controls below are still added.
            list.add(ans);
        }
        for (int index = 0; index < list.size(); index++) {

            List<Answer> group = list.get(index);
            if (group != null) {
                Answer answer = group.get(0);
                if (answer != null) {
                    if (answer.getAnswerTypeLocal() != null) {
                        // Only "BT" groups use the grid; every other type is laid out linearly
                        // with its type passed along.
                        if (answer.getAnswerTypeLocal().equals("BT")) {
                            populateAnswerInGrid(group, gridFlag, parentLayout, questionId, isRepeatQuestion, repeatIndex);
                        } else {
                            populateAnswerInLinear(group, parentLayout, answer.getAnswerTypeLocal(), questionId, isRepeatQuestion, repeatIndex);
                        }
                    }
                }
            }

        }
        // After the answers come a hidden transaction row and the repeat-question row with its
        // counter, Add and Show All buttons.
        LinearLayout.LayoutParams ab = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout labLay = new LinearLayout(context);
        labLay.setTag("TransactionLayout" + questionId);
        // The transaction row, its button, the repeat row and both repeat buttons all share
        // questionId as their view id. findViewById would return only the first of them, so each
        // also carries its own tag.
        labLay.setId(questionId);
        // One entry is added per call, so populating the same question twice adds it twice.
        commentList.add(questionId);
        labLay.setOrientation(LinearLayout.HORIZONTAL);
        labLay.setGravity(Gravity.RIGHT);
        labLay.setPadding(0, 0, 25, 0);
        labLay.setLayoutParams(ab);
        // The field is replaced on every call and ends up pointing at the button of the last
        // question populated.
        nextButton = new Button(context);
        nextButton.setId(questionId);
        nextButton.setTag("TransactionButton" + questionId);
        nextButton.setTextColor(getResources().getColor(R.color.questionHeader));
        nextButton.setTextSize(10);
        nextButton.setTypeface(Typeface.MONOSPACE);
        nextButton.setBackground(getResources().getDrawable(R.drawable.rounded_grey_button_ripple));
        // The size is fixed in pixels, 280 by 80, and does not scale with screen density.
        LinearLayout.LayoutParams buttonLayoutParamsbnxt = new LinearLayout.LayoutParams(280, 80);
        nextButton.setLayoutParams(buttonLayoutParamsbnxt);
        nextButton.setText(allTransaction);
        nextButton.setAllCaps(false);
        nextButton.setOnClickListener(this);
        labLay.addView(nextButton);
        // Starts hidden.
        labLay.setVisibility(View.GONE);
        parentLayout.addView(labLay);
        LinearLayout.LayoutParams bLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80, 1);
        LinearLayout bLay = new LinearLayout(context);
        bLay.setTag("RepeatQuestionLayout" + questionId);
        bLay.setId(questionId);
        bLay.setOrientation(LinearLayout.HORIZONTAL);
        bLay.setGravity(Gravity.RIGHT);
        bLay.setPadding(0, 2, 25, 0);
        bLay.setLayoutParams(ab);

        TextView bQuery = new TextView(context);
        bQuery.setTag("RepeatQuestionTextView" + questionId);
        bQuery.setPadding(20, 0, 0, 0);
        bQuery.setLayoutParams(bLP);

        // The number of saved repeat details drives both the counter text and the first Add button
        // state.
        List answerDetails = inspectionSqlAdapter.getExecutionDetailsForRepeatQuestion(inspectionId, questionId, 0, true);
        if (answerDetails.size() > 0) {
            int count = answerDetails.size();
            // With 2 saved details, a new repeat at index 3 shows "3/3". An existing entry shows
            // its repeat order, or the index when the order is 0, over 2. With no saved details,
            // the divisor is always 1.
            if (isNewRepeat) {
                bQuery.setText((repeatIndex) + "/" + (answerDetails.size() + 1));
            } else {
                if (repeatOrder == 0) {
                    bQuery.setText((repeatIndex) + "/" + count);
                } else {
                    bQuery.setText((repeatOrder) + "/" + count);
                }

            }
        } else {
            if (repeatOrder == 0) {
                bQuery.setText((repeatIndex) + "/" + "1");
            } else {
                bQuery.setText((repeatOrder) + "/" + "1");
            }

        }
        bQuery.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.AttachmentsSize));

        Button bAdd = new Button(context);
        bAdd.setId(questionId);
        bAdd.setTag("RepeatQuestionAddButton" + questionId);
        bAdd.setTextColor(getResources().getColor(R.color.questionHeader));
        bAdd.setTextSize(10);
        bAdd.setTypeface(Typeface.MONOSPACE);
        bAdd.setBackground(getResources().getDrawable(R.drawable.rounded_grey_button_ripple));
        bAdd.setText(R.string.btn_Add);
        BaseFunction.translateButton(context, bAdd, "btn_Add");
        bAdd.setAllCaps(false);
        bAdd.setLayoutParams(bLP);
        bAdd.setOnClickListener(this);

        // This is only the initial state; the lock and view-mode check below overrides it.
        if (answerDetails.size() > 0) {
            bAdd.setClickable(true);
            bAdd.setEnabled(true);
        } else {
            bAdd.setClickable(false);
            bAdd.setEnabled(false);
        }
        /*bAll*/
        Button bAll = new Button(context);
        bAll.setId(questionId);
        bAll.setTag("RepeatQuestionShowAllButton" + questionId);
        bAll.setTextColor(getResources().getColor(R.color.questionHeader));
        bAll.setTextSize(10);
        bAll.setTypeface(Typeface.MONOSPACE);
        bAll.setBackground(getResources().getDrawable(R.drawable.rounded_grey_button_ripple));
        bAll.setText(R.string.SC008_btn_RepeatQuestion);
        BaseFunction.translateButton(context, bAll, "btn_ShowAll");
        bAll.setAllCaps(false);
        bAll.setLayoutParams(bLP);
        bAll.setOnClickListener(this);

        if (answerDetails.size() > 0) {
            bAll.setOnClickListener(this);
        }

        bLay.addView(bQuery);
        bLay.addView(bAdd);
        bLay.addView(bAll);

        if (isRepeatQuestion) {
            bLay.setVisibility(View.VISIBLE);
        } else {
            bLay.setVisibility(View.GONE);
        }

        // This check runs last and decides the final state. When the question is editable, Add and
        // Show All are both enabled even with no saved details. When locked or in view mode, Add
        // is disabled and Show All keeps its default state.
        if (!isLocked && !isViewMode) {
            bAdd.setEnabled(true);
            bAdd.setClickable(true);
            bAll.setEnabled(true);
            bAll.setClickable(true);
        } else {
            bAdd.setEnabled(false);
            bAdd.setClickable(false);
        }
        parentLayout.addView(bLay);
    }

}
