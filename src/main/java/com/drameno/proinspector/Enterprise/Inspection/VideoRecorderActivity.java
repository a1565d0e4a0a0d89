/*
 * Records a short video with the device camera app, compresses it into a second file, and plays
 * the result in an on-screen VideoView. Tapping the record button disables it and checks the
 * camera, audio, wake-lock and storage permissions. When all are granted, launchVideoRecorder
 * creates a temp file and an output file in the app's private files directory, shares the temp
 * file through a FileProvider URI and starts the capture intent. onActivityResult re-enables the
 * button and, after a successful capture, passes both paths to compressVideo, which deletes the
 * raw capture once compression succeeds. Both the runtime permission dialog and the app settings
 * screen return through handleRequestPermissionsResult.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.videocompressor.VideoCompress;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoRecorderActivity extends AppCompatActivity {

    private Context context;

    /**
     * tempVideoPath receives the raw capture and outputVideoPath is the compression target. Both
     * are reassigned on every launch and stay null until the first one, which onActivityResult
     * checks before compressing or deleting.
     */
    private File tempVideoPath, outputVideoPath;
    private Uri videoPathUri;

    private Button record_video_btn;
    /**
     * Names of subdirectories under getFilesDir(), one for raw captures and one for compressed
     * results.
     */
    public static final String tempVideoDir = "tempVideo";
    public static final String outputVideoDir = "outputVideo";

    /**
     * REQUEST_VIDEO_PERMISSIONS_REQUEST serves both the runtime permission request and the
     * settings-screen activity result, so both routes end in handleRequestPermissionsResult.
     */
    private static final int REQUEST_VIDEO_PERMISSIONS_REQUEST = 1000;
    private static final int RECORD_VIDEO_REQUEST = 2000;

    /**
     * A capture result with this code is expected to carry a serialized Exception under
     * RESULT_ERROR_PATH_KEY, which onActivityResult reads to show an error dialog.
     */
    public static final int RESULT_ERROR = 1;
    public static final String RESULT_ERROR_PATH_KEY = "error";
    public static final String RESULT_THUMBNAIL_URI_KEY = "thumbnail";

    /**
     * Every entry must be granted before recording starts; hasAllPermissions and
     * shouldShowRequestPermissionRationale both iterate this array.
     */
    private static final String[] VIDEO_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    private String currentVideoPath;

    private OnVideoRecorderListener mListener;
    private View mErrorView;
    private File mThumbnailFile;
    private File mVideoFile;
    private long inspectionId;
    private int answerId, questionId;
    private boolean isForceAttachment, isViewMode, isForceComments, isForImage, isRepeatQuestion, isNewlyAnswered;
    private int repeatOrder, repeatLevelOrder;

    private InspectionSQLAdapter sqlAdapter;
    private SharedPreferences appPreferences;
    private ExecutionDetails tmpExeDetails;

    private Intent intent;
    private StringConstants stringConstants;
    private ProgressDialog progressDialog;
    private Toolbar toolbar;
    private VideoView videoRecorder;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_record);
        context = getApplicationContext();
        intent = getIntent();
        InspectionSyncHelper.getInstance(context);
        stringConstants = new StringConstants();
        sqlAdapter = InspectionSQLAdapter.getInstance(context);
        appPreferences = getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);

        record_video_btn = findViewById(R.id.record_video_btn);
        videoRecorder = findViewById(R.id.videoRecorder);

        toolbar = findViewById(R.id.appToolBar);
        TextView titleTextView = toolbar.findViewById(R.id.appToolBar_title1TV);
        titleTextView.setText(context.getString(R.string.SC038_lbl_video_recorder));
        BaseFunction.translateTextView(context, titleTextView,"SC038_lbl_video_recorder");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        inspectionId = intent.getLongExtra("InspectionID", 0);
        answerId = intent.getIntExtra("AnswerID", 0);
        questionId = intent.getIntExtra("QuestionID", 0);
        isForceAttachment = intent.getBooleanExtra("IsForceAttachment", false);
        isForceComments = intent.getBooleanExtra("ForceComments", false);
        isViewMode = intent.getBooleanExtra("View", false);
        isForImage = intent.getBooleanExtra("IsImage", false);
        isRepeatQuestion = intent.getBooleanExtra("IsRepeatQuestion", false);
        repeatOrder = intent.getIntExtra("RepeatOrder", 0);
        repeatLevelOrder = intent.getIntExtra("RepeatLevelOrder", 0);
        boolean isShowAlternateText = intent.getBooleanExtra("IsShowAlternateText", false);
        String taskTitle = intent.getStringExtra("TaskTitle");
        isNewlyAnswered = intent.getBooleanExtra("IsNewlyAnswered", false);
        // Loads the stored execution details for this answer, keyed by inspection, answer ID as a
        // string, repeat order and repeat level order. All of these default to 0 when the extra is
        // absent.
        tmpExeDetails = sqlAdapter.getChecklistExecutionDetailsOnlyByAnswerID(inspectionId, String.valueOf(answerId), repeatOrder, repeatLevelOrder);
        record_video_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button stops a second tap from starting another permission request
                // or capture while one is pending. onActivityResult or the permission dialog's
                // cancel listener enables it again.
                record_video_btn.setEnabled(false);
                checkPermissions();
            }
        });

    }

    /**
     * Skips the system dialog when everything is already granted. Otherwise the answer arrives in
     * onRequestPermissionsResult.
     */
    private void checkPermissions() {
        if (hasAllPermissions()) {
            launchVideoRecorder();
        } else {
            requestPermissions(VIDEO_PERMISSIONS, REQUEST_VIDEO_PERMISSIONS_REQUEST);
        }
    }


    private void launchVideoRecorder() {
        Intent recordVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        recordVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30); // set the video duration//need to increase the number to take long video.
        // A quality value of 1 asks the camera app for high quality; 0 would request low quality.
        recordVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1); // set the quality
        recordVideoIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 5);
        // Gives the receiving camera app access to the FileProvider URI placed in EXTRA_OUTPUT
        // below.
        recordVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Both directories are created when missing. The result of mkdir is ignored here, and
        // creteVideoFile calls mkdirs again.
        File tempFile = new File(getFilesDir(), tempVideoDir);
        if (tempFile.exists() == false) {
            tempFile.mkdir();
        }
        File outputFile = new File(getFilesDir(), outputVideoDir);
        if (outputFile.exists() == false) {
            outputFile.mkdir();
        }

        // Both names come from the same timestamp with one-second resolution, so the raw and
        // compressed files share a name such as VID_yyyyMMdd_HHmmss.mp4 in different directories.
        // Two launches within the same second reuse the same paths.
        this.tempVideoPath = creteVideoFile(tempFile);
        this.outputVideoPath = creteVideoFile(outputFile);
        videoPathUri = FileProvider.getUriForFile(VideoRecorderActivity.this, MainActivity.authority, this.tempVideoPath);
        recordVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoPathUri);

        startActivityForResult(recordVideoIntent, RECORD_VIDEO_REQUEST);
    }

    /**
     * Only builds the path. The file itself is created later by whoever writes to it.
     */
    private File creteVideoFile(File directory) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String videoFileName = "VID_" + timeStamp + ".mp4";

        if (!directory.exists()) {
            directory.mkdirs();
        }

        String videoFilePath = directory.getPath() + File.separator + videoFileName;
        return new File(videoFilePath);
    }

    /**
     * Needed for user-granted permissions. True if we have permissions we need.
     */
    public boolean hasAllPermissions() {
        // Returns false at the first permission not granted, so one missing permission is enough
        // to trigger a request for the whole set.
        for (String permission : VIDEO_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Create a file Uri for saving a video.
     */
    private static Uri getOutputMediaFileUri(int type, File pubMediaDir) {
        return Uri.fromFile(getOutputMediaFile(type, pubMediaDir));
    }

    /**
     * Create a File for saving a video; other media types give null.
     */
    private static File getOutputMediaFile(int type, File pubMediaDir) {
        // Returns null when the directory cannot be created. Any type other than MEDIA_TYPE_VIDEO
        // also returns null.
        if (!pubMediaDir.exists()) {
            if (!pubMediaDir.mkdirs()) {
                Log.d("MyCameraVideo", "Failed to create directory MyCameraVideo.");
                return null;
            }
        }

        // Create a media file name
        Date date = new Date();
        String dateFormat = "yyyyMMdd_HHmmss";
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat(dateFormat).format(date.getTime());
        String fName;

        String videoFilePrefix = "VID_";
        String videoFileExtension = ".mp4";

        switch (type) {
            case MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO:
                fName = videoFilePrefix + timeStamp + videoFileExtension;
                break;
            default:
                return null;
        }

        return new File(pubMediaDir.getPath() + File.separator + fName);
    }


    @Override
    public void onBackPressed() {
        // Closes the activity after the default back handling.
        super.onBackPressed();
        finish();
    }


    private void compressVideo(String inputFilePath, String outputFilePath) {
        // The compressor reports progress through these callbacks. onStart shows a non-cancelable
        // progress dialog from 0 to 100, and any exception while building it is swallowed so
        // compression continues without a dialog.
        VideoCompress.compressVideoLow(inputFilePath, outputFilePath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                // Show compressing progress
                try {
                    progressDialog = new ProgressDialog(VideoRecorderActivity.this);
                    progressDialog.setMessage("Compressing Video..");
                    progressDialog.setProgress(0);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setMax(100);
                    progressDialog.setCancelable(false);
                    // A null format hides the "current/max" count, leaving only the percentage.
                    progressDialog.setProgressNumberFormat(null);
                    progressDialog.show();
                } catch (Exception e) {
                }
            }

            @Override
            public void onSuccess() {
                // On success the raw capture is deleted because the compressed copy replaces it.
                // The VideoView is then pointed at the output with a media controller; setting the
                // path does not start playback.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                File file = new File(inputFilePath);
                if (file.exists()) {
                    file.delete();
                }

                videoRecorder.clearAnimation();
                videoRecorder.setVideoPath(outputFilePath);
                videoRecorder.setMediaController(new MediaController(VideoRecorderActivity.this));
                videoRecorder.requestFocus();
                videoRecorder.setKeepScreenOn(true);
            }

            @Override
            public void onFail() {
                // On failure only the dialog is dismissed. The raw temp file stays on disk and
                // nothing is loaded into the VideoView.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                //Failed to compress
            }

            @Override
            public void onProgress(float percent) {
                //Progress
                if (progressDialog != null) {
                    // The cast truncates the fraction, so 42.7 percent shows as 42.
                    progressDialog.setProgress((int) percent);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // Only this activity's own request code is handled here; any other code goes to the
        // superclass.
        if (requestCode == REQUEST_VIDEO_PERMISSIONS_REQUEST) {
            handleRequestPermissionsResult();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void handleRequestPermissionsResult() {
        // Three outcomes: launch when all permissions are granted, ask again when a rationale
        // applies, or direct the user to the settings screen.
        if (hasAllPermissions()) {
            launchVideoRecorder();

        } else if (shouldShowRequestPermissionRationale()) {
            requestPermissions(VIDEO_PERMISSIONS, REQUEST_VIDEO_PERMISSIONS_REQUEST);
        } else {
            // This branch means the system will not show the dialog again. The positive button
            // opens app settings, whose return re-runs this check through onActivityResult.
            // Cancelling only re-enables the record button.
            new AlertDialog.Builder(VideoRecorderActivity.this)
                    .setTitle("Need permissions")
                    .setMessage("You have set permissions to never show. You must enable them in the app details screen to record video.")
                    .setPositiveButton("App Details", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startAppDetailsIntent();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            record_video_btn.setEnabled(true);
                        }
                    })
                    .show();
        }
    }

    /**
     * Open the app details screen for the user to edit permissions manually.
     */
    private void startAppDetailsIntent() {
        // NO_HISTORY keeps the settings screen out of the back stack once the user leaves it.
        Intent appDetailsIntent = new Intent();
        appDetailsIntent.addCategory(Intent.CATEGORY_DEFAULT);
        appDetailsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appDetailsIntent.setData(Uri.parse("package:" + context.getPackageName()));
        appDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivityForResult(appDetailsIntent, REQUEST_VIDEO_PERMISSIONS_REQUEST);
    }


    /**
     * True if a rationale should be shown for any of the needed permissions.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean shouldShowRequestPermissionRationale() {
        // Returns true as soon as any single permission needs a rationale.
        for (String permission : VIDEO_PERMISSIONS) {
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-enabled for every result, including the return from the settings screen.
        record_video_btn.setEnabled(true);
        switch (requestCode) {
            case RECORD_VIDEO_REQUEST:
                switch (resultCode) {
                    case RESULT_OK:
                        // Compression runs only when the result intent carries a data URI and
                        // launchVideoRecorder has set both paths.
                        if (data != null && data.getData() != null) {
                            if (tempVideoPath != null && outputVideoPath != null) {
                                compressVideo(this.tempVideoPath.getPath(), this.outputVideoPath.getPath());
                            }
                        }
                        break;

                    case RESULT_CANCELED:
                        // On cancel only the temp file is removed. The output path was never
                        // written at that point.
                        if (tempVideoPath != null) {
                            File tempFile = tempVideoPath;
                            if (tempFile.exists()) {
                                tempFile.delete();
                            }
                        }
                        break;

                    case RESULT_ERROR:
                        // The message of the returned exception is shown in a non-cancelable
                        // dialog. If building or showing the dialog throws, a toast shows that
                        // failure's message instead.
                        Exception e = (Exception) data.getSerializableExtra(RESULT_ERROR_PATH_KEY);
                        try {
                            new AlertDialog.Builder(VideoRecorderActivity.this).setCancelable(false)
                                    .setTitle(R.string.SC038_lbl_Error)
                                    .setMessage(e.getLocalizedMessage())
                                    .setPositiveButton(R.string.ok, null)
                                    .show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                }
                break;
            case REQUEST_VIDEO_PERMISSIONS_REQUEST:
                // Returning from the settings screen re-checks the permissions and launches the
                // recorder if they are now granted.
                handleRequestPermissionsResult();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Callback type held by the mListener field, receiving a VideoFile once a video is recorded.
     */
    public interface OnVideoRecorderListener {
        void onVideoRecorded(VideoFile videoFile);
    }

}
