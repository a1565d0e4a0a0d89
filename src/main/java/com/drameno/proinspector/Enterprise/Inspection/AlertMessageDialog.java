/*
 * Shows a full-width, titleless popup with a translated heading, an alert message, a question text
 * and an optional picture sent as a Base64 string. The caller puts the text and image into the
 * argument Bundle under "AlertMessage", "AlertImageString" and "Description"; onActivityCreated
 * reads them, decides which of text and picture to show, and decodes the picture. When a picture
 * is present, the zoom button opens AlertMessagePhotoViewDialog with the same image string and the
 * same context, and the close icon dismisses the popup.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;

public class AlertMessageDialog extends DialogFragment {

    private View     view;
    private Context  context;

    // Empty constructor is required for DialogFragment
    public AlertMessageDialog() {
    }

    /**
     * Used for text translation and handed on to the photo view dialog. When it is not set, the
     * context the dialog is attached to is used.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps a context passed to setContext earlier and falls back to the attached one only
        // when none was given.
        if (this.context == null) {
            this.context = context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.alert_message_dialog,container,false);
        // Window features must be requested before the dialog's content is added, which is why
        // this runs here, before the view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final TextView  alertMessageTV         = view.findViewById(R.id.alertMessage_TextTV);
        final TextView  alertMessageQuestionTV = view.findViewById(R.id.alertMessage_Question_TextTV);
        final ImageView alertImageView         = view.findViewById(R.id.alertMessage_ImageIV);
        final ImageView imageView1             = view.findViewById(R.id.ivClose);
        final ImageButton zoomOutImageButton   = view.findViewById(R.id.ib_ZoomOut);

        final TextView alertMessageHeadingTV   = view.findViewById(R.id.alertMessage_headingTV);

        BaseFunction.translateTextView(context, alertMessageHeadingTV,"SC008_alertMessage_headingTV");
        BaseFunction.translateTextView(context, alertMessageTV       ,"SC008_alertMessage_TextTV"  );

        new StringConstants();

        // Get the Bundle
        Bundle args = getArguments();
        // Reads the three values the caller must place in the argument Bundle; a Bundle is
        // required, since getArguments is used without a null check.
        String alertMessage = args.getString("AlertMessage");
        String alertImageString = args.getString("AlertImageString");
        String alertQuestion = args.getString("Description");

        // An empty message hides the text and shows the picture; otherwise an empty image string
        // shows the text and hides the picture; when both are non-empty the layout's own
        // visibility for each view is left as is.
        if(alertMessage.isEmpty()) {
            alertMessageTV.setVisibility(View.GONE);
            alertImageView.setVisibility(View.VISIBLE);
        }
        else if(alertImageString.isEmpty()) {
            alertMessageTV.setVisibility(View.VISIBLE);
            alertImageView.setVisibility(View.GONE);
        }
        alertMessageTV.setText(alertMessage);
        alertMessageQuestionTV.setText(alertQuestion);

        if (alertImageString != null) {
            // Treats a missing value, blank text or the literal text "null" as no picture, so the
            // zoom button is hidden in all three cases.
            if(alertImageString.trim().equalsIgnoreCase("null") || alertImageString.trim().equalsIgnoreCase("")) {
                zoomOutImageButton.setVisibility(View.GONE);
            }
            else {
                // Decodes Base64 to raw bytes and then to a bitmap; if the bytes are not a
                // readable image BitmapFactory returns null and the view is left empty.
                byte[] encodeByte = Base64.decode(alertImageString, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
                alertImageView.setImageBitmap(bitmap);
                zoomOutImageButton.setVisibility(View.VISIBLE);
            }
        }
        else {
            zoomOutImageButton.setVisibility(View.GONE);
        }

        // onClick close button, set dismiss on dialog
        imageView1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                BaseFunction.hideSoftKeyboard(getActivity(), v);
                dismiss();
            }
        });

        zoomOutImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertMessagePhotoViewDialog alertMessagePhotoViewDialog = new AlertMessagePhotoViewDialog();

                Bundle bundle = new Bundle();

                // Hands on this dialog's context, which was either set by the caller or taken from
                // onAttach, so the photo view translates its heading the same way.
                alertMessagePhotoViewDialog.setContext(context);

                bundle.putString("AlertImageString", alertImageString);
                alertMessagePhotoViewDialog.setArguments(bundle);

                // Opens the enlarged view on top of this dialog, which stays open underneath.
                alertMessagePhotoViewDialog.show(getFragmentManager(), "ExecutionScreenActivity");
            }
        });
    }

    @Override
    public void onStart() {
        //Get the window of the dialog
        Window window = getDialog().getWindow();
        //Set the Layout
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);

        // The window is sized to full width and content height before the dialog is shown by
        // super.onStart.
        super.onStart();
    }
}
