/*
 * Shows a bottom sheet that lists each given checklist configuration with a spinner of its
 * answers, preselecting the configured default answer, and on Save writes the chosen answers as
 * execution details for one inspection. Callers must call setDefaultAnswerSettings and setCallBack
 * before the sheet is shown, because onActivityCreated builds one row per stored configuration and
 * the Save handler reports back through the callback. onCreateView inflates rootView, and
 * onActivityCreated then looks up its views. Each spinner is tagged with its configuration id plus
 * "_SP", and Save uses that tag to find it again.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet fragment that builds its answer rows at run time from checklistConfigs.
 */
public class DefaultAnswerSelection extends BottomSheetDialogFragment {

    private Context appThemeContext;
    public View rootView;
    public Button saveButton, clearButton;
    public ImageView closeIcon;
    /**
     * Filled only by setDefaultAnswerSettings and read both when the rows are built and when they
     * are saved, so both passes see the same configurations in the same order.
     */
    public final ArrayList<ChecklistConfiguration> checklistConfigs = new ArrayList<>();
    public Context activityContext;
    /**
     * These layout parameter objects are created once and shared by every generated row, so
     * changing one changes all rows.
     */
    private RelativeLayout.LayoutParams spinnerParams;
    private LinearLayout.LayoutParams textViewContainerParams;
    private LinearLayout.LayoutParams attributesContainerParams;
    private LinearLayout genericInputFieldContainerLayoutLL;
    private InspectionSQLAdapter sqlAdapter;
    /**
     * Written into every saved answer as its schedule id and used as the prefix of its local
     * details id.
     */
    private long inspectionId;
    public DefaultAnswerCommunicator callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            setupRatio(d);
        });
        return dialog;
    }

    /**
     * Opens the sheet fully expanded, with no collapsed state, and turns off dragging so a swipe
     * cannot collapse or close it; it only closes through the buttons or the close icon.
     */
    private void setupRatio(BottomSheetDialog bottomSheetDialog) {
        FrameLayout bottomSheet = bottomSheetDialog
                .findViewById(com.drameno.proinspector.R.id.design_bottom_sheet);
        BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setSkipCollapsed(true);
        bottomSheetBehavior.setDraggable(false);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityContext = getContext();

        saveButton = rootView.findViewById(R.id.default_SaveBtn);
        clearButton = rootView.findViewById(R.id.default_ClearBtn);
        closeIcon = rootView.findViewById(R.id.ivClose);
        // Gets the shared database adapter, which supplies answer lists here and saves the chosen
        // answers.
        sqlAdapter = InspectionSQLAdapter.getInstance(activityContext);

        // Views created with this themed context take the app theme's styles even though they are
        // built in code.
        appThemeContext = new android.view.ContextThemeWrapper(activityContext, R.style.AppTheme);
        textViewContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        // Margins given to setMargins are raw pixels, not dp.
        textViewContainerParams.setMargins(16, 14, 0, 8);

        //(left, top, right, bottom)
        spinnerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        spinnerParams.setMargins(16, 8, 16, 32);

        //Main Layout where we will hold the input fields configuration
        attributesContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        attributesContainerParams.setMargins(8, 0, 8, 0);

        genericInputFieldContainerLayoutLL = rootView.findViewById(R.id.genericInputFieldContainerLayoutLL);

        BaseFunction.translateButton(activityContext, saveButton, "SC000_btn_Yes");
        BaseFunction.translateButton(activityContext, clearButton, "SC000_btn_No");
        TextView confirmDefaultAnswerTV = rootView.findViewById(R.id.confirmDefaultAnswerTV);
        BaseFunction.translateTextView(activityContext, confirmDefaultAnswerTV, "menu_ConfirmDefaultAnswer");

        List<Lookup> spinnerOptions = new ArrayList<>();
        List<ExecutionDetails> fyiGroupedExecutions = new ArrayList<>();

        // ScrollView accepts only one direct child, so every row goes into this single vertical
        // container.
        LinearLayout linearLayoutChild = new LinearLayout(activityContext);
        linearLayoutChild.setOrientation(LinearLayout.VERTICAL);
        linearLayoutChild.setTag("DefaultValuesParent");
        linearLayoutChild.setLayoutParams(attributesContainerParams);

        ScrollView sv = new ScrollView(appThemeContext);
        sv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // One row per configuration, in list order; an empty list leaves the scroll view with an
        // empty container.
        for (ChecklistConfiguration checklist : checklistConfigs) {
            List<Lookup> lookupList = new ArrayList<>();

            // Loaded again on each pass of the loop for the row label.
            Typeface medium = ResourcesCompat.getFont(getContext(), R.font.poppins_regular);
            LinearLayout linearLayout = new LinearLayout(activityContext);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setTag(checklist.getChecklistConfigId() + "_LL");
            linearLayout.setBackgroundColor(getResources().getColor(R.color.textPrimary));
            linearLayout.setGravity(Gravity.CENTER);
            TextView textView = new TextView(appThemeContext);
            textView.setTag(checklist.getChecklistConfigId() + "_TV");
            textView.setText(checklist.getDescription());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            textView.setBackgroundColor(getResources().getColor(R.color.textPrimary));
            textView.setTextColor(getResources().getColor(R.color.black3));
            textView.setTypeface(medium);
            textView.setLayoutParams(textViewContainerParams);
            textView.setPadding(0, 4, 0, 0);
            linearLayout.setPadding(0, 0, 0, 0);
            linearLayout.addView(textView);

            //Apply style on dynamic element
            LayoutInflater inflater = LayoutInflater.from(appThemeContext);
            View spinnerView = inflater.inflate(R.layout.view_spinner_new, null);

            TextView spinnerHint = spinnerView.findViewById(R.id.textHintTV);
            spinnerHint.setVisibility(View.GONE);

            Spinner spinner = spinnerView.findViewById(R.id.spinnerSP);
            spinnerView.setLayoutParams(spinnerParams);
            spinner.setPadding(16, 0, 0, 0);

            spinner.setTag(checklist.getChecklistConfigId() + "_SP");

            // Gets this configuration's child entries of type "A"; only the entries that are not
            // free text become spinner items.
            List<ChecklistConfiguration> checklistConfigurationList = sqlAdapter.getChecklistConfiguration(checklist.getChecklistId(), "A", checklist.getChecklistConfigId());
            // Index of the default answer within the spinner items; it stays 0 when there is no
            // default or no match.
            int numList = 0;
            if (checklistConfigurationList.size() > 0) {
                // Counts only the added items, so skipped free-text entries do not shift the
                // index. Example: entries [free text, B, C], with C the default, give items [B, C]
                // and numList 1.
                int counter = 0;
                for (ChecklistConfiguration anyAnswer : checklistConfigurationList) {
                    if (!anyAnswer.isFreeText()) {
                        Lookup list = new Lookup();
                        list.setValue(anyAnswer.getChecklistConfigId());
                        list.setDescription(anyAnswer.getDescription());
                        list.setParentId(anyAnswer.getParentId());

                        // A default id of zero or less means there is no default, and no item is
                        // flagged.
                        if (checklist.getID_DefaultAnswer() > 0) {
                            if (checklist.getID_DefaultAnswer() == anyAnswer.getChecklistConfigId()) {
                                list.setIsDefault(true);
                                numList = counter;
                            }
                        }

                        lookupList.add(list);
                        counter++;
                    }
                }
            }
            ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(activityContext, R.layout.edit_spinner_layout, lookupList);
            spinnerArrayAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
            spinner.setAdapter(spinnerArrayAdapter);
            linearLayout.addView(spinnerView);
            // Index 0 is skipped because a spinner already shows its first item when the adapter
            // is set.
            if (numList > 0) {
                spinner.setSelection(numList);
            }
            linearLayoutChild.addView(linearLayout);
        }

        // The scroll view is new, so this only makes sure the container is its sole child.
        sv.removeAllViews();
        sv.addView(linearLayoutChild);
        genericInputFieldContainerLayoutLL.addView(sv);

        // Save shows a modal loading dialog, then 500 ms later, on the click's thread, writes one
        // answer per spinner, closes both dialogs and reports success.
        saveButton.setOnClickListener(view -> {
            String message = BaseFunction.translateMessages(activityContext, "SC000_msg_Loading");
            // An empty translation falls back to the string resource.
            if (message.isEmpty()) {
                message = getResources().getString(R.string.SC010_lbl_Loading);
            }
            ProgressDialog pd = new ProgressDialog(activityContext);
            pd.setMessage(message);
            // Non-cancelable, so the user cannot close it while the answers are being written.
            pd.setCancelable(false);
            pd.show();
            new Handler().postDelayed(() -> {
                // Walks the same list that built the rows, so every tag searched for here was
                // added earlier.
                for (ChecklistConfiguration checklist : checklistConfigs) {
                    Spinner taskSpinner = genericInputFieldContainerLayoutLL.findViewWithTag(checklist.getChecklistConfigId() + "_SP");


                    // A spinner with no items returns null here, and that configuration is
                    // skipped.
                    Lookup lookup = (Lookup) taskSpinner.getSelectedItem();
                    if (lookup == null) {
                        continue;
                    }

                    //Save the selected value
                    ExecutionDetails answers = new ExecutionDetails();

                    // Joins the two numbers as text, with no separator: inspection 42 and answer 7
                    // give "427".
                    String localDetailsId = inspectionId + "" + lookup.getValue();
                    answers.setLocalDetailsId(localDetailsId);
                    answers.setScheduleId(inspectionId);
                    // Zero execution details id; each record is flagged as changed and not
                    // deleted.
                    answers.setExecutionDetailsId(0);
                    answers.setAnswerId(lookup.getValue());
                    // Converts the parent id to an Integer by way of its string form.
                    answers.setParentId(Integer.valueOf(String.valueOf(lookup.getParentId())));
                    answers.setAnswerDescription(sqlAdapter.getChecklistConfigurationDescription(lookup.getValue()));
                    // The description and scale value are looked up by the answer's id, but the
                    // alternate text by its parent's id.
                    answers.setAlternateText(sqlAdapter.getChecklistConfigurationAlternateText(lookup.getParentId()));
                    answers.setScaleValue(sqlAdapter.getChecklistConfigurationScaleValue(lookup.getValue()));
                    answers.setDeleted(false);
                    answers.setChanged(true);
                    answers.setIsDisagreeResponse(false);
                    answers.setRepeatQuestion(false);
                    answers.setRepeatOrder(0);
                    answers.setRepeatQuestionId(null);
                    sqlAdapter.saveChecklistExecutionDetails(answers);
                }

                BaseFunction.hideSoftKeyboard(getActivity(), view);
                pd.dismiss();
                dismiss();

                // Called with true after every Save, even when every spinner was empty and nothing
                // was written.
                callback.onDefaultAnswerApplied(true);

            }, 500);
        });

        // The close icon and the No button both just close the sheet and write nothing.
        closeIcon.setOnClickListener(view -> {
            BaseFunction.hideSoftKeyboard(getActivity(), view);
            dismiss();
        });

        clearButton.setOnClickListener(v -> {
            BaseFunction.hideSoftKeyboard(getActivity(), v);
            dismiss();
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Keeps the inflated root so that onActivityCreated can find the buttons and the container
        // inside it.
        rootView = inflater.inflate(R.layout.default_answer_selection, container, false);
        final Window window = getDialog().getWindow();
        // Window features must be requested before the dialog's content is set, so this is done
        // here, before the view is returned.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return rootView;
    }

    public void setCallBack(DefaultAnswerCommunicator inCallback) {
        callback = inCallback;
    }

    /**
     * Appends to the existing list, so calling it twice adds duplicate rows; it must run before
     * the fragment's views are built.
     */
    public void setDefaultAnswerSettings(List<ChecklistConfiguration> inChecklistConfigs, long inInspectionId) {
        checklistConfigs.addAll(inChecklistConfigs);
        inspectionId = inInspectionId;
    }

    /**
     * Lets the host learn that the default answers have been written, so it can refresh.
     */
    public interface DefaultAnswerCommunicator {

        public void onDefaultAnswerApplied(boolean defaultApplied);
    }
}
