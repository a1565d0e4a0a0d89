package com.drameno.proinspector.Task;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CarouselSlide.CarouselSlideDialog;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.LocationUtil.Location;
import com.drameno.proinspector.LocationUtil.LocationService;
import com.drameno.proinspector.MapViewActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.lookup.model.Lookup;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that shows a task's saved history and its editable, not yet uploaded entries, and
 * uploads the task. It also serves as the click, image carousel and location listener.
 */
public class TaskFragment extends Fragment implements View.OnClickListener, CarouselSlideDialog.CauroselListener, LocationService.LocationListener, com.drameno.proinspector.LocationUtil.Location.LocationListener {

    private Context context;
    private SubTaskFragment subTaskFragment;
    private StringConstants stringConstants;
    private TaskWebServices taskWebServices;

    private LinearLayout taskManager_HistoryTitleLL, taskHistoryContainer, taskHistoryTempContainer;
    private LinearLayout.LayoutParams imageViewContainerParams, borderViewParams;
    private Inspection inspection;
    /**
     * Attribute values keyed by attribute name. checkIsEDited looks entries up by an EditText's
     * tag, so each tag passed there must be a key in this map.
     */
    private Map<String, String> taskAttributesHashList = new HashMap<>();
    /**
     * Unsaved history entries. inflateTempTaskHistory addresses them by list position, so entries
     * must not be reordered while their views are on screen.
     */
    private List<TaskDetails> tempTaskDetailsList = new ArrayList<>();

    private long localTaskID, parentTaskId;
    private boolean isAllowStartWithFilter = false;
    private String title;
    private ScrollView taskDataSV;
    private LayoutInflater layoutInflater;
    private String attachmentScreenName;
    private String initialSpinnerText = "";
    private boolean isEdited = false;

    /**
     * Invoked only after an upload that returns a positive task id.
     */
    public interface TaskFragementCommunicator {
        void taskUploaded(long taskId);
    }

    /**
     * Of the web service callbacks, only onTaskUploaded does anything here; the others are left
     * empty.
     */
    private void uploadTask(Task task, final TaskFragementCommunicator communicator) {
        String message = BaseFunction.translateMessages(context, "SC008_msg_UpdatingTask");
        if (message.isEmpty()) message = getString(R.string.SC008_msg_UpdatingTask);

        // A sitewalk task with an inspection carries that inspection's id. The id must be a
        // decimal string, since Long.parseLong throws on anything else.
        if (attachmentScreenName.equals("SITEWALK") && inspection != null) {
            task.setInspectionId(Long.parseLong(inspection.getInspectionID()));
        }

        taskWebServices.UploadTaskList(task, message, false, new TaskWebServices.TaskWebServiceCommunicator() {
            @Override
            public void onInspectionsTaskReturned(List<Tasks> inspectionTasksList, int numberOfRecords) {

            }

            @Override
            public void onTaskListReturned(List<Tasks> taskList, int numberOfRecords) {

            }

            @Override
            public void onTaskItemReturned(Task task) {

            }

            @Override
            public void onGetAttributeListReturned(List<Attributes> attributesList) {

            }

            @Override
            public void onGetTaskInfoByIdReturned(Map<String, String> attributesHashList, List<TaskDetails> taskDetailsList, Task task) {

            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onTaskUploaded(long taskId) {
                // A positive id means success. The online id is stored and the comment and images
                // are cleared before the caller hears of it. On failure only the progress dialog
                // closes, so the user's input stays and the communicator is not called.
                if (taskId > 0) {
                    setOnlineTaskId(TaskFragment.this, taskId);
                    getProgressDialog(TaskFragment.this).cancel();
                    resetImageAdapter(TaskFragment.this);
                    getCommentsET(TaskFragment.this).setText("");
                    Toast.makeText(getFragmentContext(TaskFragment.this), getSuccessMessage(TaskFragment.this), Toast.LENGTH_SHORT).show();
                    communicator.taskUploaded(taskId);
                } else {
                    getProgressDialog(TaskFragment.this).cancel();
                }
            }

            @Override
            public void onGetTaskListByScheduleIdReturned(boolean isScheduleOnline, List<Task> taskList) {

            }


        });
    }

    public static void runTaskCommonSetup(final TaskFragment taskFragment) {
        taskFragment.taskCommonSetup();
    }


    /**
     * Returns 0 when the setting cannot be read, which is the same value as
     * Settings.Secure.LOCATION_MODE_OFF. A missing setting therefore reads as location off.
     */
    public int getLocationMode(Context context) {
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
        }
        return locationMode;
    }

