/*
 * Splash screen that decides where a launch goes, based on stored login flags. onCreate reads the
 * private preferences and picks one of three destinations: the login screen (after wiping both
 * local databases), the MPIN screen, or the main screen. It then finishes itself. loadMainActivity
 * forwards push notification data from the launching intent when every expected key is present,
 * and loadMpinActivity opens the MPIN screen in Login mode. The two branches of onCreate route
 * identically and differ only in timing: one posts the routing with zero delay, the other runs it
 * immediately.
 */
package com.drameno.proinspector.User;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.login.LoginActivity;

public class LaunchActivity extends AppCompatActivity {
	
	/**
	 * Application context, assigned in onCreate before any routing; every intent below is built
	 * from it, so it must be set first.
	 */
	public Context context;
	
	
	

	@Override
	public void onBackPressed() {
		// Closes this activity and those beneath it in the task that share its affinity, so back
		// leaves the app instead of revealing an earlier screen.
		finishAffinity();
		this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launch_activity);
		context = getApplicationContext();
        // All login state lives in this private preferences file; missing keys fall back to logged
        // out and no MPIN configured.
        final SharedPreferences prefs = getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        ImageView splashImage = (ImageView)findViewById(R.id.splashIV);

        if("lite".equals(StringConstants.LITE)) {
            // A zero delay still defers the routing until after onCreate returns, to a later pass
            // of the main thread's message queue.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // isLoggedIn is stored as a string, so only the exact text "false" or a
                    // missing key counts as logged out; any other value takes the logged-in
                    // branch.
                    if (prefs.getString(getResources().getString(R.string.isLoggedIn), "false").equals("false")) {
                        // Logged out with no MPIN: inspection and common data are cleared before
                        // the login screen, so no earlier session's records remain.
                        if (!prefs.getBoolean(getResources().getString(R.string.isMpinConfigured), false)) {
                        /*--- clearing database --*/
                            InspectionSQLAdapter.getInstance(getApplicationContext()).clearDB();
                            CommonSQLAdapter.getInstance(getApplicationContext()).clearDB();

                            Intent loginIntent = new Intent(context, LoginActivity.class);
                            startActivity(loginIntent);
                        } else {
                            loadMpinActivity();
                        }
                    } else {
                        // Logged in: with an MPIN configured, the MPIN session flag chooses
                        // between the main screen and the MPIN prompt; without an MPIN, go
                        // straight to main.
                        if (prefs.getBoolean(getResources().getString(R.string.isMpinConfigured), false)) {
                            if (prefs.getBoolean(getResources().getString(R.string.isMpinLoggedIn), false)) {
                                loadMainActivity();
                            } else {
                                loadMpinActivity();
                            }
                        } else {
                            loadMainActivity();
                        }

                    }
                    // Finishing after starting the next screen removes the splash from the back
                    // stack.
                    finish();
                    LaunchActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }, 0);
        } else {
            // Same decision tree as the posted Runnable, but run synchronously inside onCreate.
            if (prefs.getString(getResources().getString(R.string.isLoggedIn), "false").equals("false")) {
                if (!prefs.getBoolean(getResources().getString(R.string.isMpinConfigured), false)) {
                    /*--- clearing database --*/
                    InspectionSQLAdapter.getInstance(getApplicationContext()).clearDB();
                    CommonSQLAdapter.getInstance(getApplicationContext()).clearDB();

                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    loadMpinActivity();
                }
            } else {
                if (prefs.getBoolean(getResources().getString(R.string.isMpinConfigured), false)) {
                    if (prefs.getBoolean(getResources().getString(R.string.isMpinLoggedIn), false)) {
                        loadMainActivity();
                    } else {
                        loadMpinActivity();
                    }
                } else {
                    loadMainActivity();
                }

            }
            finish();
            LaunchActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	private void loadMainActivity() {
		Bundle extras = getIntent().getExtras();
		new StringConstants();
		Intent mainActivityIntent = new Intent(context, MainActivity.class);
		// The push payload is forwarded only if all six keys exist; for example, a notification
		// lacking EntityId opens the main screen plainly, with no extras and no flag.
		if (extras != null && extras.get("NotificationId") != null && extras.get("ActivityId") != null &&
				extras.get("ScheduleId") != null && extras.get("ProductId") != null &&
				extras.get("EntityId") != null && extras.get("NotificationCode") != null) {

			mainActivityIntent.putExtra(getString(R.string.isFromPushNotification), true);
			mainActivityIntent.putExtra(getString(R.string.activityId),
					extras.get("ActivityId").toString());
			mainActivityIntent.putExtra(getString(R.string.scheduleId),
					extras.get("ScheduleId").toString());
			mainActivityIntent.putExtra(getString(R.string.productId),
					extras.get("ProductId").toString());
			mainActivityIntent.putExtra(getString(R.string.entityId),
					extras.get("EntityId").toString());
			mainActivityIntent.putExtra(getString(R.string.notificationId),
					extras.get("NotificationId").toString());
			mainActivityIntent.putExtra("NotificationCode",
					extras.get("NotificationCode").toString());
			// If MainActivity already exists in the task, the activities above it are removed and
			// it receives this intent.
			mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		startActivity(mainActivityIntent);
		this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);


	}

	private void loadMpinActivity() {
		Intent mPinActivityIntent = new Intent(context,MpinActivity.class);
		mPinActivityIntent.putExtra(getString(R.string.mpinMode), "Login");
		// Unlike loadMainActivity, no push notification extras are passed on to the MPIN screen.
		startActivity(mPinActivityIntent);

	}
}
