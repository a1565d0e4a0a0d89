/*
 * Screen for adding images, videos or a written comment to one answer of an inspection checklist,
 * with the mode and ids taken from the launching intent. onCreate builds a local details key from
 * the inspection, answer and repeat numbers, loads the saved details row, and then fills either
 * the image strip (downloading images when none are on the device) or the comment fields. New
 * media come back from the photo editor in onActivityResult and stay only in the recycler adapter
 * until Save writes them through the SQL adapter and returns result 6. Back navigation enforces
 * forced comments and attachments through a confirm dialog that returns result 60. GPS state is
 * watched between onResume and onPause so that new images can carry coordinates.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.ClickListener;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.MediaTypeSelectionDialog;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.LocationUtil.Location;
import com.drameno.proinspector.PhotoEditor.PhotoEditorActivity;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RecyclerTouchListener;
import com.drameno.proinspector.SimpleDividerItemDecoration;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.login.model.StoreData;
import com.drameno.proinspector.lookup.model.Lookup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Location.LocationListener so that the Location helper created in
 * getLocationPermission can report coordinates to onGetLocation and can open the settings screen
 * through onSettings.
 */
public class Add_Attachment_Activity extends AppCompatActivity implements Location.LocationListener {
    public PhotoView photoPreview;
    private Context context;
    private MediaController mediaController;
    /**
     * Buffering dialog that playVideo shows while a synced video streams; it is dismissed when the
     * player is prepared or reports an error.
     */
    private ProgressDialog bufferProgress;

    /**
     * Request code passed with every photo editor launch. onActivityResult does not check it; it
     * recognises the editor's reply by result code 103.
     */
    public static final int PHOTO_EDITOR = 100;

    private ImageView cameraIV, preAttachmentIV;
    private EditText alternateET;
    private EditText observationET;
    private LinearLayout multiImageLayoutLL;
    private VideoView videoPreviewVV;
    /**
     * Pre-attached image for this answer, decoded once by setPredefinedImage and reused
     * afterwards; null when the answer has none.
     */
    private Bitmap bitmap;

    private int answerId;
    private int questionId, repeatOrder, repeatLevelOrder;
    /**
     * Read by onCreateOptionsMenu. Every change is followed by invalidateOptionsMenu so the menu
     * is rebuilt and the delete item gets the new visibility.
     */
    public Boolean showDeleteOption = Boolean.FALSE;
    private long inspectionId;
    private SharedPreferences appPreferences;
    private Intent intent;
    private StringConstants stringConstants;
    private InspectionSQLAdapter sqlAdapter;
    /**
     * Last coordinates reported to onGetLocation. Each image created in onActivityResult is
     * stamped with them; they stay 0 when no fix has arrived.
     */
    private double latitude, longitude;

    private RecyclerView recyclerViewRV;
    private AttachmentRecyclerAdapter recyclerAdapter;

    /**
     * Adapter index of the item shown in the preview; the delete action and recycler clicks both
     * act on this position.
     */
    private int selectedImagePosition = 0;
    /**
     * Key of the details row for this answer, built in onCreate. It is reused when the
     * pre-attached image is shown again after the last strip item is deleted.
     */
    private String finalLocalDetailsId;

    private LinearLayout toolbarLL;
    private TextView addTemplateTV, openCameraTV;

    /**
     * True once the answer holds at least one image. Together with isForceAttachemnt it decides
     * whether Save may close the screen.
     */
    private boolean isForceAttachmentAvailable;
    private boolean isViewMode;   //To know if its view mode or not
    private boolean isForImage;   //To know if its a image attachment or a comment type question
    private boolean isForceComments;
    private boolean isForceAttachemnt;   //To know if attachment is "yes"
    private String attachmentMsg;
    private String commentsMsg;
    private boolean isRepeatQuestion;
    private boolean isGps;
    /**
     * True while a forced comment is still missing; onBackPressed then asks for confirmation
     * before leaving.
     */
    private boolean isForcedCommentsAvailable;
    private boolean isNewlyAnswered;
    private boolean allowVideoAttachment;
    /**
     * Maximum number of videos per answer, read from preferences. Once the strip holds that many,
     * onClickImage stops offering video.
     */
    private int attachmentVideoCount;


    /**
     * Highest numeric suffix among the image names loaded so far; each new image is named with the
     * next value.
     */
    private int lastImageId = 0;

    /**
     * Set by any add or delete in the image strip. Save rewrites the stored image rows and returns
     * a result only when it is true.
     */
    private boolean isImageModified = false;
    private MenuItem deleteBT;

    /**
     * Unsynced video items removed from the strip. Their files and rows are deleted only when Save
     * is pressed, so backing out leaves the rows in place.
     */
    private List<ExecutionImages> deletedVideoDetailsList = new ArrayList<>();

