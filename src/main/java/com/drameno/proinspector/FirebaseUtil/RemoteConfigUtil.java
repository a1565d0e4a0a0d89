/*
 * Loads splash and onboarding content from Firebase Remote Config and reports it through a
 * callback. fetchRemoteConfigData applies the fetch settings and starts fetchAndActivate. When
 * that finishes, handleFetchResult reads the "splash_onboarding" JSON string, takes its
 * "splash_screen" object and "onboarding_screens" array with org.json, and converts them to models
 * with Gson. A failed task or malformed JSON goes to onConfigDataError instead.
 */
package com.drameno.proinspector.FirebaseUtil;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.drameno.proinspector.FirebaseUtil.model.OnboardingModel;
import com.drameno.proinspector.FirebaseUtil.model.SplashModel;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigUtil {

    public interface RemoteConfigCallback {
        void onConfigDataParsed(SplashModel splashModel, List<OnboardingModel> onboardingModels);
        void onConfigDataError(Exception exception);
    }

    public void fetchRemoteConfigData(Context context, RemoteConfigCallback callback) {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // A fetch made within 3600 seconds of the last successful one is answered from cached
        // values rather than the backend.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600) // Set appropriate fetch interval
                .build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // The listener is registered without an executor, so it runs on the main thread and the
        // callbacks arrive there.
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> handleFetchResult(mFirebaseRemoteConfig, callback, task));
    }

    private void handleFetchResult(FirebaseRemoteConfig firebaseRemoteConfig, RemoteConfigCallback callback, Task<Boolean> task) {
        if (task.isSuccessful()) {
            boolean updated = task.getResult();
            // Retrieve the splash_onboarding object string
            String splashOnboardingString = firebaseRemoteConfig.getString("splash_onboarding");

            // The JSONObject constructor, getJSONObject and getJSONArray throw JSONException on
            // malformed text or on a missing or mistyped key, which sends control to
            // onConfigDataError.
            try {
                // Parse the splashOnboardingString into a JSONObject
                JSONObject splashOnboardingJson = new JSONObject(splashOnboardingString);

                // Parse the splash_screen from the JSON
                JSONObject splashScreenJson = splashOnboardingJson.getJSONObject("splash_screen");
                // The object is turned back into text so Gson can map its keys onto SplashModel
                // fields.
                SplashModel splashModel = new Gson().fromJson(splashScreenJson.toString(), SplashModel.class);

                // Parse the onboarding_screens from the JSON
                JSONArray onboardingScreensJson = splashOnboardingJson.getJSONArray("onboarding_screens");
                // The token's captured type makes Gson build OnboardingModel elements instead of
                // generic maps.
                Type onboardingListType = new OnboardingListTypeToken().getType();
                List<OnboardingModel> onboardingModels = new Gson().fromJson(onboardingScreensJson.toString(), onboardingListType);

                callback.onConfigDataParsed(splashModel, onboardingModels);

            } catch (JSONException e) {
                e.printStackTrace();
                // Handle the error by calling the callback's method
                callback.onConfigDataError(e);
            }
        } else {
            Exception exception = task.getException();
            exception.printStackTrace();
            // Handle the error by calling the callback's method
            callback.onConfigDataError(exception);
        }
    }
}
