/*
 * Feeds a RecyclerView of checklist configuration rows: each entry's type code becomes a view
 * type, level rows bind to LevelHolder, question rows bind to QuestionLayoutHolder, and every
 * other type is shown as an empty DummyHolder. setAdapterDetails or setRepeatDetails must fill the
 * list and mode flags first. onCreateViewHolder then hands most flags to the holder constructors,
 * while onBindViewHolder passes the state that can change between binds. The refresh methods
 * change one entry or one flag, clear any highlight, and ask the RecyclerView to rebind only the
 * affected rows, while ExecutionScreenInterface carries user actions from the holders back to the
 * screen.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;

import java.util.List;

public class LevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Holds the caller's list by reference and passes that same list to every
     * QuestionLayoutHolder, so changes the refresh methods make to an entry are seen by both the
     * adapter and the holders.
     */
    private List<ChecklistConfiguration> configurationList;
    private boolean isNewInspectionMode;
    private boolean isApproverMode;
    private boolean isViewMode;
    private boolean isSearch;
    private boolean isTaskNotRequired;
    private boolean isBOMRequired;
    private boolean isVisible;
    private boolean showTransaction;
    private boolean isHideQn;
    private boolean forSnag;
    private boolean isJumpQn;

    /**
     * Set only by refreshAnswerLayout and passed to every question bind until the next call
     * changes it.
     */
    private boolean isAddClicked=false;
    private ExecutionScreenInterface listener;
    private RepeatScreenInterface repeatListener;
    private long inspectionId, technicianId;
    private int repeatLevelSelectedPos;

    private boolean openAttachment;
    private boolean isRepeatView;
    private boolean refreshAfterDelete;
    /**
     * Starts false; refreshAnswerLayout and refreshQuestionLayout can only set it to true and
     * nothing in this class sets it back, so once it is set, every later question bind receives
     * true.
     */
    private boolean tempLevel = false;

    /**
     * Distinct codes returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder. Only LEVEL_VIEW and QUESTION_VIEW get dedicated holders; every other code,
     * including -1, becomes a DummyHolder.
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
     * -1 means no row is highlighted; setHighlightedPosition sets it and each refresh method
     * clears it.
     */
    private int highlightedPosition = -1;
    private boolean isFromMandatory = false;
    /**
     * Overwritten on every bind, so these public fields describe only the row that was bound most
     * recently.
     */
    public boolean isHighlighted = false, isHighlightedMandatory = false;
    public String filterText = "";
    private InspectionSQLAdapter inspectionSQLAdapter;

    @Override
    public int getItemCount() {
        // configurationList stays null until setAdapterDetails or setRepeatDetails runs, so one of
        // them must be called before the RecyclerView asks for the count.
        return configurationList.size();
    }

    @Override
    public int getItemViewType(int position) {
        StringConstants stringConstants = new StringConstants();
        // The checks run in a fixed order and the first match wins, so an entry that matches
        // several codes gets the earliest one in this chain.
        if (InspectionStatusHelper.hasType(configurationList.get(position), "L")) {
            return LEVEL_VIEW;
        } else if (InspectionStatusHelper.hasType(configurationList.get(position), "Q")) {
            return QUESTION_VIEW;
        } else if (InspectionStatusHelper.hasType(configurationList.get(position), "FX")) {
            return FORMULA_EXPRESSION;
        } else if (InspectionStatusHelper.hasType(configurationList.get(position), "FA")) {
            return FORMULA_EDITEXT;
        } else if (InspectionStatusHelper.hasType(configurationList.get(position), "FC")) {
            return FORMULA_CALCULATE;
        } else if (InspectionStatusHelper.hasType(configurationList.get(position), "A")) {
            // A non-free-text answer becomes a button row, and a free-text answer with a null type
            // becomes an edit-text row. Otherwise the free-text type codes are tried in sequence,
            // with edit text as the fallback. For example, a free-text answer of type "L" returns
            // SPINNER_VIEW (5), which onCreateViewHolder still turns into a dummy row.
            if (!configurationList.get(position).isFreeText()) {
                return BUTTON_VIEW;
            } else if (configurationList.get(position).getFreeTextType() != null) {
                if (CompleteScreenHelper.isFreeTextType(configurationList.get(position), "D"))
                return EDITTEXT_VIEW;
                else if (CompleteScreenHelper.isFreeTextType(configurationList.get(position), "H"))
                    return EDITTEXT_VIEW;
                else if (CompleteScreenHelper.isFreeTextType(configurationList.get(position), "DE"))
                    return EDITTEXT_VIEW;
                else if (CompleteScreenHelper.isFreeTextType(configurationList.get(position), "L"))
                    return SPINNER_VIEW;
                else if (CompleteScreenHelper.isFreeTextType(configurationList.get(position), "T") && configurationList.get(position).isFreeText())
                    return EDITTEXT_VIEW;
                else if (CompleteScreenHelper.isFreeTextType(configurationList.get(position), "NS") && configurationList.get(position).isFreeText())
                    return SLIDER_VIEW;
                else if (CompleteScreenHelper.isFreeTextType(configurationList.get(position), "N"))
                    return EDITTEXT_VIEW;
                else if (CompleteScreenHelper.isFreeTextType(configurationList.get(position), "S"))
                    return SIGNATURE_VIEW;
                else if (CompleteScreenHelper.isFreeTextType(configurationList.get(position), "I"))
                    return IMAGE_VIEW;
                else if (CompleteScreenHelper.isFreeTextType(configurationList.get(position), "IN"))
                    return INTERNAL_TABLE_VIEW;
                else if (CompleteScreenHelper.isFreeTextType(configurationList.get(position), "ADD"))
                    return LOCATION_VIEW;
                else {
                    return EDITTEXT_VIEW;
                }
            } else {
                return EDITTEXT_VIEW;
            }

        } else if(InspectionStatusHelper.hasType(configurationList.get(position), "RQ")) {
            return REPEAT_VIEW_HEAD;
        }
        // Returned for entries that match none of the codes; onCreateViewHolder shows them as
        // dummy rows.
        return -1;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Computed fresh on every bind. For example, with highlightedPosition 4 and
        // isFromMandatory true, binding position 4 sets both flags true and binding position 5
        // sets both false.
        isHighlighted = position == highlightedPosition;
        isHighlightedMandatory = isHighlighted && isFromMandatory;

        // Branches on the holder's own view type, so the cast always matches the holder class
        // built in onCreateViewHolder for that type.
        if(holder.getItemViewType() == LEVEL_VIEW) {
            ((LevelHolder) holder).setLevelDetails(configurationList.get(position), isVisible);
        }else if(holder.getItemViewType() == QUESTION_VIEW) {
            ((QuestionLayoutHolder) holder).setQuestionDetails(position, configurationList.get(position), configurationList,
                    isAddClicked, openAttachment, tempLevel, isHighlighted, isHighlightedMandatory, isSearch, filterText, technicianId);
        }
    else {
            ((DummyHolder) holder).setLevelDetails();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Values given to a constructor here stay fixed for the whole life of that holder, even
        // when it is reused for other positions. Flags changed later through setAdapterDetails
        // reach existing holders only through the arguments passed in onBindViewHolder.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view;
        if(i == LEVEL_VIEW) {
            view = layoutInflater.inflate(R.layout.view_level, viewGroup, false);
            // LevelHolder receives isSearch and isJumpQn once, at creation; isVisible reaches it
            // on every bind instead.
            viewHolder = new LevelHolder(view, inspectionId, listener, isSearch, isJumpQn);
        }
        else if(i == QUESTION_VIEW) {
            view = layoutInflater.inflate(R.layout.view_question_layout, viewGroup, false);
            viewHolder = new QuestionLayoutHolder(view, inspectionId, configurationList, isNewInspectionMode,
                    isApproverMode, isViewMode, isSearch, showTransaction, isHideQn, forSnag, isJumpQn, isTaskNotRequired, isBOMRequired,
                    repeatLevelSelectedPos, listener, isVisible, inspectionSQLAdapter);
        }
        else {
            view = layoutInflater.inflate(R.layout.view_dummy, viewGroup, false);
            viewHolder = new DummyHolder(view);
        }
        return viewHolder;
    }

    /**
     * Stores the full state for the normal execution screen. It calls no notify method, so the
     * list shows only after the caller attaches the adapter or notifies it.
     */
    public void setAdapterDetails(long inspectionId, List<ChecklistConfiguration> configurationList, boolean isNewInspectionMode, boolean isApproverMode,
                                  boolean isViewMode, boolean isSearch, boolean showTransaction,boolean isHideQn,
                                  boolean forSnag, boolean isJumpQn, boolean isTaskNotRequired, boolean isBOMRequired,
                                  int repeatLevelSelectedPos, ExecutionScreenInterface listener, boolean isVisible, InspectionSQLAdapter inspectionSQLAdapter
                                  ,String filterText,long technicianId) {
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
        // Resets the two values that setRepeatDetails changes, so a repeat setup used earlier does
        // not carry over.
        isRepeatView = false;
        openAttachment = true;
        this.isVisible = isVisible;
        this.inspectionSQLAdapter = inspectionSQLAdapter;
        this.filterText=filterText;
        this.technicianId=technicianId;
    }

    /**
     * The new position is rebound, and so is any row highlighted earlier, so it loses its
     * highlight.
     */
    public void setHighlightedPosition(int position, boolean isFromMandatory) {
        int previousPosition = highlightedPosition;
        highlightedPosition = position;
        this.isFromMandatory = isFromMandatory;
        // For example, if row 3 is highlighted and position 7 is passed, rows 3 and 7 both rebind.
        // If position 3 is passed again, only row 3 is notified, once.
        if (previousPosition != -1 && previousPosition != position) notifyItemChanged(previousPosition);
        notifyItemChanged(position);
    }

    /**
     * Replaces only the list, the three mode flags and the repeat listener. isSearch, isJumpQn,
     * listener and the other flags keep their earlier values, while isHideQn, forSnag and
     * openAttachment are forced off.
     */
    public void setRepeatDetails( long inspectionId, List<ChecklistConfiguration> configurationList, boolean isNewInspectionMode,
                                  boolean isApproverMode, boolean isViewMode, RepeatScreenInterface repeatListener
    ) {
        this.inspectionId = inspectionId;
        this.configurationList = configurationList;
        this.isNewInspectionMode = isNewInspectionMode;
        this.isApproverMode = isApproverMode;
        this.isViewMode = isViewMode;
        this.repeatListener = repeatListener;
        isRepeatView = true;
        openAttachment=false;
        this.isHideQn = false; this.forSnag=false;
    }

    public void refreshAnswerLayout(int position, int repeatOrder, int repeatLevelOrder, boolean hasAnswer,boolean isAddClicked)
    {
        // Any repeatLevelOrder above 0 switches tempLevel on for all later question binds, not
        // just this row.
        if (repeatLevelOrder > 0) { tempLevel = true; }
        this.isAddClicked=isAddClicked;
        // Stores the repeat orders on the entry itself, so the rebind of this position reads them
        // from the list.
        configurationList.get(position).setRepeatOrder(repeatOrder);
        configurationList.get(position).setRepeatLevelOrder(repeatLevelOrder);
        // The rebind runs after this method returns, when highlightedPosition is already -1, so
        // the old row redraws without its highlight.
        if (highlightedPosition != -1 && highlightedPosition != position) notifyItemChanged(highlightedPosition);
        highlightedPosition = -1;
        isFromMandatory = false;
        notifyItemChanged(position);
    }

    public void refreshAttachmentLayout(int position,boolean openAttachment){
        // This flag applies to every question bind from now on, not only to the row at position.
        this.openAttachment=openAttachment;
        if (highlightedPosition != -1 && highlightedPosition != position) notifyItemChanged(highlightedPosition);
        highlightedPosition = -1;
        isFromMandatory = false;
        notifyItemChanged(position);
    }

    public void refreshLevel(int position) {
        if (highlightedPosition != -1 && highlightedPosition != position) notifyItemChanged(highlightedPosition);
        highlightedPosition = -1;
        isFromMandatory = false;
        notifyItemChanged(position);
    }

    public void refreshQuestionLayout(int position, boolean agrDisagr, InspectionSQLAdapter inspectionSQLAdapter)
    {
        // Looks up the entry's parent through the adapter passed in. A null result leaves
        // tempLevel unchanged; a parent that is a repeat level switches it on.
        ChecklistConfiguration levelConfiguration = inspectionSQLAdapter.getChecklistConfigurationDetails(configurationList.get(position).getParentId());
        if (levelConfiguration != null && levelConfiguration.isRepeatLevel()) {
            tempLevel = true;
        }
        // Writes the agree/disagree choice onto the entry, so the rebind of this position shows
        // it.
        configurationList.get(position).setDisagreeResponse(agrDisagr);
        if (highlightedPosition != -1 && highlightedPosition != position) notifyItemChanged(highlightedPosition);
        highlightedPosition = -1;
        isFromMandatory = false;
        notifyItemChanged(position);
    }


    /**
     * Implemented by the screen and passed to each holder's constructor. LevelHolder calls
     * onClickLevelLayout, and QuestionLayoutHolder receives the same listener for its rows.
     */
    public interface ExecutionScreenInterface {
        void onClickLevelLayout(ChecklistConfiguration levelConfiguration, int levelPosition, boolean moveQuestionPageTop,boolean isSearch);
        void onClickQuestionOptions(ChecklistConfiguration levelConfiguration, int questionPosition, boolean canAddConfiguration, int responseType, View mediaView);
        void onClickRepeat(ChecklistConfiguration configurationQuestion, ChecklistConfiguration configuration,
                           int questionPosition, boolean isRepeat, int repeatOrder, int levelOrder);
        void onClickRepeatLevel(ChecklistConfiguration configuration, int adapterPosition, boolean isRepeatLevel, int repeatLevelOrder, int levelOrder);
        void onClickImage(ChecklistConfiguration configuration, int adapterPosition, int repeatOrder, int levelOrder);
        void onClickTransaction(ChecklistConfiguration configuration, int adapterPosition);
        void onClickNC(ChecklistConfiguration configuration, int adapterPosition, int repeatOrder, int levelOrder);
        void onClickComments(ChecklistConfiguration configuration, int adapterPosition, int repeatOrder, int levelOrder);
        void onClickBOM(ChecklistConfiguration configuration, int adapterPosition, int repeatOrder, int levelOrder);
        void onRadioButtonClicked(ChecklistConfiguration configurationQuestion, int questionPosition, int repeatOrder, int levelOrder);
        void onChangesAnswer(ChecklistConfiguration questionConfiguration, ChecklistConfiguration freeTextConfiguration,
                             int questionPosition, int repeatOrder, String responseText, double slideValue, int levelOrder,
                             boolean hasResponse, int responseType, boolean isDirectSave, String date);
        void onClickFormulaFreeText(ChecklistConfiguration questionConfiguration, ChecklistConfiguration freeTextConfiguration,
                                    TextView formulaTV, String textEntered, int questionPosition, int repeatOrder, int levelOrder,
                                    int responseType, ExecutionScreenInterface listener);
        void onClickFreeText(ChecklistConfiguration questionConfiguration, ChecklistConfiguration freeTextConfiguration,
                             TextView responseTV, String textEntered, int questionPosition, int repeatOrder, int levelOrder,
                             int responseType, ExecutionScreenInterface listener);
        void onChangeQuestionAgreeDisagree(ChecklistConfiguration configuration, int position, boolean agreeDisagree);
        void onClickFormulaCalculate(ChecklistConfiguration questionConfiguration, ChecklistConfiguration freeTextConfiguration, String formulaExpression, int questionPosition, int repeatOrder, int levelOrder);
        void onClickLocationMap(ChecklistConfiguration questionConfiguration, ChecklistConfiguration freeTextConfiguration, EditText responseET, String textEntered, int questionPosition, int repeatOrder, int levelOrder, int responseType, ImageButton locationIB, ExecutionScreenInterface listener);
        void onClickAddImage(ChecklistConfiguration configuration, int adapterPosition, boolean canEdit, int repeatOrder, int levelOrder, int responseType, boolean isCapture, int technicianId);
        void onClickAddTemplate(ChecklistConfiguration questionConfiguration, ChecklistConfiguration freeTextConfiguration,
                                int questionPosition, int repeatOrder, String signaturePath, double slideValue, int levelOrder,
                                boolean hasImage, int responseType, boolean isDirectSave, String date);
    }

    /**
     * Stored by setRepeatDetails for the repeat-selection setup.
     */
    public interface RepeatScreenInterface {
        void onClickSelect(int position, int repeatLevelOrder);
    }
}
