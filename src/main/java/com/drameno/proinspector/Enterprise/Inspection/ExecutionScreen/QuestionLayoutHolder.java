/*
 * Binds one question card on the execution screen. It gathers the question and its child
 * configurations, picks a border colour from their saved answers, styles the card's rounded
 * background and margins, and passes the gathered list to a new QuestionAdapter in a nested
 * RecyclerView. The constructor stores the mode flags and the database adapter once. Each bind
 * then calls setQuestionDetails, which replaces configurationList and calls getLayoutColor unless
 * a repeat-level click sets the colour directly. getLayoutColor overwrites the repeatOrder and
 * repeatLevelOrder fields for every entry it checks, so those fields only hold values between
 * steps of that method.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class QuestionLayoutHolder extends RecyclerView.ViewHolder {
    public final LinearLayout questionLayout;
    public QuestionAdapter questionAdapter;
    /**
     * Nested list that shows the question followed by its child entries. Its adapter is replaced
     * on every bind.
     */
    private RecyclerView questionRV;
    /**
     * Flat list of all configurations, replaced on each setQuestionDetails call. Children of the
     * bound question are searched for from the bound position onward.
     */
    private List<ChecklistConfiguration> configurationList;
    /**
     * Border colour chosen on the last bind. It is also handed to QuestionAdapter, so the nested
     * rows can use the same colour.
     */
    private int layoutColor;
    private boolean isNewInspectionMode;
    private boolean isApproverMode;
    private boolean isViewMode;
    private LevelAdapter.ExecutionScreenInterface listener;
    private Context context;
    private boolean isSearch;
    private boolean showTransaction;
    private boolean isHideQn;
    private boolean isJumpQn;
    private boolean forSnag;
    private boolean isTaskNotRequired;
    private boolean isBOMRequired;
    private boolean isRepeatView;
    private boolean isVisible;
    private InspectionSQLAdapter inspectionSQLAdapter;
    /**
     * Like repeatOrder, this is scratch state that getLayoutColor rewrites for each entry while it
     * builds answer ids.
     */
    private int repeatLevelOrder;
    private int repeatLevelSelectedPos;
    private long inspectionId;
    private boolean openAttachment;
    private boolean tempLevel = false;
    private boolean isAddClicked = false;
    private int repeatOrder;


    public QuestionLayoutHolder(View itemView, long inspectionid, List<ChecklistConfiguration> configurationNestedList, boolean isNewInspectionMode, boolean isApproverMode, boolean isViewMode, boolean isSearch, boolean ShowTransaction, boolean isHideQn, boolean forSnag, boolean isJumpQn, boolean isTaskNotRequired, boolean isBOMRequired, int repeatLevelSelectedPos, LevelAdapter.ExecutionScreenInterface listener, boolean isVisible, InspectionSQLAdapter inspectionSQLAdapter) {
        super(itemView);
        context = itemView.getContext();
        this.inspectionId = inspectionid;
        this.configurationList = configurationNestedList;
        this.isNewInspectionMode = isNewInspectionMode;
        this.isApproverMode = isApproverMode;
        this.isViewMode = isViewMode;
        this.listener = listener;
        this.isSearch = isSearch;
        this.showTransaction = ShowTransaction;
        this.isHideQn = isHideQn;
        this.forSnag = forSnag;
        this.isJumpQn = isJumpQn;
        this.isTaskNotRequired = isTaskNotRequired;
        this.isBOMRequired = isBOMRequired;
        this.repeatLevelSelectedPos = repeatLevelSelectedPos;
        this.isRepeatView = false;
        this.isVisible = isVisible;
        this.inspectionSQLAdapter = inspectionSQLAdapter;
        questionLayout = itemView.findViewById(R.id.questionLL);
        questionRV = itemView.findViewById(R.id.questionRV);
        questionRV.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // Keeps the nested list's child views from taking focus.
        questionRV.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Matches direct children only: an entry whose parent is itself a child of the question does
     * not match.
     */
    public static boolean isChildOf(ChecklistConfiguration parent, ChecklistConfiguration j) {
        return j.getParentId() == parent.getChecklistConfigId();
    }

    /**
     * Starts with the disabled gray and walks the entries in order. Each entry that has saved
     * details can replace the colour, so the last answered entry wins, unless a "false" answer
     * stops the scan first. For example, answers true, false, true give green, then red, then
     * stop, so the result is red. An empty list, or a list with no answers, stays gray.
     */
    public int getLayoutColor(ChecklistConfiguration questionConfig, List<ChecklistConfiguration> rootAndChilds) {
        Object details;
        int color;
        color = context.getResources().getColor(R.color.grayDiabled);

        for (ChecklistConfiguration x : rootAndChilds) {

            // The repeat flags come from the question being laid out, but the orders come from
            // each entry. A question that is not a repeat question therefore uses order 0 for all
            // of its children.
            if (questionConfig.isRepeatQuestion()) {
                repeatOrder = x.getRepeatOrder();
            } else {
                repeatOrder = 0;
            }

            if (questionConfig.isRepeatLevel()) {
                repeatLevelOrder = x.getRepeatLevelOrder();
            } else {
                repeatLevelOrder = 0;
            }

            String executionAnsId;
            // Builds the answer id as the config fields plus both orders, e.g. repeatOrder 2 and
            // level order 3 give "…_2_3".
            if (repeatLevelOrder > 0 && questionConfig.isRepeatQuestion()) {
                StringBuilder answerId = new StringBuilder();
                CompleteScreenHelper.appendConfigIdFields(answerId, inspectionId, "", x);
                answerId.append("_").append(repeatOrder);
                answerId.append("_").append(repeatLevelOrder);
                executionAnsId = answerId.toString();

            } else if (repeatLevelOrder > 0) {
                StringBuilder answerId = new StringBuilder();
                CompleteScreenHelper.appendConfigIdFields(answerId, inspectionId, "", x);
                answerId.append("_").append(repeatOrder);
                answerId.append("_").append(repeatLevelOrder);
                executionAnsId = answerId.toString();


            } else if (questionConfig.isRepeatQuestion()) {
                StringBuilder answerId = new StringBuilder();
                CompleteScreenHelper.appendConfigIdFields(answerId, inspectionId, "", x);
                answerId.append("_").append(repeatOrder);
                executionAnsId = answerId.toString();
            } else {
                // Entries with neither kind of repeat use the id from appendConfigId, with no
                // order suffix added here.
                executionAnsId = CompleteScreenHelper.appendConfigId(new StringBuilder(), inspectionId, "", x);
            }

            // In repeat view, entries outside a repeat level use the details held on the
            // configuration itself. Every other case reads them from the database by answer id.
            if (isRepeatView && repeatLevelOrder == 0) {
                details = x.getExecutionDetails();
            } else {
                details = inspectionSQLAdapter.getChecklistExecutionDetailsByAnswerID(x.getChecklistConfigId(),
                        executionAnsId);
            }

            if (details != null) {
                // A scale colour takes precedence over the true/false colour. Color.parseColor
                // throws IllegalArgumentException if the code is not a colour string it
                // understands.
                if (x.getScaleValue() > 0 && !x.getScaleColorCode().equals("null") && !x.getScaleColorCode().isEmpty())
                    color = Color.parseColor(x.getScaleColorCode());
                else {
                    // An answered entry with no colour type shows the primary colour. A colour
                    // type other than "true" or "false" leaves the current colour unchanged.
                    if (x.getColorType() == null) {
                        color = context.getResources().getColor(R.color.colorPrimary);
                        continue;
                    }

                    if (x.getColorType().equals("true")) {
                        color = context.getResources().getColor(R.color.green);
                        continue;
                    }

                    if (x.getColorType().equals("false")) {
                        color = context.getResources().getColor(R.color.red);
                        // Stops the scan so that a later answer cannot override the red.
                        break;
                    }
                }
            }

        }

        return color;
    }

    /**
     * Called on each bind. It builds list Q (the question first, then its children), chooses the
     * border colour, styles the card, and installs a fresh QuestionAdapter. When tempLevel is set,
     * Q holds only the question itself.
     */
    public void setQuestionDetails(int position1, ChecklistConfiguration checklistConfiguration, List<ChecklistConfiguration> configurationList, boolean openAttachment, boolean addClicked, boolean isAddQuestion, boolean isRepeatLevelQnClick, boolean showValidations, boolean tempLevel, String repeatLevelName, long repeatInstanceOrder) {
        this.configurationList = configurationList;
        List<ChecklistConfiguration> Q = new ArrayList<>();
        Q.add(checklistConfiguration);
        if (!tempLevel) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Skips the first position1 entries and keeps every later entry whose parent is
                // this question, wherever it appears in the rest of the list.
                Q.addAll(this.configurationList.stream().skip(position1).filter(j -> isChildOf(checklistConfiguration, j)).collect(Collectors.toList()));
            } else {

                // Starts at position1 and stops at the second entry of type "Q". Only children
                // listed before the next question are collected. For example, [Q(id 5), A(parent
                // 5), Q(id 6), B(parent 5)] from position 0 gives A.
                int qCount = 0;
                for (int x = position1; x < configurationList.size(); x++) {
                    if (this.configurationList.get(x).getType().equals("Q")) {
                        qCount++;
                        if (qCount > 1) { // if q already exists then break;
                            break;
                        }
                    }
                    if (this.configurationList.get(x).getParentId() == checklistConfiguration.getChecklistConfigId()) { //checking with parentId.
                        Q.add(this.configurationList.get(x));
                    }

                }

            }
            // Gives the nested list a 15 dp bottom margin and keeps its other margins. Temporary
            // levels skip this.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) questionRV.getLayoutParams();
            int margin = (int) BaseFunction.convertDpToPixels(context, 15);
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, margin);
            questionRV.setLayoutParams(params);
        }
        // mutate() lets the shape be changed without affecting other views that share the same
        // drawable state. The cast requires the layout's background to be a GradientDrawable.
        GradientDrawable bgShape = (GradientDrawable) questionLayout.getBackground().mutate();
        // Refers to the same mutated drawable, which is set back on the layout once styling is
        // done.
        Drawable bg = questionLayout.getBackground();

        // After a repeat-level question click, the colour is red when validations are shown and
        // the jump colour otherwise. The answer lookup is skipped.
        if (isRepeatLevelQnClick) {
            layoutColor = context.getResources().getColor(showValidations ? R.color.red : R.color.jumpColor);
        } else {
            layoutColor = getLayoutColor(checklistConfiguration, Q);
        }

        if (tempLevel) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Temporary levels use a 10 dp radius, 5 dp vertical margins and a 4 px stroke.
                // Radius and margins are reapplied only when the current radius is not already
                // 10 dp.
                if (bgShape.getCornerRadius() != BaseFunction.convertDpToPixels(context, 10)) {
                    bgShape.setCornerRadius(BaseFunction.convertDpToPixels(context, 10));
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) questionLayout.getLayoutParams();
                    int margin = 5;
                    params.setMargins(params.leftMargin, (int) BaseFunction.convertDpToPixels(context, margin), params.rightMargin, (int) BaseFunction.convertDpToPixels(context, margin));
                    questionLayout.setLayoutParams(params);
                }
                bgShape.setStroke(4, layoutColor);
            } else {
                // Below API N, the radius and margins are applied on every bind, with no check of
                // the current radius.
                bgShape.setCornerRadius(BaseFunction.convertDpToPixels(context, 10));
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) questionLayout.getLayoutParams();
                int margin = 5;
                params.setMargins(params.leftMargin, (int) BaseFunction.convertDpToPixels(context, margin), params.rightMargin, (int) BaseFunction.convertDpToPixels(context, margin));
                questionLayout.setLayoutParams(params);
                bgShape.setStroke(4, layoutColor);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Regular cards use a 20 dp radius, 10 dp vertical margins and a 6 px stroke. The
                // shortcut here checks for a 20 dp radius.
                if (bgShape.getCornerRadius() != BaseFunction.convertDpToPixels(context, 20)) {
                    bgShape.setCornerRadius(BaseFunction.convertDpToPixels(context, 20));
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) questionLayout.getLayoutParams();
                    int margin = 10;
                    params.setMargins(params.leftMargin, (int) BaseFunction.convertDpToPixels(context, margin), params.rightMargin, (int) BaseFunction.convertDpToPixels(context, margin));
                    questionLayout.setLayoutParams(params);
                }
                bgShape.setStroke(6, layoutColor);
            } else {
                // Same as the temporary-level path, but with the regular card's radius, margins
                // and stroke.
                bgShape.setCornerRadius(BaseFunction.convertDpToPixels(context, 20));
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) questionLayout.getLayoutParams();
                int margin = 10;
                params.setMargins(params.leftMargin, (int) BaseFunction.convertDpToPixels(context, margin), params.rightMargin, (int) BaseFunction.convertDpToPixels(context, margin));

                questionLayout.setLayoutParams(params);
                bgShape.setStroke(6, layoutColor);
            }
        }
        questionLayout.setBackground(bg);

        // A new adapter is created on every bind, so nothing from the previous binding's rows is
        // kept.
        questionAdapter = new QuestionAdapter();
        questionAdapter.setAdapterDetails(position1, inspectionId, Q, isNewInspectionMode, isApproverMode, isViewMode, tempLevel, showTransaction, isHideQn, forSnag, isJumpQn, isTaskNotRequired, isBOMRequired, repeatLevelSelectedPos, listener, isVisible, inspectionSQLAdapter, openAttachment, addClicked, isAddQuestion, layoutColor, repeatLevelName, repeatInstanceOrder);
        questionRV.setAdapter(questionAdapter);
    }
}
