/*
 * Binds one checklist question row in a RecyclerView list. The constructor looks up the row's
 * views and sets which icons show and whether the five answer buttons are enabled, based on the
 * mode flags. It also routes each tap to the ExecutionScreenInterface listener it was given. On
 * each bind, setQuestionDetails stores the question in questionLevel and clears answerLevel, then
 * reads saved execution rows through the InspectionSQLAdapter singleton. In snag mode it then
 * labels up to five options, marks the saved answer through setChecked and passes the attachment
 * views to a new AttachmentCommonHolder. Tap handlers read questionLevel, answerLevel and
 * repeatOrder only when tapped, so they always act on the most recent bind.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;

import java.util.List;

/**
 * Mode flags are fixed when the holder is built, while questionLevel and answerLevel are replaced
 * each time setQuestionDetails runs for a new row.
 */
public class QuestionHolder extends RecyclerView.ViewHolder {
    private Context context;
    private LinearLayout questionLL,attachmentLL,bomLL;
    private TextView questionTV,transactionTV,imageTV, ncTV,commentsTV,bomTV;
    private ImageView questionAlertIV,questionMoreIV,questionCriticalIV,imageIV, ncIV,commentsIV,bomIV;
    private RadioGroup radioGroup;
    private RadioButton radioButton1,radioButton2,radioButton3,radioButton4,radioButton5;
    private View viewLine;
    private InspectionSQLAdapter sqlAdapter;
    /**
     * isSearch hides the alert, more and critical icons and makes the whole row tappable; forSnag
     * shows the answer radio group; approver mode, view mode or a non-new inspection disables the
     * answer buttons.
     */
    private boolean isSearch,isApproverMode,isViewMode,isNewInspectionMode,forSnag,isTskRequired,refreshAfterDelete,isBOMRequired;
    /**
     * questionLevel is the bound question; answerLevel is the option that matches the saved answer
     * and stays null until setQuestionDetails finds that match, so image, comment, BOM and
     * transaction taps do nothing until then.
     */
    private ChecklistConfiguration questionLevel,answerLevel;
    private LevelAdapter.ExecutionScreenInterface listener;
    private long inspectionId;
    /**
     * The constructor stores this position, but the click handlers report getAdapterPosition()
     * instead, so they get the row's current place after inserts or removals.
     */
    private int position;
    /**
     * repeatOrder goes into every radio tap and into the attachment key for repeat questions;
     * layoutColor is a colour value, not a resource id, used to tint the more-options icon and
     * passed on to AttachmentCommonHolder.
     */
    private int repeatOrder,layoutColor;

