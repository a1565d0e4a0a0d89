/*
 * Builds a scrolling dialog in code from a list of HelpAndSupportModel entries. Each entry adds an
 * optional logo, followed by its description with web, email and phone links made tappable. A
 * translated Close button that dismisses the dialog comes last, and a ScrollView wraps the whole
 * column so long lists stay reachable.
 */
package com.drameno.proinspector.visioneanscanner;

import android.content.Context;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

import java.util.Collections;
import java.util.List;

/**
 * Lists the help-and-support contacts, each with its logo when one was loaded. It closes only
 * through its own button.
 */
public class HelpAndSupportDialog extends DialogFragment {
    /**
     * The list whose entries are shown in order when the view is built.
     */
    private final List<HelpAndSupportModel> helpAndSupportModels;

    /**
     * The framework uses this constructor when it recreates the fragment. It gives an empty list,
     * so a recreated dialog shows only the Close button.
     */
    public HelpAndSupportDialog() {
        this.helpAndSupportModels = Collections.emptyList();
    }

    /**
     * The given list is kept as the field, so entries added to it before onCreateView still
     * appear.
     */
    public HelpAndSupportDialog(List<HelpAndSupportModel> helpAndSupportModels) {
        this.helpAndSupportModels = helpAndSupportModels;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (HelpAndSupportModel model : helpAndSupportModels) {
            // Entries whose logo has not been loaded show only their text.
            if (model.getSupportLogoBitmap() != null) {
                ImageView logo = new ImageView(context);
                logo.setImageBitmap(model.getSupportLogoBitmap());
                layout.addView(logo);
            }
            TextView description = new TextView(context);
            description.setText(model.getSupportDescription());
            // Linkify.ALL makes web addresses, email addresses and phone numbers in the
            // description tappable.
            Linkify.addLinks(description, Linkify.ALL);
            layout.addView(description);
        }
        Button close = new Button(context);
        String text = BaseFunction.translateMessages(context, "lbl_Close");
        // An empty translation falls back to the bundled lbl_Close string resource.
        close.setText(text.isEmpty() ? context.getString(R.string.lbl_Close) : text);
        close.setOnClickListener(v -> dismiss());
        layout.addView(close);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(layout);
        return scrollView;
    }
}
