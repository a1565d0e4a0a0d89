/*
 * Runs the signed-in user's profile screen, which shows the name, email and picture and links to
 * settings, default signature, license details and logout. On start it shows the name and email
 * cached in shared preferences. When online it fetches the profile, and setProfileDetails
 * refreshes the views and caches the name, company, image URL and a Base64 copy of the picture.
 * When offline it decodes that cached picture instead. Changing the picture runs a permission
 * check, then a camera-or-gallery chooser, an oval 1:1 crop, compression and JPEG Base64 encoding,
 * then saveUserProfile, and finally a refresh. Every branch of onActivityResult removes the
 * temporary capture files.
 */
package com.drameno.proinspector.User;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.drameno.proinspector.utils.InspectionHelper;
import com.google.android.material.imageview.ShapeableImageView;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.BlankFragment;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.DefaultSignatureFragment;
import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PhotoEditor.CompressBitmapImage;
import com.drameno.proinspector.PhotoEditor.PhotoEditorActivity;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.PushNotification.NotificationWebServices;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Translation;
import com.drameno.proinspector.login.model.LicenseDetails;
import com.drameno.proinspector.login.model.User;
import com.drameno.proinspector.login.model.UserDetails;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.List;

public class ProfileActivity extends AppCompatActivity {

    /**
     * Holds the application context, not the activity. It serves toasts, translations and
     * adapters, while dialogs and logout are given ProfileActivity.this instead.
     */
    private Context context;
    /**
     * Shared store for the keys EmployeeName, Enterprise, UserImageUrl and UserImage written here,
     * and for userEmail and SERVICE_URL, which are only read here.
     */
    private SharedPreferences appPreferences;
    private StringConstants stringConstants;

    public TextView userNameView,userEmailView,logoutView,licenseDetailsView,settingsView,defaultSignatureView;
    public ImageButton changeImageButton;
    public ShapeableImageView userImageView;
    public ProgressBar imageLoader;

    private LoginWebServices loginWebServices;
    private UserDetails userDetails;
    public InspectionSQLAdapter inspectionSQLAdapter;
    /**
     * Created once in onCreate, but it is only configured and added to the fragment manager when
     * the user logs out.
     */
    private BlankFragment blankFragment;

    /**
     * Request code for the chooser, so a camera capture and a gallery pick both come back under
     * this one code.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 111;
    /**
     * Starts as the FileProvider URI of the temporary capture file. It is replaced by the gallery
     * URI when the chooser result carries one, so it always names the image to crop.
     */
    private Uri imageUri ;
    private File imageFile;
    /**
     * Prefix shared by createImageFile and deleteTempImageFile. Changing it in one place alone
     * would leave old capture files undeleted.
     */
    private final String imageFileName = "JPEG_tempImage";
    /**
     * Empty until a profile with an image is loaded. The tap-to-enlarge handler ignores it while
     * it is empty or the text "null".
     */
    private String imageUrl = "";
    /**
     * Base64 JPEG of the last cropped picture sent to saveUserProfile.
     */
    private String userImage = null;

