/*
 * Binds one checklist answer row of a RecyclerView. The row holds a free-text, numeric or location
 * answer, and its clicks are forwarded to a LevelAdapter.ExecutionScreenInterface. The constructor
 * looks up the row's views and attaches listeners. setLocationDetails must run at bind time before
 * any of those listeners fire, because they read answerLevel, questionLevel, answer and the repeat
 * orders that it stores. Binding loads the question and section rows through InspectionSQLAdapter,
 * picks which of two input fields is shown, and sets which controls are enabled. It then finds the
 * saved answer by a composite answer key, with fallbacks, and passes the result to the attachment,
 * repeat and repeat-level helper holders. The two static skip flags link the touch handler to the
 * click that follows it.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.List;

/**
 * Per-row state (answerLevel, questionLevel, answer, repeatOrder, repeatLevelOrder) is written by
 * setLocationDetails on each bind. Every listener reads it at click time, so a click reports the
 * values from the latest bind of this recycled view.
 */
public class LocationEditTextHolder extends RecyclerView.ViewHolder   {

  /**
   * Passed unchanged to RepeatLevelCommonHolder at the end of each bind.
   */
  private final boolean refreshAfterDelete;
  public final StringConstants stringConstants;
  /**
   * Starts empty and is replaced on each bind by the saved free text, or by "" when nothing is
   * found. The add-template, free-text and location callbacks receive it as the current value.
   */
  private String answer = "";
  private long inspectionId;
  private int layoutColor;
  /**
   * repeatOrder comes from answerLevel only when the question repeats; otherwise it is 0.
   * repeatLevelOrder is first taken from answerLevel, then overwritten by the stored record's
   * value when an answer is found.
   */
  private int repeatOrder,repeatLevelOrder;
  /**
   * answerLevel is the bound config row; questionLevel is its parent, loaded by getParentId during
   * binding.
   */
  private ChecklistConfiguration answerLevel,questionLevel;
  private InspectionSQLAdapter sqlAdapter;
  private Context context;
  private LevelAdapter.ExecutionScreenInterface listener;
  private boolean isApproverMode,isViewMode,isNewInspectionMode;
  private boolean isTaskRequired,isBOMRequired;
  /**
   * Passed unchanged to RepeatLevelCommonHolder.
   */
  private int repeatLevelSelectedPos;
  // Set when the clear icon is touched so the click that follows is not treated as a new answer request
  public static boolean skipNextDClick;
  /**
   * Same role as skipNextDClick, for rows whose free-text type is H. Being static, both flags are
   * shared by every instance of this holder rather than kept per row.
   */
  public static boolean skipNextHClick;


  private LinearLayout attachmentLL,repeatLL,ncLL,bomLL,repeatLevelLL,editTextLL;
  private View viewLine;
  private TextInputLayout answerTIL,answerTIL1;
  private TextInputEditText answerET,answerET1;
  private ImageView imageIV,ncIV,commentsIV,bomIV;
  private TextView imageTV,ncTV,commentsTV,bomTV,repeatTV,transactionTV,showAllTV,repeatLevelTV,showAllLevelTV,addTemplateTV,answerPlaceHolderTV;
  private ImageButton locationIB;

