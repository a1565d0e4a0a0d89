/*
 * On each token refresh, runs the base handler, then requests the current instance ID token and
 * discards the result.
 */
package com.drameno.proinspector.PushNotification;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstantidService extends FirebaseInstanceIdService {

	@Override
	public void onTokenRefresh() {
		super.onTokenRefresh();
		FirebaseInstanceId.getInstance().getToken();
	}
}
