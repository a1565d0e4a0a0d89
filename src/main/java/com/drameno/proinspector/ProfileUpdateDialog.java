/*
 * Lets the user replace their profile picture from a bottom sheet. The change button opens a
 * chooser offering a gallery pick and a camera capture. The result goes through an oval 1:1 crop,
 * is scaled down, re-encoded as JPEG and held as a Base64 string until Save uploads it. On open,
 * the sheet greets the user with the cached name, then either loads the profile from the server
 * and caches name, company and image in shared preferences, or, when offline, shows the cached
 * image. A host can register a communicator to hear about successful saves and about dismissal.
 */
package com.drameno.proinspector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.imageview.ShapeableImageView;
import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.PhotoEditor.CompressBitmapImage;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.login.model.User;
import com.drameno.proinspector.login.model.UserDetails;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Bottom sheet for changing the profile picture. The picture is picked or taken, cropped,
 * compressed, and then uploaded as Base64 only when Save is pressed. The views and preferences
 * are set up from the static context, which onCreateView sets to the host the dialog is shown in.
 */
public class ProfileUpdateDialog extends BottomSheetDialogFragment {
    private ShapeableImageView profileImageView;
    private ImageButton changeProfileImageButton;
    private Button cancelButton, saveButton;
    private TextView userNameTV, profileContentTV;
    /**
     * Shared by every instance and set by newInstance and by onCreateView, so that a dialog the
     * system restores with the empty constructor has it too. Each call replaces the previous context.
     */
    private static Context context;
    public static final String TAG = "ProfileUpdateDialog";
    private LoginWebServices loginWebServices;
    private ProfileUpdateCommunicator communicator;
    private SharedPreferences appPreferences;
    /**
     * Request code for the gallery/camera chooser, distinct from the crop library's request code,
     * so onActivityResult can tell the two results apart.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 111;
    private File imageFile;
    /**
     * Base64 JPEG of the last cropped image. It stays empty until a crop succeeds, and Save
     * refuses to upload while it is empty.
     */
    private String userImageBase64 = "";
    /**
     * Points at the capture file while the camera may write there, and is replaced by the picked
     * image's Uri when the gallery returns one.
     */
    private Uri imageUri;
    private UserDetails userDetails;
    /**
     * Must keep the same prefix that TempImageFilter matches, or deleteTempImageFile will not find
     * the capture files.
     */
    private final String imageFileName = "JPEG_tempImage";

    private StringConstants stringConstants;

