/*
 * onCreate wires the views and listener objects and, once storage access is granted, opens a
 * source chooser. Every activity result goes through onActivityResult, which shows a blocking
 * progress dialog and defers the work 100 ms to a runnable. The strip adapter holds the images,
 * and position picks the one runAddMultipleImage shows, wiping the drawing layer and the texts.
 * saveDrawViewFor flattens the edited layout into JPEG Base64 and writes it back at
 * selectedImagePosition. Cropping goes through saveImageToFileFor, CropImage and
 * handleCroppedImageFor, and a video goes through compressVideoFor and returnVideo. Static methods
 * that take the activity give the listener objects access to its private state.
 */
package com.drameno.proinspector.PhotoEditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.AttachmentRecyclerAdapter;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RecyclerTouchListener;
import com.drameno.proinspector.login.model.StoreData;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.videocompressor.VideoCompress;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Attaches one or more photos (and, when allowed, a video) and lets the user draw or write on
 * them, crop, reset and delete them. The strip at the bottom lists the picked images; the
 * selected one is shown for editing. "Save" hands the images back with result 103: the Base64
 * strings go through Add_Attachment_Activity.tempImageValueList and the last one is also in
 * the "Image" extra.
 */
public class PhotoEditorActivity extends AppCompatActivity implements MultiTouchListener.OnMultiTouchListener {

    public static final String PHOTO_EDITOR_MODE = "Mode";
    /**
     * Request code of the chooser started by openGallery.
     */
    private static final int REQUEST_IMAGE = 101;
    private static final int REQUEST_VIDEO = 105;

    /**
     * Static, so every instance shares them and they keep their values after the activity ends;
     * onCreate resets all three.
     */
    public static boolean ISTEXTMODE, ISDRAWMODE;
    /** Set while strokes are on the drawing layer; clearing and cropping reset it. */
    public static boolean isDrawer;

    /** Base64 strings of the images as attached, in strip order. */
    public ArrayList attachedImages = new ArrayList();
    /** Base64 strings of the images as edited, returned on save. */
    public ArrayList editedImageList = new ArrayList();
    public boolean disabledFlag;