    /**
     * These static accessors let callers holding only the fragment reach its private state.
     */
    public static void setLocalTaskID(TaskFragment taskFragment, long localTaskID) {
        taskFragment.localTaskID = localTaskID;
    }

    public static String getTitle(TaskFragment taskFragment) {
        return taskFragment.title;
    }

    public static boolean isAllowStartWithFilter(TaskFragment taskFragment) {
        return taskFragment.isAllowStartWithFilter;
    }

    public static List getTempTaskDetailsList(TaskFragment taskFragment) {
        return taskFragment.tempTaskDetailsList;
    }

    public static void setInitialSpinnerText(TaskFragment taskFragment, String initialSpinnerText) {
        taskFragment.initialSpinnerText = initialSpinnerText;
    }

    public static void callRefreshTaskTempLayout(TaskFragment taskFragment) {
        taskFragment.refreshTaskTempLayout();
    }

    public static SubTaskFragment getSubTaskFragment(TaskFragment taskFragment) {
        return taskFragment.subTaskFragment;
    }

    public static void callOnClickImage(TaskFragment taskFragment, View view, ArrayList imageSources, int position) {
        // Unchecked cast: imageSources must hold only Strings (base64 data or image paths).
        taskFragment.onClickImage(view, (List<String>) imageSources, false, position, true);
    }

    public static long getParentTaskId(TaskFragment taskFragment) {
        return taskFragment.parentTaskId;
    }

    /**
     * Assumes the spinner's adapter is an ArrayAdapter of Lookup and throws ClassCastException
     * otherwise. Returns a new list, so changing it does not change the spinner. An empty adapter
     * gives an empty list.
     */
    public List<Lookup> getSpinnerItemsAsList(Spinner spinner) {
        ArrayAdapter<Lookup> adapter =
                (ArrayAdapter<Lookup>) spinner.getAdapter();

        List<Lookup> spinnerItems = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            spinnerItems.add(adapter.getItem(i));
        }