  public LocationEditTextHolder(@NonNull View itemView, long inspectionId_, boolean isNewInspectionMode_,
                                boolean isApproverMode_, boolean isViewMode_,
                                LevelAdapter.ExecutionScreenInterface listener_, boolean isTaskRequired_, boolean isBOMRequired_,
                                int repeatLevelSelectedPos_, boolean refreshAfterDelete_, int layoutColor_) {
    super(itemView);
    context = itemView.getContext();
    stringConstants = new StringConstants();
    inspectionId = inspectionId_;
    isNewInspectionMode = isNewInspectionMode_;
    isApproverMode = isApproverMode_;
    isViewMode = isViewMode_;
    listener = listener_;
    isTaskRequired = isTaskRequired_;
    isBOMRequired = isBOMRequired_;
    repeatLevelSelectedPos = repeatLevelSelectedPos_;
    refreshAfterDelete = refreshAfterDelete_;
    layoutColor = layoutColor_;

    attachmentLL = (LinearLayout) itemView.findViewById(R.id.attachmentLL);
    answerTIL =  (TextInputLayout) itemView.findViewById(R.id.answerTIL);
    answerET =(TextInputEditText) itemView.findViewById(R.id.answerET);
    imageIV = (ImageView) itemView.findViewById(R.id.imageIV);
    imageTV = (TextView) itemView.findViewById(R.id.imageTV);
    ncIV = (ImageView) itemView.findViewById(R.id.ncIV);
    ncTV = (TextView) itemView.findViewById(R.id.ncTV);
    commentsIV = (ImageView) itemView.findViewById(R.id.commentsIV);
    commentsTV = (TextView) itemView.findViewById(R.id.commentsTV);
    bomTV = (TextView) itemView.findViewById(R.id.bomTV);
    bomIV = (ImageView) itemView.findViewById(R.id.bomIV);
    viewLine = itemView.findViewById(R.id.viewLine);
    repeatLL = (LinearLayout) itemView.findViewById(R.id.repeatLL);
    repeatTV = (TextView) itemView.findViewById(R.id.repeatTV);
    ncLL = (LinearLayout) itemView.findViewById(R.id.ncLL);
    bomLL = (LinearLayout) itemView.findViewById(R.id.bomLL);
    showAllTV = (TextView) itemView.findViewById(R.id.showAllTV);
    transactionTV = (TextView) itemView.findViewById(R.id.transactionTV);
    repeatLevelLL = (LinearLayout) itemView.findViewById(R.id.repeatLevelLL);
    repeatLevelTV = (TextView) itemView.findViewById(R.id.repeatLevelTV);
    showAllLevelTV = (TextView) itemView.findViewById(R.id.showAllLevelTV);
    answerTIL1 =  (TextInputLayout) itemView.findViewById(R.id.answerTIL1);
    answerET1 =(TextInputEditText) itemView.findViewById(R.id.answerET1);
    answerPlaceHolderTV =(TextView) itemView.findViewById(R.id.answerPlaceHolderTV);
    editTextLL =  (LinearLayout) itemView.findViewById(R.id.editTextLL);
    locationIB = (ImageButton) itemView.findViewById(R.id.locationIB);
    addTemplateTV = (TextView) itemView.findViewById(R.id.addTemplateTV);

    // Fetched once per holder and reused for every lookup made while binding.
    sqlAdapter = InspectionSQLAdapter.getInstance(context);

    // Both answer fields share one handler. The handler reads answerET, whose text
    // setLocationDetails always keeps equal to answerET1's.
    answerET.setOnClickListener(v -> onClickAnswer());
    answerET1.setOnClickListener(v -> onClickAnswer());

    // Returning false leaves the event unconsumed, so the field's own handling still runs. On
    // ACTION_UP the skip flag set by onTouchAnswer is therefore already in place when the
    // resulting click reaches onClickAnswer.
    answerET.setOnTouchListener((view, motionEvent) -> {
      onTouchAnswer(view,motionEvent);
      return false;
    });

    answerET1.setOnTouchListener((view, motionEvent) -> {
      onTouchAnswer(view,motionEvent);
      return false;
    });

    // repeatTV and showAllTV call the same callback and differ only in the boolean, false here and
    // true for showAllTV. The position is read at click time, not bind time.
    repeatTV.setOnClickListener(v -> {
      if(listener != null) {
        listener.onClickRepeat(answerLevel,questionLevel,getAdapterPosition(),false,repeatOrder,repeatLevelOrder);
      }
    });

    // Repeat-level counterpart of the pair above; showAllLevelTV passes true for the same flag.
    repeatLevelTV.setOnClickListener(v -> {
      if(listener != null) {
        listener.onClickRepeatLevel(questionLevel,getAdapterPosition(),false,repeatOrder,repeatLevelOrder);
      }
    });

    showAllTV.setOnClickListener(v -> {
      if(listener != null) {
        listener.onClickRepeat(answerLevel,questionLevel,getAdapterPosition(),true,repeatOrder,repeatLevelOrder);
      }
    });

    showAllLevelTV.setOnClickListener(v -> {
      if(listener != null) {
        listener.onClickRepeatLevel(questionLevel,getAdapterPosition(),true,repeatOrder,repeatLevelOrder);
      }
    });

    transactionTV.setOnClickListener(v -> {
      if(listener != null) {
        listener.onClickTransaction(answerLevel,getAdapterPosition());
      }
    });

    // Each attachment action has an icon and a label that route to the same handler.
    imageIV.setOnClickListener(v -> onClickImage());
    imageTV.setOnClickListener(v -> onClickImage());

    ncIV.setOnClickListener(v -> onClickNC());
    ncTV.setOnClickListener(v -> onClickNC());

    commentsIV.setOnClickListener(v -> onClickComments());
    commentsTV.setOnClickListener(v -> onClickComments());

    bomIV.setOnClickListener(v -> onClickBOM());
    bomTV.setOnClickListener(v -> onClickBOM());

    locationIB.setOnClickListener(v -> onClickLocationMap());

    addTemplateTV.setOnClickListener(v -> onClickAddTemplate());
  }

