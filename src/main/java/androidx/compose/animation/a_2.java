package androidx.compose.animation;

/**
 * The app's small shared string helpers that the build placed in this package.
 */
public final class a_2 {

    private a_2() {
    }

    public static String n(String a, String b) {
        return a + b;
    }

    public static String o(String a, String b, String c) {
        return a + b + c;
    }

    public static String s(int value, String after) {
        return value + after;
    }

    public static StringBuilder u(String start) {
        return new StringBuilder(start);
    }

    public static void z(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
    }
}
