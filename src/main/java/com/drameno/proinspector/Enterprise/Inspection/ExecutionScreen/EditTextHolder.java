/*
 * Binds one checklist answer row whose response is a free-text field of type D, H, N, T or DE, and
 * forwards every tap on it to the screen's ExecutionScreenInterface listener. The constructor
 * finds all views and wires their handlers once. setEditTextDetails must then run on each bind,
 * because those handlers read the answerLevel, questionLevel, repeatOrder, repeatLevelOrder and
 * answer fields that it sets. A bind loads the parent question and that question's own parent from
 * InspectionSQLAdapter, picks one of two input layouts, sets the access state, builds the answer
 * id and finds the stored execution record, with a fallback search over repeat records. It then
 * hands the result to the attachment, repeat and repeat-level helper holders. The two static click
 * flags are shared by all instances and let a tap on the clear icon stop the free-text callback
 * that the same tap would otherwise trigger.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.List;

//*************************************EditText Holder starts*****************************************************//
public class EditTextHolder extends RecyclerView.ViewHolder {
    /**
     * Taken from itemView and used for the input method service and for translated labels.
     */
    private Context context;
    /**
     * answerLevel is the bound answer config and questionLevel is its parent, loaded in
     * setEditTextDetails. Both stay null until the first bind, and onClickAnswer and onTouchAnswer
     * call methods on answerLevel, so they need a prior bind.
     */
    private ChecklistConfiguration answerLevel,questionLevel;
    /**
     * answerET, inside answerTIL, is the field shown for type T; answerET1, inside answerTIL1,
     * serves D, H, N and DE. Both always receive the same text.
     */
    private TextInputEditText answerET;
    private ImageView imageIV, ncIV, commentsIV, bomIV;
    private long inspectionId;
    private boolean isNewInspectionMode, isApproverMode;
    private boolean isViewMode;
    private LevelAdapter.ExecutionScreenInterface listener;
    private boolean isTaskRequired;
    /**
     * Static, so every holder shares them. onTouchAnswer sets one when the right-hand icon of a
     * non-empty D or H field is tapped. onClickAnswer then reads and clears it on the click that
     * follows, skipping the free-text callback once.
     */
    public static boolean freeTextDClicked, freeTextHClicked;
    private boolean isBOMRequired;
    /**
     * For types D, H, N, T and DE, exactly one of answerTIL and answerTIL1 is made visible.
     */
    private TextInputLayout answerTIL,answerTIL1;
    private InspectionSQLAdapter sqlAdapter;
    public final StringConstants constants;
    private TextView imageTV, ncTV, commentsTV, repeatTV, showAllTV, showAllLevelTV, bomTV, transactionTV, answerPlaceHolderTV,addTemplateTV, repeatLevelTV;
    private LinearLayout attachmentLL, ncLL, bomLL, repeatLL, repeatLevelLL, editTextLL;
    private View viewLine;
    private TextInputEditText answerET1;
    /**
     * repeatOrder and repeatLevelOrder are recomputed on every bind and passed to each listener
     * callback so the screen can tell repeated instances apart. repeatLevelSelectedPos and
     * layoutColor are fixed per holder and only forwarded to the helper holders.
     */
    private int repeatOrder, repeatLevelSelectedPos, layoutColor, repeatLevelOrder;
    /**
     * Free text of the stored answer for the current bind, or "" when none is found. It changes
     * only on bind, so onClickAnswer and onClickAddTemplate send this value rather than what is
     * typed in the field.
     */
    private String answer = "";
    /**
     * Passed unchanged to RepeatLevelCommonHolder on each bind.
     */
    private final boolean refreshAfterDelete;