        return spinnerItems;
    }

    /**
     * Once set, isEdited is never cleared here, so later calls do nothing. With no attributes
     * loaded, any call counts as an edit. The attribute value is matched case-insensitively by
     * substring.
     */
    public void checkIsEDited(EditText editText) {
        if (!isEdited) {
            String text = editText.getText().toString();
            if (taskAttributesHashList.size() > 0) {
                if (taskAttributesHashList.get(editText.getTag().toString()).toLowerCase().contains("ID_User_Internal_Owner".toLowerCase())) {
                    // An owner field is compared with the stored AssignedTo value, not with its
                    // own attribute.
                    if (!taskAttributesHashList.get("AssignedTo").equals(text)) {
                        isEdited = true;
                    }
                } else if (taskAttributesHashList.get(editText.getTag().toString()).toLowerCase().contains("ID_PI_Establishment".toLowerCase())) {
                    // An establishment field is compared with NameofEstablishment first. Only when
                    // that matches is it compared with its own attribute value. Tags of any other
                    // kind never set the flag while the map is non-empty.
                    if (!taskAttributesHashList.get("NameofEstablishment").equals(text)) {
                        isEdited = true;
                    } else if (!taskAttributesHashList.get(editText.getTag().toString()).equals(text)) {
                        isEdited = true;
                    }
                }
            } else {
                isEdited = true;
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void inflateTaskHistory(final TaskDetails taskDetails) {
        if (taskDetails != null && taskDetails.getCreatedUser() != null) {
            View view = layoutInflater.inflate(R.layout.task_details_layout, null);

            TextView createdUserTV = (TextView) view.findViewById(R.id.taskDetails_CreatedUserTV);
            TextView observationTV = (TextView) view.findViewById(R.id.taskDetails_ObservationTV);
            LinearLayout imagesLayout = (LinearLayout) view.findViewById(R.id.imagesLL);
            LinearLayout locationLayout = (LinearLayout) view.findViewById(R.id.locationLL);
            TextView locationTV = (TextView) view.findViewById(R.id.taskDetails_LocationTV);
            HorizontalScrollView scrollViewImages = (HorizontalScrollView) view.findViewById(R.id.scrollViewImages);

            String locationString = BaseFunction.translateMessages(context, "SC028_lbl_ViewLocation");
            if (locationString.isEmpty())
                locationString = context.getString(R.string.lbl_ViewLocation);
            locationTV.setText(locationString);

            // Both coordinates must be non-zero for the map link to show, so a point exactly on
            // the equator or the prime meridian gets no link.
            if (taskDetails.getLatitude() != 0 && taskDetails.getLongitude() != 0) {
                locationLayout.setVisibility(View.VISIBLE);
                locationLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), MapViewActivity.class);
                        intent.putExtra("Latitude", taskDetails.getLatitude());
                        intent.putExtra("Longitude", taskDetails.getLongitude());
                        startActivity(intent);
                    }
                });
            } else {
                locationLayout.setVisibility(View.GONE);
            }

            // The literal text "null" is treated as no creator.
            if (taskDetails.getCreatedUser().equals("null")) {
                createdUserTV.setText("");
            } else {
                createdUserTV.setText("by " + taskDetails.getCreatedUser() + ", on " + taskDetails.getCreationDate());
            }


            if (taskDetails.getDescription() != null && !taskDetails.getDescription().isEmpty()) {
                observationTV.setVisibility(View.VISIBLE);
                observationTV.setText(taskDetails.getDescription().trim());
            } else {
                observationTV.setVisibility(View.GONE);
            }

            List<String> imageNames = new ArrayList<>();
            if (taskDetails.getTaskImagesList() != null && taskDetails.getTaskImagesList().size() > 0) {

                for (int j = 0; j < taskDetails.getTaskImagesList().size(); j++) {
                    imageNames.add(taskDetails.getTaskImagesList().get(j).getBase64String());
                }

                int imageCount = taskDetails.getTaskImagesList().size();

                final List<String> sources = new ArrayList<>();


                for (int i = 0; i < taskDetails.getTaskImagesList().size(); i++) {

                    ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(imageViewContainerParams);
                    // Base64 data takes precedence. Without it, only paths containing "WEB" or
                    // "HTTP" (case-sensitive) are downloaded in the background. Any other image is
                    // dropped and left out of sources, so sources can be shorter than the image
                    // list.
                    if (taskDetails.getTaskImagesList().get(i).getBase64String() != null && !taskDetails.getTaskImagesList().get(i).getBase64String().isEmpty()) {
                        sources.add(taskDetails.getTaskImagesList().get(i).getBase64String());
                        byte[] imageBytes = Base64.decode(taskDetails.getTaskImagesList().get(i).getBase64String(), Base64.DEFAULT);
                        imageView.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                        imageView.setScaleType(ImageView.ScaleType.FIT_START);
                        imagesLayout.addView(imageView);
                    } else if (taskDetails.getTaskImagesList().get(i).getImagePath().contains("WEB") || taskDetails.getTaskImagesList().get(i).getImagePath().contains("HTTP")) {
                        new DownLoadImageTask(imageView).execute(taskDetails.getTaskImagesList().get(i).getImagePath());
                        imageView.setScaleType(ImageView.ScaleType.FIT_START);
                        imagesLayout.addView(imageView);
                        sources.add(taskDetails.getTaskImagesList().get(i).getImagePath());
                    }


                    // Runs once per image, even when that image was dropped, so the row can be
                    // visible with no images in it.
                    imagesLayout.setVisibility(View.VISIBLE);
                }

                // Only the last image decides whether tapping opens the carousel. An image name of
                // the literal "null" leaves the row without a click handler.
                TaskImages images = taskDetails.getTaskImagesList().get(imageCount - 1);
                if (images != null) {
                    if (!images.getImageName().equals("null")) {
                        imagesLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (BaseFunction.checkNetworkConnection(getFragmentContext(TaskFragment.this))) {
                                    CarouselSlideDialog cdd = CarouselSlideDialog.newInstance();
                                    cdd.setImageId(v.getId());
                                    cdd.setImage(sources);
                                    cdd.setTask(true);
                                    cdd.setView(true);
                                    cdd.setAttachmentScreenName(getTitle(TaskFragment.this));
                                    cdd.show(getActivity().getFragmentManager(), "CarouselSlideDialog");
                                } else if (sources != null) {
                                    CarouselSlideDialog cdd = CarouselSlideDialog.newInstance();
                                    cdd.setImageId(v.getId());
                                    cdd.setImage(sources);
                                    cdd.setTask(true);
                                    cdd.setView(true);
                                    cdd.setAttachmentScreenName(getTitle(TaskFragment.this));
                                    cdd.show(getActivity().getFragmentManager(), "CarouselSlideDialog");
                                } else {
                                    Toast.makeText(getFragmentContext(TaskFragment.this), BaseFunction.noInternetMsg(getFragmentContext(TaskFragment.this)), Toast.LENGTH_LONG).show();
                                }

                            }
                        });
                    }
                }

            }


            View viewLine = new View(context);
            viewLine.setLayoutParams(borderViewParams);
            viewLine.setElevation(1.0f);
            viewLine.setBackgroundColor(getResources().getColor(R.color.gray));

            taskManager_HistoryTitleLL.setVisibility(View.VISIBLE);

            taskHistoryContainer.addView(view);
            taskHistoryContainer.addView(viewLine);
            // Brings the entry just appended at the bottom into view.
            taskDataSV.scrollTo(0, taskDataSV.getBottom());
            taskDataSV.fullScroll(View.FOCUS_DOWN);
        }


    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void inflateTempTaskHistory(final TaskDetails taskDetails, final int position) {
        if (taskDetails != null && taskDetails.getCreatedUser() != null) {
            View view = layoutInflater.inflate(R.layout.task_comments_layout, null);
            TextView createdUserTV = (TextView) view.findViewById(R.id.taskDetails_CreatedUserTV);
            final EditText commentsET = (EditText) view.findViewById(R.id.taskDetails_ObservationET);
            LinearLayout imagesLayout = (LinearLayout) view.findViewById(R.id.imagesLL);
            LinearLayout locationLayout = (LinearLayout) view.findViewById(R.id.locationLL);
            TextView locationTV = (TextView) view.findViewById(R.id.taskDetails_LocationTV);
            HorizontalScrollView scrollViewImages = (HorizontalScrollView) view.findViewById(R.id.scrollViewImages);
            final TextView moreImagesTV = (TextView) view.findViewById(R.id.moreImagesTV);


            commentsET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Runs when focus is gained and when it is lost. If the list has shrunk so
                    // that position is out of range, the temporary layout is rebuilt instead of
                    // writing to a stale index.
                    if (getTempTaskDetailsList(TaskFragment.this).size() > position) {
                        ((TaskDetails) getTempTaskDetailsList(TaskFragment.this).get(position)).setDescription(commentsET.getText().toString());
                        taskDetails.setDescription(commentsET.getText().toString());
                    } else {
                        callRefreshTaskTempLayout(TaskFragment.this);
                    }
                }
            });


            commentsET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Copies the full text on every change, so the stored description always
                    // matches the field.
                    if (getTempTaskDetailsList(TaskFragment.this).size() > position) {
                        ((TaskDetails) getTempTaskDetailsList(TaskFragment.this).get(position)).setDescription(commentsET.getText().toString());
                        taskDetails.setDescription(commentsET.getText().toString());
                    } else {
                        callRefreshTaskTempLayout(TaskFragment.this);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            String locationString = BaseFunction.translateMessages(context, "SC028_lbl_ViewLocation");
            if (locationString.isEmpty())
                locationString = context.getString(R.string.lbl_ViewLocation);
            locationTV.setText(locationString);

            if (taskDetails.getLatitude() != 0 && taskDetails.getLongitude() != 0) {
                locationLayout.setVisibility(View.VISIBLE);
                locationLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), MapViewActivity.class);
                        intent.putExtra("Latitude", taskDetails.getLatitude());
                        intent.putExtra("Longitude", taskDetails.getLongitude());
                        startActivity(intent);
                    }
                });
            } else {
                locationLayout.setVisibility(View.GONE);
            }

            if (taskDetails.getCreatedUser().equals("null")) {
                createdUserTV.setText("");
            } else {
                createdUserTV.setText("by " + taskDetails.getCreatedUser() + ", on " + taskDetails.getCreationDate());
            }
            // The text watcher is already attached, so this setText writes the trimmed description
            // back into the list and into taskDetails.
            if (taskDetails.getDescription() != null && !taskDetails.getDescription().isEmpty()) {
                commentsET.setText(taskDetails.getDescription().trim());
            }

            List<String> imageNames = new ArrayList<>();
            if (taskDetails.getTaskImagesList() != null && taskDetails.getTaskImagesList().size() > 0) {

                for (int j = 0; j < taskDetails.getTaskImagesList().size(); j++) {
                    imageNames.add(taskDetails.getTaskImagesList().get(j).getBase64String());
                }

                int imageCount = taskDetails.getTaskImagesList().size();

                final List<String> sources = new ArrayList<>();

                // Hidden by default. It is shown only when an image after the first can be
                // displayed.
                moreImagesTV.setVisibility(View.GONE);

                // Only the first image is shown; the rest are reachable through "more images"
                for (int i = 0; i < taskDetails.getTaskImagesList().size(); i++) {
                    ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(imageViewContainerParams);
                    if (taskDetails.getTaskImagesList().get(i).getBase64String() != null && !taskDetails.getTaskImagesList().get(i).getBase64String().isEmpty()) {
                        sources.add(taskDetails.getTaskImagesList().get(i).getBase64String());
                        byte[] imageBytes = Base64.decode(taskDetails.getTaskImagesList().get(i).getBase64String(), Base64.DEFAULT);
                        imageView.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                        imageView.setScaleType(ImageView.ScaleType.FIT_START);
                        // Images after the first are still decoded, or downloaded, and added to
                        // sources even though their views are never attached.
                        if (i == 0) {
                            imagesLayout.addView(imageView);
                        } else {
                            moreImagesTV.setVisibility(View.VISIBLE);
                        }
                    } else if (taskDetails.getTaskImagesList().get(i).getImagePath().contains("WEB") || taskDetails.getTaskImagesList().get(i).getImagePath().contains("HTTP")) {
                        new DownLoadImageTask(imageView).execute(taskDetails.getTaskImagesList().get(i).getImagePath());
                        imageView.setScaleType(ImageView.ScaleType.FIT_START);
                        sources.add(taskDetails.getTaskImagesList().get(i).getImagePath());
                        if (i == 0) {
                            imagesLayout.addView(imageView);
                        } else {
                            moreImagesTV.setVisibility(View.VISIBLE);
                        }
                    }
                    imagesLayout.setVisibility(View.VISIBLE);
                }

                // The same last-image rule decides whether the image row and "more images" respond
                // to taps.
                TaskImages images = taskDetails.getTaskImagesList().get(imageCount - 1);
                if (images != null) {
                    if (!images.getImageName().equals("null")) {
                        imagesLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both targets open the same full sources list for this position.
                                onClickImage(v, sources, false, position, true);
                            }
                        });

                        moreImagesTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickImage(v, sources, false, position, true);
                            }
                        });
                    }
                }

            }


            View viewLine = new View(context);
            viewLine.setLayoutParams(borderViewParams);
            viewLine.setElevation(1.0f);
            viewLine.setBackgroundColor(getResources().getColor(R.color.gray));


            // Unlike inflateTaskHistory, this neither shows the history title nor scrolls.
            taskHistoryTempContainer.addView(view);
            taskHistoryTempContainer.addView(viewLine);
        }


    }

}
