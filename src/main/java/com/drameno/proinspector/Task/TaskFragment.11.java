package com.drameno.proinspector.Task;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CarouselSlide.CarouselSlideDialog;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.LocationUtil.Location;
import com.drameno.proinspector.LocationUtil.LocationService;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.lookup.model.Lookup;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Builds the task form at runtime from attribute definitions: one container per attribute, with a
 * header row and a control chosen by data type.
 */
public class TaskFragment extends Fragment implements View.OnClickListener, CarouselSlideDialog.CauroselListener, LocationService.LocationListener, Location.LocationListener{

    // region Properties
    private Context context;
    private View viewColor;
    public Bundle extras;
    private LinearLayout.LayoutParams attributesContainerParams;
    /**
     * Together with isViewMode, decides whether a saved subtask stays editable. Both must be true.
     */
    private boolean isEditMode;
    private boolean isViewMode;
    private Attributes allocatedToAttributes = new Attributes();
    private Task task = null;
    /**
     * 0 means the task has no local id. onlineTaskId == 0 with a positive localTaskID marks a
     * local draft, which is editable.
     */
    private long localTaskID;
    private long onlineTaskId;
    /**
     * Subtasks skip the root-cause and corrective-action fields and are locked once saved, unless
     * both edit and view mode are on.
     */
    private boolean isSubTask;
    private int selectedTaskTypeId;
    private Context appThemeContext;
    private EntityWebServices entityWebServices;
    private long selectedObjectId;
    /**
     * Holds the allocated user's display name. It must stay in step with allocId, the user id, and
     * 0 means no user.
     */
    private String allocatedUser = "";
    private int allocId = 0;

    /**
     * Expected as "id/name". It is only used for the object field of a task that has no ids yet.
     */
    private String selectedWbsString;
    private boolean isInspectionClosed;
    private StringConstants stringConstants;
    private Attributes statusAttribute;
    private RecyclerView statusRecyclerView;

    /**
     * Gates every horizontal-deployment control: text, HDDate and the lookup-122 spinner.
     */
    private boolean isHdDeployment = false;
    // endregion

    // region Populate Task Layout
    public void populateAttributes(final Map<String, String> taskDataMap, final Attributes taskAttribute, final LinearLayout linearLayout, boolean isSubTaskResident) {
        LinearLayout attributesContainerLL = new LinearLayout(context);

        attributesContainerLL.setOrientation(LinearLayout.VERTICAL);
        // All containers share the same LayoutParams instance, so a change to
        // attributesContainerParams reaches every container.
        attributesContainerLL.setLayoutParams(attributesContainerParams);
        LinearLayout attributesHeaderLL = new LinearLayout(context);
        attributesHeaderLL.setOrientation(LinearLayout.HORIZONTAL);
        // The header gets a prefixed tag so findViewWithTag on the bare control name reaches the
        // control, not the header.
        attributesHeaderLL.setTag("AttributeContainer" + taskAttribute.getControlName());
        attributesHeaderLL.setBackgroundColor(getResources().getColor(R.color.textPrimary));
        attributesHeaderLL.setGravity(Gravity.CENTER);
        attributesContainerLL.addView(attributesHeaderLL);
        attributesContainerLL.setVisibility(View.VISIBLE);

        // sets the text view properties

        if (taskAttribute.getDataType().trim().equals("T")) {
            LayoutInflater attributesInflater = LayoutInflater.from(appThemeContext);
            View attributesView = attributesInflater.inflate(R.layout.task_input_layout_edittext_view, null);
            final TextInputLayout attributeInputLayout = attributesView.findViewById(R.id.textHintTV);
            final TextInputEditText attributeEditText = attributesView.findViewById(R.id.editextET);

            // The layout and its edit text share the id and the tag. Lookups by either find the
            // TextInputLayout first, because a parent is checked before its children.
            attributeInputLayout.setId(taskAttribute.getAttributeId());
            attributeInputLayout.setTag(taskAttribute.getControlName());

            if (taskAttribute.IsMandatory()) {

                attributeInputLayout.setHint(BaseFunction.buildMandatoryString(taskAttribute.getDisplayText()));
            } else {

                attributeInputLayout.setHint(taskAttribute.getDisplayText());
            }


            ColorStateList colorStateList = ContextCompat.getColorStateList(context, R.color.box_stroke_color_state_list);
            if (colorStateList != null) {
                attributeInputLayout.setBoxStrokeColorStateList(colorStateList);
            }

            attributeEditText.setId(taskAttribute.getAttributeId());
            attributeEditText.setTag(taskAttribute.getControlName());
            attributeEditText.setTypeface(Typeface.MONOSPACE);
            attributeEditText.setTextSize(14);

            ColorStateList editTextColorStateList = ContextCompat.getColorStateList(context, R.color.edittext_color_state_list);
            if (editTextColorStateList != null) {
                attributeEditText.setTextColor(editTextColorStateList);
            }

            attributeEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    checkIsEDited(attributeEditText);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // The enabling steps run in sequence and the last setEnabled wins. The subtask check
            // further down is applied last and can lock the field again.
            if (!isSubTask && onlineTaskId != 0) {
                attributeEditText.setEnabled(task.getIsAllowToEdit());
                attributeInputLayout.setEnabled(task.getIsAllowToEdit());
            } else {

                if (onlineTaskId == 0 && localTaskID > 0 && !isSubTaskResident) {
                    attributeEditText.setEnabled(true);
                    attributeInputLayout.setEnabled(true);
                } else if (task != null) {

                    if (task.isChanged()) {
                        attributeEditText.setEnabled(false);
                        attributeInputLayout.setEnabled(false);
                    }
                }
            }

            // Name checks run in this order, so a name containing "CorrectiveAction" or
            // "RootCause" never reaches the "Horizontal" rule.
            if (taskAttribute.getControlName().contains("CorrectiveAction")) {
                if (isSubTask) {
                    // Only visibility changes here. These fields keep the enabled state set above.
                    attributeInputLayout.setVisibility(View.GONE);
                }
            } else if (taskAttribute.getControlName().contains("RootCause")) {
                if (isSubTask) {
                    attributeInputLayout.setVisibility(View.GONE);

                }
            } else if (taskAttribute.getControlName().contains("Horizontal")) {
                // A horizontal-deployment text field is editable only in a horizontal deployment
                // whose task allows it. In every other case it is read-only.
                if (isHdDeployment) {
                    if (task.isAllowToEditHorizontalDeployment()) {
                        attributeEditText.setEnabled(true);
                        attributeInputLayout.setEnabled(true);
                    } else {

                        attributeEditText.setEnabled(false);
                        attributeInputLayout.setEnabled(false);
                    }
                } else {
                    attributeEditText.setEnabled(false);
                    attributeInputLayout.setEnabled(false);
                }
            } else {
                if (onlineTaskId == 0 && localTaskID > 0 && !isSubTaskResident) {
                    attributeEditText.setEnabled(true);
                    attributeInputLayout.setEnabled(true);
                } else if (task != null) {

                    if (task.isChanged()) {
                        attributeEditText.setEnabled(false);
                        attributeInputLayout.setEnabled(false);
                    }
                }
            }

            // A length above 200 allows multiple lines. A length of 0 or less means no length
            // filter and a single line. For example, 250 gives a 250-character multiline field,
            // and 100 gives a 100-character single line.
            if (taskAttribute.getMaxLength() > 0) {
                attributeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(taskAttribute.getMaxLength())});
                if (taskAttribute.getMaxLength() > 200) {
                    attributeEditText.setSingleLine(false);
                } else {
                    attributeEditText.setSingleLine(true);
                }
            } else {
                attributeEditText.setSingleLine(true);
            }