    /**
     * Returns the file the camera writes to. A file named exactly JPEG_tempImage.jpg is reused if
     * it exists; otherwise createTempFile makes a new one with generated characters between the
     * prefix and .jpg, so its name differs from the one checked, which is why cleanup matches by
     * prefix.
     */
    private File createImageFile() throws IOException {
        // Reuse the temporary image file, or create it
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        imageFile = new File(storageDir,imageFileName + ".jpg");
        if(imageFile.exists() == false){
            imageFile = File.createTempFile (
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        }
        return imageFile;
    }

    /**
     * Does nothing until createImageFile has set imageFile, or while that file is missing.
     * Otherwise it deletes every file in the same directory whose name starts with the temp
     * prefix, so files left by earlier captures go too. The single file is deleted alone only when
     * its parent is not a readable directory. Failed deletions are ignored and exceptions are only
     * logged.
     */
    private void deleteTempImageFile() {
        if(imageFile != null && imageFile.exists() ){
            try {
                File imageDirectory = imageFile.getParentFile();


                if(imageDirectory != null && imageDirectory.exists() && imageDirectory.isDirectory()) {
                    File[] dirFiles = imageDirectory.listFiles(new TempImageFilter());
                    if(dirFiles != null) {
                        for(File file : dirFiles) {
                            boolean fileDeleteStatus =file.delete();
                        }
                    }
                }else{
                    boolean isDeleted = imageFile.delete();
                }

            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a chooser whose main option is a gallery pick and whose extra option is the camera.
     * The camera writes into the temp file through a FileProvider Uri whose authority is the
     * package name plus .provider. If the file cannot be created or nothing can handle the
     * chooser, nothing is launched and no result arrives.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            // Error occurred while creating the File
        }
        if (photoFile != null) {
            imageUri = FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".provider",
                    photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType("image/*");
            Intent chooserIntent = Intent.createChooser(pickIntent, "Select Image");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePictureIntent});
            if (chooserIntent.resolveActivity(context.getPackageManager()) != null) {
                startActivityForResult(chooserIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * Uploads the image for the current user name and company, so userDetails must already be set
     * by the profile fetch or by setUserDetails.
     */
    private void saveUserProfile(String imageBase64){
        loginWebServices.saveUserProfile(userDetails.getUserName(), userDetails.getCompanyName(), imageBase64, new LoginWebServices.LoginWebServiceUserListener() {
            @Override
            public void onRetrieveUser(UserDetails userDetailsObj) {
                // A returned profile counts as success. The code shows the translated message,
                // falling back to the string resource when the translation is empty, tells the
                // communicator, then closes the sheet.
                String msgProfileUpdateSuccess=BaseFunction.translateMessages(getAppContext(),"SC014_msg_ProfileUpdateSuccess");
                String toastMessage=msgProfileUpdateSuccess.isEmpty()? getString(R.string.SC014_msg_ProfileUpdateSuccess):msgProfileUpdateSuccess;
                Toast.makeText(getAppContext(), toastMessage,  Toast.LENGTH_LONG).show();
                if(communicator!= null) {
                    communicator.onSuccess();
                }
                dismiss();
            }

            @Override
            public void onSuccessUser(boolean isSuccessfull) {
                // Only a false result shows the failure message; success is handled in
                // onRetrieveUser.
                if(!isSuccessfull) {
                    String msgProfileUpdateFailed = BaseFunction.translateMessages(getAppContext(),"SC014_msg_ProfileUpdateFailed");
                    String toastMessage = msgProfileUpdateFailed.isEmpty() ? getString(R.string.SC014_msg_ProfileUpdateFailed) : msgProfileUpdateFailed;
                    Toast.makeText(getAppContext(), toastMessage, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Copies the fetched profile into the view and shared preferences, then downloads the picture
     * only when a profile image URL is present.
     */
    private void setProfileDetails(){
        if(userDetails != null) {
            // Replaces the greeting set in onCreateView with the bare employee name.
            userNameTV.setText(userDetails.getEmployeeName());
            appPreferences.edit().putString("EmployeeName" , userDetails.getEmployeeName()).apply();
            appPreferences.edit().putString("Enterprise" , userDetails.getCompanyName()).apply();
            if(userDetails.getProfileImage() != null){
                appPreferences.edit().putString("UserImageUrl", userDetails.getProfileImage()).apply();
                // Only the two image callbacks do anything; the other communicator methods are
                // left empty.
                loginWebServices.getImage(userDetails.getProfileImage(), new LoginWebServices.LoginWebServicesCommunicator() {
                    @Override
                    public void returnVerticalListEnterprise(List<Enterprise> enterpriseList) {

                    }

                    @Override
                    public void onLoggedIn(User user, List<Enterprise> enterpriseList) {

                    }

                    @Override
                    public void returnValidateKeyResult(String licenseKey, String registrationKey) {

                    }

                    @Override
                    public void returnPasswordChangeResult(String result) {

                    }

                    @Override
                    public void EnterpriseSettingsReturned(int Status, boolean ForgetPasswordFlag, boolean IsCICISpecified,boolean IsUnitEnabled, boolean ProductFamilyFlag, String ProductFamilyDetails) {

                    }

                    @Override
                    public void onDynamicMenuListsReturned(List<MenuList> menuList) {

                    }

                    @Override
                    public void translationResponse(List<Translation> response, int Status, int ResultCount) {

                    }

                    @Override
                    public void clientDpReturned(Bitmap clientDp) {
                        if (clientDp != null) {
                            // Clearing the tint lets the bitmap show untinted.
                            profileImageView.setImageTintList(null);
                            profileImageView.setImageBitmap(clientDp);
                            String imageString = BaseFunction.BitMapToString(clientDp);
                            // Caches the picture as a string so the offline path in onCreateView
                            // can show it. A null image clears the cache instead.
                            appPreferences.edit().putString("UserImage", imageString).apply();
                        }else{
                            appPreferences.edit().putString("UserImage", "").apply();
                        }
                    }

                    @Override
                    @SuppressLint("UnsafeOptInUsageError")
                    public void onUserDpReturned(Bitmap userDp) {
                        // Handled the same way as clientDpReturned.
                        if (userDp != null) {
                            profileImageView.setImageTintList(null);
                            profileImageView.setImageBitmap(userDp);
                            String imageString = BaseFunction.BitMapToString(userDp);
                            appPreferences.edit().putString("UserImage", imageString).apply();
                        }else{
                            appPreferences.edit().putString("UserImage", "").apply();
                        }

                    }
                });
            }
        }
    }

    /**
     * Opens the crop library on the chosen image with a fixed 1:1 oval frame and full output
     * quality. Passing this fragment routes the result back to onActivityResult below.
     */
    private void startCropActivity(Uri selectedImageUri) {
        CropImage.activity(selectedImageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setCropShape(CropImageView.CropShape.OVAL)
                .setAspectRatio(1, 1)
                .setOutputCompressQuality(100)
                .setFixAspectRatio(true)
                .start(requireActivity(), this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a chooser result, a gallery pick carries its own Uri, so the unused capture file is
        // deleted and the picked Uri replaces imageUri. With no Uri in data, the capture file Uri
        // set in dispatchTakePictureIntent is cropped.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            if(data!= null && data.getData()!= null) {
                deleteTempImageFile();
                imageUri = data.getData();
            }
            startCropActivity(imageUri);
        }else if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // Scales the cropped file down with 768 passed as both limits, shows it in the
                // round view, and re-encodes it as JPEG at quality 100 into Base64. The DEFAULT
                // flag inserts line breaks into the string.
                Uri resultUri = result.getUri();
                CompressBitmapImage compressBitmapImage = new CompressBitmapImage(context);
                Bitmap compressedBitmap = compressBitmapImage.compressImage(BaseFunction.getPath(resultUri, context), 768.0f, 768.0f);

                BaseFunction.setRoundedImage(context,compressedBitmap,profileImageView);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                userImageBase64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                // The capture files are deleted after every crop outcome, and also after any other
                // result, including a cancelled chooser.
                deleteTempImageFile();

            }else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {//error case for crop activity
                deleteTempImageFile();
                Exception error = result.getError();
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
            }else{
                deleteTempImageFile();
            }
        }else {
            deleteTempImageFile();
        }

    }

    @Override
    public void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    /**
     * @param inflater The LayoutInflater object that can be used to inflate any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's UI should be attached to.  The fragment should not add the view itself, but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState This fragment is being re-constructed from a previous saved state as given here.
     * @return Return the View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.profileupdate_popup, container, false);
        loginWebServices  = new LoginWebServices(getContext(),"");
        // From here on, the static context points at this dialog's host, which the preferences,
        // translations and callbacks below read.
        context = requireContext();
        appPreferences = context.getSharedPreferences("com.drameno.pro_inspector",Context.MODE_PRIVATE);
        profileImageView = dialogView.findViewById(R.id.userImageIV);
        changeProfileImageButton = dialogView.findViewById(R.id.changeImageBtn);
        cancelButton = dialogView.findViewById(R.id.CancelBT);
        saveButton = dialogView.findViewById(R.id.saveBT);
        userNameTV = dialogView.findViewById(R.id.userNameTV);
        profileContentTV = dialogView.findViewById(R.id.profileContentTV);


        stringConstants = new StringConstants();
        BaseFunction.translateButton(context,cancelButton,"SC014_btn_cancel");
        BaseFunction.translateButton(context,saveButton,"SC014_btn_save");

        // Uses the translated greeting, or the string resource when the translation is empty,
        // followed by a comma and the cached employee name. setProfileDetails overwrites this text
        // when the server answers.
        String translatedHi= BaseFunction.translateMessages(context,"SC014_lbl_Hey");
        String heyText = translatedHi.equals("")? getResources().getString(R.string.SC014_lbl_Hey):translatedHi;
        heyText = heyText + ", " + appPreferences.getString("EmployeeName" , "");
        userNameTV.setText(heyText);

       BaseFunction.translateTextView(context,profileContentTV,"SC014_lbl_ProfileContent");


        // When online, the profile is fetched and setProfileDetails fills the view. When offline,
        // only the cached picture string is decoded and shown, and userDetails stays null.
        if(BaseFunction.checkNetworkConnection(context)) {
            loginWebServices.getUserProfile(MainActivity.ACTIVE_USER_ID, new LoginWebServices.LoginWebServiceUserListener() {
                @Override
                public void onRetrieveUser(UserDetails userDetailsObj) {
                    userDetails = userDetailsObj;
                    setProfileDetails();
                }

                @Override
                public void onSuccessUser(boolean isSuccessfull) {

                }
            });
        }else{
            String imageString = appPreferences.getString("UserImage","");
            if(!imageString.isEmpty()) {
                profileImageView.setImageTintList(null);
                Bitmap clientDp = BaseFunction.StringToBitMap(imageString);
                profileImageView.setImageBitmap(clientDp);
            }
        }

        changeProfileImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser starts only when the storage permission check returns true.
                if(BaseFunction.checkExternalStoreagePermission(getAppContext(),getActivity()))
                    dispatchTakePictureIntent();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Save checks the network first and then whether a cropped image exists; the
                // upload runs only when both pass.
                if(!BaseFunction.checkNetworkConnection(getAppContext())) {
                    Toast.makeText(getAppContext(), BaseFunction.noInternetMsg(getAppContext()), Toast.LENGTH_LONG).show();
                }else if(!userImageBase64.isEmpty()) {
                    saveUserProfile(userImageBase64);
                }else{
                    String msgPleaseChangeImage= BaseFunction.translateMessages(getAppContext(),"SC014_msg_PleaseChangeImage");
                    String toastMessage=msgPleaseChangeImage.isEmpty()?getResources().getString(R.string.SC014_msg_PleaseChangeImage):msgPleaseChangeImage;
                    Toast.makeText(getAppContext(), toastMessage, Toast.LENGTH_LONG).show();
                }
            }
        });

        return dialogView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The communicator hears of every dismissal, including the one after a successful save.
        if(communicator != null)
            communicator.onDismiss();
        super.onDismiss(dialog);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Granting the permission recreates the host activity. A denial shows a message and runs
        // the permission check again.
        if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
            getActivity().recreate();
        }else{
            String msgGrantPermission= BaseFunction.translateMessages(context,"msg_GrantPermission");
            String toastMessage=msgGrantPermission.isEmpty()?context.getResources().getString(R.string.SC014_msg_GrantPermission):msgGrantPermission;
            Toast.makeText(context,toastMessage, Toast.LENGTH_SHORT).show();
            BaseFunction.checkExternalStoreagePermission(context,getActivity());
        }
    }

    /**
     * Optional; with no callback set, success and dismissal are not reported to anyone.
     */
    public void setCallBack(ProfileUpdateCommunicator communicator) {
        this.communicator = communicator;
    }

    public interface ProfileUpdateCommunicator {
        void onSuccess();
        void onDismiss();
    }

    //static method to create instance of Fragment
    public static ProfileUpdateDialog newInstance(Context dialogContext) {
        // Sets the shared context before the fragment exists, so getAppContext works before
        // onCreateView runs; onCreateView then replaces it with the host.
        context = dialogContext;
        return new ProfileUpdateDialog();
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * This and the static helpers below give outside code access to an instance's private state
     * and methods, and add no checks of their own.
     */
    public static String getUserImageBase64(ProfileUpdateDialog profileUpdateDialog) {
        return profileUpdateDialog.userImageBase64;
    }

    public static void updateProfileDetails(ProfileUpdateDialog profileUpdateDialog) {
        profileUpdateDialog.setProfileDetails();
    }

    public static void setUserDetails(ProfileUpdateDialog profileUpdateDialog, UserDetails userDetails) {
        profileUpdateDialog.userDetails = userDetails;
    }

    public static void submitUserProfile(ProfileUpdateDialog profileUpdateDialog, String userImageBase64) {
        profileUpdateDialog.saveUserProfile(userImageBase64);
    }

    public static void startImageCapture(ProfileUpdateDialog profileUpdateDialog) {
        profileUpdateDialog.dispatchTakePictureIntent();
    }

    public static ProfileUpdateCommunicator getCommunicator(ProfileUpdateDialog profileUpdateDialog) {
        return profileUpdateDialog.communicator;
    }

    public static ShapeableImageView getProfileImageView(ProfileUpdateDialog profileUpdateDialog) {
        return profileUpdateDialog.profileImageView;
    }

    public static StringConstants getStringConstants(ProfileUpdateDialog profileUpdateDialog) {
        return profileUpdateDialog.stringConstants;
    }

    public static SharedPreferences getAppPreferences(ProfileUpdateDialog profileUpdateDialog) {
        return profileUpdateDialog.appPreferences;
    }
}
