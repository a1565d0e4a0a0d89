/*
 * Shows, read-only, the saved answers to one checklist question for each of its stored
 * repetitions, inside a bottom sheet that opens fully expanded and cannot be dragged. A caller
 * hands in the question keys, the list of repetitions and a callback through setDetails before the
 * view is built. onViewCreated loads the question once and calls populateView → populateAnswer for
 * each repetition; each call sorts the answers into local type codes, splits them into runs of the
 * same type, and draws choice runs with populateAnswerInGrid and all other runs with
 * populateAnswerInLinear (which uses setSliderResponse for sliders). Saved responses, formula
 * results and images are read through sqlAdapter using a composite key built from inspectionId,
 * the answer id and the two repeat orders. Each repetition gets a Select button whose id is its
 * 1-based position, which onClick maps back to the list before calling the communicator.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Answer;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Question;
import com.drameno.proinspector.Formula.ExecutionFormulaDetails;
import com.drameno.proinspector.Formula.FormulaHeader;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;

import java.util.ArrayList;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Every answer view is built in code and appended to viewLL. setDetails has to run before the view
 * is created, because onViewCreated reads checklistId, questionId and executionDetailsList. None
 * of these values go into a Bundle; onCreate and onViewCreated restore nothing from
 * savedInstanceState.
 */