            if (taskAttribute.getColumnType().equals("S")) {
                if (taskDataMap.size() > 0 && taskDataMap.get(taskAttribute.getControlName()) != null) {
                    // Any stored value containing the text "null" anywhere is left out of the
                    // field.
                    if (!taskDataMap.get(taskAttribute.getControlName()).isEmpty() && !taskDataMap.get(taskAttribute.getControlName()).contains("null")) {
                        attributeEditText.setText(taskDataMap.get(taskAttribute.getControlName()));
                    }

                } else {
                    // With no stored value, the title is explicitly blanked.
                    if (taskAttribute.getControlName().contains("TaskTitle")) {
                        attributeEditText.setText("");
                    }

                }

            }
            if (isSubTask && (onlineTaskId > 0 || localTaskID > 0)) {
                // A saved subtask stays editable only when both edit and view mode are on. The
                // empty branch keeps whatever the steps above decided.
                if (isEditMode == true && isViewMode == true) {

                } else {
                    attributeEditText.setEnabled(false);
                    attributeInputLayout.setEnabled(false);
                }
            }
            attributesContainerLL.addView(attributesView);
        }
        else if (InspectionStatusHelper.isDataType(taskAttribute, "N")) {
            LayoutInflater attributesInflater = LayoutInflater.from(appThemeContext);
            View attributesView = attributesInflater.inflate(R.layout.task_input_layout_edittext_view, null);
            final TextInputLayout attributeInputLayout = attributesView.findViewById(R.id.textHintTV);
            final TextInputEditText attributeEditText = attributesView.findViewById(R.id.editextET);

            attributeInputLayout.setId(taskAttribute.getAttributeId());
            attributeInputLayout.setTag(taskAttribute.getControlName());

            if (taskAttribute.IsMandatory()) {

                attributeInputLayout.setHint(BaseFunction.buildMandatoryString(taskAttribute.getDisplayText()));
            } else {

                attributeInputLayout.setHint(taskAttribute.getDisplayText());
            }

            ColorStateList colorStateList = ContextCompat.getColorStateList(context, R.color.box_stroke_color_state_list);
            if (colorStateList != null) {
                attributeInputLayout.setBoxStrokeColorStateList(colorStateList);
            }

            attributeEditText.setId(taskAttribute.getAttributeId());
            attributeEditText.setTag(taskAttribute.getControlName());

            attributeEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    checkIsEDited(attributeEditText);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            if (taskAttribute.getMaxLength() > 0) {
                attributeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(taskAttribute.getMaxLength())});
            }
            attributeEditText.setSingleLine(true);
            attributeEditText.setTextSize(14);
            // Number input only, with no "null" filter on the stored value, unlike the text
            // branch.
            attributeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            attributeEditText.setTypeface(Typeface.MONOSPACE);
            ColorStateList editTextColorStateList = ContextCompat.getColorStateList(context, R.color.edittext_color_state_list);
            if (editTextColorStateList != null) {
                attributeEditText.setTextColor(editTextColorStateList);
            }

            if (!isSubTask && onlineTaskId != 0) {
                attributeEditText.setEnabled(task.getIsAllowToEdit());
                attributeInputLayout.setEnabled(task.getIsAllowToEdit());
            } else {

                if (onlineTaskId == 0 && localTaskID > 0 && !isSubTaskResident) {
                    attributeEditText.setEnabled(true);
                    attributeInputLayout.setEnabled(true);
                } else if (task != null) {

                    if (task.isChanged()) {
                        attributeEditText.setEnabled(false);
                        attributeInputLayout.setEnabled(false);
                    }
                }
            }
            if (taskAttribute.getColumnType().equals("S")) {
                if (taskDataMap.size() > 0 && taskDataMap.get(taskAttribute.getControlName()) != null && !taskDataMap.get(taskAttribute.getControlName()).isEmpty()) {
                    attributeEditText.setText(taskDataMap.get(taskAttribute.getControlName()));
                }
            }
            if (isSubTask && (onlineTaskId > 0 || localTaskID > 0)) {
                if (isEditMode == true && isViewMode == true) {

                } else {
                    attributeEditText.setEnabled(false);
                    attributeInputLayout.setEnabled(false);
                }
            }

            attributesContainerLL.addView(attributesView);
        } else if (InspectionStatusHelper.isDataType(taskAttribute, "D")) {
            // Dates are shown as dd/MM/yyyy, with two-digit day and month.
            final SimpleDateFormat simpleDateFormat12 = new SimpleDateFormat("dd/MM/yyyy");
            LayoutInflater attributesInflater = LayoutInflater.from(appThemeContext);
            View attributesView = attributesInflater.inflate(R.layout.task_input_layout_edittext_view, null);
            final TextInputLayout attributeInputLayout = attributesView.findViewById(R.id.textHintTV);
            final TextInputEditText attributeEditText = attributesView.findViewById(R.id.editextET);


            attributeInputLayout.setId(taskAttribute.getAttributeId());
            attributeInputLayout.setTag(taskAttribute.getControlName());

            if (taskAttribute.IsMandatory()) {

                attributeInputLayout.setHint(BaseFunction.buildMandatoryString(taskAttribute.getDisplayText()));
            } else {

                attributeInputLayout.setHint(taskAttribute.getDisplayText());
            }
            ColorStateList colorStateList = ContextCompat.getColorStateList(context, R.color.box_stroke_color_state_list);
            if (colorStateList != null) {
                attributeInputLayout.setBoxStrokeColorStateList(colorStateList);
            }

            attributeEditText.setId(taskAttribute.getAttributeId());
            attributeEditText.setTag(taskAttribute.getControlName());
            attributeEditText.setSingleLine(true);
            attributeEditText.setTypeface(Typeface.MONOSPACE);
            attributeEditText.setTextSize(14);
            ColorStateList editTextColorStateList = ContextCompat.getColorStateList(context, R.color.edittext_color_state_list);
            if (editTextColorStateList != null) {
                attributeEditText.setTextColor(editTextColorStateList);
            }
            // to prevent the keyboard from showing up when the user taps in the EditText
            attributeEditText.setFocusable(false);

            setDrawableRightIcon(R.drawable.task_calendar, attributeEditText);

            // The due-date permission only applies to saved top-level tasks, and the rules below
            // can still override it.
            if (!isSubTask && onlineTaskId != 0) {
                attributeEditText.setEnabled(task.getIsAllowToChangeDueDate());
                attributeInputLayout.setEnabled(task.getIsAllowToChangeDueDate());
            }
            // An HDDate is editable only in a horizontal deployment whose task allows it, or on a
            // local draft outside a subtask. It is disabled everywhere else.
            if (taskAttribute.getControlName().contains("HDDate")) {
                if (isHdDeployment) {
                    if (task.isAllowToEditHorizontalDeployment()) {
                        attributeEditText.setEnabled(true);
                        attributeInputLayout.setEnabled(true);
                    } else {
                        if (task != null) {

                            if (task.isChanged()) {
                                attributeEditText.setEnabled(false);
                                attributeInputLayout.setEnabled(false);
                            }else {
                                attributeEditText.setEnabled(false);
                                attributeInputLayout.setEnabled(false);
                            }
                        }else {
                            attributeEditText.setEnabled(false);
                            attributeInputLayout.setEnabled(false);
                        }
                    }
                } else {
                    if (onlineTaskId == 0 && localTaskID > 0 && !isSubTaskResident) {
                        attributeEditText.setEnabled(true);
                        attributeInputLayout.setEnabled(true);
                    } else if (task != null) {

                        if (task.isChanged()) {
                            attributeEditText.setEnabled(false);
                            attributeInputLayout.setEnabled(false);
                        }else {
                            attributeEditText.setEnabled(false);
                            attributeInputLayout.setEnabled(false);
                        }
                    }else {
                        attributeEditText.setEnabled(false);
                        attributeInputLayout.setEnabled(false);
                    }
                }

            } else {
                if (onlineTaskId == 0 && localTaskID > 0 && !isSubTaskResident) {
                    attributeEditText.setEnabled(true);
                    attributeInputLayout.setEnabled(true);
                } else if (task != null) {

                    if (task.isChanged()) {
                        attributeEditText.setEnabled(false);
                        attributeInputLayout.setEnabled(false);
                    }
                }
            }

            attributeEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    try {
                        Calendar newCalendar = Calendar.getInstance();
                        // The picker always opens on today's date, not on the date already in the
                        // field.
                        final DatePickerDialog datePickerDialog = new DatePickerDialog(context, android.R.style.Theme_Material_Light_Dialog, new DatePickerDialog.OnDateSetListener() {

                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                Calendar newDate = Calendar.getInstance();
                                // The picker's month is 0-based, like Calendar's, so it is passed
                                // through unchanged.
                                newDate.set(year, monthOfYear, dayOfMonth);
                                attributeEditText.setText(simpleDateFormat12.format(newDate.getTime()));
                            }

                        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

                        datePickerDialog.show();
                        // used to reset EditText focus so that the user is able to tap the EditText again
                    } finally {
                        attributeEditText.clearFocus();
                    }
                }

            });

            if (isSubTask && (onlineTaskId > 0 || localTaskID > 0)) {
                if (isEditMode == true && isViewMode == true) {

                } else {
                    attributeEditText.setEnabled(false);
                    attributeInputLayout.setEnabled(false);
                }
            }

            attributesContainerLL.addView(attributesView);

            if (taskAttribute.getColumnType().equals("S")) {
                if (taskDataMap.size() > 0 && taskDataMap.get(taskAttribute.getControlName()) != null) {
                    // A value containing 'T' is treated as a timestamp. Only the yyyy-MM-dd part
                    // before the first 'T' is parsed and reshown as dd/MM/yyyy.
                    if (taskDataMap.get(taskAttribute.getControlName()).contains("T")) {
                        DateFormat dateFormat12 = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date inputDate12 = dateFormat12.parse(taskDataMap.get(taskAttribute.getControlName()).split("T")[0]);
                            String feedNewString12 = simpleDateFormat12.format(inputDate12);
                            attributeEditText.setText(feedNewString12);
                        } catch (ParseException e) {
                            // an unparsable date leaves the field empty
                        }
                    } else {
                        // Any other value is shown as stored, unless it contains the text "null".
                        if (!taskDataMap.get(taskAttribute.getControlName()).contains("null"))
                            attributeEditText.setText(taskDataMap.get(taskAttribute.getControlName()));
                    }
                } else {

                    // With no stored value, every date except HDDate gets a default text from
                    // setDateText. HDDate is matched ignoring case.
                    if (!(taskAttribute.getControlName().toLowerCase().contains(("HDDate").toLowerCase()))) {
                        setDateText(attributeEditText);
                    }

                }
            }
        } else if (InspectionStatusHelper.isDataType(taskAttribute, "L")) {
            getDisplayNameView(taskAttribute, attributesHeaderLL);
            LayoutInflater spinnerInflater = LayoutInflater.from(appThemeContext);
            View spinnerView = spinnerInflater.inflate(R.layout.task_spinner_view, null);
            LinearLayout spinnerLinearLayout = spinnerView.findViewById(R.id.spinnerLL);
            final Spinner spinnerView1 = spinnerView.findViewById(R.id.spinnerSP);
            spinnerView1.setPadding(0, 0, 0, 0);
            spinnerView1.setId(taskAttribute.getAttributeId());
            spinnerView1.setTag(taskAttribute.getControlName());
            spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_enable));
            final RecyclerView simpleRecyclerView = createSimpleListRecyclerView(context, taskAttribute);
            if (onlineTaskId > 0 || localTaskID > 0) {
                if (isSubTask) {
                    if (isEditMode == true && isViewMode == true) {

                    } else {
                        spinnerView1.setEnabled(false);
                    }
                } else {
                    // A changed saved task, a closed inspection or a form outside view mode shows
                    // the spinner as disabled.
                    if (task != null && task.isChanged()) {
                        spinnerView1.setEnabled(false);
                        spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_disable));

                    } else if ((isInspectionClosed == true || isViewMode == false)) {
                        spinnerView1.setEnabled(false);
                        spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_disable));
                    }
                }
            } else if (task != null) {

                if (task.isChanged()) {
                    spinnerView1.setEnabled(false);
                }
            }
            // Sub-type "SL" collapses the spinner to zero size and shows the list view instead.
            // The spinner still holds the selection the list is built from.
            if (taskAttribute.getSubDataType().equals("SL")) {
                spinnerLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                simpleRecyclerView.setVisibility(View.VISIBLE);
            } else {
                spinnerLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                simpleRecyclerView.setVisibility(View.GONE);
            }
            // The lookup-64 spinner gets a colour dot beside it. This spinner and its list are
            // remembered for the task-type handler.
            if ((taskAttribute.getLookupId() == 64)) {

                // 45 by 45 raw pixels, not dp, so the dot's physical size varies with screen
                // density.
                LinearLayout.LayoutParams spinnerContainerColorParams = new LinearLayout.LayoutParams(45, 45);

                spinnerContainerColorParams.setMargins(16, 8, 16, 8);

                spinnerContainerColorParams.gravity = Gravity.CENTER_VERTICAL;

                LinearLayout linearLayoutSpinnerContainer = new LinearLayout(context);

                statusAttribute = taskAttribute;
                statusRecyclerView = simpleRecyclerView;

                linearLayoutSpinnerContainer.setOrientation(LinearLayout.HORIZONTAL);

                linearLayoutSpinnerContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                // viewColor is replaced each time a lookup-64 attribute is built, so only the last
                // dot is tinted by the handlers.
                viewColor = new View(context);

                viewColor.setBackground(getResources().getDrawable(R.drawable.circle_imagebutton_drawable));

                viewColor.setLayoutParams(spinnerContainerColorParams);


                linearLayoutSpinnerContainer.addView(viewColor);

                spinnerView1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        Lookup selectedLookup = (Lookup) adapterView.getSelectedItem();
                        TaskFragment fragment = TaskFragment.this;
                        Drawable drawable = DrawableCompat.wrap(TaskFragment.getViewColor(fragment).getBackground());
                        // mutate() gives this dot its own drawable state, so tinting it does not
                        // recolour other views that share the same background resource.
                        drawable = drawable.mutate();
                        // The default status is captured once, from the first selection the
                        // spinner reports, and then cleared. Later selections never overwrite it.
                        if (TaskFragment.isDefaultStatus(fragment)) {
                            TaskFragment.setDefaultStatus(fragment, selectedLookup.getSubDescription());
                            TaskFragment.clearDefaultStatus(fragment);
                        }
                        // attribute1 is used as a hex colour without the leading '#', so it must
                        // be 6 or 8 hex digits. The literal text "null" means no colour and gives
                        // grey. Any other non-hex text makes Color.parseColor throw.
                        if (!selectedLookup.getAttribute1().equals("null")) {
                            DrawableCompat.setTint(drawable, Color.parseColor("#" + selectedLookup.getAttribute1()));
                        } else {
                            DrawableCompat.setTint(drawable, Color.parseColor("#9b9b9b"));
                        }
                        // Workflow-driven enabling only happens while the inspection is open, in
                        // view mode, and with a workflow present. Otherwise only the list below
                        // the spinner is refreshed.
                        if (!TaskFragment.getIsInspectionClosed(fragment) && TaskFragment.getIsViewMode(fragment) && TaskFragment.getTaskWorkFlow(fragment) != null) {
                            List<TaskWorkFlowStatusAttributes> taskWorkFlowStatusAttributes = new ArrayList<>();
                            // An unsaved task takes the workflow's details id, and a saved task
                            // takes its own. A saved task with no loaded task object leaves the
                            // list empty, so every control is disabled below.
                            if (TaskFragment.getOnlineTaskId(fragment) == 0) {
                                taskWorkFlowStatusAttributes = TaskFragment.getCommonSQLAdapter(fragment).getTaskWorkFlowStatusAttributes(TaskFragment.getTaskWorkFlow(fragment).getTaskWorkFlowId(), TaskFragment.getTaskWorkFlow(fragment).getTaskWorkFlowDetailsId(), selectedLookup.getValue());

                            } else {
                                if (TaskFragment.getTask2(fragment) != null) {
                                    taskWorkFlowStatusAttributes = TaskFragment.getCommonSQLAdapter(fragment).getTaskWorkFlowStatusAttributes(TaskFragment.getTaskWorkFlow(fragment).getTaskWorkFlowId(), TaskFragment.getTask2(fragment).getTaskWorkFlowDetailsId(), selectedLookup.getValue());
                                }
                            }

                            // A non-empty list enables or disables exactly the listed attributes.
                            // An empty list disables every control except the status spinner.
                            if (taskWorkFlowStatusAttributes.size() > 0) {

                                for (TaskWorkFlowStatusAttributes taskWorkFlowStatusAttributes1 : taskWorkFlowStatusAttributes) {
                                    // Attribute ids are cast to int for findViewById, so only ids
                                    // within int range match a view.
                                    View viewDynamic = TaskFragment.getTaskLayoutContainerLL(fragment).findViewById((int) taskWorkFlowStatusAttributes1.getAttributeId());
                                    if (viewDynamic != null) {

                                        // Tags are compared as lowercase substrings, so any tag
                                        // that merely contains "ID_PI_TaskType" or "ID_TM_Status"
                                        // is also skipped here.
                                        if (viewDynamic.getTag().toString().toLowerCase().contains("ID_PI_TaskType".toLowerCase()) ||
                                                viewDynamic.getTag().toString().toLowerCase().contains("ID_TM_Status".toLowerCase())) {

                                        } else {

                                            if (viewDynamic.getTag().toString().toLowerCase().contains("ID_User_Internal_Owner".toLowerCase())) {
                                                // the owner is only changed for saved tasks whose initiator is not the workflow initiator
                                                if (TaskFragment.getTaskWorkFlow(fragment).getIsInspectionInitiator() || TaskFragment.getOnlineTaskId(fragment) == 0) {

                                                    continue;
                                                }
                                            }
                                            // A spinner gets its border drawable swapped to match,
                                            // because its enabled state alone does not change its
                                            // look here.
                                            viewDynamic.setEnabled(taskWorkFlowStatusAttributes1.isEnable());
                                            if (taskWorkFlowStatusAttributes1.isEnable()) {
                                                if (viewDynamic instanceof Spinner) {
                                                    viewDynamic.setBackground(fragment.getResources().getDrawable(R.drawable.task_spinner_background_border_enable));
                                                } else {
                                                    viewDynamic.setEnabled(true);
                                                }
                                            } else {
                                                if (viewDynamic instanceof Spinner) {
                                                    viewDynamic.setBackground(fragment.getResources().getDrawable(R.drawable.task_spinner_background_border_disable));
                                                } else {
                                                    viewDynamic.setEnabled(false);
                                                }
                                            }
                                            TaskFragment.updateControls(fragment, viewDynamic, taskDataMap);
                                        }
                                    }
                                }
                                // The pending-update flag is cleared after the first pass of
                                // status-driven values, so later selections do not repeat it.
                                if (TaskFragment.isUpdateStatusAttributesValues(fragment)) {
                                    TaskFragment.setUpdateStatusAttributesValues(fragment, false);
                                }
                            } else {
                                for (Attributes attributes_web_Service : TaskFragment.getTaskAttributesList2(fragment)) {

                                    for (Attributes attributes : attributes_web_Service.getAttributesList()) {

                                        View viewDynamic = TaskFragment.getTaskLayoutContainerLL(fragment).findViewById((int) attributes.getAttributeId());

                                        if (viewDynamic != null) {

                                            // Only the status spinner stays editable when the
                                            // workflow lists no attributes for the chosen status.
                                            if (viewDynamic.getTag().toString().toLowerCase().contains("ID_TM_Status".toLowerCase())) {
                                                continue;
                                            }

                                            viewDynamic.setEnabled(false);
                                            if (viewDynamic instanceof Spinner) {
                                                viewDynamic.setBackground(fragment.getResources().getDrawable(R.drawable.task_spinner_background_border_disable));
                                            } else {
                                                viewDynamic.setEnabled(false);
                                            }
                                            // The task type keeps its value. Every other disabled
                                            // control is refreshed from the stored values.
                                            if (viewDynamic.getTag().toString().toLowerCase().contains("ID_PI_TaskType".toLowerCase())) {
                                            } else {
                                                TaskFragment.updateControls(fragment, viewDynamic, taskDataMap);
                                            }
                                        }

                                    }
                                }
                            }

                        }

                        // Runs on every selection, even when none of the workflow steps above
                        // applied, so the list view below the spinner always follows the spinner.
                        TaskFragment.notifyListChanged(fragment, spinnerView1, taskAttribute, simpleRecyclerView);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                linearLayoutSpinnerContainer.addView(spinnerView);
                linearLayoutSpinnerContainer.addView(simpleRecyclerView);


                attributesContainerLL.addView(linearLayoutSpinnerContainer);
            } else if (taskAttribute.getLookupId() == 97) {

                spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_disable));
                // Java binds && tighter than ||, so this reads (top-level saved task) OR (a task
                // type was preselected). Either case locks the type spinner; otherwise a changed
                // task locks it. Its background always uses the disabled look, whatever the
                // enabled state.
                if (!isSubTask && onlineTaskId != 0 || selectedTaskTypeId != 0) {
                    spinnerView1.setEnabled(false);

                } else if (task != null) {

                    if (task.isChanged()) {
                        spinnerView1.setEnabled(false);
                    }
                }

                spinnerView1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        Lookup selectedLookup = (Lookup) adapterView.getSelectedItem();
                        TaskFragment fragment = TaskFragment.this;

                        // Choosing the task type resets the edited flag, so the type choice by
                        // itself does not count as a user edit.
                        TaskFragment.setEdited(fragment, false);
                        // The spinner's third ancestor is hidden. These casts tie this handler to
                        // the nesting inside task_spinner_view: a RelativeLayout inside a
                        // LinearLayout inside the container. Changing that layout breaks the
                        // casts.
                        RelativeLayout relativeLayout = (RelativeLayout) adapterView.getParent();
                        LinearLayout linearLayout1 = (LinearLayout) relativeLayout.getParent();
                        LinearLayout linearLayoutMainContianer = (LinearLayout) linearLayout1.getParent();
                        linearLayoutMainContianer.setVisibility(View.GONE);
                        ((TaskManagerActivity) fragment.getActivity()).setTitle(selectedLookup.getDescription());
                        // The status, due-date and allocation setup below runs only for a
                        // top-level task that has no online id yet.
                        if (!TaskFragment.getIsSubTask(fragment) && TaskFragment.getOnlineTaskId(fragment) == 0) {
                            // Both the TextInputLayout and its edit text carry the allocated-to
                            // attribute id. findViewById matches a parent before its children, so
                            // this returns the TextInputLayout and the cast holds. This needs
                            // allocatedToAttributes to have been set by an IO/EO/IE attribute
                            // before the type is selected.
                            TextInputLayout textInputLayout = (TextInputLayout) (TaskFragment.getTaskLayoutContainerLL(fragment).findViewById(TaskFragment.getAllocatedToAttributes(fragment).getAttributeId()));
                            EditText taskEditText = textInputLayout.getEditText();
                            // statusAttribute starts null and is only set when the lookup-64
                            // attribute is built. The status spinner must exist in the form before
                            // a type selection reaches this line.
                            Spinner spinnerView = (Spinner) TaskFragment.getTaskLayoutContainerLL(fragment).findViewById(TaskFragment.getStatusAttribute(fragment).getAttributeId());
                            Boolean isWFInitiator = false;
                            if (TaskFragment.getOnlineTaskId(fragment) > 0) {
                                Attributes attributesSpinnerStatus = TaskFragment.getStatusAttribute(fragment);
                                View viewSpinnerColor = TaskFragment.getViewColor(fragment);
                                String statusType = TaskFragment.getTask2(fragment).getStatusType();
                                TaskFragment.applySpinnerSetup(viewSpinnerColor, spinnerView, TaskFragment.getStatusRecyclerView(fragment), attributesSpinnerStatus, fragment, statusType, taskDataMap);

                                isWFInitiator = TaskFragment.getTask2(fragment).getIsInspectionInitiator();
                                TaskFragment.getCommunicator(fragment).onRefreshAdapter(TaskFragment.getTask2(fragment).isAllowToViewSubTask());
                            } else if (TaskFragment.getTaskWorkFlow(fragment) != null) {

                                // A new task with a workflow takes its due-date interval from the
                                // workflow.
                                TaskFragment.setDueDateInterval(fragment, TaskFragment.getTaskWorkFlow(fragment).getDueDateInterval());
                                Attributes attributesSpinnerStatus = TaskFragment.getStatusAttribute(fragment);
                                View viewSpinnerColor = TaskFragment.getViewColor(fragment);
                                String statusType = TaskFragment.getTaskWorkFlow(fragment).getTaskStatus();
                                TaskFragment.applySpinnerSetup(viewSpinnerColor, spinnerView, TaskFragment.getStatusRecyclerView(fragment), attributesSpinnerStatus, fragment, statusType, taskDataMap);
                                isWFInitiator = TaskFragment.getTaskWorkFlow(fragment).getIsInspectionInitiator();
                                TaskFragment.getCommunicator(fragment).onRefreshAdapter(TaskFragment.getTaskWorkFlow(fragment).isAllowToViewSubTask());
                            } else {
                                Attributes attributesSpinnerStatus = TaskFragment.getStatusAttribute(fragment);
                                View viewSpinnerColor = TaskFragment.getViewColor(fragment);
                                TaskFragment.applySpinnerSetup(viewSpinnerColor, spinnerView, TaskFragment.getStatusRecyclerView(fragment), attributesSpinnerStatus, fragment, "", taskDataMap);
                            }
                            // The screen name picks the allocation rule. For a workflow initiator,
                            // the allocated field is locked to the current user, taken from the
                            // "EmployeeName" preference and ACTIVE_USER_ID. For anyone else, the
                            // field is unlocked and refilled from the stored values.
                            if (TaskFragment.getAttachmentScreenName(fragment).equals("SITEWALK")) {
                                if (isWFInitiator == true) {
                                    textInputLayout.setEnabled(false);
                                    textInputLayout.setClickable(false);
                                    taskEditText.setText(TaskFragment.getAppPreferences(fragment).getString("EmployeeName", ""));
                                    TaskFragment.setAllocId(fragment, MainActivity.ACTIVE_USER_ID);
                                } else {
                                    textInputLayout.setEnabled(true);
                                    textInputLayout.setClickable(true);
                                    if (taskDataMap.size() > 0) {
                                        // When the map is non-empty it must hold a numeric user id
                                        // under the allocated-to control name and a display name
                                        // under "AssignedTo".
                                        TaskFragment.setAllocId(fragment, Integer.parseInt(taskDataMap.get(TaskFragment.getAllocatedToAttributes(fragment).getControlName())));
                                        TaskFragment.setAllocatedUser(fragment, taskDataMap.get("AssignedTo"));
                                    } else {
                                        taskEditText.setText("");
                                        TaskFragment.setAllocId(fragment, 0);
                                    }
                                }
                            } else if (TaskFragment.getAttachmentScreenName(fragment).equals("NC")) {
                                if (isWFInitiator == true) {
                                    textInputLayout.setEnabled(false);
                                    textInputLayout.setClickable(false);
                                    taskEditText.setText(TaskFragment.getAppPreferences(fragment).getString("EmployeeName", ""));
                                    TaskFragment.setAllocId(fragment, MainActivity.ACTIVE_USER_ID);
                                } else {
                                    textInputLayout.setEnabled(true);
                                    textInputLayout.setClickable(true);
                                    if (taskDataMap.size() > 0) {
                                        TaskFragment.setAllocId(fragment, Integer.parseInt(taskDataMap.get(TaskFragment.getAllocatedToAttributes(fragment).getControlName())));
                                        TaskFragment.setAllocatedUser(fragment, taskDataMap.get("AssignedTo"));
                                    } else {
                                        taskEditText.setText("");
                                        TaskFragment.setAllocId(fragment, 0);
                                    }
                                }
                            } else {
                                // Unlike the two named screens, an initiator here keeps a user
                                // already chosen in allocId/allocatedUser and only falls back to
                                // the current user when allocId is 0.
                                if (isWFInitiator == true) {
                                    textInputLayout.setEnabled(false);
                                    textInputLayout.setClickable(false);
                                    if (TaskFragment.getAllocId(fragment) == 0) {
                                        taskEditText.setText(TaskFragment.getAppPreferences(fragment).getString("EmployeeName", ""));
                                        TaskFragment.setAllocId(fragment, MainActivity.ACTIVE_USER_ID);
                                    } else {
                                        taskEditText.setText(TaskFragment.getAllocatedUser(fragment));
                                        TaskFragment.setAllocId(fragment, TaskFragment.getAllocId(fragment));
                                    }
                                } else {
                                    textInputLayout.setEnabled(true);
                                    textInputLayout.setClickable(true);
                                    if (taskDataMap.size() > 0) {
                                        TaskFragment.setAllocId(fragment, Integer.parseInt(taskDataMap.get(TaskFragment.getAllocatedToAttributes(fragment).getControlName())));
                                        TaskFragment.setAllocatedUser(fragment, taskDataMap.get("AssignedTo"));
                                    } else {
                                        taskEditText.setText("");
                                        TaskFragment.setAllocId(fragment, 0);
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                attributesContainerLL.addView(spinnerView);
                attributesContainerLL.addView(simpleRecyclerView);

            } else if (taskAttribute.getLookupId() == 132) {
                if (isSubTask && (onlineTaskId > 0 || localTaskID > 0)) {
                    if (isEditMode == true && isViewMode == true) {

                    } else {
                        spinnerView1.setEnabled(false);
                    }
                } else if (onlineTaskId == 0 && localTaskID > 0 && !isSubTaskResident) {
                    spinnerView1.setEnabled(true);
                    spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_enable));
                } else if (task != null) {

                    if (task.isChanged() && !task.getIsEnable()) {
                        spinnerView1.setEnabled(false);
                    }
                }
                spinnerView1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        final Lookup parentLookup = (Lookup) adapterView.getSelectedItem();
                        // A disabled spinner does not cascade. A selection made while filling a
                        // locked form leaves the paired 133 spinner untouched.
                        if (spinnerView1.isEnabled()) {
                            TaskFragment fragment = TaskFragment.this;

                            // A 132 selection re-filters every lookup-133 spinner in the form. The
                            // child becomes mandatory and enabled even when its items are not
                            // reloaded.
                            for (Attributes attributes_web_Service : TaskFragment.getTaskAttributesList2(fragment)) {

                                for (Attributes attributes : attributes_web_Service.getAttributesList()) {
                                    if (attributes.getLookupId() == 133) {

                                        View viewChildDynamic = linearLayout.findViewWithTag(attributes.getControlName());
                                        Spinner spinnerChild = null;
                                        RecyclerView recyclerViewChild = null;
                                        // findViewWithTag returns the first view carrying the
                                        // control name. When that is not a Spinner, spinnerChild
                                        // stays null and nothing is reloaded.
                                        if (viewChildDynamic instanceof Spinner) {
                                            viewChildDynamic = linearLayout.findViewWithTag(attributes.getControlName());
                                            spinnerChild = (Spinner) viewChildDynamic;

                                        } else if (viewChildDynamic instanceof RecyclerView) {

                                            viewChildDynamic = linearLayout.findViewWithTag(attributes.getControlName());
                                            recyclerViewChild = (RecyclerView) viewChildDynamic;
                                        }

                                        if (spinnerChild != null) {
                                            attributes.setMandatory(true);
                                            spinnerChild.setEnabled(true);
                                            spinnerChild.setBackground(fragment.getResources().getDrawable(R.drawable.task_spinner_background_border_enable));
                                            final RecyclerView finalRecyclerViewChild = recyclerViewChild;
                                            Lookup lookupSelectedChild = (Lookup) spinnerChild.getSelectedItem();
                                            // The child's items are reloaded when its current item
                                            // belongs to another parent, when both sides are the 0
                                            // entry, or when a correction was flagged. Otherwise
                                            // the child keeps its list and selection.
                                            if (lookupSelectedChild != null && ((lookupSelectedChild.getParentId() != parentLookup.getValue())
                                                    || ((lookupSelectedChild.getValue() == 0 && parentLookup.getValue() == 0))
                                                    || (TaskFragment.isCorrectionSelected(fragment) == true))) {
                                                List<Lookup> itemsToSelected = new ArrayList<>();
                                                // A parent value of 0 loads the child items for the
                                                // current product instead of by parent id.
                                                if (parentLookup.getValue() == 0) {
                                                    itemsToSelected = TaskFragment.getSqlAdapter(fragment).getLookupValuesByLookUpIDAndValue((attributes.getLookupId()), Integer.valueOf(String.valueOf(TaskFragment.getProductId(fragment))));
                                                } else {
                                                    itemsToSelected = TaskFragment.getSqlAdapter(fragment).getLookupValuesByLookUpIDAndParentId((attributes.getLookupId()), parentLookup.getValue());
                                                }

                                                // After a correction action with the 0 parent
                                                // selected, the parent lookup is passed as the item
                                                // to select. Otherwise the child's previous
                                                // selection is passed.
                                                if (parentLookup.getValue() == 0 && TaskFragment.isCorrectionActionSelected(fragment)) {
                                                    View viewColorChild = TaskFragment.getViewColor(fragment);
                                                    TaskFragment.applySpinnerData(fragment, spinnerChild, attributes, taskDataMap, viewColorChild, itemsToSelected, parentLookup, finalRecyclerViewChild);
                                                } else {
                                                    View viewColorChild = TaskFragment.getViewColor(fragment);
                                                    TaskFragment.applySpinnerData(fragment, spinnerChild, attributes, taskDataMap, viewColorChild, itemsToSelected, lookupSelectedChild, finalRecyclerViewChild);
                                                }
                                                // The correction flag is cleared only after a
                                                // reload, so it survives selections that did not
                                                // need one.
                                                TaskFragment.resetCorrectionSelected(fragment);
                                            }
                                        }
                                    } else if (attributes.getControlName().toLowerCase().contains("ReasonForStopWorkNotice".toLowerCase())) {
                                        TextView textView = (TextView) linearLayout.findViewWithTag(attributes.getControlName());
                                        if (textView != null) {

                                            // "Others" is matched ignoring case. Any other choice
                                            // clears the reason text and makes it optional again.
                                            if (parentLookup.getDescription().equalsIgnoreCase("Others")) {
                                                attributes.setMandatory(true);
                                                textView.setEnabled(true);
                                                textView.setBackground(fragment.getResources().getDrawable(R.drawable.edittext_bottom_bg));
                                            } else {
                                                attributes.setMandatory(false);
                                                textView.setEnabled(false);
                                                textView.setText("");
                                                textView.setBackground(fragment.getResources().getDrawable(R.drawable.edittext_bottom_bg_disable));
                                            }
                                        }

                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                attributesContainerLL.addView(spinnerView);
                attributesContainerLL.addView(simpleRecyclerView);
            } else if (taskAttribute.getLookupId() == 133) {
                if (isSubTask && (onlineTaskId > 0 || localTaskID > 0)) {
                    if (isEditMode == true && isViewMode == true) {

                    } else {
                        spinnerView1.setEnabled(false);
                    }
                } else if (onlineTaskId == 0 && localTaskID > 0 && !isSubTaskResident) {
                    spinnerView1.setEnabled(true);
                    spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_enable));
                } else if (task != null) {

                    if (task.isChanged() && !task.getIsEnable()) {
                        spinnerView1.setEnabled(false);
                    }
                }
                spinnerView1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        Lookup parentLookup = (Lookup) adapterView.getSelectedItem();
                        if (spinnerView1.isEnabled()) {
                            TaskFragment fragment = TaskFragment.this;
                            // isExist is declared outside the loops. Once one 132 spinner matches,
                            // later 132 spinners in the same pass skip their reload too.
                            boolean isExist = false;

                            for (Attributes attributes_web_Service : TaskFragment.getTaskAttributesList2(fragment)) {

                                for (Attributes attributes : attributes_web_Service.getAttributesList()) {
                                    if (attributes.getLookupId() == 132) {

                                        View viewChildDynamic = linearLayout.findViewWithTag(attributes.getControlName());
                                        Spinner spinnerChild = null;
                                        RecyclerView recyclerViewChild = null;
                                        if (viewChildDynamic instanceof Spinner) {
                                            viewChildDynamic = linearLayout.findViewWithTag(attributes.getControlName());
                                            spinnerChild = (Spinner) viewChildDynamic;
                                        } else if (viewChildDynamic instanceof RecyclerView) {

                                            viewChildDynamic = linearLayout.findViewWithTag(attributes.getControlName());
                                            recyclerViewChild = (RecyclerView) viewChildDynamic;
                                        }

                                        if (spinnerChild != null) {
                                            attributes.setMandatory(true);
                                            spinnerChild.setEnabled(true);
                                            spinnerChild.setBackground(fragment.getResources().getDrawable(R.drawable.task_spinner_background_border_enable));
                                            final RecyclerView finalRecyclerViewChild = recyclerViewChild;
                                            Lookup lookupSelectedChild = (Lookup) spinnerChild.getSelectedItem();
                                            if (lookupSelectedChild != null) {

                                                // The check asks whether this 133 selection is among
                                                // the children of the current 132 selection. The 0
                                                // entry on the 132 side is never checked, so it
                                                // always reaches the reload below.
                                                if (lookupSelectedChild.getValue() > 0) {
                                                    List<Lookup> lookupItems = TaskFragment.getSqlAdapter(fragment).getLookupValuesByLookUpIDAndParentId(parentLookup.getLookupId(), lookupSelectedChild.getValue());

                                                    for (Lookup lookup1 : lookupItems) {
                                                        if (lookup1.getValue() == parentLookup.getValue()) {
                                                            isExist = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                                if (!isExist) {
                                                    // When both sides are the 0 entry after a correction
                                                    // action, the 132 list is reloaded by parent 0 and
                                                    // the correction-action flag is cleared. An empty
                                                    // result leaves the old list.
                                                    if ((lookupSelectedChild.getValue() == 0 && parentLookup.getValue() == 0) && TaskFragment.isCorrectionActionSelected(fragment)) {
                                                        List<Lookup> lookupList2 = TaskFragment.getSqlAdapter(fragment).getLookupValuesByLookUpIDAndParentId((attributes.getLookupId()), lookupSelectedChild.getValue());

                                                        if (lookupList2.size() > 0) {
                                                            View viewColorChild = TaskFragment.getViewColor(fragment);
                                                            TaskFragment.applySpinnerData(fragment, spinnerChild, attributes, taskDataMap, viewColorChild, lookupList2, parentLookup, finalRecyclerViewChild);
                                                        }
                                                        TaskFragment.setCorrectionActionSelected(fragment, false);
                                                    } else {
                                                        // Otherwise the 132 list is rebuilt from the parent
                                                        // details of this selection's parent id. An empty
                                                        // result leaves the spinner as it was.
                                                        List<Lookup> lookupList2 = TaskFragment.getSqlAdapter(fragment).getLookupValuesParentDetailsByLookUpID((attributes.getLookupId()), parentLookup.getParentId());
                                                        if (lookupList2.size() > 0) {
                                                            View viewColorChild = TaskFragment.getViewColor(fragment);
                                                            TaskFragment.applySpinnerData(fragment, spinnerChild, attributes, taskDataMap, viewColorChild, lookupList2, parentLookup, finalRecyclerViewChild);
                                                        }
                                                    }

                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                attributesContainerLL.addView(spinnerView);
                attributesContainerLL.addView(simpleRecyclerView);
            } else if ((taskAttribute.getLookupId() == 121)) {
                if (isSubTask && (onlineTaskId > 0 || localTaskID > 0)) {
                    if (isEditMode == true && isViewMode == true) {

                    } else {
                        spinnerView1.setEnabled(false);
                    }
                } else if (onlineTaskId == 0 && localTaskID > 0 && !isSubTaskResident) {
                    spinnerView1.setEnabled(true);
                    spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_enable));
                } else if (task != null) {

                    if (task.isChanged()) {
                        spinnerView1.setEnabled(false);
                    }
                }

                spinnerView1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        TaskFragment.notifyListChanged(TaskFragment.this, spinnerView1, taskAttribute, simpleRecyclerView);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                attributesContainerLL.addView(spinnerView);
                attributesContainerLL.addView(simpleRecyclerView);

            } else {
                if (isSubTask && (onlineTaskId > 0 || localTaskID > 0)) {
                    if (isEditMode == true && isViewMode == true) {

                    } else {
                        spinnerView1.setEnabled(false);
                    }

                } else if (!isSubTask && onlineTaskId != 0) {
                    spinnerView1.setEnabled(task.getIsAllowToEdit());
                    if (task.getIsAllowToEdit()) {
                        spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_enable));
                    } else {
                        spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_disable));
                    }
                } else if (onlineTaskId == 0 && localTaskID > 0 && !isSubTaskResident) {
                    spinnerView1.setEnabled(true);
                    spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_enable));
                } else if (task != null) {

                    if (task.isChanged()) {
                        spinnerView1.setEnabled(false);
                    }
                }

                spinnerView1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        TaskFragment.notifyListChanged(TaskFragment.this, spinnerView1, taskAttribute, simpleRecyclerView);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                attributesContainerLL.addView(spinnerView);
                attributesContainerLL.addView(simpleRecyclerView);
            }

            // This runs after the lookup branches and overrides them. A lookup-122 spinner is
            // editable only in a horizontal deployment whose task allows it, and is disabled on
            // every other path.
            if (taskAttribute.getLookupId() == 122) {
                if (isHdDeployment) {

                    if (task.isAllowToEditHorizontalDeployment()) {
                        spinnerView1.setEnabled(true);
                        spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_enable));
                    } else {
                        if (task != null) {

                            if (task.isChanged()) {
                                spinnerView1.setEnabled(false);
                                spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_disable));
                            } else {
                                spinnerView1.setEnabled(false);
                                spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_disable));
                            }
                        } else {
                            spinnerView1.setEnabled(false);
                            spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_disable));
                        }
                    }
                } else {
                    if (task != null) {

                        if (task.isChanged()) {
                            spinnerView1.setEnabled(false);
                            spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_disable));
                        } else {
                            spinnerView1.setEnabled(false);
                            spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_disable));
                        }
                    } else {
                        spinnerView1.setEnabled(false);
                        spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_disable));
                    }
                }
            }
            if (taskAttribute.getInternalTableId() != 0) {
                // The adapter arrives asynchronously from the web service, so the spinner is empty
                // until the callback runs. The error code is not checked, and the returned list is
                // used as it is.
                entityWebServices.GetInternalLookUpByID(taskAttribute.getInternalTableId(), new EntityWebServices.EntityWebServiceCommunicator() {
                    @Override
                    public void onGetAllLookUpItemsReturned(List<Lookup> listLookups, int error) {

                        ArrayAdapter<Lookup> lookupArrayAdapter = new ArrayAdapter<>(TaskFragment.getFragmentContext(TaskFragment.this), R.layout.task_spinner_layout, listLookups);
                        lookupArrayAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                        spinnerView1.setAdapter(lookupArrayAdapter);

                        if (taskAttribute.getColumnType().equals("S")) {
                            // Preselection needs a non-empty map that holds this control name,
                            // with a value that parses as an int after trimming. If several items
                            // share that value, the last one wins.
                            if (taskDataMap.size() > 0) {
                                // When the map is non-empty it must contain this control name,
                                // otherwise the lookup result is null.
                                if (!(taskDataMap.get(taskAttribute.getControlName())).isEmpty()) {
                                    for (int j = 0; j < listLookups.size(); j++) {

                                        if (listLookups.get(j).getValue() == Integer.parseInt((taskDataMap.get(taskAttribute.getControlName())).trim())) {
                                            spinnerView1.setSelection(lookupArrayAdapter.getPosition(listLookups.get(j)));
                                        }
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onSaveContactsResultReturned(long result) {

                    }

                    @Override
                    public void onGetEntityByIdReturned(Map<String, String> result, Map<String, String> attributeValues) {

                    }

                    @Override
                    public void onEntityListReturned(List<Entity> list, int error) {

                    }

                    @Override
                    public void onGetAttributeListReturned(List<Attributes> list) {

                    }

                    @Override
                    public void onSaveAttributesValuesReturned(int error) {

                    }

                    @Override
                    public void onGetContactResultReturned(ObjectContacts objectContacts) {

                    }

                    @Override
                    public void onSaveEntityReturned(boolean saveStatus, List<CustomDictionary> attributesCustomDictionaryList, int entityId, int entityType) {

                    }

                    @Override
                    public void onDynamicAttributesValuesReturned(Map<String, String> dynamicValues) {

                    }

                    @Override
                    public void onSyncTableRetrieved(List<RefreshTables> refreshTables) {

                    }

                });
            } else if (taskAttribute.getLookupId() != 0) {
                // Only a saved top-level task passes its own status type to the status spinner.
                // Every other spinner, and the status spinner of a new task or subtask, passes an
                // empty status type.
                if (taskAttribute.getLookupId() == 64 && !isSubTask && onlineTaskId != 0) {
                    setupSpinner(spinnerView1, taskAttribute, taskDataMap, viewColor, task.getStatusType(), simpleRecyclerView);
                } else {
                    setupSpinner(spinnerView1, taskAttribute, taskDataMap, viewColor, "", simpleRecyclerView);
                }
            }
        } else if (InspectionStatusHelper.isDataType(taskAttribute, "IO") || InspectionStatusHelper.isDataType(taskAttribute, "EO") || InspectionStatusHelper.isDataType(taskAttribute, "IE")) {
            try {
                LayoutInflater attributesInflater = LayoutInflater.from(appThemeContext);
                View attributesView = attributesInflater.inflate(R.layout.task_input_layout_edittext_view, null);
                final TextInputLayout attributeInputLayout = attributesView.findViewById(R.id.textHintTV);
                final TextInputEditText attributeEditText = attributesView.findViewById(R.id.editextET);

                attributeInputLayout.setId(taskAttribute.getAttributeId());
                attributeInputLayout.setTag(taskAttribute.getControlName());

                if (taskAttribute.IsMandatory()) {

                    attributeInputLayout.setHint(BaseFunction.buildMandatoryString(taskAttribute.getDisplayText()));
                } else {

                    attributeInputLayout.setHint(taskAttribute.getDisplayText());
                }
                ColorStateList colorStateList = ContextCompat.getColorStateList(context, R.color.box_stroke_color_state_list);
                if (colorStateList != null) {
                    attributeInputLayout.setBoxStrokeColorStateList(colorStateList);
                }

                // The last IO/EO/IE attribute built becomes the allocated-to attribute that the
                // task-type handler looks up.
                allocatedToAttributes = taskAttribute;
                attributeEditText.setId(taskAttribute.getAttributeId());
                attributeEditText.setTag(taskAttribute.getControlName());
                attributeEditText.setSingleLine(true);
                attributeEditText.setTypeface(Typeface.MONOSPACE);
                attributeEditText.setTextSize(14);
                ColorStateList editTextColorStateList = ContextCompat.getColorStateList(context, R.color.edittext_color_state_list);
                if (editTextColorStateList != null) {
                    attributeEditText.setTextColor(editTextColorStateList);
                }
                // the user is picked from a list, not typed
                attributeEditText.setFocusable(false);

                setDrawableRightIcon(R.drawable.task_user, attributeEditText);

                // On a saved top-level task, a workflow initiator can never change the user.
                // Anyone else follows the task's change-user permission.
                if (!isSubTask && onlineTaskId != 0) {
                    if (task.getIsInspectionInitiator()) {
                        attributeEditText.setEnabled(false);
                        attributeInputLayout.setEnabled(false);
                    } else {
                        attributeEditText.setEnabled(task.getIsAllowToChangeUser());
                        attributeInputLayout.setEnabled(task.getIsAllowToChangeUser());
                    }
                } else if (isSubTask && (onlineTaskId > 0 || localTaskID > 0)) {
                    if (isEditMode == true && isViewMode == true) {

                    } else {
                        attributeEditText.setEnabled(false);
                        attributeInputLayout.setEnabled(false);
                    }
                } else if (onlineTaskId == 0 && localTaskID > 0 && !isSubTaskResident) {
                    attributeEditText.setEnabled(true);
                    attributeInputLayout.setEnabled(true);
                } else if (task != null) {

                    if (task.isChanged()) {
                        attributeEditText.setEnabled(false);
                        attributeInputLayout.setEnabled(false);
                    }
                }

                attributeEditText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TaskFragment.this.onClick(view);
                    }
                });

                attributeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (hasFocus) {
                            attributeEditText.performClick();
                        }
                    }
                });

                // The view is added before its value is filled in, so a failure while filling
                // still leaves the empty control in the form.
                attributesContainerLL.addView(attributesView);

                // A new task with no stored values shows a preselected user only when both allocId
                // and allocatedUser are set, and then locks the field.
                if (onlineTaskId == 0 && taskDataMap.size() <= 0) {
                    if (allocId != 0 && !allocatedUser.isEmpty()) {
                        attributeEditText.setText(allocatedUser);
                        attributeInputLayout.setEnabled(false);
                        attributeEditText.setEnabled(false);
                        attributeEditText.setClickable(false);
                    }
                } else if (taskAttribute.getColumnType().equals("S") && taskDataMap.size() > 0 && taskDataMap.get(taskAttribute.getControlName()) != null && !taskDataMap.get(taskAttribute.getControlName()).isEmpty()) {
                    // The text comes from "AssignedTo", while the control's own value must be the
                    // numeric user id. A non-numeric id throws and is caught below, after the text
                    // has been set.
                    attributeEditText.setText(taskDataMap.get("AssignedTo"));
                    allocId = Integer.parseInt(taskDataMap.get(taskAttribute.getControlName()));
                    allocatedUser = taskDataMap.get("AssignedTo");
                }
            } catch (Exception e) {
                // a control whose values cannot be read is left as built so far
            }
        } else if (InspectionStatusHelper.isDataType(taskAttribute, "CD")) {
            try {
                LayoutInflater attributesInflater = LayoutInflater.from(appThemeContext);
                View attributesView = attributesInflater.inflate(R.layout.task_input_layout_edittext_view, null);
                final TextInputLayout attributeInputLayout = attributesView.findViewById(R.id.textHintTV);
                final TextInputEditText attributeEditText = attributesView.findViewById(R.id.editextET);

                attributeInputLayout.setId(taskAttribute.getAttributeId());
                attributeInputLayout.setTag(taskAttribute.getControlName());

                if (taskAttribute.IsMandatory()) {

                    attributeInputLayout.setHint(BaseFunction.buildMandatoryString(taskAttribute.getDisplayText()));
                } else {

                    attributeInputLayout.setHint(taskAttribute.getDisplayText());
                }
                ColorStateList colorStateList = ContextCompat.getColorStateList(context, R.color.box_stroke_color_state_list);
                if (colorStateList != null) {
                    attributeInputLayout.setBoxStrokeColorStateList(colorStateList);
                }

                attributeEditText.setId(taskAttribute.getAttributeId());
                attributeEditText.setTag(taskAttribute.getControlName());
                attributeEditText.setSingleLine(true);
                attributeEditText.setTypeface(Typeface.MONOSPACE);
                attributeEditText.setTextSize(14);
                ColorStateList editTextColorStateList = ContextCompat.getColorStateList(context, R.color.edittext_color_state_list);
                if (editTextColorStateList != null) {
                    attributeEditText.setTextColor(editTextColorStateList);
                }
                // the object is picked from a list, not typed
                attributeEditText.setFocusable(false);

                setDrawableRightIcon(R.drawable.adornment_end, attributeEditText);

                attributeEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        checkIsEDited(attributeEditText);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                if (!isSubTask && onlineTaskId != 0) {
                    attributeEditText.setEnabled(task.getIsAllowToEdit());
                    attributeInputLayout.setEnabled(task.getIsAllowToEdit());
                }

                attributeEditText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TaskFragment.this.onClick(view);
                    }
                });

                if (isSubTask && (onlineTaskId > 0 || localTaskID > 0)) {
                    if (isEditMode == true && isViewMode == true) {

                    } else {
                        attributeEditText.setEnabled(false);
                        attributeInputLayout.setEnabled(false);
                    }
                } else if (onlineTaskId == 0 && localTaskID > 0 && !isSubTaskResident) {
                    attributeEditText.setEnabled(true);
                    attributeInputLayout.setEnabled(true);
                } else if (task != null) {

                    if (task.isChanged()) {
                        attributeEditText.setEnabled(false);
                        attributeInputLayout.setEnabled(false);
                    }
                }

                attributesContainerLL.addView(attributesView);

                // A task already linked to an object shows it and locks the picker. The control's
                // value must be the numeric object id.
                if (taskDataMap.get("TaskObject") != null && !taskDataMap.get("TaskObject").isEmpty() && !taskDataMap.get("TaskObject").equals("null")) {
                    attributeEditText.setText(taskDataMap.get("TaskObject"));
                    attributeInputLayout.setEnabled(false);
                    attributeEditText.setEnabled(false);
                    attributeEditText.setClickable(false);
                    selectedObjectId = Integer.parseInt(taskDataMap.get(taskAttribute.getControlName()));
                } else if (taskAttribute.getColumnType().equals("S")) {
                    // Unlike the branch above, this path still fills the field when "TaskObject"
                    // is empty, and does not lock it.
                    if (taskDataMap.size() > 0 && taskDataMap.get(taskAttribute.getControlName()) != null && !taskDataMap.get("TaskObject").equals("null")) {
                        attributeEditText.setText(taskDataMap.get("TaskObject"));
                        selectedObjectId = Integer.parseInt(taskDataMap.get(taskAttribute.getControlName()));
                    } else {
                        selectedObjectId = 0;
                        attributeEditText.setText("");
                        // Only a brand-new task (no local and no online id) takes the preselected
                        // WBS.
                        if (onlineTaskId == 0 && localTaskID == 0) {
                            if (selectedWbsString != null && !selectedWbsString.isEmpty()) {
                                // the selected WBS is kept as "id/name"
                                String[] wbsParts = selectedWbsString.split("/");
                                // For "12/Level 2" the text becomes "Level 2" and the id 12. For
                                // "12/A/B" only "A" is shown. A string with no '/' throws and is
                                // caught, leaving the field empty.
                                attributeEditText.setText(wbsParts[1]);
                                selectedObjectId = Long.parseLong(wbsParts[0]);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // a control whose values cannot be read is left as built so far
            }
        }

        // The container is always appended, even when the branch above threw and was caught.
        linearLayout.addView(attributesContainerLL);

    }

}
