/*
 * Displays a report page in a WebView and lets the user mail it. onCreate reads the URL, the ids
 * and the workflow flag from the launching intent, loads the URL and shows any warning. The send
 * action, when online, asks ReportWebService for mail content. The mailContent callback then
 * forwards that content, with the same URL and ids, to SendEmailActivity. executionIdValue
 * supplies the execution id used both for the request and for the forwarded extras.
 */
package com.drameno.proinspector.Enterprise.Inspection.Report;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

/**
 * Shows a generated report or certificate from the URL the report service returned. A warning
 * that came with the report is shown once. The e-mail action asks the service for the mail
 * content of the report and opens SendEmailActivity with it.
 */
public class ViewReportActivity extends AppCompatActivity {

    /**
     * These intent extras are kept for the mail action and are set once, in onCreate.
     */
    private String url;
    private String executionId;
    private long inspectionId;
    private long projectId;
    private boolean hasBPMId;
    private ReportWebService reportWebService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_report);
        Toolbar toolbar = findViewById(R.id.appToolBar);
        TextView title = toolbar.findViewById(R.id.appToolBar_title1TV);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        BaseFunction.translateTextView(this, title, "lbl_view_report");

        Intent intent = getIntent();
        url = intent.getStringExtra("URL");
        executionId = intent.getStringExtra("ExecutionId");
        // Missing numeric extras default to 0.
        inspectionId = intent.getLongExtra("InspectionID", 0);
        projectId = intent.getLongExtra("ProjectId", 0);
        hasBPMId = intent.getBooleanExtra("HasBPMId", false);
        String warningMsg = intent.getStringExtra("WarningMsg");
        reportWebService = new ReportWebService(this);

        WebView reportWV = findViewById(R.id.viewReport_WV);
        WebSettings webSettings = reportWV.getSettings();
        // JavaScript is enabled for the loaded page. Zoom works by gesture only, because the
        // on-screen controls are hidden.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        reportWV.setWebViewClient(new WebViewClient());
        reportWV.loadUrl(url);

        // Null or whitespace-only warnings are not shown.
        if (warningMsg != null && !warningMsg.trim().isEmpty()) {
            new AlertDialog.Builder(this).setMessage(warningMsg).setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss()).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view_report, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // The back arrow closes the screen with a slide-out animation.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        }
        if (item.getItemId() == R.id.menu_send_report) {
            // Without a connection, nothing is requested and a toast explains why.
            if (!BaseFunction.checkNetworkConnection(this)) {
                Toast.makeText(this, BaseFunction.noInternetMsg(this), Toast.LENGTH_SHORT).show();
                return true;
            }
            // Only mailContent is acted on; getURL and mailSendReponse are empty for this screen.
            ReportWebService.ReportWebServicesCommunicator communicator = new ReportWebService.ReportWebServicesCommunicator() {
                @Override
                public void getURL(String reportUrl, String message, String lastgenerateString) {
                }

                @Override
                public void mailContent(String mailBody, String from, String to, String cc, String subject) {
                    Intent mail = new Intent(ViewReportActivity.this, SendEmailActivity.class);
                    mail.putExtra("MailBody", mailBody);
                    mail.putExtra("From", from);
                    mail.putExtra("To", to);
                    mail.putExtra("CC", cc);
                    mail.putExtra("Subject", subject);
                    // url and the ids are read from the activity when the callback runs, after the
                    // service answers.
                    mail.putExtra("URL", url);
                    mail.putExtra("ExecutionId", executionIdValue());
                    mail.putExtra("HasBPMId", hasBPMId);
                    mail.putExtra("ProjectId", projectId);
                    startActivity(mail);
                }

                @Override
                public void mailSendReponse(boolean isSend) {
                }
            };
            // Workflow reports are mailed by project and inspection, the others by execution.
            if (hasBPMId) {
                reportWebService.emailWorkFlowContent(url, projectId, inspectionId, communicator);
            } else {
                reportWebService.emailContent(executionIdValue(), url, communicator);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The execution id extra as a number; "-1" and missing ids give the inspection id. */
    private long executionIdValue() {
        // Example: "42" gives 42. Null, blank or "-1" give -1 and fall back to inspectionId, and
        // "0" falls back too, since only positive ids are kept.
        long id = executionId == null || executionId.trim().isEmpty() ? -1 : Long.parseLong(executionId.trim());
        return id > 0 ? id : inspectionId;
    }
}
