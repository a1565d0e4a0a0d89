/*
 * Bottom sheet that lets the user pick an enterprise and then one of that enterprise's verticals,
 * and reports both through SelectEnterpriseCommunicator on save. onCreateView inflates and stores
 * the root view, and onActivityCreated later finds the widgets in it, reads the enterprise list
 * from the arguments and wires two spinners. Selecting an enterprise rebuilds the vertical
 * spinner's adapter from that enterprise's vertical list and clears the earlier vertical. Tapping
 * either closed spinner opens a CustomAutoCompleteView search over the same list, and the search
 * result is mapped back to a spinner position by id. Callers set the arguments before showing the
 * sheet and call setCallBack if they want the result.
 */
package com.drameno.proinspector.User;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.Enterprise.Inspection.UserListAdapter;
import com.drameno.proinspector.Enterprise.Vertical;
import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseSelectDialog extends BottomSheetDialogFragment {

    /**
     * Set in onCreateView and read in onActivityCreated, which relies on the inflate having
     * happened first.
     */
    private View view;
    private SelectEnterpriseCommunicator communicator;
    private ArrayAdapter<Vertical> verticalArrayAdapter;
    private ArrayAdapter<Enterprise> enterpriseArrayAdapter;
    /**
     * Stays null until the enterprise spinner reports a selection.
     */
    private Enterprise selectedEnterprise;
    /**
     * Reset to null whenever the enterprise changes, because a vertical belongs to one enterprise.
     */
    private Vertical selectedVertical;
    private Spinner verticalSpinner;
    /**
     * Holds at most the current enterprise's id, and is handed to the search view as its selected
     * ids.
     */
    private List<Integer> selectedEnterpriseIds = new ArrayList<>();
    /**
     * Same role for the vertical search, holding at most the current vertical's id.
     */
    private List<Integer> selectedVerticalIds = new ArrayList<>();
    private Context context;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        TextView headingTV = view.findViewById(R.id.enterpriseDialog_headingTV);
        CardView saveBtnCV = view.findViewById(R.id.enterpriseDialog_saveBtnCV);
        TextView saveTV = view.findViewById(R.id.enterpriseDialog_saveTV);
        Spinner enterpriseSpinner = view.findViewById(R.id.enterpriseDialog_enterpriseSpinner);
        verticalSpinner = view.findViewById(R.id.enterpriseDialog_verticalSpinner);

        context = getContext();

        // The arguments must carry the enterprise list as a parcelable ArrayList under this key.
        List<Enterprise> enterpriseList = getArguments().getParcelableArrayList("EnterpriseList");

        BaseFunction.translateTextView(context, headingTV, "lbl_Enterprise");
        BaseFunction.translateTextView(context, saveTV, "btn_SaveEnterprise");
        BaseFunction.translateTextView(context, (TextView) view.findViewById(R.id.enterpriseDialog_enterpriseTV), "lbl_Enterprise");
        BaseFunction.translateTextView(context, (TextView) view.findViewById(R.id.enterpriseDialog_verticalTV), "lbl_SelectVertical");

        // getView builds the view shown in the closed spinner, and the click listener attached to
        // it makes a tap open the searchable list.
        enterpriseArrayAdapter = new ArrayAdapter<Enterprise>(context, R.layout.edit_spinner_layout, enterpriseList) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View view, @NonNull final ViewGroup parent) {

                View v = super.getView(position, view, parent);

                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Searches the full enterpriseList, marking selectedEnterpriseIds; the
                        // remaining arguments are passed as they stand.
                        new CustomAutoCompleteView<>(context, "", "", enterpriseList, true, false, false, selectedEnterpriseIds, false, 0, 0, false, new CustomAutoCompleteView.AutoCompleteInterface() {
                            @Override
                            public void onClick(Object o) {
                                Enterprise e = (Enterprise) o;
                                // The picked item is located by enterprise id and falls back to 0
                                // if none matches. With ids [7, 12, 30], picking 12 gives position
                                // 1. setSelection then triggers onItemSelected below only if the
                                // position actually changes.
                                int ePosition = 0;
                                for (int i = 0; i < enterpriseList.size(); i++) {
                                    if (enterpriseList.get(i).getEnterpriseId() == e.getEnterpriseId()) {
                                        ePosition = i;
                                        break;
                                    }
                                }
                                enterpriseArrayAdapter.notifyDataSetChanged();
                                enterpriseSpinner.setSelection(ePosition);
                            }

                            @Override
                            public void onSetChecked(Object t, boolean isChecked) {

                            }

                            @Override
                            public void onSetName(UserListAdapter.UserListHolder holder, Object t) {
                                Enterprise e = (Enterprise) t;
                                // Rows in the search list show each enterprise's toString text.
                                holder.userTV.setText(e.toString());
                            }

                            @Override
                            public void lazyDownload(int count, int a, Object t, UserListAdapter userListAdapter, String t1, boolean status, boolean b) {

                            }

                            @Override
                            public void onDismiss(boolean status) {

                            }
                        });
                    }
                });

                return v;
            }
        };


        enterpriseArrayAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
        enterpriseSpinner.setAdapter(enterpriseArrayAdapter);
        enterpriseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // A spinner reports its first item once laid out with a non-empty adapter, so the
                // first enterprise and its verticals are set up without any user action.
                Enterprise e = (Enterprise) adapterView.getItemAtPosition(i);
                selectedEnterprise = e;
                // The id list is cleared and refilled so it holds only the current pick.
                selectedEnterpriseIds.clear();
                selectedEnterpriseIds.add(selectedEnterprise.getEnterpriseId());
                selectedVertical = null;
                selectedVerticalIds.clear();

                // A new adapter is built for each enterprise selection. Giving it to the spinner
                // makes it select the first vertical again, which refills selectedVertical through
                // the listener below; with an empty vertical list, selectedVertical stays null.
                verticalArrayAdapter = new ArrayAdapter<Vertical>(context, R.layout.edit_spinner_layout, selectedEnterprise.getVerticalList()) {
                    @NonNull
                    @Override
                    public View getView(int position, @Nullable View view, @NonNull final ViewGroup parent) {
                        View v = super.getView(position, view, parent);

                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Searches only the currently selected enterprise's verticals,
                                // marking selectedVerticalIds.
                                new CustomAutoCompleteView<>(context, "", "", selectedEnterprise.getVerticalList(), true, false, false, selectedVerticalIds, false, 0, 0, false, new CustomAutoCompleteView.AutoCompleteInterface() {
                                    @Override
                                    public void onClick(Object o) {
                                        Vertical v = (Vertical) o;
                                        // Maps the pick back by vertical id in the same way,
                                        // defaulting to position 0.
                                        int vPosition = 0;
                                        for (int i = 0; i < selectedEnterprise.getVerticalList().size(); i++) {
                                            if (selectedEnterprise.getVerticalList().get(i).getId() == v.getId()) {
                                                vPosition = i;
                                                break;
                                            }
                                        }
                                        verticalArrayAdapter.notifyDataSetChanged();
                                        verticalSpinner.setSelection(vPosition);
                                    }

                                    @Override
                                    public void onSetChecked(Object t, boolean isChecked) {

                                    }

                                    @Override
                                    public void onSetName(UserListAdapter.UserListHolder holder, Object t) {
                                        Vertical v = (Vertical) t;
                                        holder.userTV.setText(v.toString());
                                    }

                                    @Override
                                    public void lazyDownload(int count, int a, Object t, UserListAdapter userListAdapter, String t1, boolean status, boolean b) {

                                    }

                                    @Override
                                    public void onDismiss(boolean status) {

                                    }
                                });
                            }
                        });

                        return v;
                    }
                };

                verticalArrayAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                verticalSpinner.setAdapter(verticalArrayAdapter);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        verticalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Records the pick and keeps selectedVerticalIds in step with it for the next
                // search.
                Vertical v = (Vertical) adapterView.getItemAtPosition(i);
                selectedVertical = v;
                selectedVerticalIds.clear();
                selectedVerticalIds.add(selectedVertical.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        saveBtnCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either value can still be null here, for example when the enterprise has no
                // verticals. Without a callback, saving only dismisses the sheet.
                if (communicator != null) {
                    communicator.onEnterpriseSelected(selectedEnterprise, selectedVertical);
                }
                dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.enterprise_select_dialog, container, false);
        // Requested here, before the fragment places the view into the dialog, because a window
        // feature has to be requested before content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the sheet do not close it.
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    /**
     * Must be called before the user taps save for the choice to be delivered.
     */
    public void setCallBack(SelectEnterpriseCommunicator communicator) {
        this.communicator = communicator;
    }

    /**
     * Receives the chosen enterprise and vertical, either of which may be null.
     */
    public interface SelectEnterpriseCommunicator {
        void onEnterpriseSelected(Enterprise enterprise, Vertical vertical);
    }
}
