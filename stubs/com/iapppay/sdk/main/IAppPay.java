// Stand-in for the IAppPay billing SDK, which no registry serves: it answers every purchase unpaid.
package com.iapppay.sdk.main;

import android.app.Activity;

import com.iapppay.interfaces.callback.IPayResultCallback;

public class IAppPay {
	private static String appId;

	public static void init(Activity activity, int orientation, String id) {
		appId = id;
	}

	public static void startPay(Activity activity, String transdata, IPayResultCallback callback) {
		callback.onPayResult(1, null, "Unpaid, app " + appId);
	}
}
