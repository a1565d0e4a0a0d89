// Stand-in for MuPDF's viewer activity (a PDF renderer the registry does not serve): it renders
// nothing and shows the name of the file it was given.
package com.artifex.mupdfdemo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

public class MuPDFActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        Uri uri = getIntent().getData();
        textView.setText(uri == null ? "" : uri.getLastPathSegment());
        setContentView(textView);
    }
}
