package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;

/**
 * Builds the ids under which execution answers and images are stored: inspection id, separator,
 * checklist configuration id.
 */
public final class ExecutionIdBuilder {

    private ExecutionIdBuilder() {
    }

    public static String appendConfigId(StringBuilder sb, long uniqueInspId, String separator, ChecklistConfiguration configuration) {
        return CompleteScreenHelper.appendConfigId(sb, uniqueInspId, separator, configuration);
    }

    public static void appendConfigIdFields(StringBuilder sb, long uniqueInspId, String separator, ChecklistConfiguration configuration) {
        CompleteScreenHelper.appendConfigIdFields(sb, uniqueInspId, separator, configuration);
    }
}
