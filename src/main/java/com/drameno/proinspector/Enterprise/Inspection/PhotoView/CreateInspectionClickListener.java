/*
 * Begins creating a new inspection when the view is clicked. If cloning is not allowed and
 * sub-inspections already exist, it only shows a short toast. Otherwise it puts a translated
 * create label on the shared progress dialog, shows it, and schedules CreateInspectionRunnable 500
 * ms later. That runnable reads this listener's activity field.
 */
package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

class CreateInspectionClickListener implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        // An empty sub-inspection list lets creation go ahead even when cloning is disallowed.
        if(!(PhotoViewActivity.isAllowClone(activity)) && PhotoViewActivity.getSubInspectionList(activity).size() > 0) {
            String msgNotAllowedToCreateInspection = BaseFunction.translateMessages(PhotoViewActivity.getAppContext(activity), "SC034_msg_NotAllowedToCreateInspection");
            // Uses the string resource when translateMessages returns an empty text.
            if(msgNotAllowedToCreateInspection.isEmpty()) msgNotAllowedToCreateInspection = activity.getResources().getString(R.string.SC034_msg_NotAllowedToCreateInspection);
            Toast.makeText(PhotoViewActivity.getAppContext(activity), msgNotAllowedToCreateInspection, Toast.LENGTH_SHORT).show();
        }
        else {
            String lblCreateInspection = BaseFunction.translateMessages(activity.getBaseContext(), "SC035_lbl_CreateInspection");
            if(lblCreateInspection.isEmpty()) lblCreateInspection = activity.getResources().getString(R.string.SC035_lbl_CreateInspection);
            PhotoViewActivity.getProgressDialog(activity).setMessage(lblCreateInspection);
            PhotoViewActivity.getProgressDialog(activity).show();
            // The Handler is bound to the looper of the thread handling the click, so the runnable
            // runs there 500 ms after the progress dialog was shown.
            new Handler().postDelayed(new CreateInspectionRunnable(this), 500);
        }
    }

    public CreateInspectionClickListener(PhotoViewActivity photoViewActivity)
    {
        activity = photoViewActivity;
    }

    public final PhotoViewActivity activity;
}
