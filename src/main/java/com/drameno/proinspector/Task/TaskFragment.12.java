package com.drameno.proinspector.Task;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import com.google.android.material.textfield.TextInputEditText;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CarouselSlide.CarouselSlideDialog;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.LocationUtil.Location;
import com.drameno.proinspector.LocationUtil.LocationService;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Fragment that builds a task's input controls from nested attribute groups, locks them when the
 * task may not be edited, and shows the task history.
 */
public class TaskFragment extends Fragment implements View.OnClickListener, CarouselSlideDialog.CauroselListener,
        LocationService.LocationListener, Location.LocationListener {

    private ImageView camIV;
    public Bundle extras;
    private long onlineTaskId, localTaskID;
    private ScrollView taskDataSV;
    private Context context;
    private LinearLayout.LayoutParams levelContainerParams, borderViewParams;
    private Button saveBtn, cancelBtn;
    private SharedPreferences appPreferences;
    private StringConstants stringConstants;

    private TextInputEditText commentsET;
    private boolean isSubTask, isViewMode, isInspectionClosed, isEditMode;

    private TaskViewPageAdapter.TaskViewPageCommunicator communicator;
    private Task task = null;
    private boolean isOpenNc = false;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void populateTaskControls(Map<String, String> masterTaskStatus, List<Attributes> attributesList, LinearLayout taskDataLL) {
        // With no task the form counts as view mode; an online task that is not enabled never
        // does; otherwise view mode holds only while the task reports no change.
        if (task != null) {
            if (onlineTaskId > 0L && !task.getIsEnable()) {
                isViewMode = false;
            } else {
                isViewMode = !(task != null && task.isChanged());
            }
        } else {
            isViewMode = true;
        }
        // Only a saved task (online or local id above zero) goes through the locking rules; a new
        // task just asks for location when geo is enabled.
        if (onlineTaskId > 0L || localTaskID > 0L) {
            if (isSubTask) {
                /**
                 * a sub task stays editable only in view and edit mode, otherwise its controls are disabled
                 */
                if (isViewMode && isEditMode) {
                    if (appPreferences.getBoolean(getString(R.string.enableGeo), false)) {
                        getLocationPermission();
                    }
                } else {
                    saveBtn.setEnabled(false);
                    saveBtn.setBackgroundColor(getResources().getColor(R.color.gray));
                    cancelBtn.setEnabled(false);
                    cancelBtn.setBackgroundColor(getResources().getColor(R.color.gray));
                    cancelBtn.setTextColor(getResources().getColor(R.color.textPrimary));
                    camIV.setEnabled(false);
                    commentsET.setEnabled(false);
                    camIV.setColorFilter(getResources().getColor(R.color.gray));
                }
            } else {
                // A closed inspection, or a task out of view mode, is locked. The disabled look
                // applies only to online tasks, but the task's edit flags and the communicator are
                // updated for local ones too.
                if (isInspectionClosed || !isViewMode) {
                    if (onlineTaskId > 0L) {
                        saveBtn.setEnabled(false);
                        GradientDrawable shape = new GradientDrawable();
                        shape.setShape(GradientDrawable.RECTANGLE);
                        // The save button's background becomes a rounded rectangle with 10dp
                        // corners in the disabled colour.
                        shape.setCornerRadius(BaseFunction.convertDpToPixels(context, 10));
                        shape.setColor(getResources().getColor(R.color.attachmentDisabled));
                        saveBtn.setBackground(shape);
                        camIV.setEnabled(false);
                        commentsET.setEnabled(false);
                        camIV.setColorFilter(getResources().getColor(R.color.gray));
                    }
                    if (task != null) {
                        // Clearing these flags on the task keeps later screens from offering due
                        // date, user or deployment edits.
                        task.setAllowToEditHorizontalDeployment(false);
                        task.setIsAllowToChangeDueDate(false);
                        task.setIsAllowToEdit(false);
                        task.setIsAllowToChangeUser(false);
                    }
                    if (communicator != null) {
                        communicator.onMasterConfiguration(false, true, false, isOpenNc);
                    }

                } else {
                    if (appPreferences.getBoolean(getString(R.string.enableGeo), false)) {
                        getLocationPermission();
                    }
                }

            }
        } else {
            if (appPreferences.getBoolean(getString(R.string.enableGeo), false)) {
                getLocationPermission();
            }
        }

        // This scan must finish before any control is built, because the same flag goes to every
        // populateAttributes call. It is true when any child control name contains "ID_TM_Status".
        boolean isTMStatus = false;
        for (Attributes attributes : attributesList) {
            List<Attributes> subTaskAttributesList = attributes.getAttributesList();
            for (Attributes subTaskAttributes : subTaskAttributesList) {
                if (subTaskAttributes.getControlName().contains("ID_TM_Status")) {
                    isTMStatus = true;
                }
            }
        }
        for (Attributes attributes : attributesList) {
            LinearLayout taskHeadingContainerLL = new LinearLayout(context);
            taskHeadingContainerLL.setOrientation(LinearLayout.VERTICAL);
            taskHeadingContainerLL.setBackgroundColor(getResources().getColor(R.color.white));


            LinearLayout levelContainer = new LinearLayout(context);
            levelContainer.setOrientation(LinearLayout.VERTICAL);
            // The attribute id in this tag lets the container be found again with findViewWithTag.
            levelContainer.setTag("LevelContainerTag" + attributes.getAttributeId());
            taskHeadingContainerLL.setLayoutParams(levelContainerParams);
            taskHeadingContainerLL.setBackgroundColor(getResources().getColor(R.color.white));

            View borderView = new View(context);
            borderView.setLayoutParams(borderViewParams);
            borderView.setElevation(2);
            borderView.setBackgroundColor(getResources().getColor(R.color.gray));

            taskHeadingContainerLL.addView(levelContainer);

            taskDataLL.addView(taskHeadingContainerLL);


            for (int i = 0; i < attributes.getAttributesList().size(); i++) {
                // A separator goes above every group except the first, and only when the group has
                // at least one child. It is added before the type check, so a group of only RO or
                // CA items still gets one.
                if (i == 0 && attributesList.indexOf(attributes) != 0) {
                    levelContainer.addView(borderView);
                }
                // Children of data type RO or CA get no control.
                if (!(attributes.getAttributesList().get(i).getDataType().equals("RO") || attributes.getAttributesList().get(i).getDataType().equals("CA"))) {
                    populateAttributes(masterTaskStatus, attributes.getAttributesList().get(i), levelContainer, isTMStatus);
                }
            }
        }
        taskDataSV.requestFocus();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void populateTaskHistory(List<TaskDetails> taskDetailsList) {
        // A null list leaves the history empty.
        if (taskDetailsList != null) {
            for (int i = 0; i < taskDetailsList.size(); i++) {
                TaskDetails taskDetails = taskDetailsList.get(i);
                inflateTaskHistory(taskDetails);
            }
        }
    }

    @Override
    public void onClose(List<String> cauroselImageUriList) {

    }

    /**
     * Loads one image into the given view, with the fragment's progress dialog shown while it
     * runs.
     */
    public class DownLoadImageTask extends AsyncTask<String, Void, Bitmap> {
        public final ImageView imageView;

        public DownLoadImageTask(ImageView imageView) {
            this.imageView = imageView;
        }

        /*
            doInBackground(Params... params)
                Override this method to perform a computation on a background thread.
         */
        @Override
        public final Bitmap doInBackground(String... urls) {
            // Only the first URL is read; any others are ignored.
            String urlOfImage = urls[0];
            Bitmap logo = null;
            try {
                InputStream is = new URL(urlOfImage).openStream();
            /*
                decodeStream(InputStream is)
                    Decode an input stream into a bitmap.
             */
                logo = BitmapFactory.decodeStream(is);
            } catch (Exception e) { // Catch the download exception
            }
            // Any failure while opening or decoding leaves this null.
            return logo;
        }


        /*
            onPostExecute(Result result)
                Runs on the UI thread after doInBackground(Params...).
         */
        @Override
        public final void onPostExecute(Bitmap result) {
            // A null result clears the image.
            imageView.setImageBitmap(result);
            if (getProgressDialog(TaskFragment.this) != null) {
                getProgressDialog(TaskFragment.this).dismiss();
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            if (getProgressDialog(TaskFragment.this) != null) {
                // Falls back to the bundled string when no translation exists.
                String loadingImage = BaseFunction.translateMessages(getFragmentContext(TaskFragment.this), "loadingImages");
                if (loadingImage.isEmpty()) {
                    loadingImage = getFragmentContext(TaskFragment.this).getResources().getString(R.string.loadingImages);
                }
                getProgressDialog(TaskFragment.this).setMessage(loadingImage);
                getProgressDialog(TaskFragment.this).show();
            }
        }
    }


    public interface TaskFragementCommunicator {
        void taskUploaded(long onlineTaskId);
    }
}
