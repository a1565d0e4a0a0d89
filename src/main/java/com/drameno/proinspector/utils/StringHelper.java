/*
 * Provides stateless static helpers that build or trim strings. Most of them append to a
 * StringBuilder that the caller passes in. Those methods add to whatever the builder already
 * holds, so any returned text includes earlier contents, and the void ones leave their result only
 * in the builder.
 */
package com.drameno.proinspector.utils;

import android.util.Log;

/**
 * The app's small shared string helpers.
 */
public final class StringHelper {

    /**
     * Private, so the class is never instantiated.
     */
    private StringHelper() {
    }

    /** text without its last cut characters, starting at start. */
    public static String dropLast(String text, int cut, int start) {
        // Takes the characters from start up to length minus cut; for example, "report.pdf" with
        // cut 4 and start 0 gives "report". Throws StringIndexOutOfBoundsException when cut
        // exceeds the length or start passes that end index.
        return text.substring(start, text.length() - cut);
    }

    /** Appends first, separator and second and returns the whole text. */
    public static String appendIntPair(StringBuilder sb, int first, int second, String separator) {
        // For example, an empty builder with 3, 4 and "x" returns "3x4".
        sb.append(first);
        sb.append(separator);
        sb.append(second);
        return sb.toString();
    }

    /** Appends first, the first separator, second and the second separator. */
    public static void appendLongPair(long first, long second, String separator, String after, StringBuilder sb) {
        // For example, 12, 7, "/" and ";" append "12/7;" to sb.
        sb.append(first);
        sb.append(separator);
        sb.append(second);
        sb.append(after);
    }

    /** Logs message + value under tag. */
    public static void logWithValue(int value, String message, String tag) {
        // The int is appended in decimal after the message.
        Log.i(tag, message + value);
    }

    /** Appends before, value and after. */
    public static void appendLongBetween(long value, String before, String after, StringBuilder sb) {
        sb.append(before);
        sb.append(value);
        sb.append(after);
    }

    /**
     * Appends the four strings in order; a null argument is appended as "null".
     */
    public static void append(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String intWithSuffix(int value, String after) {
        return value + after;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static void append(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
    }

    public static String appendAndGet(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    /**
     * For example, 5, "(" and ")" give "(5)".
     */
    public static String intBetween(int value, String before, String after) {
        return before + value + after;
    }

    /**
     * Returns a new builder that starts with a followed by b.
     */
    public static StringBuilder newBuilder(String a, String b) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        return sb;
    }
}