public class RepeatQuestionDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Container from the inflated layout that receives, for each repetition, a header row followed
     * by that repetition's body.
     */
    private LinearLayout viewLL;
    private int checklistId;
    /**
     * inspectionId is the prefix of every composite key passed to sqlAdapter; questionId is
     * returned unchanged in onClickAnswerLayout.
     */
    private long inspectionId, questionId;
    /**
     * context is the hosting activity. appThemeContext wraps it with AppTheme1, so the text
     * fields, spinners and sliders inflated or built from it use that theme.
     */
    private Context context, appThemeContext;
    private StringConstants stringConstants;
    private InspectionSQLAdapter sqlAdapter;
    /**
     * These shared params are set up in onViewCreated, so they are null until then. textViewParams
     * and sliderParams are reused, as one instance each, by every image caption and slider added.
     */
    private LinearLayout.LayoutParams textInputLayoutParams;
    private LinearLayout.LayoutParams editTextParams;
    private LinearLayout.LayoutParams sliderParams;
    private LinearLayout.LayoutParams textViewParams;
    private LinearLayout.LayoutParams spinnerParams;
    /**
     * Optional receiver for Select taps and image-row taps; each call site checks it for null
     * first.
     */
    private RepeatDialogCommunicator communicator;
    /**
     * Counts the repetition blocks that have already received a bottom divider. It only increases,
     * so exactly the first size-1 blocks built get one.
     */
    private int executionListCount = 0;
    /**
     * One entry per stored repetition. The list order sets the "Answer N" labels and the Select
     * button ids 1..N that onClick uses as indexes. setDetails replaces it with the caller's list
     * object.
     */
    private List<ExecutionDetails> executionDetailsList = new ArrayList<>();

    /**
     * Serves both as a raw freeTextType value and as the local type code for internal-table
     * answers, so it passes through the classification step unchanged.
     */
    public static final String INTERNALTABLE = "IN";
    /**
     * The local type codes are stored on each Answer with setAnswerTypeLocal. Several also begin
     * view tags, in the form "<code> <parentId>".
     */
    private final String RADIO_BUTTON = "RB";
    private final String CHECK_BOX = "CB";
    private final String FREE_TEXT = "FT";
    private final String SPINNER = "ST";
    private final String SLIDER = "Slider";
    private final String SIGNATURE = "Signature";
    private final String IMAGE = "Image";
    private final String SIGNATURE_LAYOUT = "SignatureLayout";
    private final String SIGNATUREIMAGE_LAYOUT = "SignatureImageLayout";
    /**
     * Lowers only the HSV value (brightness) by the given fraction and leaves hue and saturation
     * as they are. Example: value 0.8 with fraction 0.1 gives 0.8 × 0.9 = 0.72.
     * HSVToColor(float[]) returns a fully opaque colour, so any alpha in the input is lost.
     */
    private int darkenColor(int color, float fraction) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = hsv[2] * (1 - fraction);
        return Color.HSVToColor(hsv);
    }

    /**
     * onClickAnswerLayout receives the tapped Select button's 1-based id, that repetition's repeat
     * order and the dialog's questionId. onClickImageResponse receives the Base64 strings of every
     * image in the tapped row, in stored order.
     */
    public interface RepeatDialogCommunicator {
        void onClickAnswerLayout(int id, int repeatOrder, long questionId);
        void onClickImageResponse(List<String> imageList);
    }

    /**
     * The fragment framework needs a public no-argument constructor to recreate the dialog. All
     * real state arrives later through setDetails.
     */
    public RepeatQuestionDialog() {
        // Required empty public constructor
    }

    /**
     * Sets no arguments, so setDetails must be called on the returned instance before it is shown.
     */
    public static RepeatQuestionDialog newInstance() {
        return new RepeatQuestionDialog();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout must contain questionTV and viewLL, which onViewCreated looks up by id.
        return  inflater.inflate(R.layout.repeat_question_dialog, container, false);
    }

    @Override
    public void onStart() {
        // Makes the dialog window span the full screen width while its height follows the content.
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setLayout(width, height);
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView questionTV = (TextView)view.findViewById(R.id.questionTV);
        viewLL = (LinearLayout)view.findViewById(R.id.viewLL);
        // Every later view construction and sqlAdapter lookup uses this activity reference, so the
        // fragment has to be attached when this runs.
        context = getActivity();
        stringConstants = new StringConstants();
        appThemeContext = new ContextThemeWrapper(context, R.style.AppTheme1);
        sqlAdapter = InspectionSQLAdapter.getInstance(context);
        InspectionCommonHelper inspectionCommonHelper = InspectionCommonHelper.getInstance(context);
        LinearLayout.LayoutParams answerLinearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams editTextLinearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textInputLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // setMargins takes raw pixels, so these margins are not scaled by screen density.
        answerLinearLayoutParams.setMargins(0, 0, 0, 8);
        editTextLinearLayoutParams.setMargins(0, 4, 0, 4);
        textInputLayoutParams.setMargins(0, 8, 0, 16);
        editTextParams.setMargins(0, 0, 0, 0);

        textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        spinnerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sliderParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        textViewParams.setMargins(0, 8, 24, 0);
        spinnerParams.setMargins(0, 0, 0, 16);
        sliderParams.setMargins(0, 2, 0, 12);

        // One Question and its answer list are shared by every repetition. Only the keys used for
        // the saved-response lookups differ from block to block.
        Question question = inspectionCommonHelper.getQuestion(checklistId, questionId);
        questionTV.setText(question.getDescription());
        questionTV.setTextColor(getResources().getColor(R.color.colorPrimary));
        // i + 1 is the 1-based count shown as "Answer N" and used as that block's Select button
        // id. Example: three entries give the labels Answer 1, 2 and 3 and button ids 1, 2 and 3.
        for(int i = 0; i<executionDetailsList.size(); i++) {
            populateView(executionDetailsList.get(i).getScheduleId(),executionDetailsList.get(i).getRepeatOrder(), question, question.getAnswerList(), i + 1, executionDetailsList.get(i).getRepeatLevelOrder());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The sheet is expanded from the show listener, so setupRatio runs once the dialog is
        // actually showing and its bottom sheet frame can be found.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                setupRatio(d);
            }
        });
        return dialog;
    }

    private void populateView(long scheduleId, int repeatOrder, Question question, List<Answer> answerList, int count, int repeatLevelOrder) {
        // Passes the question's multiple-answer flag, id and repeat flag on to populateAnswer,
        // together with this repetition's keys.
        populateAnswer(scheduleId, repeatOrder, answerList, question.isMultipleAnswers(), question.getQuestionID(), count, question.isRepeatQuestion(), repeatLevelOrder);
    }

    @SuppressLint({"NewApi", "UseCompatLoadingForDrawables"})
    private void populateAnswer(long scheduleId, int repeatOrder, List<Answer> answerList, boolean isMultipleAnswers, int questionId, int executionCount, boolean repeatQuestion, int repeatLevelOrder) {
        LinearLayout.LayoutParams answerLinearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        answerLinearLayoutParams.setMargins(0, 8, 0, 0);
        LinearLayout.LayoutParams answerdetailsLLLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        answerdetailsLLLayoutParams.setMargins(0, 0, 0, 0);

        LinearLayout.LayoutParams scoreTextviewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 70);
        scoreTextviewLayoutParams.setMargins(0, 4, 0, 8);
        scoreTextviewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        TextView answerQuestionBodyTextView = new TextView(context);
        answerQuestionBodyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.questionHeaderSize));
        answerQuestionBodyTextView.setTypeface(Typeface.DEFAULT_BOLD);
        answerQuestionBodyTextView.setTextColor(getResources().getColor(R.color.questionHeader));
        answerQuestionBodyTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // An empty translation falls back to the bundled string resource, so the header never
        // shows just the number.
        String module = BaseFunction.translateMessages(context,"lbl_Answer");
        if(module.isEmpty()){
            module =  getString(R.string.lbl_Answer);
        }
        answerQuestionBodyTextView.setText(module + " " + executionCount);

        // On screens shorter than 1200 pixels the header text size is changed through
        // BaseFunction.
        if(BaseFunction.screenHeight< 1200){
            BaseFunction.setTextViewSize(answerQuestionBodyTextView);
        }
        LinearLayout.LayoutParams answerQuestionBodytextViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        answerQuestionBodytextViewLayoutParams.setMargins(0, 15, 0, 4);
        answerQuestionBodyTextView.setLayoutParams(answerQuestionBodytextViewLayoutParams);
        LinearLayout otuterLL = new LinearLayout(context);
        otuterLL.setOrientation(LinearLayout.HORIZONTAL);
        otuterLL.setLayoutParams(answerLinearLayoutParams);
        LinearLayout mainLL = new LinearLayout (context);
        mainLL.setOrientation(LinearLayout.VERTICAL);
        mainLL.setLayoutParams(answerdetailsLLLayoutParams);
        Button interiorButton ;
        LayoutInflater buttonInflater = LayoutInflater.from(context);
        // The button is inflated inside its own layout and then detached from that parent. A View
        // that still has a parent cannot be added to another ViewGroup, so additemsLayout.addView
        // would throw otherwise.
        View buttonInteriorView = buttonInflater.inflate(R.layout.view_button_secondary, null);
        interiorButton = (Button)buttonInteriorView.findViewById(R.id.buttonBT);
        ((ViewGroup)interiorButton.getParent()).removeView(interiorButton);
        // The 1-based execution count becomes the button id. onClick reads it back as selectId and
        // looks up entry selectId-1.
        interiorButton.setId(executionCount);
        interiorButton.setText(R.string.btn_Select);
        BaseFunction.translateButton(context,interiorButton,"SC007_btn_Select");
        interiorButton.setAllCaps(false);
        interiorButton.setOnClickListener(this);
        // Assigns each answer a local type. Answers that are not free text become RB or CB
        // depending on isMultipleAnswers. For free text, "L" becomes ST, "IN" stays IN, "NS"
        // becomes Slider, "S" becomes Signature and "I" becomes Image. "D", "T", "N", "DE", "ADD",
        // any other value and a null type all become FT.
        for(Answer answer : answerList){
            if(!answer.isFreeText()){
                if(!isMultipleAnswers){
                    answer.setAnswerTypeLocal(RADIO_BUTTON);
                }
                else {
                    answer.setAnswerTypeLocal(CHECK_BOX);
                }

            }
            else{
                // A free-text answer with no freeTextType is drawn as a plain text field.
                if(answer.getFreeTextType() != null){
                    if(answer.getFreeTextType().equals("D")){
                        answer.setAnswerTypeLocal(FREE_TEXT);
                    }
                    else if(answer.getFreeTextType().equals("L")){
                        answer.setAnswerTypeLocal(SPINNER);
                    }
                    else if(answer.getFreeTextType().equals(INTERNALTABLE)){
                        answer.setAnswerTypeLocal(INTERNALTABLE);
                    }
                    else if(answer.getFreeTextType().equals("T") && answer.isFreeText()){
                        answer.setAnswerTypeLocal(FREE_TEXT);
                    }
                    else if(answer.getFreeTextType().equals("NS") && answer.isFreeText()){
                        answer.setAnswerTypeLocal(SLIDER);
                    }
                    else if(answer.getFreeTextType().equals("N")){
                        answer.setAnswerTypeLocal(FREE_TEXT);
                    }
                    else if(answer.getFreeTextType().equals("S")){
                        answer.setAnswerTypeLocal(SIGNATURE);
                    }
                    else if(answer.getFreeTextType().equals("I")){
                        answer.setAnswerTypeLocal(IMAGE);
                    }
                    else if(answer.getFreeTextType().equals("DE")){
                        answer.setAnswerTypeLocal(FREE_TEXT);
                    }
                    else if(answer.getFreeTextType().equals(INTERNALTABLE)){
                        answer.setAnswerTypeLocal(INTERNALTABLE);
                    }
                    else if(answer.getFreeTextType().equals("ADD")){
                        answer.setAnswerTypeLocal(FREE_TEXT);
                    }
                    else{
                        answer.setAnswerTypeLocal(FREE_TEXT);
                    }
                }
                else{
                    answer.setAnswerTypeLocal(FREE_TEXT);
                }
            }
        }
        // Splits the answers, in order, into runs of consecutive equal local types. Example: RB,
        // RB, FT, RB gives [[RB, RB], [FT], [RB]]. Equal types that are not adjacent form separate
        // runs and are drawn separately. An empty answer list produces no runs, so the block
        // contains only its header and Select row.
        boolean isNewCategoryStart = false;
        List<List<Answer>> answerLists = new ArrayList<>();
        List<Answer> answerListGroup = new ArrayList<>();
        if(answerList.size()>0){
            // The literal "null" marks that no answer has been seen yet. The first answer
            // therefore joins the initial group instead of closing an empty one, which guarantees
            // that every group added is non-empty.
            String previousAnswerType = "null";
            for(int j =0 ; j< answerList.size(); j++){
                Answer answers = answerList.get(j);
                isNewCategoryStart = false;

                if(previousAnswerType.equals(answers.getAnswerTypeLocal()) || previousAnswerType.equals("null")){
                    //got other than new category
                }
                else{
                    //got new Category
                    isNewCategoryStart = true;
                }
                if(isNewCategoryStart){
                    answerLists.add(answerListGroup);
                    answerListGroup = new ArrayList<>();
                    answerListGroup.add(answers);
                    previousAnswerType = answers.getAnswerTypeLocal();
                }
                else{
                    answerListGroup.add(answers);
                    previousAnswerType = answers.getAnswerTypeLocal();
                }
            }
            // Adds the final open run, which the loop never closes.
            answerLists.add(answerListGroup);

        }
        for(int i = 0; i< answerLists.size(); i++ ){
            List<Answer> answers = answerLists.get(i);
            // All members of a run share one local type, so the first element decides how the
            // whole run is drawn.
            if(answers!=null && answers.get(0)!=null
                    && answers.get(0).getAnswerTypeLocal() != null){
                if(answers.get(0).getAnswerTypeLocal().equals(RADIO_BUTTON) || answers.get(0).getAnswerTypeLocal().equals(CHECK_BOX))
                {

                    // Choice runs go to populateAnswerInGrid. Every other run goes to
                    // populateAnswerInLinear along with its type, so that method never receives RB
                    // or CB from here.
                    populateAnswerInGrid(scheduleId, answers,isMultipleAnswers,mainLL, questionId, repeatQuestion,repeatOrder, repeatLevelOrder);

                }else{
                    populateAnswerInLinear(scheduleId, answers,mainLL, answers.get(0).getAnswerTypeLocal(),questionId, repeatQuestion,repeatOrder, repeatLevelOrder);
                }
            }


        }


        // The footer row has two children with weight 1 each, so they share the width equally. The
        // left one is an 80-pixel-high holder for an italic label, and the right one right-aligns
        // the Select button.
        LinearLayout.LayoutParams moduleTextLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setLayoutParams(moduleTextLP);



        LinearLayout.LayoutParams moduleText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moduleText.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        TextView Text = new TextView(context);
        Text.setTextColor(getResources().getColor(R.color.colorAccent));
        String module2 = BaseFunction.translateMessages(context,"lbl_executionCount");

        if(module2.isEmpty()){
            module2 =  getResources().getString(R.string.lbl_executionCount);
        }
        Text.setTypeface(Text.getTypeface(), Typeface.ITALIC);
        Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.AttachmentsSize));
        Text.setLayoutParams(moduleText);
        Text.setGravity(Gravity.LEFT);
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,80,1.0f);
        linearLayout.setPadding(0,0,0,0);
        linearLayout.setGravity(Gravity.LEFT);

        linearLayout.setLayoutParams(parms);
        linearLayout.addView(Text);

        LinearLayout additemsLayout = new LinearLayout(context);
        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        additemsLayout.setLayoutParams(p1);
        additemsLayout.setGravity(Gravity.RIGHT);

        additemsLayout.setPadding(0,0,0,0);

        additemsLayout.addView(interiorButton);



        // Divider 2 pixels high with a 25-pixel top margin, in the questionLevelLine colour,
        // separating one repetition's block from the next.
        View E1 = new View(getActivity());
        LinearLayout.LayoutParams elp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,2);
        elp1.setMargins(0, 25,0,0);
        E1.setLayoutParams(elp1);
        E1.setBackgroundColor(getResources().getColor(R.color.questionLevelLine));


        ll.addView(linearLayout);
        ll.addView(additemsLayout);

        mainLL.addView(ll);

        // The divider is added only while the counter is below size-1. Example: with three
        // entries, the first two calls pass (0 < 2, 1 < 2) and move the counter to 2, and the
        // third call fails, so the last block has no divider. This depends on populateAnswer
        // running once per entry.
        if(executionListCount < executionDetailsList.size()-1){
            mainLL.addView(E1);
            executionListCount++;
        }


        // The header row is added before the body, so each block reads as its label followed by
        // its answers.
        otuterLL.addView(answerQuestionBodyTextView);

        viewLL.addView(otuterLL);
        viewLL.addView(mainLL);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void populateAnswerInGrid(long scheduleId, List<Answer> answerList, boolean isMultipleAnswers, LinearLayout mainLL, int questionId, boolean repeatQuestion, int repeatOrder, int repeatLevelOrder) {
        LinearLayout gridLayoutSpacing = new LinearLayout(context);
        gridLayoutSpacing.setOrientation(LinearLayout.VERTICAL);
        gridLayoutSpacing.setPadding(0, 16, 0, 16);
        // String.valueOf never returns null, so the only filter that matters is parentId > 0.
        if (String.valueOf(answerList.get(0).getParentId()) != null) {
            if (answerList.get(0).getParentId() > 0) {
                ChecklistConfiguration configuration = sqlAdapter.getChecklistConfigurationDetails(answerList.get(0).getParentId());
                if(configuration != null) {
                    // All three must hold: dynamic response on, a formula header id above zero,
                    // and a non-empty formula output type.
                    if (configuration.isDynamicResponse() && configuration.getFormulaHeaderId() > 0 && !configuration.getFormulaOutPutType().equals("")) {
                        List<FormulaHeader> formulaHeaderList = sqlAdapter.getFormulaheaderList(configuration.getFormulaHeaderId(), configuration.getChecklistId());
                        if (formulaHeaderList != null && formulaHeaderList.size() > 0) {
                            for (int j = 0; j < formulaHeaderList.size(); j++) {
                                if (formulaHeaderList.get(j).getExpressionType().equals("D")) {
                                    // A stored formula value is found by the schedule id as a
                                    // string, the formula config id, the configuration id and both
                                    // repeat orders, so each repetition shows its own result.
                                    ExecutionFormulaDetails formulaDetails = sqlAdapter.getExeFormulaByFormula(String.valueOf(scheduleId), formulaHeaderList.get(j).getFormulaConfigId(), configuration.getChecklistConfigId(), repeatOrder, repeatLevelOrder);
                                    LayoutInflater editViewInflater = LayoutInflater.from(appThemeContext);
                                    View editView = editViewInflater.inflate(R.layout.foldable_editext, null);
                                    TextInputLayout currentTextView = (TextInputLayout) editView.findViewById(R.id.textHintTV);
                                    TextInputEditText currentEditText = (TextInputEditText) editView.findViewById(R.id.editextET);
                                    ((ViewGroup) currentTextView.getParent()).removeView(currentTextView);
                                    ((ViewGroup) currentEditText.getParent()).removeView(currentEditText);
                                    // Both views were detached from the inflated layout, and only
                                    // the edit text is added below, so the hint layout is not
                                    // shown here. Disabling it, removing focus and setting
                                    // TYPE_NULL keeps the field read-only and keeps the soft
                                    // keyboard from opening.
                                    currentEditText.setEnabled(false);
                                    currentEditText.setFocusable(false);
                                    currentEditText.setInputType(InputType.TYPE_NULL);
                                    currentEditText.setEnabled(false);
                                    if (formulaDetails != null && formulaDetails.getFormulaValue() != null) {
                                        currentEditText.setText(formulaDetails.getFormulaValue());
                                    }
                                    gridLayoutSpacing.addView(currentEditText);
                                }

                            }
                        }
                    }
                }

            }
        }
        // j is incremented at the end of the body, so the loop visits every answer once, in run
        // order.
        for(int j = 0; j< answerList.size(); ) {

            Answer answer = answerList.get(j) ;

            // The key is inspectionId and answerId joined with no separator, then "_repeatOrder"
            // and "_repeatLevelOrder" where they apply. Example: inspection 12 and answer 345 give
            // "12345". repeatOrder 2 gives "12345_2", and adding level 1 gives "12345_2_1". Level
            // 1 with repeatOrder 0 gives "12345_0_1".
            String currentIDInspection = inspectionId + "" + answer.getAnswerId();
            if (repeatLevelOrder > 0 && repeatOrder > 0) {
                currentIDInspection = inspectionId + "" + answer.getAnswerId() + "_" + repeatOrder + "_" + repeatLevelOrder;
            } else if (repeatLevelOrder > 0) {
                currentIDInspection = inspectionId + "" + answer.getAnswerId() + "_" + repeatOrder + "_" + repeatLevelOrder;
            } else if (repeatOrder > 0) {
                currentIDInspection = inspectionId + "" + answer.getAnswerId() + "_" + repeatOrder;
            }

            // A non-null result means this answer was chosen in this repetition, which controls
            // the colour and formula text below.
            ExecutionDetails executionDetailsModel = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answer.getAnswerId(), currentIDInspection);
            // getFreeTextType() is dereferenced before isFreeText(), so answers reaching this
            // point need a non-null type. Answers with a non-blank free-text type or the free-text
            // flag get no button here.
            if(!answer.getFreeTextType().trim().equals("") || answer.isFreeText()){

            }
            else{
                if(!isMultipleAnswers){
                    Button gridButton;
                    LayoutInflater buttonInflater = LayoutInflater.from(context);
                    View buttonView = buttonInflater.inflate(R.layout.view_button_primary, null);
                    gridButton = (Button) buttonView.findViewById(R.id.buttonBT);
                    ((ViewGroup) gridButton.getParent()).removeView(gridButton);
                    // The id is the answer id and the tag is "RB <parentId>". The button stays
                    // disabled because this dialog only displays answers.
                    gridButton.setId(answer.getAnswerId());
                    gridButton.setTag(RADIO_BUTTON + " " + answer.getParentId());
                    gridButton.setEnabled(false);

                    gridButton.setText(answer.getDescription());



                    // Only selected answers are coloured and can show a formula suffix. Unselected
                    // answers drop to the grey branch further down.
                    if(executionDetailsModel != null){

                        if(String.valueOf(answerList.get(0).getParentId()) != null){
                            if(answerList.get(0).getParentId() >0){

                                ChecklistConfiguration configuration = sqlAdapter.getChecklistConfigurationDetails(answerList.get(0).getParentId());
                                if (configuration != null) {

                                    if (configuration.isDynamicResponse() &&
                                            configuration.getFormulaHeaderId() > 0 &&
                                            !configuration.getFormulaOutPutType().equals("")
                                    ) {

                                        // For dynamic responses the saved formula result is
                                        // appended in parentheses. Example: description "Yes" with
                                        // result 4.5 shows "Yes ( 4.5 )".
                                        gridButton.setText(answer.getDescription() + " ( " + executionDetailsModel.getFormulaResultValue() + " ) ");

                                    } else {
                                        gridButton.setText(answer.getDescription());
                                    }

                                } else {
                                    gridButton.setText(answer.getDescription());
                                }
                            }
                            else {
                                gridButton.setText(answer.getDescription());
                            }
                        }
                        else {
                            gridButton.setText(answer.getDescription());
                        }

                        // colorType null gives a blue tint, "true" green and "false" red, all with
                        // white text. Any other string keeps the tint and text colour from the
                        // inflated button style.
                        if(answer.getColorType() == null){
                            gridButton.setBackgroundTintList(getResources().getColorStateList(R.color.blue));
                            gridButton.setTextColor(getResources().getColor(R.color.white));
                        }
                        else if(answer.getColorType().equals("true")){
                            gridButton.setBackgroundTintList(getResources().getColorStateList(R.color.green));
                            gridButton.setTextColor(getResources().getColor(R.color.white));
                        }else if(answer.getColorType().equals("false")){
                            gridButton.setBackgroundTintList(getResources().getColorStateList(R.color.red));
                            gridButton.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                    else{
                        // Answers not chosen in this repetition get a grey tint with black text.
                        gridButton.setBackgroundTintList(getResources().getColorStateList(R.color.grayDiabled));
                        gridButton.setTextColor(getResources().getColor(R.color.black));
                    }

                    gridLayoutSpacing.addView(gridButton);


                }

                else{
                    Button gridButton;
                    LayoutInflater buttonInflater = LayoutInflater.from(context);
                    View buttonView = buttonInflater.inflate(R.layout.view_button_primary, null);
                    gridButton = (Button) buttonView.findViewById(R.id.buttonBT);
                    ((ViewGroup) gridButton.getParent()).removeView(gridButton);
                    // Multiple-choice buttons are tagged "CB <parentId>". They use the same
                    // selected and unselected colours as single-choice buttons, but never show a
                    // formula suffix.
                    gridButton.setId(answer.getAnswerId());
                    gridButton.setTag(CHECK_BOX + " " + answer.getParentId());
                    gridButton.setText(answer.getDescription());
                    gridButton.setEnabled(false);

                    if(executionDetailsModel != null){
                        if(answer.getColorType() == null){
                            gridButton.setBackgroundTintList(getResources().getColorStateList(R.color.blue));
                            gridButton.setTextColor(getResources().getColor(R.color.white));
                        }
                        else if(answer.getColorType().equals("true")){
                            gridButton.setBackgroundTintList(getResources().getColorStateList(R.color.green));
                            gridButton.setTextColor(getResources().getColor(R.color.white));
                        }else if(answer.getColorType().equals("false")){
                            gridButton.setBackgroundTintList(getResources().getColorStateList(R.color.red));
                            gridButton.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                    else{
                        gridButton.setBackgroundTintList(getResources().getColorStateList(R.color.grayDiabled));
                        gridButton.setTextColor(getResources().getColor(R.color.black));
                    }

                    // The monospace typeface applies only to multiple-choice buttons.
                    gridButton.setTypeface(Typeface.MONOSPACE);
                    gridLayoutSpacing.addView(gridButton);

                }
            }
            j++;
        }
        mainLL.addView(gridLayoutSpacing);
        Log.i("GridLayout", answerList.toString());
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void populateAnswerInLinear(long scheduleId, List<Answer> answerList, LinearLayout tempLL, String answerType, int questionId, boolean repeatQuestion, int repeatOrder, int repeatLevelOrder) {

        // Same dynamic-response formula block as in populateAnswerInGrid. Here the whole inflated
        // editView is added, so its input layout wrapper is shown.
        if (String.valueOf(answerList.get(0).getParentId()) != null) {
            if (answerList.get(0).getParentId() > 0) {
                ChecklistConfiguration configuration = sqlAdapter.getChecklistConfigurationDetails(answerList.get(0).getParentId());
                if(configuration != null) {
                    if (configuration.isDynamicResponse() && configuration.getFormulaHeaderId() > 0 && !configuration.getFormulaOutPutType().equals("")) {
                        List<FormulaHeader> formulaHeaderList = sqlAdapter.getFormulaheaderList(configuration.getFormulaHeaderId(), configuration.getChecklistId());
                        if (formulaHeaderList != null && formulaHeaderList.size() > 0) {
                            for (int j = 0; j < formulaHeaderList.size(); j++) {
                                if (formulaHeaderList.get(j).getExpressionType().equals("D")) {
                                    ExecutionFormulaDetails formulaDetails = sqlAdapter.getExeFormulaByFormula(String.valueOf(scheduleId), formulaHeaderList.get(j).getFormulaConfigId(), configuration.getChecklistConfigId(), repeatOrder, repeatLevelOrder);
                                    LayoutInflater editViewInflater = LayoutInflater.from(appThemeContext);
                                    View editView = editViewInflater.inflate(R.layout.foldable_editext, null);
                                    TextInputLayout currentTextView = (TextInputLayout) editView.findViewById(R.id.textHintTV);
                                    TextInputEditText currentEditText = (TextInputEditText) editView.findViewById(R.id.editextET);
                                    currentEditText.setEnabled(false);
                                    currentEditText.setFocusable(false);
                                    currentEditText.setInputType(InputType.TYPE_NULL);
                                    currentEditText.setEnabled(false);

                                    if (formulaDetails != null && formulaDetails.getFormulaValue() != null) {
                                        currentEditText.setText(formulaDetails.getFormulaValue());
                                    }

                                    tempLL.addView(editView);
                                }

                            }
                        }
                    }
                }

            }
        }
        for (Answer answer : answerList) {
            // Same composite key rule as populateAnswerInGrid, so a given answer and repetition
            // always resolve to the same stored row.
            String currentIDInspection = inspectionId + "" + answer.getAnswerId();
            if (repeatLevelOrder > 0 && repeatOrder > 0) {
                currentIDInspection = inspectionId + "" + answer.getAnswerId() + "_" + repeatOrder + "_" + repeatLevelOrder;
            } else if (repeatLevelOrder > 0) {
                currentIDInspection = inspectionId + "" + answer.getAnswerId() + "_" + repeatOrder + "_" + repeatLevelOrder;
            } else if (repeatOrder > 0) {
                currentIDInspection = inspectionId + "" + answer.getAnswerId() + "_" + repeatOrder;
            }

            // Null when nothing was saved for this answer in this repetition. Every branch below
            // then leaves its view empty or unselected.
            ExecutionDetails executionDetailsModel = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answer.getAnswerId(), currentIDInspection);
            if (answerType.equals(FREE_TEXT)) {

                LayoutInflater editViewInflater = LayoutInflater.from(appThemeContext);
                View editView = editViewInflater.inflate(R.layout.foldable_editext, null);
                TextInputLayout currentTextView = (TextInputLayout) editView.findViewById(R.id.textHintTV);
                // The edit text stays inside the inflated layout, and editView is added whole, so
                // the hint set on currentTextView stays visible.
                TextInputEditText currentEditText = (TextInputEditText) editView.findViewById(R.id.editextET);


                currentEditText.setEnabled(false);
                currentEditText.setFocusable(false);
                currentEditText.setInputType(InputType.TYPE_NULL);

                currentEditText.setId(answer.getAnswerId());
                // The tag is "FT <parentId> <freeTextType>". The id is the answer id, as with the
                // other answer views.
                currentEditText.setTag(FREE_TEXT + " " + answer.getParentId() + " " + answer.getFreeTextType());


                currentTextView.setHint(answer.getDescription());

                currentEditText.setEnabled(false);
                if(executionDetailsModel!=null){
                    // Shows the saved free text. With nothing saved the field shows only the
                    // description hint.
                    currentEditText.setText(executionDetailsModel.getDbFreeText());
                }

                String freeTextType = answer.getFreeTextType();
                if("N".equals(freeTextType)){
                }
                else if("D".equals(freeTextType)){
                }

                tempLL.addView(editView);
            }
            else if (answerType.equals(SPINNER)||answerType.equals(INTERNALTABLE)) {
                View currentView;
                LayoutInflater spinnerViewInflater = LayoutInflater.from(appThemeContext);
                View guideSpinnerView = spinnerViewInflater.inflate(R.layout.view_spinner_new, null);
                TextView spinnerSubHeading = (TextView) guideSpinnerView.findViewById(R.id.textHintTV);
                Spinner spinner = (Spinner) guideSpinnerView.findViewById(R.id.spinnerSP);

                spinnerSubHeading.setText(answer.getDescription());

                spinner.setFocusable(false);
                spinner.setId(answer.getAnswerId());
                if(answerType.equals(INTERNALTABLE)){
                    spinner.setTag(INTERNALTABLE + " "+answer.getParentId());
                }
                else{
                    spinner.setTag(SPINNER + " "+answer.getParentId());
                }

                ArrayList<String> spinnerValues = new ArrayList<>();
                ArrayList<String> checkedSpinnerValues = new ArrayList<>();
                if(answerType.equals(INTERNALTABLE)){
                    if(executionDetailsModel != null && executionDetailsModel.getDbFreeText() != null ){
                        spinnerValues = splitData(executionDetailsModel.getDbFreeText(),true);
                    }
                }
                else{
                    spinnerValues = splitData(answer.getFreeTextList(),false);
                }


                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.edit_spinner_layout, spinnerValues);
                spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);
                // The spinner is disabled and not focusable, so the user can see the selection but
                // not change it.
                spinner.setEnabled(false);
                spinner.setAdapter(spinnerAdapter);
                // Selects the entry equal to the saved text. Example: options "A|B|C" become
                // [Select, A, B, C], and a saved "B" selects position 2. With no match the spinner
                // stays at position 0.
                for(int z=0; z<spinnerValues.size(); z++){
                    if(executionDetailsModel != null &&
                            spinnerValues.get(z).equals(executionDetailsModel.getDbFreeText())
                    ){
                        spinner.setSelection(spinnerAdapter.getPosition(spinnerValues.get(z).toString()));
                    }

                }


                currentView = guideSpinnerView;
                tempLL.addView(currentView);
            }


            else if (answerType.equals(RADIO_BUTTON) || answerType.equals(CHECK_BOX)) {

            }
            else if (answerType.equals(SLIDER)) {
                setSliderResponse(answer,tempLL, questionId, executionDetailsModel);


            }

            else if(answerType.equals(SIGNATURE)){
                // The signature container is tagged "SignatureLayout <parentId>". The image is
                // looked up by inspectionId and the composite key, and shown below the saved
                // answer description.
                LinearLayout signatureContainer = new LinearLayout(context);
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayoutParams.setMargins(0, 0, 0, 8);
                signatureContainer.setLayoutParams(linearLayoutParams);

                signatureContainer.setTag(SIGNATURE_LAYOUT + " " + answer.getParentId());
                signatureContainer.setOrientation(LinearLayout.VERTICAL);

                // The image area is 200 pixels high when empty and grows to 300 pixels once a
                // stored signature is decoded.
                LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200);

                ImageView currentSignatureImage = new ImageView(context);
                currentSignatureImage.setId(answer.getAnswerId());
                currentSignatureImage.setTag(SIGNATUREIMAGE_LAYOUT +" "+answer.getAnswerId());
                currentSignatureImage.setBackground(getResources().getDrawable(R.drawable.custom_edittext_bg));

                ExecutionImages executionImagesModel = sqlAdapter.getExecutionImage(inspectionId,currentIDInspection);

                if(executionImagesModel != null) {
                    if(executionImagesModel.getImageBase64String() != null) {
                        // BitmapFactory.decodeByteArray returns null for bytes it cannot decode,
                        // in which case the image view simply stays blank.
                        byte[] decodedString = Base64.decode(executionImagesModel.getImageBase64String(), Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        currentSignatureImage.setImageBitmap(decodedByte);
                        imageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300);
                    }
                }

                currentSignatureImage.setLayoutParams(imageLayoutParams);

                LinearLayout.LayoutParams signatureLabelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                signatureLabelParams.setMargins(0, 8, 0, 0);

                LinearLayout.LayoutParams signatureTextViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView signatureDescription = new TextView(context);
                signatureDescription.setPadding(0,0,0,0);
                signatureDescription.setLayoutParams(signatureTextViewLayoutParams);
                if(executionDetailsModel != null) {
                    signatureDescription.setText(executionDetailsModel.getAnswerDescription());
                }
                signatureDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.AttachmentsSize));

                signatureContainer.addView(signatureDescription);
                signatureContainer.addView(currentSignatureImage);
                tempLL.addView(signatureContainer);
            }

            else if(answerType.equals(IMAGE)){

                // Shows one 70-by-70-pixel thumbnail per stored image for this key, in a single
                // horizontal row under the answer description. All thumbnails share one params
                // instance.
                LinearLayout.LayoutParams imageLayoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageLayoutparams.setMargins(0, 0, 0, 8);

                LinearLayout imageLayout = new LinearLayout(context);
                imageLayout.setOrientation(LinearLayout.HORIZONTAL);
                imageLayout.setLayoutParams(imageLayoutparams);

                LinearLayout.LayoutParams imageDimensions = new LinearLayout.LayoutParams(70, 70);
                imageDimensions.setMargins(0, 8, 0, 8);

                List<ExecutionImages> executionImagesModelList = sqlAdapter.getAllExecutionImages(currentIDInspection);
                List<String> imageList = new ArrayList<>();
                for(int x=0; x<executionImagesModelList.size(); x++){
                    // The raw strings, nulls included, are collected in stored order, so the
                    // callback receives the same list the row was built from.
                    imageList.add(executionImagesModelList.get(x).getImageBase64String());

                    ImageView currentImage = new ImageView(context);
                    String currentImageString = executionImagesModelList.get(x).getImageBase64String();
                    if(currentImageString != null) {
                        byte[] decodedString = Base64.decode(currentImageString, Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        currentImage.setImageBitmap(decodedByte);
                    }

                    currentImage.setLayoutParams(imageDimensions);
                    imageLayout.addView(currentImage);
                }

                // The listener is on the row, not on single thumbnails, so a tap anywhere on it
                // passes on every image for this answer.
                imageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(communicator != null){
                            communicator.onClickImageResponse(imageList);
                        }
                    }
                });

                TextView imageDescription = new TextView(context);
                imageDescription.setPadding(0,0,0,0);
                imageDescription.setLayoutParams(textViewParams);
                if(executionDetailsModel !=null) {
                    imageDescription.setText(executionDetailsModel.getAnswerDescription());
                }
                imageDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.AttachmentsSize));
                tempLL.addView(imageDescription);

                tempLL.addView(imageLayout);
            }

        }
    }

    /**
     * Adds a disabled discrete slider with a range of 0 to maxThumb, preceded by a "description:
     * value" row. The position comes from the saved scale value or, when nothing is saved, from
     * the answer's own scale value.
     */
    private void setSliderResponse(Answer answer, LinearLayout tempLL, long questionId, ExecutionDetails executionDetailsModel){
        // Number of slider steps between min and max. Example: min 0, max 10, interval 2 gives 5.
        // With an interval of 0 it is the raw maxValue, matching the slider bound set below.
        int maxThumb = answer.getInterval() != 0
                ? (int) ((answer.getMaxValue() - answer.getMinValue()) / answer.getInterval())
                : (int) answer.getMaxValue();


        LinearLayout.LayoutParams sliderItemContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sliderItemContainerParams.setMargins(0, 2, 0, 0);

        LinearLayout.LayoutParams sliderTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sliderItemContainerParams.setMargins(0,0,0,0);

        LinearLayout sliderItemContainer = new LinearLayout(context);
        sliderItemContainer.setOrientation(LinearLayout.HORIZONTAL);
        sliderItemContainer.setLayoutParams(sliderItemContainerParams);

        TextView sliderTextView = new TextView(appThemeContext);
        sliderTextView.setPadding(0,0,0,0);
        sliderTextView.setText(answer.getDescription() + ": ");
        sliderTextView.setLayoutParams(sliderTextParams);
        sliderTextView.setTextSize(10);
        sliderTextView.setTextColor(getResources().getColor(R.color.colorAccent));

        TextView sliderResponseTextview = new TextView(appThemeContext);
        sliderResponseTextview.setPadding(0,2,0,2);
        sliderResponseTextview.setLayoutParams(sliderTextParams);
        sliderResponseTextview.setTextSize(10);
        sliderResponseTextview.setTextColor(getResources().getColor(R.color.black));
        sliderResponseTextview.setVisibility(View.GONE);

        // The slider takes the answer id and the tag "Slider <parentId>", and is built with the
        // themed context.
        DiscreteSeekBar currentSlider = new DiscreteSeekBar(appThemeContext);
        currentSlider.setId(answer.getAnswerId());
        currentSlider.setTag(SLIDER + " " + answer.getParentId());
        currentSlider.setLayoutParams(sliderParams);
        currentSlider.setMin(0);
        // With a non-zero interval the range is the step count. With interval 0 it is the raw
        // maximum, the same value maxThumb already holds.
        if (answer.getInterval() != 0) {
            currentSlider.setMax(maxThumb);
        } else {
            currentSlider.setMax((int) answer.getMaxValue());
        }

        // The track and ripple use the primary colour at alpha 40 out of 255. The scrubber uses
        // the primary colour darkened by 10%.
        int trackColor = ColorUtils.setAlphaComponent(context.getResources().getColor(R.color.colorPrimary), 40);
        int scrubberColor = darkenColor(context.getResources().getColor(R.color.colorPrimary), 0.1f);
        currentSlider.setThumbColor(context.getResources().getColor(R.color.colorPrimary), context.getResources().getColor(R.color.colorPrimary));
        currentSlider.setRippleColor(trackColor);
        currentSlider.setTrackColor(trackColor);
        currentSlider.setScrubberColor(scrubberColor);
        currentSlider.setPadding(0, 2, 0, 2);
        /***********
         * If response prevails, set the slider
         * respectively else set the range
         */
        currentSlider.setEnabled(false);
        // The slider is disabled, not clickable and drawn without elevation, so it only shows the
        // stored position.
        currentSlider.setClickable(false);

        currentSlider.setElevation(0);

        if (executionDetailsModel != null) {
            // A stored value equal to the maximum puts the thumb at the last step and always shows
            // the value text.
            if (answer.getMaxValue() == executionDetailsModel.getScaleValue()) {
                currentSlider.setProgress(maxThumb);
                sliderResponseTextview.setText(String.valueOf(executionDetailsModel.getScaleValue()));
                sliderResponseTextview.setVisibility(View.VISIBLE);
            } else {
                // proProgress counts steps from the stored value up to the maximum, and the thumb
                // sits that many steps before the end. Example: min 0, max 10, interval 2 gives
                // maxThumb 5; a stored 4 gives proProgress 3 and progress 2. A stored 0 gives
                // proProgress 5, so the else branch yields progress 0.
                int proProgress = (int) ((answer.getMaxValue() - executionDetailsModel.getScaleValue()) / answer.getInterval());
                int progress;
                if (maxThumb > proProgress) {
                    progress = maxThumb - proProgress;
                } else {
                    progress = proProgress - maxThumb;
                }
                currentSlider.setProgress(progress);

                // The value text appears only for a position above 0, so a value that maps to the
                // first step is not printed.
                if (progress > 0) {
                    sliderResponseTextview.setText(String.valueOf(executionDetailsModel.getScaleValue()));
                    sliderResponseTextview.setVisibility(View.VISIBLE);
                }
            }

        } else {
            // With no saved response, the answer's own scale value positions the thumb using the
            // same step rule. Example: with the limits above, a default of 6 gives 5 − 2 = 3.
            if (answer.getMaxValue() == answer.getScaleValue()) {
                currentSlider.setProgress(maxThumb);
                sliderResponseTextview.setText(String.valueOf(answer.getScaleValue()));
                sliderResponseTextview.setVisibility(View.VISIBLE);
            } else {
                int progress = maxThumb - (int) ((answer.getMaxValue() - answer.getScaleValue()) / answer.getInterval());
                currentSlider.setProgress(progress);

                if (progress > 0) {
                    sliderResponseTextview.setText(String.valueOf(answer.getScaleValue()));
                    sliderResponseTextview.setVisibility(View.VISIBLE);
                }
            }

        }
        // The label and value text share one horizontal row that is added above the slider.
        sliderItemContainer.addView(sliderTextView);
        sliderItemContainer.addView(sliderResponseTextview);
        tempLL.addView(sliderItemContainer);
        tempLL.addView(currentSlider);

    }

    /**
     * Expands the sheet fully, skips the collapsed state and turns off dragging, so the whole list
     * opens at once and cannot be pulled down or half-collapsed.
     */
    private void setupRatio(BottomSheetDialog bottomSheetDialog) {
        FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setSkipCollapsed(true);
        behavior.setDraggable(false);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

    }

    /**
     * In single-option mode the string is returned as the only item, unchanged. Otherwise it is
     * split on a literal pipe (escaped because split takes a regex), each piece is trimmed, and
     * "Select" is put first. Example: "Red | Green" gives [Select, Red, Green]. String.split drops
     * trailing empty pieces, so "A|B|" gives only A and B.
     */
    private ArrayList<String> splitData(String dataString, boolean onlySingleOption) {
        ArrayList<String> spinnerSplitValues = new ArrayList<>();
        if(onlySingleOption){
            spinnerSplitValues.add(dataString);
        }else{
            String[] spinnerData = dataString.split("\\|");
            spinnerSplitValues.add("Select");
            for (int i=0; i<spinnerData.length; i++) {
                spinnerSplitValues.add(spinnerData[i].trim());
            }
        }
        return spinnerSplitValues;
    }

    @Override
    public void onClick(View view) {
        // Only the Select buttons use this listener, and their ids are the 1-based execution
        // counts set in populateAnswer.
        int selectId = view.getId();
        Log.i("RQD", String.valueOf(selectId));
        // Ids must be positive and a communicator present. id − 1 indexes the list, so id 2
        // reports the repeat order of the second entry.
        if(selectId > 0 && communicator != null) {
            if(executionDetailsList.size() > 0){
                // The sheet is dismissed before the callback runs, so the caller's response begins
                // with this dialog already closing.
                dismiss();
                communicator.onClickAnswerLayout(selectId, executionDetailsList.get(selectId-1).getRepeatOrder(), questionId);
            }
        }
    }

    /**
     * This must be called before the dialog is shown. The caller's list object is kept as it is,
     * so its order fixes the repetition numbering and button ids.
     */
    public void setDetails(int checklistId, long questionId, long inspectionId, List<ExecutionDetails> executionDetails, RepeatDialogCommunicator communicator){
        this.checklistId = checklistId;
        this.questionId = questionId;
        this.inspectionId = inspectionId;
        this.executionDetailsList = executionDetails;
        this.communicator = communicator;
    }

}
