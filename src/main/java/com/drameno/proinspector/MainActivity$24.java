/*
 * Takes the user details fetched by the login service and loads the user's profile picture. A
 * non-null result is stored on the activity. If it has a non-empty profile image URL, that URL is
 * saved under "UserImageUrl" and passed to the login service's getImage, and the bitmap that comes
 * back is shown, cached as a string under "UserImage", and followed by onUserImageUpdated.
 * onSuccessUser has an empty body.
 */
package com.drameno.proinspector;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.login.model.User;
import com.drameno.proinspector.login.model.UserDetails;

import java.util.List;
import java.util.Objects;

class MainActivity$24 implements LoginWebServices.LoginWebServiceUserListener {
    public final MainActivity activity;

    public MainActivity$24(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetrieveUser(UserDetails userInfo) {
        // A null result leaves the activity's stored details and image unchanged.
        if (userInfo != null) {
            MainActivity.setUserDetails(this.activity, userInfo);
            // Without a URL no download starts and the cached "UserImage" is left as it was.
            if (userInfo.getProfileImage() != null && !userInfo.getProfileImage().isEmpty()) {
                SharedPreferences.Editor prefsEditor = MainActivity.getSharedPrefs(this.activity).edit();
                Objects.requireNonNull(MainActivity.getConstants(this.activity));
                // The URL is saved before the download, so it is stored even if fetching the
                // picture fails.
                prefsEditor.putString("UserImageUrl", userInfo.getProfileImage()).apply();
                MainActivity.getLoginWebServices(this.activity).getImage(userInfo.getProfileImage(), new LoginWebServices.LoginWebServicesCommunicator() {
                    @Override
                    public void onLoggedIn(User user, List<Enterprise> enterprises) {
                    }

                    @Override
                    public void EnterpriseSettingsReturned(int value, boolean flag1, boolean flag2, boolean flag3, boolean flag4, String text) {
                    }

                    @Override
                    public void clientDpReturned(Bitmap bitmap) {
                        SharedPreferences.Editor editor;
                        // The bitmap is set straight on the image view, with no rounding.
                        if (bitmap != null) {
                            MainActivity.getUserImageView(activity).setImageBitmap(bitmap);
                            String image = activity.BitMapToString(bitmap);
                            editor = MainActivity.getSharedPrefs(activity).edit();
                            Objects.requireNonNull(MainActivity.getConstants(activity));
                            editor.putString("UserImage", image).apply();
                            // Called on both outcomes so whatever depends on the user picture
                            // refreshes after the cache has been written.
                            MainActivity.onUserImageUpdated(activity);
                        } else {
                            // A null bitmap replaces the cached picture with an empty string and
                            // shows the default image.
                            editor = MainActivity.getSharedPrefs(activity).edit();
                            Objects.requireNonNull(MainActivity.getConstants(activity));
                            editor.putString("UserImage", "").apply();
                            MainActivity.setDefaultUserImage(activity, MainActivity.getUserImageView(activity));
                            MainActivity.onUserImageUpdated(activity);
                        }

                    }

                    @Override
                    public void onUserDpReturned(Bitmap bitmap) {
                        SharedPreferences.Editor editor;
                        if (bitmap != null) {
                            MainActivity.getUserImageView(activity).setImageBitmap(bitmap);
                            String image = activity.BitMapToString(bitmap);
                            editor = MainActivity.getSharedPrefs(activity).edit();
                            Objects.requireNonNull(MainActivity.getConstants(activity));
                            editor.putString("UserImage", image).apply();
                            MainActivity.onUserImageUpdated(activity);
                        } else {
                            editor = MainActivity.getSharedPrefs(activity).edit();
                            Objects.requireNonNull(MainActivity.getConstants(activity));
                            editor.putString("UserImage", "").apply();
                            MainActivity.setDefaultUserImage(activity, MainActivity.getUserImageView(activity));
                            MainActivity.onUserImageUpdated(activity);
                        }

                    }

                    @Override
                    public void onDynamicMenuListsReturned(List<MenuList> menuLists) {
                    }

                    @Override
                    public void translationResponse(List<Translation> translations, int value1, int value2) {
                    }

                    @Override
                    public void returnValidateKeyResult(String result, String message) {
                    }

                    @Override
                    public void returnPasswordChangeResult(String result) {
                    }

                    @Override
                    public void returnVerticalListEnterprise(List<Enterprise> enterprises) {
                    }
                });
            }
        }

    }

    @Override
    public void onSuccessUser(boolean isSuccess) {
    }
}