    /**
     * The mode flags and listener are fixed for the holder's lifetime; only the bound data changes
     * between binds.
     */
    public EditTextHolder(@NonNull View itemView, long inspectionId, boolean isInspectionMode, boolean isApproverMode,
                          boolean isViewMode, LevelAdapter.ExecutionScreenInterface listener, boolean isTaskRequired,
                          boolean isBOMRequired, int repeatLevelSelectedPos,
                          boolean refreshAfterDelete, int layoutColor) {
        super(itemView);
        context = itemView.getContext();
        constants=new StringConstants();
        this.inspectionId = inspectionId;
        this.isNewInspectionMode = isInspectionMode;
        this.isApproverMode = isApproverMode;
        this.isViewMode = isViewMode;
        this.listener = listener;
        this.isTaskRequired = isTaskRequired;
        this.isBOMRequired = isBOMRequired;
        this.repeatLevelSelectedPos = repeatLevelSelectedPos;
        this.refreshAfterDelete = refreshAfterDelete;
        this.layoutColor = layoutColor;
        attachmentLL = itemView.findViewById(R.id.attachmentLL);
        answerTIL = itemView.findViewById(R.id.answerTIL);
        answerET = itemView.findViewById(R.id.answerET);
        imageIV = itemView.findViewById(R.id.imageIV);
        imageTV = itemView.findViewById(R.id.imageTV);
        ncIV = itemView.findViewById(R.id.ncIV);
        ncTV = itemView.findViewById(R.id.ncTV);
        commentsIV = itemView.findViewById(R.id.commentsIV);
        commentsTV = itemView.findViewById(R.id.commentsTV);
        bomTV = itemView.findViewById(R.id.bomTV);
        bomIV = itemView.findViewById(R.id.bomIV);
        viewLine = itemView.findViewById(R.id.viewLine);
        repeatLL = itemView.findViewById(R.id.repeatLL);
        repeatTV = itemView.findViewById(R.id.repeatTV);
        ncLL = itemView.findViewById(R.id.ncLL);
        bomLL = itemView.findViewById(R.id.bomLL);
        showAllTV = itemView.findViewById(R.id.showAllTV);
        transactionTV = itemView.findViewById(R.id.transactionTV);
        repeatLevelLL = itemView.findViewById(R.id.repeatLevelLL);
        repeatLevelTV = itemView.findViewById(R.id.repeatLevelTV);
        showAllLevelTV = itemView.findViewById(R.id.showAllLevelTV);
        answerTIL1 = itemView.findViewById(R.id.answerTIL1);
        answerET1 = itemView.findViewById(R.id.answerET1);
        answerPlaceHolderTV = itemView.findViewById(R.id.answerPlaceHolderTV);
        addTemplateTV = itemView.findViewById(R.id.addTemplateTV);
        editTextLL = itemView.findViewById(R.id.editTextLL);
        // Shared adapter used by every bind for configuration, lookup, access and execution
        // queries.
        sqlAdapter = InspectionSQLAdapter.getInstance(context);
        // Both answer fields share the same handlers, so whichever layout is visible behaves the
        // same way.
        answerET.setOnClickListener(v -> onClickAnswer());
        answerET1.setOnClickListener(v -> onClickAnswer());
        // The touch handler returns false so the event still reaches the field's own handling,
        // which fires the click listener after ACTION_UP. That order lets onTouchAnswer set a
        // click flag before onClickAnswer reads it.
        answerET.setOnTouchListener((v, event) -> {
            onTouchAnswer(v,event);
            return false;
        });
        answerET1.setOnTouchListener((v, event) -> {
            onTouchAnswer(v,event);
            return false;
        });
        // Positions are read with getAdapterPosition at tap time rather than captured at bind, so
        // a row that has moved still reports its current position.
        repeatTV.setOnClickListener(v -> {
            if (listener != null) {
                // The fourth argument is false here and true for showAllTV below; apart from that
                // the two buttons send the same values.
                listener.onClickRepeat(answerLevel, questionLevel, getAdapterPosition(), false,repeatOrder,repeatLevelOrder);
            }
        });
        // The repeat-level buttons send the question config and the current orders, but no
        // answerLevel.
        repeatLevelTV.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickRepeatLevel(questionLevel, getAdapterPosition(), false,repeatOrder,repeatLevelOrder);
            }
        });
        showAllTV.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickRepeat(answerLevel, questionLevel, getAdapterPosition(), true,repeatOrder,repeatLevelOrder);
            }
        });
        showAllLevelTV.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickRepeatLevel(questionLevel, getAdapterPosition(), true,repeatOrder,repeatLevelOrder);
            }
        });
        // transactionTV is visible only when the repeat area is shown and isExpandAll is set.
        transactionTV.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickTransaction(answerLevel, getAdapterPosition());
            }
        });
        // The icon and the label of each attachment action share one handler, so either one is a
        // tap target.
        imageIV.setOnClickListener(v -> onClickImage());
        imageTV.setOnClickListener(v -> onClickImage());
        ncIV.setOnClickListener(v -> onClickNC());
        ncTV.setOnClickListener(v -> onClickNC());
        commentsIV.setOnClickListener(v -> onClickComments());
        commentsTV.setOnClickListener(v -> onClickComments());
        bomIV.setOnClickListener(v -> onClickBOM());
        bomTV.setOnClickListener(v -> onClickBOM());
        addTemplateTV.setOnClickListener(v -> onClickAddTemplate());
    }

    /**
     * The fixed trailing arguments are zeros, false flags and an empty string; only the configs,
     * position, orders and stored answer vary per row.
     */
    private void onClickAddTemplate() {
        if (listener != null) {
            listener.onClickAddTemplate(answerLevel, questionLevel, getAdapterPosition(),repeatOrder,answer,0,0,false,repeatLevelOrder,false,"");
        }
    }

    /**
     * For D and H fields whose answerET holds text, the click is dropped once if the matching flag
     * was set by a clear-icon tap. The flag is cleared either way, so the next click goes through.
     * Empty D or H fields and all other types always call onClickFreeText. Example: the user taps
     * the clear icon on a filled D field; onTouchAnswer sets freeTextDClicked to true, then this
     * method skips the callback and resets the flag to false.
     */
    private void onClickAnswer() {
        if (listener != null) {
            if (answerLevel.getFreeTextType().trim().equals("D") && !answerET.getText().toString().isEmpty()) {
                if (!freeTextDClicked) {
                    listener.onClickFreeText(answerLevel, questionLevel, answerET, answer, getAdapterPosition(), repeatOrder, (int) answerET.getX(), repeatLevelOrder, listener);
                }
                freeTextDClicked = false;
            } else if (answerLevel.getFreeTextType().trim().equals("H") && !answerET.getText().toString().isEmpty()) {
                if (!freeTextHClicked) {
                    listener.onClickFreeText(answerLevel, questionLevel, answerET, answer, getAdapterPosition(), repeatOrder, (int) answerET.getX(), repeatLevelOrder, listener);
                }
                freeTextHClicked = false;
            } else {
                listener.onClickFreeText(answerLevel, questionLevel, answerET, answer, getAdapterPosition(), repeatOrder, (int) answerET.getX(), repeatLevelOrder, listener);
            }
        }
    }

    private void onClickBOM() {
        if (listener != null) {
            listener.onClickBOM(answerLevel, getAdapterPosition(), repeatOrder, repeatLevelOrder);
        }
    }

    private void onClickComments() {
        if (listener != null) {
            listener.onClickComments(answerLevel, getAdapterPosition(), repeatOrder, repeatLevelOrder);
        }
    }

    private void onClickImage() {
        if (listener != null) {
            listener.onClickImage(answerLevel, getAdapterPosition(), repeatOrder, repeatLevelOrder);
        }
    }

    private void onClickNC() {
        if (listener != null) {
            listener.onClickNC(answerLevel, getAdapterPosition(), repeatOrder, repeatLevelOrder);
        }
    }

    /**
     * For D and H fields the soft keyboard is hidden on every touch while a listener is set, since
     * these fields take no typed input. When answerET holds text and the finger lifts within the
     * right drawable's width of the right edge, the matching static flag is set and
     * onChangesAnswer is called. Example: in a 600 px wide field with a 48 px icon, ACTION_UP at
     * any x of 552 or more counts as a tap on the icon.
     */
    private void onTouchAnswer(View v, MotionEvent event) {
        if (listener != null) {
            if (answerLevel.getFreeTextType().equals("D") || answerLevel.getFreeTextType().equals("H")) {
                InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (!answerET.getText().toString().trim().equals("")) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable; the array order
                    // is left, top, right, bottom.
                    final int DRAWABLE_RIGHT1 = 2;
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (((TextView) v).getCompoundDrawables()[DRAWABLE_RIGHT1].getBounds() != null) {
                            // Tap on the right-hand clear icon of the touched field
                            if (event.getX() >= (v.getWidth() - ((TextView) v).getCompoundDrawables()[DRAWABLE_RIGHT1].getBounds().width())) {
                                if (answerLevel.getFreeTextType().equals("D")) {
                                    freeTextDClicked = true;
                                } else {
                                    freeTextHClicked = true;
                                }
                                // Sends null as the changed value, together with the current
                                // position and both orders.
                                listener.onChangesAnswer(answerLevel, questionLevel, getAdapterPosition(), repeatOrder, null, 0, 0, false,repeatLevelOrder,false,"");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Views are recycled between rows, so most branches below set both the shown and the hidden
     * state. Two configuration lookups come first: the parent of answerLevel is the question, and
     * that question's parent is checklistIll, which drives the repeat-level buttons.
     */
    public void setEditTextDetails(ChecklistConfiguration answerLevel, boolean isShowAllForRepeat, boolean isFromUsingQuestion, boolean isAttachment, boolean isExpandAll, boolean isExecuted, boolean isShowAllRepeatLevel, boolean isDelete, String inspectionStatus, long userId) {
        this.answerLevel = answerLevel;
        // Starts from the config's repeat level order; a found execution record may replace it
        // further down.
        repeatLevelOrder = answerLevel.getRepeatLevelOrder();
        this.questionLevel = sqlAdapter.getChecklistConfigurationDetails(answerLevel.getParentId());
        // Formula-driven dynamic responses without an output type hide the whole input row. Every
        // other row shows it.
        if (questionLevel.isDynamicResponse() && questionLevel.getFormulaHeaderId() > 0 && questionLevel.getFormulaOutPutType().equals("")) {
            editTextLL.setVisibility(View.GONE);
        } else {
            editTextLL.setVisibility(View.VISIBLE);
        }
        // Read only for its repeat-level flag and its translation.
        ChecklistConfiguration checklistIll = sqlAdapter.getChecklistConfigurationDetails(questionLevel.getParentId());
        // Non-repeat questions always use repeatOrder 0, which the answer id and the execution
        // lookups depend on.
        if (questionLevel.isRepeatQuestion()) {
            repeatOrder = answerLevel.getRepeatOrder();
        } else {
            repeatOrder = 0;
        }
        // D and H use answerET1 as a disabled, clickable TYPE_NULL field, so taps reach the
        // listener without opening a keyboard. N and DE use answerET1 with number and decimal
        // input, and T uses answerET as multi-line text. A type outside these five changes neither
        // layout.
        if (answerLevel.getFreeTextType().trim().equals("D") || answerLevel.getFreeTextType().trim().equals("H")) {
            answerET1.setEnabled(false);
            answerET1.setClickable(true);
            answerET1.setInputType(InputType.TYPE_NULL);
            answerTIL1.setVisibility(View.VISIBLE);
            answerTIL.setVisibility(View.GONE);
        } else if (answerLevel.getFreeTextType().trim().equals("N")) {
            answerET1.setEnabled(true);
            answerET1.setClickable(true);
            answerET1.setInputType(InputType.TYPE_CLASS_NUMBER);
            answerTIL1.setVisibility(View.VISIBLE);
            answerTIL.setVisibility(View.GONE);
        } else if (answerLevel.getFreeTextType().trim().equals("T")) {
            answerET.setEnabled(true);
            answerET.setClickable(true);
            answerET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            answerTIL.setVisibility(View.VISIBLE);
            answerTIL1.setVisibility(View.GONE);
        } else if (answerLevel.getFreeTextType().trim().equals("DE")) {
            answerET1.setEnabled(true);
            answerET1.setClickable(true);
            answerET1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            answerTIL1.setVisibility(View.VISIBLE);
            answerTIL.setVisibility(View.GONE);
        }
        // With both flags set, or new-inspection mode alone, the fields and the template button
        // are enabled. With neither flag, or approver mode alone, they are disabled. Terminate
        // answers and formula outputs may change this again further down.
        if (isApproverMode && isNewInspectionMode) {
            answerET.setEnabled(true);
            answerET.setClickable(true);
            answerET1.setEnabled(true);
            answerET1.setClickable(true);
            addTemplateTV.setEnabled(true);
            addTemplateTV.setClickable(true);
        } else if(!isApproverMode && !isNewInspectionMode){
            answerET.setEnabled(false);
            answerET.setClickable(false);
            answerET1.setEnabled(false);
            answerET1.setClickable(false);
            addTemplateTV.setEnabled(false);
            addTemplateTV.setClickable(false);
        } else {
            if (isNewInspectionMode) {
                answerET.setEnabled(true);
                answerET.setClickable(true);
                answerET1.setEnabled(true);
                answerET1.setClickable(true);
                addTemplateTV.setEnabled(true);
                addTemplateTV.setClickable(true);
            } else if (isViewMode) {
                answerET.setEnabled(false);
                answerET.setClickable(false);
                answerET1.setEnabled(false);
                answerET1.setClickable(false);
                addTemplateTV.setEnabled(false);
                addTemplateTV.setClickable(false);
            } else if (isApproverMode) {
                answerET.setEnabled(false);
                answerET.setClickable(false);
                answerET1.setEnabled(false);
                answerET1.setClickable(false);
                addTemplateTV.setEnabled(false);
                addTemplateTV.setClickable(false);
            } else {
                answerET.setEnabled(true);
                answerET.setClickable(true);
                answerET1.setEnabled(true);
                answerET1.setClickable(true);
                addTemplateTV.setEnabled(true);
                addTemplateTV.setClickable(true);
            }
        }

        //**************************Enable and disable Repeat/Repeat Level buttons... starts**************************//
        if (isShowAllForRepeat && questionLevel != null) {
            // The divider and the repeat area appear only when the adapter asks for repeat
            // buttons; otherwise the else branch hides all four views.
            viewLine.setVisibility(View.VISIBLE);
            if (questionLevel.isRepeatQuestion()) {
                repeatLL.setVisibility(View.VISIBLE);
                // A translation that is null, "" or the literal text "null" falls back to the
                // translated default label.
                if (questionLevel.getRepeatLevelTranslation() != null && !questionLevel.getRepeatLevelTranslation().equals("") && !questionLevel.getRepeatLevelTranslation().equals("null")) {
                    showAllTV.setText(questionLevel.getRepeatLevelTranslation());
                } else
                    BaseFunction.translateTextView(context, showAllTV, "SC008_btn_RepeatQuestion");
            } else {
                repeatLL.setVisibility(View.GONE);
            }
            // The repeat-level button needs a request, either adapter-wide or this answer's own
            // flag, and a grandparent level marked as repeating.
            if (isShowAllRepeatLevel || answerLevel.isShowRepeatLevel()) {
                if (checklistIll.isRepeatLevel()) {
                    repeatLevelLL.setVisibility(View.VISIBLE);
                    if (checklistIll.getRepeatLevelTranslation() != null && !checklistIll.getRepeatLevelTranslation().equals("") && !checklistIll.getRepeatLevelTranslation().equals("null")) {
                        showAllLevelTV.setText(checklistIll.getRepeatLevelTranslation());
                    } else
                        BaseFunction.translateTextView(context, showAllLevelTV, "SC008_btn_RepeatLevel");
                } else {
                    repeatLevelLL.setVisibility(View.GONE);
                }
            } else {
                repeatLevelLL.setVisibility(View.GONE);
            }
            if (isExpandAll) {
                transactionTV.setVisibility(View.VISIBLE);
            } else {
                transactionTV.setVisibility(View.GONE);
            }
        } else {
            repeatLL.setVisibility(View.GONE);
            repeatLevelLL.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            transactionTV.setVisibility(View.GONE);
        }
        //**************************Enable and disable Repeat/Repeat Level buttons... ends**************************//
        answerTIL.setHint(answerLevel.getDescription());
        answerTIL1.setHint(answerLevel.getDescription());
        // The template button needs a T field, at least one lookup row for internal table 150, and
        // view permission 1 on the template access entry. If the entry is missing, the button is
        // hidden.
        List<Lookup> lookupValuesForInternalTable = sqlAdapter.getLookupValuesForInternalTable(150);
        PiAccessLevel piAccessLevelForMasterId = sqlAdapter.getPiAccessLevel("ANDRO_V3_HOME_STATICMENU_ADDTEMPLATES");
        if (answerLevel.getFreeTextType().equals("T") && lookupValuesForInternalTable.size() > 0 && piAccessLevelForMasterId != null && piAccessLevelForMasterId.getPermissionView() == 1) {
            addTemplateTV.setVisibility(View.VISIBLE);
            BaseFunction.translateTextView(context, addTemplateTV, "SC008_lbl_AddTemplate");
            addTemplateTV.setSelected(true);
        } else {
            addTemplateTV.setVisibility(View.GONE);
        }

        // Answer id is the helper prefix plus the repeat suffixes. With prefix P, repeatOrder 2
        // and repeatLevelOrder 3 it is "P_2_3". A repeat question with order 2 and no level gives
        // "P_2". A level without a repeat question has repeatOrder 0, so it gives "P_0_3". With
        // neither, appendConfigId is used.
        String answerId;
        // The first two branches build the same string; a repeat question without a level falls
        // through to the third branch.
        if (repeatLevelOrder > 0 && questionLevel.isRepeatQuestion()) {
            StringBuilder builder = new StringBuilder();
            CompleteScreenHelper.appendConfigIdFields(builder, inspectionId, "", answerLevel);
            answerId = builder.append("_").append(repeatOrder).append("_").append(repeatLevelOrder).toString();
        } else if (repeatLevelOrder > 0) {
            StringBuilder builder = new StringBuilder();
            CompleteScreenHelper.appendConfigIdFields(builder, inspectionId, "", answerLevel);
            answerId = builder.append("_").append(repeatOrder).append("_").append(repeatLevelOrder).toString();
        } else if (questionLevel.isRepeatQuestion()) {
            StringBuilder builder = new StringBuilder();
            CompleteScreenHelper.appendConfigIdFields(builder, inspectionId, "", answerLevel);
            answerId = builder.append("_").append(repeatOrder).toString();
        } else {
            answerId = CompleteScreenHelper.appendConfigId(new StringBuilder(), inspectionId, "", answerLevel);
        }
        // Answers reached through a using question with no repeat level carry their record in
        // memory; all others are read by config id and answer id.
        ExecutionDetails executionDetails = null;
        if (isFromUsingQuestion && repeatLevelOrder == 0) {
            executionDetails = answerLevel.getExecutionDetails();
        } else {
            executionDetails = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerLevel.getChecklistConfigId(), answerId);
        }
        if (executionDetails != null) {
            // Outside status CL (compared ignoring case), terminate answers become editable. The
            // exception is view mode with a positive userId that differs from
            // MainActivity.ACTIVE_USER_ID, where they are locked.
            if(answerLevel.isTerminate() && !inspectionStatus.equalsIgnoreCase("CL")){
                if(userId > 0 && userId != MainActivity.ACTIVE_USER_ID && isViewMode){
                    answerET.setEnabled(false);
                    answerET.setClickable(false);
                    answerET1.setEnabled(false);
                    answerET1.setClickable(false);
                    addTemplateTV.setEnabled(false);
                    addTemplateTV.setClickable(false);
                }else{
                    answerET.setEnabled(true);
                    answerET.setClickable(true);
                    answerET1.setEnabled(true);
                    answerET1.setClickable(true);
                    addTemplateTV.setEnabled(true);
                    addTemplateTV.setClickable(true);
                }
            }
            answer = executionDetails.getDbFreeText();
            // The stored record's level order replaces the config's value and is the one the
            // helper holders receive.
            repeatLevelOrder = executionDetails.getRepeatLevelOrder();
            // Attachment actions stay hidden for using-question rows and otherwise follow
            // isAttachment.
            if (isFromUsingQuestion) {
                attachmentLL.setVisibility(View.GONE);
            } else {
                if (isAttachment) {
                    attachmentLL.setVisibility(View.VISIBLE);
                } else {
                    attachmentLL.setVisibility(View.GONE);
                }
            }
            // D and H get ic_cancel_drawable as the right icon, which onTouchAnswer treats as the
            // tap area; all other types get ic_cancel_whitedrawable.
            if (answerLevel.getFreeTextType().trim().equals("D")) {
                answerET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_drawable, 0);
                answerET1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_drawable, 0);
            } else if (answerLevel.getFreeTextType().trim().equals("H")) {
                answerET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_drawable, 0);
                answerET1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_drawable, 0);
            } else {
                answerET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_whitedrawable, 0);
                answerET1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_whitedrawable, 0);
            }
        } else {
            // No record matches this exact id. Unless a delete is in progress, and only when the
            // parent has no execution rows at all for this repeat and level, the code first looks
            // for an answer stored under repeat 1 and then searches the chain of the first
            // repeat-question record.
            if (!isDelete) {
                if (sqlAdapter.getChecklistExecutionDetails(inspectionId, answerLevel.getParentId(), repeatOrder, repeatLevelOrder).size() == 0) {
                    String repeatId = "";
                    int repeatOrderExe = 0;
                    if (repeatLevelOrder > 0 && questionLevel.isRepeatQuestion()) {
                        StringBuilder builder = new StringBuilder();
                        CompleteScreenHelper.appendConfigIdFields(builder, inspectionId, "", answerLevel);
                        // Same prefix as answerId but with repeat 1: prefix P and level 3 give
                        // "P_1_3", and a repeat question without a level gives "P_1".
                        repeatId = builder.append("_1_").append(repeatLevelOrder).toString();
                    } else if (repeatLevelOrder > 0) {
                        StringBuilder builder = new StringBuilder();
                        CompleteScreenHelper.appendConfigIdFields(builder, inspectionId, "", answerLevel);
                        repeatId = builder.append("_1_").append(repeatLevelOrder).toString();
                    } else if (questionLevel.isRepeatQuestion()) {
                        StringBuilder builder = new StringBuilder();
                        CompleteScreenHelper.appendConfigIdFields(builder, inspectionId, "", answerLevel);
                        repeatId = builder.append("_1").toString();
                    } else {
                        repeatId = CompleteScreenHelper.appendConfigId(new StringBuilder(), inspectionId, "", answerLevel);
                    }
                    ExecutionDetails details = null;
                    if (isFromUsingQuestion && repeatLevelOrder == 0) {
                        details = answerLevel.getExecutionDetails();
                    } else {
                        details = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerLevel.getChecklistConfigId(), repeatId);
                    }
                    if (details == null) {
                        // The first repeat-question record for this parent and level supplies a
                        // repeat question id. Each record sharing that id is then tried by its
                        // local details id, with "_" and the level added when the level is
                        // positive, until one matches.
                        List<ExecutionDetails> executionDetails1 = sqlAdapter.getExecutionDetailsForRepeatQuestion(inspectionId, answerLevel.getParentId(), repeatLevelOrder, true);
                        if (executionDetails1.size() > 0) {
                            List<ExecutionDetails> ExecutionDetails = sqlAdapter.getChecklistExecutionDetailsByRepeateQuestionId(inspectionId, executionDetails1.get(0).getRepeatQuestionId());
                            for (int i = 0; i < ExecutionDetails.size(); i++) {
                                if (repeatLevelOrder > 0 && questionLevel.isRepeatQuestion()) {
                                    repeatId = ExecutionDetails.get(i).getLocalDetailsId() + "_" + repeatLevelOrder;
                                } else if (repeatLevelOrder > 0) {
                                    repeatId = ExecutionDetails.get(i).getLocalDetailsId() + "_" + repeatLevelOrder;
                                } else if (questionLevel.isRepeatQuestion()) {
                                    repeatId = ExecutionDetails.get(i).getLocalDetailsId();
                                } else {
                                    repeatId = CompleteScreenHelper.appendConfigId(new StringBuilder(), inspectionId, "", answerLevel);
                                }
                                if (isFromUsingQuestion && repeatLevelOrder == 0) {
                                    details = answerLevel.getExecutionDetails();
                                } else {
                                    details = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerLevel.getChecklistConfigId(), repeatId);
                                }
                                if (details != null) {
                                    // The matched record's own repeat order is kept here; a direct
                                    // hit on the "_1" id above sets repeatOrderExe to 1 instead.
                                    repeatOrderExe = details.getRepeatOrder();
                                    break;
                                } else {
                                    // On each miss, the search's own order and id are reset. The
                                    // row keeps its repeatOrder and answerId, so when no row
                                    // matches, an answer given here is stored for this repeat.
                                    repeatOrderExe = 1;
                                    repeatId = "";
                                }
                            }
                        } else {
                            // Without any repeat records, repeatOrderExe is 1 but details stays
                            // null, so nothing below uses that value.
                            repeatOrderExe = 1;
                        }
                    } else {
                        repeatOrderExe = 1;
                    }
                    if (details != null) {
                        // A fallback match rebinds this row to that record: repeatOrder, the level
                        // order, the answer text and answerId all take its values, so the helper
                        // holders and later taps act on it. Example: prefix P, a repeat question
                        // and no level; "P_1" matches, so repeatOrder becomes 1 and answerId
                        // becomes "P_1".
                        repeatOrder = repeatOrderExe;
                        // Outside status CL, terminate answers are made editable here whatever the
                        // user or view mode.
                        if(answerLevel.isTerminate() && !inspectionStatus.equalsIgnoreCase("CL")){
                            answerET.setEnabled(true);
                            answerET.setClickable(true);
                            answerET1.setEnabled(true);
                            answerET1.setClickable(true);
                            addTemplateTV.setEnabled(true);
                            addTemplateTV.setClickable(true);
                        }
                        answer = details.getDbFreeText();
                        repeatLevelOrder = details.getRepeatLevelOrder();
                        if (isFromUsingQuestion) {
                            attachmentLL.setVisibility(View.GONE);
                        } else {
                            if (isAttachment) {
                                attachmentLL.setVisibility(View.VISIBLE);
                            } else {
                                attachmentLL.setVisibility(View.GONE);
                            }
                        }
                        if (answerLevel.getFreeTextType().trim().equals("D")) {
                            answerET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_drawable, 0);
                            answerET1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_drawable, 0);
                        } else if (answerLevel.getFreeTextType().trim().equals("H")) {
                            answerET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_drawable, 0);
                            answerET1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_drawable, 0);
                        } else {
                            answerET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_whitedrawable, 0);
                            answerET1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_whitedrawable, 0);
                        }
                        answerId = repeatId;
                    } else {
                        // No fallback record was found, so the row shows blank, with the plain
                        // icon and no attachment actions.
                        answer = "";
                        answerET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_whitedrawable, 0);
                        answerET1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_whitedrawable, 0);
                        attachmentLL.setVisibility(View.GONE);
                    }
                } else {
                    // The parent already has execution rows for this repeat and level, so no
                    // fallback is tried and the row stays blank.
                    answer = "";
                    answerET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_whitedrawable, 0);
                    answerET1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_whitedrawable, 0);
                    attachmentLL.setVisibility(View.GONE);
                }
            } else {
                // While a delete is in progress, no fallback search runs and the row is shown
                // empty.
                answer = "";
                answerET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_whitedrawable, 0);
                answerET1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_whitedrawable, 0);
                attachmentLL.setVisibility(View.GONE);
            }
        }
        // Both fields get the same text whichever one is visible, so a recycled view that switches
        // type shows no stale value.
        answerET.setText(answer);
        answerET1.setText(answer);
        // Formula outputs that declare an output type are shown but never editable, overriding
        // every access rule above. Without an output type, the row was already hidden near the
        // top.
        if (questionLevel.isDynamicResponse() && questionLevel.getFormulaHeaderId() > 0) {
            if (!questionLevel.getFormulaOutPutType().equals("")) {
                answerET.setEnabled(false);
                answerET.setClickable(false);
                answerET1.setEnabled(false);
                answerET1.setClickable(false);
            }
        }
        BaseFunction.translateTextView(context, transactionTV, "SC008_lbl_Transaction");
        // The helper holders are built last, so they see the final answerId, repeatOrder and
        // repeatLevelOrder. The executionDetails passed here is the direct lookup result, which
        // stays null when the answer came from the fallback search. This holder does not store the
        // instances.
        new AttachmentCommonHolder(inspectionId, answerId, isNewInspectionMode, isApproverMode, isViewMode, answerLevel.isTerminate(), executionDetails, attachmentLL, context, imageIV, commentsIV, ncIV, bomIV,
                imageTV, commentsTV, ncTV, bomTV, bomLL, ncLL, sqlAdapter, isTaskRequired, isBOMRequired, answerLevel, layoutColor);
        new RepeatCommonHolder(answerLevel, questionLevel, sqlAdapter, inspectionId, executionDetails, repeatOrder, repeatTV, isNewInspectionMode, showAllTV, repeatLevelOrder, context, isDelete);
        new RepeatLevelCommonHolder(answerLevel, questionLevel, checklistIll, sqlAdapter, inspectionId, executionDetails, repeatLevelOrder, repeatLevelTV, isNewInspectionMode, showAllLevelTV, context, repeatLevelSelectedPos, refreshAfterDelete);

    }
}
//*************************************EditTextHolder ends*****************************************************//
