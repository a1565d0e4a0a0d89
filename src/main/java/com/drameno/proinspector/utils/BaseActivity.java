/*
 * Gives each subclass a fixed text scale and a shared loading dialog. adjustFontScale sets font
 * scale 1, recomputes scaledDensity and applies both to the base context's resources. It runs in
 * onCreate, onResume and onConfigurationChanged, so a font-size change made while the app was in
 * the background, or any configuration change, is overridden again.
 */
package com.drameno.proinspector.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    public ProgressDialog loadingDialog;

    // Pins the font scale to 1 so system font size settings do not affect layouts
    public void adjustFontScale() {
        Configuration configuration = getResources().getConfiguration();
        configuration.fontScale=1f;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and up, text scales from the device's stable density rather than the
            // current one; for example, a 480 dpi device gives 480 / 160 = 3.0.
            metrics.scaledDensity = DisplayMetrics.DENSITY_DEVICE_STABLE/(float)DisplayMetrics.DENSITY_DEFAULT;
        } else {
            metrics.scaledDensity = configuration.fontScale * metrics.density;
        }
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustFontScale();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adjustFontScale();

        // Built but not shown here; subclasses show and dismiss it, and it stays null until
        // onCreate has run.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading");
        loadingDialog.setCancelable(false);
        loadingDialog.setIndeterminate(true);

    }
    @Override
    public void onResume() {
        super.onResume();
        adjustFontScale();
    }

}
