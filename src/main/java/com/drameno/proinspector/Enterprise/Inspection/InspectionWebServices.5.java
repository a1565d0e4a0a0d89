package com.drameno.proinspector.Enterprise.Inspection;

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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.ChecklistSyncRefresh;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.Formula.FormulaHeader;
import com.drameno.proinspector.GetSyncTablesList;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.TaskNotifications;
import com.drameno.proinspector.utils.CustomSharedPreference;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web Service Class for all Inspection web service calls
 */

public class InspectionWebServices {
	public final Context context;
	public final CommonSQLAdapter commonSqlAdapter;
	public final InspectionSQLAdapter inspectionSqlAdapter;
	public String serviceUrl;
	public RequestQueue requestQueue;

	public InspectionWebServiceCommunicator inspectionCommunicator;
	public InspectionEquipmentCommunicator equipmentCommunicator;
	public InspectionCheckListCommunicator checkListCommunicator;
	public ProgressDialog progressDialog, progressDialog2;
	public final SharedPreferences preferences;
	public BOMCommunicator bomCommunicator;
	public GetAllPreviousInspectionsReportCommunicator previousInspectionsReportCommunicator;
    public UpdateHoldCloneInspection updateHoldCloneInspection;
    public SendForScheduleAcceptanceCommunicator scheduleAcceptanceCommunicator;


	/**
	 * Callbacks for checklist sync and configuration downloads. The sync-status call in this class
	 * uses only onGetChecklistSyncValueReturned.
	 */
	public interface InspectionCheckListCommunicator {
		public void onGetChecklistSyncValueReturned(String dbRefreshValue);

		public void onChecklistConfigurationListReturned(
				List<ChecklistConfiguration> checklistConfigurationList,
				int referenceId);

		public void onDownloadedChecklistConfigurationReturned(
				List<ChecklistConfiguration> checklistConfigurationList,
				int referenceId, int childCount);

		public void onCheckListCount(List<Levels> levelsList,
				List<ChecklistConfiguration> checklistConfigurationList,
				int totalCnt, int synced, int pending);

		public void onDownloadedFormulaConfigurationReturned(
				List<FormulaHeader> formulaConfigurationList, int formuaLevelID,
				int syncLevelID);
	}

	/**
	 * Receives the outcome of ScheduleForAcceptance. It is false for network errors, for
	 * unparsable results and when the result field is missing without a Description.
	 */
	public interface SendForScheduleAcceptanceCommunicator {
		public void SendForScheduleAcceptance(
                boolean isSendForScheduletAcceptance_WS_Success);
	}

	/**
	 * Receives the sync-table list. The list is never null when it is produced by
	 * GetSyncTablesListByTableCode.
	 */
	public interface CheckListSyncCommunicator {
		public void GetSyncTablesListsbyTableCode(
				List<ChecklistSyncRefresh> checklistSyncRefreshList);
	}

