package com.drameno.proinspector.Enterprise.Inspection;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.drameno.proinspector.CustomEditText;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Answer;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds checklist answer views at runtime and acts as the listener for them: spinners report
 * selection and touch here, and the attachment entries report clicks here.
 */
public class DynamicCheckistExecutionActivity extends AppCompatActivity implements View.OnClickListener,PopupMenu.OnMenuItemClickListener, AdapterView.OnItemSelectedListener, CustomEditText.CustomETCommunicator, View.OnTouchListener{
    public InspectionSQLAdapter inspectionSqlAdapter;
    public ContextThemeWrapper themeContext;
    public Context context;
    public LinearLayout.LayoutParams contentLayoutParams;
    public LinearLayout.LayoutParams attachmentParams;
    public LinearLayout.LayoutParams attachmentParams2;

    public LinearLayout.LayoutParams commentLayoutParams;
    public int parentId;
    /**
     * Label texts shown beside the picture, task and comment icons of every answer row.
     */
    public String image, nonConformityText, comments;
    public boolean isReadOnly;
    public TextView textView2;
    public long inspectionId;
    /**
     * isLocked and isReadOnly disable the spinner and pick icon colours. Listeners and
     * updateAttachmentControlStatus are wired up only when editable is set.
     */
    public boolean isLocked,editable;
    /**
     * Appends one vertical block to linearLayout: a caption, a spinner built from the answer's
     * free-text list, and a hidden row of three tappable attachment entries. The spinner and all
     * three entries get the same view id, the answer id, so only their tag prefixes tell them
     * apart.
     */
    private void populateSpinner(Answer answer, ExecutionDetails executionDetails, final int id, boolean isExistChecklistExecutionDetail, String uniqueId, LinearLayout linearLayout) {
        LinearLayout mainAnswers = new LinearLayout(context);
        mainAnswers.setTag(mainAnswers + " " + parentId);
        mainAnswers.setOrientation(LinearLayout.VERTICAL);

        textView2 = new TextView(themeContext);
        textView2.setText(answer.getDescription());
        textView2.setPadding(16, 8, 0, 0);
        textView2.setBackground(getResources().getDrawable(R.drawable.edittext_top_bg));
        textView2.setTextSize(10);
        textView2.setTextColor(getResources().getColor(R.color.colorAccent));
        textView2.setLayoutParams(commentLayoutParams);
        textView2.setTypeface(Typeface.MONOSPACE);

        Spinner spinner = new Spinner(themeContext);

        spinner.setLayoutParams(attachmentParams2);
        spinner.setMinimumHeight(80);
        spinner.setPadding(16, 4, 0, 16);
        spinner.setId(answer.getAnswerId());
        spinner.setTag("ST" + " " + answer.getParentId());
        spinner.setBackground(getResources().getDrawable(R.drawable.custom_spinner_bg));
        ArrayList<String> spinnerValues = splitData(answer.getFreeTextList());

        ArrayAdapter<String> adapter = new ArrayAdapter(this, R.layout.spinner_layout, spinnerValues);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);
        spinner.setAdapter(adapter);

        // Preselects the stored observation. getPosition returns the first match, so with
        // duplicate values the first is chosen. With no match, or no stored details, the spinner
        // stays on its first item.
        if (executionDetails != null) {
            for (int i = 0; i < spinnerValues.size(); i++) {
                if (spinnerValues.get(i).equals(executionDetails.getObservation()))
                    spinner.setSelection(adapter.getPosition(spinnerValues.get(i).toString()));
            }
        }

        if (editable) {
            spinner.setOnItemSelectedListener(this);
            spinner.setOnTouchListener(this);
        }

        if (isReadOnly) {
            spinner.setEnabled(false);
            spinner.setClickable(false);
        } else {
            spinner.setEnabled(true);
            spinner.setClickable(true);
        }

        // Must come after the read-only branch, because that branch re-enables the spinner
        // whenever isReadOnly is false. Locking has to override it.
        if (isLocked) {
            spinner.setEnabled(false);
            spinner.setClickable(false);
        }

        mainAnswers.addView(textView2);
        mainAnswers.addView(spinner);

        LinearLayout linearLayoutAnswer = new LinearLayout(context);

        // This local shadows the field of the same name, so the field keeps its own value.
        LinearLayout.LayoutParams attachmentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        attachmentParams.setMargins(48, 0, 48, 0);

        linearLayoutAnswer.setLayoutParams(attachmentParams);
        linearLayoutAnswer.setPadding(12, 8, 12, 8);
        // Without an existing detail the row keeps no id, so it can only be found by its tag.
        if (isExistChecklistExecutionDetail)
            linearLayoutAnswer.setId(id);
        linearLayoutAnswer.setTag("AttachmentLayout" + " " + answer.getAnswerId());
        linearLayoutAnswer.setOrientation(LinearLayout.HORIZONTAL);

