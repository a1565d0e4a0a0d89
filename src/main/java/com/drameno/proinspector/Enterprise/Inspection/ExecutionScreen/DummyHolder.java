/*
 * Holds a list row whose single view setLevelDetails hides, so the row shows no content.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.R;

public class DummyHolder extends RecyclerView.ViewHolder {
    private Context context;

    /*Components*/
    private View dummyView;

    public DummyHolder(View itemView){
        super(itemView);
        context=itemView.getContext();

        initControls();
    }

    private void initControls(){
        dummyView=itemView.findViewById(R.id.dummyView);
    }

    /**
     * Sets the row's view to GONE, so it takes no space.
     */
    public void setLevelDetails(){
        dummyView.setVisibility(View.GONE);
    }
}
