/*
 * Handles the server reply to a verification-code request for phoneNumber: it passes the server
 * status to the PasswordCallback, with a fixed success text for status 0 or the server's message
 * otherwise, and reports failures through onError.
 */
package com.fenlezo.coupon.support;

import com.fenlezo.android.framework.net.NetworkService.ICallback;
import com.fenlezo.android.framework.store.settings.SettingStore;

import org.json.JSONObject;

class ValidateCodeCallback implements ICallback {
	final UserManager parent;
	final String phoneNumber;
	final PasswordCallback callback;

	ValidateCodeCallback(final UserManager parent,
			final String phoneNumber, final PasswordCallback callback) {
		this.parent = parent;
		this.phoneNumber = phoneNumber;
		this.callback = callback;
	}

	@Override
	public void onResponse(int status, String result) {
		Logger.log("--------getValidate.onResponse------" + "status: " + status
				+ " ------- " + "result : " + result);
		// A non-200 HTTP status or unparsable JSON calls onError instead of onResult.
		if (200 == status) {
			try {
				JSONObject jsonObj = new JSONObject(result);
				// Saved as soon as the body parses, before the status is read, so the number is
				// kept even when the server refuses.
				SettingStore.getInstance().put(
						"phone_number_temp", phoneNumber);
				int returnStatus = jsonObj.getInt("status");
				if (0 == returnStatus) {
					callback.onResult(returnStatus, " 获取验证码成功，请查看手机!");
				} else {
					// A missing "message" throws and goes to onError.
					callback.onResult(returnStatus,
							jsonObj.getString("message"));
				}

			} catch (Exception e) {
				e.printStackTrace();
				// A throw from callback.onResult also ends here, so onError can follow an onResult
				// call.
				callback.onError("网络请求失败!");
			}
		} else {
			callback.onError("网络请求失败!");
		}
	}

}