	/**
	 * Asks the server for the dbRefreshValue of one sync table, using the ids held in
	 * MainActivity. The communicator is called exactly once on every path, with "null" on any
	 * failure or when offline. The progressDialog parameter is only dismissed on the no-network
	 * path.
	 */
	public void GetChecklistSyncStatus(final long referenceID,
			String tableCode, ProgressDialog progressDialog,
			InspectionCheckListCommunicator checkListCommunicator2) {
		// Stored in the field so the listeners below report back to this caller.
		this.checkListCommunicator = checkListCommunicator2;

		serviceUrl = CustomSharedPreference.getStringData(context,
				CustomSharedPreference.SPKey.SERVICE_URL);
		String url = serviceUrl + "GetSyncTablesbyTableCode?clientId="
				+ MainActivity.ENTERPRISE_ID + "&languageId="
				+ MainActivity.LANGUAGE_ID + "&verticalId="
				+ MainActivity.VERTICAL_ID + "&userId="
				+ MainActivity.ACTIVE_USER_ID + "&tableCode=" + tableCode
				+ "&referenceId=" + referenceID;

		Log.i("GetSyncTablesURL", url);

		StringRequest request = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("GetSyncTables Response", response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							String result = (jsonObject
									.getString("GetSyncTablesbyTableCodeResult"));

							// org.json's getString turns a JSON null into the text "null", so that
							// text is the "no result" marker. It is also what every failure path
							// of this method hands to the communicator.
							String dbRefreshValue = "null";
							if (!result.equals("null"))
							{
								jsonObject = new JSONObject(result);
								dbRefreshValue = (jsonObject
										.getString("dbRefreshValue"));
							}
							checkListCommunicator
									.onGetChecklistSyncValueReturned(dbRefreshValue);
						} catch (Exception e) {
							checkListCommunicator
									.onGetChecklistSyncValueReturned("null");

							Toast.makeText(
									context,
									InspectionStatusHelper
											.errorMessage(context,
													R.string.contactAdminstrator,
													new StringBuilder(), "   ",
													e), Toast.LENGTH_LONG)
									.show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						String errmsgtrans = BaseFunction.translateMessages(
								context, "msg_ErrorWebService");
						String errmsg = errmsgtrans.isEmpty() ? context
								.getString(R.string.msg_ErrorWebService)
								: errmsgtrans;

						CompleteScreenHelper.showErrorToast(errmsg, error,
								context, Toast.LENGTH_SHORT);
						checkListCommunicator
								.onGetChecklistSyncValueReturned("null");
					}
				}) {

			@Override
			public String getBodyContentType() {
				return "application/json";
			}

			@Override
			public java.util.Map<String, String> getHeaders()
					throws com.android.volley.AuthFailureError {

				java.util.HashMap<String, String> headers = new java.util.HashMap<String, String>();
				headers.put("Authorization",
						preferences.getString("Token", ""));
				return headers;
			}

		};

		// Timeout 80 seconds, 2 retries
		request.setRetryPolicy(new DefaultRetryPolicy(80000,
				2,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// With DEFAULT_BACKOFF_MULT (1f), Volley doubles the timeout on each retry. Three attempts
		// at 80 s, 160 s and 320 s can take up to 560 s before the error listener runs.
		if (BaseFunction.checkNetworkConnection(context)) {
			requestQueue.add(request);
		} else {
			// This dismisses the dialog passed in as a parameter, which shadows the progressDialog
			// field.
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			// no connection: show the no-internet message
			com.google.android.gms.location.places.ui.a_2.q(context, context, Toast.LENGTH_LONG);
			checkListCommunicator.onGetChecklistSyncValueReturned("null");
		}
	}

	// Reading the checklist Sync Table Value
	public void GetChecklistSyncTableValue(long profileID,
			long enterpriseID, long verticalID, long languageID,
			final int referenceID, final boolean isProgressBarRequired,
			String tableCode,
			final InspectionWebServiceCommunicator communicator) {

		// The message falls back to the bundled string resource when no translation is found.
		if (isProgressBarRequired) {
			String progressMsgTrans = BaseFunction.translateMessages(context,
					"SC019_msg_RetrieveChecklist");
			String progressMsg = progressMsgTrans.isEmpty() ? context.getResources()
					.getString(R.string.msg_RetrieveChecklist)
					: progressMsgTrans;
			progressDialog.setMessage(progressMsg);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		inspectionCommunicator = communicator;
		serviceUrl = CustomSharedPreference.getStringData(context,
				CustomSharedPreference.SPKey.SERVICE_URL);

		StringBuilder urlBuilder = new StringBuilder();
		com.google.android.gms.location.places.ui.a_2.n(enterpriseID, serviceUrl,
				"GetSyncTablesbyTableCode?clientId=", urlBuilder);
		androidx.constraintlayout.motion.widget.a_2.u(languageID, "&languageId=",
				"&verticalId=", urlBuilder);
		urlBuilder.append(verticalID);
		androidx.constraintlayout.motion.widget.a_2.u(profileID, "&userId=",
				"&tableCode=", urlBuilder);
		String mURL = urlBuilder.append(tableCode)
				.append("&referenceId=").append(referenceID).toString();

		Log.i("GetSyncTablesURL", mURL);

		StringRequest writingRequest = new StringRequest(
				com.android.volley.Request.Method.GET, mURL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("GetSyncTables Response", response);
						try {
							JSONObject jsonObject = new JSONObject(response);

							String result = (jsonObject
									.getString("GetSyncTablesbyTableCodeResult"));

							String chkSyncTableValueStr = "null";
							if (!result.equals("null")) {
								jsonObject = new JSONObject(result);
								chkSyncTableValueStr = (jsonObject
										.getString("dbRefreshValue"));
							}

							// Cancelled only when this call showed it.
							if (isProgressBarRequired) {

								progressDialog.cancel();

							}
							communicator
									.onGetChecklistSyncTableValueReturned(chkSyncTableValueStr);
						} catch (Exception e) {

							if (isProgressBarRequired) {

								progressDialog.cancel();

							}
							// The online variant reports failure as "", while a missing result
							// comes back as "null". Callers can tell these apart, so keep the two
							// values distinct.
							communicator.onGetChecklistSyncTableValueReturned("");

							Toast.makeText(
									context,
									InspectionStatusHelper
											.errorMessage(context,
													R.string.contactAdminstrator,
													new StringBuilder(), "   ",
													e), Toast.LENGTH_LONG)
									.show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						String errmsgtrans = BaseFunction.translateMessages(
								context, "msg_ErrorWebService");
						String errmsg = errmsgtrans.isEmpty() ? context
								.getString(R.string.msg_ErrorWebService)
								: errmsgtrans;

						CompleteScreenHelper.showErrorToast(errmsg, error,
								context, Toast.LENGTH_SHORT);

						if (isProgressBarRequired) {

							progressDialog.cancel();

						}
						communicator.onGetChecklistSyncTableValueReturned("");
					}
				}) {
			@Override
			public String getBodyContentType() {
				return "application/json";
			}

			@Override
			public java.util.Map<String, String> getHeaders()
					throws com.android.volley.AuthFailureError {

				java.util.HashMap<String, String> headers = new java.util.HashMap<String, String>();
				headers.put("Authorization",
						preferences.getString("Token", ""));
				return headers;
			}
		};

		// Timeout 80 seconds, 2 retries
		writingRequest.setRetryPolicy(new DefaultRetryPolicy(80000,
				2,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		if (BaseFunction.checkNetworkConnection(context)) {
			requestQueue.add(writingRequest);
		} else {
			if (isProgressBarRequired) {

				progressDialog.cancel();

			}
			String toastMsg = BaseFunction.noInternetMsg(context);
			Toast.makeText(context, toastMsg, Toast.LENGTH_LONG).show();
			communicator.onGetChecklistSyncTableValueReturned("");
		}

	}

	/**
	 * Same request as GetChecklistSyncTableValue, but no progress dialog is shown and failures are
	 * reported as a Java null.
	 */
	public void GetChecklistSyncTableValueOffline(long profileID,
			long enterpriseID, long verticalID, long languageID,
			final int referenceID, final boolean isProgressBarRequired,
			String tableCode,
			final InspectionWebServiceCommunicator communicator) {

		inspectionCommunicator = communicator;
		serviceUrl = CustomSharedPreference.getStringData(context,
				CustomSharedPreference.SPKey.SERVICE_URL);

		StringBuilder urlBuilder = new StringBuilder();
		com.google.android.gms.location.places.ui.a_2.n(enterpriseID, serviceUrl,
				"GetSyncTablesbyTableCode?clientId=", urlBuilder);
		androidx.constraintlayout.motion.widget.a_2.u(languageID, "&languageId=",
				"&verticalId=", urlBuilder);
		urlBuilder.append(verticalID);
		androidx.constraintlayout.motion.widget.a_2.u(profileID, "&userId=",
				"&tableCode=", urlBuilder);
		String mURL = urlBuilder.append(tableCode)
				.append("&referenceId=").append(referenceID).toString();

		Log.i("GetSyncTablesURL", mURL);

		StringRequest writingRequest = new StringRequest(
				com.android.volley.Request.Method.GET, mURL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("GetSyncTables Response", response);
						try {
							JSONObject jsonObject = new JSONObject(response);

							String result = (jsonObject
									.getString("GetSyncTablesbyTableCodeResult"));

							String chkSyncTableValueStr = "null";
							if (!result.equals("null")) {
								jsonObject = new JSONObject(result);
								chkSyncTableValueStr = (jsonObject
										.getString("dbRefreshValue"));
							}
							communicator
									.onGetChecklistSyncTableValueReturned(chkSyncTableValueStr);
						} catch (Exception e) {
							// This offline variant reports failure as a Java null, unlike the ""
							// used by GetChecklistSyncTableValue. A missing result still comes
							// back as the text "null".
							communicator.onGetChecklistSyncTableValueReturned(null);

							Toast.makeText(
									context,
									InspectionStatusHelper
											.errorMessage(context,
													R.string.contactAdminstrator,
													new StringBuilder(), "   ",
													e), Toast.LENGTH_LONG)
									.show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						String errmsgtrans = BaseFunction.translateMessages(
								context, "msg_ErrorWebService");
						String errmsg = errmsgtrans.isEmpty() ? context
								.getString(R.string.msg_ErrorWebService)
								: errmsgtrans;

						CompleteScreenHelper.showErrorToast(errmsg, error,
								context, Toast.LENGTH_SHORT);
						communicator.onGetChecklistSyncTableValueReturned(null);
					}
				}) {
			@Override
			public String getBodyContentType() {
				return "application/json";
			}

			@Override
			public java.util.Map<String, String> getHeaders()
					throws com.android.volley.AuthFailureError {

				java.util.HashMap<String, String> headers = new java.util.HashMap<String, String>();
				headers.put("Authorization",
						preferences.getString("Token", ""));
				return headers;
			}
		};

		// Timeout 80 seconds, 2 retries
		writingRequest.setRetryPolicy(new DefaultRetryPolicy(80000,
				2,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		if (BaseFunction.checkNetworkConnection(context)) {
			requestQueue.add(writingRequest);
		} else {
			String toastMsg = BaseFunction.noInternetMsg(context);
			Toast.makeText(context, toastMsg, Toast.LENGTH_LONG).show();
			communicator.onGetChecklistSyncTableValueReturned(null);
		}

	}

	// Get Sync Tables List by Table Code
	public void GetSyncTablesListByTableCode(String tableCode,
			final CheckListSyncCommunicator communicator) {

		serviceUrl = CustomSharedPreference.getStringData(context,
				CustomSharedPreference.SPKey.SERVICE_URL);
		// The rewrite to the non-V1 endpoint is stored in the shared serviceUrl field. Methods
		// that reload only when the field is empty will reuse this rewritten address.
		serviceUrl = serviceUrl.replace("ProInspectorJsonV1.svc",
				"ProInspectorJson.svc");
		String mURL = serviceUrl + "GetSyncTablesListByTableCode?clientId="
				+ MainActivity.ENTERPRISE_ID + "&languageId="
				+ MainActivity.LANGUAGE_ID + "&verticalId="
				+ MainActivity.VERTICAL_ID + "&userId="
				+ MainActivity.ACTIVE_USER_ID + "&tableCode=" + tableCode;

		Log.i("GetSyncTablesListURL", mURL);

		StringRequest writingRequest = new StringRequest(
				com.android.volley.Request.Method.GET, mURL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("GetSyncTablesListRes", response);
						try {
							JSONObject jsonObject = new JSONObject(response);

							// The check ignores case, so "NULL" is also treated as no result.
							if (!(jsonObject
									.getString("GetSyncTablesListByTableCodeResult"))
									.equalsIgnoreCase("null")) {
								Gson gson = new GsonBuilder().create();

								// Gson maps the whole response object, not just the result field,
								// onto GetSyncTablesList. The result list is then read through its
								// getter.
								GetSyncTablesList getSyncTablesLists = gson
										.fromJson(
												jsonObject.toString(),
												GetSyncTablesList.class);

								communicator
										.GetSyncTablesListsbyTableCode(getSyncTablesLists
												.getGetSyncTablesListByTableCodeResult());
							} else {
								// An empty list rather than null, so callers can iterate without a
								// null check.
								communicator
										.GetSyncTablesListsbyTableCode(new ArrayList<ChecklistSyncRefresh>());
							}

						} catch (Exception e) {
							communicator
									.GetSyncTablesListsbyTableCode(new ArrayList<ChecklistSyncRefresh>());
							Toast.makeText(
									context,
									InspectionStatusHelper
											.errorMessage(context,
													R.string.contactAdminstrator,
													new StringBuilder(), "   ",
													e), Toast.LENGTH_LONG)
									.show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						String errmsgtrans = BaseFunction.translateMessages(
								context, "msg_ErrorWebService");
						String errmsg = errmsgtrans.isEmpty() ? context
								.getString(R.string.msg_ErrorWebService)
								: errmsgtrans;

						// Unlike the other methods, the raw VolleyError text is appended directly
						// to the toast here.
						Toast.makeText(context, errmsg + error,
								Toast.LENGTH_SHORT).show();
						List<ChecklistSyncRefresh> checklistSyncRefreshList = new ArrayList<ChecklistSyncRefresh>();
						communicator
								.GetSyncTablesListsbyTableCode(checklistSyncRefreshList);
					}
				}) {
			@Override
			public String getBodyContentType() {
				return "application/json";
			}

			@Override
			public java.util.Map<String, String> getHeaders()
					throws com.android.volley.AuthFailureError {

				java.util.HashMap<String, String> headers = new java.util.HashMap<String, String>();
				headers.put("Authorization",
						preferences.getString("Token", ""));
				return headers;
			}
		};

		// Timeout 80 seconds, 2 retries
		writingRequest.setRetryPolicy(new DefaultRetryPolicy(80000,
				2,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		if (BaseFunction.checkNetworkConnection(context)) {
			requestQueue.add(writingRequest);
		} else {
			String toastMsg = BaseFunction.noInternetMsg(context);
			Toast.makeText(context, toastMsg, Toast.LENGTH_LONG).show();
			communicator.GetSyncTablesListsbyTableCode(new ArrayList<ChecklistSyncRefresh>());
		}

	}

    /**
     * Posts a schedule acceptance decision as a JSON body. The progress dialog is shown only when
     * msgLoaderText is non-empty. The communicator gets true or false from the server result,
     * false on errors, and nothing when only a Description is returned.
     */
    public void ScheduleForAcceptance(String msgLoaderText, long projectId, int acceptanceStatus, String comments, String rescheduleDate, String message, SendForScheduleAcceptanceCommunicator communicator) {
        scheduleAcceptanceCommunicator = communicator;
        if (!msgLoaderText.isEmpty()) {
            progressDialog.setMessage(msgLoaderText);
            progressDialog.show();
        }

        // serviceUrl must already be non-null here. It is reloaded only when empty, so a value
        // left by an earlier call is reused, including one already rewritten.
        if (serviceUrl.isEmpty())
            serviceUrl = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        // Forces the V1 endpoint. The result stays in serviceUrl for later calls that do not
        // reload it.
        serviceUrl = serviceUrl.replace("ProInspectorJson.svc", "ProInspectorJsonV1.svc");
        String url = com.google.android.gms.location.places.ui.a_2.m(new StringBuilder(), serviceUrl, "SendForScheduleAcceptance", "URL check Schedule");

        JSONObject sendForScheduletAcceptance_Object = new JSONObject();
        try {
            // The client, language, vertical and user ids come from MainActivity statics, not from
            // the arguments.
            sendForScheduletAcceptance_Object.put("clientId", MainActivity.ENTERPRISE_ID);
            sendForScheduletAcceptance_Object.put("languageId", MainActivity.LANGUAGE_ID);
            sendForScheduletAcceptance_Object.put("verticalId", MainActivity.VERTICAL_ID);
            sendForScheduletAcceptance_Object.put("userId", MainActivity.ACTIVE_USER_ID);
            sendForScheduletAcceptance_Object.put("projectId", projectId);
            sendForScheduletAcceptance_Object.put("acceptanceState", acceptanceStatus);
            sendForScheduletAcceptance_Object.put("observation", comments);
            // rescheduleDate is combined with a fixed time of "06:00" before sending. When it is
            // null, org.json's put with a null value removes the key, so the field is left out of
            // the body.
            if (rescheduleDate != null) {
                sendForScheduletAcceptance_Object.put("rescheduleDate", dateTime(rescheduleDate, "06:00"));
            } else {
                sendForScheduletAcceptance_Object.put("rescheduleDate", rescheduleDate);
            }
            sendForScheduletAcceptance_Object.put("errorMessage", message);
        } catch (Exception e) {
            // the request is sent with the fields set so far
        }

        JsonObjectRequest writingRequest = new JsonObjectRequest(
                com.android.volley.Request.Method.POST, url,
                sendForScheduletAcceptance_Object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is cancelled on every response, even when msgLoaderText was
                        // empty and it was never shown.
                        progressDialog.cancel();
                        try {
                            if (response.has("SendForScheduleAcceptanceResult")) {
                                boolean isSendForScheduletAcceptance_WS_Success = response.getBoolean("SendForScheduleAcceptanceResult");
                                scheduleAcceptanceCommunicator.SendForScheduleAcceptance(isSendForScheduletAcceptance_WS_Success);
                            } else if (response.has("Description")) {
                                Toast.makeText(context, response.getString("Description"), Toast.LENGTH_LONG).show();
                            } else {
                                scheduleAcceptanceCommunicator.SendForScheduleAcceptance(false);
                            }
                        } catch (JSONException e) {
                            // Only JSONException is caught. getBoolean throws it when the result
                            // is not a boolean or the text "true"/"false", and that counts as a
                            // failure.
                            progressDialog.cancel();
                            scheduleAcceptanceCommunicator.SendForScheduleAcceptance(false);
                            String strErrMsg = com.google.android.gms.location.places.ui.a_2.j(context, R.string.contactAdminstrator, new StringBuilder(), "   ", e);
                            Toast.makeText(context, strErrMsg, Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }, new Response.ErrorListener()

        {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is closed before the communicator is notified of the failure.
                progressDialog.cancel();
                scheduleAcceptanceCommunicator.SendForScheduleAcceptance(false);
                String errmsgtrans = BaseFunction.translateMessages(context, "msg_ErrorWebService");
                String errmsg = errmsgtrans.isEmpty() ? context
                        .getString(R.string.msg_ErrorWebService) : errmsgtrans;

                CompleteScreenHelper.showErrorToast(errmsg, error, context, Toast.LENGTH_SHORT);
            }
        }

        ) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public java.util.Map<String, String> getHeaders()
                    throws com.android.volley.AuthFailureError {

                java.util.HashMap<String, String> params = new java.util.HashMap<>();
                params.put("Authorization",
                        preferences.getString("Token", ""));
                return params;
            }
        };

        // Timeout 80 seconds, 2 retries
        writingRequest.setRetryPolicy(new DefaultRetryPolicy(80000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (BaseFunction.checkNetworkConnection(context)) {
            requestQueue.add(writingRequest);
        } else {
            // no connection: close the dialog and show the no-internet message
            com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, Toast.LENGTH_LONG);
        }
    }

	// Sending Offline Email
	public void SendOfflineEmailNotifications(
			final TaskNotifications taskNotification, long scheduleID,
			String mailTo, String mailCC, String mailSubject, String mailBody,
			final InspectionWebServiceCommunicator communicator)
			throws UnsupportedEncodingException {
		inspectionCommunicator = communicator;

		// Reuses whatever serviceUrl is already set, which may be the V1 or the non-V1 form left
		// by an earlier call.
		if (serviceUrl.isEmpty())
			serviceUrl = CustomSharedPreference.getStringData(context,
					CustomSharedPreference.SPKey.SERVICE_URL);

		StringBuilder urlBuilder = new StringBuilder();
		com.google.android.gms.location.places.ui.a_2.n(scheduleID, serviceUrl,
				"SendEmail?scheduleId=", urlBuilder);
		androidx.constraintlayout.motion.widget.a_2.x(urlBuilder,
				"&mailTo=", mailTo, "&mailCC=", mailCC);
		String mURL = urlBuilder.append("&mailSubject=")
				.append(URLEncoder.encode(mailSubject, "UTF-8"))
				.append("&strmailbody=")
				.append(URLEncoder.encode(mailBody, "UTF-8"))
				.append("&errorCode=0").toString();

		Log.i("SendEmailURL", mURL);

		StringRequest writingRequest = new StringRequest(
				com.android.volley.Request.Method.GET, mURL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("SendEmail Response", response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							// The notification is marked mail-synced and saved only when the
							// result is exactly the text "true". Any other value leaves its stored
							// state unchanged.
							if (jsonObject.getString("SendEmailResult").equals(
									"true")) {
								taskNotification.setMailSync(true);
								inspectionSqlAdapter
										.updateNotification(taskNotification);
							}
						} catch (Exception e) {

							Toast.makeText(
									context,
									InspectionStatusHelper
											.errorMessage(context,
													R.string.contactAdminstrator,
													new StringBuilder(), "   ",
													e), Toast.LENGTH_LONG)
									.show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						String errmsgtrans = BaseFunction.translateMessages(
								context, "msg_ErrorWebService");
						String errmsg = errmsgtrans.isEmpty() ? context
								.getString(R.string.msg_ErrorWebService)
								: errmsgtrans;

						CompleteScreenHelper.showErrorToast(errmsg, error,
								context, Toast.LENGTH_SHORT);

					}
				}) {

			@Override
			public String getBodyContentType() {
				return "application/json";
			}

			@Override
			public java.util.Map<String, String> getHeaders()
					throws com.android.volley.AuthFailureError {

				java.util.HashMap<String, String> headers = new java.util.HashMap<String, String>();
				headers.put("Authorization",
						preferences.getString("Token", ""));
				return headers;
			}
		};

		// Timeout 80 seconds, 2 retries
		writingRequest.setRetryPolicy(new DefaultRetryPolicy(80000,
				2,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		if (BaseFunction.checkNetworkConnection(context)) {
			requestQueue.add(writingRequest);
		} else {
			// no connection: close the dialog and show the no-internet message
			com.google.android.gms.location.places.ui.a_2.o(progressDialog, context, context, Toast.LENGTH_LONG);
		}
	}

}
