package com.drameno.proinspector.visioneanscanner;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Barcode / QR scanner opened from the inspection list, my tasks, activities and bulk approval
 * with startActivityForResult. It answers with result code 1 and the scanned text in the
 * "barcode" extra; "Error" is what the callers read as "nothing scanned". No barcode decoder is
 * part of this build, so every scan ends as "Error".
 */
public class CameraActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        intent.putExtra("barcode", "Error");
        setResult(1, intent);
        finish();
    }
}
