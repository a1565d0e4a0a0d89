/*
 * Downloads reference data for offline use (lookup values, checklist configurations and their
 * workflow-linked checklists, user groups, translations and WBS objects) from web services into
 * the local SQL adapters, as a started Android service. onStartCommand copies the request flags
 * and lists from the intent, and startSyncService turns the request into string entries such as
 * "L_0", "C_2", "U_0", "TS_0" and "W_0" in the static queue lists of SyncActivity, then starts the
 * first download. Completion callbacks call nextQueue, which marks the current entry done, posts a
 * bus event and dispatches the next entry by its prefix; after the last entry it shows a completed
 * notification and stops the service. Losing the network at a step leads to internetDisconnection,
 * which posts failure events, clears the shared queues and stops the service.
 */
package com.drameno.proinspector;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.ActivityUsers;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Enterprise.Object.ObjectWebServices;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.login.model.User;
import com.drameno.proinspector.lookup.model.Lookup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Nearly all state is public and is changed from asynchronous web-service callbacks. The queue
 * itself lives in SyncActivity's static fields, so isSyncing and those lists have to be cleared
 * together, as showNotification and resetSyncData do.
 */
public class SyncService extends Service {
    public StringConstants stringConstants;
    public SharedPreferences sharedPreferences;
    public SyncBroadcastReceiver broadcastReceiver;
    /**
     * The request flags come from the start intent and are copied into every resume intent built
     * by showNotification. isSyncing marks a queue as already being worked, so a later single
     * request is appended to the queue instead of starting a second download.
     */
    public boolean wbsRequested = false, usersRequested = false, translationRequested = false, syncAllRequested = false, lookupRequested = false, isSyncing = false, isNetworkConnected = true;
    /**
     * In the shown code checklistId, lookupId and bpmId are only read from the intent and carried
     * into resume intents. position indexes checklists or lookupLists for single requests. The
     * synced counts add up items across pages and are set back to 0 when their download finishes.
     */
    public int checklistId, lookupId, bpmId, position, wbsSyncedCount = 0, usersSyncedCount = 0, translationSyncedCount = 0;
    /**
     * Filled by startSyncService from translations, falling back to string resources when a
     * translation is empty.
     */
    public String activityChecklistId, downloadingAllLabel, downloadProgressLabel, downloadCompletedLabel, downloadingUsersLabel, downloadingTranslationLabel, downloadingWbsLabel;
    /**
     * These three lists are replaced on every start command. Queue entries refer to them by index,
     * so "C_3" means checklists.get(3) and "L_1" means lookupLists.get(1), not database ids.
     */
    public ArrayList<Entity> entityList = new ArrayList<>();
    public ArrayList<Checklist> checklists = new ArrayList<>();
    public ArrayList<Lookup> lookupLists = new ArrayList<>();
    public InspectionSQLAdapter inspectionSQLAdapter;
    public CommonSQLAdapter commonSQLAdapter;
    public TranslationSQLAdapter translationSQLAdapter;
    public InspectionWebServices inspectionWebServices;
    public LoginWebServices loginWebServices;
    public ObjectWebServices objectWebServices;
    public Notification notification;
    /**
     * Created in startSyncService; showNotification and internetDisconnection use both, so they
     * must not run before startSyncService has run.
     */
    private NotificationCompat.Builder build;
    private NotificationManager mNotifyManager;
    /**
     * Id 1 holds the progress notification, 2 the completed one and 3 the network message.
     * channelId parses to 1 in showNotification, so cancelling by it also cancels the progress
     * notification.
     */
    public final int notificationId = 1;
    public final String channelId = "1";
    public NotificationChannel notificationChannel;
    /**
     * The chain callback of the checklist download currently in flight, set by
     * checkListSyncAndDownload and getWbs. The sync-table callback reads this field when the
     * response arrives, not when the request was made, so starting another checklist in between
     * changes which chain continues; null means the next step is nextQueue.
     */
    public SyncServiceCommunicator communicator;

