package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.Context;

/**
 * Builds the "contact administrator" error text shown after a failed parse.
 */
public class MessageUtils {

    public static String buildMessage(Context context, int messageRes, StringBuilder sb, String separator, Exception e) {
        sb.append(context.getString(messageRes));
        sb.append(separator);
        sb.append(e);
        return sb.toString();
    }
}
