package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputType;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomEditText;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Answer;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Question;
import com.drameno.proinspector.InspectionSQLAdapter;

public class DynamicCheckistExecutionActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener, AdapterView.OnItemSelectedListener,
        CustomEditText.CustomETCommunicator,View.OnTouchListener {
    public InspectionSQLAdapter inspectionSqlAdapter;
    public Context context;
    public ContextThemeWrapper themeContext;
    public LinearLayout attachmentContainer2;
    public LinearLayout answerContainer;
    public LinearLayout.LayoutParams contentLayoutParams;
    public LinearLayout.LayoutParams buttonLayoutParams;
    public TextInputLayout textInputLayout;
    public String nC;
    public String comments;
    public String image;
    public LinearLayout.LayoutParams defaultLayoutParams;

    public boolean readOnly;
    public boolean isLocked;
    public boolean editable;
    public int parentId;
    public long inspectionId;
    /**
     * Builds one free-text answer row and appends it to answerLL. The row holds a hinted input
     * field and, below it, an attachment strip with three tappable entries: images,
     * non-conformities and comments. The strip starts hidden.
     */
    private void populateFreeText(Answer answerObj, ExecutionDetails checkListExecutionObj,int iter, boolean flag,String scheduledInspectionDetailVersionLocal, LinearLayout answerLL){

        LinearLayout newLL=new LinearLayout(context);
        newLL.setTag(newLL +" "+parentId);
        newLL.setOrientation(LinearLayout.VERTICAL);
        textInputLayout = new TextInputLayout(themeContext, null ,R.style.EditText);
        textInputLayout.setBackgroundColor(getResources().getColor(R.color.textPrimary));
        textInputLayout.setPadding(0,8,0,8);
        textInputLayout.setBackground(getResources().getDrawable(R.drawable.custom_edittext_bg));
        textInputLayout.setLayoutParams(contentLayoutParams);
        textInputLayout.setHintTextAppearance(R.style.MyTextInputLayout);
        CustomEditText customEditText = new CustomEditText(themeContext);
        customEditText.setFocusable(false);
        customEditText.setFocusableInTouchMode(true);
        customEditText.setLayoutParams(buttonLayoutParams);
        // The answer id is also set as the id of all three attachment entries below. Ids repeat
        // within a row, so click handling has to tell the views apart by tag.
        customEditText.setId(answerObj.getAnswerId());
        // Tag format is "FT <parentId> <freeTextType>", space-separated.
        customEditText.setTag("FT" +" "+answerObj.getParentId() +" "+ answerObj.getFreeTextType());
        customEditText.setHint(answerObj.getDescription());
        customEditText.setTextSize(14.0f);
        customEditText.setPadding(16,8,0,24);
        customEditText.setHintTextColor(getResources().getColor(R.color.primary_light));
        // A null execution means nothing is saved yet, so the field stays empty and only the hint
        // shows.
        if (checkListExecutionObj !=null) {
            customEditText.setText(checkListExecutionObj.getObservation());
        }
        customEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.answerHeaderSize));
        customEditText.setTextColor(getResources().getColor(R.color.answerHeader));
        customEditText.setBackgroundColor(getResources().getColor(R.color.textPrimary));
        // getFreeTextType() must be non-null here. "N" gives a numeric field with a Done action,
        // and "D" adds a trailing cancel icon. Any other value leaves a plain text field.
        if (answerObj.getFreeTextType().equals("N")){
            customEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            customEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }else if (answerObj.getFreeTextType().equals("D")) {
            // The icon variant depends on whether a saved execution exists.
            if (checkListExecutionObj != null) {
                customEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_drawable, 0);
            } else {
                customEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_whitedrawable, 0);
            }
        }
        // Only editable rows report focus and touch back to this activity.
        if (editable){
            customEditText.setCustomFocusListener(this);
            customEditText.setOnTouchListener(this);
        }
        if (readOnly){
            customEditText.setEnabled(false);
            customEditText.setClickable(false);
        }else {
            customEditText.setEnabled(true);
            customEditText.setClickable(true);
        }
        // This runs after the readOnly branch, so a locked row is disabled even when readOnly is
        // false.
        if (isLocked){
            customEditText.setEnabled(false);
            customEditText.setClickable(false);
        }

        textInputLayout.setTypeface(Typeface.MONOSPACE);
        textInputLayout.addView(customEditText);

        newLL.addView(textInputLayout);

        LinearLayout attachmentlayout=new LinearLayout(context);
        LinearLayout.LayoutParams layoutViewParamsAttachment=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutViewParamsAttachment.setMargins(48,0, 48,0);
        attachmentlayout.setLayoutParams(layoutViewParamsAttachment);
        attachmentlayout.setPadding(12,8,12,8);
        // Only a call with flag set gives the strip an id (the iter value). Otherwise the strip
        // has no id and is found by its tag.
        if (flag) {
            attachmentlayout.setId(iter);
        }
        attachmentlayout.setTag("AttachmentLayout "+answerObj.getAnswerId());
        attachmentlayout.setOrientation(LinearLayout.HORIZONTAL);
        // Stays hidden unless the visibility checks near the end show it.
        attachmentlayout.setVisibility(View.GONE);

        LinearLayout.LayoutParams layoutParamsImages=new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
        // This one params object is shared by both icons and both labels of the first two entries.
        // Setting its gravity after setLayoutParams still applies to every view that uses it.
        LinearLayout.LayoutParams LAYOUT_PARAMS = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final LinearLayout layoutImgAttachment=new LinearLayout(context);
        layoutImgAttachment.setLayoutParams(layoutParamsImages);
        layoutImgAttachment.setId(answerObj.getAnswerId());
        layoutImgAttachment.setTag("ImageLayout "+answerObj.getAnswerId());
        layoutImgAttachment.setOnClickListener(this);
        layoutImgAttachment.setOrientation(LinearLayout.HORIZONTAL);
        layoutImgAttachment.setGravity(4);
        // layoutParamsImages is the same object given to both entries, so this gravity applies to
        // both.
        layoutParamsImages.gravity= Gravity.CENTER;
        ImageView imgLick=new ImageView(context);
        imgLick.setLayoutParams(LAYOUT_PARAMS);
        LAYOUT_PARAMS.gravity= Gravity.CENTER;
        final TextView imgText=new TextView(context);
        imgText.setPadding(20,0,0,0);
        imgText.setLayoutParams(LAYOUT_PARAMS);
        imgText.setText(image);
        imgText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.AttachmentsSize));
        layoutImgAttachment.addView(imgLick);
        layoutImgAttachment.addView(imgText);


        final LinearLayout layoutNonConformatiesAttachment=new LinearLayout(context);
        layoutNonConformatiesAttachment.setLayoutParams(layoutParamsImages);
        layoutNonConformatiesAttachment.setId(answerObj.getAnswerId());
        layoutNonConformatiesAttachment.setTag("NonConformatiesLayout "+answerObj.getAnswerId());
        layoutNonConformatiesAttachment.setOnClickListener(this);
        layoutNonConformatiesAttachment.setOrientation(LinearLayout.HORIZONTAL);
        layoutNonConformatiesAttachment.setGravity(4);
        layoutParamsImages.gravity= Gravity.CENTER;
        ImageView imgNonC=new ImageView(context);
        imgNonC.setLayoutParams(LAYOUT_PARAMS);
        TextView nonCText=new TextView(context);
        nonCText.setLayoutParams(LAYOUT_PARAMS);
        nonCText.setText(nC);
        nonCText.setPadding(20,0,0,0);
        nonCText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.AttachmentsSize));
        layoutNonConformatiesAttachment.addView(imgNonC);
        layoutNonConformatiesAttachment.addView(nonCText);

        final LinearLayout layoutcommentsttachment=new LinearLayout(context);
        layoutcommentsttachment.setId(answerObj.getAnswerId());
        layoutcommentsttachment.setTag("CommentsLayout "+answerObj.getAnswerId());
        layoutcommentsttachment.setOnClickListener(this);
        layoutcommentsttachment.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParamsComments = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
        ImageView comLock = new ImageView(context);
        TextView commentText = new TextView(context);
        commentText.setText(comments);
        commentText.setPadding(20, 0, 0, 0);
        layoutParamsComments.gravity = 11;
        commentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.AttachmentsSize));
        commentText.setLayoutParams(layoutParamsComments);
        layoutcommentsttachment.addView(comLock);
        layoutcommentsttachment.addView(commentText);



        attachmentlayout.addView(layoutImgAttachment);
        attachmentlayout.addView(layoutNonConformatiesAttachment);
        attachmentlayout.addView(layoutcommentsttachment);
        // Editable rows get their icon state from updateAttachmentControlStatus. The locked and
        // read-only blocks below restyle the icons for those modes.
        if (editable) {
            updateAttachmentControlStatus(checkListExecutionObj, imgLick, imgText, comLock, commentText, imgNonC, nonCText);
        }
        // In a locked row each icon is blue when its content exists (images, an observation longer
        // than zero, task count above zero) and black otherwise.
        if (isLocked && checkListExecutionObj !=null){
            if (checkListExecutionObj.isHasImages()) {

                CompleteScreen.CompleteScreenHelper.applyImageAndTextColor(this,R.drawable.picture_blue,imgLick,R.color.blue,imgText);

            } else {
                CompleteScreen.CompleteScreenHelper.applyImageAndTextColor(this,R.drawable.picture_black,imgLick,R.color.black,imgText);
            }

            if (CompleteScreen.CompleteScreenHelper.observationLength(checkListExecutionObj) > 0) {
                CompleteScreen.CompleteScreenHelper.applyImageAndTextColor(this,R.drawable.chat_blue,comLock,R.color.blue,commentText);

            } else {
                CompleteScreen.CompleteScreenHelper.applyImageAndTextColor(this,R.drawable.chat_black,comLock,R.color.black,commentText);

            }

            if (checkListExecutionObj.getTaskCount() > 0) {
                CompleteScreen.CompleteScreenHelper.applyImageAndTextColor(this,R.drawable.clipboard_blue,imgNonC,R.color.blue,nonCText);
            }
            else {
                CompleteScreen.CompleteScreenHelper.applyImageAndTextColor(this,R.drawable.clipboard_black,imgNonC,R.color.black,nonCText);
            }


        }

        // A read-only row uses the same blue-when-present rule, but absent content is drawn with a
        // gray tint instead of black. If a row is both locked and read-only, this block runs last
        // and wins.
        if (readOnly && checkListExecutionObj!= null){
            if (checkListExecutionObj.isHasImages()) {
                CompleteScreen.CompleteScreenHelper.applyImageAndTextColor(this,R.drawable.picture_blue,imgLick,R.color.blue,imgText);

            } else {
                imgLick.setImageDrawable(getResources().getDrawable(R.drawable.picture_black));
                imgLick.setImageTintList(getResources().getColorStateList(R.color.grayDiabled));
                imgText.setTextColor(getResources().getColorStateList(R.color.grayDiabled));
            }

            if (CompleteScreen.CompleteScreenHelper.observationLength(checkListExecutionObj)>0) {
                CompleteScreen.CompleteScreenHelper.applyImageAndTextColor(this,R.drawable.chat_blue,comLock,R.color.blue,commentText);

            } else {
                comLock.setImageDrawable(getResources().getDrawable(R.drawable.chat_black));
                comLock.setImageTintList(getResources().getColorStateList(R.color.grayDiabled));
                commentText.setTextColor(getResources().getColorStateList(R.color.grayDiabled));
            }

            if (checkListExecutionObj.getTaskCount() > 0) {
                CompleteScreen.CompleteScreenHelper.applyImageAndTextColor(this,R.drawable.clipboard_blue,imgNonC,R.color.blue,nonCText);
            }
            else {
                imgNonC.setImageDrawable(getResources().getDrawable(R.drawable.clipboard_black));
                imgNonC.setImageTintList(getResources().getColorStateList(R.color.grayDiabled));
                nonCText.setTextColor(getResources().getColorStateList(R.color.grayDiabled));
            }
        }

        // The stored record is looked up whatever the mode. It can only switch icons to blue and
        // never resets them, so it overrides the styling above.
        ExecutionDetails executionDetails = inspectionSqlAdapter.getChecklistExecutionDetailsOnlyByAnswerID(inspectionId, String.valueOf(answerObj.getAnswerId()), iter,0);
        if (executionDetails!= null ) {

            if (executionDetails.isHasImages()) {
                CompleteScreen.CompleteScreenHelper.applyImageAndTextColor(this,R.drawable.picture_blue,imgLick,R.color.blue,imgText);
            }

            if (executionDetails.getObservation() != null) {
                if (CompleteScreen.CompleteScreenHelper.observationLength(executionDetails) > 0) {
                    CompleteScreen.CompleteScreenHelper.applyImageAndTextColor(this,R.drawable.chat_blue,comLock,R.color.blue,commentText);
                }
            }
        }

        // The clipboard icon turns blue only when both a task for this local detail id and a
        // stored execution record exist.
        if (inspectionSqlAdapter.getTaskByLocalDetailsID(scheduledInspectionDetailVersionLocal) !=null ) {
            if (executionDetails != null) {

                CompleteScreen.CompleteScreenHelper.applyImageAndTextColor(this,R.drawable.clipboard_blue,imgNonC,R.color.blue,nonCText);

            }
        }




        // The strip is shown only when a saved execution exists and has images, tasks or an
        // observation, or when the colour type is "false". With no execution it stays hidden.
        if (checkListExecutionObj != null) {
            if (checkListExecutionObj.isHasImages()  || checkListExecutionObj.getTaskCount()> 0 ||  CompleteScreen.CompleteScreenHelper.observationLength(checkListExecutionObj) > 0)
            {
                attachmentlayout.setVisibility(View.VISIBLE);
            }
            if (answerObj.getColorType() != null) {

                if (answerObj.getColorType().equals("false")) {
                    attachmentlayout.setVisibility(View.VISIBLE);
                }
            }
        }




        newLL.addView(attachmentlayout);
        // The row is attached only after it is fully assembled.
        answerLL.addView(newLL);
    }
    /**
     * Builds a level as a header row (title plus arrow) and a question container, and appends both
     * to LL. It then fills the questions and recurses into sub-levels using this level's question
     * container as their parent, so the view nesting follows the level tree. attachmentContainer2,
     * answerContainer and defaultLayoutParams are overwritten on every call. After recursion they
     * refer to the last level built, not this one.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void populateLevel(Levels levelsObj, LinearLayout LL){
        attachmentContainer2 = new LinearLayout(context);
        attachmentContainer2.setOrientation(LinearLayout.VERTICAL);
        LinearLayout questionContainer = new LinearLayout(context);
        questionContainer.setOrientation(LinearLayout.VERTICAL);
        attachmentContainer2.setBackgroundColor(getResources().getColor(R.color.Container_backgroundColor));
        // Tags embed the level id: "LevelContainerTag<id>" for the questions and "HeaderLevel<id>"
        // for the header. The header's view id is also the level id.
        questionContainer.setTag("LevelContainerTag"+levelsObj.getId());
        answerContainer = new LinearLayout(context);
        answerContainer.setId(levelsObj.getId());
        answerContainer.setTag("HeaderLevel"+levelsObj.getId());
        // The header row carries the click listener, so taps anywhere on it reach this activity.
        answerContainer.setOnClickListener(this);
        answerContainer.setOrientation(LinearLayout.HORIZONTAL);

        defaultLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        //check the sub levels
        //Level = 0 for MainLevel
        if (levelsObj.getParentId() != 0 && levelsObj.getSubLevelSequenceNumber() == 1){

            // The first sub-level (sequence 1) is indented by 2 and later ones by 4, and they use
            // different colours. Top-level rows get no indent.
            defaultLayoutParams.setMargins( 2,4, 0,0);
            attachmentContainer2.setLayoutParams(defaultLayoutParams);
            answerContainer.setBackgroundColor(getResources().getColor(R.color.subLevelColor));
        }else if(levelsObj.getParentId() != 0 && levelsObj.getSubLevelSequenceNumber() > 1){

            defaultLayoutParams.setMargins(4, 4,0, 0);
            attachmentContainer2.setLayoutParams(defaultLayoutParams);
            answerContainer.setBackgroundColor(getResources().getColor(R.color.subLevel2Color));
        }  else {

            defaultLayoutParams.setMargins( 0, 4,0,0);
            attachmentContainer2.setLayoutParams(defaultLayoutParams);
            answerContainer.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }

        TextView header = new TextView(context);
        header.setText(levelsObj.getDescription());        //checklist TextView set
        header.setTypeface(Typeface.MONOSPACE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        //check the sublevelsList



        if (levelsObj.getParentId() != 0 && levelsObj.getSubLevelSequenceNumber() == 1){
            header.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.sublevelHeaderSize));
            header.setTextColor(getResources().getColor(R.color.white));
            layoutParams.setMargins(16,8,0,8);
        }else if (levelsObj.getSubLevelSequenceNumber() > 1){
            header.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.sublevelHeaderSize));
            header.setTextColor(getResources().getColor(R.color.white));
            layoutParams.setMargins(16,8,0,8);
        }else {
            header.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.levelHeaderSize));
            header.setTextColor(getResources().getColor(R.color.white));
            layoutParams.setMargins(16,8,0,8);
        }

        header.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        header.setLayoutParams(layoutParams);

        // On screens shorter than 1200 px, BaseFunction resizes the header text after the size set
        // above.
        if (BaseFunction.screenHeight < 1200) {
            BaseFunction.setTextViewSize(header);
        }

        ImageButton uiButton = new ImageButton(context);

        LinearLayout.LayoutParams layoutParamsOfbutton = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Tag "OpenCloseBtn<id>" lets the button be found again to swap its arrow.
        uiButton.setTag("OpenCloseBtn"+levelsObj.getId());
        uiButton.setLayoutParams(layoutParamsOfbutton);

        uiButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // Not clickable, so taps on the arrow fall through to the header row's listener.
        uiButton.setClickable(false);
        uiButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_white_24dp));
        //Adding header and open/close button
        answerContainer.addView(header);
        answerContainer.addView(uiButton);
        // The header and container are attached before any questions or sub-levels are added, so
        // the level is in LL even when it has none.
        attachmentContainer2.addView(answerContainer);
        attachmentContainer2.addView(questionContainer);
        LL.addView(attachmentContainer2);

        // flag is true only for the last question of the level. An empty list adds no questions.
        for (int questionIter=0;questionIter <levelsObj.getQuestionList().size();questionIter++){
            boolean flag=false;
            if (levelsObj.getQuestionList().size()==questionIter+1){
                flag=true;
            }
            populateQuestion((Question) levelsObj.getQuestionList().get(questionIter),questionContainer,flag);
        }
        //Sub level populate
        if (levelsObj.getSubLevelsList() != null && levelsObj.getSubLevelsList().size() > 0){

            for (int subLevelIter = 0;subLevelIter < levelsObj.getSubLevelsList().size(); subLevelIter++){

                //Pass sub level object and question container *** Here we populate sub level with containers and questions

                populateLevel((Levels) levelsObj.getSubLevelsList().get(subLevelIter),questionContainer);
            }
        }

    }

}