    /**
     * Registers the receiver once when the service is created; any failure to register is
     * swallowed, and onStartCommand registers it again anyway.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            IntentFilter filter = new IntentFilter("com.pycitup.BroadcastReceiver");
            broadcastReceiver = new SyncBroadcastReceiver();
            // From API 34 a receiver registered at runtime needs an export flag;
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
            if (Build.VERSION.SDK_INT >= 34) {
                registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(broadcastReceiver, filter);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Unregistering throws IllegalArgumentException when the receiver is not registered, which is
     * ignored so destruction always reaches super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (broadcastReceiver != null) {
            try {
                unregisterReceiver(broadcastReceiver);
            } catch (IllegalArgumentException iae) {
            }
        }
        // After a logout the flag is consumed and resetSyncData posts failure events for every
        // item and empties the shared queues, so no screen keeps showing a sync in progress.
        if (MainActivity.isLoggedOut) {
            MainActivity.isLoggedOut = false;
            resetSyncData();
        }
        super.onDestroy();
    }

    /**
     * Runs for every startService call, also while a sync is running, so it replaces the fields
     * with the new request's values before startSyncService decides whether to append or start.
     */
    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The previous receiver is unregistered before a new one is registered, so repeated start
        // commands never leave several receivers on the same action.
        IntentFilter filter = new IntentFilter("com.pycitup.BroadcastReceiver");
        if (broadcastReceiver != null) {
            try {
                unregisterReceiver(broadcastReceiver);
            } catch (IllegalArgumentException iae) {
            }
        }
        broadcastReceiver = new SyncBroadcastReceiver();
        stringConstants = new StringConstants();
        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, filter);
        }

        // A null intent leaves the earlier field values in place. Missing boolean extras default
        // to false, so an intent without "isNetworkConnected" is handled as offline and ends in
        // internetDisconnection.
        if (intent != null) {
            isNetworkConnected = intent.getBooleanExtra("isNetworkConnected", false);
            entityList = intent.getParcelableArrayListExtra("EntityList");
            checklists = intent.getParcelableArrayListExtra("Checklists");
            lookupLists = intent.getParcelableArrayListExtra("LookupLists");
            wbsRequested = intent.getBooleanExtra("WBS", false);
            this.usersRequested = intent.getBooleanExtra("Users", false);
            translationRequested = intent.getBooleanExtra("Translation", false);
            syncAllRequested = intent.getBooleanExtra("SyncAll", false);
            lookupRequested = intent.getBooleanExtra("Lookup", false);
            checklistId = intent.getIntExtra("ChecklistId", 0);
            lookupId = intent.getIntExtra("LookupId", 0);
            bpmId = intent.getIntExtra("BpmId", 0);
            position = intent.getIntExtra("Position", 0);
            activityChecklistId = intent.getStringExtra("ActivityChecklistId");
        }
        // getParcelableArrayListExtra returns null for a missing extra; empty lists keep the size
        // checks and loops below free of null checks.
        if (entityList == null) {
            entityList = new ArrayList<>();
        }
        if (checklists == null) {
            checklists = new ArrayList<>();
        }
        if (lookupLists == null) {
            lookupLists = new ArrayList<>();
        }

        // Nothing starts unless at least one list has items. For example, a users-only request
        // sent with all three lists empty does nothing apart from re-registering the receiver.
        if (checklists.size() > 0 || entityList.size() > 0 || lookupLists.size() > 0) {
            startSyncService();
        }
        // With START_REDELIVER_INTENT the system redelivers the last intent if the process is
        // killed, so the request is read and run again from its extras.
        return Service.START_REDELIVER_INTENT;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    /**
     * Builds the web-service clients, the adapters and the notification builder, then runs exactly
     * one kind of request. The order WBS, Users, Translation, SyncAll, Lookup, then single
     * checklist decides which one wins when several flags are set.
     */
    private void startSyncService() {
        objectWebServices = new ObjectWebServices(this);
        inspectionWebServices = new InspectionWebServices(this);
        loginWebServices = new LoginWebServices(this, "");
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(this);
        commonSQLAdapter = CommonSQLAdapter.getInstance(this);
        translationSQLAdapter = TranslationSQLAdapter.getInstance(this);
        sharedPreferences = getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        build = new NotificationCompat.Builder(this);

        // Each label is taken from the translation table first and falls back to the string
        // resource when the translation is empty.
        downloadingAllLabel = BaseFunction.translateMessages(getApplicationContext(), "SC012_lbl_DownloadingAll");
        if (downloadingAllLabel.isEmpty()) {
            downloadingAllLabel = getString(R.string.SC012_lbl_DownloadingAll);
        }

        downloadProgressLabel = BaseFunction.translateMessages(getApplicationContext(), "SC012_lbl_DownloadProgress");
        if (downloadProgressLabel.isEmpty()) {
            downloadProgressLabel = getString(R.string.SC012_lbl_DownloadProgress);
        }

        downloadCompletedLabel = BaseFunction.translateMessages(getApplicationContext(), "SC012_lbl_DownloadCompletedSync");
        if (downloadCompletedLabel.isEmpty()) {
            downloadCompletedLabel = getString(R.string.SC012_lbl_DownloadCompletedSync);
        }

        downloadingUsersLabel = BaseFunction.translateMessages(getApplicationContext(), "SC012_lbl_DownloadingUsers");
        if (downloadingUsersLabel.isEmpty()) {
            downloadingUsersLabel = getString(R.string.SC012_lbl_DownloadingUsers);
        }

        downloadingTranslationLabel = BaseFunction.translateMessages(getApplicationContext(), "SC012_lbl_DownloadingTranslation");
        if (downloadingTranslationLabel.isEmpty()) {
            downloadingTranslationLabel = getString(R.string.SC012_lbl_DownloadingTranslation);
        }

        downloadingWbsLabel = BaseFunction.translateMessages(getApplicationContext(), "SC012_lbl_DownloadingWbs");
        if (downloadingWbsLabel.isEmpty()) {
            downloadingWbsLabel = getString(R.string.SC012_lbl_DownloadingWbs);
        }

        // Initial builder settings with indeterminate progress; showNotification overrides text
        // and progress on each call.
        build.setContentText(downloadProgressLabel)
                .setSound(null)
                .setProgress(0, 0, true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.app_icon_launcher_main);

        if (isNetworkConnected) {
            if (wbsRequested) {
                // Single requests add the same entry to both lists: downloadQueue keeps every
                // entry in order, while tempDownloadQueue loses entries as postChecklistBus
                // reports them done.
                SyncActivity.downloadQueue.add("W_0");
                SyncActivity.tempDownloadQueue.add("W_0");
                // While a sync is running the new entry only waits in the queue; nextQueue reaches
                // it later by its prefix, and the notification only refreshes its counts.
                if (isSyncing) {
                    showNotification(downloadProgressLabel, SyncActivity.downloadQueue.size(), SyncActivity.downloadedQueue.size(), false);
                } else {
                    isSyncing = true;
                    showNotification(downloadProgressLabel, entityList.size(), 0, false);
                    getWbs(entityList, 0, 0, true, null);
                }
            } else if (usersRequested) {
                SyncActivity.downloadQueue.add("U_0");
                SyncActivity.tempDownloadQueue.add("U_0");
                if (isSyncing) {
                    showNotification(downloadProgressLabel, SyncActivity.downloadQueue.size(), SyncActivity.downloadedQueue.size(), false);
                } else {
                    isSyncing = true;
                    showNotification(downloadProgressLabel, 0, 0, false);
                    getUsers1();
                }
            } else if (translationRequested) {
                SyncActivity.downloadQueue.add("TS_0");
                SyncActivity.tempDownloadQueue.add("TS_0");
                if (isSyncing) {
                    showNotification(downloadProgressLabel, SyncActivity.downloadQueue.size(), SyncActivity.downloadedQueue.size(), false);
                } else {
                    isSyncing = true;
                    showNotification(downloadProgressLabel, 0, 0, false);
                    getTranslation();
                }
            } else if (syncAllRequested) {
                // Sync-all always starts over: the index and all three queue lists are replaced,
                // so entries of a sync already running are dropped from the queue.
                isSyncing = true;
                SyncActivity.queue = 0;
                SyncActivity.downloadQueue = new ArrayList<>();
                SyncActivity.downloadedQueue = new ArrayList<>();
                SyncActivity.tempDownloadQueue = new ArrayList<>();
                String title = "";
                int lookupSize = 0, checklistSize = 0;
                title = downloadingAllLabel;
                checklistSize = checklists.size();

                // Entities count once more for the users step. With 4 lookups, 3 checklists and 2
                // entities the notification total is 4 + 3 + (2 + 1) = 10; this only feeds the
                // notification, the queue length is counted separately.
                int userSync = entityList.size();
                userSync = userSync + 1;

                lookupSize = lookupLists.size();
                int totalSize = checklistSize + userSync + lookupSize;
                showNotification(title, totalSize, 0, true);
                // Stored values of each lookup are deleted before its download is queued, so a
                // failed run leaves that lookup empty rather than half old and half new.
                for (int i = 0; i < lookupLists.size(); i++) {
                    inspectionSQLAdapter.deleteLookUpvalues(lookupLists.get(i).getLookupId());
                    SyncActivity.downloadQueue.add("L_" + i);
                    SyncActivity.tempDownloadQueue.add("L_" + i);
                }

                // Each checklist row is deleted and inserted again from the passed list before its
                // configuration download is queued.
                for (int i = 0; i < checklists.size(); i++) {
                    inspectionSQLAdapter.deleteSingleChecklist(checklists.get(i).getChecklistId());
                    inspectionSQLAdapter.insertChecklist(checklists.get(i));
                    SyncActivity.downloadQueue.add("C_" + i);
                    SyncActivity.tempDownloadQueue.add("C_" + i);
                }
                // Queue order is every lookup, every checklist, users, translation, and WBS last,
                // only when WBS is enabled. nextQueue walks the entries in this order.
                SyncActivity.downloadQueue.add("U_0");
                SyncActivity.tempDownloadQueue.add("U_0");
                SyncActivity.downloadQueue.add("TS_0");
                SyncActivity.tempDownloadQueue.add("TS_0");
                if (MainActivity.enableWBS) {
                    SyncActivity.downloadQueue.add("W_0");
                    SyncActivity.tempDownloadQueue.add("W_0");
                }

                if (BaseFunction.checkNetworkConnection(getApplicationContext())) {
                    // Queue position 0 holds the first enqueued entry: L_0 when lookups exist,
                    // otherwise C_0, otherwise U_0.
                    if (lookupLists.size() > 0) {
                        // SyncActivity.queue was just reset to 0, so this is the first lookup,
                        // matching the first queue entry "L_0".
                        lookupSyncAndDownload(lookupLists.get(SyncActivity.queue).getLookupId(), (int) lookupLists.get(SyncActivity.queue).getParentId());
                    } else if (checklists.size() > 0) {
                        // A null communicator and download index 0 make the checklist's completion
                        // go straight to nextQueue.
                        checkListSyncAndDownload(checklists.get(0).getChecklistId(), checklists.get(0).getBpmId(), checklists.get(0).getActivityChecklistId(), 0, 0, checklists.get(0).isAllowClone(), null);
                    } else {
                        // Reached when lookups and checklists are both empty, which onStartCommand
                        // only lets through when entityList has items; the first entry is then
                        // "U_0".
                        getUsers1();
                    }
                } else {
                    internetDisconnection();
                }

            } else if (lookupRequested) {
                // A single lookup is queued as "L_position" and downloaded at once only when no
                // sync is running.
                SyncActivity.downloadQueue.add("L_" + position);
                SyncActivity.tempDownloadQueue.add("L_" + position);
                if (isSyncing) {
                    showNotification(downloadProgressLabel, SyncActivity.downloadQueue.size(), SyncActivity.downloadedQueue.size(), false);
                } else {
                    isSyncing = true;
                    showNotification(downloadProgressLabel, 0, 0, true);
                    if (BaseFunction.checkNetworkConnection(getApplicationContext())) {
                        lookupSyncAndDownload(lookupLists.get(position).getLookupId(), (int) lookupLists.get(position).getParentId());
                    } else {
                        internetDisconnection();
                    }
                }
            } else {
                // Any start without another flag is a single checklist request for
                // checklists.get(position), queued as "C_position".
                SyncActivity.downloadQueue.add("C_" + position);
                SyncActivity.tempDownloadQueue.add("C_" + position);
                if (isSyncing) {
                    showNotification(downloadProgressLabel, SyncActivity.downloadQueue.size(), SyncActivity.downloadedQueue.size(), false);
                } else {
                    isSyncing = true;
                    showNotification(downloadProgressLabel, 0, 0, true);
                    if (BaseFunction.checkNetworkConnection(getApplicationContext())) {
                        checkListSyncAndDownload(checklists.get(position).getChecklistId(), checklists.get(position).getBpmId(), checklists.get(position).getActivityChecklistId(), position, 0, checklists.get(position).isAllowClone(), null);
                    } else {
                        internetDisconnection();
                    }
                }
            }
        } else {
            // isNetworkConnected is false when the intent said so or lacked the extra; the whole
            // request then ends as a network failure.
            internetDisconnection();
        }
    }

    /**
     * Starts the paged lookup download at page 0 with no records counted yet.
     */
    private void lookupSyncAndDownload(int lookupId, int ParentLookupId) {
        if (BaseFunction.checkNetworkConnection(getApplicationContext())) {
            onLoopLookup(lookupId, ParentLookupId, 0, 0, 0);
        } else {
            internetDisconnection();
        }
    }


    /**
     * Downloads one page of lookup items and, from the callback, either asks for the next page or
     * finishes the lookup. The counts reported by the callback decide when to stop; the previous
     * page's recordCount and maxRecord are passed back in as _totalRecord and _pageCount.
     */
    private void onLoopLookup(int _lookupId, int _parentLookupId, int _recordPageIndex, int _totalRecord, long _pageCount) {
        loginWebServices.GetAllLookUpItems(_parentLookupId, _recordPageIndex, _totalRecord, _lookupId, _pageCount, new LoginWebServices.LoginWebServiceLookupListener() {
            @Override
            public void onLookupDownload(int recordCount, int maxRecord) {
                // Example: with maxRecord 250, reported counts of 100 and then 200 lead to pages 1
                // and 2; a count of 250 ends the loop. A maxRecord of 0 with a count of 0 ends at
                // once.
                if (recordCount < maxRecord) {
                    onLoopLookup(_lookupId, _parentLookupId, _recordPageIndex + 1, recordCount, maxRecord);
                } else {
                    // When the server reported a total, that total is stored instead of the last
                    // count, so an overshooting count is recorded as the reported maximum.
                    if (maxRecord > 0) {
                        recordCount = maxRecord;
                    }
                    // The final count is saved for this lookup before the queue moves on.
                    inspectionSQLAdapter.insertLookupReferenceValue("", _lookupId, recordCount);
                    nextQueue();
                }
            }
        });
    }

    /** Goes on to the chain's next checklist when one is running, else to the next queue entry. */
    private void nextInChainOrQueue(SyncServiceCommunicator communicator, int downloadIndex) {
        // The chain's nextService gets the next token position; downloadIndex 0 leads to index 1.
        if (communicator != null) {
            communicator.nextService(downloadIndex + 1, communicator);
        } else {
            nextQueue();
        }
    }

    /**
     * Marks the current queue entry as downloaded and either finishes the whole sync or starts the
     * next entry. SyncActivity.queue is the index of the entry in flight, and downloadedQueue
     * grows by one on each call, so every completion must call this exactly once.
     */
    private void nextQueue() {
        int previousIndex;
        try {
            // True when only the entry being finished is still missing. Example: queue [L_0, C_0,
            // U_0] with downloaded [L_0, C_0] gives 3 - 1 == 2, so the end of U_0 finishes the
            // sync. An empty downloadQueue fails this test and also the size check below, so
            // nothing happens.
            if (SyncActivity.downloadQueue.size() - 1 == SyncActivity.downloadedQueue.size()) {
                SyncActivity.downloadedQueue.add(SyncActivity.downloadQueue.get(SyncActivity.queue));
                SyncActivity.queue++;
                int lastIndex = SyncActivity.downloadQueue.size() - 1;
                // Entries have the form "prefix_index", so "C_2" splits into "C" and 2.
                String[] temp1 = SyncActivity.downloadQueue.get(lastIndex).split("_");
                int index1 = Integer.parseInt(temp1[1]);
                // Only checklist and lookup entries are reported here; the users, translation and
                // WBS downloads post their own "_T_0" events.
                if (temp1[0].equals("C")) {
                    postChecklistBus("C", "T", String.valueOf(index1));
                }
                if (temp1[0].equals("L")) {
                    postChecklistBus("L", "T", String.valueOf(index1));
                }
                showNotification(downloadCompletedLabel, SyncActivity.downloadQueue.size(), SyncActivity.downloadedQueue.size() + 1, false);
                // Stopping goes through the application context with an explicit intent for this
                // service.
                getApplicationContext().stopService(new Intent(getApplicationContext(), SyncService.class));
            } else {
                // Needs at least two entries; a one-entry queue always ends in the branch above.
                if (SyncActivity.downloadQueue.size() > 1) {
                    SyncActivity.downloadedQueue.add(SyncActivity.downloadQueue.get(SyncActivity.queue));
                    SyncActivity.queue++;
                    showNotification(downloadProgressLabel, SyncActivity.downloadQueue.size(), SyncActivity.downloadedQueue.size(), false);
                    // The entry just finished sits one place before the new index and is the one
                    // reported done.
                    previousIndex = SyncActivity.queue - 1;
                    String[] temp2 = SyncActivity.downloadQueue.get(previousIndex).split("_");
                    int previousIndexValue = Integer.parseInt(temp2[1]);
                    if (temp2[0].equals("C")) {
                        postChecklistBus("C", "T", String.valueOf(previousIndexValue));
                    }
                    if (temp2[0].equals("L")) {
                        postChecklistBus("L", "T", String.valueOf(previousIndexValue));
                    }
                    // The entry at the new index decides the next download by its prefix; an
                    // unknown prefix starts nothing and the queue stops there.
                    String[] temp = SyncActivity.downloadQueue.get(SyncActivity.queue).split("_");
                    int index = Integer.parseInt(temp[1]);
                    switch (temp[0]) {
                        case "C":
                            // get throws for an index outside the list rather than returning null,
                            // and the catch below turns that into a toast and a full reset.
                            if (checklists.get(index) != null) {
                                checkListSyncAndDownload(checklists.get(index).getChecklistId(), checklists.get(index).getBpmId(), checklists.get(index).getActivityChecklistId(), index, 0, checklists.get(index).isAllowClone(), null);
                            }
                            break;
                        case "U":
                            getUsers1();
                            break;
                        case "TS":
                            getTranslation();
                            break;
                        case "W":
                            getWbs(entityList, 0, 0, true, null);
                            break;
                        case "L":
                            if (lookupLists.get(index) != null) {
                                lookupSyncAndDownload(lookupLists.get(index).getLookupId(), (int)lookupLists.get(index).getParentId());
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception while advancing ends the sync with an error toast and resetSyncData,
            // which posts failure events for all items.
            String message = BaseFunction.translateMessages(getApplicationContext(), "SC012_msg_ErrorOnDownloading");
            if (message.equals("")) {
                message = getResources().getString(R.string.SC012_msg_ErrorOnDownloading);
            }
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            resetSyncData();
        }
    }

    /**
     * Stores the chain callback in the field before the asynchronous sync-table request, because
     * that request's callback reads the field. The workflow test in the call treats "12,15" with
     * bpmId 4 as workflow, while "0", "null", an empty string or bpmId 0 are not.
     */
    private void checkListSyncAndDownload(int checkListId, int bpmId, String activityChecklistId, int position, int downloadIndex, boolean allowClone, SyncServiceCommunicator communicator) {
        this.communicator = communicator;
        if (BaseFunction.checkNetworkConnection(getApplicationContext())) {
            // The workflow path applies only to checklists with a BPM and linked activity checklists
            getChecklistSyncTableValue(checkListId, bpmId, activityChecklistId, position, downloadIndex,
                    activityChecklistId != null && !activityChecklistId.isEmpty() && !activityChecklistId.equalsIgnoreCase("null") && !activityChecklistId.equals("0") && bpmId > 0,
                    allowClone);
        } else {
            internetDisconnection();
        }
    }

    /**
     * Used after a checklist configuration with a BPM has been downloaded; it forces the workflow
     * path and starts with download index 0.
     */
    private void workFlowSyncAndDownload(int checkListId, int bpmId, String activityChecklistId, int position, boolean allowClone) {
        if (BaseFunction.checkNetworkConnection(getApplicationContext())) {
            getChecklistSyncTableValue(checkListId, bpmId, activityChecklistId, position, 0, true, allowClone);
        } else {
            internetDisconnection();
        }
    }

    /**
     * Both messages contain "internet", so showNotification adds the Resume action, posts under id
     * 3 and clears the shared queue state; resetSyncData then posts failure events and stops the
     * service.
     */
    private void internetDisconnection() {
        if (BaseFunction.checkNetworkConnection(getApplicationContext())) {
            showNotification("Internet connected", 0, 0, false);
        } else {
            showNotification("Internet disabled, try again after internet enabled", 0, 0, false);
        }
        resetSyncData();
    }

    /**
     * Posts the progress, completed or network notification. The message text decides which:
     * "completed" and "internet" inside it choose the id, the channel importance and whether the
     * sync state is cleared.
     */
    @SuppressLint("WrongConstant")
    private void showNotification(String message, int total, int progress, boolean indeterminate) {
        String notificationText = message;
        double percentage = 0.0;
        // The percentage is computed in integer arithmetic and then widened, so progress 3 of
        // total 7 gives 300 / 7 = 42 and the text "message 3/7 - 42.0%". With progress 0 and total
        // 5 the text is "message 0/5"; with total 0 only the message shows.
        if (progress != 0 && total != 0) {
            percentage = (progress * 100) / total;
        }
        if (percentage != 0.0) {
            notificationText = message + " " + progress + "/" + total + " - " + percentage + "%";
        } else {
            if (total != 0) {
                notificationText = message + " " + progress + "/" + total;
            }
        }
        // The resume intent carries the whole request so the broadcast receiver can start the same
        // sync again.
        Intent resumeIntent = new Intent(getApplicationContext(), SyncBroadcastReceiver.class);
        resumeIntent.putExtra("ChecklistId", checklistId);
        resumeIntent.putExtra("LookupId", lookupId);
        resumeIntent.putExtra("BpmId", bpmId);
        resumeIntent.putExtra("ActivityChecklistId", activityChecklistId);
        resumeIntent.putExtra("Position", position);
        resumeIntent.putExtra("WBS", wbsRequested);
        resumeIntent.putExtra("Users", usersRequested);
        resumeIntent.putExtra("Translation", translationRequested);
        resumeIntent.putExtra("SyncAll", syncAllRequested);
        resumeIntent.putExtra("Lookup", lookupRequested);
        resumeIntent.putParcelableArrayListExtra("Checklists", checklists);
        resumeIntent.putParcelableArrayListExtra("LookupLists", lookupLists);
        resumeIntent.putParcelableArrayListExtra("EntityList", entityList);
        PendingIntent pendingIntent2 = null;
        // From API 31 a PendingIntent must state its mutability. Request code 1 with
        // FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and replace its extras with
        // the current request.
        if (Build.VERSION.SDK_INT >= 31) {
            pendingIntent2 = PendingIntent.getBroadcast(getApplicationContext(), 1, resumeIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent2 = PendingIntent.getBroadcast(getApplicationContext(), 1, resumeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // The Resume action is attached only to texts that mention "internet".
        NotificationCompat.Action action = new NotificationCompat.Action(R.drawable.ic_reflow, "Resume", pendingIntent2);

        // The flag goes straight to the builder's progress bar; with total 0 the bar shows no
        // fixed amount.
        if (indeterminate) {
            build.setProgress(total, progress, true);

        } else {
            build.setProgress(total, progress, false);
        }
        build.setContentText(notificationText);
        build.setDefaults(Notification.DEFAULT_ALL);
        build.setAutoCancel(true);
        build.setSmallIcon(R.mipmap.app_icon_launcher_main);
        // The large icon is decoded again on every call.
        Bitmap bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.app_icon_launcher_main);
        build.setLargeIcon(bitmap);
        if (notificationText.toLowerCase().contains("internet")) {
            build.addAction(action);
        }
        build.setSound(null);
        // Parses to 1, the same number as notificationId, so cancelling by it clears the progress
        // notification.
        int channelName = Integer.parseInt(channelId);
        // From Android O notifications need a channel; the channel is built on every call, with
        // low importance for completed texts and default importance otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationText.toLowerCase().contains("completed")) {
                notificationChannel = new NotificationChannel(channelId, "Notification", NotificationManager.IMPORTANCE_LOW);
            } else {
                notificationChannel = new NotificationChannel(channelId, "Notification", NotificationManager.IMPORTANCE_DEFAULT);
            }
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // On Android O and up a platform Notification is built as well; texts mentioning
            // "internet" get determinate progress and the Resume action, and the indeterminate
            // flag only affects other texts.
            if (indeterminate) {
                if (notificationText.toLowerCase().contains("internet")) {
                    Intent retryIntent = new Intent(getApplicationContext(), SyncBroadcastReceiver.class);
                    retryIntent.putExtra("ChecklistId", checklistId);
                    retryIntent.putExtra("LookupId", lookupId);
                    retryIntent.putExtra("BpmId", bpmId);
                    retryIntent.putExtra("ActivityChecklistId", activityChecklistId);
                    retryIntent.putExtra("Position", position);
                    retryIntent.putExtra("WBS", wbsRequested);
                    retryIntent.putExtra("Users", usersRequested);
                    retryIntent.putExtra("Translation", translationRequested);
                    retryIntent.putExtra("SyncAll", syncAllRequested);
                    retryIntent.putExtra("Lookup", lookupRequested);
                    retryIntent.putParcelableArrayListExtra("Checklists", checklists);
                    retryIntent.putParcelableArrayListExtra("LookupLists", lookupLists);
                    retryIntent.putParcelableArrayListExtra("EntityList", entityList);
                    if (Build.VERSION.SDK_INT >= 31) {
                        pendingIntent2 = PendingIntent.getBroadcast(getApplicationContext(), 1, resumeIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        pendingIntent2 = PendingIntent.getBroadcast(getApplicationContext(), 1, resumeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    Notification.Action action2 = new Notification.Action(R.drawable.ic_reflow, "Resume", pendingIntent2);
                    notification = new Notification.Builder(getApplicationContext())
                            .setContentText(notificationText)
                            .setSmallIcon(R.mipmap.app_icon_launcher_main)
                            .setProgress(total, progress, false)
                            .setChannelId(channelId)
                            .setLargeIcon(bitmap)
                            .setAutoCancel(true)
                            .addAction(action2)
                            .build();
                } else {
                    notification = new Notification.Builder(getApplicationContext())
                            .setContentText(notificationText)
                            .setSmallIcon(R.mipmap.app_icon_launcher_main)
                            .setProgress(total, progress, true)
                            .setChannelId(channelId)
                            .setLargeIcon(bitmap)
                            .setAutoCancel(true)
                            .build();
                }
            } else {
                if (notificationText.toLowerCase().contains("internet")) {
                    Intent retryIntent = new Intent(getApplicationContext(), SyncBroadcastReceiver.class);
                    retryIntent.putExtra("ChecklistId", checklistId);
                    retryIntent.putExtra("LookupId", lookupId);
                    retryIntent.putExtra("BpmId", bpmId);
                    retryIntent.putExtra("ActivityChecklistId", activityChecklistId);
                    retryIntent.putExtra("Position", position);
                    retryIntent.putExtra("WBS", wbsRequested);
                    retryIntent.putExtra("Users", usersRequested);
                    retryIntent.putExtra("Translation", translationRequested);
                    retryIntent.putExtra("SyncAll", syncAllRequested);
                    retryIntent.putExtra("Lookup", lookupRequested);
                    retryIntent.putParcelableArrayListExtra("Checklists", checklists);
                    retryIntent.putParcelableArrayListExtra("LookupLists", lookupLists);
                    retryIntent.putParcelableArrayListExtra("EntityList", entityList);
                    if (Build.VERSION.SDK_INT >= 31) {
                        pendingIntent2 = PendingIntent.getBroadcast(getApplicationContext(), 1, resumeIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        pendingIntent2 = PendingIntent.getBroadcast(getApplicationContext(), 1, resumeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    Notification.Action action2 = new Notification.Action(R.drawable.ic_reflow, "Resume", pendingIntent2);
                    notification = new Notification.Builder(getApplicationContext())
                            .setContentText(notificationText)
                            .setSmallIcon(R.mipmap.app_icon_launcher_main)
                            .setProgress(total, progress, false)
                            .setChannelId(channelId)
                            .setLargeIcon(bitmap)
                            .setAutoCancel(true)
                            .addAction(action2)
                            .build();
                } else {
                    notification = new Notification.Builder(getApplicationContext())
                            .setContentText(notificationText)
                            .setSmallIcon(R.mipmap.app_icon_launcher_main)
                            .setProgress(total, progress, false)
                            .setChannelId(channelId)
                            .setLargeIcon(bitmap)
                            .setAutoCancel(true)
                            .build();
                }
            }

            // The platform notification is posted under 2 for completed, 3 for network messages
            // and 1 otherwise, after making sure the channel exists.
            if (notificationText.toLowerCase().contains("completed")) {
                mNotifyManager.createNotificationChannel(notificationChannel);
                mNotifyManager.notify(2, notification);
            } else if (notificationText.toLowerCase().contains("internet")) {
                mNotifyManager.createNotificationChannel(notificationChannel);
                mNotifyManager.notify(3, notification);
            } else {
                mNotifyManager.createNotificationChannel(notificationChannel);
                mNotifyManager.notify(notificationId, notification);
            }
        }

        // The compat builder's notification is then posted under the same id. Completed texts
        // cancel the progress and network ones, network texts cancel progress, and progress texts
        // cancel both others.
        if (notificationText.toLowerCase().contains("completed")) {
            mNotifyManager.cancel(notificationId);
            mNotifyManager.cancel(3);
            mNotifyManager.notify(2, build.build());
        } else if (notificationText.toLowerCase().contains("internet")) {
            mNotifyManager.cancel(notificationId);
            mNotifyManager.notify(3, build.build());
        } else {
            mNotifyManager.cancel(3);
            mNotifyManager.cancel(2);
            mNotifyManager.notify(notificationId, build.build());
        }

        // The sync ends only through the text: a message containing "completed" or "internet" sets
        // isSyncing to false and empties all queue lists. A completed label whose translation
        // lacks the word "completed" leaves the sync state as it was.
        if (notificationText.toLowerCase().contains("completed")) {
            mNotifyManager.cancel(channelName);
            mNotifyManager.cancel(notificationId);
            mNotifyManager.cancel(3);
            isSyncing = false;
            SyncActivity.queue = 0;
            SyncActivity.downloadQueue = new ArrayList<>();
            SyncActivity.downloadedQueue = new ArrayList<>();
            SyncActivity.tempDownloadQueue = new ArrayList<>();
        } else if (notificationText.toLowerCase().contains("internet")) {
            mNotifyManager.cancel(channelName);
            mNotifyManager.cancel(notificationId);
            isSyncing = false;
            SyncActivity.queue = 0;
            SyncActivity.downloadQueue = new ArrayList<>();
            SyncActivity.downloadedQueue = new ArrayList<>();
            SyncActivity.tempDownloadQueue = new ArrayList<>();
        }
    }

    /**
     * Removes "type_id" from the pending list and posts "type_operation_id" on the bus. Example:
     * ("C", "T", "2") removes "C_2" and posts "C_T_2"; completions pass "T" and resetSyncData
     * passes "F".
     */
    private void postChecklistBus(String modelType, String operation, String modelId) {
        if (SyncActivity.tempDownloadQueue.size() > 0) {
            SyncActivity.tempDownloadQueue.remove(modelType + "_" + modelId);
        }
        BaseFunction.postBus(modelType + "_" + operation + "_" + modelId);
    }

    /**
     * Posts an "F" event for every checklist and lookup index and for the users, translation and
     * WBS entries, whether or not they were queued, then empties the queue state, marks the
     * network as disconnected and stops the service.
     */
    private void resetSyncData() {
        if (checklists != null) {
            if (checklists.size() > 0) {
                for (int chkIndex = 0; chkIndex < checklists.size(); chkIndex++) {
                    postChecklistBus("C", "F", String.valueOf(chkIndex));
                }
            }
        }
        if (lookupLists != null) {
            if (lookupLists.size() > 0) {
                for (int lupIndex = 0; lupIndex < lookupLists.size(); lupIndex++) {
                    postChecklistBus("L", "F", String.valueOf(lupIndex));
                }
            }
        }
        // Users, translation and WBS each have one queue entry with index 0.
        postChecklistBus("U", "F", "" + 0);
        postChecklistBus("TS", "F", "" + 0);
        postChecklistBus("W", "F", "" + 0);
        SyncActivity.downloadQueue = new ArrayList<>();
        SyncActivity.downloadedQueue = new ArrayList<>();
        SyncActivity.tempDownloadQueue = new ArrayList<>();
        SyncActivity.queue = 0;
        isSyncing = false;
        // isNetworkConnected stays false until the next start command reads it again from the
        // intent.
        isNetworkConnected = false;
        getApplicationContext().stopService(new Intent(getApplicationContext(), SyncService.class));
    }

    /**
     * Deletes the stored translations and the saved record count before paging from page 0, so
     * translations stay empty until the download refills them.
     */
    private void getTranslation() {
        if (BaseFunction.checkNetworkConnection(getApplicationContext())) {
            translationSQLAdapter.deleteInternalTablesValues();
            sharedPreferences.edit().putInt("TranslationRecordCount", 0).apply();
            translationServiceCall(0, PageSizeConstants.TRANSLATION_LIST_SIZE, 0);
        } else {
            internetDisconnection();
        }
    }

    /**
     * Requests one page of translations; the callback saves it and either asks for the next page
     * or finishes. translationSyncedCount adds up items across pages and the server's maximum
     * decides the end.
     */
    private void translationServiceCall(int recordPageIndex, int totalRecord, int maxCount) {
        loginWebServices.getAllTranslation(MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, recordPageIndex, totalRecord, maxCount, new LoginWebServices.LoginWebServicesCommunicator() {

            @Override
            public void translationResponse(List<Translation> translationList, int maxCount, int _pageIndex) {
                // The maximum reported by the server overwrites the stored count only when
                // positive, and the same maximum is passed on with the next page request.
                if (maxCount > 0) {
                    sharedPreferences.edit().putInt("TranslationRecordCount", maxCount).apply();
                }
                if (translationList != null && translationList.size() > 0) {
                    translationSQLAdapter.saveTranslationListOffline(translationList);
                    // Example: with a maximum of 1200 and pages of 500, counts of 500, 1000 and
                    // 1200 follow, and only the third response finishes; "TS_IN_" with the running
                    // count is posted after each page.
                    translationSyncedCount = translationSyncedCount + translationList.size();
                    BaseFunction.postBus("TS_IN_" + translationSyncedCount);
                    if (translationSyncedCount == maxCount) {
                        // Inside a queue the next entry follows; a stand-alone run shows the
                        // completed text with the counts appended and stops the service.
                        if (isSyncing) {
                            nextQueue();
                        } else {
                            showNotification(downloadCompletedLabel + translationSyncedCount + "/" + maxCount, translationList.size(), recordPageIndex + 1, false);
                            getApplicationContext().stopService(new Intent(getApplicationContext(), SyncService.class));
                        }
                        // The counter is cleared for the next run, the finish time is saved as
                        // text, and "TS_0" is reported done; this runs after nextQueue has already
                        // dispatched the next entry.
                        translationSyncedCount = 0;
                        Calendar calendar = Calendar.getInstance();
                        String formattedDate = new SimpleDateFormat("dd-MMMM-yyyy hh:mm a").format(new Date(calendar.getTimeInMillis()));
                        sharedPreferences.edit().putString("TranslationDateTime", formattedDate).apply();
                        if (SyncActivity.tempDownloadQueue.size() > 0) {
                            SyncActivity.tempDownloadQueue.remove("TS_" + 0);
                        }
                        BaseFunction.postBus("TS_T_" + 0);
                    } else {
                        // Per-page progress is shown only when translation is the only queue
                        // entry, so a multi-entry sync keeps its overall counts.
                        if (SyncActivity.downloadQueue.size() == 1) {
                            showNotification(downloadingTranslationLabel + translationSyncedCount + "/" + maxCount, translationList.size(), recordPageIndex + 1, false);
                        }
                        // The next page comes from the index the server returned, not from
                        // recordPageIndex.
                        translationServiceCall(_pageIndex + 1, PageSizeConstants.TRANSLATION_LIST_SIZE, maxCount);
                    }
                } else {
                    // An empty or null page while online counts as finished; offline it becomes a
                    // network failure.
                    if (BaseFunction.checkNetworkConnection(getApplicationContext())) {
                        if (isSyncing) {
                            nextQueue();
                        } else {
                            showNotification(downloadCompletedLabel, 0, 0, false);
                            getApplicationContext().stopService(new Intent(getApplicationContext(), SyncService.class));
                        }
                    } else {
                        internetDisconnection();
                    }
                }
            }

            // Only translationResponse is used; the other methods of the listener interface stay
            // empty.
            @Override
            public void onDynamicMenuListsReturned(List<MenuList> menuList) {
            }

            @Override
            public void onUserDpReturned(Bitmap userDp) {
            }

            @Override
            public void clientDpReturned(Bitmap clientDp) {
            }

            @Override
            public void returnValidateKeyResult(String key, String userName) {
            }

            @Override
            public void returnVerticalListEnterprise(List<Enterprise> enterpriseList) {
            }

            @Override
            public void onLoggedIn(User user, List<Enterprise> enterpriseList) {
            }

            @Override
            public void returnPasswordChangeResult(String message) {
            }

            @Override
            public void EnterpriseSettingsReturned(int contactOption, boolean isEnableGeofence, boolean enableObjectList, boolean isEnableTransaction, boolean isEnterpriseDashboard, String description) {
            }
        });
    }

    /**
     * Downloads WBS objects for each entity in turn, page by page, recursing from the callback
     * with the entity index and page index. wbsSyncedCount holds the objects received for the
     * current entity and is compared with that entity's maximum.
     */
    private void getWbs(List<Entity> entityList, int index, int pageIndex, boolean isFirstRequest, SyncServiceCommunicator communicator) {
        this.communicator = communicator;
        // No entities means nothing to download: "W_0" is reported done and the queue moves on at
        // once.
        if (entityList.isEmpty()) {
            postChecklistBus("W", "T", "0");
            nextQueue();
            return;
        }
        // Only the first request for an entity clears its stored objects and asks for the object
        // mapping, so later pages add to the same entity's data.
        if (isFirstRequest) {
            inspectionSQLAdapter.deleteObjectWBS(entityList.get(index).getEntityId());
            objectWebServices.downloadObjectMapping();
        }
        // The stored total starts at 0 while working on the first entity; every later entity adds
        // to it.
        if (index == 0) {
            sharedPreferences.edit().putInt("WbsRecordCount", 0).apply();
        }
        // Read before the asynchronous call so the callback adds to the value as it was when the
        // request was made.
        int wbsRecordCount = sharedPreferences.getInt("WbsRecordCount", 0);
        if (BaseFunction.checkNetworkConnection(getApplicationContext())) {
            // Pages hold 500 objects, and the entity's id and the page index select the page.
            objectWebServices.getWBSObjectSync(entityList.get(index).getEntityId(), 500, pageIndex, true, new SyncActivity.SyncCommunicator() {
                @Override
                public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> objectList, int maxObjectRecord) {
                    // Each entity's maximum is added once, on its page 0. Example: entities with
                    // 300 and 200 objects store 300 and then 500.
                    if (maxObjectRecord > 0 && pageIndex == 0) {
                        sharedPreferences.edit().putInt("WbsRecordCount", wbsRecordCount + maxObjectRecord).apply();
                    }
                    if (objectList != null) {
                        wbsSyncedCount = wbsSyncedCount + objectList.size();
                        BaseFunction.postBus("W_IN_" + wbsSyncedCount);
                        // Example with entities A (700 objects) and B (200): A page 0 gives 500,
                        // not 700, so A page 1 follows; 700 reaches A's maximum and B page 0
                        // starts from zero; 200 on the last entity finishes. An entity reporting 0
                        // objects and an empty page finishes at once, since 0 equals 0.
                        if (index == entityList.size() - 1) {
                            if (wbsSyncedCount == maxObjectRecord) {
                                if (isSyncing) {
                                    nextQueue();
                                } else {
                                    showNotification(downloadCompletedLabel, entityList.size(), index + 1, false);
                                    getApplicationContext().stopService(new Intent(getApplicationContext(), SyncService.class));
                                }
                                wbsSyncedCount = 0;
                                Calendar calendar = Calendar.getInstance();
                                String formattedDate = new SimpleDateFormat("dd-MMMM-yyyy hh:mm a").format(new Date(calendar.getTimeInMillis()));
                                sharedPreferences.edit().putString("WbsDateTime", formattedDate).apply();
                                if (SyncActivity.tempDownloadQueue.size() > 0) {
                                    SyncActivity.tempDownloadQueue.remove("W_" + 0);
                                }
                                BaseFunction.postBus("W_T_" + 0);
                            } else {
                                // Per-page progress is shown only when WBS is the only queue
                                // entry.
                                if (SyncActivity.downloadQueue.size() == 1) {
                                    showNotification(downloadingWbsLabel + wbsSyncedCount + "/" + maxObjectRecord, entityList.size(), index, false);
                                }
                                getWbs(entityList, index, pageIndex + 1, false, communicator);

                            }

                        } else {
                            // A finished entity that is not the last clears the counter and moves
                            // on to the next entity's page 0 as a first request.
                            if (wbsSyncedCount == maxObjectRecord) {
                                if (SyncActivity.downloadQueue.size() == 1) {
                                    showNotification(downloadingWbsLabel + wbsSyncedCount + "/" + maxObjectRecord, entityList.size(), index + 1, false);
                                }
                                wbsSyncedCount = 0;
                                getWbs(entityList, index + 1, 0, true, communicator);
                            } else {
                                if (SyncActivity.downloadQueue.size() == 1) {
                                    showNotification(downloadingWbsLabel, entityList.size(), index, false);
                                }
                                getWbs(entityList, index, pageIndex + 1, false, communicator);

                            }
                        }
                    } else {
                        // Online a null object list shows a toast and advances the queue,
                        // offline it resets the whole sync.
                        if (!BaseFunction.checkNetworkConnection(getApplicationContext())) {
                            internetDisconnection();
                        } else {
                            String message = BaseFunction.translateMessages(getApplicationContext(), "SC012_msg_ErrorOnDownloading");
                            if (message.equals("")) {
                                message = getResources().getString(R.string.SC012_msg_ErrorOnDownloading);
                            }
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            // The counter is cleared so the next WBS run does not start from this
                            // run's partial count.
                            wbsSyncedCount = 0;
                            nextQueue();
                        }
                    }
                }
            });
        } else {
            internetDisconnection();
        }
    }

    /**
     * Walks entities and, for each, its menus from local storage, saving contacts for each entity
     * and product pair. The callback only moves on once it has run at least twice since the
     * counter was last cleared; after the last menu of the last entity it goes to getUsers1.
     */
    private void getUsers(int index, int menuIndex) {
        if (index < entityList.size()) {
            List<MenuList> menuLists = commonSQLAdapter.getMenus(entityList.get(index).getEntityId());
            // An entity with no menus is skipped and the next entity starts at menu 0.
            if (menuLists.size() > 0) {

                inspectionWebServices.saveContacts(Long.parseLong(entityList.get(index).getEntityId()), menuLists.get(menuIndex).getProductId(), false, new InspectionWebServices.InspectionWebServiceCommunicator() {
                    @Override
                    public void onContactRetrieve() {
                        usersSyncedCount = usersSyncedCount + 1;
                        // The first callback only raises the counter to 1; moving on to the next
                        // menu or entity waits for a second one.
                        if (usersSyncedCount > 1) {
                            if (entityList.size() - 1 == index && menuLists.size() - 1 == menuIndex) {
                                usersSyncedCount = 0;
                                getUsers1();
                            } else if (menuLists.size() - 1 == menuIndex) {
                                usersSyncedCount = 0;
                                getUsers(index + 1, 0);
                            } else {
                                usersSyncedCount = 0;
                                getUsers(index, menuIndex + 1);
                            }
                        }
                    }

                    @Override
                    public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> phaseInspectionActivityList, int recordCount) {

                    }

                    @Override
                    public void onActivityRetrieved(List<Phase> activityList) {

                    }

                    @Override
                    public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String geolocations) {

                    }

                    @Override
                    public void onChecklistRetrieved(List<Checklist> availableChecklists) {

                    }

                    @Override
                    public void onChecklistConfigurationListReturned(List<Levels> checkListConfigurationList, int maxRecord) {

                    }

                    @Override
                    public void onChecklistConfigurationListReturned(List<Levels> checkListConfigurationList, int maxRecord, int categoryId) {

                    }

                    @Override
                    public void onWorkFlowRetrieved(List<WorkFlow> workFlowItems) {

                    }

                    @Override
                    public void onCheckList(List<Checklist> availableChecklists) {

                    }

                    @Override
                    public void onCreateInspectionSucess(String inspectionObj) {

                    }

                    @Override
                    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetailsList) {

                    }

                    @Override
                    public void onCommentsRetrieved(List<Comments> commentsList) {

                    }

                    @Override
                    public void onMyTaskListReturned(List<MyTask> taskList, int recordCount) {

                    }

                    @Override
                    public void onGetChecklistSyncTableValueReturned(String syncTableValue) {

                    }
                });
            } else {
                usersSyncedCount = 0;
                getUsers(index + 1, 0);
            }
        } else {
            // An index past the end of entityList hands over to the user-group download.
            getUsers1();

        }
    }

    /**
     * Deletes the stored user groups, downloads them again in one call and inserts each one. The
     * last insert moves the queue on, or completes and stops the service when not syncing, then
     * saves the finish time and reports "U_0" done.
     */
    private void getUsers1() {
        if (BaseFunction.checkNetworkConnection(getApplicationContext())) {
            inspectionSQLAdapter.deleteUserGroup();
            inspectionWebServices.getUserEntityProductSync(new InspectionWebServices.InspectionSyncCommunicator() {

                @Override
                public void onGetActivityUser(List<ActivityUsers> activityUsersList) {
                    // An empty list while online is still a finished download, so the queue moves
                    // on with no user groups stored.
                    if (activityUsersList != null) {
                        if (activityUsersList.size() > 0) {
                            for (int i = 0; i < activityUsersList.size(); i++) {
                                inspectionSQLAdapter.insertUserGroup(activityUsersList.get(i));
                                if (i == activityUsersList.size() - 1) {
                                    if (isSyncing) {
                                        nextQueue();
                                    } else {
                                        showNotification(downloadCompletedLabel, activityUsersList.size(), i + 1, false);
                                        getApplicationContext().stopService(new Intent(getApplicationContext(), SyncService.class));
                                    }
                                    Calendar calendar = Calendar.getInstance();
                                    String formattedDate = new SimpleDateFormat("dd-MMMM-yyyy hh:mm a").format(new Date(calendar.getTimeInMillis()));
                                    sharedPreferences.edit().putString("UsersDateTime", formattedDate).apply();
                                    if (SyncActivity.tempDownloadQueue.size() > 0) {
                                        SyncActivity.tempDownloadQueue.remove("U_" + 0);
                                    }
                                    BaseFunction.postBus("U_T_" + 0);
                                } else {
                                    // Per-item progress is shown only when users is the only queue
                                    // entry.
                                    if (SyncActivity.downloadQueue.size() == 1) {
                                        showNotification(downloadingUsersLabel, activityUsersList.size(), i + 1, false);
                                    }
                                }
                            }
                        } else {
                            if (isSyncing) {
                                nextQueue();
                            } else {
                                showNotification(downloadCompletedLabel, 0, 0, false);
                                getApplicationContext().stopService(new Intent(getApplicationContext(), SyncService.class));
                            }
                        }
                    } else {
                        // A null list while online also counts as finished; offline it becomes a
                        // network failure.
                        if (BaseFunction.checkNetworkConnection(getApplicationContext())) {
                            if (isSyncing) {
                                nextQueue();
                            } else {
                                showNotification(downloadCompletedLabel, 0, 0, false);
                                getApplicationContext().stopService(new Intent(getApplicationContext(), SyncService.class));
                            }
                        } else {
                            internetDisconnection();
                        }
                    }
                    // The users time is saved after every response, also after an empty, null or
                    // offline one.
                    Calendar calendar = Calendar.getInstance();
                    String formattedDate = new SimpleDateFormat("dd-MMMM-yyyy hh:mm a").format(new Date(calendar.getTimeInMillis()));
                    sharedPreferences.edit().putString("UsersDateTime", formattedDate).apply();
                }

            });
        } else {
            internetDisconnection();
        }
    }

    /**
     * Downloads one checklist's configuration using the sync-table value, then moves on. A
     * checklist with a BPM goes on to the workflow path, others go to the chain or the queue.
     * Example: bpmId 4 with activity id "0" first takes the non-workflow path, gets here, and then
     * continues through workFlowSyncAndDownload.
     */
    public void getCheckListConfiguration(int checklistId, int bpmId, String activityChecklistId, String privTableValue, int position, boolean allowClone, int downloadIndex, SyncServiceCommunicator communicator) {
        String message = BaseFunction.translateMessages(getApplicationContext(), "SC010_lbl_Loading");
        if (message.equals("")) {
            message = getResources().getString(R.string.SC010_lbl_Loading);
        }
        if (BaseFunction.checkNetworkConnection(getApplicationContext())) {
            inspectionWebServices.get_Checklist(String.valueOf(checklistId), "0", message, PageSizeConstants.CHECKLIST_CONFIG_LITE_SIZE, 0, privTableValue, 0, 0, null, new InspectionWebServices.InspectionWebServiceCommunicator() {
                @Override
                public void onChecklistConfigurationListReturned(List<Levels> checkListConfigurationList, int recordCount) {

                }

                @Override
                public void onChecklistConfigurationListReturned(List<Levels> checkListConfigurationList, int maxRecord, int categoryId) {
                    // The sync-table value and record count are stored for the checklist before
                    // the result is checked, also when the list is null.
                    inspectionSQLAdapter.insertChecklistReferenceValue(privTableValue, checklistId, maxRecord);
                    if (checkListConfigurationList != null) {
                        // A configuration with no records skips the workflow step, even when the
                        // checklist has a BPM.
                        if (maxRecord == 0) {
                            nextInChainOrQueue(communicator, downloadIndex);
                        } else {
                            // Chain downloads pass bpmId 0, so they always continue with the next
                            // token or the queue and never start another workflow.
                            if (bpmId != 0) {
                                workFlowSyncAndDownload(checklistId, bpmId, activityChecklistId, position, allowClone);
                            } else {
                                nextInChainOrQueue(communicator, downloadIndex);
                            }
                        }
                    } else {
                        // A null configuration list still advances the chain or the queue when
                        // online, so one failed checklist does not stall the rest.
                        if (BaseFunction.checkNetworkConnection(getApplicationContext())) {
                            nextInChainOrQueue(communicator, downloadIndex);
                        } else {
                            internetDisconnection();
                        }
                    }
                }

                @Override
                public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> phaseInspectionActivityList, int recordCount) {

                }

                @Override
                public void onActivityRetrieved(List<Phase> activityList) {

                }

                @Override
                public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String geolocations) {

                }

                @Override
                public void onGetChecklistSyncTableValueReturned(String syncTableValue) {

                }

                @Override
                public void onContactRetrieve() {

                }

                @Override
                public void onWorkFlowRetrieved(List<WorkFlow> workFlowItems) {

                }

                @Override
                public void onCheckList(List<Checklist> availableChecklists) {

                }

                @Override
                public void onChecklistRetrieved(List<Checklist> availableChecklists) {

                }

                @Override
                public void onCreateInspectionSucess(String inspectionObj) {

                }

                @Override
                public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetailsList) {

                }

                @Override
                public void onCommentsRetrieved(List<Comments> commentsList) {

                }

                @Override
                public void onMyTaskListReturned(List<MyTask> taskList, int recordCount) {

                }
            });
        } else {
            internetDisconnection();
        }
    }

    /**
     * Asks the server for the current sync-table value and picks the next step. A checklist
     * without a BPM is looked up by its own id in "CC_CONFIG", one with a BPM by the BPM id in
     * "BPMDefinition": checklist 17 with bpmId 0 gives (17, "CC_CONFIG"), bpmId 4 gives (4,
     * "BPMDefinition").
     */
    private void getChecklistSyncTableValue(int checklistId, int bpmId, String activityID, int position, int downloadIndex, boolean isWorkflow, boolean allowClone) {
        int bpmOrCheckList = bpmId == 0 ? checklistId : bpmId;
        String syncTableName = bpmId == 0 ? "CC_CONFIG" : "BPMDefinition";
        inspectionWebServices.GetChecklistSyncTableValue(MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, bpmOrCheckList, false, syncTableName, new InspectionWebServices.InspectionWebServiceCommunicator() {
            @Override
            public void onChecklistConfigurationListReturned(List<Levels> checkListConfigurationList, int recordCount) {

            }

            @Override
            public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> phaseInspectionActivityList, int recordCount) {

            }

            @Override
            public void onActivityRetrieved(List<Phase> activityList) {

            }

            @Override
            public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String geolocations) {

            }

            @Override
            public void onGetChecklistSyncTableValueReturned(String privTableValue) {
                // Non-workflow checklists go on to the configuration download with the value and
                // the chain callback stored in the field; a null value online shows an error and
                // skips to the chain or the queue.
                if (!isWorkflow) {
                    if (privTableValue != null) {
                        getCheckListConfiguration(checklistId, bpmId, activityID, privTableValue, position, allowClone, downloadIndex, communicator);
                    } else {
                        if (BaseFunction.checkNetworkConnection(getApplicationContext())) {
                            String message = BaseFunction.translateMessages(getApplicationContext(), "SC012_msg_ErrorOnDownloading");
                            if (message.equals("")) {
                                message = getResources().getString(R.string.SC012_msg_ErrorOnDownloading);
                            }
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            nextInChainOrQueue(communicator, downloadIndex);
                        } else {
                            internetDisconnection();
                        }
                    }
                } else {
                    if (privTableValue != null) {
                        // A stored refresh value equal to the server's means the workflow has not
                        // changed, so getWorkflow is skipped and only the linked checklists are
                        // downloaded again. A different value or no stored row goes through
                        // getWorkflow.
                        RefreshTables refreshTables = inspectionSQLAdapter.getRefreshTables(bpmId);
                        if (refreshTables != null) {
                            if (refreshTables.getRefreshValue() != null && refreshTables.getRefreshValue().equals(privTableValue)) {
                                if (activityID != null) {
                                    // The linked ids are split and deduplicated, and the checklist
                                    // itself is appended last. Example: activity ids "12, 15" for
                                    // checklist 20 give tokens 12 and 15 in either order followed
                                    // by 20.
                                    ArrayList<String> tokenArray = splitData(activityID);
                                    tokenArray.add(String.valueOf(checklistId));
                                    inspectionSQLAdapter.deleteChecklistConfigListItem(String.valueOf(checklistId));
                                    int checkListId = Integer.parseInt(tokenArray.get(0));
                                    // Each step downloads the token at the given index and passes
                                    // this callback on, except for the last token, which gets null
                                    // so its completion goes straight to nextQueue. Example with
                                    // three tokens: index 0 and 1 keep the chain, index 2 ends it.
                                    SyncServiceCommunicator serviceCommunicator = new SyncServiceCommunicator() {
                                        @Override
                                        public void nextService(int checklistIndex, SyncServiceCommunicator communicator) {
                                            // An index past the end also ends the chain and
                                            // advances the queue.
                                            if (checklistIndex >= tokenArray.size()) {
                                                nextQueue();
                                            } else {
                                                if (tokenArray.size() - 1 == checklistIndex) {
                                                    int checkListId = Integer.parseInt(tokenArray.get(checklistIndex));
                                                    checkListSyncAndDownload(checkListId, 0, "0", position, checklistIndex, allowClone, null);
                                                } else {
                                                    int checkListId = Integer.parseInt(tokenArray.get(checklistIndex));
                                                    checkListSyncAndDownload(checkListId, 0, "0", position, checklistIndex, allowClone, communicator);
                                                }
                                            }
                                        }
                                    };
                                    // The chain starts with the first token at download index 0;
                                    // later steps come from nextInChainOrQueue adding 1.
                                    checkListSyncAndDownload(checkListId, 0, "0", position, 0, allowClone, serviceCommunicator);
                                } else {
                                    nextQueue();
                                }
                            } else {
                                // A changed or missing refresh value needs the workflow downloaded
                                // before its linked checklists.
                                getWorkflow(checklistId, bpmId, activityID, position, allowClone);
                            }
                        } else {
                            getWorkflow(checklistId, bpmId, activityID, position, allowClone);
                        }
                    } else {
                        // A null sync-table value in the workflow path skips the whole chain and
                        // moves the queue on.
                        if (BaseFunction.checkNetworkConnection(getApplicationContext())) {
                            String message = BaseFunction.translateMessages(getApplicationContext(), "SC012_msg_ErrorOnDownloading");
                            if (message.equals("")) {
                                message = getResources().getString(R.string.SC012_msg_ErrorOnDownloading);
                            }
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            nextQueue();
                        } else {
                            internetDisconnection();
                        }
                    }
                }
            }

            @Override
            public void onContactRetrieve() {

            }

            @Override
            public void onWorkFlowRetrieved(List<WorkFlow> workFlowItems) {

            }

            @Override
            public void onCheckList(List<Checklist> availableChecklists) {

            }

            @Override
            public void onChecklistRetrieved(List<Checklist> availableChecklists) {

            }

            @Override
            public void onCreateInspectionSucess(String inspectionObj) {

            }

            @Override
            public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetailsList) {

            }

            @Override
            public void onCommentsRetrieved(List<Comments> commentsList) {

            }

            @Override
            public void onMyTaskListReturned(List<MyTask> taskList, int recordCount) {

            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> checkListConfigurationList, int maxRecord, int categoryId) {

            }
        });
    }

    /**
     * Downloads the workflow for the BPM and checklist and then starts the same chain of linked
     * checklist downloads as the unchanged-workflow path.
     */
    private void getWorkflow(int checklistId, int bpmId, String activityChecklistId, int position, boolean allowClone) {
        inspectionWebServices.getWorkFlow(MainActivity.ACTIVE_USER_ID, bpmId, checklistId, allowClone, new InspectionWebServices.InspectionWebServiceCommunicator() {
            @Override
            public void onChecklistConfigurationListReturned(List<Levels> checkListConfigurationList, int recordCount) {

            }

            @Override
            public void onWorkFlowRetrieved(List<WorkFlow> workFlowItems) {
                // A null result online only shows the error toast; offline it becomes a network
                // failure.
                if (workFlowItems != null) {
                    // No linked ids, given as null or as the text "null", means the queue moves on
                    // at once without downloading linked checklists.
                    if (activityChecklistId != null) {
                        if (!activityChecklistId.equals("null")) {
                            ArrayList<String> tokenArray = splitData(activityChecklistId);
                            tokenArray.add(String.valueOf(checklistId));
                            inspectionSQLAdapter.deleteChecklistConfigListItem(String.valueOf(checklistId));
                            int checkListId = Integer.parseInt(tokenArray.get(0));
                            SyncServiceCommunicator serviceCommunicator = new SyncServiceCommunicator() {
                                @Override
                                public void nextService(int checklistIndex, SyncServiceCommunicator communicator) {
                                    if (checklistIndex >= tokenArray.size()) {
                                        nextQueue();
                                    } else {
                                        if (tokenArray.size() - 1 == checklistIndex) {
                                            int checkListId = Integer.parseInt(tokenArray.get(checklistIndex));
                                            checkListSyncAndDownload(checkListId, 0, "0", position, checklistIndex, allowClone, null);
                                        } else {
                                            int checkListId = Integer.parseInt(tokenArray.get(checklistIndex));
                                            checkListSyncAndDownload(checkListId, 0, "0", position, checklistIndex, allowClone, communicator);
                                        }
                                    }
                                }
                            };
                            checkListSyncAndDownload(checkListId, 0, "0", position, 0, allowClone, serviceCommunicator);
                        } else {
                            nextQueue();
                        }
                    } else {
                        nextQueue();
                    }
                } else {
                    if (BaseFunction.checkNetworkConnection(getApplicationContext())) {
                        String message = BaseFunction.translateMessages(getApplicationContext(), "SC012_msg_ErrorOnDownloading");
                        if (message.equals("")) {
                            message = getResources().getString(R.string.SC012_msg_ErrorOnDownloading);
                        }
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    } else {
                        internetDisconnection();
                    }
                }
            }

            @Override
            public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> phaseInspectionActivityList, int recordCount) {

            }

            @Override
            public void onActivityRetrieved(List<Phase> activityList) {

            }

            @Override
            public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String geolocations) {

            }

            @Override
            public void onGetChecklistSyncTableValueReturned(String syncTableValue) {

            }

            @Override
            public void onContactRetrieve() {

            }

            @Override
            public void onChecklistRetrieved(List<Checklist> availableChecklists) {

            }

            @Override
            public void onCheckList(List<Checklist> availableChecklists) {

            }

            @Override
            public void onCreateInspectionSucess(String inspectionObj) {

            }

            @Override
            public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetailsList) {

            }

            @Override
            public void onCommentsRetrieved(List<Comments> commentsList) {

            }

            @Override
            public void onMyTaskListReturned(List<MyTask> taskList, int recordCount) {

            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> checkListConfigurationList, int maxRecord, int categoryId) {

            }
        });
    }

    /**
     * Deduplicates in place through a HashSet, so order is not kept: "12", "15", "12" becomes two
     * items in either order.
     */
    private ArrayList<String> removeDuplicate(ArrayList<String> arrayList) {
        HashSet<String> setItems = new HashSet<>(arrayList);
        arrayList.clear();
        arrayList.addAll(setItems);
        return arrayList;
    }

    /**
     * Splits on commas and trims each part. String.split drops trailing empty parts but keeps
     * inner ones, so "12,,15" keeps an empty token.
     */
    private ArrayList<String> splitData(String str) {
        String[] arrStr = str.split("\\,");
        ArrayList<String> arrayList = new ArrayList<>();
        for (String value : arrStr) {
            arrayList.add(value.trim());
        }
        return removeDuplicate(arrayList);
    }

    /**
     * Chain callback for linked checklist downloads: the index is the position of the next token
     * to download, and implementations pass themselves along so the chain continues until the last
     * token.
     */
    public interface SyncServiceCommunicator {
        public void nextService(int index, SyncServiceCommunicator communicator);
    }
}
