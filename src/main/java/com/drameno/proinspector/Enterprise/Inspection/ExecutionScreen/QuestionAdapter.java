/*
 * Shows an inspection checklist in a RecyclerView, turning each ChecklistConfiguration row into a
 * row kind with its own layout and holder. getItemViewType maps a row's config type code to a
 * view-type constant, and for answer rows it also uses the free-text type code. onCreateViewHolder
 * inflates the matching layout and builds the holder with creation-time flags. onBindViewHolder
 * then pushes the row and its per-bind flags into that holder. setAdapterDetails must run first,
 * because it supplies the list, flags and database adapter that every other method reads; the
 * refresh methods change one row's data or an adapter-wide flag, then rebind that position.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.utils.InspectionHelper;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private long inspectionId;
    /**
     * Stored by reference from setAdapterDetails, so the caller's later changes to the list are
     * seen here; it is null until then, and getItemCount would throw if called earlier.
     */
    private List<ChecklistConfiguration> configurationList;
    private boolean isNewInspectionMode;
    /**
     * Adapter-wide flag set by setAdapterDetails or refreshAnswerLayout and handed to every
     * answer-type holder on bind, not only the row that was refreshed.
     */
    private boolean isAddClicked = false;
    private LevelAdapter.ExecutionScreenInterface listener;
    private boolean isSearch;
    private boolean showTransaction;
    private boolean isHideQn;
    private boolean forSnag;

    private boolean isJumpQn;
    private boolean isTaskNotRequired;
    private boolean isBOMRequired;
    /**
     * Passed only to EditTextHolder and LocationEditTextHolder, at creation time.
     */
    private int repeatLevelSelectedPos;

    /**
     * setAdapterDetails forces this to false, and it is forwarded to the answer-type holders on
     * bind.
     */
    private boolean isRepeatView;
    private LevelAdapter.RepeatScreenInterface repeatListener;

    private boolean isVisible;//It is for checking whether level is visible or not when Hide level is set

    private boolean isApproverMode;
    private boolean isViewMode;
    private InspectionSQLAdapter inspectionSQLAdapter;

    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; they must stay distinct from each other and from the -1 returned for
     * unknown codes.
     */
    private int LEVEL_VIEW = 0;
    private int QUESTION_VIEW = 1;
    private int BUTTON_VIEW = 2;
    private int EDITTEXT_VIEW = 3;
    private int SIGNATURE_VIEW = 4;
    private int SPINNER_VIEW = 5;
    private int SLIDER_VIEW = 6;
    private int IMAGE_VIEW = 7;
    private int REPEAT_VIEW_HEAD = 8;
    private int INTERNAL_TABLE_VIEW = 9;
    private int FORMULA_EDITEXT = 10;
    private int FORMULA_CALCULATE = 11;
    private int FORMULA_EXPRESSION = 12;
    private int LOCATION_VIEW = 13;

    /**
     * Adapter-wide: refreshAttachmentLayout changes it but rebinds only one row, so other rows see
     * the new value only when they are next bound.
     */
    private boolean openAttachment;
    /**
     * Handed to each QuestionHolder when it is created; it is the position given to
     * setAdapterDetails, not the row's adapter position.
     */
    private int position = 0;

    /**
     * Carries state between successive onBindViewHolder calls. Binding a repeat level row, or a
     * refresh method, arms it. It stays true until a later bind reaches the row that ends that
     * level's block, marks that row and clears it.
     */
    private boolean tempLevel = false;
    private int layoutColor;
    private boolean refreshAfterDelete;
    private String inspectionStatus = "";
    private long technicianId;
    /**
     * Always true; passed to every ButtonHolder.
     */
    public final boolean isEnabled=true;

    @Override
    public int getItemCount() {
        return configurationList.size();
    }

    @Override
    public int getItemViewType(int position) {
        new StringConstants();
        // Checks run in this order and the first match wins; a code that is none of L, Q, FX, FA,
        // FC, A or RQ falls through to -1.
        if (InspectionStatusHelper.isConfigType(configurationList.get(position), "L")) {
            return LEVEL_VIEW;
        } else if (InspectionStatusHelper.isConfigType(configurationList.get(position), "Q")) {
            return QUESTION_VIEW;
        } else if (InspectionStatusHelper.isConfigType(configurationList.get(position), "FX")) {
            return FORMULA_EXPRESSION;
        }else if (InspectionStatusHelper.isConfigType(configurationList.get(position), "FA")) {
            return FORMULA_EDITEXT;
        } else if (InspectionStatusHelper.isConfigType(configurationList.get(position), "FC")) {
            return FORMULA_CALCULATE;
        } else if (InspectionStatusHelper.isConfigType(configurationList.get(position), "A")) {
            // An answer row that is not free text is shown as buttons. Free-text rows are split by
            // their free-text type, and a free-text row with a null free-text type falls back to a
            // text field.
            if (!configurationList.get(position).isFreeText()) {
                return BUTTON_VIEW;
            } else if (configurationList.get(position).getFreeTextType() != null) {
                // D, H, DE, T, N and any unrecognized free-text type all map to the same
                // EDITTEXT_VIEW.
                if (CompleteScreenHelper.isFreeTextType(configurationList.get(position), "D")) {
                    return EDITTEXT_VIEW;
                } else if (CompleteScreenHelper.isFreeTextType(configurationList.get(position), "H")) {
                    return EDITTEXT_VIEW;
                } else if (CompleteScreenHelper.isFreeTextType(configurationList.get(position), "DE")) {
                    return EDITTEXT_VIEW;
                }
                else if (CompleteScreenHelper.isFreeTextType(configurationList.get(position), "L")) {
                    return SPINNER_VIEW;
                } else if (CompleteScreenHelper.isFreeTextType(configurationList.get(position), "T") && configurationList.get(position).isFreeText()) {
                    return EDITTEXT_VIEW;
                } else if (CompleteScreenHelper.isFreeTextType(configurationList.get(position), "NS") && configurationList.get(position).isFreeText()) {
                    return SLIDER_VIEW;
                } else if (CompleteScreenHelper.isFreeTextType(configurationList.get(position), "N")) {
                    return EDITTEXT_VIEW;
                } else if (CompleteScreenHelper.isFreeTextType(configurationList.get(position), "S")) {
                    return SIGNATURE_VIEW;
                } else if (CompleteScreenHelper.isFreeTextType(configurationList.get(position), "I")) {
                    return IMAGE_VIEW;
                }else if (CompleteScreenHelper.isFreeTextType(configurationList.get(position), "IN")) {
                    return INTERNAL_TABLE_VIEW;
                }
                else if (CompleteScreenHelper.isFreeTextType(configurationList.get(position), "ADD")) {
                    return LOCATION_VIEW;
                }
                else {
                    return EDITTEXT_VIEW;
                }
            } else {
                return EDITTEXT_VIEW;
            }
        } else if (InspectionStatusHelper.isConfigType(configurationList.get(position), "RQ")) {
            return REPEAT_VIEW_HEAD;
        }
        return -1;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Spacing stays on for the last row and for rows followed by a level or a question; only a
        // following row of another type turns it off.
        boolean addVerticalSpace = true;
        // Set when the pending repeat level is shown at this position
        boolean showRepeatLevel = false;
      // Binding a repeat level arms tempLevel, and the marker lands on a later row. The marker is
      // therefore placed only when a level's rows are bound after the level itself.
      if (InspectionStatusHelper.isConfigType(configurationList.get(position), "L") && (configurationList.get(position).isRepeatLevel())) {
            tempLevel = true;
        }
        // The last row closes any repeat level still armed.
        if (position == configurationList.size() - 1) {
            if (tempLevel) {
                showRepeatLevel = true;
                // setShowRepeatLevel(true) is written into the row object itself, and nothing in
                // this adapter sets it back to false.
                configurationList.get(position).setShowRepeatLevel(showRepeatLevel);
                tempLevel = false;
            }
        } else if (position >= configurationList.size()) {
            addVerticalSpace = false;
        } else if ((!InspectionStatusHelper.isConfigType(configurationList.get(position + 1), "L"))) {
            if (InspectionStatusHelper.isConfigType(configurationList.get(position + 1), "Q")) {
                // A following question closes the armed block only when the database's parent
                // level id for this row equals that question's parent id. Otherwise tempLevel
                // stays armed for a later row.
                if (inspectionSQLAdapter.getParentLevelId(configurationList.get(position).getChecklistConfigId()) == configurationList.get(position + 1).getParentId() && tempLevel) {
                    showRepeatLevel = true;
                    configurationList.get(position).setShowRepeatLevel(showRepeatLevel);
                    tempLevel = false;
                }
            } else {
                // Both arms of the conditional test the next row for Q, which is already known to
                // be false here. So a row followed by a formula, answer or repeat head is bound
                // without vertical space.
                addVerticalSpace = !(InspectionStatusHelper.isConfigType(configurationList.get(position + 1), "FX") || InspectionStatusHelper.isConfigType(configurationList.get(position + 1), "FA")
                        || InspectionStatusHelper.isConfigType(configurationList.get(position + 1), "FC")) ? InspectionStatusHelper.isConfigType(configurationList.get(position + 1), "Q") : InspectionStatusHelper.isConfigType(configurationList.get(position + 1), "Q");
            }
        } else {
            // The next row is a level, so the armed block ends here. Example: a repeat level at 0,
            // an answer at 1 and a level at 2. Binding 0 arms tempLevel, and binding 1 finds the
            // level at 2, marks row 1 and clears the flag.
            if (tempLevel) {
                showRepeatLevel = true;
                configurationList.get(position).setShowRepeatLevel(showRepeatLevel);
                tempLevel = false;
            }
        }

        // Each cast relies on onCreateViewHolder having built the holder class paired with the
        // same view type, which is why INTERNAL_TABLE_VIEW is cast to SpinnerHolder. Only the
        // answer-type holders receive showRepeatLevel, isAddClicked, inspectionStatus and
        // technicianId.
        if (holder.getItemViewType() == LEVEL_VIEW) {
            ((LevelHolder) holder).setLevelDetails(configurationList.get(position), isVisible);
        } else if (holder.getItemViewType() == QUESTION_VIEW) {
            ((QuestionHolder) holder).setQuestionDetails(configurationList.get(position), addVerticalSpace, isHideQn, openAttachment, showTransaction);
        } else if (holder.getItemViewType() == FORMULA_EXPRESSION) {
            ((FormulaExpressionHolder) holder).setFormulaDetails(configurationList.get(position), addVerticalSpace, isHideQn, openAttachment, showTransaction);
        } else if (holder.getItemViewType() == FORMULA_EDITEXT) {
            ((FormulaEditTextHolder) holder).setFormulaDetails(configurationList.get(position), addVerticalSpace, isHideQn, openAttachment, showTransaction);
        }
        else if (holder.getItemViewType() == FORMULA_CALCULATE) {
            ((FormulaCalculateHolder) holder).setFormulaCalculateDetails(configurationList.get(position), addVerticalSpace, isHideQn, openAttachment, showTransaction);
        }
        else if (holder.getItemViewType() == BUTTON_VIEW) {
            ((ButtonHolder) holder).setButtonDetails(configurationList.get(position), addVerticalSpace, isRepeatView, openAttachment, showTransaction, isHideQn, showRepeatLevel, isAddClicked,inspectionStatus, technicianId);
        } else if (holder.getItemViewType() == EDITTEXT_VIEW) {
            ((EditTextHolder) holder).setEditTextDetails(configurationList.get(position), addVerticalSpace, isRepeatView, openAttachment, showTransaction, isHideQn, showRepeatLevel, isAddClicked, inspectionStatus, technicianId);
        } else if (holder.getItemViewType() == SIGNATURE_VIEW) {
            ((SignatureHolder) holder).setSignatureDetails(configurationList.get(position), addVerticalSpace, isRepeatView, showTransaction, isHideQn, showRepeatLevel, isAddClicked, inspectionStatus, technicianId);
        } else if (holder.getItemViewType() == SPINNER_VIEW) {
            ((SpinnerHolder) holder).setSpinnerDetails(configurationList.get(position), addVerticalSpace, isRepeatView, openAttachment, showTransaction, isHideQn, showRepeatLevel, isAddClicked, inspectionStatus, technicianId);
        } else if (holder.getItemViewType() == INTERNAL_TABLE_VIEW) {
            ((SpinnerHolder) holder).setSpinnerDetails(configurationList.get(position), addVerticalSpace, isRepeatView, openAttachment, showTransaction, isHideQn, showRepeatLevel, isAddClicked, inspectionStatus, technicianId);
        }
        else if (holder.getItemViewType() == SLIDER_VIEW) {
            ((SliderHolder) holder).setSliderDetails(configurationList.get(position), addVerticalSpace, isRepeatView, openAttachment, showTransaction, isHideQn, showRepeatLevel, isAddClicked,inspectionStatus, technicianId);
        } else if (holder.getItemViewType() == IMAGE_VIEW) {
            ((ImageHolder) holder).setImageDetails(configurationList.get(position), addVerticalSpace, isRepeatView, openAttachment, showTransaction, isHideQn, showRepeatLevel, isAddClicked,inspectionStatus, technicianId);
        } else if (holder.getItemViewType() == REPEAT_VIEW_HEAD) {
            ((RepeatViewHolder) holder).setDetails(configurationList.get(position));
        }
        else if (holder.getItemViewType() == LOCATION_VIEW) {
            ((LocationEditTextHolder) holder).setLocationDetails(configurationList.get(position), addVerticalSpace, isRepeatView, openAttachment, showTransaction, isHideQn, showRepeatLevel, isAddClicked, inspectionStatus, technicianId);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Flags passed to the constructors are read at creation time. Because holders are
        // recycled, later setAdapterDetails values reach existing holders only through the
        // arguments passed on bind.
        if (viewType == LEVEL_VIEW) {
            View view = InspectionHelper.inflate(parent, R.layout.view_level, parent, false);
            return new LevelHolder(view, inspectionId, listener, isSearch, isJumpQn);
        } else if (viewType == QUESTION_VIEW) {
            View view = InspectionHelper.inflate(parent, R.layout.view_question, parent, false);
            return new QuestionHolder(view, inspectionId, isSearch, isNewInspectionMode, isApproverMode, isViewMode, forSnag, listener, isTaskNotRequired, isBOMRequired, refreshAfterDelete,position,layoutColor);
        }
        else if (viewType == FORMULA_EXPRESSION) {
            View view = InspectionHelper.inflate(parent, R.layout.view_formula_expression, parent, false);
            return new FormulaExpressionHolder(view, inspectionId, isSearch, isNewInspectionMode, isApproverMode, isViewMode, forSnag, listener, isTaskNotRequired, isBOMRequired, refreshAfterDelete, inspectionSQLAdapter);
        }else if (viewType == FORMULA_EDITEXT) {
            View view = InspectionHelper.inflate(parent, R.layout.view_formula_edittext, parent, false);
            return new FormulaEditTextHolder(view, inspectionId, isSearch, isNewInspectionMode, isApproverMode, isViewMode, forSnag, listener, isTaskNotRequired, isBOMRequired, refreshAfterDelete);
        }
        else if (viewType == FORMULA_CALCULATE) {
            View view = InspectionHelper.inflate(parent, R.layout.view_formula_calculate, parent, false);
            return new FormulaCalculateHolder(view, inspectionId, isSearch, isNewInspectionMode, isApproverMode, isViewMode, forSnag, listener, isTaskNotRequired, isBOMRequired, refreshAfterDelete, inspectionSQLAdapter);
        }
        else if (viewType == BUTTON_VIEW) {
            View view = InspectionHelper.inflate(parent, R.layout.view_button, parent, false);
            return new ButtonHolder(view, inspectionId, isNewInspectionMode, isApproverMode, isViewMode, listener, isTaskNotRequired, isBOMRequired, refreshAfterDelete,isEnabled,layoutColor);
        } else if (viewType == EDITTEXT_VIEW) {
            View view = InspectionHelper.inflate(parent, R.layout.view_edittext, parent, false);
            return new EditTextHolder(view, inspectionId, isNewInspectionMode, isApproverMode, isViewMode, listener, isTaskNotRequired, isBOMRequired, repeatLevelSelectedPos, refreshAfterDelete,layoutColor);
        } else if (viewType == SIGNATURE_VIEW) {
            View view = InspectionHelper.inflate(parent, R.layout.view_signature, parent, false);
            return new SignatureHolder(view, inspectionId, isNewInspectionMode, isApproverMode, isViewMode, listener, refreshAfterDelete);
        } else if (viewType == SPINNER_VIEW) {
            View view = InspectionHelper.inflate(parent, R.layout.view_spinner, parent, false);
            return new SpinnerHolder(view, inspectionId, isNewInspectionMode, isApproverMode, isViewMode, listener, isTaskNotRequired, isBOMRequired, refreshAfterDelete,layoutColor);
        } else if (viewType == INTERNAL_TABLE_VIEW) {
            View view = InspectionHelper.inflate(parent, R.layout.view_spinner, parent, false);
            return new SpinnerHolder(view, inspectionId, isNewInspectionMode, isApproverMode, isViewMode, listener, isTaskNotRequired, isBOMRequired, refreshAfterDelete,layoutColor);
        }
        else if (viewType == SLIDER_VIEW) {
            View view = InspectionHelper.inflate(parent, R.layout.view_slider, parent, false);
            return new SliderHolder(view, inspectionId, isNewInspectionMode, isApproverMode, isViewMode, listener, isTaskNotRequired, isBOMRequired, refreshAfterDelete,layoutColor);
        } else if (viewType == IMAGE_VIEW) {
            View view = InspectionHelper.inflate(parent, R.layout.view_image, parent, false);
            return new ImageHolder(view, inspectionId, isNewInspectionMode, isApproverMode, isViewMode, listener, isTaskNotRequired, isBOMRequired, refreshAfterDelete,layoutColor);
        } else if (viewType == REPEAT_VIEW_HEAD) {
            View view = InspectionHelper.inflate(parent, R.layout.view_repeat_head, parent, false);
            // RepeatViewHolder gets only repeatListener, which setAdapterDetails does not assign.
            return new RepeatViewHolder(view, repeatListener);
        }
        else if (viewType == LOCATION_VIEW) {
            View view = InspectionHelper.inflate(parent, R.layout.view_location_edittext, parent, false);
            return new LocationEditTextHolder(view, inspectionId, isNewInspectionMode, isApproverMode, isViewMode, listener, isTaskNotRequired, isBOMRequired, repeatLevelSelectedPos, refreshAfterDelete,layoutColor);
        }
        return null;
    }

    /**
     * A positive repeatLevelNo arms tempLevel so that the rebind of this row can carry the
     * repeat-level marker if the row ends a block. For example, 2 arms it, while 0 leaves the
     * current state unchanged.
     */
    public void refreshAnswerLayout(int position, int repeatNo, int repeatLevelNo, boolean repeatLevelAdd, boolean isAddClicked) {
        if (repeatLevelNo > 0){
            this.tempLevel = true;
        }
        // isAddClicked is adapter-wide, so every answer row bound afterwards gets this value, not
        // just the refreshed one.
        this.isAddClicked = isAddClicked;
        configurationList.get(position).setRepeatOrder(repeatNo);
        configurationList.get(position).setRepeatLevelOrder(repeatLevelNo);
        // Rebinds only this position through onBindViewHolder, which reads the repeat orders
        // stored on the row just above.
        notifyItemChanged(position);
    }

    public void refreshAttachmentLayout(int position, boolean openAttachment) {
        // The flag changes for all rows, but only this position is rebound now.
        this.openAttachment = openAttachment;
        notifyItemChanged(position);
    }

    /**
     * The inspectionSQLAdapter parameter shadows the field for this lookup.
     */
    public void refreshQuestionLayout(int position, boolean isDisagreeValue, InspectionSQLAdapter inspectionSQLAdapter) {
        // Fetches the row's parent configuration by parentId. When that parent is a repeat level,
        // tempLevel is armed before the rebind, just as binding the level itself would have done.
        ChecklistConfiguration level = inspectionSQLAdapter.getChecklistConfigurationDetails(configurationList.get(position).getParentId());
        if (level != null && level.isRepeatLevel()){
            tempLevel = true;
        }
        // Stored on the row so the rebind through onBindViewHolder shows the new disagree state.
        configurationList.get(position).setDisagreeResponse(isDisagreeValue);
        notifyItemChanged(position);
    }

    /**
     * Must run before the adapter is attached, since it supplies the list and database adapter the
     * other methods read. It does not notify RecyclerView, so a list swapped in after attachment
     * shows only once the caller notifies.
     */
    public void setAdapterDetails(int position, long inspectionId, List<ChecklistConfiguration> configurationList, boolean isNewInspectionMode, boolean isApproverMode, boolean isViewMode, boolean isSearch, boolean showTransaction, boolean isHideQn, boolean forSnag, boolean isJumpQn, boolean isTaskNotRequired, boolean isBOMRequired, int repeatLevelSelectedPos, LevelAdapter.ExecutionScreenInterface listener, boolean isVisible, InspectionSQLAdapter inspectionSQLAdapter, boolean isAddClicked, boolean openAttachment, boolean tempLevel, int layoutColor, String inspectionStatus, long technicianId) {
        this.inspectionId = inspectionId;
        this.configurationList = configurationList;
        this.isNewInspectionMode = isNewInspectionMode;
        this.isApproverMode = isApproverMode;
        this.isViewMode = isViewMode;
        this.listener = listener;
        this.isSearch = isSearch;
        this.showTransaction = showTransaction;
        this.isHideQn = isHideQn;
        this.forSnag = forSnag;
        this.isJumpQn = isJumpQn;
        this.isTaskNotRequired = isTaskNotRequired;
        this.isBOMRequired = isBOMRequired;
        this.repeatLevelSelectedPos = repeatLevelSelectedPos;
        // Always reset to false here rather than taken from a parameter.
        this.isRepeatView = false;
        this.isVisible = isVisible;
        this.inspectionSQLAdapter = inspectionSQLAdapter;
        this.isAddClicked = isAddClicked;
        this.openAttachment = openAttachment;
        // Lets the caller carry a repeat level that is still armed over from earlier binding into
        // this adapter.
        this.tempLevel = tempLevel;
        this.position = position;
        this.layoutColor = layoutColor;
        this.inspectionStatus = inspectionStatus;
        this.technicianId = technicianId;
    }

}
