/*
 * Drives the IApp Cordova plugin through a real PluginManager under Robolectric and records each
 * result the web view would send to JavaScript as callback id, status code and JSON message run
 * together. start() builds that web view and each test compares the recorded strings. Extending
 * Wechat lets the second test assign currentCallbackContext, which WXEntryActivity then answers.
 */
package com.evrivio.iapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.evrivio.sweetromance.chs.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.*;

import org.apache.cordova.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xu.li.cordova.wechat.Wechat;

@RunWith(RobolectricTestRunner.class)
public class IAppCordovaTest extends Wechat {

	List<String> sent = new ArrayList<>();

	CordovaWebViewImpl start() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		CordovaPreferences prefs = new CordovaPreferences();
		prefs.set("IAPPPAY_APP_ID", "3001");
		CordovaWebViewImpl view = new CordovaWebViewImpl(CordovaWebViewImpl.createEngine(activity, prefs)) {
			@Override
			public void sendPluginResult(PluginResult result, String callbackId) {
				// Status is the PluginResult.Status ordinal and the message is JSON-encoded, so id
				// "1" with OK gives 11"OK".
				sent.add(callbackId + result.getStatus() + result.getMessage());
			}
		};
		view.init(new CordovaInterfaceImpl(activity), Arrays.asList(new PluginEntry("IApp", IAppCordova.class.getName(), false)), prefs);
		return view;
	}

	@Test
	public void actionsAnswerJavaScript() {
		PluginManager plugins = start().getPluginManager();
		plugins.exec("IApp", "init", "1", "[]");
		plugins.exec("IApp", "purchase", "2", "[\"transid=T42&appid=3001\"]");
		plugins.exec("IApp", "completeTransaction", "3", "[]");
		plugins.exec("IApp", "refund", "4", "[]");
		plugins.exec("IApp", "purchase", "5", "[]");
		// 9 is ERROR, 7 is INVALID_ACTION for the unknown refund action, and 8 is JSON_EXCEPTION
		// for a purchase with no argument; "app 3001" carries the preference set in start().
		assertEquals("[11\"OK\", 29[-220,\"Unpaid, app 3001\"], 31\"OK\", 47\"Invalid action\", 58\"JSON error\"]", sent.toString());
	}

	@Test
	public void wechatAuthAnswerReachesJavaScript() {
		currentCallbackContext = new CallbackContext("w", start());
		SendAuth.Resp answer = new SendAuth.Resp();
		answer.code = "C7";
		answer.state = "s";
		Robolectric.setupActivity(WXEntryActivity.class).onResp(answer);
		assertEquals("w1{\"code\":\"C7\",\"state\":\"s\"}", sent.get(0));
	}
}
