package com.drameno.proinspector.Enterprise.Inspection;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.Tasks;
import com.drameno.proinspector.utils.CustomSharedPreference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and sends the Volley requests for fetching inspection transaction history and uploading
 * signatures, reporting results through an ExecutionWebServicesCommunicator. The base URL is kept
 * in serviceUrl and changed in place by the history calls, so later calls on the same instance see
 * the rewritten value.
 */
public class ExecutionWebServices {

	/**
	 * Compared case-insensitively against the image file extension, so "PNG" and "png" both take
	 * the download path.
	 */
	public static String FILETYPE_PNG = "png";
	public final Context context;

	public final InspectionSQLAdapter inspectionDatabase;

	public final ProgressDialog progressDialog;

	public String serviceUrl;

	public ExecutionWebServicesCommunicator communicator;

	public int counter = 0;

	public final SharedPreferences preferences;

	public RequestQueue requestQueue;

	/**
	 * Online history fetch. Shows a non-cancelable dialog while the request runs and cancels it on
	 * success or failure. On failure the communicator is not called; the user only sees a toast.
	 */
	public void getTransactionHistoryNewForExecution(final long projectId,
													 final long executionId, final int checklistId,
													 final ExecutionWebServicesCommunicator communicator) {

		String message = BaseFunction.translateMessages(context, "msg_RetrieveTransaction");
		if (message.isEmpty()) {
			message = context.getResources().getString(
          R.string.msg_RetrieveTransaction);
		}
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);
		progressDialog.show();
		// An empty base URL falls back to the value stored in preferences.
		if (serviceUrl.isEmpty()) {
			serviceUrl = CustomSharedPreference.getStringData(
          context, CustomSharedPreference.SPKey.SERVICE_URL);
		}
		// The rewritten URL is stored back in the field. Repeating the replace does nothing,
		// because the V1 path no longer contains "/ProInspectorJson.svc/". Later signature uploads
		// on this instance also use the rewritten base.
		serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");
		StringBuilder UrlBuilder = new StringBuilder();
		UrlBuilder.append(serviceUrl);
		UrlBuilder.append("GetExecutionDetailsHistory?projectID=");
		UrlBuilder.append(projectId);
		UrlBuilder.append("&executionID=");
		UrlBuilder.append(executionId);
		UrlBuilder.append("&checklistID=");
		String url = UrlBuilder.append(checklistId).toString();
		Log.i("TransactionHistory URL", url);

