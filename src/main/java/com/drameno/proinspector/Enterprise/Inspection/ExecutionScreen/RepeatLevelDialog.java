/*
 * Shows a full-width dialog listing the repeat-level instances through RepeatLevelAdapter. The
 * caller creates it with newInstance and must call setDetails before the view is created, because
 * onViewCreated reads levelName, the row count, deleteVisible, context and listener. Row taps are
 * forwarded unchanged to the caller's listener.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

public class RepeatLevelDialog extends DialogFragment {
    public String levelName;
    public RepeatLevelAdapter.RepeatLevelInterface listener;
    /**
     * Holds the count passed to setDetails. It is used as the number of rows in the list.
     */
    public int selectedPosition;
    public boolean deleteVisible = false;
    private Context context;
    public RecyclerView levelRecyclerView;

    public static RepeatLevelDialog newInstance() {
        return new RepeatLevelDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.repeat_level_dialog, container, false);
    }

    @Override
    public void onStart() {
        // Widens the dialog window to the full screen width and lets its height wrap the list.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        levelRecyclerView = view.findViewById(R.id.repeatLevelRV);
        levelRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        TextView title = view.findViewById(R.id.repeatLevelHeadingTV);
        // Uses the context given to setDetails rather than the fragment's own activity.
        BaseFunction.translateTextView(context, title, "SC008_lbl_repeatLevelHeadingTV");

        RepeatLevelAdapter levelAdapter = new RepeatLevelAdapter();
        // selectedPosition is passed as the item count, so the dialog shows that many numbered
        // rows.
        levelAdapter.setDetails(levelName, selectedPosition, deleteVisible, new RepeatLevelAdapter.RepeatLevelInterface() {
            @Override
            public void onClick(boolean isClick, boolean isDelete, int position) {
                // The listener field is read at tap time, so it uses whatever listener was set
                // last.
                listener.onClick(isClick, isDelete, position);
            }
        });
        levelRecyclerView.setAdapter(levelAdapter);
    }

    /**
     * Stores the values that onViewCreated needs. The first argument becomes the row count.
     */
    public void setDetails(int count, String levelName, boolean deleteVisible, Context context, RepeatLevelAdapter.RepeatLevelInterface listener) {
        this.selectedPosition = count;
        this.levelName = levelName;
        this.listener = listener;
        this.deleteVisible = deleteVisible;
        this.context = context;
    }
}
