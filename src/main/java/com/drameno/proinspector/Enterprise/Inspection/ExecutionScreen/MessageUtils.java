package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.Context;

/**
 * Builds the "contact administrator" error text shown after a failed parse.
 */
public class MessageUtils {

    public static String buildMessage(Context context, int messageRes, StringBuilder sb, String separator, Exception e) {
        return InspectionStatusHelper.buildErrorMessage(context, messageRes, sb, separator, e);
    }
}
