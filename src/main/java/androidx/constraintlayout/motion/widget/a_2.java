package androidx.constraintlayout.motion.widget;

import android.util.Log;

/**
 * The app's small shared string helpers that the build placed in this package.
 */
public final class a_2 {

    private a_2() {
    }

    /** text without its last cut characters, starting at start. */
    public static String j(String text, int cut, int start) {
        return text.substring(start, text.length() - cut);
    }

    /** Appends first, separator and second and returns the whole text. */
    public static String n(StringBuilder sb, int first, int second, String separator) {
        sb.append(first);
        sb.append(separator);
        sb.append(second);
        return sb.toString();
    }

    /** Appends first, the first separator, second and the second separator. */
    public static void s(long first, long second, String separator, String after, StringBuilder sb) {
        sb.append(first);
        sb.append(separator);
        sb.append(second);
        sb.append(after);
    }

    /** Logs message + value under tag. */
    public static void t(int value, String message, String tag) {
        Log.i(tag, message + value);
    }

    /** Appends before, value and after. */
    public static void u(long value, String before, String after, StringBuilder sb) {
        sb.append(before);
        sb.append(value);
        sb.append(after);
    }

    public static void x(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }
}
