/*
 * Binds one repeat row in a RecyclerView: setDetails stores a ChecklistConfiguration and shows its
 * position as a 1-based execution count, and a tap on the select label reports that
 * configuration's values back through the listener.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.R;

public class RepeatViewHolder extends RecyclerView.ViewHolder {

    private TextView headTV;
    private ChecklistConfiguration configuration;

    public RepeatViewHolder(View itemView, LevelAdapter.RepeatScreenInterface listener) {
        super(itemView);

        TextView selectTV = itemView.findViewById(R.id.selectTV);
        headTV = itemView.findViewById(R.id.headTV);

        selectTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The description is parsed as an int, so it must hold only digits; a
                    // non-numeric description throws NumberFormatException, and the getter returns
                    // null if no setDetails call has happened yet.
                    listener.onClickSelect(Integer.parseInt(getConfiguration().getDescription()),
                            getConfiguration().getPos());
                }
            }
        });
    }

    public void setDetails(ChecklistConfiguration configuration) {
        this.configuration = configuration;
        // getPos is zero-based, so position 0 shows as "Execution Count : 1".
        headTV.setText("Execution Count : " + (getConfiguration().getPos() + 1));
    }

    private ChecklistConfiguration getConfiguration() {
        return configuration;
    }

}
