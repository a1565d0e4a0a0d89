/*
 * Shows the About screen: app, developer and version labels translated through BaseFunction, a
 * version number picked from StringConstants, and an update button with "what's new" text filled
 * from the latest-version webservice reply. The upload button sends two local database files one
 * after another through uploadDB, chained by an UploadInterface: step 0 calls onNext, which starts
 * step 1, whose done closes the progress dialog. The IsForceUpdate and NotNow launch extras decide
 * whether the Up arrow shows, and onBackPressed refuses to leave while a forced update is pending.
 */
package com.drameno.proinspector;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.drameno.proinspector.User.LoginWebServices;

import java.util.Calendar;

public class AboutAppActivity extends AppCompatActivity {

    /**
     * Callback pair that uploadDB uses to chain upload steps; pass receives step + 1, and the
     * implementation in onCreate ignores it, deciding the next file itself.
     */
    public interface UploadInterface {
        void onNext(int pass, UploadInterface uploadInterface);

        void done(int pass, UploadInterface uploadInterface);
    }

    //Widgets
    public ImageView logoImageView;
    private Button updateBT;
    private TextView whatsNewLabelTV,whatsNewTV;

     //Variables
    private String url = "", updateVersion ="";
    /**
     * Read once from the IsForceUpdate extra; when true the Up arrow is hidden and onBackPressed
     * only shows a toast.
     */
    private boolean isForceUpdate;