    /**
     * The API requirement comes from setChecked, which is called here in snag mode. Every
     * looked-up id must exist in the item layout, because findViewById returns null for a missing
     * id and the listener setup below would then throw.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public QuestionHolder(@NonNull View itemView,long inspectionId,boolean isSearch,boolean isNewInspectionMode,boolean isApproverMode,boolean isViewMode,boolean forSnag,
                   LevelAdapter.ExecutionScreenInterface listener,boolean isTskRequired,boolean isBOMRequired,boolean refreshAfterDelete,int position,int layoutColor) {
        super(itemView);
        this.context = itemView.getContext();
        this.isSearch = isSearch;
        this.listener = listener;
        this.inspectionId = inspectionId;
        this.forSnag = forSnag;
        this.isNewInspectionMode = isNewInspectionMode;
        this.isApproverMode = isApproverMode;
        this.isViewMode = isViewMode;
        this.isTskRequired=isTskRequired;
        this.isBOMRequired=isBOMRequired;
        this.refreshAfterDelete=refreshAfterDelete;
        this.position=position;
        this.layoutColor=layoutColor;
        questionLL = itemView.findViewById(R.id.questionLL);
        questionTV = itemView.findViewById(R.id.questionTV);
        questionAlertIV = itemView.findViewById(R.id.questionAlertIV);
        questionMoreIV = itemView.findViewById(R.id.questionMoreIV);
        questionCriticalIV = itemView.findViewById(R.id.questionCriticalIV);
        viewLine = itemView.findViewById(R.id.viewLine);
        radioGroup = itemView.findViewById(R.id.radioGroup);
        attachmentLL = itemView.findViewById(R.id.attachmentLL);
        transactionTV = itemView.findViewById(R.id.transactionTV);
        radioButton1 = itemView.findViewById(R.id.radioButton1);
        radioButton2 = itemView.findViewById(R.id.radioButton2);
        radioButton3 = itemView.findViewById(R.id.radioButton3);
        radioButton4 = itemView.findViewById(R.id.radioButton4);
        radioButton5 = itemView.findViewById(R.id.radioButton5);
        imageIV = itemView.findViewById(R.id.imageIV);
        imageTV = itemView.findViewById(R.id.imageTV);
        ncIV = itemView.findViewById(R.id.ncIV);
        ncTV = itemView.findViewById(R.id.ncTV);
        commentsIV = itemView.findViewById(R.id.commentsIV);
        commentsTV = itemView.findViewById(R.id.commentsTV);
        ncLL = itemView.findViewById(R.id.ncLL);
        bomLL = itemView.findViewById(R.id.bomLL);
        bomTV = itemView.findViewById(R.id.bomTV);
        bomIV = itemView.findViewById(R.id.bomIV);
        // All database reads in setQuestionDetails go through this shared adapter, fetched once
        // per holder from the item view's context.
        sqlAdapter = InspectionSQLAdapter.getInstance(itemView.getContext());
        questionAlertIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // The alert and more-options taps report the current adapter position. The
                    // boolean tells the listener which of the two icons was tapped.
                    listener.onClickQuestionOptions(questionLevel,getAdapterPosition(),true,0,v);
                }
            }
        });
        // Same callback as the alert icon, but false marks the more-options icon;
        // setQuestionDetails disables this icon when the question has no saved execution rows.
        questionMoreIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onClickQuestionOptions(questionLevel,getAdapterPosition(),false,0,v);
                }
            }
        });
        // Tapping the whole row only does something in search mode; in every other mode the tap is
        // ignored here.
        questionLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSearch){
                    if(listener!=null){
                        listener.onClickLevelLayout(questionLevel,getAdapterPosition(),true,true);
                    }
                }
            }
        });
        // The answer option is passed rather than the question, so a transaction tap needs a saved
        // answer to have been matched first.
        transactionTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null&&getAnswerLevel()!=null){
                    listener.onClickTransaction(getAnswerLevel(),getAdapterPosition());
                }
            }
        });
        // Icon visibility is also set again on every bind in setQuestionDetails, so this only
        // covers the state before the first bind.
        if(isSearch){
            questionMoreIV.setVisibility(View.GONE);
            questionAlertIV.setVisibility(View.GONE);
            questionCriticalIV.setVisibility(View.GONE);
        }else {
            questionMoreIV.setVisibility(View.VISIBLE);
            questionAlertIV.setVisibility(View.VISIBLE);
            questionCriticalIV.setVisibility(View.VISIBLE);
        }
        // setChecked(0, …) clears all five buttons to lightBlack, and because attachments are
        // passed as not allowed, the attachment row starts hidden. Outside snag mode the answer
        // group, transaction link and divider are removed entirely.
        if(forSnag){
            radioGroup.setVisibility(View.VISIBLE);
            setChecked(0,null,false,false);
        }else {
            radioGroup.setVisibility(View.GONE);
            transactionTV.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
        // Buttons report zero-based indices 0 to 4, while setChecked takes one-based positions 1
        // to 5. For example, tapping the third button sends 2, and a saved answer at option index
        // 2 is drawn with setChecked(3, …).
        radioButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) {
                    listener.onRadioButtonClicked(getQuestionLevel(), getAdapterPosition(), 0,getRepeatOrder());
                }
            }
        });
        radioButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) {
                    listener.onRadioButtonClicked(getQuestionLevel(), getAdapterPosition(), 1,getRepeatOrder());
                }
            }
        });
        radioButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) {
                    listener.onRadioButtonClicked(getQuestionLevel(), getAdapterPosition(), 2,getRepeatOrder());
                }
            }
        });
        radioButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) {
                    listener.onRadioButtonClicked(getQuestionLevel(), getAdapterPosition(), 3,getRepeatOrder());
                }
            }
        });
        radioButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) {
                    listener.onRadioButtonClicked(getQuestionLevel(), getAdapterPosition(), 4,getRepeatOrder());
                }
            }
        });
        // The image icon and its label share one handler, so either tap opens the same image
        // action.
        imageIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickImage();
            }
        });
        imageTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickImage();
            }
        });
        // The comment icon and its label share one handler.
        commentsIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickComments();
            }
        });
        commentsTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickComments();
            }
        });
        // Answers can be edited only in a new inspection that is neither approver nor view mode.
        // For example, isNewInspectionMode=true with isViewMode=true still disables all five
        // buttons.
        if(isApproverMode||isViewMode||!isNewInspectionMode){
            radioButton1.setEnabled(false);
            radioButton2.setEnabled(false);
            radioButton3.setEnabled(false);
            radioButton4.setEnabled(false);
            radioButton5.setEnabled(false);
        }else {
            radioButton1.setEnabled(true);
            radioButton2.setEnabled(true);
            radioButton3.setEnabled(true);
            radioButton4.setEnabled(true);
            radioButton5.setEnabled(true);
        }
    }
    /**
     * Assigned in the constructor and used here only as an argument to AttachmentCommonHolder.
     */
    private LinearLayout ncLL;
    /**
     * Needs both a listener and a matched answer; it sends the answer option and the current
     * adapter position, with both trailing arguments fixed at 0.
     */
    private void onClickImage(){
        if(listener!=null){
            if(answerLevel!=null )listener.onClickImage(answerLevel,getAdapterPosition(),0,0);
        }
    }
    /**
     * Same guard as onClickImage; without a saved answer, comment taps are dropped.
     */
    private void onClickComments(){
        if(listener!=null){
            if(answerLevel!=null )listener.onClickComments(answerLevel,getAdapterPosition(),0,0);
        }
    }
    /**
     * Same guard and argument pattern as the image and comment handlers, for the BOM action.
     */
    private void onClickBOM() {
        if(listener!=null){
            if(answerLevel!=null )listener.onClickBOM(answerLevel,getAdapterPosition(),0,0);
        }
    }
    /**
     * Click listeners call these accessors when tapped, not when created, so a recycled holder
     * reports the values from its latest bind.
     */
    private ChecklistConfiguration getQuestionLevel(){
        return questionLevel;
    }
    private int getRepeatOrder(){
        return repeatOrder;
    }
    private ChecklistConfiguration getAnswerLevel(){
        return answerLevel;
    }
    /**
     * Every element of options must be a ChecklistConfiguration, or the cast throws. Example: with
     * three options, buttons 1 to 3 get text and become visible, and buttons 4 and 5 are hidden.
     */
    private void setOptionText(RadioButton button,List<?> options,int index){
        if(index<options.size()){
            button.setText(((ChecklistConfiguration) options.get(index)).getDescription());
            button.setVisibility(View.VISIBLE);
        }else {
            button.setVisibility(View.GONE);
        }
    }
    /**
     * Checks the one-based button number in position; 0 or any value above 5 clears every button.
     * color is the option's colour type: null draws the chosen button blue, "true" green and
     * "false" red. Any other string leaves that button's colours and the attachment row as they
     * were. In the null and "true" cases, view mode shows attachments only if
     * isAttachmentAllowedInVew is set, and other modes use isAttachmentAllowed.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setChecked(int position,String color,boolean isAttachmentAllowed,boolean isAttachmentAllowedInVew){
        // The five numbered branches are identical except for which button is checked and
        // highlighted.
        if(position==1){
            radioButton1.setChecked(true);
            radioButton2.setChecked(false);
            radioButton3.setChecked(false);
            radioButton4.setChecked(false);
            radioButton5.setChecked(false);
            // Example: position 1, color null, view mode, isAttachmentAllowedInVew=false gives a
            // blue first button and a hidden attachment row.
            if(color==null){
                RadioButtonColors.applyTextColor(context,R.color.blue, radioButton1);
                RadioButtonColors.applyButtonTint(context,R.color.blue, radioButton1);
                if(isViewMode){
                    if(isAttachmentAllowedInVew){attachmentLL.setVisibility(View.VISIBLE);
                    }else { attachmentLL.setVisibility(View.GONE); }
                }else  if(isAttachmentAllowed) { attachmentLL.setVisibility(View.VISIBLE);
                }else { attachmentLL.setVisibility(View.GONE); }
            }else if(color.equals("true")) {
                RadioButtonColors.applyTextColor(context,R.color.green, radioButton1);
                RadioButtonColors.applyButtonTint(context,R.color.green, radioButton1);
                if(isViewMode){
                    if(isAttachmentAllowedInVew){ attachmentLL.setVisibility(View.VISIBLE);
                    }else { attachmentLL.setVisibility(View.GONE); }
                }else  if(isAttachmentAllowed) { attachmentLL.setVisibility(View.VISIBLE);
                }else { attachmentLL.setVisibility(View.GONE); }
            } else if(color.equals("false")){
                // A "false" answer always shows the attachment row, whatever the mode flags are.
                RadioButtonColors.applyTextColor(context,R.color.red, radioButton1);
                RadioButtonColors.applyButtonTint(context,R.color.red, radioButton1);
                attachmentLL.setVisibility(View.VISIBLE);
            }
            // The other four buttons are reset to lightBlack so that a highlight left over from a
            // recycled row does not stay.
            RadioButtonColors.applyTextColor(context,R.color.lightBlack, radioButton2);
            RadioButtonColors.applyTextColor(context,R.color.lightBlack, radioButton3);
            RadioButtonColors.applyTextColor(context,R.color.lightBlack, radioButton4);
            RadioButtonColors.applyTextColor(context,R.color.lightBlack, radioButton5);
            RadioButtonColors.applyButtonTint(context,R.color.lightBlack, radioButton2);
            RadioButtonColors.applyButtonTint(context,R.color.lightBlack, radioButton3);
            RadioButtonColors.applyButtonTint(context,R.color.lightBlack, radioButton4);
            RadioButtonColors.applyButtonTint(context,R.color.lightBlack, radioButton5);
        }else if(position==2){
            radioButton1.setChecked(false);
            radioButton2.setChecked(true);
            radioButton3.setChecked(false);
            radioButton4.setChecked(false);
            radioButton5.setChecked(false);
            if(color==null){
                RadioButtonColors.applyTextColor(context,R.color.blue, radioButton2);
                RadioButtonColors.applyButtonTint(context,R.color.blue, radioButton2);
                if(isViewMode){
                    if(isAttachmentAllowedInVew){attachmentLL.setVisibility(View.VISIBLE);
                    }else { attachmentLL.setVisibility(View.GONE); }
                }else  if(isAttachmentAllowed) { attachmentLL.setVisibility(View.VISIBLE);
                }else { attachmentLL.setVisibility(View.GONE); }
            }else if(color.equals("true")) {
                RadioButtonColors.applyTextColor(context,R.color.green, radioButton2);
                RadioButtonColors.applyButtonTint(context,R.color.green, radioButton2);
                if(isViewMode){
                    if(isAttachmentAllowedInVew){attachmentLL.setVisibility(View.VISIBLE);
                    }else { attachmentLL.setVisibility(View.GONE); }
                }else  if(isAttachmentAllowed) {attachmentLL.setVisibility(View.VISIBLE);
                }else { attachmentLL.setVisibility(View.GONE); }
            } else  if(color.equals("false")){
                RadioButtonColors.applyTextColor(context,R.color.red, radioButton2);
                RadioButtonColors.applyButtonTint(context,R.color.red, radioButton2);
                attachmentLL.setVisibility(View.VISIBLE);
            }
            RadioButtonColors.applyTextColor(context,R.color.lightBlack, radioButton1);
            RadioButtonColors.applyTextColor(context,R.color.lightBlack, radioButton3);
            RadioButtonColors.applyTextColor(context,R.color.lightBlack, radioButton4);
            RadioButtonColors.applyTextColor(context,R.color.lightBlack, radioButton5);
            RadioButtonColors.applyButtonTint(context,R.color.lightBlack, radioButton1);
            RadioButtonColors.applyButtonTint(context,R.color.lightBlack, radioButton3);
            RadioButtonColors.applyButtonTint(context,R.color.lightBlack, radioButton4);
            RadioButtonColors.applyButtonTint(context,R.color.lightBlack, radioButton5);
        }else if(position==3){
            radioButton1.setChecked(false);
            radioButton2.setChecked(false);
            radioButton3.setChecked(true);
            radioButton4.setChecked(false);
            radioButton5.setChecked(false);
            if(color==null){
                RadioButtonColors.applyTextColor(context,R.color.blue, radioButton3);
                RadioButtonColors.applyButtonTint(context,R.color.blue, radioButton3);
                if(isViewMode){
                    if(isAttachmentAllowedInVew){ attachmentLL.setVisibility(View.VISIBLE);
                    }else { attachmentLL.setVisibility(View.GONE); }
                }else  if(isAttachmentAllowed) {
                    attachmentLL.setVisibility(View.VISIBLE);
                }else { attachmentLL.setVisibility(View.GONE); }
            }else if(color.equals("true")){
                RadioButtonColors.applyTextColor(context,R.color.green, radioButton3);
                RadioButtonColors.applyButtonTint(context,R.color.green, radioButton3);
                if(isViewMode){
                    if(isAttachmentAllowedInVew){attachmentLL.setVisibility(View.VISIBLE);
                    }else { attachmentLL.setVisibility(View.GONE); }
                }else  if(isAttachmentAllowed) {attachmentLL.setVisibility(View.VISIBLE);
                }else {attachmentLL.setVisibility(View.GONE); }
            } else if(color.equals("false")){
                RadioButtonColors.applyTextColor(context,R.color.red, radioButton3);
                RadioButtonColors.applyButtonTint(context,R.color.red, radioButton3);
                attachmentLL.setVisibility(View.VISIBLE);
            }
            RadioButtonColors.applyTextColor(context,R.color.lightBlack, radioButton1);
            RadioButtonColors.applyTextColor(context,R.color.lightBlack, radioButton2);
            RadioButtonColors.applyTextColor(context,R.color.lightBlack, radioButton4);
            RadioButtonColors.applyTextColor(context,R.color.lightBlack, radioButton5);

            RadioButtonColors.applyButtonTint(context,R.color.lightBlack, radioButton1);
            RadioButtonColors.applyButtonTint(context,R.color.lightBlack, radioButton2);
            RadioButtonColors.applyButtonTint(context,R.color.lightBlack, radioButton4);
            RadioButtonColors.applyButtonTint(context,R.color.lightBlack, radioButton5);
        }else if(position==4){
            radioButton1.setChecked(false);
            radioButton2.setChecked(false);
            radioButton3.setChecked(false);
            radioButton4.setChecked(true);
            radioButton5.setChecked(false);
            if(color==null) {
                RadioButtonColors.applyTextColor(context,R.color.blue, radioButton4);
                RadioButtonColors.applyButtonTint(context,R.color.blue, radioButton4);
                if(isViewMode){
                    if(isAttachmentAllowedInVew){attachmentLL.setVisibility(View.VISIBLE);
                    }else { attachmentLL.setVisibility(View.GONE); }
                }else  if(isAttachmentAllowed) {attachmentLL.setVisibility(View.VISIBLE);
                }else {attachmentLL.setVisibility(View.GONE); }
            }else if(color.equals("true")) {
                RadioButtonColors.applyTextColor(context,R.color.green, radioButton4);
                RadioButtonColors.applyButtonTint(context,R.color.green, radioButton4);
                if(isViewMode){
                    if(isAttachmentAllowedInVew){attachmentLL.setVisibility(View.VISIBLE);
                    }else {attachmentLL.setVisibility(View.GONE); }
                }else  if(isAttachmentAllowed) {attachmentLL.setVisibility(View.VISIBLE);
                }else {attachmentLL.setVisibility(View.GONE); }
            } else  if(color.equals("false")){
                RadioButtonColors.applyTextColor(context,R.color.red, radioButton4);
                RadioButtonColors.applyButtonTint(context,R.color.red, radioButton4);
                attachmentLL.setVisibility(View.VISIBLE);
            }
            RadioButtonColors.applyTextColor(context,R.color.lightBlack, radioButton1);
            RadioButtonColors.applyTextColor(context,R.color.lightBlack, radioButton2);
            RadioButtonColors.applyTextColor(context,R.color.lightBlack, radioButton3);
            RadioButtonColors.applyTextColor(context,R.color.lightBlack, radioButton5);
            RadioButtonColors.applyButtonTint(context,R.color.lightBlack, radioButton1);
            RadioButtonColors.applyButtonTint(context,R.color.lightBlack, radioButton2);
            RadioButtonColors.applyButtonTint(context,R.color.lightBlack, radioButton3);
            RadioButtonColors.applyButtonTint(context,R.color.lightBlack, radioButton5);
        }else if(position==5){
            radioButton1.setChecked(false);
            radioButton2.setChecked(false);
            radioButton3.setChecked(false);
            radioButton4.setChecked(false);
            radioButton5.setChecked(true);
            if(color==null){
                RadioButtonColors.applyTextColor(context,R.color.blue, radioButton5);
                RadioButtonColors.applyButtonTint(context,R.color.blue, radioButton5);
                if(isViewMode){
                    if(isAttachmentAllowedInVew){attachmentLL.setVisibility(View.VISIBLE);
                    }else { attachmentLL.setVisibility(View.GONE); }
                }else  if(isAttachmentAllowed) {attachmentLL.setVisibility(View.VISIBLE);
                }else { attachmentLL.setVisibility(View.GONE); }
            }else if(color.equals("true")){
                RadioButtonColors.applyTextColor(context,R.color.green, radioButton5);
                RadioButtonColors.applyButtonTint(context,R.color.green, radioButton5);
                if(isViewMode){if(isAttachmentAllowedInVew){attachmentLL.setVisibility(View.VISIBLE);
                }else { attachmentLL.setVisibility(View.GONE); }
                }else  if(isAttachmentAllowed) {attachmentLL.setVisibility(View.VISIBLE);
                }else { attachmentLL.setVisibility(View.GONE); }
            }  else  if(color.equals("false")){
                RadioButtonColors.applyTextColor(context,R.color.red, radioButton5);
                RadioButtonColors.applyButtonTint(context,R.color.red, radioButton5);
                attachmentLL.setVisibility(View.VISIBLE);
            }
            RadioButtonColors.applyTextColor(context,R.color.lightBlack, radioButton1);
            RadioButtonColors.applyTextColor(context,R.color.lightBlack, radioButton2);
            RadioButtonColors.applyTextColor(context,R.color.lightBlack, radioButton3);
            RadioButtonColors.applyTextColor(context,R.color.lightBlack, radioButton4);
            RadioButtonColors.applyButtonTint(context,R.color.lightBlack, radioButton1);
            RadioButtonColors.applyButtonTint(context,R.color.lightBlack, radioButton2);
            RadioButtonColors.applyButtonTint(context,R.color.lightBlack, radioButton3);
            RadioButtonColors.applyButtonTint(context,R.color.lightBlack, radioButton4);
        }else {
            // No answer selected: everything is unchecked and grey. View mode hides attachments
            // even when isAttachmentAllowed is true.
            radioButton1.setChecked(false);
            radioButton2.setChecked(false);
            radioButton3.setChecked(false);
            radioButton4.setChecked(false);
            radioButton5.setChecked(false);
            RadioButtonColors.applyTextColor(context,R.color.lightBlack, radioButton1);
            RadioButtonColors.applyTextColor(context,R.color.lightBlack, radioButton2);
            RadioButtonColors.applyTextColor(context,R.color.lightBlack, radioButton3);
            RadioButtonColors.applyTextColor(context,R.color.lightBlack, radioButton4);
            RadioButtonColors.applyTextColor(context,R.color.lightBlack, radioButton5);
            RadioButtonColors.applyButtonTint(context,R.color.lightBlack, radioButton1);
            RadioButtonColors.applyButtonTint(context,R.color.lightBlack, radioButton2);
            RadioButtonColors.applyButtonTint(context,R.color.lightBlack, radioButton3);
            RadioButtonColors.applyButtonTint(context,R.color.lightBlack, radioButton4);
            RadioButtonColors.applyButtonTint(context,R.color.lightBlack, radioButton5);
            if(isViewMode){attachmentLL.setVisibility(View.GONE);
            }else if(isAttachmentAllowed){attachmentLL.setVisibility(View.VISIBLE);
            }else {attachmentLL.setVisibility(View.GONE);}
        }
    }
    /**
     * Must run on every bind, before any tap is expected, because it sets both questionLevel and
     * answerLevel. The lint suppression covers the getDrawable calls made without a theme.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setQuestionDetails(ChecklistConfiguration level,boolean isDisplayBottomDivider,boolean isDisplayBottomSubHeaderDivider,boolean isAttachmentAllowed,boolean isTransactionRequired){
        boolean isDisagreeResponse=false;
        this.questionLevel = level;
        // Cleared first, so until a saved answer is matched below, taps cannot act on the answer
        // of the row this holder showed before.
        this.answerLevel = null;
        if(level.isMandatory()){
            // A mandatory question's text goes through BaseFunction.buildMandatoryString; other
            // questions show the plain description.
            questionTV.setText(BaseFunction.buildMandatoryString(level.getDescription()));
        }else {
            questionTV.setText(level.getDescription());
        }
        // The question's own config record, looked up by id, controls the alert and critical
        // icons. When it is null, both icons are hidden.
        ChecklistConfiguration parentDetail=sqlAdapter.getChecklistConfigurationDetails(level.getChecklistConfigId());

        if(isSearch){
            questionMoreIV.setVisibility(View.GONE);
            questionAlertIV.setVisibility(View.GONE);
            questionCriticalIV.setVisibility(View.GONE);
            // The cast assumes the row's layout params support margins. The top margin is set to 5
            // pixels, and the other three margins are kept.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) questionLL.getLayoutParams();
            params.setMargins(params.leftMargin,5,params.rightMargin,params.bottomMargin);
            questionLL.setLayoutParams(params);
        }else if(parentDetail!=null){
            // The alert icon shows if either the alert text or the alert image is non-empty. When
            // both are set, the gallery icon wins because it is assigned second. Both getters must
            // return non-null strings.
            if(parentDetail.getAlertText().isEmpty()&&parentDetail.getAlertTextImage().isEmpty()){
                questionAlertIV.setVisibility(View.GONE);
            }else {
                questionAlertIV.setVisibility(View.VISIBLE);
            }
            if(!parentDetail.getAlertText().isEmpty()){
                questionAlertIV.setImageDrawable(context.getResources().getDrawable(R.drawable.baseline_error_outline_white_24));
            }
            if(!parentDetail.getAlertTextImage().isEmpty()){
                questionAlertIV.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_alert_gallery));
            }
            if(parentDetail.isCritical()){
                questionCriticalIV.setVisibility(View.VISIBLE);
            }else {
                questionCriticalIV.setVisibility(View.GONE);
            }
        }else {
            questionAlertIV.setVisibility(View.GONE);
            questionCriticalIV.setVisibility(View.GONE);
        }
        // Saved execution rows for this inspection and question. Only the first row is compared
        // with the options when picking the answer.
        List<ExecutionDetails> list=sqlAdapter.getChecklistExecutionDetails(inspectionId,level.getChecklistConfigId());
        if(forSnag){
            ncTV.setVisibility(View.GONE);
            ncIV.setVisibility(View.GONE);
            // Any non-empty option list is read at indices 0 to 4. Buttons beyond the list's
            // size are hidden.
            if(level.getConfigurationList().size()>0){
                radioGroup.setVisibility(View.VISIBLE);
                setOptionText(radioButton1,level.getConfigurationList(),0);
                setOptionText(radioButton2,level.getConfigurationList(),1);
                setOptionText(radioButton3,level.getConfigurationList(),2);
                setOptionText(radioButton4,level.getConfigurationList(),3);
                setOptionText(radioButton5,level.getConfigurationList(),4);
                // No rows at all, or an empty list, falls through to the clearing branches below.
                if(list!=null){
                    if(list.size()>0){
                        // Each option's config id is compared with the saved answer id. The
                        // matching index i draws button i+1 in that option's colour.
                        for(int i = 0; i< level.getConfigurationList().size(); i++){
                            if(list.get(0).getAnswerId()== level.getConfigurationList().get(i).getChecklistConfigId()){
                                // Example key: inspection 12 and option 345 give "12345", and a
                                // repeat question with repeatOrder 2 gives "12345_2".
                                String key="";
                                if(level.isRepeatQuestion()){
                                    key=inspectionId+""+level.getConfigurationList().get(i).getChecklistConfigId()+"_"+repeatOrder;
                                }else {
                                    key=inspectionId+""+level.getConfigurationList().get(i).getChecklistConfigId();
                                }
                                // The view-mode attachment flag is false only when the saved row
                                // has no images and no observation. For example, images present
                                // with a null observation takes the last branch and passes true.
                                if(list.get(0).isHasImages()&&list.get(0).getObservation()!=null){
                                    setChecked(i+1,level.getConfigurationList().get(i).getColorType(),isAttachmentAllowed,true);
                                }else if(!list.get(0).isHasImages()&&list.get(0).getObservation()==null){
                                    setChecked(i+1,level.getConfigurationList().get(i).getColorType(),isAttachmentAllowed,false);
                                }else {
                                    setChecked(i+1,level.getConfigurationList().get(i).getColorType(),isAttachmentAllowed,true);
                                }
                                // From here on, the image, comment, BOM and transaction taps are
                                // live for this row.
                                answerLevel=level.getConfigurationList().get(i);
                                // The holder is not kept in a field. It receives the first saved
                                // row, the option's terminate flag and all attachment views
                                // directly.
                                new AttachmentCommonHolder(inspectionId,key,isNewInspectionMode,isApproverMode,isViewMode,answerLevel.isTerminate(),list.get(0),
                                        attachmentLL, context, imageIV, commentsIV, ncIV,bomIV, imageTV, commentsTV, ncTV,bomTV,bomLL,ncLL,sqlAdapter,isTskRequired,isBOMRequired,answerLevel,layoutColor);
                            }
                        }
                    }else {
                        // With no saved answer, setChecked(0, …) could still show attachments
                        // outside view mode, so the next line hides them regardless.
                        setChecked(0,null,isAttachmentAllowed,false);
                        attachmentLL.setVisibility(View.GONE);
                    }
                }else {
                    setChecked(0,null,isAttachmentAllowed,false);
                    attachmentLL.setVisibility(View.GONE);
                }
            }else {
                // A question with no options hides the whole group; the buttons keep whatever
                // check state they had before.
                radioGroup.setVisibility(View.GONE);
            }
            // The transaction link follows the caller's flag, and only in snag mode.
            if(isTransactionRequired){
                transactionTV.setVisibility(View.VISIBLE);
            }else {
                transactionTV.setVisibility(View.GONE);
            }

        }else {
            radioGroup.setVisibility(View.GONE);
            attachmentLL.setVisibility(View.GONE);
            transactionTV.setVisibility(View.GONE);
        }
        // Disagree-response rows come first. When any exist, only they are checked, otherwise the
        // general rows in list are used. One flagged row is enough to recolour the question.
        List<ExecutionDetails> list2=sqlAdapter.getChecklistExecutionDetailsDisagreeResponse(inspectionId,level.getChecklistConfigId());
        if(list2.size()>0){
            for(int i=0;i<list2.size();i++){
                if(list2.get(i).getIsDisagreeResponse()){
                    isDisagreeResponse=true;
                }
            }
        }else {
            for(int i=0;i<list.size();i++){
                if(list.get(i).getIsDisagreeResponse()){
                    isDisagreeResponse=true;
                }
            }
        }
        // The question text turns the disagree colour when any checked row is flagged, and
        // otherwise shows the normal header colour.
        if (isDisagreeResponse) {
            questionTV.setTextColor(context.getResources().getColor(R.color.disagree));
        }else {
            questionTV.setTextColor(context.getResources().getColor(R.color.questionHeader));
        }
        // With at least one saved row, the more-options icon is tinted with layoutColor and
        // enabled. The drawable must be a bitmap for the cast to hold. With no saved rows, a
        // disabled icon is shown and taps are turned off.
        if(list.size()>0){
            Drawable wrappedDrawable = DrawableCompat.wrap((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_more_vert_white_24dp));
            DrawableCompat.setTint(wrappedDrawable, layoutColor);
            questionMoreIV.setImageDrawable(wrappedDrawable);
            questionMoreIV.setEnabled(true);
            questionMoreIV.setClickable(true);
        }else {
            questionMoreIV.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_addmore_disabled));
            questionMoreIV.setEnabled(false);
            questionMoreIV.setClickable(false);
        }
    }
}
