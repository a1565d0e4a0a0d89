/*
 * Shows one Base64-encoded picture in a full-screen, titleless dialog with a translated heading
 * and a close icon. The image string comes from the argument Bundle under "AlertImageString", as
 * AlertMessageDialog sets it before opening this dialog.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;

public class AlertMessagePhotoViewDialog extends DialogFragment {

    private View     view;
    private Context  context;

    // Empty constructor is required for DialogFragment
    public AlertMessagePhotoViewDialog() {
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps a context passed to setContext and uses the attached one only when none was given;
        // the heading translation uses whichever is kept.
        if (this.context == null) {
            this.context = context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.alert_message_photoview,container,false);
        // Requested before the view is returned because window features cannot be changed once
        // content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final ImageView imageView1             = view.findViewById(R.id.ivClose);
        final TextView alertMessageHeadingTV   = view.findViewById(R.id.alertMessage_headingTV);
        final ImageView photoImageView         = (ImageView) view.findViewById(R.id.iv_photo);

        BaseFunction.translateTextView(context, alertMessageHeadingTV,"SC008_alertMessage_headingTV");

        new StringConstants();

        // Get the Bundle
        Bundle args = getArguments();
        String alertImageString = args.getString("AlertImageString");

        // Without an image string the image view keeps its layout default; with one, the decoded
        // bitmap is set, or null if the bytes are not a readable image.
        if (alertImageString != null) {
            byte[] encodeByte = Base64.decode(alertImageString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            photoImageView.setImageBitmap(bitmap);
        }

        // onClick close button, set dismiss on dialog
        imageView1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                BaseFunction.hideSoftKeyboard(getActivity(), v);
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        //Get the window of the dialog
        Window window = getDialog().getWindow();
        //Set the Layout
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);

        // The window is stretched to fill the screen in both directions before super.onStart shows
        // it.
        super.onStart();
    }
}
