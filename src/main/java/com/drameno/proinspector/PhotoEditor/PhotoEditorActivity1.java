/*
 * Lets the user pick or capture a photo, draw on it and place movable text labels, then returns
 * the result to the calling screen. onCreate reads the answer keys and options from the launching
 * intent. In edit mode it looks up a stored Base64 image or a pre-attached image, puts it in
 * currentImagePath and calls addImage. Otherwise it opens a source chooser, and onActivityResult
 * either shows the returned image under the drawing layer or passes it to the cropper. The save
 * button flattens drawLayoutRL into a JPEG, Base64-encodes it and hands it back through
 * setImageResult. The static ISTEXTMODE and ISDRAWMODE flags are shared by the toolbar handlers
 * and the colour picker to decide which tool is active.
 */
package com.drameno.proinspector.PhotoEditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.login.model.StoreData;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements OnMultiTouchListener because addText registers this activity on every label's
 * MultiTouchListener, so tapping a placed label calls back into onTextEdit.
 */
public class PhotoEditorActivity1 extends AppCompatActivity
        implements MultiTouchListener.OnMultiTouchListener {

    public static final String PHOTO_EDITOR_MODE = "Mode";
    /**
     * Result code passed to setResult by setImageResult and by the back button for pre-attached
     * images; callers must compare against it rather than RESULT_OK.
     */
    public static final int PHOTO_EDITOR_SUCCESS = 103;
    public static final int ATTACHMODE_CAMERA_GALLERY = 0, ATTACHMODE_CAMERA = 1, ATTACHMODE_GALLERY = 2;
    /**
     * REQUEST_IMGAE tags both the direct camera launch and the source chooser, so onActivityResult
     * tells camera captures from picks by the returned data, not by the request code.
     */
    private static final int REQUEST_IMGAE = 101,
            REQUEST_IMGAE_GALLERY = 102;
    /**
     * Both flags are static, so they are shared by every instance of this activity; onCreate
     * resets both to false so a new editor never starts in the previous one's mode.
     */
    public static boolean ISTEXTMODE, ISDRAWMODE;
    private RelativeLayout textLayoutRL, drawLayoutRL;
    private RelativeLayout controlsLayoutFL;
    private ImageView textIV, drawIV, imageViewIV;
    /**
     * Created in onCreate with the application context, but only attached to drawLayoutRL once an
     * image has been decoded and shown.
     */
    private OnDrawView drawView;
    private InputMethodManager inputMethodManager;
    private VerticalSlideColorPicker colorPicker;
    private CustomEditText textEditorET;
    private SharedPreferences sharedPreferences;
    private TextView selectedTextView;
    /**
     * Holds different forms at different stages: a file path from creteImageFile or getPath, a
     * content URI string before cropping, or Base64 image data loaded in edit mode.
     */
    private String currentImagePath ;
    /**
     * Directory under the app's private files dir; the save button writes its temporary JPEG here.
     */
    private File hiddenFolder;
    /**
     * Read from the intent, used to build the stored image id in edit mode, and echoed back in
     * every result intent.
     */
    private int repeatOrder,repeatLevelOrder;
    private Context context;
    /**
     * The file last prepared by creteImageFile; saveImageInFolder writes decoded bitmaps to this
     * path.
     */
    private File mediaPath ;
    /**
     * isEnableEdit comes from the IsEditImage extra and defaults to true; when false, picked
     * images go to the cropper instead of the drawing canvas.
     */
    private boolean isFromCamera = false, isEnableEdit = true;
    /**
     * Starts as red; it is the colour used for new strokes, new labels and the tool tints until
     * the picker changes it.
     */
    private int selectedColor = Color.RED, answerId = 0;
    private StringConstants stringConstants;
    private boolean isSaveCaptureImage = false; // setting keep / remove saved captured image.
    /**
     * isPreAttachedImage is set in onCreate when the image comes from the checklist configuration;
     * it stops decoded bitmaps being written to mediaPath and makes the back button return without
     * asking. isQualityImage picks JPEG quality 60 instead of 50 and skips downscaling on save.
     */
    private boolean isImageResponse, isPreAttachedImage,isQualityImage = false;
    /**
     * When true, the chooser built by openGallery offers only the camera capture intent.
     */
    private boolean isEnableOnlyCamera = false;

    /**
     * Adds a new label to textLayoutRL for every call; labels are only removed all at once by the
     * erase button. Each label gets its own MultiTouchListener with this activity as callback,
     * which is how taps reach onTextEdit.
     */
    private void addText(String inputText) {
        final MultiTouchListener multiTouchListener = new MultiTouchListener();
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the layout's own root params are dropped and the params
        // built below apply when the view is added.
        View addTextLayout = layoutInflater.inflate(R.layout.photo_editor_text, null);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

        TextView addTextView = addTextLayout.findViewById(R.id.photoEditorText_TextViewTV);

        // Every new label starts at the centre of the text layer; moving it afterwards is left to
        // the touch listener.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        multiTouchListener.setOnMultiTouchListener(this);
        addTextView.setGravity(Gravity.CENTER);
        addTextView.setText(inputText);
        addTextView.setTextColor(selectedColor);

        addTextLayout.setOnTouchListener(multiTouchListener);
        textLayoutRL.addView(addTextLayout, params);
    }

    /**
     * Only builds a timestamped path such as IMG_<yyyyMMdd>_<HHmmss>.jpg and creates the
     * directory; the file itself is created later by whoever writes to it. Two calls within the
     * same second produce the same path.
     */
    private File creteImageFile() {
        String _timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "IMG_" + _timeStamp + ".jpg";
        String imageFilePath;
        File storageDir;

        // The isSaveCaptureImage setting chooses the public Pictures folder itself, or a Camera
        // subfolder under DCIM.
        if (isSaveCaptureImage)
            storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "");
        else
            storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");

        // The result of mkdirs is not checked, so a directory that cannot be created only shows up
        // later, when the file is written.
        if (!storageDir.exists())
            storageDir.mkdirs();
        if (isSaveCaptureImage)
            imageFilePath = storageDir.getPath() + "/" + imageFileName;
        else
            imageFilePath = storageDir.getPath() + File.separator + imageFileName;

        // Stored as side effects: onActivityResult compares returned URIs against currentImagePath
        // to recognise the camera capture, and saveImageInFolder writes to mediaPath.
        currentImagePath = imageFilePath;
        mediaPath = new File(currentImagePath);
        return mediaPath;
    }

    /**
     * Turns an image URI into a file system path. Document URIs from the external storage,
     * downloads and media providers are first rewritten, then content URIs are queried for the
     * DATA column and file URIs give their path directly. Anything unresolved yields an empty
     * string, which callers then feed to BitmapFactory.decodeFile.
     */
    public static String getPath(Uri uri, Context context) {
        String selection = null;
        String[] selectionArgs = null;
        // Only document URIs get provider-specific rewriting; a plain content URI goes straight to
        // the query further down.
        if (DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            if (isExternalStorageDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // A document id has the form type:relative-path, so an id like
                // primary:Pictures/a.jpg becomes the external storage directory plus
                // /Pictures/a.jpg. The type part before the colon is dropped.
                String[] split = docId.split(":");
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                // A "raw:" id already carries an absolute path, so the prefix is stripped and the
                // rest returned. Other ids are parsed as a number and appended to the public
                // downloads URI; an id that is not numeric leaves the document URI as it is.
                if (id.startsWith("raw:")) {
                    return id.replaceFirst("raw:", "");
                }
                try {
                    // The rewritten downloads URI is not returned here; it falls through to the
                    // content query below, which reads its DATA column.
                    uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                } catch (NumberFormatException ignored) {
                }
            } else if (isMediaDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // A media id such as image:42 becomes a query on the external images table with
                // _id=42; the query always targets the images table, whatever the type prefix
                // says.
                String[] split = docId.split(":");
                String type = split[0];
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                selection = "_id=?";
                selectionArgs = new String[]{
                        split[1]
                };
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // For this photos provider authority, the last path segment is returned as the path
            // instead of querying the resolver.
            if (isGooglePhotosUri(uri)) {
                return uri.getLastPathSegment();
            }
            String[] projection = {
                    MediaStore.Images.Media.DATA
            };
            Cursor cursor = null;
            try {
                // Only the first row is read. Any exception, including a missing DATA column, is
                // swallowed, and the method falls through to return an empty string.
                cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            } finally {
                // Runs on every path, including the early return inside the try, so the cursor is
                // always closed once it is opened.
                if (cursor != null)
                    cursor.close();
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Reached for unknown schemes, empty query results or failed queries.
        return "";
    }

    /**
     * Each authority check compares exactly; a URI with a null authority simply gives false.
     */
    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * Asks before discarding edits. Yes finishes the activity and No only dismisses the dialog;
     * this method sets no result itself.
     */
    public void dataLossAlert() {
        String msg_UnsavedData = BaseFunction.translateMessages(context, "msg_UnsavedData");
        // Server-side translations take priority; an empty translation falls back to the bundled
        // string resource. The same pattern is used for every message in this activity.
        if (msg_UnsavedData.isEmpty())
            msg_UnsavedData = getResources().getString(R.string.msg_UnsavedData);
        final String finalMsg = msg_UnsavedData;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(finalMsg)
                .setPositiveButton(R.string.btn_Yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        PhotoEditorActivity1.this.finish();
                    }
                })
                .setNegativeButton(R.string.btn_No, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.show();
    }

    private static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Launches the camera only when some app can handle the capture intent. Its output goes to a
     * fresh file from creteImageFile, shared through FileProvider under MainActivity.authority.
     */
    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            File imageFile = creteImageFile();
            if (imageFile != null) {
                Uri photoURI = FileProvider.getUriForFile(this, MainActivity.authority, imageFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(cameraIntent, REQUEST_IMGAE);
            }
        }
    }

    /**
     * Besides hiding the keyboard, editor and picker, it makes the label hidden by onTextEdit
     * visible again. An edit abandoned this way therefore keeps the label's old text.
     */
    private void hideTextEditor() {
        inputMethodManager.hideSoftInputFromWindow(textEditorET.getWindowToken(), 0);
        textEditorET.setVisibility(View.GONE);
        colorPicker.setVisibility(View.GONE);

        if (selectedTextView != null) {
            selectedTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a chooser with a multi-select GET_CONTENT intent for images, plus a camera capture
     * intent writing to a new file. When only the camera is enabled, the chooser wraps just the
     * camera intent.
     */
    private void openGallery() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent galleryIntent = new Intent();
        // Called before the user picks anything, so currentImagePath already names the camera
        // target when the result arrives; onActivityResult relies on this to recognise a capture.
        File imageFile = creteImageFile();

        galleryIntent.setType("image/*");
        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, MainActivity.authority, imageFile));

        String selectSource = BaseFunction.translateMessages(context, "lbl_SelectSource");
        if (selectSource.trim().isEmpty())
            selectSource = getString(R.string.lbl_SelectSource);

        Intent chooserIntent;
        if (isEnableOnlyCamera)
            chooserIntent = Intent.createChooser(cameraIntent, selectSource);
        else {
            chooserIntent = Intent.createChooser(galleryIntent, selectSource);
            // EXTRA_INITIAL_INTENTS lists the camera intent alongside the gallery handlers in the
            // same chooser.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        }

        startActivityForResult(chooserIntent, REQUEST_IMGAE);

    }

    /**
     * Handles two requests: REQUEST_IMGAE from the chooser or camera, and the cropper's own
     * request code. Any result other than RESULT_OK closes the editor without setting a result.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMGAE) {
                // A single picked item is taken only when its URI does not contain
                // currentImagePath, the file creteImageFile prepared for a camera capture. Every
                // other OK result is read as a multi-select through getClipData, or as the camera
                // capture when there is no clip data.
                if (data != null && data.getData() != null && !data.getData().toString().contains(currentImagePath)) {
                    // Edit mode shows the picked file under the canvas. Otherwise the raw URI
                    // string is handed to the cropper, whose result comes back through the second
                    // branch of this method.
                    if (isEnableEdit) {
                        currentImagePath = getPath(data.getData(), context);
                        isFromCamera = false;
                        addImage();
                    } else {
                        currentImagePath = String.valueOf(data.getData());
                        CropImage.activity(Uri.parse(currentImagePath))
                                .start(this);
                    }

                } else {
                    // In edit mode, a result without clip data is treated as a camera capture
                    // written to the file prepared earlier.
                    if (isEnableEdit) {
                        if (data == null || data.getClipData() == null) {
                            isFromCamera = true;
                            addImage();
                        } else {
                        // Each selected item overwrites currentImagePath and the displayed bitmap,
                        // so after the loop the view shows the last item that decoded.
                        for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                            isFromCamera = false;
                            Uri path_uri = data.getClipData().getItemAt(i).getUri();
                            currentImagePath = getPath(path_uri, context);
                            if (isEnableEdit) {

                                // Reveals the toolbar and drawing layer; the draw view is made
                                // transparent so the photo shows through underneath the strokes.
                                controlsLayoutFL.setVisibility(View.VISIBLE);
                                controlsLayoutFL.bringToFront();
                                drawLayoutRL.setVisibility(View.VISIBLE);
                                drawView.setBackgroundColor(Color.TRANSPARENT);

                                // The bitmap returned by compressImage is not kept; the image is
                                // decoded again from currentImagePath on the next line.
                                CompressBitmapImage compressBitmapImage = new CompressBitmapImage(context);
                                compressBitmapImage.compressImage(currentImagePath, 816.0f, 612.0f);

                                // decodeFile returns null when the path is not a readable image,
                                // for example the empty string from getPath; that null leads to
                                // the Base64 fallback below.
                                Bitmap bitmap = BitmapFactory.decodeFile(currentImagePath);
                                if (bitmap != null) {
                                    // Pre-attached images are not written to the capture file.
                                    if (!isPreAttachedImage)
                                        saveImageInFolder(bitmap);
                                    imageViewIV.setImageBitmap(bitmap);
                                    // Sizes drawLayoutRL to the image view's measured size and
                                    // centres it, so strokes and the saved drawing cache cover the
                                    // image area. The listener is added per item and runs on every
                                    // draw pass.
                                    imageViewIV.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
                                        @Override
                                        public void onDraw() {
                                            RelativeLayout.LayoutParams layoutParams =
                                                    new RelativeLayout.LayoutParams(
                                                            imageViewIV.getMeasuredWidth(), imageViewIV.getMeasuredHeight());
                                            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                            drawLayoutRL.setLayoutParams(layoutParams);
                                        }
                                    });

                                    // A view can have only one parent, and addView throws
                                    // IllegalStateException otherwise, so the shared draw view is
                                    // detached from any earlier parent first.
                                    if (drawView.getParent() != null) {
                                        ((ViewGroup) drawView.getParent()).removeView(drawView);
                                    }
                                    drawLayoutRL.addView(drawView);
                                    drawView.bringToFront();
                                    drawView.setColor(selectedColor);
                                    // Showing an image switches straight into drawing mode with
                                    // the current colour.
                                    ISDRAWMODE = true;

                                } else {
                                    try {
                                        // Here currentImagePath is read as Base64 image data.
                                        // Input that is not valid Base64 throws
                                        // IllegalArgumentException, which the catch below turns
                                        // into the not-found message.
                                        byte[] decodedString = Base64.decode(currentImagePath, Base64.DEFAULT);
                                        bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                        if (bitmap != null) {
                                            if (!isPreAttachedImage)
                                                saveImageInFolder(bitmap);
                                            imageViewIV.setImageBitmap(bitmap);
                                            imageViewIV.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
                                                @Override
                                                public void onDraw() {
                                                    RelativeLayout.LayoutParams layoutParams =
                                                            new RelativeLayout.LayoutParams(
                                                                    imageViewIV.getMeasuredWidth(), imageViewIV.getMeasuredHeight());
                                                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                                    drawLayoutRL.setLayoutParams(layoutParams);
                                                }
                                            });

                                            drawLayoutRL.addView(drawView);
                                            drawView.bringToFront();
                                            drawView.setColor(selectedColor);
                                            ISDRAWMODE = true;

                                        } else {
                                            // Neither a file nor Base64 data gave a bitmap, so the
                                            // user is told and the editor closes.
                                            String text = BaseFunction.translateMessages(context, "msg_ImageNotFound");
                                            if (text.isEmpty())
                                                text = context.getString(R.string.msg_ImageNotFound);
                                            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                    } catch (Exception e) {
                                        String text = BaseFunction.translateMessages(context, "msg_ImageNotFound");
                                        if (text.isEmpty())
                                            text = context.getString(R.string.msg_ImageNotFound);
                                        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                }
                            } else {
                                setImageResult(currentImagePath);
                                finish();
                            }

                            if (isFromCamera && !isSaveCaptureImage) {
                                File fileObj = new File(currentImagePath);
                                if (fileObj.exists()) {
                                    fileObj.delete();
                                    refreshAndroidGallery();
                                }
                            }
                        }
                        }
                    } else {
                        // With editing off, the cropper receives the first selected item, else the
                        // single returned URI. If neither is present, it gets the camera file
                        // prepared by creteImageFile.
                        Uri cropUri;
                        if (data != null && data.getClipData() != null)
                            cropUri = data.getClipData().getItemAt(0).getUri();
                        else if (data != null && data.getData() != null)
                            cropUri = data.getData();
                        else
                            cropUri = Uri.fromFile(new File(currentImagePath));
                        // currentImagePath now holds a URI string rather than a path, until the
                        // crop result replaces it.
                        currentImagePath = String.valueOf(cropUri);
                        CropImage.activity(cropUri)
                                .start(this);
                    }
                }
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (result != null && result.getUri() != null) {
                    // The cropped image's URI is resolved to a path and returned as the result. If
                    // the cropper gives no URI, the activity finishes without setting a result.
                    currentImagePath = getPath(result.getUri(), context);
                    setImageResult(currentImagePath);
                }
                finish();
            }
        } else {
            // For example the user backed out of the chooser, camera or cropper; the editor closes
            // with no image.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        dataLossAlert();
    }

    /**
     * Order matters: views are bound and settings and extras read before either the stored image
     * is loaded or the chooser is opened. The listeners are attached afterwards, which is fine
     * because picker results arrive only after onCreate returns.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting them later throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.photo_editor_main_activity);

        ImageView backIV = findViewById(R.id.photoEditor_BackIV);
        ImageView eraseIV = findViewById(R.id.photoEditor_EraseIV);

        controlsLayoutFL = findViewById(R.id.photoEditor_ControlsLayoutFL);
        drawLayoutRL = findViewById(R.id.photoEditor_DrawLayoutRL);
        textLayoutRL = findViewById(R.id.photoEditor_TextLayoutRL);

        colorPicker = findViewById(R.id.photoEditor_ColorPicker);
        textIV = findViewById(R.id.photoEditor_TextIV);
        drawIV = findViewById(R.id.photoEditor_DrawIV);

        ImageView saveIV = findViewById(R.id.photoEditor_SaveIV);
        imageViewIV = findViewById(R.id.photoEditor_ImageIV);

        textEditorET = findViewById(R.id.photoEditor_TextEditorET);

        // The application context is used for system services, the database, toasts and the draw
        // view throughout the activity.
        context = getApplicationContext();

        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        stringConstants = new StringConstants();

        sharedPreferences = getSharedPreferences("com.drameno.pro_inspector", MODE_PRIVATE);
        ISTEXTMODE = false;
        ISDRAWMODE = false;
        isPreAttachedImage = false;

        // Both settings are read from the shared preferences under keys taken from string
        // resources, defaulting to false.
        isSaveCaptureImage = sharedPreferences.getBoolean(getString(R.string.isEnableSaveCaptureImage), false);
        isEnableOnlyCamera = sharedPreferences.getBoolean(getString(R.string.isEnableOnlyCamera), false);

        isSaveCaptureImage = true;

        drawView = new OnDrawView(context, null);
        // Created here but made on disk only by the save button, just before the temporary JPEG is
        // written.
        hiddenFolder = new File(getFilesDir(), ".hiddenImages");

        getIntent().getIntExtra(PHOTO_EDITOR_MODE, 0);
        // Every extra has a default, so a bare launch means new image, answer 0, no repeats and
        // editing enabled.
        boolean valEditMode = getIntent().getBooleanExtra("EditMode", false);
        answerId = getIntent().getIntExtra("AnswerID", 0);
        long inspectionId = getIntent().getLongExtra("InspectionID", 0);
        repeatOrder = getIntent().getIntExtra("RepeatOrder", 0);
        repeatLevelOrder = getIntent().getIntExtra("RepeatLevelOrder", 0);
        isImageResponse = getIntent().getBooleanExtra("IsImageResponse", false);
        isEnableEdit = getIntent().getBooleanExtra("IsEditImage", true);
        isQualityImage = getIntent().getBooleanExtra("IsQualityImage", false);

        if (valEditMode) {
            InspectionSQLAdapter inspectionDB = InspectionSQLAdapter.getInstance(context);
            ChecklistConfiguration checklistConfiguration = inspectionDB.getChecklistConfigurationDetails(answerId);
            String imageId = inspectionId + "" + answerId;          // If repeat / repeat-level not configured.
            // Builds the key of the stored image. For inspection 12 and answer 7 it is 127; with
            // repeatOrder 2 it is 127_2; with repeatOrder 2 and repeatLevelOrder 3 it is 127_2_3.
            // When only repeatLevelOrder is set, repeatOrder is written as 0, giving 127_0_3.
            if (repeatLevelOrder > 0 && repeatOrder > 0)
                imageId = inspectionId + "" + answerId + "_" + repeatOrder + "_" + repeatLevelOrder;
            else if (repeatLevelOrder > 0)
                imageId = inspectionId + "" + answerId + "_" + repeatOrder + "_" + repeatLevelOrder;
            else if (repeatOrder > 0)
                imageId = inspectionId + "" + answerId + "_" + repeatOrder;

            ExecutionImages executionImages = inspectionDB.getExecutionImages(imageId);
            // An image already stored for this answer wins; the checklist's pre-attached image is
            // used only when the configuration id equals answerId. With neither, currentImagePath
            // keeps whatever value it had.
            if (executionImages != null)
                currentImagePath = executionImages.getImageBase64String();               //set base64 string of selected image to the image path.
            else if (checklistConfiguration.getChecklistConfigId() == answerId) {
                isPreAttachedImage = true;
                currentImagePath = checklistConfiguration.getPreAttachedImage();
            }
            addImage();
        } else {
            // If the permission check returns false, no chooser opens here;
            // onRequestPermissionsResult recreates the activity once access is granted.
            if (BaseFunction.checkExternalStoreagePermission(context, this))
                openGallery();
        }
        // A colour change updates the editor text, the stroke colour and the tint of whichever
        // tool is active, read from the static mode flags.
        colorPicker.setOnColorChangeListener
                (
                        new VerticalSlideColorPicker.OnColorChangeListener() {
                            @Override
                            public void onColorChange(int selectedColor) {
                                // A colour of 0 is fully transparent, so it is replaced by red to
                                // keep strokes and text visible.
                                if (selectedColor == 0)
                                    selectedColor = Color.RED;

                                setSelectedColor(selectedColor);

                                getTextEditorET().setTextColor(getSelectedColor());

                                getDrawView().setColor(getSelectedColor());
                                if (ISTEXTMODE) {
                                    DrawableCompat.setTint(getTextIV().getBackground(), getSelectedColor());
                                } else if (ISDRAWMODE) {
                                    DrawableCompat.setTint(getDrawIV().getBackground(), getSelectedColor());
                                }
                            }
                        }
                );


        // For a pre-attached image, back returns at once with an empty image string and the
        // IsPreAttachmentImage flag under the success code. Any other image goes through the
        // data-loss confirmation.
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPreAttachedImage) {
                    StoreData storeImage = new StoreData();
                    storeImage.setStoreString("");
                    Intent intent = new Intent();
                    intent.putExtra("IsPreAttachmentImage", isPreAttachedImage);
                    intent.putExtra("AnswerID", answerId);
                    intent.putExtra("RepeatOrder", repeatOrder);
                    intent.putExtra("RepeatLevelOrder", repeatLevelOrder);
                    intent.putExtra("Image", storeImage);
                    intent.putExtra("IsImageResponse", isImageResponse);
                    setResult(PHOTO_EDITOR_SUCCESS, intent);
                    finish();
                } else
                    dataLossAlert();
            }
        });

        // Opens an empty editor and clears the selected label, so pressing Done adds a new label
        // instead of changing an existing one.
        textIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTextLayoutRL().bringToFront();
                getTextEditorET().bringToFront();
                showEmptyEditTextView();                                        // If text editor is not already visible then make it visible
                clearSelectedTextView();
                //Set text drawing mode
                ISDRAWMODE = false;
                ISTEXTMODE = true;

                DrawableCompat.setTint(getTextIV().getBackground(), getSelectedColor());
                DrawableCompat.setTint(getDrawIV().getBackground(), Color.BLACK);
            }
        });

        // Clears every stroke and removes every label. The keyboard and colour picker are only
        // hidden when text mode is active.
        eraseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDrawView().clear();                // Draw
                getTextLayoutRL().removeAllViews();   // Text
                getTextEditorET().setVisibility(View.GONE);
                if (ISTEXTMODE) {
                    getColorPicker().setVisibility(View.GONE);
                    getInputMethodManager().hideSoftInputFromWindow(getTextEditorET().getWindowToken(), 0);
                }
            }
        });

        // Toggles drawing: turning it on closes the text editor, shows the picker and highlights
        // the draw icon; turning it off hides the picker and resets the icon to black.
        drawIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ISDRAWMODE) {
                    dismissTextEditor();
                    getDrawView().bringToFront(); // Draw View
                    getDrawView().setColor(getSelectedColor());
                    getColorPicker().setVisibility(View.VISIBLE);
                    ISDRAWMODE = true;
                    ISTEXTMODE = false;
                    DrawableCompat.setTint(getTextIV().getBackground(), Color.BLACK);
                    DrawableCompat.setTint(getDrawIV().getBackground(), getSelectedColor());
                } else {
                    getColorPicker().setVisibility(View.GONE);
                    ISDRAWMODE = false;
                    DrawableCompat.setTint(getDrawIV().getBackground(), Color.BLACK);
                }
            }
        });

        // Flattens the drawing layer into the result in several steps. The rendered layer is
        // written to a temporary JPEG, read back full size or downscaled to 816x612, and the
        // temporary file is deleted. The bitmap is then compressed again in memory,
        // Base64-encoded, returned with setImageResult, and the activity finishes.
        saveIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // The drawing cache must be enabled before getDrawingCache returns a snapshot of
                // the view as currently rendered.
                getDrawLayoutRL().setDrawingCacheEnabled(true);

                Bitmap bitmap = getDrawLayoutRL().getDrawingCache();

                if (!getHiddenFolder().exists())
                    getHiddenFolder().mkdir();

                // The file name is fixed, so each save overwrites the same temporary file.
                File file = new File(getHiddenFolder() + "/" + "TempImage" + ".jpeg");
                try {
                    FileOutputStream fos = new FileOutputStream(file.getAbsolutePath());

                    if (isQualityImage)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                    else
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                    fos.close();
                } catch (IOException e) {
                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                Bitmap compressBitmap;
                if (isQualityImage)                         // Do not compress...Attach original size image (WYSIWYG)
                    compressBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                else
                    compressBitmap = new CompressBitmapImage(getContext()).compressImage(file.getAbsolutePath(), 816.0f, 612.0f);

                if (compressBitmap != null)
                    bitmap = compressBitmap;

                // The temporary file is removed before encoding, so only the in-memory bitmap and
                // its Base64 text remain.
                if (file.exists())
                    file.delete();

                if (isQualityImage)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                else
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                // Base64.DEFAULT inserts line breaks every 76 characters; the Base64 decode in
                // onActivityResult accepts this form.
                String encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

                setImageResult(encodedImage);
                finish();
            }
        });

        // On Done, trimmed non-empty text either creates a new label or updates the selected one
        // with the current colour. Empty text leaves the selected label visible with its old text.
        // The listener returns true for every action, so no action falls through to default
        // handling.
        textEditorET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String inputText = getTextEditorET().getText().toString().trim();
                    getTextEditorET().setVisibility(View.GONE);
                    getColorPicker().setVisibility(View.GONE);
                    getInputMethodManager().hideSoftInputFromWindow(getTextEditorET().getWindowToken(), 0);

                    if (inputText.length() > 0) {                                                         // inputText not empty, so make text not editable
                        if (getSelectedTextView() == null)
                            addTextToLayout(inputText);
                        else {
                            getSelectedTextView().setTextColor(getSelectedColor());
                            getSelectedTextView().setText(inputText);
                            getSelectedTextView().setVisibility(View.VISIBLE);
                        }
                    } else {                                                                              // inputText not available at all, in the first place so only hides the editor
                        if (getSelectedTextView() == null)
                            getTextEditorET().setVisibility(View.GONE);
                        else {
                            getTextEditorET().setVisibility(View.GONE);
                            getSelectedTextView().setVisibility(View.VISIBLE);
                        }
                    }
                }
                return true;
            }
        });

        // The back key inside the editor only closes the editor and restores the label being
        // edited; it does not trigger the data-loss dialog.
        textEditorET.setEditTextListener(new CustomEditText.OnEditTextListener() {
            @Override
            public void onEditTextBackPressed() {
                dismissTextEditor();
            }
        });
        // Initial tints: the draw icon takes the selected colour and the text icon is black.
        DrawableCompat.setTint(drawIV.getBackground(), selectedColor);
        DrawableCompat.setTint(textIV.getBackground(), Color.BLACK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granting the permission recreates the activity, so onCreate runs again and now opens the
        // picker. A denial shows a toast and requests the permission again while it can still be
        // asked; otherwise the editor closes.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            recreate();
        else {
            String permission = BaseFunction.translateMessages(context, "SC014_msg_GrantPermission");
            if (permission.isEmpty())
                permission = context.getResources().getString(R.string.SC014_msg_GrantPermission);

            Toast.makeText(this, permission, Toast.LENGTH_SHORT).show();
            // Asks again only while the system still allows a rationale; after a permanent denial
            // the editor closes.
            if (permissions.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]))
                BaseFunction.checkExternalStoreagePermission(context, this);
            else
                finish();
        }
    }

    /**
     * Called by a label's touch listener. It is ignored while the editor is already open, so only
     * one label is edited at a time. The tapped label is hidden and kept as selectedTextView, so
     * Done writes back into it.
     */
    @Override
    public void onTextEdit(View view) {
        if (textEditorET.getVisibility() == View.GONE) {
            selectedTextView = (TextView) view;
            selectedTextView.setVisibility(View.GONE);
            // The label's own colour becomes the current colour, so the editor and any later
            // strokes use it until the picker changes it.
            selectedColor = selectedTextView.getCurrentTextColor();
            showEditTextView(selectedTextView.getText().toString());
        }
    }

    /**
     * Broadcasts a media scan for currentImagePath so the system gallery picks up a file that was
     * written or deleted.
     */
    public void refreshAndroidGallery() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(currentImagePath)));
        context.sendBroadcast(intent);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to mediaPath, then deletes it unless it is a camera
     * capture with saving enabled. A non-camera image is always deleted right after it is written.
     * Write failures are ignored.
     */
    private void saveImageInFolder(Bitmap bitmap) {
        FileOutputStream fos = null;
        File file = new File(mediaPath + "");
        try {
            fos = new FileOutputStream(file.getAbsolutePath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (IOException ignored) {
        }
        if (isFromCamera){
            if (!isSaveCaptureImage && file.exists()) {
                file.delete();
            }
        }else if (file.exists()) {
            file.delete();
        }
        refreshAndroidGallery();
    }

    /**
     * Shows the editor pre-filled with the given text in the current colour, with the keyboard and
     * colour picker.
     */
    private void showEditTextView(String inputText) {
        textEditorET.setTextColor(selectedColor);
        textEditorET.setVisibility(View.VISIBLE);
        textEditorET.setFocusable(true);
        textEditorET.requestFocus();
        textEditorET.setText(inputText);

        // The cursor is placed after the text just set, so for "abc" it sits at index 3 and typing
        // continues at the end.
        textEditorET.setSelection(inputText.length());
        inputMethodManager.showSoftInput(textEditorET, InputMethodManager.SHOW_IMPLICIT);
        colorPicker.setVisibility(View.VISIBLE);
    }

    private void addImage() {
    }

    /** Sets the OK result that hands the image (a path or Base64 data) back with its answer keys. */
    private void setImageResult(String image) {
        StoreData storeImage = new StoreData();
        storeImage.setStoreString(image);

        Intent intent = new Intent();
        intent.putExtra("Image", storeImage);
        intent.putExtra("AnswerID", answerId);
        intent.putExtra("RepeatOrder", repeatOrder);
        intent.putExtra("RepeatLevelOrder", repeatLevelOrder);
        intent.putExtra("IsImageResponse", isImageResponse);
        // Uses PHOTO_EDITOR_SUCCESS rather than RESULT_OK and does not finish; each caller calls
        // finish itself.
        setResult(PHOTO_EDITOR_SUCCESS, intent);
    }

        /* ==================== Getters / Setters =======================*/

    private void showEmptyEditTextView() {
        // Opening the editor with an empty string is how the text tool starts a new label.
        showEditTextView("");
    }

    private void clearSelectedTextView() {
        // With no selection, the next Done in the editor creates a new label instead of changing
        // an existing one.
        selectedTextView = null;
    }

    private void addTextToLayout(String inputText) {
        // Each call adds another label; see addText.
        addText(inputText);
    }

    private void dismissTextEditor() {
        // Also restores the label that onTextEdit hid, through hideTextEditor.
        hideTextEditor();
    }

    private RelativeLayout getTextLayoutRL() {
        return textLayoutRL;
    }

    private RelativeLayout getDrawLayoutRL() {
        return drawLayoutRL;
    }

    private ImageView getTextIV() {
        return textIV;
    }

    private ImageView getDrawIV() {
        return drawIV;
    }

    private InputMethodManager getInputMethodManager() {
        return inputMethodManager;
    }

    private CustomEditText getTextEditorET() {
        return textEditorET;
    }

    private OnDrawView getDrawView() {
        // The same view instance is used throughout the activity; onActivityResult moves it into
        // drawLayoutRL.
        return drawView;
    }

    private VerticalSlideColorPicker getColorPicker() {
        return colorPicker;
    }

    private TextView getSelectedTextView() {
        return selectedTextView;
    }

    private int getSelectedColor() {
        // Shared by the picker, the tool tints, new labels and strokes. onTextEdit writes the
        // field directly when a label is tapped.
        return selectedColor;
    }

    private void setSelectedColor(int selectedColor) {
        // Only the colour picker listener goes through this setter, after replacing a colour of 0
        // with red.
        this.selectedColor = selectedColor;
    }

    private Context getContext() {
        return context;
    }

    private File getHiddenFolder() {
        // The directory may not exist yet; the save handler creates it before writing.
        return hiddenFolder;
    }

}
