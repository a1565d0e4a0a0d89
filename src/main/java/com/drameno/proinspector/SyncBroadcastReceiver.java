/*
 * Relays sync broadcasts to SyncService. A broadcast with the LoggedOut flag sets
 * MainActivity.isLoggedOut and stops the service. Any other broadcast starts the service with the
 * sync parameters copied across, plus the network state sampled on arrival rather than when the
 * service later runs.
 */
package com.drameno.proinspector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class SyncBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle intentExtra = intent.getExtras();
        final StringConstants stringConstants = new StringConstants();
        // The logout flag is read from the intent itself, so this check works even when the
        // broadcast carries no extras.
        if (intent.getBooleanExtra("LoggedOut", false)) {
            Intent stopIntent = new Intent(context, SyncService.class);
            MainActivity.isLoggedOut = true;
            context.stopService(stopIntent);
        } else {
            // This path reads intentExtra without a null check, so such broadcasts must carry
            // extras. Missing entries fall back to false for flags, 0 for ids and position, and
            // null for the lists and ActivityChecklistId.
            Intent serviceIntent = new Intent(context.getApplicationContext(), SyncService.class);
            serviceIntent.putParcelableArrayListExtra("EntityList", intentExtra.getParcelableArrayList("EntityList"));
            serviceIntent.putParcelableArrayListExtra("Checklists", intentExtra.getParcelableArrayList("Checklists"));
            serviceIntent.putParcelableArrayListExtra("LookupLists", intentExtra.getParcelableArrayList("LookupLists"));
            serviceIntent.putExtra("WBS", intentExtra.getBoolean("WBS", false));
            serviceIntent.putExtra("Users", intentExtra.getBoolean("Users", false));
            serviceIntent.putExtra("Translation", intentExtra.getBoolean("Translation", false));
            serviceIntent.putExtra("SyncAll", intentExtra.getBoolean("SyncAll", false));
            serviceIntent.putExtra("Lookup", intentExtra.getBoolean("Lookup", false));
            serviceIntent.putExtra("ChecklistId", intentExtra.getInt("ChecklistId", 0));
            serviceIntent.putExtra("LookupId", intentExtra.getInt("LookupId", 0));
            serviceIntent.putExtra("BpmId", intentExtra.getInt("BpmId", 0));
            serviceIntent.putExtra("Position", intentExtra.getInt("Position", 0));
            serviceIntent.putExtra("ActivityChecklistId", intentExtra.getString("ActivityChecklistId"));
            serviceIntent.putExtra("isNetworkConnected", BaseFunction.checkNetworkConnection(context));
            context.startService(serviceIntent);
        }
    }
}
