/*
 * Shows a titled, scrollable list of strings in a dialog that fills the screen width and half its
 * height, and closes on the close button or a touch outside. The caller passes the list and title
 * through setDetails before showing it. onActivityCreated binds them to the heading and to a
 * RecyclerView with a vertical linear layout. onSaveInstanceState stores both so a recreated
 * dialog can read them back.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.List;

public class CriticalListDialog extends DialogFragment implements View.OnClickListener {
    /*------Class  members  Obj------*/
    private Context context;
    /*------Class  members  View------*/
    private ImageButton closeIB;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private List<String> arrayList;
    private String titleLabel;

    /**
     * The framework recreates fragments through a no-argument constructor, so the list and title
     * arrive through setDetails and the saved Bundle rather than as constructor arguments.
     */
    public CriticalListDialog() {
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        TextView headingTV = getView().findViewById(R.id.headingTV);
        closeIB = getView().findViewById(R.id.closeIB);
        recyclerView = getView().findViewById(R.id.descriptionRV);
        layoutManager = new LinearLayoutManager(context);
        // Restores from the Bundle only when setDetails has not filled the list on this instance,
        // as after the system rebuilds the dialog. If the list was null when saved, its key is
        // absent and the list stays null.
        if (savedInstanceState != null && arrayList == null) {
            arrayList = savedInstanceState.getStringArrayList("arrayList");
            titleLabel = savedInstanceState.getString("titleLabel");
        }
        headingTV.setText(titleLabel);

        adapter = new CriticalListAdapter(arrayList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        closeIB.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == closeIB.getId()) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature must run before the window's content is set, so it comes before the
        // inflation. With the title bar removed, the layout's own heading is the only title.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        return inflater.inflate(R.layout.critical_list_dialog, container, false);
    }

    @Override
    public void onStart() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Full width, half the screen height
        int height = metrics.heightPixels / 2;
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        super.onStart();
    }

    public void setDetails(List<String> arrayList, String titleLabel) {
        this.arrayList = arrayList;
        this.titleLabel = titleLabel;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (arrayList != null) {
            // putStringArrayList takes an ArrayList, so any List implementation passed to
            // setDetails is copied into one.
            outState.putStringArrayList("arrayList", new ArrayList<>(arrayList));
        }
        outState.putString("titleLabel", titleLabel);
    }

    public interface TaskTypeSelectionCommunicator {
        void onTaskTypeSelected(int taskType);
    }
}