    private Context context;
    private StringConstants stringConstants;
    private SharedPreferences sharedPreferences;
    private RelativeLayout textLayoutRL, drawLayoutRL;
    private ImageView textIV, drawIV, imageViewIV, deleteIV, clearIV;
    private ProgressBar imageProgress;
    private OnDrawView drawView;
    private InputMethodManager inputMethodManager;
    private VerticalSlideColorPicker colorPicker;
    private CustomEditText textEditorET;
    private TextView selectedTextView;
    private AttachmentRecyclerAdapter recyclerAdapter;
    private ProgressDialog imageLoadingProgress;
    private ProgressDialog cropProgress;
    private final ArrayList<StoreData> imgArray = new ArrayList<>();
    private File tempImageDir;
    /**
     * Set by createImageFile to the file the camera is asked to write; empty until a chooser has
     * been opened.
     */
    private String currentImagePath = "";
    private String attachmentControlName;
    private Uri tempVideoPath, outputVideoPath, videoPathUri;
    private int selectedColor = Color.RED;
    private int answerId, repeatOrder, repeatLevelOrder;
    private int position, selectedImagePosition;
    /**
     * Starts at 10 and changes only through setAttachmentImageCount.
     */
    private int attachmentImageCount = 10;
    private int attachmentImageCountForNc;
    private boolean isFromCamera;
    private boolean isEnableEdit = true;
    private boolean isImageResponse, isPreAttachedImage, isQualityImage;
    private boolean imageLoaded, imageAnnotated;
    private boolean allowVideoAttachment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.photo_editor_main_activity);

        // The application context, used for translations and for building the drawing layer.
        context = getApplicationContext();
        stringConstants = new StringConstants();
        sharedPreferences = getSharedPreferences("com.drameno.pro_inspector", MODE_PRIVATE);
        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Folder for the files written before cropping; saveImageToFileFor creates it when first
        // needed.
        tempImageDir = new File(getFilesDir(), ".hiddenImages");
        // The static flags keep values from an earlier instance, so they are cleared here.
        ISTEXTMODE = false;
        ISDRAWMODE = false;
        isDrawer = false;

        ImageView backIV = findViewById(R.id.photoEditor_BackIV);
        ImageView eraseIV = findViewById(R.id.photoEditor_EraseIV);
        ImageView saveIV = findViewById(R.id.photoEditor_SaveIV);
        ImageView undoIV = findViewById(R.id.photoEditor_UndoIV);
        ImageView redoIV = findViewById(R.id.photoEditor_RedoIV);
        ImageView cropIV = findViewById(R.id.photoEditor_CropIV);
        ImageView resetIV = findViewById(R.id.photoEditor_ResetIV);
        // The erase button is kept as clearIV so refreshClearIVState can dim or brighten it.
        clearIV = eraseIV;
        deleteIV = findViewById(R.id.photoEditor_DeleteIV);
        drawLayoutRL = findViewById(R.id.photoEditor_DrawLayoutRL);
        textLayoutRL = findViewById(R.id.photoEditor_TextLayoutRL);
        colorPicker = findViewById(R.id.photoEditor_ColorPicker);
        textIV = findViewById(R.id.photoEditor_TextIV);
        drawIV = findViewById(R.id.photoEditor_DrawIV);
        imageViewIV = findViewById(R.id.photoEditor_ImageIV);
        textEditorET = findViewById(R.id.photoEditor_TextEditorET);
        imageProgress = findViewById(R.id.photoEditor_ImageProgressPB);
        RecyclerView imagesRV = findViewById(R.id.photoEditor_ImagesRV);

        Intent intent = getIntent();
        intent.getIntExtra(PHOTO_EDITOR_MODE, 0);
        answerId = intent.getIntExtra("AnswerID", 0);
        repeatOrder = intent.getIntExtra("RepeatOrder", 0);
        repeatLevelOrder = intent.getIntExtra("RepeatLevelOrder", 0);
        isImageResponse = intent.getBooleanExtra("IsImageResponse", false);
        // Editing stays enabled unless the caller passes false.
        isEnableEdit = intent.getBooleanExtra("IsEditImage", true);
        isQualityImage = intent.getBooleanExtra("IsQualityImage", false);
        allowVideoAttachment = intent.getBooleanExtra("AllowVideoAttachment", false);
        attachmentImageCountForNc = intent.getIntExtra("AttachmentImageCountForNc", 0);
        // Null when the caller sends no control name.
        attachmentControlName = intent.getStringExtra("AttachmentImageControlName");

        // Built in code rather than taken from the layout; runAddMultipleImage places it in
        // drawLayoutRL for each image shown.
        drawView = new OnDrawView(context, null);
        // The strip starts empty and fills as picker results are handled.
        recyclerAdapter = new AttachmentRecyclerAdapter(this, new ArrayList<>(), false, false);
        imagesRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imagesRV.setAdapter(recyclerAdapter);
        // Taps on strip items are handled by this listener object.
        imagesRV.addOnItemTouchListener(new RecyclerTouchListener(this, imagesRV, new PhotoEditorActivity$13(this)));

        colorPicker.setOnColorChangeListener(new PhotoEditorActivity$1(this));
        backIV.setOnClickListener(new PhotoEditorActivity$2(this));
        textIV.setOnClickListener(new PhotoEditorActivity$3(this));
        drawView.setOnTouchListener(new PhotoEditorActivity$4(this));
        eraseIV.setOnClickListener(new PhotoEditorActivity$5(this));
        undoIV.setOnClickListener(new PhotoEditorActivity$6(this));
        redoIV.setOnClickListener(new PhotoEditorActivity$7(this));
        cropIV.setOnClickListener(new PhotoEditorActivity$8(this));
        resetIV.setOnClickListener(new PhotoEditorActivity$9(this));
        drawIV.setOnClickListener(new PhotoEditorActivity$10(this));
        deleteIV.setOnClickListener(new PhotoEditorActivity$11(this));
        saveIV.setOnClickListener(new PhotoEditorActivity$12(this));
        textEditorET.setOnEditorActionListener(new PhotoEditorActivity$14(this));
        textEditorET.setEditTextListener(new PhotoEditorActivity$15(this));
        // The draw button takes the selected colour and the text button starts black.
        DrawableCompat.setTint(drawIV.getBackground(), selectedColor);
        DrawableCompat.setTint(textIV.getBackground(), Color.BLACK);
        // Dims the erase button unless the text layer already has children.
        refreshClearIVState();

        // Without storage access nothing opens here; a later grant recreates the activity, and
        // this check then passes.
        if (BaseFunction.checkExternalStoreagePermission(context, this)) {
            openGallery();
        }
    }

    /** Camera or gallery (several images at once); videos too when they are allowed. */
    private void openGallery() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File imageFile = createImageFile();
        // The camera writes the full-size photo to currentImagePath through the FileProvider
        // authority instead of returning only a thumbnail.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, MainActivity.authority, imageFile));
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        String selectSource = BaseFunction.translateMessages(context, "lbl_SelectSource");
        // An empty translation falls back to the bundled string; the same pattern recurs for every
        // message in this class.
        if (selectSource.trim().isEmpty()) {
            selectSource = getString(R.string.lbl_SelectSource);
        }
        // The gallery is the chooser's main target; camera and video capture are added as initial
        // intents so they appear beside it.
        Intent chooserIntent = Intent.createChooser(galleryIntent, selectSource);
        if (allowVideoAttachment) {
            File videoDir = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "");
            if (!videoDir.exists()) {
                videoDir.mkdirs();
            }
            // Names are unique to the second; two calls within one second produce the same file
            // names.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File tempVideo = new File(videoDir, "VID_" + timeStamp + ".mp4");
            // The "_C" file is the output path for compressVideoFor; the capture itself goes to
            // tempVideo.
            File outputVideo = new File(videoDir, "VID_" + timeStamp + "_C.mp4");
            tempVideoPath = Uri.fromFile(tempVideo);
            outputVideoPath = Uri.fromFile(outputVideo);
            // Until a video is returned, videoPathUri points at the uncompressed capture.
            videoPathUri = tempVideoPath;
            Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, MainActivity.authority, tempVideo));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent, videoIntent});
        } else {
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        }
        startActivityForResult(chooserIntent, REQUEST_IMAGE);
    }

    private File createImageFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The public Pictures folder, created with any missing parents.
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        currentImagePath = storageDir.getPath() + "/IMG_" + timeStamp + ".jpg";
        return new File(currentImagePath);
    }

    /** Picker, camera, video and crop results are read by PhotoEditorActivity$20 behind a progress dialog. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new dialog is made for each result and cannot be cancelled, so the screen is blocked
        // until code dismisses it.
        imageLoadingProgress = new ProgressDialog(this);
        String message = BaseFunction.translateMessages(context, "lbl_Loading");
        if (message.isEmpty()) {
            message = getString(R.string.lbl_Loading);
        }
        imageLoadingProgress.setMessage(message);
        imageLoadingProgress.setCancelable(false);
        imageLoadingProgress.show();
        // Posting with a delay on the main-thread Handler lets the dialog draw before the result
        // handling runs on that same thread.
        new Handler().postDelayed(new PhotoEditorActivity$20(this, resultCode, requestCode, data), 100);
    }

    @Override
    public void onBackPressed() {
        // Back always asks first and never closes the editor directly.
        dataLossAlert();
    }

    /** Granting storage access starts over (and opens the picker); a denial asks again unless it is permanent. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Recreating runs onCreate again, where the permission check now passes and the picker
            // opens.
            recreate();
        } else {
            String permission = BaseFunction.translateMessages(context, "SC014_msg_GrantPermission");
            if (permission.isEmpty()) {
                permission = getString(R.string.SC014_msg_GrantPermission);
            }
            Toast.makeText(this, permission, Toast.LENGTH_SHORT).show();
            if (permissions.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                BaseFunction.checkExternalStoreagePermission(context, this);
            }
        }
    }

    /** Yes closes the editor without a result, No only dismisses the dialog. */
    public void dataLossAlert() {
        String msgUnsavedData = BaseFunction.translateMessages(context, "msg_UnsavedData");
        if (msgUnsavedData.isEmpty()) {
            msgUnsavedData = getResources().getString(R.string.msg_UnsavedData);
        }
        new AlertDialog.Builder(this)
                .setMessage(msgUnsavedData)
                .setPositiveButton(R.string.btn_Yes, (dialog, id) -> finish())
                .setNegativeButton(R.string.btn_No, new PhotoEditorActivity$22())
                .show();
    }

    @Override
    public void onTextEdit(View view) {
        // Only acts while the editor is hidden, so tapping another text during editing does not
        // switch targets.
        if (textEditorET.getVisibility() == View.GONE) {
            selectedTextView = (TextView) view;
            // The original stays hidden while it is being edited; hideTextEditorFor shows it
            // again.
            selectedTextView.setVisibility(View.GONE);
            // The editor takes the tapped text's colour, and later texts use it too.
            selectedColor = selectedTextView.getCurrentTextColor();
            showEditTextView(selectedTextView.getText().toString());
        }
    }

    // ---- images ------------------------------------------------------------------------------

    /** Shows the image at position in the editor and marks it in the strip. */
    public void runAddMultipleImage() {
        // Nothing to show before any image is loaded.
        if (attachedImages.isEmpty() && recyclerAdapter.getItemCount() == 0) {
            return;
        }
        // Clamps a position past the end, e.g. 3 after the last of 3 items was deleted, to the
        // last item, 2.
        if (position >= recyclerAdapter.getItemCount()) {
            position = recyclerAdapter.getItemCount() - 1;
        }
        // Later edits and crops are written back to this index, even after position moves on.
        selectedImagePosition = position;
        recyclerAdapter.setPositionPoint(position);
        recyclerAdapter.notifyDataSetChanged();
        Bitmap bitmap = recyclerAdapter.getImage(position);
        imageViewIV.setImageBitmap(bitmap);
        // addView throws if the view already has a parent, so it is detached first.
        if (drawView.getParent() != null) {
            ((ViewGroup) drawView.getParent()).removeView(drawView);
        }
        // Each image starts with no strokes and no texts; edits not saved through
        // runUpdateRecyclerViewImage beforehand are discarded.
        drawView.clear();
        isDrawer = false;
        textLayoutRL.removeAllViews();
        // Filling the parent lets strokes cover the whole image area.
        drawLayoutRL.addView(drawView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Transparent so the photo underneath shows through the strokes.
        drawView.setBackgroundColor(Color.TRANSPARENT);
        drawView.bringToFront();
        drawView.setColor(selectedColor);
        ISDRAWMODE = true;
        deleteIV.setVisibility(View.VISIBLE);
        // A freshly shown image counts as unedited, so saveDrawViewFor skips it until something is
        // drawn.
        imageAnnotated = false;
        refreshClearIVState();
    }

    public static void runAddMultipleImage(PhotoEditorActivity activity) {
        activity.runAddMultipleImage();
    }

    /** Writes the drawing and texts of the selected image into the strip and the lists. */
    public static void runUpdateRecyclerViewImage(PhotoEditorActivity activity) {
        // Uses selectedImagePosition rather than position, which may already point at the next
        // image to show.
        activity.saveDrawViewFor(activity.selectedImagePosition);
    }

    public void saveDrawViewFor(int imagePosition) {
        // Does nothing for an image with no new edits or an index outside the strip.
        if (!imageAnnotated || imagePosition < 0 || imagePosition >= recyclerAdapter.getItemCount()) {
            return;
        }
        // The captured image is drawLayoutRL as it is on screen, including all its child views.
        Bitmap bitmap = captureLayout(drawLayoutRL);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 95 for quality images, otherwise 50.
        bitmap.compress(Bitmap.CompressFormat.JPEG, isQualityImage ? 95 : 50, stream);
        String imageStr = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
        ExecutionImages executionImages = new ExecutionImages();
        executionImages.setImageBase64String(imageStr);
        // The strip entry is replaced in place, so its thumbnail shows the edit.
        recyclerAdapter.addImageAfterEdit(imagePosition, executionImages);
        // editedImageList may be shorter than the strip; only an index it already has is updated.
        if (imagePosition < editedImageList.size()) {
            editedImageList.set(imagePosition, imageStr);
        }
        // Cleared so the same edits are not encoded twice.
        imageAnnotated = false;
    }

    /**
     * Shows the image at newPosition and hides the image spinner.
     */
    public static void updateSelectedPositionFor(PhotoEditorActivity activity, int newPosition) {
        activity.position = newPosition;
        activity.runAddMultipleImage();
        activity.imageProgress.setVisibility(View.GONE);
    }

    /** The cropped file replaces the selected image. */
    public void handleCroppedImageFor(Uri uri) {
        // An unreadable file or failed decode leaves the images unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile(getPath(uri, context));
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 95 for quality images, otherwise 80.
        bitmap.compress(Bitmap.CompressFormat.JPEG, isQualityImage ? 95 : 80, stream);
        String imageStr = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
        ExecutionImages executionImages = new ExecutionImages();
        executionImages.setImageBase64String(imageStr);
        // Checked after encoding; an index past the strip drops the crop.
        if (selectedImagePosition >= recyclerAdapter.getItemCount()) {
            return;
        }
        recyclerAdapter.addImageAfterEdit(selectedImagePosition, executionImages);
        if (selectedImagePosition < editedImageList.size()) {
            editedImageList.set(selectedImagePosition, imageStr);
        }
        // Shows the cropped image again, which also wipes the drawing layer and texts.
        position = selectedImagePosition;
        runAddMultipleImage();
    }

    /**
     * The result has the base's size and config; the overlay is drawn unscaled at the origin,
     * anything beyond the base is clipped, and a null overlay yields a copy of the base.
     */
    public Bitmap overlayBitmaps(Bitmap base, Bitmap overlay) {
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), base.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, 0, 0, null);
        if (overlay != null) {
            canvas.drawBitmap(overlay, 0, 0, null);
        }
        return result;
    }

    public Uri saveBitmapForActivity(Bitmap bitmap) {
        return saveImageToFileFor(bitmap);
    }

    /** Writes the bitmap as TempCrop.jpeg in the hidden folder; null when it cannot be written. */
    public Uri saveImageToFileFor(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        if (!tempImageDir.exists()) {
            tempImageDir.mkdir();
        }
        // The current milliseconds make each call write a new file.
        File file = new File(tempImageDir, "TempCrop_" + System.currentTimeMillis() + ".jpeg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 so the cropper starts from an image with as little added loss as
            // possible.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            // A write failure yields null, which startCropForActivity then ignores.
            return null;
        }
        return Uri.fromFile(file);
    }

    public void startCropForActivity(Uri uri) {
        if (uri != null) {
            // The crop result arrives later through onActivityResult.
            CropImage.activity(uri).start(this);
        }
    }

    /** Hands the video at path back as the result (103) with its answer keys, and closes. */
    private void returnVideo(String path) {
        // Hands back one ExecutionImages holding only the video path, with an empty StoreData as
        // "Image" and the answer keys echoed from the launch intent.
        videoPathUri = Uri.fromFile(new File(path));
        ExecutionImages video = new ExecutionImages();
        video.setVideoPath(path);
        ArrayList<ExecutionImages> list = new ArrayList<>();
        list.add(video);
        Intent intent = new Intent();
        intent.putExtra("Image", new StoreData());
        intent.putParcelableArrayListExtra("ExecutionImagesList", list);
        intent.putExtra("AnswerID", answerId);
        intent.putExtra("RepeatOrder", repeatOrder);
        intent.putExtra("RepeatLevelOrder", repeatLevelOrder);
        intent.putExtra("IsImageResponse", isImageResponse);
        // The same result code as an image save, so the caller reads both from one code.
        setResult(103, intent);
        finish();
    }

    public void compressVideoFor(String inputPath, String outputPath) {
        // Success deletes the original capture and returns the compressed file; failure returns
        // the uncompressed original.
        VideoCompress.compressVideoLow(inputPath, outputPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                File input = new File(inputPath);
                if (input.exists()) {
                    input.delete();
                }
                returnVideo(outputPath);
            }

            @Override
            public void onFail() {
                returnVideo(inputPath);
            }

            @Override
            public void onProgress(float percent) {
            }
        });
    }

    /** The screen-width copy used for quality images. */
    public static Bitmap resizeToScreen(PhotoEditorActivity activity, Bitmap bitmap) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // A bitmap no wider than the screen is returned as the same object, not a copy.
        if (bitmap.getWidth() <= width) {
            return bitmap;
        }
        // Keeps the aspect ratio: 4000 x 3000 on a 1080 px screen gives 3000 * 1080 / 4000 = 810;
        // the long product cannot overflow int.
        int height = (int) ((long) bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private Bitmap captureLayout(View view) {
        // Dropping the old cache forces a fresh render of the current strokes and texts.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = view.getDrawingCache();
        // createBitmap copies the cache, so the result outlives any later rebuild of the cache.
        Bitmap bitmap = cache != null ? Bitmap.createBitmap(cache)
                : Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // With no cache, the view is drawn into a new ARGB bitmap of at least 1 x 1 px.
        if (cache == null) {
            view.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    // ---- text and drawing ------------------------------------------------------------------

    private void addText(String inputText) {
        // Each text gets its own MultiTouchListener, so every text tracks its own gesture.
        MultiTouchListener multiTouchListener = new MultiTouchListener();
        View addTextLayout = LayoutInflater.from(this).inflate(R.layout.photo_editor_text, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView addTextView = addTextLayout.findViewById(R.id.photoEditorText_TextViewTV);
        // New texts appear centred, in the colour selected at the time they are added.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // Taps on the text come back to onTextEdit for editing.
        multiTouchListener.setOnMultiTouchListener(this);
        addTextView.setGravity(Gravity.CENTER);
        addTextView.setText(inputText);
        addTextView.setTextColor(selectedColor);
        addTextLayout.setOnTouchListener(multiTouchListener);
        textLayoutRL.addView(addTextLayout, params);
    }

    public static void addTextTo(PhotoEditorActivity activity, String inputText) {
        activity.addText(inputText);
    }

    private void showEditTextView(String inputText) {
        textEditorET.setTextColor(selectedColor);
        textEditorET.setVisibility(View.VISIBLE);
        textEditorET.setFocusable(true);
        textEditorET.requestFocus();
        textEditorET.setText(inputText);
        // The cursor goes to the end of the existing text.
        textEditorET.setSelection(inputText.length());
        inputMethodManager.showSoftInput(textEditorET, InputMethodManager.SHOW_IMPLICIT);
        // The colour picker is shown only while the text editor is open.
        colorPicker.setVisibility(View.VISIBLE);
    }

    public void showEmptyTextEditor() {
        showEditTextView("");
    }

    public void clearSelectedTextView() {
        // Forgets the text being edited, so hideTextEditorFor has nothing to show again.
        selectedTextView = null;
    }

    public static void hideTextEditorFor(PhotoEditorActivity activity) {
        // The keyboard is closed through the editor's window token before the editor is hidden.
        activity.inputMethodManager.hideSoftInputFromWindow(activity.textEditorET.getWindowToken(), 0);
        activity.textEditorET.setVisibility(View.GONE);
        activity.colorPicker.setVisibility(View.GONE);
        if (activity.selectedTextView != null) {
            activity.selectedTextView.setVisibility(View.VISIBLE);
        }
    }

    /** The erase button is shown only while there is something to erase. */
    public void refreshClearIVState() {
        // Strokes, any text on the text layer, or unsaved edits all count as something to erase.
        boolean hasEdits = isDrawer || (textLayoutRL != null && textLayoutRL.getChildCount() > 0);
        clearIV.setAlpha(hasEdits || imageAnnotated ? 1f : 0.5f);
    }

    public void setImageAnnotated() {
        // Marks the image for saving by saveDrawViewFor and brightens the erase button on the next
        // refreshClearIVState.
        imageAnnotated = true;
        isDrawer = true;
    }

    public static void setImageAnnotated(PhotoEditorActivity activity) {
        activity.setImageAnnotated();
    }

    // ---- accessors -------------------------------------------------------------------------

    public static String getPath(Uri uri, Context context) {
        return PhotoEditorActivity1.getPath(uri, context);
    }

    /**
     * Each accessor has a static twin that takes the activity as its argument.
     */
    public Context getAppContext() { return context; }
    public static Context getAppContext(PhotoEditorActivity a) { return a.context; }
    public static StringConstants getStringConstants(PhotoEditorActivity a) { return a.stringConstants; }
    public AttachmentRecyclerAdapter getRecyclerAdapter() { return recyclerAdapter; }
    public static AttachmentRecyclerAdapter getRecyclerAdapter(PhotoEditorActivity a) { return a.recyclerAdapter; }
    public String getCurrentImagePath() { return currentImagePath; }
    public void setCurrentImagePath(String path) { currentImagePath = path; }
    public int getSelectedColor() { return selectedColor; }
    public static int getSelectedColor(PhotoEditorActivity a) { return a.selectedColor; }
    public static void setSelectedColor(PhotoEditorActivity a, int color) { a.selectedColor = color; }
    public CustomEditText getTextEditorET() { return textEditorET; }
    public static CustomEditText getTextEditorET(PhotoEditorActivity a) { return a.textEditorET; }
    public static TextView getSelectedTextView(PhotoEditorActivity a) { return a.selectedTextView; }
    public int getSelectedImagePosition() { return selectedImagePosition; }
    public static int getSelectedImagePosition(PhotoEditorActivity a) { return a.selectedImagePosition; }
    public static void setSelectedImagePosition(PhotoEditorActivity a, int p) { a.selectedImagePosition = p; }
    public ProgressDialog getImageLoadingProgress() { return imageLoadingProgress; }
    public static ProgressDialog getImageLoadingProgress(PhotoEditorActivity a) { return a.imageLoadingProgress; }
    public static void setImageLoadingProgress(PhotoEditorActivity a, ProgressDialog p) { a.imageLoadingProgress = p; }
    public static ProgressBar getImageProgress(PhotoEditorActivity a) { return a.imageProgress; }
    public ProgressDialog getCropProgress() { return cropProgress; }
    public void setCropProgress(ProgressDialog p) { cropProgress = p; }
    public void setPosition(int p) { position = p; }
    public static void setPosition(PhotoEditorActivity a, int p) { a.position = p; }
    public static int getPosition(PhotoEditorActivity a) { return a.position; }
    public void setFromCamera(boolean fromCamera) { isFromCamera = fromCamera; }
    public boolean isQualityImage() { return isQualityImage; }
    public static boolean isQualityImage(PhotoEditorActivity a) { return a.isQualityImage; }
    public static boolean isImageResponse(PhotoEditorActivity a) { return a.isImageResponse; }
    public static boolean isPreAttachedImage(PhotoEditorActivity a) { return a.isPreAttachedImage; }
    public static boolean isImageAnnotated(PhotoEditorActivity a) { return a.imageAnnotated; }
    public boolean isEnableEdit() { return isEnableEdit; }
    public boolean isImageLoaded() { return imageLoaded; }
    public void setImageLoaded(boolean loaded) { imageLoaded = loaded; }
    public Uri getTempVideoPath() { return tempVideoPath; }
    public Uri getOutputVideoPath() { return outputVideoPath; }
    public Uri getVideoPathUri() { return videoPathUri; }
    public int getAttachmentImageCount() { return attachmentImageCount; }
    public void setAttachmentImageCount(int count) { attachmentImageCount = count; }
    public int getAttachmentImageCountForNc() { return attachmentImageCountForNc; }
    public static String getAttachmentControlName(PhotoEditorActivity a) { return a.attachmentControlName; }
    public static int getAnswerId(PhotoEditorActivity a) { return a.answerId; }
    public static int getRepeatOrder(PhotoEditorActivity a) { return a.repeatOrder; }
    public static int getRepeatLevelOrder(PhotoEditorActivity a) { return a.repeatLevelOrder; }
    public static ArrayList<StoreData> getImgArray(PhotoEditorActivity a) { return a.imgArray; }
    public static File getTempImageDir(PhotoEditorActivity a) { return a.tempImageDir; }
    public RelativeLayout getTextLayoutRL() { return textLayoutRL; }
    public RelativeLayout getDrawLayoutRL() { return drawLayoutRL; }
    public static RelativeLayout getDrawLayoutRL(PhotoEditorActivity a) { return a.drawLayoutRL; }
    public ImageView getTextIV() { return textIV; }
    public static ImageView getTextIV(PhotoEditorActivity a) { return a.textIV; }
    public ImageView getDrawIV() { return drawIV; }
    public static ImageView getDrawIV(PhotoEditorActivity a) { return a.drawIV; }
    public ImageView getImageViewIV() { return imageViewIV; }
    public static ImageView getDeleteIV(PhotoEditorActivity a) { return a.deleteIV; }
    public OnDrawView getDrawView() { return drawView; }
    public static OnDrawView getDrawView(PhotoEditorActivity a) { return a.drawView; }
    public VerticalSlideColorPicker getColorPicker() { return colorPicker; }
    public static VerticalSlideColorPicker getColorPicker(PhotoEditorActivity a) { return a.colorPicker; }
    public InputMethodManager getInputMethodManager() { return inputMethodManager; }
    public static InputMethodManager getInputMethodManager(PhotoEditorActivity a) { return a.inputMethodManager; }
}