    /**
     * Static list that onActivityResult copies and then clears on each editor result, so every
     * entry becomes one attachment only once.
     */
    public static ArrayList<StoreData> tempImageValueList = new ArrayList<>();
    /**
     * Reacts to location provider changes while the screen is resumed. With GPS off, it either
     * prompts to open settings (when GPS had been accepted) or restarts the permission flow. With
     * GPS on, it fetches a location only in high-accuracy mode and otherwise asks the user to
     * change the mode.
     */
    private BroadcastReceiver mGpsSwitchStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
                LocationManager locManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                final Add_Attachment_Activity activity = Add_Attachment_Activity.this;
                if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    // isGps records that the user accepted GPS earlier, so losing GPS now leads
                    // straight to the settings prompt.
                    if (isGps) {
                        String msgLocationPermission = BaseFunction.translateMessages(activity.getBaseContext(), "msg_LocationPermission");
                        // translateMessages gives an empty string when no translation exists, so
                        // the bundled string resource is used instead. The same fallback repeats
                        // for every text in this class.
                        if (msgLocationPermission.equals("")) {
                            msgLocationPermission = activity.getResources().getString(R.string.msg_LocationPermission);
                        }

                        String yesText = BaseFunction.translateMessages(activity.getBaseContext(), "SC000_btn_Yes");
                        if (yesText.equals("")) {
                            yesText = activity.getResources().getString(R.string.SC000_btn_Yes);
                        }

                        String noThanksText = BaseFunction.translateMessages(activity.getBaseContext(), "SC000_btn_NoThanks");
                        if (noThanksText.equals("")) {
                            noThanksText = activity.getResources().getString(R.string.SC000_btn_NoThanks);
                        }

                        new AlertDialog.Builder(activity)
                                .setMessage(msgLocationPermission)
                                .setCancelable(true)
                                .setPositiveButton(yesText, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, final int id) {
                                        isGps = true;
                                        activity.onSettings();
                                    }
                                })
                                .setNegativeButton(noThanksText, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, final int id) {
                                        isGps = false;
                                        dialog.cancel();
                                    }
                                })
                                .show();
                    } else {
                        // Without earlier acceptance the full permission flow runs again, and that
                        // flow shows its own yes/no dialog.
                        requestLocationPermission(activity);
                    }
                } else {
                    isGps = true;
                    // Any mode other than high accuracy makes the user change the mode in settings
                    // before a location is fetched.
                    int mode = getLocationMode(context);
                    if (mode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                        requestLocationPermission(activity);
                    } else {
                        String msgLocationPermission = BaseFunction.translateMessages(activity.getBaseContext(), "msg_LocationPermissionMode");
                        if (msgLocationPermission.equals("")) {
                            msgLocationPermission = activity.getResources().getString(R.string.msg_LocationPermissionMode);
                        }

                        String redirectSettings = BaseFunction.translateMessages(activity.getBaseContext(), "btn_RedirectSettings");
                        if (redirectSettings.equals("")) {
                            redirectSettings = activity.getResources().getString(R.string.btn_RedirectSettings);
                        }

                        new AlertDialog.Builder(activity)
                                .setMessage(msgLocationPermission)
                                .setCancelable(true)
                                .setPositiveButton(redirectSettings, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, final int id) {
                                        activity.onSettings();
                                    }
                                })
                                .show();
                    }
                }
            }
        }
    };

    /**
     * Creates a Location helper bound to this activity and asks it for the last location. When the
     * GPS provider is off, the user is asked first. Accepting sets isGps and still asks the helper
     * for a location; declining clears isGps and requests nothing, so latitude and longitude keep
     * their old values.
     */
    private void getLocationPermission() {
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(Add_Attachment_Activity.this);
        final Location location = new Location(getApplicationContext(), Add_Attachment_Activity.this, fusedLocationProviderClient, Add_Attachment_Activity.this);
        LocationManager locManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            String msgLocationPermission = BaseFunction.translateMessages(getBaseContext(), "msg_LocationPermission");
            if (msgLocationPermission.equals("")) {
                msgLocationPermission = getResources().getString(R.string.msg_LocationPermission);
            }

            String yesText = BaseFunction.translateMessages(this.getBaseContext(), "SC000_btn_Yes");
            if (yesText.equals("")) {
                yesText = getResources().getString(R.string.SC000_btn_Yes);
            }

            String noThanksText = BaseFunction.translateMessages(this.getBaseContext(), "SC000_btn_NoThanks");
            if (noThanksText.equals("")) {
                noThanksText = getResources().getString(R.string.SC000_btn_NoThanks);
            }

            new AlertDialog.Builder(this)
                    .setMessage(msgLocationPermission)
                    .setCancelable(true)
                    .setPositiveButton(yesText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, final int id) {
                            isGps = true;
                            location.getLastLocation();
                        }
                    })
                    .setNegativeButton(noThanksText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, final int id) {
                            isGps = false;
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            location.getLastLocation();
        }

    }

    /**
     * Appends the list to the adapter and shows its last item in the preview. When the adapter is
     * still empty, the camera prompt comes back and the strip is hidden.
     */
    private void setImagesToAdapter(List<ExecutionImages> imagesList) {
        recyclerAdapter.addItemList(imagesList);
        // getItemCount minus one is -1 for an empty adapter, which selects the empty branch below.
        // With three items, the preview shows index 2.
        selectedImagePosition = recyclerAdapter.getItemCount() - 1;
        if (selectedImagePosition >= 0) {
            openCameraTV.setVisibility(View.GONE);
            multiImageLayoutLL.setVisibility(View.VISIBLE);
            cameraIV.setVisibility(View.GONE);
            photoPreview.setVisibility(View.VISIBLE);
            videoPreviewVV.setVisibility(View.GONE);

            photoPreview.setImageBitmap(recyclerAdapter.getImage(selectedImagePosition));
            // Delete is offered only in edit mode, and only when no pre-attached image thumbnail
            // is shown.
            if (!isViewMode) {
                if (preAttachmentIV.getVisibility() == View.GONE) {
                    showDeleteOption = Boolean.TRUE;
                    invalidateOptionsMenu();
                } else {
                    showDeleteOption = Boolean.FALSE;
                    invalidateOptionsMenu();
                }
            } else {
                showDeleteOption = Boolean.FALSE;
                invalidateOptionsMenu();
            }
        } else {
            cameraIV.setVisibility(View.VISIBLE);
            photoPreview.setVisibility(View.GONE);
            videoPreviewVV.setVisibility(View.GONE);
            openCameraTV.setVisibility(View.VISIBLE);

            showDeleteOption = Boolean.FALSE;
            invalidateOptionsMenu();

            multiImageLayoutLL.setVisibility(View.GONE);
        }
    }

    /**
     * Scans image names of the form inspection_details_question_N.png, as built in
     * onActivityResult, and keeps the largest N in lastImageId. For example, 12_40_7_3.png gives
     * parts[3] = 3.png, which split at the dot gives 3. Null names are skipped, and lastImageId
     * never decreases here.
     */
    private void setLastImageId(List<ExecutionImages> imagesList) {
        for (ExecutionImages image : imagesList) {
            if (image.getImageName() != null) {
                String[] parts = image.getImageName().split("_");
                String[] array = parts[3].split("\\.");
                int id = Integer.parseInt(array[0]);
                if (id > lastImageId) {
                    lastImageId = id;
                }
            }
        }
    }

    /**
     * Shows the answer's pre-attached image, if any, in the preview and as a thumbnail, and hides
     * the delete option so it cannot be removed. Only the first stored pre-attached image is used,
     * and it is read from the database only while bitmap is still null.
     */
    private void setPredefinedImage(String finalLocalDetailsId) {
        if (isForImage) {
            if (bitmap == null) {
                List<ExecutionImages> executionImagesList = sqlAdapter.getPreAttachedImages(finalLocalDetailsId);
                if (executionImagesList.size() > 0) {
                    byte[] decodedString = Base64.decode(executionImagesList.get(0).getImageBase64String(), Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                }
            }

            if (bitmap != null) {
                photoPreview.setImageBitmap(bitmap);
                preAttachmentIV.setImageBitmap(bitmap);
                openCameraTV.setVisibility(View.GONE);
                photoPreview.setVisibility(View.VISIBLE);
                preAttachmentIV.setVisibility(View.VISIBLE);
                cameraIV.setVisibility(View.GONE);

                showDeleteOption = Boolean.FALSE;
                invalidateOptionsMenu();

                multiImageLayoutLL.setVisibility(View.VISIBLE);
            } else {
                preAttachmentIV.setVisibility(View.GONE);
            }
        } else {
            preAttachmentIV.setVisibility(View.GONE);
        }
    }

    /**
     * Offers the predefined comment templates from lookup table 150; nothing opens when that list
     * is null or empty. A chosen template is appended to the current comment text rather than
     * replacing it.
     */
    private void onClickAddTemplate() {
        List<Lookup> lookupList = sqlAdapter.getLookupValuesForInternalTable(150);
        if (lookupList != null && lookupList.size() > 0) {
            PredefinedTemplateListDialog predefinedTemplateListDialog = new PredefinedTemplateListDialog();
            predefinedTemplateListDialog.setLookupList(lookupList);
            predefinedTemplateListDialog.setCallBack(new PredefinedTemplateListDialog.PredefinedTemplateListCommunicator() {
                @Override
                public void onClickProceed(String value) {
                    String finalMessage;

                    // An empty or null choice leaves the comment untouched.
                    if (value != null && !value.equals("")) {
                        String existingMessage;

                        if (observationET != null && !observationET.getText().equals("")) {
                            existingMessage = observationET.getText().toString();
                            finalMessage = existingMessage + value;
                        } else {
                            finalMessage = value;
                        }
                        observationET.setText(finalMessage);
                    }
                }
            });
            predefinedTemplateListDialog.show(getFragmentManager(), "PredefinedTemplateListDialog");
        }
    }

    /**
     * Opens the photo editor, first asking whether to add an image or a video while video is still
     * allowed. Existing items with a video path are counted, and when the count reaches
     * attachmentVideoCount the video choice is withdrawn. For example, with a limit of 2, one
     * existing video keeps the choice and two remove it. Errors while counting are ignored and
     * keep the starting value.
     */
    private void onClickImage() {
        boolean showVideo = allowVideoAttachment;
        try {
            if (recyclerAdapter != null && recyclerAdapter.getExecutionImagesItem().size() > 0) {
                int existingVideoCount = 0;
                for (ExecutionImages executionImages : recyclerAdapter.getExecutionImagesItem()) {
                    if (executionImages.getVideoPath() != null && !executionImages.getVideoPath().isEmpty()) {
                        existingVideoCount++;
                        if (existingVideoCount == attachmentVideoCount) {
                            showVideo = false;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        // Choice value 1 launches the editor for a still image with video off; value 2 launches it
        // with video allowed.
        if (showVideo) {
            ArrayList<Lookup> lookupList = new ArrayList<>();
            Lookup normalImage = new Lookup();
            normalImage.setValue(1);
            String imageText = BaseFunction.translateMessages(getBaseContext(), "SC038_lbl_Image");
            if (imageText.equals("")) {
                imageText = getResources().getString(R.string.SC038_lbl_Image);
            }
            normalImage.setDescription(imageText);
            lookupList.add(normalImage);

            Lookup videoImage = new Lookup();
            videoImage.setValue(2);
            String videoText = BaseFunction.translateMessages(getBaseContext(), "SC038_lbl_Video");
            if (videoText.equals("")) {
                videoText = getResources().getString(R.string.SC038_lbl_Video);
            }
            videoImage.setDescription(videoText);
            lookupList.add(videoImage);

            // The list always holds the two entries built just above, so the dialog is shown
            // whenever video is offered.
            if (lookupList.size() > 1) {
                MediaTypeSelectionDialog dialog = new MediaTypeSelectionDialog();
                // Copied into an effectively final local so the anonymous callback can read it.
                boolean finalShowVideo = showVideo;
                dialog.setDate(lookupList, false, new MediaTypeSelectionDialog.MediaTypeSelectionCommunicator() {
                    @Override
                    public void onMediaTypeSelected(int mediaType) {
                        if (mediaType == 1) {
                            Intent photoEditorActivity = new Intent(Add_Attachment_Activity.this, PhotoEditorActivity.class);
                            photoEditorActivity.putExtra("Mode", 0);
                            photoEditorActivity.putExtra("AllowVideoAttachment", false);
                            startActivityForResult(photoEditorActivity, PHOTO_EDITOR);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else if (mediaType == 2) {
                            Intent photoEditorActivity = new Intent(Add_Attachment_Activity.this, PhotoEditorActivity.class);
                            photoEditorActivity.putExtra("Mode", 0);
                            photoEditorActivity.putExtra("AllowVideoAttachment", finalShowVideo);
                            startActivityForResult(photoEditorActivity, PHOTO_EDITOR);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "MediaTypeSelectionDialog");
            }
        } else {
            // Video not allowed or the limit reached: the editor opens directly with video turned
            // off.
            Intent photoEditorActivity = new Intent(Add_Attachment_Activity.this, PhotoEditorActivity.class);
            photoEditorActivity.putExtra("Mode", 0);
            photoEditorActivity.putExtra("AllowVideoAttachment", showVideo);
            startActivityForResult(photoEditorActivity, PHOTO_EDITOR);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Coordinates of exactly 0,0 are treated as no fix. In that case the fused provider's last
     * known location is requested and, when present, fed back into this method. Any other pair is
     * stored for the next images.
     */
    @Override
    @SuppressLint("MissingPermission")
    public void onGetLocation(double lat, double lng) {
        if (lat == 0 && lng == 0) {
            FusedLocationProviderClient lastLocation = LocationServices.getFusedLocationProviderClient(this);
            lastLocation.getLastLocation()
                    .addOnSuccessListener(this, new OnSuccessListener<android.location.Location>() {
                        @Override
                        public void onSuccess(android.location.Location location) {
                            if (location != null) {
                                onGetLocation(location.getLatitude(), location.getLongitude());
                            } else {
                                // No last known location either, so nothing is stored.
                            }
                        }
                    });
        } else {
            latitude = lat;
            longitude = lng;
        }
    }

    @Override
    public void onSettings() {
        // Request code 44 brings the user back to onActivityResult, which checks the GPS state and
        // location mode again.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 44);
    }

    /**
     * Reads the system location mode. When the setting cannot be found the value stays 0, which
     * equals Settings.Secure.LOCATION_MODE_OFF.
     */
    public int getLocationMode(Context context) {

        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {

        }
        return locationMode;
    }

    /**
     * Reads the launch extras, sets up the toolbar, recycler and view or edit state, loads the
     * saved data for the answer and wires the click handlers. The order matters: recyclerAdapter
     * must exist before setImagesToAdapter and the download callback run, and finalLocalDetailsId
     * must be set before setPredefinedImage uses it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.execution_attachment_dialogfragment);

        Button attachmentSaveBT = findViewById(R.id.execAttachement_Save);
        TextView addDescTV = findViewById(R.id.addDescTV);
        TextView alternateTV = findViewById(R.id.alternateTextTV);
        ImageView addAttachIV = findViewById(R.id.attachment_AddAttachIV);
        preAttachmentIV = findViewById(R.id.attachment_PreAttachIV);
        LinearLayout cameraLL = findViewById(R.id.addAttachment_ImageLayoutLL);
        LinearLayout commensLayoutLL = findViewById(R.id.addAttachment_CommentLayoutLL);
        cameraIV = findViewById(R.id.imgCameraIV);
        photoPreview = findViewById(R.id.imgPreviewIV);
        videoPreviewVV = findViewById(R.id.videoPreviewVV);
        alternateET = findViewById(R.id.alternateET);
        observationET = findViewById(R.id.observationET);


        openCameraTV = findViewById(R.id.txtMsgOpenCamera);
        multiImageLayoutLL = findViewById(R.id.attachment_ImagesLayoutLL);
        recyclerViewRV = findViewById(R.id.attachment_ImagesRV);
        addTemplateTV = findViewById(R.id.addTemplateTV);
        toolbarLL = findViewById(R.id.toolbarLL);
        Toolbar toolbarRL = findViewById(R.id.appToolBar);
        TextView toolbarTitle = toolbarRL.findViewById(R.id.appToolBar_title1TV);

        BaseFunction.setTextViewSize(addDescTV);
        BaseFunction.setButtonSize(attachmentSaveBT);

        // Pan instead of resize, so the keyboard does not shrink the preview layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        context = getApplicationContext();
        intent = getIntent();
        final InspectionSyncHelper syncHelper = InspectionSyncHelper.getInstance(context);
        stringConstants = new StringConstants();
        sqlAdapter = InspectionSQLAdapter.getInstance(context);
        // The same preferences file is read later for the video limit and the geo setting.
        appPreferences = getSharedPreferences("com.drameno.pro_inspector", 0);
        setSupportActionBar(toolbarRL);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText(getResources().getString(R.string.SC008_lbl_AddAttachment));

        BaseFunction.translateButton(context, attachmentSaveBT, "SC008_lbl_AttachmentSave");
        BaseFunction.translateTextView(context, addDescTV, "SC008_lbl_Observation");
        BaseFunction.translateEditTextHint(context, observationET, "SC008_lbl_ObservationHint");
        BaseFunction.translateTextView(context, toolbarTitle, "SC008_lbl_AddAttachment");
        BaseFunction.translateTextView(context, alternateTV, "SC008_lbl_Alternate");
        BaseFunction.translateEditTextHint(context, alternateET, "SC008_lbl_AlternateHint");
        BaseFunction.translateTextView(context, openCameraTV, "SC008_msg_OpenCamera");

        attachmentMsg = BaseFunction.translateMessages(context, "SC008_msg_ForceAttachment");
        if (attachmentMsg.isEmpty()) {
            attachmentMsg = getResources().getString(R.string.SC008_msg_ForceAttachment);
        }

        commentsMsg = BaseFunction.translateMessages(context, "SC000_msg_ForceComments");
        if (commentsMsg.isEmpty()) {
            commentsMsg = getResources().getString(R.string.SC008_msg_CommentsMandatory);
        }


        // Missing extras default to 0 or false.
        inspectionId = intent.getLongExtra("InspectionID", 0);
        answerId = intent.getIntExtra("AnswerID", 0);

        questionId = intent.getIntExtra("QuestionID", 0);
        isForceAttachemnt = intent.getBooleanExtra("IsForceAttachment", false);
        isForceComments = intent.getBooleanExtra("ForceComments", false);
        isViewMode = intent.getBooleanExtra("View", false);
        isForImage = intent.getBooleanExtra("IsImage", false);
        allowVideoAttachment = intent.getBooleanExtra("AllowVideoAttachment", false);
        isRepeatQuestion = intent.getBooleanExtra("IsRepeatQuestion", false);
        repeatOrder = intent.getIntExtra("RepeatOrder", 0);
        repeatLevelOrder = intent.getIntExtra("RepeatLevelOrder", 0);
        boolean isAlternateTextMandatory = intent.getBooleanExtra("IsShowAlternateText", false);
        String observation = intent.getStringExtra("TaskTitle");
        isNewlyAnswered = intent.getBooleanExtra("IsNewlyAnswered", false);
        ViewGroup.LayoutParams params = observationET.getLayoutParams();
        // The video limit is stored as a string. A value of 0 or less turns video attachments off,
        // whatever the launch extra said.
        attachmentVideoCount = Integer.parseInt(appPreferences.getString("AttachmentVideoCount", "0"));
        if (attachmentVideoCount <= 0) {
            allowVideoAttachment = false;
        }


        // Starts empty; saved images are added below through setImagesToAdapter.
        recyclerAdapter = new AttachmentRecyclerAdapter(context, new ArrayList<ExecutionImages>(), false, false);
        recyclerViewRV.setLayoutManager(new LinearLayoutManager(Add_Attachment_Activity.this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewRV.addItemDecoration(new SimpleDividerItemDecoration(context));
        recyclerViewRV.setAdapter(recyclerAdapter);

        // Image mode shows the camera area and the strip on a black toolbar. Comment mode shows
        // the text fields and hides the strip.
        if (isForImage) {
            cameraLL.setVisibility(View.VISIBLE);
            commensLayoutLL.setVisibility(View.GONE);

            showDeleteOption = Boolean.TRUE;
            invalidateOptionsMenu();

            multiImageLayoutLL.setVisibility(View.VISIBLE);
            toolbarTitle.setText(getResources().getString(R.string.lbl_AddImages));
            BaseFunction.translateTextView(context, toolbarTitle, "SC008_lbl_AddImages");
            toolbarLL.setBackgroundColor(context.getResources().getColor(R.color.black));
        } else {
            cameraLL.setVisibility(View.GONE);
            commensLayoutLL.setVisibility(View.VISIBLE);

            showDeleteOption = Boolean.FALSE;
            invalidateOptionsMenu();

            multiImageLayoutLL.setVisibility(View.GONE);
            toolbarTitle.setText(getResources().getString(R.string.lbl_AddComment));
            BaseFunction.translateTextView(context, toolbarTitle, "SC008_lbl_AddComment");
            toolbarLL.setBackgroundColor(context.getResources().getColor(R.color.trans));
        }

        // View mode disables every input and the save button, leaving only browsing of existing
        // items.
        if (isViewMode) {
            attachmentSaveBT.setEnabled(false);
            attachmentSaveBT.setBackground(this.getResources().getDrawable(R.drawable.gray_button_ripple));
            cameraIV.setEnabled(false);
            cameraIV.setClickable(false);
            addAttachIV.setEnabled(false);
            addAttachIV.setClickable(false);
            observationET.setEnabled(false);
            alternateET.setEnabled(false);
            addTemplateTV.setEnabled(false);
            addTemplateTV.setClickable(false);


        } else {
            attachmentSaveBT.setEnabled(true);
            attachmentSaveBT.setBackground(this.getResources().getDrawable(R.drawable.ripple_effect_exec_button));
            cameraIV.setEnabled(true);
            cameraIV.setClickable(true);
            addAttachIV.setEnabled(true);
            addAttachIV.setClickable(true);
            observationET.setEnabled(true);
            alternateET.setEnabled(true);
            addTemplateTV.setEnabled(true);
            addTemplateTV.setClickable(true);
        }

        if (isAlternateTextMandatory) {
            alternateTV.setVisibility(View.VISIBLE);
            alternateET.setVisibility(View.VISIBLE);
        } else {
            alternateTV.setVisibility(View.GONE);
            alternateET.setVisibility(View.GONE);

            // Without the alternate field, the comment box only wraps its content.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            observationET.setLayoutParams(params);

        }
        // The configuration supplies the default alternate text and the forced-comments flag used
        // in the comment branch.
        final ChecklistConfiguration checklistConfiguration = this.sqlAdapter.getChecklistConfigurationDetails(answerId);
        // Builds the local details key: inspectionId and answerId joined with no separator, plus
        // _repeatOrder when the question repeats, or _repeatOrder_repeatLevelOrder when a level
        // order is set. For inspection 12, answer 34, repeat order 2 and level 1 this gives
        // 1234_2_1; a repeat question with level 0 gives 1234_2. Save and onActivityResult repeat
        // the same rules, so all three must change together.
        String localDetailsIdStr = inspectionId + "" + answerId;
        if (repeatLevelOrder > 0 && isRepeatQuestion) {
            localDetailsIdStr = inspectionId + "" + answerId + "_" + repeatOrder + "_" + repeatLevelOrder;
        } else if (repeatLevelOrder > 0) {
            localDetailsIdStr = inspectionId + "" + answerId + "_" + repeatOrder + "_" + repeatLevelOrder;
        } else if (isRepeatQuestion) {
            localDetailsIdStr = inspectionId + "" + answerId + "_" + repeatOrder;
        }
        // Null means the answer has not been recorded yet. Nothing is preloaded, and Save will
        // only report that.
        final ExecutionDetails detailsById = this.sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerId, localDetailsIdStr);

        /*
         * Load the data already saved for this answer
         */
        if (detailsById != null) {
            if (isForImage) {

                    // hasImages marks that images belong to this answer even when none are stored
                    // on the device yet.
                    if (detailsById.isHasImages()) {

                        isForceAttachmentAvailable = true;
                        List<ExecutionImages> executionImagesList = sqlAdapter.getAllExecutionImages(detailsById.getLocalDetailsId());

                        // Images stored locally are shown at once. Otherwise they are downloaded
                        // with a non-cancellable loader handed to the sync helper, and shown from
                        // the callback.
                        if (executionImagesList.size() > 0) {
                            setImagesToAdapter(executionImagesList);
                            setLastImageId(executionImagesList);
                            isForceAttachmentAvailable = true;
                        } else {

                            String loadingImageMsgStr = BaseFunction.translateMessages(context, "loadingImages");
                            if (loadingImageMsgStr.isEmpty()) {
                                loadingImageMsgStr = getResources().getString(R.string.loadingImages);
                            }

                            ProgressDialog loader = new ProgressDialog(Add_Attachment_Activity.this);
                            loader.setMessage(loadingImageMsgStr);
                            loader.setCancelable(false);

                            // Only onImageDownloaded acts here. An empty download clears the
                            // attachment flag and hides delete, so a forced attachment still
                            // counts as missing.
                            syncHelper.downloadImages(detailsById, inspectionId, loader, 0, new InspectionSyncHelper.InspectionSyncHelperCommunicator() {

                                @Override
                                public void onTaskDownloaded(boolean isDownloaded) {
                                }

                                @Override
                                public void onImageDownloaded(List<ExecutionImages> executionImagesList, InspectionSyncHelper.InspectionSyncHelperCommunicator syncHelperCommunicator, int position) {
                                    if (executionImagesList.size() > 0) {
                                        setImagesToAdapter(executionImagesList);
                                        setLastImageId(executionImagesList);
                                        isForceAttachmentAvailable = true;
                                    } else {
                                        showDeleteOption = Boolean.FALSE;
                                        invalidateOptionsMenu();

                                        isForceAttachmentAvailable = false;
                                    }
                                }

                                @Override
                                public void onTaskUploadSync(boolean isSyncCompleted) {

                                }
                            });
                        }
                    } else {
                        // No images: the camera prompt is shown and the attachment counts as
                        // missing.
                        isForceAttachmentAvailable = false;
                        cameraIV.setVisibility(View.VISIBLE);
                        photoPreview.setVisibility(View.GONE);
                        videoPreviewVV.setVisibility(View.GONE);

                        showDeleteOption = Boolean.FALSE;
                        invalidateOptionsMenu();

                        openCameraTV.setVisibility(View.VISIBLE);

                        multiImageLayoutLL.setVisibility(View.GONE);
                    }

            } else {
                if (detailsById.getObservation() != null) {
                    observationET.setText(detailsById.getObservation());
                }
                if (isAlternateTextMandatory) {
                    // Saved alternate text wins when it was edited or is non-empty; otherwise the
                    // configured default is shown.
                    if (detailsById.getAlternateText() != null && (detailsById.isAlternateTextChanged() || !(detailsById.getAlternateText().isEmpty()))) {
                        alternateET.setText(detailsById.getAlternateText());
                    } else {
                        alternateET.setText(checklistConfiguration.getAlternateTextDefault());
                    }

                }
                // Forced comments stay pending until a saved observation exists that is neither
                // blank nor the literal text null.
                if (checklistConfiguration.isForcedComments()) {
                    isForcedCommentsAvailable = true;
                    if (detailsById.getObservation() != null) {
                        isForcedCommentsAvailable = detailsById.getObservation().trim().equals("") || detailsById.getObservation().trim().equals("null");
                    }
                }

                // TaskTitle from the intent replaces the saved observation when it is not blank.
                if (!observation.trim().isEmpty()) {
                    observationET.setText(observation);
                }
            }

        }

        /*
         *To start camera capture activity
         */
        cameraIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The large camera icon and the small add icon both lead to the same media choice.
                onClickImage();
            }
        });

        addAttachIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onClickImage();
            }
        });

        // Fixed here because the anonymous listeners and setPredefinedImage need the key after
        // onCreate returns.
        finalLocalDetailsId = localDetailsIdStr;

        /*
         * To save the data
         * Based on the boolean value
         */
        attachmentSaveBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the same key as onCreate and reads the details row again, so the update
                // starts from the latest stored state.
                String localDetailsId = inspectionId + "" + answerId;
                if (repeatLevelOrder > 0 && isRepeatQuestion) {
                    localDetailsId = inspectionId + "" + answerId + "_" + repeatOrder + "_" + repeatLevelOrder;
                } else if (repeatLevelOrder > 0) {
                    localDetailsId = inspectionId + "" + answerId + "_" + repeatOrder + "_" + repeatLevelOrder;
                } else if (isRepeatQuestion) {
                    localDetailsId = inspectionId + "" + answerId + "_" + repeatOrder;
                }

                ExecutionDetails detailsObj = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerId, localDetailsId);

                //Delete Videos from the local storage if not deleted already
                if (deletedVideoDetailsList != null && deletedVideoDetailsList.size() > 0) {
                    for (ExecutionImages executionImages : deletedVideoDetailsList) {
                        File videoPathFile = new File(executionImages.getVideoPath());
                        if (videoPathFile.exists()) {
                            videoPathFile.delete();
                            sqlAdapter.deleteExecutionImagesById(executionImages.getId());
                        }
                    }
                }
                if (detailsObj != null) {

                    /*
                     * If image
                     */
                    if (isForImage) {

                        // Runs only when the strip changed. Unsaved image rows for this details
                        // row are removed and the whole adapter list is saved again, so the stored
                        // set matches the strip. hasImages and the attachment flag follow whether
                        // the list is empty, and sync status 0 marks the row for upload.
                        if (isImageModified) {
                            List<ExecutionImages> executionList = recyclerAdapter.getExecutionImagesList();
                            sqlAdapter.deleteUnsavedExecutionImagesForImageAttachment(detailsObj.getLocalDetailsId());

                            sqlAdapter.saveChecklistExecutionImages(executionList);

                            if (executionList.size() > 0) {
                                isForceAttachmentAvailable = true;
                                detailsObj.setHasImages(true);
                            } else {
                                isForceAttachmentAvailable = false;
                                detailsObj.setHasImages(false);
                            }
                            detailsObj.setAnswerId(answerId);
                            detailsObj.setParentId(questionId);
                            detailsObj.setDeleted(false);
                            detailsObj.setChanged(true);
                            detailsObj.setSyncStatus(0);
                        }

                        //Update the execution details.
                        sqlAdapter.updateChecklistExecutionDetails(detailsObj);
                        

                        // A forced attachment with no images keeps the screen open and shows a
                        // message. Otherwise the screen closes, returning result 6 with the ids
                        // only when images changed.
                        if (isForceAttachemnt && !isForceAttachmentAvailable) {
                            Toast.makeText(getApplicationContext(), attachmentMsg, Toast.LENGTH_LONG).show();
                        } else {
                            if (isImageModified) {
                                Intent intent = new Intent();
                                intent.putExtra("QuestionID", questionId);
                                intent.putExtra("AnswerID", answerId);
                                intent.putExtra("RepeatOrder", repeatOrder);
                                intent.putExtra("RepeatLevelOrder", repeatLevelOrder);
                                intent.putExtra("IsForceAttachment", isForceAttachemnt);
                                intent.putExtra("IsNewlyAnswered", isNewlyAnswered);
                                setResult(6, intent);
                            }

                            finish();
                        }

                    } else {
                        // An empty comment is refused before anything is written.
                        if (observationET.getText().toString().trim().isEmpty()) {
                            String message = BaseFunction.translateMessages(context, "SC008_msg_CommentsEmpty");
                            if (message.isEmpty()) {
                                message = getString(R.string.SC008_msg_CommentsEmpty);
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else {
                            boolean isCommentsChanged = false;
                            boolean isAlternateChanged = false;
                            // The literal text null is treated as no comment. A real comment marks
                            // the row as changed and pending upload.
                            if (!observationET.getText().toString().isEmpty() && !observationET.getText().toString().equals("null")) {
                                detailsObj.setObservation(observationET.getText().toString());
                                detailsObj.setChanged(true);
                                detailsObj.setSyncStatus(0);
                                detailsObj.setObservationChanged(true);
                                isCommentsChanged = true;
                            }
                            if (!alternateET.getText().toString().isEmpty() && !alternateET.getText().toString().equals("null")) {
                                detailsObj.setChanged(true);
                                detailsObj.setSyncStatus(0);
                                detailsObj.setAlternateTextChanged(true);
                                detailsObj.setAlternateText(alternateET.getText().toString());
                                isAlternateChanged = true;
                            }

                            sqlAdapter.updateChecklistExecutionDetails(detailsObj);

                            // With forced comments, a saved comment clears the pending flag and
                            // closes the screen with result 6. Otherwise the forced-comments
                            // message is shown and the screen stays open.
                            if (isForceComments) {
                                if (isCommentsChanged) {
                                    isForcedCommentsAvailable = false;
                                    Intent intent = new Intent();
                                    intent.putExtra("QuestionID", questionId);
                                    intent.putExtra("AnswerID", answerId);
                                    intent.putExtra("RepeatOrder", repeatOrder);
                                    intent.putExtra("RepeatLevelOrder", repeatLevelOrder);
                                    intent.putExtra("IsForceAttachment", isForceAttachemnt);
                                    intent.putExtra("IsNewlyAnswered", isNewlyAnswered);
                                    setResult(6, intent);
                                    finish();
                                } else {
                                    isForcedCommentsAvailable = true;
                                    Toast.makeText(getApplicationContext(), commentsMsg, Toast.LENGTH_LONG).show();
                                }
                            } else if (isCommentsChanged) {
                                Intent intent = new Intent();
                                intent.putExtra("QuestionID", questionId);
                                intent.putExtra("AnswerID", answerId);
                                intent.putExtra("RepeatOrder", repeatOrder);
                                intent.putExtra("RepeatLevelOrder", repeatLevelOrder);
                                intent.putExtra("IsForceAttachment", isForceAttachemnt);
                                intent.putExtra("IsNewlyAnswered", isNewlyAnswered);
                                setResult(6, intent);
                                finish();
                            }

                            // A change to the alternate text alone also returns result 6 and
                            // closes the screen.
                            if (isCommentsChanged || isAlternateChanged) {
                                Intent intent = new Intent();
                                intent.putExtra("QuestionID", questionId);
                                intent.putExtra("AnswerID", answerId);
                                intent.putExtra("RepeatOrder", repeatOrder);
                                intent.putExtra("RepeatLevelOrder", repeatLevelOrder);
                                intent.putExtra("IsForceAttachment", isForceAttachemnt);
                                intent.putExtra("IsNewlyAnswered", isNewlyAnswered);
                                setResult(6, intent);
                                finish();
                            }
                        }
                    }
                } else {
                    // No details row means the answer was never recorded, so nothing is saved and
                    // the screen closes with a message.
                    String message = BaseFunction.translateMessages(context, "SC008_msg_ThisNotAnswered");
                    if (message.isEmpty()) {
                        message = getResources().getString(R.string.SC008_msg_ThisNotAnswered);
                    }
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });

        // Tapping a strip item shows it. Images go to the photo view, unsynced videos play from
        // their local path, and synced videos stream through playVideo only when the network is
        // available.
        recyclerViewRV.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerViewRV, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Stops any running video so that two items never play at once.
                if (videoPreviewVV != null && videoPreviewVV.isPlaying()) {
                    videoPreviewVV.stopPlayback();
                }
                selectedImagePosition = position;
                ExecutionImages executionImages = recyclerAdapter.getSelectedExecutionImage(selectedImagePosition);

                // isSync separates items still on the device from items already uploaded, which
                // decides between local and streamed playback.
                if (!executionImages.isSync()) {
                    if (executionImages.getVideoPath() == null || executionImages.getVideoPath().isEmpty()) {
                        photoPreview.setVisibility(View.VISIBLE);
                        videoPreviewVV.setVisibility(View.GONE);
                        photoPreview.setImageBitmap(recyclerAdapter.getImage(selectedImagePosition));
                    } else {
                        photoPreview.setVisibility(View.GONE);
                        videoPreviewVV.setVisibility(View.VISIBLE);
                        videoPreviewVV.clearAnimation();
                        videoPreviewVV.setVideoPath(executionImages.getVideoPath());
                        videoPreviewVV.setMediaController(new MediaController(Add_Attachment_Activity.this));
                        videoPreviewVV.requestFocus();
                        videoPreviewVV.setKeepScreenOn(true);
                        videoPreviewVV.start();
                    }
                } else if (executionImages.getVideoPath() == null || executionImages.getVideoPath().isEmpty()) {
                    photoPreview.setVisibility(View.VISIBLE);
                    videoPreviewVV.setVisibility(View.GONE);
                    photoPreview.setImageBitmap(recyclerAdapter.getImage(selectedImagePosition));
                } else {
                    if (BaseFunction.checkNetworkConnection(context)) {
                        photoPreview.setVisibility(View.GONE);
                        videoPreviewVV.setVisibility(View.VISIBLE);
                        videoPreviewVV.clearAnimation();
                        playVideo(executionImages.getVideoPath());
                    } else {
                        Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_SHORT).show();
                    }
                }

                // In edit mode, selecting any strip item turns delete back on, including after the
                // pre-attached image was shown.
                if (!isViewMode) {
                    showDeleteOption = Boolean.TRUE;
                }

                invalidateOptionsMenu();
            }

            @Override
            public void onLongClick(View view, int position, boolean isLongClick) {
            }
        }));

        // Runs after the saved images are loaded, so an existing pre-attached image is shown over
        // them with delete hidden.
        setPredefinedImage(finalLocalDetailsId);

        preAttachmentIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the thumbnail shows the pre-attached image and hides delete, since it
                // cannot be removed.
                if (bitmap != null) {
                    photoPreview.setImageBitmap(bitmap);
                    showDeleteOption = Boolean.FALSE;
                    invalidateOptionsMenu();
                }
            }
        });

        // On editable image screens location is requested whatever the stored geo preference, so
        // new images can carry coordinates.
        if (isForImage && !isViewMode) {
            boolean isGoEn = appPreferences.getBoolean(getString(R.string.enableGeo), false);
            if (isGoEn) {
                getLocationPermission();
            } else {
                getLocationPermission();
            }
        }

        /*
         * Show Add template only for comments, outside view mode,
         * when lookups are available and the access level allows viewing.
         */
        PiAccessLevel piAccessLevel = sqlAdapter.getPiAccessLevel("ANDRO_V3_HOME_STATICMENU_ADDTEMPLATES");
        // The template link appears only on the comment layout, outside view mode, when table 150
        // has templates and the add-templates access entry has view permission 1.
        List<Lookup> lookupList = sqlAdapter.getLookupValuesForInternalTable(150);
        if (commensLayoutLL.getVisibility() == View.VISIBLE && lookupList.size() > 0 && !isViewMode && piAccessLevel != null &&
                piAccessLevel.getPermissionView() == 1) {
            addTemplateTV.setVisibility(View.VISIBLE);
            BaseFunction.translateTextView(context, addTemplateTV, "SC008_lbl_AddTemplate");

            addTemplateTV.requestFocus();
            addTemplateTV.setSelected(true);
        } else {
            addTemplateTV.setVisibility(View.GONE);
        }

        addTemplateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAddTemplate();
            }
        });
    }

    /**
     * Inflates the delete menu and keeps its item in deleteBT; its visibility comes from
     * showDeleteOption at each rebuild.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_delete, menu);
        deleteBT = menu.findItem(R.id.imgDeleteIconIB);
        if (showDeleteOption) {
            deleteBT.setVisible(true);
        } else {
            deleteBT.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles the delete item and the toolbar home arrow. Home behaves like the back key,
     * including its forced-answer checks.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.imgDeleteIconIB:
                /*
                 * To delete the image
                 *
                 */
                if (recyclerAdapter.getItemCount() > 0) {

                    // Playback is paused while the confirm dialog shows, and resumed only if the
                    // user answers no.
                    if (videoPreviewVV != null && videoPreviewVV.getVisibility() == View.VISIBLE && videoPreviewVV.isPlaying()) {
                        videoPreviewVV.pause();
                    }

                    String deleteMessage = BaseFunction.translateMessages(getBaseContext(), "SC008_msg_AreyousuretoDelete");
                    if (deleteMessage.equals("")) {
                        deleteMessage = getResources().getString(R.string.SC008_msg_AreyousuretoDelete);
                    }


                    String yes = BaseFunction.translateMessages(getBaseContext(), "SC000_btn_Yes");
                    if (yes.equals("")) {
                        yes = getResources().getString(R.string.SC000_btn_Yes);
                    }

                    String no = BaseFunction.translateMessages(getBaseContext(), "SC000_btn_No");
                    if (no.equals("")) {
                        no = getResources().getString(R.string.SC000_btn_No);
                    }

                    AlertDialog.Builder alert = new AlertDialog.Builder(Add_Attachment_Activity.this);
                    alert.setMessage(deleteMessage).setPositiveButton(yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            ExecutionImages executionImages = recyclerAdapter.getSelectedExecutionImage(selectedImagePosition);
                            // Only unsynced videos are queued for file deletion at Save; other
                            // items are simply removed from the list.
                            if (executionImages != null && executionImages.getVideoPath() != null && !executionImages.getVideoPath().isEmpty() && !executionImages.isSync()) {
                                deletedVideoDetailsList.add(executionImages);
                            }

                            recyclerAdapter.removeItem(selectedImagePosition);
                            // Marks the strip as changed so Save rewrites the stored images.
                            isImageModified = true;
                            // When the last item goes, the camera prompt returns and the
                            // pre-attached image, if any, is shown again.
                            if (recyclerAdapter.getItemCount() == 0) {
                                cameraIV.setVisibility(View.VISIBLE);
                                photoPreview.setVisibility(View.GONE);
                                videoPreviewVV.setVisibility(View.GONE);
                                openCameraTV.setVisibility(View.VISIBLE);
                                deleteBT.setVisible(false);
                                multiImageLayoutLL.setVisibility(View.GONE);

                                setPredefinedImage(finalLocalDetailsId);
                            } else {
                                // The adapter decides which item takes the removed one's place in
                                // the preview.
                                selectedImagePosition = recyclerAdapter.getNextImagePosition(selectedImagePosition);
                                photoPreview.setVisibility(View.VISIBLE);
                                photoPreview.setImageBitmap(recyclerAdapter.getImage(selectedImagePosition));
                                cameraIV.setVisibility(View.GONE);
                                openCameraTV.setVisibility(View.GONE);
                            }

                        }
                    }).setNegativeButton(no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (videoPreviewVV != null && videoPreviewVV.getVisibility() == View.VISIBLE && !videoPreviewVV.isPlaying()) {
                                videoPreviewVV.start();
                            }
                        }
                    });

                    alert.show();
                }
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Any video whose image name is not recorded as saved locally has its file deleted when the
     * screen is left, so that recordings that were never saved do not stay on disk.
     */
    private void deleteUnsavedVideos() {
        // checkVideoSavedInLocal is queried by image name, so a video that Save already wrote
        // keeps its file.
        for (ExecutionImages executionImages : recyclerAdapter.getExecutionImagesList()) {
            if (executionImages != null && executionImages.getVideoPath() != null && !executionImages.getVideoPath().isEmpty()) {
                if (!sqlAdapter.checkVideoSavedInLocal(executionImages.getImageName())) {
                    File videoFile = new File(executionImages.getVideoPath());
                    if (videoFile.exists()) {
                        videoFile.delete();
                    }
                }
            }
        }
    }

    /**
     * Leaving with a pending forced comment, or whenever an attachment is forced, goes through the
     * confirm dialog. Otherwise unsaved video files are deleted, result 6 returns the ids, and the
     * screen closes with a slide animation.
     */
    @Override
    public void onBackPressed() {

        if (isForceComments && isForcedCommentsAvailable) {
            openDialogForForceAttachment();
        } else {
            // Both forced-attachment branches open the same dialog, whether or not images exist.
            if (isForceAttachemnt && !isForceAttachmentAvailable) {
                openDialogForForceAttachment();
            } else if (isForceAttachemnt) {
                openDialogForForceAttachment();
            } else {
                deleteUnsavedVideos();
                Intent returnIntent = new Intent();
                returnIntent.putExtra("QuestionID", questionId);
                returnIntent.putExtra("AnswerID", answerId);
                returnIntent.putExtra("RepeatOrder", repeatOrder);
                returnIntent.putExtra("RepeatLevelOrder", repeatLevelOrder);
                returnIntent.putExtra("IsForceAttachment", isForceAttachemnt);
                setResult(6, returnIntent);
                finish();
                super.onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The receiver is active only while the screen is in front; onPause unregisters it to
        // balance this call.
        registerReceiver(mGpsSwitchStateReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    @Override
    public final void onPause() {
        super.onPause();
        unregisterReceiver(mGpsSwitchStateReceiver);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Asks before leaving with a forced answer. Yes returns result 60 with the ids from the
     * launching intent, deletes unsaved video files and closes the screen; no keeps it open.
     */
    public void openDialogForForceAttachment() {
        String forceDeleteResponseDialogMessage = BaseFunction.translateMessages(getBaseContext(), "SC008_msg_ForceDeleteResponseDialog");
        if (forceDeleteResponseDialogMessage.equals("")) {
            forceDeleteResponseDialogMessage = getResources().getString(R.string.SC008_msg_ForceDeleteResponseDialog);
        }

        String yes = BaseFunction.translateMessages(getBaseContext(), "SC000_btn_Yes");
        if (yes.equals("")) {
            yes = getResources().getString(R.string.SC000_btn_Yes);
        }

        String no = BaseFunction.translateMessages(getBaseContext(), "SC000_btn_No");
        if (no.equals("")) {
            no = getResources().getString(R.string.SC000_btn_No);
        }

        new AlertDialog.Builder(this)
                .setMessage(forceDeleteResponseDialogMessage)
                .setCancelable(true)
                .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int id) {
                        Intent intent = new Intent();
                        Intent screenIntent = getScreenIntent(Add_Attachment_Activity.this);
                        // The ids are read from the launching intent's extras, so they are the
                        // values passed in rather than the fields.
                        intent.putExtra("QuestionID", screenIntent.getExtras().getInt("QuestionID", 0));
                        intent.putExtra("AnswerID", screenIntent.getExtras().getInt("AnswerID", 0));
                        intent.putExtra("InspectionID", screenIntent.getExtras().getLong("InspectionID", 0L));
                        intent.putExtra("RepeatOrder", screenIntent.getExtras().getInt("RepeatOrder"));
                        intent.putExtra("RepeatLevelOrder", screenIntent.getExtras().getInt("RepeatLevelOrder"));
                        setResult(60, intent);
                        deleteUnsavedVideos();
                        finish();
                    }
                })
                .setNegativeButton(no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int id) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * phone is touched outside the edit text area,
     * then the cursor of the editText will be out of focus and the keyboard will close
     **/

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the press is checked. A touch outside the focused text field clears its focus and
        // hides the keyboard, and the event is still passed on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    Log.d("focus", "touchevent");
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only forwards to the superclass; permission outcomes are not handled here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Routes results. Request 7 closes the screen, result code 103 carries new media from the
     * photo editor, request 44 is the return from location settings, and any other result resets
     * the delete option and the camera prompt.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Communication", "Success");
        if (requestCode == 7) {
            finish();
        } else if (resultCode == 103) {

            // The Image extra only acts as a flag. The image data comes from tempImageValueList,
            // and when the flag is absent each entry is decoded as an empty string.
            StoreData storeData = (StoreData) data.getSerializableExtra("Image");

            ArrayList<StoreData> storeDataArrayList = new ArrayList<>();
            // Copied before clearing, so the static list is empty for the next editor result.
            if (tempImageValueList != null && tempImageValueList.size() > 0) {
                storeDataArrayList.addAll(tempImageValueList);
                tempImageValueList.clear();
            }

            // Every image added from this result gets the video path of the first list entry, or
            // an empty path when the list is absent.
            String videoUrl = "";
            ArrayList<ExecutionImages> list = data.getParcelableArrayListExtra("ExecutionImagesList");
            if (list != null && list.size() > 0) {
                videoUrl = list.get(0).getVideoPath();
            }

            for (int i = 0; i < storeDataArrayList.size(); i++) {
                String base;
                if (storeData != null) {
                    base = storeDataArrayList.get(i).getStoreString();
                } else {
                    base = "";
                }
                byte[] decodedString = Base64.decode(base, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                // A bitmap that fails to decode makes the user select again, and nothing is added.
                if (decodedByte != null) {
                    photoPreview.setVisibility(View.VISIBLE);
                    photoPreview.setImageBitmap(decodedByte);
                    isImageModified = true;
                    showDeleteOption = Boolean.TRUE;
                    invalidateOptionsMenu();
                    openCameraTV.setVisibility(View.GONE);
                    multiImageLayoutLL.setVisibility(View.VISIBLE);
                    cameraIV.setVisibility(View.GONE);


                    // The details row is looked up again with the same key rules as onCreate.
                    // Without it the image cannot be linked, so it is dropped with a message.
                    ExecutionDetails executionDetails = null;
                    String localDetailsIdStr = inspectionId + "" + answerId;
                    if (repeatLevelOrder > 0 && isRepeatQuestion) {
                        localDetailsIdStr = inspectionId + "" + answerId + "_" + repeatOrder + "_" + repeatLevelOrder;
                    } else if (repeatLevelOrder > 0) {
                        localDetailsIdStr = inspectionId + "" + answerId + "_" + repeatOrder + "_" + repeatLevelOrder;
                    } else if (isRepeatQuestion) {
                        localDetailsIdStr = inspectionId + "" + answerId + "_" + repeatOrder;
                    }
                    executionDetails = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerId, localDetailsIdStr);

                    ExecutionImages executionImages = new ExecutionImages();
                    if (executionDetails != null) {
                        // A new image has no row until Save inserts one, so its id is 0; the
                        // details row's id would make Save's delete by id remove another image.
                        executionImages.setId(0);
                        executionImages.setID_ExecutionDetails(executionDetails.getId());
                        // The name is inspection_details_question_N.png, with N one past
                        // lastImageId. When lastImageId is 3, the image ends in _4.png and
                        // lastImageId becomes 4.
                        executionImages.setImageName(inspectionId + "_" + executionDetails.getId() + "_" + questionId + "_" + (lastImageId+1) + ".png");
                        lastImageId++;
                        executionImages.setInspectionID(inspectionId);
                        executionImages.setLocalDetailsId(executionDetails.getLocalDetailsId());
                        executionImages.setImageBase64String(base);
                        executionImages.setDeleted(false);
                        executionImages.setSync(false);
                        executionImages.setResponseImage(false);
                        executionImages.setLatitude(latitude);
                        executionImages.setLongitude(longitude);
                        executionImages.setVideoPath(videoUrl);
                        // The image is held only in the adapter until Save writes it; the strip
                        // then scrolls to the new last item.
                        recyclerAdapter.addItem(executionImages);
                        selectedImagePosition = recyclerAdapter.getItemCount() - 1;
                        recyclerViewRV.smoothScrollToPosition(selectedImagePosition);
                    } else {
                        String message = BaseFunction.translateMessages(context, "SC008_msg_ThisNotAnswered");
                        if (message.isEmpty()) {
                            message = getResources().getString(R.string.SC008_msg_ThisNotAnswered);
                        }
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

                    }
                } else {
                    String message = BaseFunction.translateMessages(context, "SC008_msg_PleaseSelectImageAgain");
                    if (message.isEmpty()) {
                        message = getResources().getString(R.string.SC008_msg_PleaseSelectImageAgain);
                    }
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == 44) {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // GPS is still off after settings. A user who had agreed is sent back to settings,
                // and anyone else gets the permission prompt again.
                if (isGps) {

                    String msgLocationPermissionMode = BaseFunction.translateMessages(getBaseContext(), "msg_LocationPermissionMode");
                    if (msgLocationPermissionMode.equals("")) {
                        msgLocationPermissionMode = getResources().getString(R.string.msg_LocationPermissionMode);
                    }

                    String redirectSettings = BaseFunction.translateMessages(getBaseContext(), "btn_RedirectSettings");
                    if (redirectSettings.equals("")) {
                        redirectSettings = getResources().getString(R.string.btn_RedirectSettings);
                    }

                    new AlertDialog.Builder(this)
                            .setMessage(msgLocationPermissionMode)
                            .setCancelable(true)
                            .setPositiveButton(redirectSettings, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, final int id) {
                                    onSettings();
                                }
                            })
                            .show();
                } else {
                    getLocationPermission();
                }
            } else {
                int locationMode = getLocationMode(context);
                // With GPS on in high accuracy, a location is fetched only if the user agreed;
                // other modes bring the settings prompt back.
                if (locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                    if (isGps) {
                        getLocationPermission();
                    }
                } else {
                    String msgLocationPermissionMode = BaseFunction.translateMessages(getBaseContext(), "msg_LocationPermissionMode");
                    if (msgLocationPermissionMode.equals("")) {
                        msgLocationPermissionMode = getResources().getString(R.string.msg_LocationPermissionMode);
                    }

                    String redirectSettings = BaseFunction.translateMessages(getBaseContext(), "btn_RedirectSettings");
                    if (redirectSettings.equals("")) {
                        redirectSettings = getResources().getString(R.string.btn_RedirectSettings);
                    }

                    new AlertDialog.Builder(this)
                            .setMessage(msgLocationPermissionMode)
                            .setCancelable(true)
                            .setPositiveButton(redirectSettings, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, final int id) {
                                    onSettings();
                                }
                            })
                            .show();
                }
            }
        } else {
            // Cancelled or unknown results: delete is hidden, and the camera prompt shows only
            // when the strip is empty.
            showDeleteOption = Boolean.FALSE;
            invalidateOptionsMenu();

            if (recyclerAdapter != null && recyclerAdapter.getItemCount() == 0) {
                openCameraTV.setVisibility(View.VISIBLE);
            } else {
                openCameraTV.setVisibility(View.GONE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Streams a synced video from its URL with a media controller, showing a cancellable buffering
     * dialog until the player is prepared. The error listener closes the dialog and returns false,
     * which leaves the error to VideoView's default handling. Setup failures close the dialog and
     * print a translated error.
     */
    public void playVideo(String videoUrl) {
        try {
            String buffering = BaseFunction.translateMessages(context, "SC000_msg_BufferingVideo");
            if (buffering.isEmpty()) {
                buffering = getResources().getString(R.string.SC000_msg_BufferingVideo);
            }

            bufferProgress = ProgressDialog.show(Add_Attachment_Activity.this, "", buffering, false);
            bufferProgress.setCancelable(true);

            getWindow().setFormat(PixelFormat.TRANSLUCENT);

            mediaController = new MediaController(Add_Attachment_Activity.this);
            Uri videourl = Uri.parse(videoUrl);
            videoPreviewVV.setMediaController(mediaController);
            videoPreviewVV.setVideoURI(videourl);
            videoPreviewVV.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    bufferProgress.dismiss();
                    return false;
                }
            });
            videoPreviewVV.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                // Close the progress bar and play the video
                public void onPrepared(MediaPlayer mp) {
                    bufferProgress.dismiss();
                    videoPreviewVV.start();
                }
            });
        } catch (Exception e) {
            bufferProgress.dismiss();
            String error = BaseFunction.translateMessages(context, "SC000_msg_VideoPlayError");
            if (error.isEmpty()) {
                error = getResources().getString(R.string.SC000_msg_VideoPlayError);
            }
            System.out.println(error + e.getMessage());
        }
    }

    /*
     * Static accessors for the activity's state
     */
    public static EditText getObservationET(Add_Attachment_Activity activity) {
        // These static accessors expose the activity's private fields and helpers to any code
        // holding the instance; they add no checks of their own.
        return activity.observationET;
    }
    /**
     * Reads the same flag that Save and onBackPressed use for forced attachments.
     */
    public static boolean isForceAttachmentAvailable(Add_Attachment_Activity activity) {
        return activity.isForceAttachmentAvailable;
    }
    public static Context getContext(Add_Attachment_Activity activity) {
        return activity.context;
    }
    /**
     * Changing it changes whether Save closes the screen and whether back asks first.
     */
    public static void setForceAttachmentAvailable(Add_Attachment_Activity activity, boolean isForceAttachmentAvailable) {
        activity.isForceAttachmentAvailable = isForceAttachmentAvailable;
    }
    public static EditText getAlternateET(Add_Attachment_Activity activity) {
        return activity.alternateET;
    }
    public static boolean isForceComments(Add_Attachment_Activity activity) {
        return activity.isForceComments;
    }
    /**
     * Setting it true makes back open the confirm dialog while comments are forced.
     */
    public static void setForcedCommentsAvailable(Add_Attachment_Activity activity, boolean isForcedCommentsAvailable) {
        activity.isForcedCommentsAvailable = isForcedCommentsAvailable;
    }
    public static String getCommentsMsg(Add_Attachment_Activity activity) {
        return activity.commentsMsg;
    }
    public static VideoView getVideoPreviewVV(Add_Attachment_Activity activity) {
        return activity.videoPreviewVV;
    }
    public static int getSelectedImagePosition(Add_Attachment_Activity activity) {
        return activity.selectedImagePosition;
    }
    /**
     * Whatever index is set here is the one the delete action removes next.
     */
    public static void setSelectedImagePosition(Add_Attachment_Activity activity, int selectedImagePosition) {
        activity.selectedImagePosition = selectedImagePosition;
    }
    public static boolean isViewMode(Add_Attachment_Activity activity) {
        return activity.isViewMode;
    }
    public static Bitmap getBitmap(Add_Attachment_Activity activity) {
        return activity.bitmap;
    }
    public static void invokeClickAddTemplate(Add_Attachment_Activity activity) {
        activity.onClickAddTemplate();
    }
    public static void invokeClickImage(Add_Attachment_Activity activity) {
        activity.onClickImage();
    }
    public static boolean isGps(Add_Attachment_Activity activity) {
        return activity.isGps;
    }
    public static void setGps(Add_Attachment_Activity activity, boolean isGps) {
        activity.isGps = isGps;
    }
    public static ProgressDialog getBufferProgress(Add_Attachment_Activity activity) {
        return activity.bufferProgress;
    }
    /**
     * Returns the launching intent stored in onCreate; the force dialog reads its ids.
     */
    public static Intent getScreenIntent(Add_Attachment_Activity activity) {
        return activity.intent;
    }
    /**
     * Runs the full GPS check and location request; the provider receiver calls it.
     */
    public static void requestLocationPermission(Add_Attachment_Activity activity) {
        activity.getLocationPermission();
    }
    public static ImageView getCameraIV(Add_Attachment_Activity activity) {
        return activity.cameraIV;
    }
    public static TextView getOpenCameraTV(Add_Attachment_Activity activity) {
        return activity.openCameraTV;
    }
    public static MenuItem getDeleteBT(Add_Attachment_Activity activity) {
        // Null until the options menu has been created.
        return activity.deleteBT;
    }
    public static LinearLayout getMultiImageLayoutLL(Add_Attachment_Activity activity) {
        return activity.multiImageLayoutLL;
    }
    public static String getFinalLocalDetailsId(Add_Attachment_Activity activity) {
        return activity.finalLocalDetailsId;
    }
    public static void applyPredefinedImage(Add_Attachment_Activity activity, String localDetailsId) {
        // Same call that runs after the last strip item is deleted.
        activity.setPredefinedImage(localDetailsId);
    }
    public static long getInspectionId(Add_Attachment_Activity activity) {
        return activity.inspectionId;
    }
    public static int getAnswerId(Add_Attachment_Activity activity) {
        return activity.answerId;
    }
    public static int getRepeatLevelOrder(Add_Attachment_Activity activity) {
        return activity.repeatLevelOrder;
    }
    public static boolean isRepeatQuestion(Add_Attachment_Activity activity) {
        return activity.isRepeatQuestion;
    }
    public static int getRepeatOrder(Add_Attachment_Activity activity) {
        return activity.repeatOrder;
    }
    public static InspectionSQLAdapter getSqlAdapter(Add_Attachment_Activity activity) {
        return activity.sqlAdapter;
    }
    public static void pushImagesToAdapter(Add_Attachment_Activity activity, List<ExecutionImages> value) {
        // Appends the list and selects its last item, as onCreate does.
        activity.setImagesToAdapter(value);
    }
    public static void updateLastImageId(Add_Attachment_Activity activity, List<ExecutionImages> value) {
        // Raises lastImageId from the names in the list; it never lowers it.
        activity.setLastImageId(value);
    }
    public static List getDeletedVideoDetailsList(Add_Attachment_Activity activity) {
        // Raw list of unsynced videos waiting for deletion at Save.
        return activity.deletedVideoDetailsList;
    }
    public static boolean isForImage(Add_Attachment_Activity activity) {
        return activity.isForImage;
    }
    public static boolean isImageModified(Add_Attachment_Activity activity) {
        return activity.isImageModified;
    }
    public static void markImageModified(Add_Attachment_Activity activity) {
        // Makes Save rewrite the stored images.
        activity.isImageModified = true;
    }
    public static AttachmentRecyclerAdapter getRecyclerAdapter(Add_Attachment_Activity activity) {
        return activity.recyclerAdapter;
    }
    public static int getQuestionId(Add_Attachment_Activity activity) {
        return activity.questionId;
    }
    public static StringConstants getStringConstants(Add_Attachment_Activity activity) {
        return activity.stringConstants;
    }
    public static boolean isForceAttachment(Add_Attachment_Activity activity) {
        // Mirrors the IsForceAttachment launch extra.
        return activity.isForceAttachemnt;
    }
    public static String getAttachmentMsg(Add_Attachment_Activity activity) {
        return activity.attachmentMsg;
    }
    public static boolean isNewlyAnswered(Add_Attachment_Activity activity) {
        return activity.isNewlyAnswered;
    }
}
