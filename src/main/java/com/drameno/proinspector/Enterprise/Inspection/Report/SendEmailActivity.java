/*
 * Shows a preview of an HTML report email and lets the user edit To and Cc recipients as chips,
 * edit the subject, and send the report through ReportWebService. onCreate reads the addresses,
 * ids, URL and body from the launching intent. It builds the two recipient rows in createToLayout
 * and prefills them through updateEmail and addNewChip, then renders the body in a WebView. While
 * the user types, the listeners from setLayout pass text to validateText, which turns completed
 * valid addresses into chips. Pressing Send collects the chips of both rows in onClick, and send
 * joins them into comma-separated strings for the web service. Rows and their parts are found
 * again by tag strings that end in a numeric suffix.
 */
package com.drameno.proinspector.Enterprise.Inspection.Report;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drameno.proinspector.utils.Api26Helper;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteActivityNew;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.utils.StringHelper;

import java.util.ArrayList;

/**
 * Acts as the one click listener for the Send and Cancel buttons and for the add and remove icons
 * of inflated rows; onClick tells them apart by view id and then by tag.
 */
public class SendEmailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the inflated recipient rows. onClick reads child 0 as the To row and child 1 as the Cc
     * row, so createToLayout must add those two rows first and in that order.
     */
    private LinearLayout dynamicLayoutLL;
    private TextInputLayout subjectTIL;
    private TextInputEditText subjectET;
    private String from;
    private ReportWebService reportWebService;
    /**
     * Raw address strings from the intent's "To" and "CC" extras, possibly comma-separated, used
     * only to prefill chips.
     */
    private String toFromService, ccFromService;
    /**
     * Both ids default to 0 when the intent lacks the extra; send passes projectId only on the
     * workflow path.
     */
    private long executionId = 0;
    private long projectId = 0;
    private String URL;
    /**
     * Chooses which ReportWebService method send calls.
     */
    private boolean hasBPMId = false;
    private LayoutInflater layoutInflater;
    /**
     * Running suffix for rows built by createDynamicLayout and by the add icon in onClick. It is
     * incremented before each row is built, so the first row gets 1, and it serves as both the
     * view id and the tag suffix.
     */
    private int count = 0;
    /**
     * Tag prefixes are joined with a numeric suffix, e.g. "ImageViewTag3". onClick recognizes an
     * icon only when its tag equals prefix plus its own id, so id and suffix must be set from the
     * same number.
     */
    private final String LINEARLAYOUT_VIEW = "LinearLayoutTag";
    private final String SPINNER_VIEW = "SpinnerTag";
    private final String EDITTEXT_VIEW = "EditTextTag";
    private final String IMAGE_VIEW = "ImageViewTag";
    private final String IMAGEADD_VIEW = "ImageAddViewTag";
    private final String CONSTRAINT_VIEW = "ConstraintLayoutTag";
    private final String INPUT_LAYOUT_VIEW = "TextInputLayoutTag";
    private final String INPUT_EDITTEXT_VIEW = "TextInputEditTextTag";
    private final String CHIP_GROUP_VIEW = "ChipGroupTag";
    /**
     * Application context assigned in onCreate; addNewChip reads colors through it, so it must be
     * set before any chip is created.
     */
    private Context context;


    /**
     * Returns the stored application context, which is null until onCreate has run.
     */
    public static Context getActivityContext(SendEmailActivity sendEmailActivity) {
        return sendEmailActivity.context;
    }

    /**
     * Lets code outside the class run the same chip validation; isTextChange true selects the
     * typing rules and false selects the focus-loss rules of validateText.
     */
    public static void validateTextForActivity(SendEmailActivity sendEmailActivity, ChipGroup chipGroup, TextInputLayout textInputLayout, TextInputEditText textInputEditText, Editable s, boolean isTextChange) {
        sendEmailActivity.validateText(chipGroup, textInputLayout, textInputEditText, s, isTextChange);
    }

    /**
     * Adds a chip only when no chip in the group already has exactly the same text
     * (case-sensitive), so repeated prefill or entry of one address yields a single chip.
     */
    private void addNewChip(final TextInputEditText textInputEditText, final ChipGroup chipGroup, final String emailId) {

        if (!duplicateEmailValidation(chipGroup, emailId)) {

            final Chip chip = new Chip(chipGroup.getContext());
            chip.setText(emailId);
            // A generated id keeps chips apart from the small numeric ids 1 and 2 given to the row
            // views.
            chip.setId(ViewCompat.generateViewId());
            chip.setCloseIconVisible(true);
            chip.setClickable(true);
            chip.setCheckable(false);
            chip.setTextColor(context.getResources().getColor(R.color.white));
            chip.setTextSize(14);
            // The custom chip font is applied only on API 26 and above; older devices keep the
            // default chip typeface.
            if (Build.VERSION.SDK_INT >= 26) {
                chip.setTypeface(Api26Helper.getChipFont(context.getResources()));
            }
            chip.setChipBackgroundColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
            chip.setCloseIconTint(ColorStateList.valueOf(ColorUtils.setAlphaComponent(context.getResources().getColor(R.color.white), 204)));
            // Removing a chip re-checks the count so the input text sits at the bottom below
            // remaining chips, or is centered once the group is empty.
            chip.setOnCloseIconClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chipGroup.removeView(chip);
                    int chipCount = chipGroup.getChildCount();
                    if (chipCount > 0) {
                        textInputEditText.setGravity(Gravity.BOTTOM);
                    } else {
                        textInputEditText.setGravity(Gravity.CENTER_VERTICAL);
                    }
                }
            });
            chipGroup.addView(chip);
            // Right after addView the group holds at least this chip, so this sets bottom gravity.
            int chipCount = chipGroup.getChildCount();
            if (chipCount > 0) {
                textInputEditText.setGravity(Gravity.BOTTOM);
            } else {
                textInputEditText.setGravity(Gravity.CENTER_VERTICAL);
            }
        }

    }

    private void send(ArrayList<String> toArrayList,ArrayList<String> ccArrayList) {
        String subject = subjectET.getText().toString().trim();
        // Local position counter; it differs from the field and is reset before the Cc loop.
        int count = 0;
        String to = "", cc = "";
        for (String toItem : toArrayList) {
            count++;
            // Only the last item is appended without a separator: with two items, the first gets
            // "," and the second is appended bare.
            if( count == toArrayList.size()){
                to = StringHelper.concat(to, toItem);
            }else{
                to = StringHelper.concat(to, toItem, ",");
            }
        }
        count = 0;
        for(  String ccItem : ccArrayList ){
            count ++;
            if( count == ccArrayList.size()){
                cc = StringHelper.concat(cc, ccItem);
             }
            else{
                cc = StringHelper.concat(cc, ccItem, ",");
            }
        }


        // An empty To string stops the send and shows the "fill To" message instead.
        if (!to.isEmpty()) {
            // The workflow call also passes projectId, while sendMailReport takes executionId
            // first; both report back through mailSendReponse.
            if (hasBPMId) {
                reportWebService.sendWorkFlowMailReport(URL, from, to, cc, subject, projectId, executionId, new ReportWebService.ReportWebServicesCommunicator() {
                    @Override
                    public void getURL(String URL, String fromFirebase, String toFirebase) {

                    }

                    @Override
                    public void mailSendReponse(boolean mailResponse) {
                        // On success, shows the translated message or falls back to the string
                        // resource when the translation is empty, sets the complete screen's
                        // static isEnable flag to true, and closes this screen.
                        if (mailResponse) {
                            String sendMailSuccessMsg = BaseFunction.translateMessages(SendEmailActivity.getActivityContext(SendEmailActivity.this), "SC011_msg_MailSend");
                            Toast.makeText(SendEmailActivity.this, sendMailSuccessMsg.isEmpty() ? getResources().getString(R.string.SC011_msg_MailSend) : sendMailSuccessMsg, Toast.LENGTH_SHORT).show();
                            InspectionCompleteActivityNew.isEnable = mailResponse;
                            finish();
                        } else {
                            // On failure the activity stays open, so the user can retry with the
                            // same recipients.
                            String sendMailFailedMessage = BaseFunction.translateMessages(SendEmailActivity.getActivityContext(SendEmailActivity.this), "SC011_msg_ServiceProblems");
                            Toast.makeText(SendEmailActivity.getActivityContext(SendEmailActivity.this), sendMailFailedMessage.isEmpty() ? getResources().getString(R.string.SC011_msg_ServiceProblems) : sendMailFailedMessage, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void mailContent(String mailBody, String getSubjectFirebase, String fromFirebase, String getURLLog, String toArray) {

                    }
                });
            } else {
                reportWebService.sendMailReport(executionId, URL, from, to,cc, subject, new ReportWebService.ReportWebServicesCommunicator() {
                    @Override
                    public void getURL(String URL, String fromFirebase, String toFirebase) {

                    }

                    @Override
                    public void mailSendReponse(boolean mailResponse) {
                        if (mailResponse) {
                            String sendMailSuccessMsg = BaseFunction.translateMessages(SendEmailActivity.getActivityContext(SendEmailActivity.this), "SC011_msg_MailSend");
                            Toast.makeText(SendEmailActivity.this, sendMailSuccessMsg.isEmpty() ? getResources().getString(R.string.SC011_msg_MailSend) : sendMailSuccessMsg, Toast.LENGTH_SHORT).show();
                            InspectionCompleteActivityNew.isEnable = mailResponse;
                            finish();
                        } else {
                            String sendMailFailedMessage = BaseFunction.translateMessages(SendEmailActivity.getActivityContext(SendEmailActivity.this), "SC011_msg_ServiceProblems");
                            Toast.makeText(SendEmailActivity.this, sendMailFailedMessage.isEmpty() ? getResources().getString(R.string.SC011_msg_ServiceProblems) : sendMailFailedMessage, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void mailContent(String mailBody, String getSubjectFirebase, String fromFirebase, String getURLLog, String toArray) {

                    }
                });
            }


        } else {
            String toEmptyText = BaseFunction.translateMessages(context, "SC011_msg_FillTo");
            Toast.makeText(this, toEmptyText.isEmpty() ? getResources().getString(R.string.SC011_msg_FillTo) : toEmptyText, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wires focus and text listeners so a finished address becomes a chip either while typing or
     * when the field loses focus.
     */
    private void setLayout(final ChipGroup chipGroup, final TextInputLayout textInputLayout, final TextInputEditText textInputEditText) {
        textInputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus clears the single-space placeholder so typing starts in an empty
                // field.
                if (hasFocus) {
                    // Hide hint label
                    if (textInputEditText.getText().toString().equals(" ")) {
                        textInputEditText.getText().clear();
                    }
                } else {
                    // A single space keeps the hint floated above existing chips
                    if (textInputEditText.getText().length() == 0 && chipGroup.getChildCount() > 0) {
                        textInputEditText.setText(" ");
                    } else {
                        // Leaving the field with real text runs the focus-loss rules, which turn a
                        // valid address into a chip without a separator key.
                        final Editable s = textInputEditText.getEditableText();
                        validateText(chipGroup, textInputLayout, textInputEditText, s, false);
                    }
                }
            }
        });

        textInputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Every edit runs the typing rules; the clear and setText calls inside
                // validateText fire this watcher again with the new text.
                validateText(chipGroup, textInputLayout, textInputEditText, s, true);
            }
        });
    }

    /**
     * Two modes. Focus loss checks the whole text: a valid address becomes a chip and the box is
     * reset to a single space, empty text clears the error, and invalid text is left unchanged.
     * Typing mode treats a trailing space or any newline as the end of an address and otherwise
     * just updates the error message.
     */
    private void validateText(ChipGroup chipGroup, TextInputLayout textInputLayout, TextInputEditText textInputEditText, Editable s, boolean _handleTextChange) {
        if (!_handleTextChange) {

            String enteredText = s.toString();
            if (BaseFunction.isValidEmail(enteredText)) {
                addNewChip(textInputEditText, chipGroup, enteredText);
                s.clear();
                textInputEditText.setText(" ");
            } else if (enteredText.isEmpty()) {
                textInputLayout.setError("");
            }
            return;
        }

        String enteredText = s.toString();
        if (enteredText.endsWith(" ")) {
            // Break chip input
            enteredText = StringHelper.dropLast(enteredText, 1, 0);
            if (BaseFunction.isValidEmail(enteredText)) {

                addNewChip(textInputEditText, chipGroup, enteredText);
                s.clear();
            }
        } else if (enteredText.contains("\n")) {
            // Break chip input
            enteredText = enteredText.replace("\n", "");
            if (BaseFunction.isValidEmail(enteredText)) {

                addNewChip(textInputEditText, chipGroup, enteredText);
                s.clear();
            } else {
                // Clearing and then setting the text re-enters the watcher with the cleaned text,
                // which then reaches the error-message branch.
                s.clear();
                textInputEditText.setText(enteredText);
                textInputEditText.setSelection(enteredText.length());
            }
        } else if (!enteredText.isEmpty()) {
            if (!BaseFunction.isValidEmail(enteredText)) {
                textInputLayout.setError("Enter valid email id");
            } else {
                textInputLayout.setError("");
            }
        }
    }

    private void updateEmail(TextInputLayout textInputLayout, TextInputEditText textInputEditText, ChipGroup chipGroup, String text) {
        if (text.contains(",")) {

            // The single space keeps the hint floated above the chips; the text watcher is not yet
            // attached during prefill, so this does not trigger validation.
            textInputEditText.setText(" ");

            String[] emails = text.split(",");
            for (String email : emails) {
                addNewChip(textInputEditText, chipGroup, email);
            }
        } else if (!text.trim().isEmpty() && !text.contains(",")) {
            textInputEditText.setText(" ");
            addNewChip(textInputEditText, chipGroup, text);
        }

    }
    /**
     * Returns true when any Chip child's text equals emailId exactly; children that are not Chips
     * are ignored and an empty group returns false.
     */
    private boolean duplicateEmailValidation(ChipGroup chipGroup, String emailId) {
        if (chipGroup.getChildCount() == 0) {
            return false;
        }
        if (chipGroup.getChildCount() > 0) {
            // get all chip separately
            for (int i = 0; i < chipGroup.getChildCount(); i++) {
                View chipView = chipGroup.getChildAt(i);
                // check that child view is instance of chip type or not
                if (chipView instanceof Chip) {
                    Chip chip = (Chip) chipView;
                    if (chip.getText().toString().equals(emailId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Inflates one address row per comma-separated piece, or a single row. A row uses the layout
     * with an add icon when sendMailId is 0 (and, for lists, only while count is still 0);
     * otherwise it uses the removable layout. Each row takes the next count as its id and tag
     * suffix.
     */
    private void createDynamicLayout(String emailId, int sendMailId) {
        LinearLayout emailToLayoutLL, emailCCLayoutLL;
        Spinner sendMailIdSP;
        EditText emailIDET;
        ImageView addIV, removeIV;

        if (emailId.contains(",")) {
            String[] emails = emailId.split(",");
            for (int emailIndex = 0; emailIndex < emails.length; emailIndex++) {
                // count is 0 only before any row exists, so within a list only the first piece can
                // get the add-icon layout.
                if (count == 0 && sendMailId == 0) {
                    View inflateView = layoutInflater.inflate(R.layout.custom_email_to_layout, null);
                    count = count + 1;
                    emailToLayoutLL = (LinearLayout) inflateView.findViewById(R.id.custom_email_to_layout_layoutLL);
                    sendMailIdSP = (Spinner) inflateView.findViewById(R.id.custom_email_to_layout_sendMailIdSpinner);
                    emailIDET = (EditText) inflateView.findViewById(R.id.custom_email_to_layout_ccET);
                    addIV = (ImageView) inflateView.findViewById(R.id.custom_email_to_layout_addIV);
                    emailToLayoutLL.setId(count);
                    emailToLayoutLL.setTag(LINEARLAYOUT_VIEW + count);

                    sendMailIdSP.setId(count);
                    sendMailIdSP.setTag(SPINNER_VIEW + count);
                    // Each row's spinner starts at position sendMailId.
                    sendMailIdSP.setSelection(sendMailId);

                    emailIDET.setId(count);
                    emailIDET.setTag(EDITTEXT_VIEW + count);
                    emailIDET.setText(emails[emailIndex]);

                    // Only the first piece's field is made focusable explicitly.
                    if (emailIndex == 0) {
                        emailIDET.setFocusable(true);
                    }

                    // Tag and id share count, matching the IMAGEADD_VIEW check in onClick, which
                    // then appends a new removable row.
                    addIV.setTag(IMAGEADD_VIEW + count);
                    addIV.setId(count);
                    addIV.setOnClickListener(this);

                    dynamicLayoutLL.addView(inflateView);
                } else {


                    View inflateView = layoutInflater.inflate(R.layout.custom_email_layout, null);
                    count = count + 1;
                    emailCCLayoutLL = (LinearLayout) inflateView.findViewById(R.id.custom_email_layout_layoutLL);
                    sendMailIdSP = (Spinner) inflateView.findViewById(R.id.custom_email_layout_sendMailIdSpinner);
                    emailIDET = (EditText) inflateView.findViewById(R.id.custom_email_layout_ccET);
                    removeIV = (ImageView) inflateView.findViewById(R.id.custom_email_layout_closeIV);
                    emailCCLayoutLL.setId(count);
                    emailCCLayoutLL.setTag(LINEARLAYOUT_VIEW + count);

                    sendMailIdSP.setId(count);
                    sendMailIdSP.setTag(SPINNER_VIEW + count);
                    sendMailIdSP.setSelection(sendMailId);

                    emailIDET.setId(count);
                    emailIDET.setTag(EDITTEXT_VIEW + count);
                    emailIDET.setText(emails[emailIndex]);

                    // Tag and id share count, matching the IMAGE_VIEW check in onClick, which
                    // removes this row.
                    removeIV.setTag(IMAGE_VIEW + count);
                    removeIV.setId(count);
                    removeIV.setOnClickListener(this);

                    dynamicLayoutLL.addView(inflateView);
                }

            }
        } else {

            // A single address with sendMailId 0 always gets the add-icon layout, whatever count
            // already is.
            if (sendMailId == 0) {
                View inflateView = layoutInflater.inflate(R.layout.custom_email_to_layout, null);
                count = count + 1;
                emailToLayoutLL = (LinearLayout) inflateView.findViewById(R.id.custom_email_to_layout_layoutLL);
                sendMailIdSP = (Spinner) inflateView.findViewById(R.id.custom_email_to_layout_sendMailIdSpinner);
                emailIDET = (EditText) inflateView.findViewById(R.id.custom_email_to_layout_ccET);
                addIV = (ImageView) inflateView.findViewById(R.id.custom_email_to_layout_addIV);
                emailToLayoutLL.setId(count);
                emailToLayoutLL.setTag(LINEARLAYOUT_VIEW + count);

                sendMailIdSP.setId(count);
                sendMailIdSP.setTag(SPINNER_VIEW + count);
                sendMailIdSP.setSelection(sendMailId);

                emailIDET.setId(count);
                emailIDET.setTag(EDITTEXT_VIEW + count);
                emailIDET.setText(emailId);

                addIV.setTag(IMAGEADD_VIEW + count);
                addIV.setId(count);
                addIV.setOnClickListener(this);

                dynamicLayoutLL.addView(inflateView);
            } else {
                View inflateView = layoutInflater.inflate(R.layout.custom_email_layout, null);
                count = count + 1;
                emailCCLayoutLL = (LinearLayout) inflateView.findViewById(R.id.custom_email_layout_layoutLL);
                sendMailIdSP = (Spinner) inflateView.findViewById(R.id.custom_email_layout_sendMailIdSpinner);
                emailIDET = (EditText) inflateView.findViewById(R.id.custom_email_layout_ccET);
                removeIV = (ImageView) inflateView.findViewById(R.id.custom_email_layout_closeIV);
                emailCCLayoutLL.setId(count);
                emailCCLayoutLL.setTag(LINEARLAYOUT_VIEW + count);

                sendMailIdSP.setId(count);
                sendMailIdSP.setTag(SPINNER_VIEW + count);
                sendMailIdSP.setSelection(sendMailId);

                emailIDET.setId(count);
                emailIDET.setTag(EDITTEXT_VIEW + count);
                emailIDET.setText(emailId);
                removeIV.setTag(IMAGE_VIEW + count);
                removeIV.setId(count);
                removeIV.setOnClickListener(this);

                dynamicLayoutLL.addView(inflateView);
            }
        }
    }

    /**
     * Inflates the To row (index 0) and the Cc row (index 1), prefills their chips, and attaches
     * listeners. onClick depends on both the child order and the numeric tag suffixes 1 and 2.
     */
    private void createToLayout() {
        for (int idx = 0; idx < 2; idx++) {
            View inflateView = layoutInflater.inflate(R.layout.custom_to_cc_layout, null);
            ConstraintLayout constraintLayout = inflateView.findViewById(R.id.constraintLayout);
            ChipGroup chipGroup = inflateView.findViewById(R.id.chipGroup);
            TextInputLayout textInputLayout = inflateView.findViewById(R.id.inputLayout);
            TextInputEditText textInputEditText = inflateView.findViewById(R.id.inputEdittext);


            // All four views of a row share the id 1 or 2, so onClick finds them by tag rather
            // than by id.
            int id = idx + 1;
            constraintLayout.setId(id);
            chipGroup.setId(id);
            textInputLayout.setId(id);
            textInputEditText.setId(id);

            constraintLayout.setTag(CONSTRAINT_VIEW + id);
            chipGroup.setTag(CHIP_GROUP_VIEW + id);
            textInputLayout.setTag(INPUT_LAYOUT_VIEW + id);
            textInputEditText.setTag(INPUT_EDITTEXT_VIEW + id);

            // prefill chips with the addresses passed in the intent
            if (idx == 0) {
                // The hint text is fixed here rather than translated like the subject hint.
                textInputLayout.setHint("To");
                updateEmail(textInputLayout, textInputEditText, chipGroup, toFromService);
            } else {
                textInputLayout.setHint("Cc");
                updateEmail(textInputLayout, textInputEditText, chipGroup, ccFromService);
            }
            // Listeners are attached after prefill, so the setText calls made during prefill do
            // not run validateText.
            setLayout(chipGroup, textInputLayout, textInputEditText);
            dynamicLayoutLL.addView(inflateView);

        }
    }
    /**
     * The order of steps matters: context, inflater and the To/CC extras must be set before
     * createToLayout, because prefill creates chips that read colors through context.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_email_activity);
        Toolbar toolbar = findViewById(R.id.appToolBar);
        TextView title = toolbar.findViewById(R.id.appToolBar_title1TV);
        WebView emailContentWV = (WebView) findViewById(R.id.sendEmail_emailContentWV);
        subjectET = (TextInputEditText) findViewById(R.id.sendEmail_subjectET);
        subjectTIL = (TextInputLayout) findViewById(R.id.sendEmail_subjectTIL);
        Button sendBT = (Button) findViewById(R.id.sendEmail_sendBT);
        Button cancelBT = (Button) findViewById(R.id.sendEmail_cancelBT);
        dynamicLayoutLL = (LinearLayout) findViewById(R.id.sendEmail_dynamicLayoutLL);
        context = getApplicationContext();
        new StringConstants();
        reportWebService = new ReportWebService(this);
        layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        final Intent intent = getIntent();
        // Either extra may be absent and yield null, which updateEmail does not accept.
        toFromService = intent.getStringExtra("To");
        ccFromService = intent.getStringExtra("CC");
        // Missing long extras default to 0 and the missing boolean to false.
        executionId = intent.getLongExtra("ExecutionId", 0);
        URL = intent.getStringExtra("URL");
        from = intent.getStringExtra("From");
        hasBPMId = intent.getBooleanExtra("HasBPMId", false);
        projectId = intent.getLongExtra("ProjectId", 0);

        final String mailBody = intent.getStringExtra("MailBody");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        title.setText(getResources().getString(R.string.lbl_SendReport));
        BaseFunction.translateButton(context,sendBT,"SC011_btn_Send");
        BaseFunction.translateTextView(context,cancelBT,"SC011_btn_Cancel");
        BaseFunction.translateTextView(context,title,"SC011_lbl_SendReport");

        // The subject hint keeps the layout's own text when no translation is found.
        final String subjectHint = BaseFunction.translateMessages(context, "SC011_lbl_Subject");
        if (!subjectHint.isEmpty()) {
            subjectTIL.setHint(subjectHint);
        }

        createToLayout();

        // A missing "Subject" extra leaves the field empty.
        subjectET.setText(getIntent().getStringExtra("Subject"));

        // JavaScript and pinch zoom are enabled with the on-screen zoom buttons hidden; a wide
        // viewport, overview mode and an initial scale of 1 make the report fit the screen width.
        WebSettings webSettings = emailContentWV.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        //To hide the zoom controls
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        emailContentWV.setInitialScale(1);
        // The custom client blocks link navigation, so the preview stays on the mail body.
        emailContentWV.setWebViewClient(new CustomWebViewClient());
        // The body is loaded as inline HTML with no base URL, so relative links in it have nothing
        // to resolve against.
        emailContentWV.loadDataWithBaseURL(null, mailBody, "text/html", "UTF-8", null);

        sendBT.setOnClickListener(this);
        cancelBT.setOnClickListener(this);
    }
    /**
     * Adds a slide animation after the default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * The toolbar's up arrow goes through the same back path and animation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }   //Back Button click Go to Previous

    /**
     * Cancel closes the screen, Send collects recipients and sends, and other views are handled
     * only when their tag matches prefix plus their own id.
     */
    @Override
    public void onClick(final View v) {

        if (v.getId() == R.id.sendEmail_cancelBT) {
            finish();
        } else if (v.getId() == R.id.sendEmail_sendBT) {
            // Pending typed text in either row is checked first: invalid non-blank text shows a
            // toast and aborts the whole send, while a valid address is added as a chip before the
            // chips are read.
            ArrayList<String> toArrayList = new ArrayList<>();
            ArrayList<String> ccArrayList = new ArrayList<>();
            for (int idx = 0; idx < 2; idx++) {
                int id = idx + 1;
                // Assumes the first two children of the container are the rows from
                // createToLayout; a null lookup skips that row.
                ConstraintLayout constraintLayout = (ConstraintLayout) dynamicLayoutLL.getChildAt(idx).findViewWithTag(CONSTRAINT_VIEW + id);
                if (constraintLayout != null) {
                    TextInputEditText textInputEditText = constraintLayout.findViewWithTag(INPUT_EDITTEXT_VIEW + id);
                    TextInputLayout textInputLayout = constraintLayout.findViewWithTag(INPUT_LAYOUT_VIEW + id);
                    ChipGroup chipGroup = constraintLayout.findViewWithTag(CHIP_GROUP_VIEW + id);

                    if (!textInputEditText.getText().toString().trim().isEmpty()) {
                        if (!BaseFunction.isValidEmail(textInputEditText.getText().toString().trim())) {
                            String mailSentSuccessMsg = BaseFunction.translateMessages(context, "SC011_msg_Notvalid");
                            Toast.makeText(this, mailSentSuccessMsg.isEmpty() ? getResources().getString(R.string.SC011_msg_Notvalid) : mailSentSuccessMsg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A pending address that already has a chip is not added again, but the
                        // field is still cleared.
                        addNewChip(textInputEditText, chipGroup, textInputEditText.getText().toString().trim());
                        final Editable s = textInputEditText.getEditableText();
                        s.clear();
                    }
                    // Chips in row 1 go to the To list and chips in row 2 go to the Cc list, in
                    // display order.
                    int chipCount = chipGroup.getChildCount();
                    for (int chipIndex = 0; chipIndex < chipCount; chipIndex++) {
                        // get all chip separately
                        View chipView = chipGroup.getChildAt(chipIndex);
                        // check that child view is instance of chip type or not
                        if (chipView instanceof Chip) {
                            Chip chip = (Chip) chipView;
                            if (id == 1) {
                                toArrayList.add(chip.getText().toString());
                            } else if (id == 2) {
                                ccArrayList.add(chip.getText().toString());
                            }
                        }

                    }
                }
            }

            Log.i("toArray", toArrayList.toString());
            Log.i("ccArray", ccArrayList.toString());
            send(toArrayList, ccArrayList);
        } else if (v.getTag() != null) {
            if (v.getTag().equals(IMAGE_VIEW + v.getId())) {
                // The icon sits directly inside its row, so removing the icon's parent from the
                // grandparent removes the whole row.
                final LinearLayout linearLayout = (LinearLayout) v.getParent();
                final LinearLayout dynamicLayout = (LinearLayout) linearLayout.getParent();
                dynamicLayout.removeView(linearLayout);
            } else if (v.getTag().equals(IMAGEADD_VIEW + v.getId())) {
                LinearLayout emailCCLayoutLL;
                Spinner sendMailIdSP;
                EditText emailIDET;
                ImageView removeIV;
                count = count + 1;
                LayoutInflater layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                View inflateView = layoutInflater.inflate(R.layout.custom_email_layout, null);
                emailCCLayoutLL = (LinearLayout) inflateView.findViewById(R.id.custom_email_layout_layoutLL);
                sendMailIdSP = (Spinner) inflateView.findViewById(R.id.custom_email_layout_sendMailIdSpinner);
                emailIDET = (EditText) inflateView.findViewById(R.id.custom_email_layout_ccET);
                removeIV = (ImageView) inflateView.findViewById(R.id.custom_email_layout_closeIV);
                emailCCLayoutLL.setId(count);
                emailCCLayoutLL.setTag(LINEARLAYOUT_VIEW + count);

                sendMailIdSP.setId(count);
                sendMailIdSP.setTag(SPINNER_VIEW + count);

                emailIDET.setId(count);
                emailIDET.setTag(EDITTEXT_VIEW + count);

                removeIV.setTag(IMAGE_VIEW + count);
                removeIV.setId(count);
                removeIV.setOnClickListener(this);
                dynamicLayoutLL.addView(inflateView);

            }
        }
    }

    /**
     * Returning true marks every URL load as handled, so tapping a link inside the preview does
     * nothing.
     */
    public class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }
    }


}
