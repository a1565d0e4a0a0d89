package android.support.v4.media;

/**
 * The app's small shared string helpers that the build placed in this package.
 */
public final class a_2 {

    private a_2() {
    }

    public static String s(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String u(int value, String before, String after) {
        return before + value + after;
    }

    public static StringBuilder z(String a, String b) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        return sb;
    }
}
