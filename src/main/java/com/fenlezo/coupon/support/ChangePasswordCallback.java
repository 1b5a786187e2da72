/*
 * Handles the server reply to a password change sent by UserManager.changePassword. On HTTP 200
 * with status 0 it saves the new login key and user fields to SettingStore, then passes the server
 * message to onResult; every other outcome ends in onError.
 */
package com.fenlezo.coupon.support;

import com.fenlezo.android.framework.net.NetworkService.ICallback;
import com.fenlezo.android.framework.store.settings.SettingStore;

import org.json.JSONObject;

class ChangePasswordCallback implements ICallback {
	final UserManager userManager;
	final PasswordCallback callback;

	ChangePasswordCallback(UserManager manager, PasswordCallback passwordCallback) {
		userManager = manager;
		callback = passwordCallback;
	}

	@Override
	public void onResponse(int status, String jsonResult) {
		Logger.log("--------changePassword.onResponse------status: " + status);
		if (status == 200) {
			try {
				JSONObject jsonObject = new JSONObject(jsonResult);
				// Read with optString, so a reply without sb does not throw here, unlike the user
				// fields below that are read with getString.
				String sb = jsonObject.optString("sb");
				int code = jsonObject.getInt("status");
				if (code == 0) {
					JSONObject jsonUser = jsonObject.getJSONObject("user");
					// The settings are written one by one before onResult, so a missing user field
					// stops partway, with the earlier values already stored, and the caller gets
					// onError.
					SettingStore.getInstance().put("login_key", sb);
					SettingStore.getInstance().put("phone_number",
							jsonUser.getString("phone_number"));
					SettingStore.getInstance().put("user_name",
							jsonUser.getString("user_name"));
					SettingStore.getInstance().put("user_id", jsonUser.getString("id"));
					callback.onResult(code, jsonObject.getString("message"));
				} else {
					callback.onError(jsonObject.getString("message"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				callback.onError("网络请求失败!");
			}
		} else {
			callback.onError("网络请求失败!");
		}
	}
}