  /**
   * Passes the current answer with fixed values: zeros, false and an empty string, for the
   * remaining arguments.
   */
  private void onClickAddTemplate() {
    if(listener != null) {
      listener.onClickAddTemplate(answerLevel,questionLevel,getAdapterPosition(),repeatOrder,answer,0,0,false,repeatLevelOrder,false,"");
    }
  }

  /**
   * answerLevel is dereferenced without a check, so this must not run before setLocationDetails.
   * For D or H rows with non-empty text, the free-text callback is suppressed once when the
   * matching flag is set, and the flag is reset either way. Example: a release on the icon sets
   * skipNextDClick to true; the click that follows reports nothing and resets the flag; the next
   * tap opens the callback again. Empty text and every other type always reach the callback.
   */
  private void onClickAnswer() {
    if(listener != null) {
      if(answerLevel.getFreeTextType().trim().equals("D") && !answerET.getText().toString().isEmpty()) {
        if(!skipNextDClick) {
          listener.onClickFreeText(answerLevel,questionLevel,answerET,answer,getAdapterPosition(),repeatOrder,((int) answerET.getX()),repeatLevelOrder,listener);
        }
        skipNextDClick = false;
      } else if(answerLevel.getFreeTextType().trim().equals("H") && !answerET.getText().toString().isEmpty()) {
        if(!skipNextHClick) {
          listener.onClickFreeText(answerLevel,questionLevel,answerET,answer,getAdapterPosition(),repeatOrder,((int) answerET.getX()),repeatLevelOrder,listener);
        }
        skipNextHClick = false;
      } else {
        listener.onClickFreeText(answerLevel,questionLevel,answerET,answer,getAdapterPosition(),repeatOrder,((int) answerET.getX()),repeatLevelOrder,listener);
      }
    }
  }

  private void onClickBOM() {
    if(listener != null) {
      listener.onClickBOM(answerLevel,getAdapterPosition(),repeatOrder,repeatLevelOrder);
    }
  }

  private void onClickComments() {
    if(listener != null) {
      listener.onClickComments(answerLevel,getAdapterPosition(),repeatOrder,repeatLevelOrder);
    }
  }

  private void onClickImage() {
    if(listener != null) {
      listener.onClickImage(answerLevel,getAdapterPosition(),repeatOrder,repeatLevelOrder);
    }
  }

  /**
   * Gives the listener the answer field, its X position and the location button along with the row
   * context, and passes the listener itself as the last argument.
   */
  private void onClickLocationMap() {
    if(listener != null) {
      listener.onClickLocationMap(answerLevel,questionLevel,answerET,answer,getAdapterPosition(),repeatOrder,((int) answerET.getX()),repeatLevelOrder,locationIB,listener);
    }
  }

  private void onClickNC() {
    if(listener != null) {
      listener.onClickNC(answerLevel,getAdapterPosition(),repeatOrder,repeatLevelOrder);
    }
  }