    //Objects
    private Context context;
    /**
     * Only written here, by the "not now" link, which sets NotNowClicked.
     */
    private SharedPreferences preferences ;
    private LoginWebServices loginWebServices ;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);

        //Widgets
        Toolbar appToolBar = findViewById(R.id.appToolBar);
        TextView appToolBarTV = appToolBar.findViewById(R.id.appToolBar_title1TV);

        TextView aboutAppLabel1TV = findViewById(R.id.aboutAppActivity_Label1TV);
        TextView aboutAppLabel2TV = findViewById(R.id.aboutAppActivity_Label2TV);
        TextView aboutAppLabel3TV = findViewById(R.id.aboutAppActivity_Label3TV);
        Button uploadOfflineDataBT = findViewById(R.id.aboutAppActivity_UploadDataBT);
        TextView notNowTV = findViewById(R.id.aboutAppActivity_NotNowTV);
        updateBT = findViewById(R.id.aboutAppActivity_UpdateBT);
        whatsNewLabelTV = findViewById(R.id.aboutAppActivity_WhatsNewLabelTV);
        whatsNewTV = findViewById(R.id.aboutAppActivity_WhatsNewTV);

        logoImageView = findViewById(R.id.logoIV);

        //Objects
        context = getApplicationContext();
        new StringConstants();
        preferences = getSharedPreferences("com.drameno.pro_inspector",
                MODE_PRIVATE);
        // Shared by the version check and both database uploads.
        loginWebServices = new LoginWebServices(AboutAppActivity.this,"");

        setBuildLogo();

        //Receiving parameters from intent
        isForceUpdate = getIntent().getBooleanExtra("IsForceUpdate", false);
        boolean isNotNow = getIntent().getBooleanExtra("NotNow", false);

        //set toolbar as action bar
        setSupportActionBar(appToolBar);
        //change home icon, Enable home icon as Up
        getSupportActionBar().setDisplayHomeAsUpEnabled(!isForceUpdate);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        appToolBarTV.setText(getResources().getString(R.string.menu_About));

        // NotNow hides the Up arrow even when the update is not forced, but the device back button
        // still leaves unless isForceUpdate is true.
        if(isNotNow){
            notNowTV.setVisibility(View.VISIBLE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        BaseFunction.translateTextView(context, appToolBarTV, "SC025_lbl_About");
        BaseFunction.translateTextView(context, aboutAppLabel1TV, "SC025_lbl_AppName");
        BaseFunction.translateTextView(context, aboutAppLabel2TV, "SC025_lbl_Developer");
        BaseFunction.translateTextView(context, whatsNewLabelTV, "SC025_lbl_WhatsNew");
        BaseFunction.translateButton(context, uploadOfflineDataBT, "SC025_btn_UploadOfflineData");

        // Each translated text falls back to the bundled string resource when the translation
        // comes back empty; updateVersion below follows the same rule.
        String appVersionText = BaseFunction.translateMessages(context,"SC026_lbl_AppVersion");
        if (appVersionText.isEmpty())
            appVersionText = getString(R.string.SC026_lbl_AppVersion);

		updateVersion = BaseFunction.translateMessages(context,"SC025_btn_UpdateVersion");
        if (updateVersion.isEmpty())
            updateVersion = getString(R.string.btn_UpdateVersion);

        // Runs asynchronously, so updateBT and the what's-new views are filled in later, after the
        // listeners below are already set.
        checkAppVersion();

        /**
         * @Desc : Opens the update url of the app, if one was received
         */
        updateBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty url means no version reply with a link has arrived yet, so the click
                // does nothing.
                if (!url.isEmpty()) {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                    goToMarket.setData(Uri.parse(url));
                    startActivity(goToMarket);
                }
            }
        });

        /**
         * @Desc : clicked on button to upload the offline database files one after the other
         */
        uploadOfflineDataBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network connection nothing is uploaded and only the no-internet toast
                // is shown.
                if (BaseFunction.checkNetworkConnection(context)) {

                    final ProgressDialog progressDialog = new ProgressDialog(AboutAppActivity.this);
                    String strLoadEn = BaseFunction.translateMessages(context, "SC000_msg_Loading");
                    strLoadEn = strLoadEn.equals("") ? context.getResources().getString(R.string.SC010_lbl_Loading) : strLoadEn;
                    progressDialog.setMessage(strLoadEn);
                    progressDialog.show();

                    final Calendar uploadTime = Calendar.getInstance();
                    // Calendar fields are concatenated without zero padding, with the month
                    // shifted by one because Calendar months start at 0; for example hour 9,
                    // minute 4 and second 3 append "943". Both uploaded file names share this one
                    // stamp.
                    final String currentTime = MainActivity.ACTIVE_USER_ID + "_" + uploadTime.get(Calendar.DATE)
                            + (uploadTime.get(Calendar.MONTH) + 1) + uploadTime.get(Calendar.YEAR)
                            + uploadTime.get(Calendar.HOUR_OF_DAY) + uploadTime.get(Calendar.MINUTE)
                            + uploadTime.get(Calendar.SECOND);

                    // getDBFile may give null; uploadDB treats a null path as missing data and
                    // still moves the chain forward.
                    final String sync1 = BaseFunction.getDBFile(AboutAppActivity.this, "ProInspectorLite.db");
                    String finalName = "PIAndroid" + "_" + currentTime + "_1" + ".db";

                    final String sync2 = BaseFunction.getDBFile(AboutAppActivity.this, "ProInspectorLiteCommon.db");

                    // Step 0 uploads the first file as "_1"; its callback calls onNext, which
                    // uploads the second file as "_2" with step 1, and that step's callback calls
                    // done to close the dialog. The dialog therefore stays open until both steps
                    // have reported back.
                    uploadDB(sync1, finalName, 0, new UploadInterface() {

                        @Override
                        public void onNext(int pass, UploadInterface uploadInterface) {
                            String finalName2 = "PIAndroid" + "_" + currentTime + "_2" + ".db";
                            uploadDB(sync2, finalName2 , 1, uploadInterface);
                        }

                        @Override
                        public void done(int pass, UploadInterface uploadInterface) {
                            progressDialog.cancel();
                        }
                    });
                } else {
                    Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
                }
            }
        });

        notNowTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference is saved before leaving; if isForceUpdate is also set,
                // onBackPressed only shows a toast and the screen stays open.
                preferences.edit().putBoolean("NotNowClicked", true).apply();
                onBackPressed();
            }
        });

        String appVersionNo = null;
        // The literal "lite" is compared with each flavour constant in turn and the first match
        // picks the version string resource.
        if("lite".equals(StringConstants.LITE)){
            appVersionNo = getString(R.string.lbl_AppVersionNumberLite);
        }
        else if ("lite".equals(StringConstants.SGS)) {
            appVersionNo = getString(R.string.lbl_AppVersionNumberPI);
        }

        else if ("lite".equals(StringConstants.AINDEX)) {
            appVersionNo = getString(R.string.lbl_AppVersionNumberAINDEX);
        }

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        Spannable text1 = new SpannableString(appVersionText + " : ");
        Spannable text2 = new SpannableString(appVersionNo);
        // Only the version number is bold; the translated "App version : " prefix keeps the normal
        // style.
        text2.setSpan(new StyleSpan(Typeface.BOLD), 0, text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.append(text1);
        stringBuilder.append(text2);

        aboutAppLabel3TV.setText(stringBuilder);
    }

    /**
     * @Desc :  checks the version of app using webservice
     */
    private void checkAppVersion() {
            // The latest version is requested only after validateAppVersion calls back, and
            // isVersionSame is ignored, so the update button can appear even when versions match.
            // The empty overrides exist only to satisfy the shared communicator interface.
            loginWebServices.validateAppVersion(new LoginWebServices.LoginWebServicesVersionCommunicator() {
                @Override
                public void onVersionValidate(boolean isVersionSame) {
                    loginWebServices.getLatestVersion(new LoginWebServices.LoginWebServicesVersionCommunicator() {
                        @Override
                        public void onGetNewVersion(VersionManagement versionManagement) {

                            // A null or empty link hides the button; otherwise the link is kept
                            // for the click handler and the label reads the translated prefix
                            // followed by the version in brackets, for example "Update (2.1)".
                            if (versionManagement.getAppUrl() == null ||versionManagement.getAppUrl().isEmpty()) {
                                updateBT.setVisibility(View.GONE);
                            } else {
                                url = versionManagement.getAppUrl();
                                updateBT.setVisibility(View.VISIBLE);
                                updateBT.setText(updateVersion + " (" + versionManagement.getVersion() + ")");
                            }

                            // Only the label's visibility changes; whatsNewTV receives text only
                            // when a description exists.
                            if (versionManagement.getDescription() == null || versionManagement.getDescription().isEmpty()) {
                                whatsNewLabelTV.setVisibility(View.GONE);
                            } else {
                                whatsNewLabelTV.setVisibility(View.VISIBLE);
                                whatsNewTV.setText(versionManagement.getDescription());
                            }
                        }

                        @Override
                        public void onVersionValidate(boolean isVersionSame) {

                        }
                    });
                }

                @Override
                public void onGetNewVersion(VersionManagement versionManagement) {

                }
            });
    }

    /**
     * @Desc : set logo image
     */
    private void setBuildLogo() {
        //Set build no image logo icon
        logoImageView.setImageDrawable(getResources().getDrawable(R.mipmap.app_icon_launcher_main));
    }

    /**
     * @param pathName:    db file path
     * @param FileName:    db file
     * @param step:        step of upload db
     * @param uploadDbI:   interface to navigate to next function
     * @desc : makes a webservice call to upload db file
     */
    private void uploadDB(String pathName, String FileName, final int step, final UploadInterface uploadDbI) {
        if (pathName != null) {
            // The webservice reports back through getTaskCount, where a count of 1 means the file
            // was accepted.
            loginWebServices.uploadDBFile(pathName, FileName, new LoginWebServices.LoginWebServicesTaskCountCommunicator() {
                @Override
                public void getTaskCount(int taskCount) {

                    int i = step;

                    // Step 0 moves on to the next file and any other step finishes the chain, so
                    // at most two uploads run. The chain advances before the result toast, whether
                    // or not the upload succeeded.
                    if (i == 0) {
                        uploadDbI.onNext(i + 1, uploadDbI);
                    } else {
                        uploadDbI.done(i + 1, uploadDbI);
                    }

                    String msg;
                    // Any count other than 1, including 0, is reported as a failed upload.
                    if (taskCount == 1) {
                        msg = "Offline data uploaded successfully";
                    } else {
                        msg = "Offline data upload failed";
                    }
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                }
            });
        } else {

            // The last step finishes instead of moving on again
            if (step == 0) {
                uploadDbI.onNext(step + 1, uploadDbI);
            } else {
                uploadDbI.done(step + 1, uploadDbI);
            }
            // The chain is advanced before this toast so that a missing first file still lets the
            // second upload run, and a missing second file still closes the progress dialog.
            Toast.makeText(context, "No such data", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * @desc : goes back when the home button is selected
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar Up arrow goes through onBackPressed so the force-update check applies to it
        // too; the superclass result is still returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * @Desc : Overridden the Android Device Back Button
     */
    @Override
    public void onBackPressed() {
        // Leaving normally plays a slide-right exit animation; under a forced update the press is
        // swallowed and a translated prompt to update is shown instead, falling back to the
        // bundled message when no translation exists.
        if (!isForceUpdate) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_right);
        } else {
            String strUpdateApp = BaseFunction.translateMessages(context, "SC025_msg_UpdateApp");
            strUpdateApp = strUpdateApp.isEmpty() ? getString(R.string.msg_UpdateApp) : strUpdateApp;
            Toast.makeText(context, strUpdateApp, Toast.LENGTH_SHORT).show();
        }


    }
}
