package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.Context;

/**
 * The "contact administrator" error text, as the inspection services build it.
 */
public class ErrorMessageBuilder {

    public static String buildErrorMessage(Context context, int messageRes, StringBuilder sb, String separator, Exception e) {
        return InspectionStatusHelper.buildErrorMessage(context, messageRes, sb, separator, e);
    }
}
