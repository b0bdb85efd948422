// Stand-in for the IAppPay SDK's callback; no registry serves the SDK.
package com.iapppay.interfaces.callback;

public interface IPayResultCallback {
	void onPayResult(int resultCode, String signvalue, String resultInfo);
}
