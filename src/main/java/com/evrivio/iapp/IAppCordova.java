/*
 * Cordova plugin that connects JavaScript calls to the IAppPay SDK. initialize reads the
 * IAPPPAY_APP_ID preference, which is empty if unset, and initializes the SDK once with the host
 * activity. execute then routes the init, purchase and completeTransaction actions. Only purchase
 * does real work: it starts a payment and answers JavaScript later, from the SDK callback. init
 * and completeTransaction succeed at once.
 */
package com.evrivio.iapp;

import android.util.Log;

import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IAppCordova extends CordovaPlugin {

	private static final String TAG = "IAppCordova";

    @Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        CordovaPreferences pref = webView.getPreferences();
        String iapp_id = pref.getString("IAPPPAY_APP_ID", "");
        IAppPay.init(cordova.getActivity(), 0, iapp_id);
	}
	
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		if (action.equals("init")) {
			this.init(args, callbackContext);
			return true;
		}
		if (action.equals("purchase")) {
			this.purchase(args, callbackContext);
			return true;
		}
		if (action.equals("completeTransaction")) {
			this.completeTransaction(args, callbackContext);
			return true;
		}
		
		// Returning false tells Cordova the action is unknown, and Cordova reports that to
		// JavaScript as an error.
		return false;
	}
	
	/**
	 * This is only an acknowledgement, since the SDK was already initialized in initialize.
	 */
	private void init(JSONArray args, CallbackContext callbackContext) throws JSONException {
		callbackContext.success();
	}
	
	private void purchase(JSONArray args, CallbackContext callbackContext) throws JSONException {
		String transData = args.getString(0);
		// The transaction id is the value of the first "key=value" pair in the trans data
		String[] pairs = transData.split("&");
		// For example, "id=123&amount=5" yields "123". A first pair without "=" throws
		// ArrayIndexOutOfBoundsException, which is not a JSONException.
		final String transaction_id = pairs[0].split("=")[1];
		
		IAppPay.startPay(cordova.getActivity(), transData, new IPayResultCallback() {

			@Override
			public void onPayResult(int requestCode, String signvalue,
					String resultInfo) {
				Log.d(TAG, "requestCode:" + requestCode + ",signvalue:" + signvalue + ",resultInfo:"
						+ resultInfo);
				// Code 0 resolves with the transaction id. Any other code rejects with the array
				// [-220, resultInfo].
				switch (requestCode) {
				case 0:
					JSONObject retVal = new JSONObject();
					try {
						retVal.put("transactionIdentifier", transaction_id);					
					} catch (JSONException e) {
						e.printStackTrace();
					}										
					callbackContext.success(retVal);
					break;
				default:
					JSONArray data = new JSONArray();
					data.put(-220);
					data.put(resultInfo);
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, data));
				}
								
			}
		});
	}
	
	private void completeTransaction(JSONArray args, CallbackContext callbackContext) throws JSONException {
		callbackContext.success();		
	}
}
