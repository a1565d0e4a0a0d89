package com.drameno.proinspector.Task;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.util.List;
import java.util.Map;

/**
 * This class is responsible for communication between application and web service
 */
public class TaskWebServices {
    public String serviceUrl;
    public final Context context;
    public RequestQueue requestQueue;
    public final ProgressDialog progressDialog;
    public final SharedPreferences sharedPreferences;
    public boolean showProgress;

    public interface TaskWebServiceCommunicator {
        public void onTaskUploaded(long taskId);

        public void onTaskListReturned(List<Tasks> taskList, int pageIndex);

        public void onInspectionsTaskReturned(List<Tasks> taskList, int pageIndex);

        public void onGetTaskListByScheduleIdReturned(boolean isSuccess, List<Task> taskList);

        public void onGetAttributeListReturned(List<Attributes> attributesList);

        public void onGetTaskInfoByIdReturned(Map<String, String> attributesMap, List<TaskDetails> taskDetailsList, Task taskTemp);

        public void onTaskItemReturned(Task task);
    }

    public class DeleteExecutionTasks extends AsyncTask<List<Long>, Void, List<Long>> {

        private DeleteExecutionTasks() {
        }

        @Override
        protected List<Long> doInBackground(List<Long>... strings) {
            // Only the first list argument is read. Requests are only queued here, so
            // onPostExecute runs before the deletes are answered and receives null.
            List<Long> executionIds = strings[0];
            for (int i = 0; i < executionIds.size(); i++) {
                Long executionId = executionIds.get(i);
                // The service URL is loaded once from preferences and kept in the field, so later
                // iterations skip the lookup.
                if (serviceUrl.isEmpty()) {
                    serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
                }
                // After the first pass the old segment is gone, so repeating this replace leaves
                // the URL unchanged.
                serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/TaskManager.svc/");
                String url = serviceUrl + "DeleteTaskManager?technicianId=" + MainActivity.ACTIVE_USER_ID + "&checklistExecutionDetatisId=" + executionId;
                Log.i("URL check", url);
                Request<String> request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                // The first attempt times out after 80 000 ms, with up to two retries.
                request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000 + 20000, 2, 1.0f));
                requestQueue.add(request);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is shown only when showProgress is false, and it is cancelled under the
            // same condition so that show and cancel stay paired.
            if (!showProgress) {
                progressDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<Long> infoIds) {
            if (!showProgress) {
                progressDialog.cancel();
            }
            super.onPostExecute(infoIds);
        }
    }

    /**
     * Uploads items one at a time, starting at index, and moves to the next item only from the
     * previous upload's callback. After the last item the sub tasks are uploaded. An empty list
     * goes straight to the sub task upload. A non-empty list needs index in range.
     */
    public void uploadTaskObject(final int index, final List<Task> items,
                          final long newInspectionId, final ProgressDialog progressDialog, final InspectionSyncHelper.InspectionSyncHelperCommunicator communicator) {
        if (items.size() > 0) {
            // The old id is read before it is overwritten, because uploadTaskListNew needs both
            // the old and the new inspection id.
            long oldInspectionId = items.get(index).getInspectionId();
            items.get(index).setInspectionId(newInspectionId);
            if (progressDialog != null) {

                progressDialog.setProgress(index);
            }
            uploadTaskListNew(items.get(index), true, oldInspectionId, newInspectionId, new InspectionSyncHelper.InspectionSyncHelperCommunicator() {
                @Override
                public void onTaskUploadSync(boolean didTaskUploadNew) {
                    // The result flag is ignored, so the chain goes on to the next item and ends
                    // in success either way.
                    if (index == items.size() - 1) {
                        if (progressDialog != null) {
                            progressDialog.setProgress(index);
                        }
                        // After the last task, upload the sub tasks and report success shortly after
                        InspectionSyncHelper.InspectionSyncHelperCommunicator finalCommunicator = new InspectionSyncHelper.InspectionSyncHelperCommunicator() {
                            @Override
                            public void onTaskUploadSync(boolean didTaskUploadNew) {
                                // This Handler is bound to the looper of the thread running the
                                // callback, so that thread must have one. Success is reported 100
                                // ms after the sub task upload answers.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        communicator.onTaskUploadSync(true);
                                    }
                                }, 100);
                            }

                            @Override
                            public void onImageDownloaded(List<ExecutionImages> files, InspectionSyncHelper.InspectionSyncHelperCommunicator communicator, int actualTasksSize) {

                            }

                            @Override
                            public void onTaskDownloaded(boolean didTaskDownload) {

                            }
                        };
                        TaskWebServices.uploadSubTaskListOf(TaskWebServices.this, newInspectionId, progressDialog, finalCommunicator);

                    } else {
                        uploadTaskObject(index + 1, items, newInspectionId, progressDialog, communicator);
                    }
                }

                @Override
                public void onTaskDownloaded(boolean didTaskDownload) {

                }

                @Override
                public void onImageDownloaded(List<ExecutionImages> files, InspectionSyncHelper.InspectionSyncHelperCommunicator communicator, int actualTasksSize) {

                }

            });
        } else {
            InspectionSyncHelper.InspectionSyncHelperCommunicator finalCommunicator = new InspectionSyncHelper.InspectionSyncHelperCommunicator() {
                @Override
                public void onTaskUploadSync(boolean didTaskUploadNew) {
                    communicator.onTaskUploadSync(true);
                }

                @Override
                public void onImageDownloaded(List<ExecutionImages> files, InspectionSyncHelper.InspectionSyncHelperCommunicator communicator, int actualTasksSize) {

                }

                @Override
                public void onTaskDownloaded(boolean didTaskDownload) {

                }
            };
            uploadSubTaskList(newInspectionId, progressDialog, finalCommunicator);
        }
    }
}
