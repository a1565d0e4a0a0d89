/*
 * Shows a list of lookup entries in a titleless dialog backed by a RecyclerView. Callers pass the
 * list with setLookupList and the listener with setCallBack before the dialog is shown. Both
 * fields are read only once, when the adapter is built in onActivityCreated, so later changes to
 * them do not reach an adapter that already exists. The adapter also receives the dialog itself
 * and the listener, whose onClickProceed takes a String value.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.List;

public class PredefinedTemplateListDialog extends DialogFragment {

    private View view;
    /**
     * Starts as an empty list so the adapter still gets a non-null list when setLookupList is
     * never called.
     */
    private List<Lookup> lookupList = new ArrayList<>();
    private String value;
    private PredefinedTemplateListCommunicator predefinedTemplateListCommunicator;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        RecyclerView predefinedTemplateDialogRV = (RecyclerView) view.findViewById(R.id.predefinedTemplateListDialog_RV);
        TextView predefinedTemplateList_headingTV = (TextView) view.findViewById(R.id.predefinedTemplateList_headingTV);
        Activity context = getActivity();

        BaseFunction.translateTextView(context, predefinedTemplateList_headingTV, "SC037_lbl_SelectYourCharacter");

        // This uses the view inflated in onCreateView, so it relies on onCreateView having run
        // first, which the fragment lifecycle guarantees.
        PredefinedTemplateListAdapter predefinedTemplateListAdapter = new PredefinedTemplateListAdapter(lookupList, context, predefinedTemplateListCommunicator, getDialog());

        predefinedTemplateDialogRV.setLayoutManager(new LinearLayoutManager(context));
        predefinedTemplateDialogRV.setAdapter(predefinedTemplateListAdapter);

    }

    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        view = layoutInflater.inflate(R.layout.predefined_template_list_dialog, parent, false);
        // Window features must be requested before the dialog's content is set, so the title bar
        // is removed here and not later.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        // The full-width, content-high size is set before super.onStart shows the dialog.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onStart();
    }

    public void setCallBack(PredefinedTemplateListCommunicator communicator) {
        this.predefinedTemplateListCommunicator = communicator;
    }

    public interface PredefinedTemplateListCommunicator {
        public void onClickProceed(String value);
    }

    public void setLookupList(List<Lookup> lookupList) {
        this.lookupList = lookupList;
    }


}