		StringRequest request = new StringRequest(
        Request.Method.GET, url,
        new Response.Listener<String>() {

          @Override
          public void onResponse(String response) {
            Log.i("TransHistoryRes", response);
            try {
              JSONObject jsonObject = new JSONObject(response);
              JSONArray jsonArray = jsonObject
                  .getJSONArray("GetExecutionDetailsHistoryResult");
              List<TransactionHistory> transactionHistory = new ArrayList<TransactionHistory>();
              List<TransactionHistoryImages> transactionHistoryImages = new ArrayList<TransactionHistoryImages>();
              for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray
                    .getJSONObject(i);
                TransactionHistory TransactionHistoryObj = new TransactionHistory();
                TransactionHistoryObj.setServiceId(obj
                    .getLong("ID"));
                TransactionHistoryObj.setActionType(obj
                    .getString("ActionType"));
                TransactionHistoryObj.setCreatedUser(obj
                    .getString("CreatedUser"));
                TransactionHistoryObj.setCreatedUserID(obj
                    .getInt("UserId"));
                // org.json returns the text "null" for a JSON null. In that case creationDate
                // stays unset instead of being parsed.
                if (!obj.getString("CreationDate")
                    .equals("null")) {
                  Date creationDateTemp = BaseFunction
                      .dateFromJsonString(obj
                          .getString("CreationDate"));
                  // Formats in GMT, so the shown time does not depend on the device time zone.
                  java.text.DateFormat dateFormat = new SimpleDateFormat(
                      "dd/MM/yyyy hh:mm:ss");
                  dateFormat.setTimeZone(TimeZone
                      .getTimeZone("GMT"));

                  TransactionHistoryObj.setCreationDate(

                      dateFormat
                          .format(creationDateTemp));

                }
                int answerId = obj
                    .getInt("ID_PI_ChecklistConfiguration_Answer");
                int questionId = obj
                    .getInt("ID_PI_ChecklistConfiguration_Question");
                // This shadows the executionId parameter. Each record takes its execution id from
                // the response row, not from the value the caller passed.
                int executionId = obj
                    .getInt("ID_PI_ChecklistExecution");
                int executionDetailsId = obj
                    .getInt("ID_PI_ChecklistExecutionDetails");
                long ServiceId = obj.getLong("ID");
                String imageFileName = obj
                    .getString("ImageName");

                TransactionHistoryObj.setAnswerId(answerId);
                TransactionHistoryObj.setQuestionId(questionId);
                TransactionHistoryObj.setExecutionId(executionId);
                TransactionHistoryObj.setExecutionDetailsId(executionDetailsId);
                TransactionHistoryObj
                    .setObservation(obj
                        .getString("Observations"));
                TransactionHistoryObj
                    .setQuestionDescription(obj
                        .getString("Question"));
                TransactionHistoryObj
                    .setAnswerDescription(obj
                        .getString("Answer"));

                // The extension is the text after the last dot, so "a.b.PNG" gives "PNG". A name
                // without a dot gives the whole name. An empty name leaves fileType empty and adds
                // no image entry.
                String fileType = "";
                if (!imageFileName.equals("")) {
                  String[] file = imageFileName.split("\\.");
                  fileType = file[file.length - 1];
                }
                if (!imageFileName.equals("")) {

                  // PNG files are handed to queueTransactionImageDownload and are not added to
                  // transactionHistoryImages. Other types get a placeholder entry with an empty
                  // base64 string.
                  if (fileType
                      .equalsIgnoreCase(FILETYPE_PNG)) {
                    ExecutionWebServices.queueTransactionImageDownload(ExecutionWebServices.this, imageFileName,
                        questionId, answerId, executionId, executionDetailsId, fileType, ServiceId);

                  } else {
                    TransactionHistoryImages imageData = new TransactionHistoryImages();
                    imageData.setServiceId(ServiceId);
                    imageData.setAnswerId(answerId);
                    imageData.setQuestionId(questionId);
                    imageData.setExecutionId(executionId);
                    imageData.setExecutionDetailsId(executionDetailsId);
                    imageData.setFileType(fileType);
                    imageData
                        .setBase64String("");
                    transactionHistoryImages.add(imageData);
                  }
                }

                transactionHistory
                    .add(TransactionHistoryObj);
              }
              // Both lists are non-null here, even when the result array is empty. The dialog is
              // cancelled only after the callback returns.
              communicator
                  .retrieveTransactionList(
                      transactionHistory,
                      transactionHistoryImages);
              if (progressDialog != null) {
                progressDialog.cancel();
              }

            } catch (Exception e) {
              if (progressDialog != null) {
                progressDialog.cancel();
              }
              Toast.makeText(
                  context,
              InspectionStatusHelper.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_SHORT)
                  .show();
            }
          }
        }, new Response.ErrorListener() {

          @Override
          public void onErrorResponse(VolleyError error) {
            String errorMessage = BaseFunction
                .translateMessages(context,
                    "msg_ErrorWebService");
            if (errorMessage.isEmpty()) {
              errorMessage = context
                  .getString(R.string.msg_ErrorWebService);
            }
			CompleteScreenHelper.showErrorToast(errorMessage, error, context, Toast.LENGTH_SHORT);
            if (progressDialog != null) {
              progressDialog.cancel();
            }
          }
        }) {
      @Override
      public String getBodyContentType() {
        return "application/json";
      }

      @Override
      public Map<String, String> getHeaders() {
        // Sends the stored token as-is, or an empty header value if no token is stored.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", preferences
            .getString("Token", ""));
        return headers;
      }
    };
		// 80000 ms first timeout, 2 retries, and backoff multiplier 1, so the attempts time out at
		// 80 s, 160 s and 320 s. That is up to 560 s before the error listener runs.
		request.setRetryPolicy(new DefaultRetryPolicy(80000,
        2,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Without a connection the request is never queued. The dialog shown above is passed along
		// here and is not cancelled in this method.
		if (!BaseFunction
				.checkNetworkConnection(context)) {
			com.google.android.gms.location.places.ui.a_2.o(
          progressDialog, context, context, 1);
		} else {
			requestQueue.add(request);
		}

	}

	/**
	 * History fetch that also rewrites the local database copy. It shows no dialog. Unlike the
	 * online variant, it always calls retrieveTransactionList, and passes null lists on any
	 * failure or when there is no network.
	 */
	public void getTransactionHistoryOffline(final long projectId,
                                             final long executionId, final int checklistId,
                                             final ExecutionWebServicesCommunicator communicator) {

		if (serviceUrl.isEmpty()) {
			serviceUrl = CustomSharedPreference.getStringData(
          context, CustomSharedPreference.SPKey.SERVICE_URL);
		}

		serviceUrl = serviceUrl.replace("/ProInspectorJson.svc/", "/ProInspectorJsonV1.svc/");

		StringBuilder UrlBuilder = new StringBuilder();
		UrlBuilder.append(serviceUrl);
		UrlBuilder.append("GetExecutionDetailsHistory?projectID=");
		UrlBuilder.append(projectId);
		UrlBuilder.append("&executionID=");
		UrlBuilder.append(executionId);
		UrlBuilder.append("&checklistID=");
		String url = UrlBuilder.append(checklistId).toString();
		Log.i("TransactionHistory URL", url);

		StringRequest request = new StringRequest(
        Request.Method.GET, url,
        new Response.Listener<String>() {

          @Override
          public void onResponse(String response) {

            Log.i("TransHisResponse", response);
            try {
              // All stored history for the project is deleted before the response is parsed. If
              // parsing fails partway, only the rows inserted before the failure remain.
              if (inspectionDatabase.getAllTransactionHistoryProjectId(projectId).size() > 0) {
                inspectionDatabase.deleteTransactionHistory(projectId);
              }

              JSONObject jsonObject = new JSONObject(response);
              JSONArray jsonArray = jsonObject
                  .getJSONArray("GetExecutionDetailsHistoryResult");
              List<TransactionHistory> transactionHistory = new ArrayList<TransactionHistory>();
              List<TransactionHistoryImages> transactionHistoryImages = new ArrayList<TransactionHistoryImages>();
              for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray
                    .getJSONObject(i);
                TransactionHistory TransactionHistoryObj = new TransactionHistory();

                TransactionHistoryObj.setServiceId(obj
                    .getLong("ID"));
                TransactionHistoryObj.setActionType(obj
                    .getString("ActionType"));
                TransactionHistoryObj.setCreatedUser(obj
                    .getString("CreatedUser"));
                TransactionHistoryObj.setCreatedUserID(obj
                    .getInt("UserId"));
                if (!obj.getString("CreationDate")
                    .equals("null")) {
                  Date creationDateTemp = BaseFunction
                      .dateFromJsonString(obj
                          .getString("CreationDate"));
                  java.text.DateFormat dateFormat = new SimpleDateFormat(
                      "dd/MM/yyyy hh:mm:ss");
                  dateFormat.setTimeZone(TimeZone
                      .getTimeZone("GMT"));
                  TransactionHistoryObj.setCreationDate(

                      dateFormat
                          .format(creationDateTemp));

                }
                int answerId = obj
                    .getInt("ID_PI_ChecklistConfiguration_Answer");
                int questionId = obj
                    .getInt("ID_PI_ChecklistConfiguration_Question");
                int executionId = obj
                    .getInt("ID_PI_ChecklistExecution");
                int executionDetailsId = obj
                    .getInt("ID_PI_ChecklistExecutionDetails");
                long ServiceId = obj.getLong("ID");
                String imageFileName = obj
                    .getString("ImageName");
                TransactionHistoryObj.setAnswerId(answerId);
                TransactionHistoryObj.setQuestionId(questionId);
                TransactionHistoryObj.setExecutionId(executionId);
                TransactionHistoryObj.setExecutionDetailsId(executionDetailsId);
                TransactionHistoryObj
                    .setObservation(obj
                        .getString("Observations"));
                TransactionHistoryObj
                    .setQuestionDescription(obj
                        .getString("Question"));
                TransactionHistoryObj
                    .setAnswerDescription(obj
                        .getString("Answer"));

                // Stored images for this project, question and answer are removed before the row
                // is processed again, so repeated fetches do not duplicate them.
                if (inspectionDatabase
                    .getTransactionHistoryImages(
                        projectId,
                        questionId,
                        answerId) != null) {
                  inspectionDatabase
                      .deleteTransactionHistoryImageswithParameter(
                          projectId,
                          questionId,
                          answerId);
                }

                String fileType = "";
                if (!imageFileName.equals("")) {
                  String[] file = imageFileName.split("\\.");
                  fileType = file[file.length - 1];
                }
                if (!imageFileName.equals("")) {
                  if (fileType
                      .equalsIgnoreCase(FILETYPE_PNG)) {
                    ExecutionWebServices.queueTransactionImageDownload(ExecutionWebServices.this, imageFileName,
                        questionId, answerId, executionId, executionDetailsId, fileType, ServiceId);
                  } else {
                    TransactionHistoryImages imageData = new TransactionHistoryImages();
                    imageData.setServiceId(ServiceId);
                    imageData.setAnswerId(answerId);
                    imageData.setQuestionId(questionId);
                    imageData.setExecutionId(executionId);
                    imageData.setExecutionDetailsId(executionDetailsId);
                    imageData.setFileType(fileType);
                    imageData
                        .setBase64String("");
                    transactionHistoryImages.add(imageData);
                  }
                }

                // Each row is persisted as soon as it is parsed, not in one batch at the end.
                inspectionDatabase
                    .insertTransactionHistory(TransactionHistoryObj);
                transactionHistory
                    .add(TransactionHistoryObj);

              }

              communicator
                  .retrieveTransactionList(
                      transactionHistory,
                      transactionHistoryImages);

            } catch (Exception e) {
              Toast.makeText(
                  context,
              InspectionStatusHelper.buildErrorMessage(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e), Toast.LENGTH_SHORT)
                  .show();
              // Callers must handle null lists; a parse error reports (null, null).
              List<TransactionHistory> transactionHistory = null;

              communicator.retrieveTransactionList(
                  transactionHistory, null);
            }

          }
        }, new Response.ErrorListener() {

          @Override
          public void onErrorResponse(VolleyError error) {
            String errorMessage = BaseFunction
                .translateMessages(context,
                    "msg_ErrorWebService");
            if (errorMessage.isEmpty()) {
              errorMessage = context
                  .getString(R.string.msg_ErrorWebService);
            }
			CompleteScreenHelper.showErrorToast(errorMessage, error, context, Toast.LENGTH_SHORT);

            // HTTP failures also report (null, null) after the toast.
            communicator.retrieveTransactionList(null,
                null);

          }
        }) {
      @Override
      public String getBodyContentType() {
        return "application/json";
      }

      @Override
      public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", preferences
            .getString("Token", ""));
        return headers;
      }
    };
		request.setRetryPolicy(new DefaultRetryPolicy(80000,
        2,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// With no network the callback runs right away, before this method returns.
		if (!BaseFunction
				.checkNetworkConnection(context)) {
			com.google.android.gms.location.places.ui.a_2.q(
          context, context, 1);
			communicator.retrieveTransactionList(null, null);
		} else {

			requestQueue.add(request);
		}
	}

	/**
	 * Uploads a signature as base64 JSON. The dialog is shown only when message is non-empty. The
	 * base URL is used unchanged, so it may already carry the V1 path from an earlier history
	 * call.
	 */
	public void signatureUpload(final long checklistId,
                                String encodedImage, String message,
                                ExecutionWebServicesCommunicator communicator) {
		// The listeners below capture the communicator parameter, so a later call that overwrites
		// this field does not redirect this request's callback.
		this.communicator = communicator;
		if (!message.isEmpty()) {
			progressDialog.setMessage(message);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		if (serviceUrl.isEmpty()) {
			serviceUrl = CustomSharedPreference.getStringData(
          context, CustomSharedPreference.SPKey.SERVICE_URL);
		}

		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(serviceUrl).append("UploadSignatureImage");
		String url = urlBuilder.toString();

		JSONObject object = new JSONObject();
		try {
			object.put("AgendamentorId_CH_tblAgendamentor", checklistId);
			// The key is fixed to "T" for this upload; signatureUploadFile takes it from the
			// caller.
			object.put("signatureFor", "T");

			object.put("imageBase64String", encodedImage);

		} catch (JSONException e) {
		}

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
        url, object, new Response.Listener<JSONObject>() {

          @Override
          public void onResponse(JSONObject response) {

            ExecutionWebServicesCommunicator myCommunicator = communicator;

            Log.i("UploadSignatureImage", response.toString());
            // A missing or non-boolean result key reports false instead of throwing.
            try {
              JSONObject jsonObject = new JSONObject(response.toString());
              Boolean isUploaded = jsonObject
                  .getBoolean("UploadSignatureImageResult");
              progressDialog.cancel();
              myCommunicator.onSignatureUploaded(isUploaded);

            } catch (JSONException e) {
              if (progressDialog != null) {
                progressDialog.cancel();
              }
              myCommunicator.onSignatureUploaded(false);
            }
          }
        }, new Response.ErrorListener() {

          @Override
          public void onErrorResponse(VolleyError error) {

            if (progressDialog != null) {
              progressDialog.cancel();
            }
            communicator.onSignatureUploaded(false);

          }
        }) {
      @Override
      public String getBodyContentType() {
        return "application/json";
      }

      @Override
      public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", preferences
            .getString("Token", ""));
        return headers;
      }
    };
		request.setRetryPolicy(new DefaultRetryPolicy(80000,
        2,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Without a connection the dialog is cancelled and onSignatureUploaded is never called.
		// The caller gets no result callback in this case.
		if (!BaseFunction
				.checkNetworkConnection(context)) {
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			com.google.android.gms.location.places.ui.a_2.q(
          context, context, 1);
		} else {

			requestQueue.add(request);
		}

	}

	/**
	 * File variant of the signature upload. It also sends name, activity id and the current
	 * MainActivity.ACTIVE_USER_ID, read at call time. Callback behavior matches signatureUpload.
	 */
	public void signatureUploadFile(String checklistId, String encodedImage,
                                    String signatureFor, String name, long activityId, String message,
                                    ExecutionWebServicesCommunicator communicator) {
		this.communicator = communicator;
		if (!message.isEmpty()) {
			progressDialog.setMessage(message);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		if (serviceUrl.isEmpty()) {
			serviceUrl = CustomSharedPreference.getStringData(
          context, CustomSharedPreference.SPKey.SERVICE_URL);
		}

		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(serviceUrl).append("UploadSignatureImageFile");
		String url = urlBuilder.toString();

		JSONObject object = new JSONObject();
		try {
			object.put("AgendamentorId_CH_tblAgendamentor", checklistId);
			object.put("signatureFor", signatureFor);
			object.put("imageBase64String", encodedImage);
			object.put("Name", name);
			object.put("UserId", MainActivity.ACTIVE_USER_ID);
			object.put("ActivityId", activityId);

		} catch (JSONException e) {
		}

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
        url, object, new Response.Listener<JSONObject>() {

          @Override
          @SuppressLint("LongLogTag")
          public void onResponse(JSONObject response) {

            ExecutionWebServicesCommunicator myCommunicator = communicator;

            Log.i("UploadSignatureImageFile", response.toString());
            try {
              JSONObject jsonObject = new JSONObject(response.toString());
              Boolean isUploaded = jsonObject
                  .getBoolean("UploadSignatureImageFileResult");
              progressDialog.cancel();
              myCommunicator.onSignatureUploaded(isUploaded);

            } catch (JSONException e) {
              if (progressDialog != null) {
                progressDialog.cancel();
              }
              myCommunicator.onSignatureUploaded(false);
            }
          }
        }, new Response.ErrorListener() {

          @Override
          public void onErrorResponse(VolleyError error) {

            if (progressDialog != null) {
              progressDialog.cancel();
            }
            communicator.onSignatureUploaded(false);

          }
        }) {
      @Override
      public String getBodyContentType() {
        return "application/json";
      }

      @Override
      public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", preferences
            .getString("Token", ""));
        return headers;
      }
    };
		request.setRetryPolicy(new DefaultRetryPolicy(80000,
        2,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		if (!BaseFunction
				.checkNetworkConnection(context)) {
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			com.google.android.gms.location.places.ui.a_2.q(
          context, context, 1);
		} else {

			requestQueue.add(request);
		}

	}

	/**
	 * Callback set for the web service calls. Implementations receive results on whichever thread
	 * the listener or caller runs on.
	 */
	public interface ExecutionWebServicesCommunicator {
		void DeleteExecutionImageDataReturned(boolean isImageDeleted);

		void DeleteExecutionDetailsReturned();

		void CommitInspectionResultReturned(boolean isCommitted);

		void TaskListReturned(List<Tasks> tasks);

		/**
		 * Lists may be null, but only from getTransactionHistoryOffline. The online fetch either
		 * passes non-null lists or does not call this at all.
		 */
		void retrieveTransactionList(
        List<TransactionHistory> transactions,
        List<TransactionHistoryImages> transactionImages);

		void GetImageDataReturned(JSONArray jsonArray);

		void GetGetExecutionStatusCountReturned(JSONArray jsonArray);

		void onExecutedListsRetrieved(List<Inspection> pendingExecutions,
                                      List<WorkflowExecutionDetails> workflowExecutions,
                                      List<ExecutionDetails> executions);

		void onInspectionCompletedReturned(
        InspectionCompleteInfo obj);

		/**
		 * false covers both an unreadable response and an HTTP error. It is not called when there
		 * is no network.
		 */
		void onSignatureUploaded(boolean isSuccess);

		void onUploadExecutionDetailsReturned(List<ExecutionDetails> inspection);
	}

}
