/*
 * Shows one checklist level row: its description, a count of its questions (plus answered
 * questions outside search), and up/down arrows whose visibility follows the level's isHided flag.
 * setLevelDetails must bind an entry before a click is handled, because the click listener reads
 * the last bound entry and reports it through onClickLevelLayout. A top-level row at adapter
 * position 0 opens itself while binding when the adapter passes isVisible false.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;

public class LevelHolder extends RecyclerView.ViewHolder {

    private Context context;
    private ChecklistConfiguration level;
    private LinearLayout levelLL;
    private TextView levelTV,responseCountTV;
    private LevelAdapter.ExecutionScreenInterface listener;
    private long inspectionId;
    private InspectionSQLAdapter sqlAdapter;
    private boolean isSearch;
    private FrameLayout responseFrame;
    private ImageView levelUpIV,levelDownIV;
    private boolean isJumpQn;

    /**
     * isSearch and isJumpQn are fixed when the holder is created and stay the same across rebinds;
     * the SQL adapter comes from InspectionSQLAdapter.getInstance.
     */
    public LevelHolder(View view, long inspectionId, LevelAdapter.ExecutionScreenInterface listener, boolean isSearch, boolean isJumpQn) {
        super(view);
        context = view.getContext();
        this.inspectionId = inspectionId;
        this.isSearch = isSearch;
        this.isJumpQn=isJumpQn;
        this.listener = listener;
        levelLL = view.findViewById(R.id.levelLL);
        levelTV = view.findViewById(R.id.levelTV);
        levelUpIV = view.findViewById(R.id.levelUpIV);
        levelDownIV = view.findViewById(R.id.levelDownIV);
        responseCountTV = view.findViewById(R.id.responseCountTV);
        responseFrame = view.findViewById(R.id.responseFrame);
        sqlAdapter = InspectionSQLAdapter.getInstance(context);
        levelLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing in jump mode or without a listener. Otherwise they act only on
                // top-level rows (parent id 0), or on any row during search.
                if (!isJumpQn && listener != null) {
                    if (level.getParentId() == 0l || isSearch) {
                        // The isHided value becomes the moveQuestionPageTop argument. The arrows
                        // follow the same mapping as setLevelDetails: a hidden level shows the
                        // down arrow, a shown one the up arrow, and search hides both.
                        if (level.isHided()) {
                            listener.onClickLevelLayout(level, getAdapterPosition(), true, false);
                            if(isSearch){
                                levelUpIV.setVisibility(View.GONE);
                                levelDownIV.setVisibility(View.GONE);
                            }
                            else {
                                levelUpIV.setVisibility(View.GONE);
                                levelDownIV.setVisibility(View.VISIBLE);
                            }
                        } else {
                            listener.onClickLevelLayout(level, getAdapterPosition(), false, false);
                            if(isSearch){
                                levelUpIV.setVisibility(View.GONE);
                                levelDownIV.setVisibility(View.GONE);
                            }
                            else {
                                levelUpIV.setVisibility(View.VISIBLE);
                                levelDownIV.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
    }

    public void setLevelDetails(ChecklistConfiguration levelConfiguration, boolean isVisible) {
        level = levelConfiguration;

        // Counts the level's questions. A count of 0 hides the whole response frame.
        int levelQuestionCount = sqlAdapter.getLevelQuestionCount(levelConfiguration.getChecklistConfigId(),levelConfiguration.getChecklistId());
        if (levelQuestionCount > 0) {
            responseFrame.setVisibility(View.VISIBLE);
            if(isSearch){
                responseCountTV.setText(String.valueOf(levelQuestionCount));
            }else {
                int levelResponseCount = sqlAdapter.getLevelResponseCount(levelConfiguration.getChecklistConfigId(), inspectionId);
                // For example, 3 answered out of 10 questions shows "3/10"; during search only the
                // total, "10", is shown.
                String responseCount = String.format("%d/%d", levelResponseCount, levelQuestionCount);
                responseCountTV.setText(responseCount);
            }
        } else {
            responseFrame.setVisibility(View.GONE);
        }

        levelTV.setText(levelConfiguration.getDescription());
        // Runs on every bind that meets these conditions, so each rebind of that first top-level
        // row calls onClickLevelLayout again while isVisible stays false.
        if (getAdapterPosition() == 0 && levelConfiguration.getParentId()==0 && !isVisible && !isJumpQn) {
            listener.onClickLevelLayout(levelConfiguration, getAdapterPosition(), true, false);
            if(isSearch){
                levelUpIV.setVisibility(View.GONE);
                levelDownIV.setVisibility(View.GONE);
            }
            else {
                levelUpIV.setVisibility(View.VISIBLE);
                levelDownIV.setVisibility(View.GONE);
            }
            levelLL.setVisibility(View.VISIBLE);
        } else {
            if(isSearch) {
                levelUpIV.setVisibility(View.GONE);
                levelDownIV.setVisibility(View.GONE);
                levelLL.setVisibility(View.VISIBLE);
            }
            else if (levelConfiguration.getParentId() != 0) {
                levelUpIV.setVisibility(View.GONE);
                levelDownIV.setVisibility(View.GONE);

                if(levelConfiguration.isHided()){
                    levelLL.setVisibility(View.VISIBLE);
                }else {
                    levelLL.setVisibility(View.GONE);
                }
            } else {
                if (isJumpQn) {
                    levelUpIV.setVisibility(View.GONE);
                    levelDownIV.setVisibility(View.GONE);
                    levelLL.setVisibility(View.VISIBLE);
                } else {
                    if (levelConfiguration.isHided()) {
                        levelUpIV.setVisibility(View.GONE);
                        levelDownIV.setVisibility(View.VISIBLE);
                    } else {
                        levelUpIV.setVisibility(View.VISIBLE);
                        levelDownIV.setVisibility(View.GONE);
                    }
                    levelLL.setVisibility(View.VISIBLE);
                }
            }
            // Both branches set the same background. Child rows have their arrows hidden again
            // here, whatever the branches above set.
            if(levelConfiguration.getParentId()!=0){
                levelLL.setBackground(itemView.getContext().getDrawable(R.drawable.rounded_button_background));
                levelDownIV.setVisibility(View.GONE);
                levelUpIV.setVisibility(View.GONE);
            }else {
                levelLL.setBackground(itemView.getContext().getDrawable(R.drawable.rounded_button_background));
            }
        }

    }
}
