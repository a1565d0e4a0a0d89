/*
 * Collects checklist configurations for a ChecklistConfigDownloadListener one JSON array element
 * at a time. Each non-null configuration goes into the listener's shared list, and the next
 * element is requested by calling triggerChecklistConfig with index + 1 and the same communicator.
 * After the last index, the listener's communicator receives the collected list, the expected
 * record count and the retry counter.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;

import org.json.JSONArray;

class ChecklistConfigHandler implements InspectionWebServices.ChecklistConfigCommunicator {

    final ChecklistConfigDownloadListener outer;
    final JSONArray configArray;
    final int recordCount;

    ChecklistConfigHandler(ChecklistConfigDownloadListener outer, JSONArray configArray, int recordCount) {
        this.outer = outer;
        this.configArray = configArray;
        this.recordCount = recordCount;
    }

    @Override
    public void onReturnChecklistConfig(ChecklistConfiguration configuration, int index, InspectionWebServices.ChecklistConfigCommunicator communicator) {
        if (configuration != null) {
            outer.configurations.add(configuration);
        }
        // The chain ends when index equals length - 1; for example, a 5-element array finishes at
        // index 4.
        if ((configArray.length() - 1) == index) {
            // If fewer configurations were collected than the server's recordCount, the shared
            // retryCount goes up before it is reported; for example, recordCount 5 with 4
            // collected raises it by one.
            if (recordCount > outer.configurations.size()) {
                outer.services.retryCount++;
            }
            outer.communicator.onDownloadedChecklistConfigurationReturned(outer.configurations, recordCount, outer.services.retryCount);
        } else {
            InspectionWebServices.triggerChecklistConfig(outer.services, configArray, outer.configArray, index + 1, communicator);
        }
    }
}