        // Hidden by default. Only the checks near the end of this method make it visible.
        linearLayoutAnswer.setVisibility(View.GONE);

        // LP1 is shared by the picture and task entries, and each has weight 1, so they split the
        // row's free width equally. The comment entry gets no weight. Because the object is
        // shared, setting the gravity after setLayoutParams still applies to both entries.
        LinearLayout.LayoutParams LP1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        // Shared by both icon/label pairs of the first two entries, so the centre gravity set
        // below applies to all four views.
        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout attachmentsLinearLayout = new LinearLayout(context);
        attachmentsLinearLayout.setLayoutParams(LP1);

        attachmentsLinearLayout.setId(answer.getAnswerId());
        attachmentsLinearLayout.setTag("ImageLayout" + " " + answer.getAnswerId());
        attachmentsLinearLayout.setOnClickListener(this);
        attachmentsLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        attachmentsLinearLayout.setGravity(4);
        LP1.gravity = Gravity.CENTER;

        ImageView Imageview = new ImageView(context);
        Imageview.setLayoutParams(childParams);
        childParams.gravity = Gravity.CENTER;

        TextView textView = new TextView(context);
        textView.setPadding(20, 0, 0, 0);
        textView.setLayoutParams(childParams);
        textView.setText(image);
        float px = getResources().getDimension(R.dimen.AttachmentsSize);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);

        attachmentsLinearLayout.addView(Imageview);
        attachmentsLinearLayout.addView(textView);

        LinearLayout attachmentsLinearLayoutNonConformity = new LinearLayout(context);
        attachmentsLinearLayoutNonConformity.setLayoutParams(LP1);

        attachmentsLinearLayoutNonConformity.setId(answer.getAnswerId());
        attachmentsLinearLayoutNonConformity.setTag("NonConformatiesLayout" + " " + answer.getAnswerId());
        attachmentsLinearLayoutNonConformity.setOnClickListener(this);
        attachmentsLinearLayoutNonConformity.setOrientation(LinearLayout.HORIZONTAL);
        attachmentsLinearLayoutNonConformity.setGravity(4);
        LP1.gravity = Gravity.CENTER;

        ImageView NonConformitiesImageview = new ImageView(context);
        NonConformitiesImageview.setLayoutParams(childParams);

        TextView NonConformitiesTextView = new TextView(context);
        NonConformitiesTextView.setLayoutParams(childParams);
        NonConformitiesTextView.setText(nonConformityText);
        NonConformitiesTextView.setPadding(20, 0, 0, 0);
        float NonConformitiesPx = getResources().getDimension(R.dimen.AttachmentsSize);
        NonConformitiesTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, NonConformitiesPx);

        attachmentsLinearLayoutNonConformity.addView(NonConformitiesImageview);
        attachmentsLinearLayoutNonConformity.addView(NonConformitiesTextView);

        LinearLayout attachmentsLinearLayoutComments = new LinearLayout(context);
        attachmentsLinearLayoutComments.setId(answer.getAnswerId());
        attachmentsLinearLayoutComments.setTag("CommentsLayout" + " " + answer.getAnswerId());
        attachmentsLinearLayoutComments.setOnClickListener(this);
        attachmentsLinearLayoutComments.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams commentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);

        ImageView ImageviewComments = new ImageView(context);

        TextView textViewComments = new TextView(context);
        textViewComments.setText(comments);
        textViewComments.setPadding(20, 0, 0, 0);
        commentParams.gravity = 11;
        float Commentspx = getResources().getDimension(R.dimen.AttachmentsSize);
        textViewComments.setTextSize(TypedValue.COMPLEX_UNIT_PX, Commentspx);
        textViewComments.setLayoutParams(commentParams);

        attachmentsLinearLayoutComments.addView(ImageviewComments);
        attachmentsLinearLayoutComments.addView(textViewComments);

        linearLayoutAnswer.addView(attachmentsLinearLayout);
        linearLayoutAnswer.addView(attachmentsLinearLayoutNonConformity);
        linearLayoutAnswer.addView(attachmentsLinearLayoutComments);

        if (editable)
            updateAttachmentControlStatus(executionDetails, Imageview, textView, ImageviewComments, textViewComments, NonConformitiesImageview, NonConformitiesTextView);

        // Locked mode shows each icon blue when its data exists and black when it does not.
        if (isLocked) {
            if (executionDetails != null) {
                if (executionDetails.isHasImages())
                    CompleteScreen.CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                            R.drawable.picture_blue, Imageview,R.color.blue,textView);
                else
                    CompleteScreen.CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                            R.drawable.picture_black, Imageview,R.color.black,textView);

                if (CompleteScreen.CompleteScreenHelper.observationLength(executionDetails) > 0)
                    CompleteScreen.CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                            R.drawable.chat_blue, ImageviewComments,R.color.blue,textViewComments);
                else
                    CompleteScreen.CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                            R.drawable.chat_black, ImageviewComments,R.color.black,textViewComments);

                if (executionDetails.getTaskCount() > 0)
                    CompleteScreen.CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                            R.drawable.clipboard_blue, NonConformitiesImageview,R.color.blue,NonConformitiesTextView);
                else
                    CompleteScreen.CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                            R.drawable.clipboard_black, NonConformitiesImageview,R.color.black,NonConformitiesTextView);
            }
        }

        // Read-only mode uses blue for present data and a grey tint for absent data. If the
        // activity is both locked and read-only, this block runs last and its colours win.
        if (isReadOnly) {
            if (executionDetails != null) {
                if (executionDetails.isHasImages())
                    CompleteScreen.CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                            R.drawable.picture_blue, Imageview,R.color.blue,textView);
                else {
                    Imageview.setImageDrawable(getResources().getDrawable(R.drawable.picture_black));
                    Imageview.setImageTintList(getResources().getColorStateList(R.color.grayDiabled));
                    textView.setTextColor(getResources().getColorStateList(R.color.grayDiabled));
                }

                if (CompleteScreen.CompleteScreenHelper.observationLength(executionDetails) > 0)
                    CompleteScreen.CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                            R.drawable.chat_blue, ImageviewComments,R.color.blue,textViewComments);
                else {
                    ImageviewComments.setImageDrawable(getResources().getDrawable(R.drawable.chat_black));
                    ImageviewComments.setImageTintList(getResources().getColorStateList(R.color.grayDiabled));
                    textViewComments.setTextColor(getResources().getColorStateList(R.color.grayDiabled));
                }

                if (executionDetails.getTaskCount() > 0)
                    CompleteScreen.CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                            R.drawable.clipboard_blue, NonConformitiesImageview,R.color.blue,NonConformitiesTextView);
                else {
                    NonConformitiesImageview.setImageDrawable(getResources().getDrawable(R.drawable.clipboard_black));
                    NonConformitiesImageview.setImageTintList(getResources().getColorStateList(R.color.grayDiabled));
                    NonConformitiesTextView.setTextColor(getResources().getColorStateList(R.color.grayDiabled));
                }
            }
        }

        // A fresh database lookup for this answer. It runs in every mode and can only turn icons
        // blue, never back, so data saved after executionDetails was loaded still shows.
        ExecutionDetails details = inspectionSqlAdapter.getChecklistExecutionDetailsOnlyByAnswerID(inspectionId,
                String.valueOf(answer.getAnswerId()), id, 0);
        if (details != null) {
            if (details.isHasImages())
                CompleteScreen.CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                        R.drawable.picture_blue, Imageview,R.color.blue,textView);
            // observationLength is called only after this null check on the observation.
            if (details.getObservation() != null) {
                if (CompleteScreen.CompleteScreenHelper.observationLength(details) > 0)
                    CompleteScreen.CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                            R.drawable.chat_blue, ImageviewComments,R.color.blue,textViewComments);
            }
        }

        // The task icon turns blue only when a task exists for uniqueId and the database lookup
        // above also returned details.
        if (inspectionSqlAdapter.getTaskByLocalDetailsID(uniqueId) != null) {
            if (details != null)
                CompleteScreen.CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                        R.drawable.clipboard_blue, NonConformitiesImageview,R.color.blue,NonConformitiesTextView);
        }

        // The row becomes visible if any attachment kind has content. With no executionDetails it
        // stays hidden, even when the database lookup above found data.
        if (executionDetails != null) {
            if (executionDetails.isHasImages())
                linearLayoutAnswer.setVisibility(View.VISIBLE);

            if (executionDetails.getTaskCount() > 0)
                linearLayoutAnswer.setVisibility(View.VISIBLE);

            if (CompleteScreen.CompleteScreenHelper.observationLength(executionDetails) > 0)
                linearLayoutAnswer.setVisibility(View.VISIBLE);

            // Also show the attachments row when the answer's color type is "false"
            if(answer.getColorType()!=null)
                if(answer.getColorType().equals("false"))
                    linearLayoutAnswer.setVisibility(View.VISIBLE);
        }

        mainAnswers.addView(linearLayoutAnswer);
        linearLayout.addView(mainAnswers);
    }

    // Calls populateAnswer with its seventh argument fixed to false
    public static void callPopulateAnswer(DynamicCheckistExecutionActivity activity, List list, boolean isExisting, LinearLayout layout, int id,
            boolean flag, int parentId, int position) {
        // The seventh argument is forced to false, so callers cannot set it.
        activity.populateAnswer(list, isExisting, layout, id, flag, parentId, false, position);
    }

    /**
     * Static bridge that reorders its arguments: deleteDependencies takes the view last, after
     * uniqueId.
     */
    public static void callDeleteDependencies(int id, int parentId, View view, DynamicCheckistExecutionActivity activity, String uniqueId) {
        activity.deleteDependencies(id, parentId, uniqueId, view);
    }

}
