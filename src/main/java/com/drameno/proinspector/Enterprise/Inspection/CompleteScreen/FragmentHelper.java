package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentManager;

import com.drameno.proinspector.SignatureDialog;

/**
 * Small helpers of the result fragment's listeners: preference reads, toasts and dialogs. They
 * do what the matching CompleteScreenHelper methods do.
 */
final class FragmentHelper {

    private FragmentHelper() {
    }

    static long readLongPreference(InspectionCompleteResultFragment fragment, int keyId, SharedPreferences preferences, String defaultValue) {
        return CompleteScreenHelper.readLongPreference(fragment, keyId, preferences, defaultValue);
    }

    static long getPreferenceString(InspectionCompleteResultFragment fragment, int keyId, SharedPreferences preferences, String defaultValue) {
        return CompleteScreenHelper.readLongPreference(fragment, keyId, preferences, defaultValue);
    }

    static void showFragmentToast(InspectionCompleteResultFragment fragment, String message, int duration) {
        CompleteScreenHelper.showFragmentToast(fragment, message, duration);
    }

    static void showMessage(InspectionCompleteResultFragment fragment, String message, int duration) {
        CompleteScreenHelper.showFragmentToast(fragment, message, duration);
    }

    static void showSignatureDialog(InspectionCompleteResultFragment fragment, SignatureDialog dialog, FragmentManager fragmentManager, String tag) {
        CompleteScreenHelper.showSignatureDialog(fragment, dialog, fragmentManager, tag);
    }

    static void showDialog(InspectionCompleteResultFragment fragment, SignatureDialog dialog, FragmentManager fragmentManager, String tag) {
        CompleteScreenHelper.showSignatureDialog(fragment, dialog, fragmentManager, tag);
    }
}