    /**
     * Reuses JPEG_tempImage.jpg in the app's external pictures folder if that exact file exists.
     * Otherwise it makes a new file with a random suffix, for example JPEG_tempImage12345.jpg. The
     * file is also kept in imageFile so it can be deleted later.
     */
    private File createImageFile() throws IOException {
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String fileName = imageFileName + ".jpg";
        imageFile = new File(storageDir, fileName);
        if(!imageFile.exists()){
            imageFile = File.createTempFile(imageFileName,".jpg",storageDir);
        }
        return imageFile;
    }
    /**
     * Deletes every file in the capture folder whose name starts with the prefix, which also
     * clears leftovers from earlier randomly named temp files. It only runs while the current
     * imageFile still exists, and any exception is printed and swallowed.
     */
    private void deleteTempImageFile() {
        if (imageFile != null && imageFile.exists()) {
            try {
                File directory = imageFile.getParentFile();
                if (directory != null && directory.exists() && directory.isDirectory()) {
                    File[] matchingFiles = directory.listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            return name.startsWith(imageFileName);
                        }
                    });
                    if (matchingFiles != null) {
                        for (File file : matchingFiles) {
                            file.delete();
                        }
                    }
                } else {
                    imageFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a chooser whose main choice is a gallery pick, with a camera capture added as an
     * extra option. The camera writes its full-size photo into the temp file through the
     * FileProvider URI. Nothing is launched if the file cannot be created or if no app handles the
     * chooser.
     */
    private void dispatchTakePictureIntent() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ignored) {

        }
        if (photoFile != null) {
            imageUri = FileProvider.getUriForFile(ProfileActivity.this, MainActivity.authority, photoFile);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pick.setType("image/*");
            Intent chooserIntent = Intent.createChooser(pick, "Select Image");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});
            if (chooserIntent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(chooserIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * Does nothing until userDetails has been set by a profile fetch or a save. The email still
     * comes from preferences, while the name and company are cached for the offline start and for
     * the company fallback used when saving.
     */
    private void setProfileDetails() {
        if (userDetails != null) {
            userNameView.setText(userDetails.getUserName());
            userEmailView.setText(appPreferences.getString("userEmail",""));
            appPreferences.edit().putString("EmployeeName",userDetails.getUserName()).apply();
            appPreferences.edit().putString("Enterprise",userDetails.getCompanyName()).apply();
            // A non-null image reference starts a download and shows the spinner until one of the
            // image callbacks hides it. The other callbacks are empty because getImage only needs
            // the image results.
            if(userDetails.getProfileImage()!=null) {
                imageLoader.setVisibility(View.VISIBLE);
                imageUrl = userDetails.getProfileImage();
                appPreferences.edit().putString("UserImageUrl",userDetails.getProfileImage()).apply();
                loginWebServices.getImage(userDetails.getProfileImage(), new LoginWebServices.LoginWebServicesCommunicator() {
                    @Override
                    public void onDynamicMenuListsReturned(List<MenuList> menuLists) {
                    }

                    @Override
                    public void onLoggedIn(User user, List<Enterprise> enterpriseList) {

                    }

                    @Override
                    public void returnVerticalListEnterprise(List<Enterprise> enterpriseList) {

                    }

                    @Override
                    public void clientDpReturned(Bitmap bitmap) {
                        imageLoader.setVisibility(View.GONE);
                        if(bitmap !=null){
                            // Clears any tint on the view so the downloaded photo is shown in its
                            // own colours rather than tinted like a placeholder.
                            userImageView.setImageTintList(null);
                            userImageView.setImageBitmap(bitmap);
                            // Caches the picture as a PNG Base64 string so the offline path in
                            // onCreate can show it without the network.
                            String imageString = BitMapToString(bitmap);
                            appPreferences.edit().putString("UserImage", imageString).apply();
                        }else {
                            // An empty string marks "no cached picture", which the offline path
                            // checks before decoding, so a stale picture is not shown later.
                            appPreferences.edit().putString("UserImage", "").apply();
                        }
                    }

                    @SuppressLint("UnsafeOptInUsageError")
                    @Override
                    public void onUserDpReturned(Bitmap bitmap) {
                        imageLoader.setVisibility(View.GONE);
                        if(bitmap !=null){
                            userImageView.setImageTintList(null);
                            userImageView.setImageBitmap(bitmap);
                            String imageString = BitMapToString(bitmap);
                            appPreferences.edit().putString("UserImage", imageString).apply();
                        }else {
                            appPreferences.edit().putString("UserImage", "").apply();
                        }
                    }

                    @Override
                    public void returnValidateKeyResult(String key,String localKey) {
                    }

                    @Override
                    public void returnPasswordChangeResult(String result) {
                    }

                    @Override
                    public void translationResponse(List<Translation> translationList,int deleteVal,int insertVal) {

                    }

                    @Override
                    public void EnterpriseSettingsReturned(int status, boolean loginWithEmployeeNumber, boolean connectionSoap, boolean eDeliver_Accessible,boolean oldRegEnterprise,String permissionKey) {
                        
                    }

                });
            }
        }
    }

    /**
     * Gives the fragment its preferences, adapters and notification service before it is added, so
     * they are in place when logout runs. commitAllowingStateLoss lets the add go through even if
     * the activity state was already saved.
     */
    private void setupFragmentAndLogout(Context context) {
        blankFragment.stringConstants = new StringConstants();
        blankFragment.appPreferences =  appPreferences;
        blankFragment.inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);
        blankFragment.commonSQLAdapter=CommonSQLAdapter.getInstance(context);
        blankFragment.notificationWebServices = new NotificationWebServices(context, appPreferences.getString("SERVICE_URL", ""));
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(blankFragment, "BlankFragment");
        fragmentTransaction.commitAllowingStateLoss();
        blankFragment.logout(context);
    }

    private void showImageDialog(Context context, String imageUrl) {
        ImageDialog imageDialog = new ImageDialog(context);
        imageDialog.setImageUrl(imageUrl);
        imageDialog.show();
    }

    /**
     * Opens the cropper with a fixed square aspect and an oval outline, saving at quality 100. Its
     * result returns to onActivityResult under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCropActivity(Uri imageSourceUri) {
        CropImage.activity(imageSourceUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setCropShape(CropImageView.CropShape.OVAL)
                .setAspectRatio(1, 1)
                .setOutputCompressQuality(100)
                .setFixAspectRatio(true)
                .start(this);
    }

    /**
     * Encodes as lossless PNG through InspectionHelper for the preference cache. The stream is
     * created here and handed to the helper.
     */
    public String BitMapToString(Bitmap bitmap){
        ByteArrayOutputStream baos =new ByteArrayOutputStream();
        return InspectionHelper.encodeImage(bitmap, Bitmap.CompressFormat.PNG,100,baos,0);
    }

    /**
     * Turns the cached Base64 string back into a bitmap. Malformed Base64 is caught and gives
     * null. Bytes that are not an image also give null from decodeByteArray, which then leaves the
     * view without a picture.
     */
    public Bitmap StringToBitMap(String encodedString){
        try {
            byte[] encodeByte= Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap= BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        }catch(Exception e){
            e.getMessage();
            return null;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // A gallery pick returns its URI in data, so the unused camera file is deleted and
            // imageUri switches to the picked image. A camera capture with EXTRA_OUTPUT normally
            // returns no data, so the temp-file URI is kept.
            if (data != null && data.getData()!=null) {
                deleteTempImageFile();
                imageUri = data.getData();
            }
            // Cropping starts in both cases, so a gallery image and a camera photo go through the
            // same crop and save path.
            startCropActivity(imageUri);
        }
        else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                CompressBitmapImage compressBitmapImage = new CompressBitmapImage(context);
                // Reads the cropped file back by path and compresses it with 768 given for both
                // dimensions. It is then encoded as quality-100 JPEG Base64 for upload.
                Bitmap mBitmap = compressBitmapImage.compressImage(PhotoEditorActivity.getPath(resultUri,context), 768.0f, 768.0f);
                ByteArrayOutputStream stream=new ByteArrayOutputStream();
                userImage = InspectionHelper.encodeImage(mBitmap, Bitmap.CompressFormat.JPEG,100,stream,0);
                // The image is now held as a string, so the capture files are no longer needed.
                deleteTempImageFile();
                // Sends the name currently on screen with the company from userDetails, or the
                // cached company when the profile was not fetched, so a name changed in settings is kept.
                // With neither, nothing is sent, so the stored company is not emptied.
                String companyName = userDetails != null ? userDetails.getCompanyName() : appPreferences.getString("Enterprise", "");
                if (userDetails == null && companyName.isEmpty()) {
                    String message = BaseFunction.translateMessages(context,"SC014_msg_ProfileUpdateFailed");
                    Toast.makeText(context, message.isEmpty() ? getString(R.string.SC014_msg_ProfileUpdateFailed) : message, Toast.LENGTH_LONG).show();
                    return;
                }
                // Sends the name currently on screen, the chosen company and the new picture in
                // one request.
                loginWebServices.saveUserProfile(userNameView.getText().toString(),companyName,userImage, new LoginWebServices.LoginWebServiceUserListener() {
                    @Override
                    public void onSuccessUser(boolean isSuccess) {
                        // On failure the old state is redrawn from userDetails, so the screen does
                        // not suggest that the new picture was saved.
                        if(!isSuccess) {
                            // translateMessages gives an empty string when no translation exists,
                            // in which case the bundled string resource is shown instead. The same
                            // fallback is used for every message here.
                            String message = BaseFunction.translateMessages(context,"SC014_msg_ProfileUpdateFailed");
                            if(message.isEmpty()){
                                message =getString(R.string.SC014_msg_ProfileUpdateFailed);
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();;
                            setProfileDetails();
                        }
                    }

                    @Override
                    public void onRetrieveUser(UserDetails userDetails) {
                        String message = BaseFunction.translateMessages(context,"SC014_msg_ProfileUpdateSuccess");
                        if(message.isEmpty()){
                            message =getString(R.string.SC014_msg_ProfileUpdateSuccess);
                        }
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        // The server's returned profile replaces the local copy. setProfileDetails
                        // then re-downloads and re-caches the saved picture.
                        ProfileActivity.this.userDetails =userDetails;
                        setProfileDetails();
                    }
                });
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error deletes the temp files and shows the exception to the user.
                deleteTempImageFile();
                Exception error = result.getError();
                InspectionHelper.showExceptionToast(error, context,Toast.LENGTH_LONG);
            }else {
                // Any other crop result, such as the user cancelling, only cleans up.
                deleteTempImageFile();
            }
        }else{
            // Reached when the chooser is cancelled or another request returns, for example the
            // user backs out of the camera. The temp file made before launching is removed here.
            deleteTempImageFile();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        //---------------------------------------Layout Initializations--------------------------------------------------------------//
        Toolbar toolbar = findViewById(R.id.appToolBar);
        TextView toolBarTitleTV = toolbar.findViewById(R.id.appToolBar_title1TV);
        // The application context outlives this screen, so it is used for the helpers, the
        // adapters and the toasts.
        context = getApplicationContext();
        // The same preferences file name is used to read values written elsewhere, such as
        // userEmail and SERVICE_URL.
        appPreferences = getSharedPreferences("com.drameno.pro_inspector",MODE_PRIVATE);
        stringConstants = new StringConstants();
        blankFragment = new BlankFragment();
        loginWebServices = new LoginWebServices(this,"");
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);

        userNameView = findViewById(R.id.userNameTV);
        userEmailView = findViewById(R.id.userEmailTV);
        TextView helpView = findViewById(R.id.helpTV);
        TextView supportSystemView = findViewById(R.id.supportSystemTV);
        licenseDetailsView = findViewById(R.id.licenseDetailsTV);
        TextView deleteAccountView = findViewById(R.id.deleteAccountTV);
        settingsView = findViewById(R.id.settingsTV);
        defaultSignatureView = findViewById(R.id.defaultSignatureTV);
        logoutView = findViewById(R.id.logoutTV);
        userImageView =  findViewById(R.id.userImageIV);
        changeImageButton = findViewById(R.id.changeImageBtn);
        imageLoader = findViewById(R.id.imageLoader);

        //-------------------------------------------------------------Layout setup----------------------------------------------//
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolBarTitleTV.setText(getResources().getString(R.string.SC014_lbl_EditProfile));
        // Tints the change-image button's background white.
        DrawableCompat.setTint(changeImageButton.getBackground(), Color.WHITE);
        LinearLayout footerLayout = findViewById(R.id.footerLayout);
        // Sets the footer's top padding to 16, which setPadding takes in pixels, and keeps the
        // other three sides as they are.
        footerLayout.setPadding(footerLayout.getPaddingLeft(), 16,footerLayout.getPaddingRight(),footerLayout.getPaddingBottom());

        //------------------------------------------------Translation----------------------------------------------------------//
        BaseFunction.translateTextView(context,toolBarTitleTV,"SC014_lbl_EditProfile");
        BaseFunction.translateTextView(context,licenseDetailsView,"SC014_lbl_LicenseDetails");
        BaseFunction.translateTextView(context,settingsView,"SC014_lbl_Settings");
        BaseFunction.translateTextView(context,logoutView,"SC014_lbl_Logout");
        BaseFunction.translateTextView(context, defaultSignatureView,"SC014_lbl_DefaultSignature");
        //-----------------------------------------------Initial Setup---------------------------------------------------------------//
        PiAccessLevel licensePiAccessLevel = inspectionSQLAdapter.getPiAccessLevel("ANDRO_V3_HOME_DYNAMICMENU_License_Details");
        if(licensePiAccessLevel != null && licensePiAccessLevel.getPermissionView() == 1 ){
            licenseDetailsView.setVisibility(View.VISIBLE);
        }else{
            licenseDetailsView.setVisibility(View.GONE);
        }
        // Cached values are shown at once, so the header is filled before, or without, the network
        // fetch.
        userNameView.setText(appPreferences.getString("EmployeeName",""));
        userEmailView.setText(appPreferences.getString("userEmail",""));
        if (BaseFunction.checkNetworkConnection(context)) {
            // Only onRetrieveUser matters here. It stores the profile and fills the views, the
            // preference cache and the picture.
            loginWebServices.getUserProfile(MainActivity.ACTIVE_USER_ID,new LoginWebServices.LoginWebServiceUserListener() {
                @Override
                public void onSuccessUser(boolean isSuccess) {

                }

                @Override
                public void onRetrieveUser(UserDetails userDetails) {
                    ProfileActivity.this.userDetails = userDetails;
                    setProfileDetails();
                }
            });
        }else {
            // Offline the picture comes only from the Base64 cache written by an earlier online
            // visit. An empty value means nothing is cached, so the view is left as it is.
            String userImageString = appPreferences.getString("UserImage", "");
            if (!userImageString.isEmpty()) {
                userImageView.setImageTintList(null);
                Bitmap bitmap = StringToBitMap(userImageString);
                userImageView.setImageBitmap(bitmap);
            }
        }

        //-------------------------------------------------Layout Listeners-------------------------------------------------------//
        changeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chooser opens only when the helper reports the permission as held. Otherwise
                // the grant result arrives in onRequestPermissionsResult.
                if(BaseFunction.checkExternalStoreagePermission(context,ProfileActivity.this)) {
                    dispatchTakePictureIntent();
                }
            }
        });
        userImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enlarging is possible only after a profile with a real image URL has loaded.
                // Offline, or with no image set, the tap does nothing.
                if(imageUrl != null && !imageUrl.equalsIgnoreCase("null") && !imageUrl.isEmpty()) {
                    showImageDialog(ProfileActivity.this,imageUrl);
                }
            }
        });

        settingsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the settings sheet, which cannot be dismissed by tapping outside. After a
                // save its callback writes the new name only to the on-screen text view.
                DialogFragment bottomSheetDialogFragment = new UserProfileActivity(new UserProfileActivity.settingsCommunicator() {
                    @Override
                    public void onSaveCompleted(String userName) {
                        userNameView.setText(userName);
                    }
                });
                bottomSheetDialogFragment.setCancelable(false);
                bottomSheetDialogFragment.show(getSupportFragmentManager(),"EditInspectionBottomSheetDialog");
            }
        });
        defaultSignatureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The default-signature dialog is shown without a way to dismiss it by tapping
                // outside, and its callbacks do nothing on this screen.
                DefaultSignatureFragment signatureFragment = DefaultSignatureFragment.newInstance(context);
                signatureFragment.setCallBack(new DefaultSignatureFragment.DefaultSignatureFragmentCommunicator() {
                    @Override
                    public void onFinish(String sign) {

                    }

                    @Override
                    public void onUploadComplete(boolean isSuccess) {

                    }

                    @Override
                    public void onGoBack() {

                    }
                });
                signatureFragment.setCancelable(false);
                signatureFragment.show(getSupportFragmentManager(), "signature_fragment_tag");
            }
        });
        logoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the activity itself, so the fragment adapters and notification service
                // are built with it.
                setupFragmentAndLogout(ProfileActivity.this);
            }
        });

        licenseDetailsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseFunction.checkNetworkConnection(context)) {
                    // License details are fetched fresh on each tap, and an offline tap does
                    // nothing. A null result is treated as a web-service error and shown as a
                    // toast.
                    loginWebServices.getLicenseDetails(MainActivity.ACTIVE_USER_ID, new LoginWebServices.LicenseDetailsListener() {
                        @Override
                        public void licenseDetails (LicenseDetails licenseDetails){
                            if (licenseDetails != null) {
                                DialogFragment bottomSheetDialogFragment = new UserLicenseDetails(licenseDetails);
                                bottomSheetDialogFragment.setCancelable(true);
                                bottomSheetDialogFragment.show(getSupportFragmentManager(), "EditInspectionBottomSheetDialog");
                            } else {
                                String message = BaseFunction.translateMessages(context,"msg_ErrorWebService");
                                if(message.isEmpty()){
                                    message =getString(R.string.msg_ErrorWebService);
                                }
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();;
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Makes the toolbar's up arrow behave like the back button. The item is still handed to
        // the superclass afterwards.
        if(item.getItemId() == android.R.id.home){
            ProfileActivity.this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a grant the activity is recreated, and the user must tap the change-image button
        // again. On a denial a message is shown and the permission is requested again while the
        // system still allows asking.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Recreating reruns onCreate, so the screen and its listeners start fresh after the
            // grant.
            recreate();
        } else {
            String message = BaseFunction.translateMessages(context,"SC014_msg_GrantPermission");
            Toast.makeText(this, message.isEmpty() ? context.getResources().getString(R.string.SC014_msg_GrantPermission) : message, Toast.LENGTH_SHORT).show();
            if (permissions.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                BaseFunction.checkExternalStoreagePermission(context,ProfileActivity.this);
            }
        }
    }
}