  /**
   * Only D and H rows are handled. The keyboard is hidden on every touch event, not only on
   * release. A release on the right-hand icon over non-blank text sets the type's skip flag, then
   * reports a change with null in place of the answer value.
   */
  private void onTouchAnswer(View view, MotionEvent motionEvent) {
    if(listener != null) {
      if (answerLevel.getFreeTextType().equals("D") || answerLevel.getFreeTextType().equals("H")) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        // Touch released on the clear icon at the right end of the field
        if (!answerET.getText().toString().trim().equals("") && motionEvent.getAction() == MotionEvent.ACTION_UP) {
          // Index 2 of getCompoundDrawables() is the right-hand drawable, which is the clear icon
          // set during binding. With a touched field 1000 wide and an icon 48 wide, a release at X
          // 952 or more within that field counts as a tap on the icon.
          if (((TextView) view).getCompoundDrawables()[2].getBounds() != null && motionEvent.getX() >= (view.getWidth() - ((TextView) view).getCompoundDrawables()[2].getBounds().width())) {
            // Only D and H reach this point, so the else branch is the H case.
            if(answerLevel.getFreeTextType().equals("D")) {
              skipNextDClick = true;
            } else {
              skipNextHClick = true;
            }
            listener.onChangesAnswer(answerLevel, questionLevel, getAdapterPosition(), repeatOrder, null, 0, 0, false, repeatLevelOrder, false, "");
          }
        }
      }

    }
  }

  /**
   * Sets all per-row state and view state, in this order: config rows, field type, enabled state
   * by mode, repeat controls, template button, saved-answer lookup, text, formula lock, helpers.
   * Later steps can override enabled states set earlier. isRevision switches the lookup to the
   * details held on answerLevel and hides attachments. fromInspection turns off the fallback
   * search. status_ is compared with "CL", and parentInspection_ with MainActivity.ACTIVE_USER_ID.
   */
  public void setLocationDetails(ChecklistConfiguration answerLevel_, boolean isRepeat, boolean isRevision,
                                 boolean isAttachment, boolean isTransactionScreen, boolean isTerminate,
                                 boolean showRepeatLevel, boolean fromInspection, String status_,
                                 long parentInspection_) {
    answerLevel = answerLevel_;
    // This initial repeatLevelOrder is the one used to build the answer key below; it is replaced
    // only if a stored record is found.
    repeatLevelOrder  = answerLevel.getRepeatLevelOrder();

    // questionLevel is dereferenced on the next statement without a check, so this lookup must
    // return a row.
    questionLevel =  sqlAdapter.getChecklistConfigurationDetails(answerLevel.getParentId());

    // The input area is hidden for dynamic-response questions with a formula header and an empty
    // output type. With a non-empty output type it stays visible, but the fields are disabled near
    // the end of binding.
    if(questionLevel.isDynamicResponse() && questionLevel.getFormulaHeaderId() > 0
        && questionLevel.getFormulaOutPutType().equals("")) {
      editTextLL.setVisibility(View.GONE);
    } else {
      editTextLL.setVisibility(View.VISIBLE);
    }

    // The section is the question's parent. It drives repeat-level visibility and goes to
    // RepeatLevelCommonHolder.
    ChecklistConfiguration section = sqlAdapter.getChecklistConfigurationDetails(questionLevel.getParentId());

    if(questionLevel.isRepeatQuestion()) {
      repeatOrder = answerLevel.getRepeatOrder();
    } else {
      repeatOrder = 0;
    }

    // D and H use answerET1 with TYPE_NULL, so text is not typed in; input goes through the click
    // and touch handlers. N and DE use answerET1 with numeric input; T and ADD use the multi-line
    // answerET. Any other type changes neither layout's visibility, so both keep whatever the
    // previous bind of this recycled view set.
    if(answerLevel.getFreeTextType().trim().equals("D") || answerLevel.getFreeTextType().trim().equals("H")) {
      // This disable is overwritten by the mode block that follows, which sets answerET1's enabled
      // state again in every branch.
      answerET1.setEnabled(false);
      answerET1.setClickable(true);
      answerET1.setInputType(InputType.TYPE_NULL);
      answerTIL1.setVisibility(View.VISIBLE);
      answerTIL.setVisibility(View.GONE);
    } else {
      if(answerLevel.getFreeTextType().trim().equals("N")) {
        answerET1.setEnabled(true);
        answerET1.setClickable(true);
        answerET1.setInputType(InputType.TYPE_CLASS_NUMBER);
        answerTIL1.setVisibility(View.VISIBLE);
        answerTIL.setVisibility(View.GONE);
      } else if(answerLevel.getFreeTextType().trim().equals("T") || answerLevel.getFreeTextType().trim().equals("ADD")) {
        answerET.setEnabled(true);
        answerET.setClickable(true);
        answerET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        answerTIL.setVisibility(View.VISIBLE);
        answerTIL1.setVisibility(View.GONE);
      } else if(answerLevel.getFreeTextType().trim().equals("DE")) {
        answerET1.setEnabled(true);
        answerET1.setClickable(true);
        answerET1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        answerTIL1.setVisibility(View.VISIBLE);
        answerTIL.setVisibility(View.GONE);
      }
    }

    // Traced case by case, the four controls end up enabled exactly when isNewInspectionMode is
    // true. Approver plus new is enabled; neither is disabled; new only is enabled; approver only
    // is disabled in both of its sub-branches, so isViewMode never changes the outcome here. The
    // terminate and formula steps below can still override it.
    if(isApproverMode && isNewInspectionMode) {
      answerET.setEnabled(true);
      answerET.setClickable(true);

      answerET1.setEnabled(true);
      answerET1.setClickable(true);

      addTemplateTV.setEnabled(true);
      addTemplateTV.setClickable(true);

      locationIB.setEnabled(true);
      locationIB.setClickable(true);
    } else if(!isApproverMode && !isNewInspectionMode) {
      answerET.setEnabled(false);
      answerET.setClickable(false);

      answerET1.setEnabled(false);
      answerET1.setClickable(false);

      addTemplateTV.setEnabled(false);
      addTemplateTV.setClickable(false);

      locationIB.setEnabled(false);
      locationIB.setClickable(false);
    } else {
      if(isNewInspectionMode) {
        answerET.setEnabled(true);
        answerET.setClickable(true);

        answerET1.setEnabled(true);
        answerET1.setClickable(true);

        addTemplateTV.setEnabled(true);
        addTemplateTV.setClickable(true);

        locationIB.setEnabled(true);
        locationIB.setClickable(true);
      } else {
        if (isViewMode) {
          answerET.setEnabled(false);
          answerET.setClickable(false);

          answerET1.setEnabled(false);
          answerET1.setClickable(false);

          addTemplateTV.setEnabled(false);
          addTemplateTV.setClickable(false);

          locationIB.setEnabled(false);
          locationIB.setClickable(false);
        } else {
          if (isApproverMode) {
            answerET.setEnabled(false);
            answerET.setClickable(false);

            answerET1.setEnabled(false);
            answerET1.setClickable(false);

            addTemplateTV.setEnabled(false);
            addTemplateTV.setClickable(false);

            locationIB.setEnabled(false);
            locationIB.setClickable(false);
          } else {
            answerET.setEnabled(true);
            answerET.setClickable(true);

            answerET1.setEnabled(true);
            answerET1.setClickable(true);

            addTemplateTV.setEnabled(true);
            addTemplateTV.setClickable(true);

            locationIB.setEnabled(true);
            locationIB.setClickable(true);
          }
        }
      }
    }

    // Repeat controls appear only for repeat rows. The repeat row follows the question's repeat
    // flag. The repeat-level row needs either the showRepeatLevel argument or the answer's own
    // flag, and also the section's repeat-level flag.
    if (isRepeat) {
      viewLine.setVisibility(View.VISIBLE);
      if(questionLevel != null) {
        if (questionLevel.isRepeatQuestion()) {
          repeatLL.setVisibility(View.VISIBLE);
          // A custom label is used only when it is non-null, non-empty and not the literal text
          // "null"; otherwise the translation key is applied.
          if(questionLevel.getRepeatLevelTranslation() != null && !questionLevel.getRepeatLevelTranslation().equals("") && !questionLevel.getRepeatLevelTranslation().equals("null")) {
            showAllTV.setText(questionLevel.getRepeatLevelTranslation());
          } else {
            BaseFunction.translateTextView(context, showAllTV, "SC008_btn_RepeatQuestion");
          }
        } else {
          repeatLL.setVisibility(View.GONE);
        }

        if(showRepeatLevel || answerLevel.isShowRepeatLevel()) {
          if (section.isRepeatLevel()) {
            repeatLevelLL.setVisibility(View.VISIBLE);
            if (section.getRepeatLevelTranslation() != null && !section.getRepeatLevelTranslation().equals("") && !section.getRepeatLevelTranslation().equals("null")) {
              showAllLevelTV.setText(section.getRepeatLevelTranslation());
            } else {
              BaseFunction.translateTextView(context, showAllLevelTV, "SC008_btn_RepeatLevel");
            }
          } else {
            repeatLevelLL.setVisibility(View.GONE);
          }
        } else {
          repeatLevelLL.setVisibility(View.GONE);
        }
      } else {
        repeatLL.setVisibility(View.GONE);
        repeatLevelLL.setVisibility(View.GONE);
      }

      // The transaction link is shown only on repeat rows opened from the transaction screen;
      // every other case hides it.
      if(isTransactionScreen) {
        transactionTV.setVisibility(View.VISIBLE);
      } else {
        transactionTV.setVisibility(View.GONE);
      }
    } else {
      repeatLL.setVisibility(View.GONE);
      repeatLevelLL.setVisibility(View.GONE);
      // viewLine is hidden here and shown again when the repeat controls are visible.
      viewLine.setVisibility(View.GONE);
      transactionTV.setVisibility(View.GONE);
    }

    // Both fields get the same hint, so whichever one is visible shows the answer's description.
    answerTIL.setHint(answerLevel.getDescription());
    answerTIL1.setHint(answerLevel.getDescription());

    List<Lookup> templateLookups = sqlAdapter.getLookupValuesForInternalTable(150);

    PiAccessLevel piAccessLevel =  sqlAdapter.getPiAccessLevel("ANDRO_V3_HOME_STATICMENU_ADDTEMPLATES");
    // The add-template link requires free-text type ADD, at least one template lookup, and an
    // access record whose view permission is exactly 1. A missing access record hides it.
    if (answerLevel.getFreeTextType().equals("ADD") && templateLookups.size() > 0 && piAccessLevel != null && piAccessLevel.getPermissionView() == 1) {
      addTemplateTV.setVisibility(View.VISIBLE);
      BaseFunction.translateTextView(context, addTemplateTV, "SC008_lbl_AddTemplate");
      addTemplateTV.setSelected(true); //For Textview Scroll Effect
    } else {
      addTemplateTV.setVisibility(View.GONE);
    }

    ExecutionDetails checklistExecutionDetails = null;

    // The key joins inspectionId, an empty segment and the config id. It appends repeatOrder when
    // the repeat level is above 0 or the question repeats, then repeatLevelOrder when that is
    // above 0. Example with inspection 42 and config 7: no repeats gives "42__7"; a repeat
    // question with repeatOrder 3 gives "42__7_3"; repeat level 2 on a non-repeat question gives
    // "42__7_0_2".
    String answerID;
    if(repeatLevelOrder > 0 && questionLevel.isRepeatQuestion())
      answerID = inspectionId + "_" + "" + "_" + answerLevel.getChecklistConfigId() + "_" +repeatOrder + "_" + repeatLevelOrder;
    else if(repeatLevelOrder > 0)
      answerID = inspectionId + "_" + "" + "_" + answerLevel.getChecklistConfigId() + "_" +repeatOrder + "_" + repeatLevelOrder;
    else if(questionLevel.isRepeatQuestion())
      answerID = inspectionId + "_" + "" + "_" + answerLevel.getChecklistConfigId() + "_" +repeatOrder;
    else
      answerID = inspectionId + "_" + "" + "_" + answerLevel.getChecklistConfigId();

    // In revision mode without a repeat level, the record carried on answerLevel is used instead
    // of a database lookup.
    if(isRevision && repeatLevelOrder == 0) {
      checklistExecutionDetails = answerLevel.getExecutionDetails();
    } else {
      checklistExecutionDetails = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerLevel.getChecklistConfigId(), answerID);
    }

    if (checklistExecutionDetails != null) {
      // For terminate answers whose status is not CL, enabled state is reset regardless of the
      // mode block. Controls are disabled only when a positive parentInspection_ differs from the
      // active user and the screen is in view mode; otherwise they are enabled.
      if(answerLevel.isTerminate() && !status_.equalsIgnoreCase("CL")) {
        if(parentInspection_ > 0 && parentInspection_ != MainActivity.ACTIVE_USER_ID && isViewMode) {
          answerET.setEnabled(false);
          answerET.setClickable(false);

          answerET1.setEnabled(false);
          answerET1.setClickable(false);

          addTemplateTV.setEnabled(false);
          addTemplateTV.setClickable(false);

          locationIB.setEnabled(false);
          locationIB.setClickable(false);
        } else {
          answerET.setEnabled(true);
          answerET.setClickable(true);

          answerET1.setEnabled(true);
          answerET1.setClickable(true);

          addTemplateTV.setEnabled(true);
          addTemplateTV.setClickable(true);

          locationIB.setEnabled(true);
          locationIB.setClickable(true);
        }
      }
      // From here on, repeatLevelOrder is the stored record's value, and that is what the helper
      // holders receive.
      answer = checklistExecutionDetails.getDbFreeText();
      repeatLevelOrder = checklistExecutionDetails.getRepeatLevelOrder();

      // Attachments are shown only outside revision mode and only when isAttachment is set.
      if (isRevision) {
        attachmentLL.setVisibility(View.GONE);
      } else {
        if (isAttachment) {
          attachmentLL.setVisibility(View.VISIBLE);
        } else {
          attachmentLL.setVisibility(View.GONE);
        }
      }

      // Every path through binding sets a right-hand drawable on both fields. onTouchAnswer
      // depends on this, because it measures that drawable's bounds to detect taps on the icon.
      if(answerLevel.getFreeTextType().trim().equals("D") || answerLevel.getFreeTextType().trim().equals("H")) {
        answerET.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_cancel_drawable,0);
        answerET1.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_cancel_drawable,0);
      } else {
        answerET.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_cancel_whitedrawable,0);
        answerET1.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_cancel_whitedrawable,0);
      }
    } else {
      // The fallback search runs only when not opened from an inspection and the parent has no
      // execution details at this repeatOrder and repeatLevelOrder.
      if(!fromInspection) {
        if(sqlAdapter.getChecklistExecutionDetails(inspectionId, answerLevel.getParentId(),repeatOrder,repeatLevelOrder).isEmpty()) {
          // Fall back to the first repeat, then to any answer saved under the same repeat question
          int repeatOrder_ = 1;
          // The candidate key is built the same way as answerID, but with repeatOrder fixed at 1.
          String answerID_ = "";
          if(repeatLevelOrder > 0 && questionLevel.isRepeatQuestion())
            answerID_ = inspectionId + "_" + "" + "_" + answerLevel.getChecklistConfigId() + "_" +repeatOrder_ + "_" + repeatLevelOrder;
          else if(repeatLevelOrder > 0)
            answerID_ = inspectionId + "_" + "" + "_" + answerLevel.getChecklistConfigId() + "_" +repeatOrder_ + "_" + repeatLevelOrder;
          else if(questionLevel.isRepeatQuestion())
            answerID_ = inspectionId + "_" + "" + "_" + answerLevel.getChecklistConfigId() + "_" +repeatOrder_;
          else
            answerID_ = inspectionId + "_" + "" + "_" + answerLevel.getChecklistConfigId();

          if(isRevision && repeatLevelOrder == 0) {
            checklistExecutionDetails = answerLevel.getExecutionDetails();
          } else {
            checklistExecutionDetails = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerLevel.getChecklistConfigId(), answerID_);
          }

          if(checklistExecutionDetails == null) {
            // Takes the first execution record for the parent question, then walks every record
            // sharing its repeat question id. Each candidate key is that record's local details
            // id, with "_" plus repeatLevelOrder added when the level is above 0. The first record
            // whose key matches stops the loop and supplies repeatOrder_.
            List<ExecutionDetails> executionDetailss = sqlAdapter.getExecutionDetailsForRepeatQuestion(inspectionId, answerLevel.getParentId(), repeatLevelOrder,true);
            if (!executionDetailss.isEmpty()) {
              List<ExecutionDetails> checklistExecutionDetailss = sqlAdapter.getChecklistExecutionDetailsByRepeateQuestionId(inspectionId, executionDetailss.get(0).getRepeatQuestionId());
              for(int j = 0;j < checklistExecutionDetailss.size();j++) {
                if (repeatLevelOrder > 0 && questionLevel.isRepeatQuestion())
                  answerID_ = checklistExecutionDetailss.get(j).getLocalDetailsId() + "_" + repeatLevelOrder;
                else if (repeatLevelOrder > 0)
                  answerID_ = checklistExecutionDetailss.get(j).getLocalDetailsId() + "_" + repeatLevelOrder;
                else if (questionLevel.isRepeatQuestion())
                  answerID_ = checklistExecutionDetailss.get(j).getLocalDetailsId();
                else
                  answerID_ = inspectionId + "_" + "" + "_" + answerLevel.getChecklistConfigId();

                if (isRevision && repeatLevelOrder == 0) {
                  checklistExecutionDetails = answerLevel.getExecutionDetails();
                } else {
                  checklistExecutionDetails = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerLevel.getChecklistConfigId(), answerID_);
                }

                if(checklistExecutionDetails != null) {
                  repeatOrder_ = checklistExecutionDetails.getRepeatOrder();
                  answerID = answerID_;
                  break;
                } else {
                  // On a miss, the candidate repeat order drops to 1 and the candidate key is
                  // cleared. The next match, if any, replaces both.
                  repeatOrder_ = 1;
                  answerID_ = "";
                }
              }
            }
          }

          // A fallback match moves this row to the matched repeatOrder. Unlike the direct match
          // above, the terminate override here always enables the controls, with no
          // parentInspection_ or view-mode check.
          if(checklistExecutionDetails != null) {
            repeatOrder = repeatOrder_;
            if(answerLevel.isTerminate() && !status_.equalsIgnoreCase("CL")) {
              answerET.setEnabled(true);
              answerET.setClickable(true);

              answerET1.setEnabled(true);
              answerET1.setClickable(true);

              addTemplateTV.setEnabled(true);
              addTemplateTV.setClickable(true);

              locationIB.setEnabled(true);
              locationIB.setClickable(true);
            }
            answer = checklistExecutionDetails.getDbFreeText();
            repeatLevelOrder = checklistExecutionDetails.getRepeatLevelOrder();

            if (isRevision) {
              attachmentLL.setVisibility(View.GONE);
            } else {
              if (isAttachment) {
                attachmentLL.setVisibility(View.VISIBLE);
              } else {
                attachmentLL.setVisibility(View.GONE);
              }
            }

            if(answerLevel.getFreeTextType().trim().equals("D") || answerLevel.getFreeTextType().trim().equals("H")) {
              answerET.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_cancel_drawable,0);
              answerET1.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_cancel_drawable,0);
            } else {
              answerET.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_cancel_whitedrawable,0);
              answerET1.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_cancel_whitedrawable,0);
            }
            // answerID becomes the key the answer was found under, so the attachment and repeat
            // helpers work against that record.
            answerID = answerID_;
          } else {
            // Nothing matched: the row shows an empty answer, the white icon and no attachment
            // bar.
            answer = "";
            answerET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_whitedrawable, 0);
            answerET1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_whitedrawable, 0);
            attachmentLL.setVisibility(View.GONE);
          }
        } else {
          // Details already exist for the parent at this position, so no fallback is tried and the
          // row is left empty.
          answer = "";
          answerET.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_cancel_whitedrawable,0);
          answerET1.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_cancel_whitedrawable,0);
          attachmentLL.setVisibility(View.GONE);
        }
      } else {
        // When opened from an inspection, a missing answer is never searched for further.
        answer = "";
        answerET.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_cancel_whitedrawable,0);
        answerET1.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_cancel_whitedrawable,0);
        attachmentLL.setVisibility(View.GONE);
      }
    }
    // Both fields always get the same text, so onClickAnswer's read of answerET matches what
    // answerET1 shows.
    answerET.setText(answer);
    answerET1.setText(answer);

    // Formula-driven answers are locked last, after every mode and terminate override, so this
    // disable always wins for the two text fields. The template link and location button are left
    // as set above.
    if(questionLevel.isDynamicResponse() && questionLevel.getFormulaHeaderId() > 0
        && !questionLevel.getFormulaOutPutType().equals("")) {

      answerET.setEnabled(false);
      answerET.setClickable(false);

      answerET1.setEnabled(false);
      answerET1.setClickable(false);

    }

    BaseFunction.translateTextView(context, transactionTV, "SC008_lbl_Transaction");

    // The three helpers are built last because they need the settled answerID, the found record or
    // null, repeatOrder and repeatLevelOrder. This holder keeps no reference to the instances.
    AttachmentCommonHolder attachmentCommonHolder = new AttachmentCommonHolder(inspectionId, answerID, isNewInspectionMode, isApproverMode, isViewMode, answerLevel.isTerminate(), checklistExecutionDetails, attachmentLL, context, imageIV, commentsIV, ncIV, bomIV,
        imageTV, commentsTV, ncTV, bomTV, bomLL, ncLL, sqlAdapter, isTaskRequired, isBOMRequired, answerLevel, layoutColor);

    RepeatCommonHolder repeatCommonHolder = new RepeatCommonHolder(answerLevel,questionLevel,sqlAdapter,inspectionId,checklistExecutionDetails,repeatOrder,repeatTV,isNewInspectionMode,showAllTV,repeatLevelOrder,context, fromInspection);

    RepeatLevelCommonHolder repeatLevelCommonHolder = new RepeatLevelCommonHolder(answerLevel,questionLevel,section,sqlAdapter,inspectionId,checklistExecutionDetails,repeatLevelOrder,repeatLevelTV,isNewInspectionMode,showAllLevelTV,context, repeatLevelSelectedPos, refreshAfterDelete);
  }

}
