package c.a.a.a;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's small shared helper that the build placed in this package.
 */
public final class a {

    private a() {
    }

    /** The exception's message as a toast of the given duration. */
    public static void Q0(Exception e, Context context, int duration) {
        Toast.makeText(context, e.getMessage(), duration).show();
    }
}
