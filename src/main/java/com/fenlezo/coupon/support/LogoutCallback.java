/*
 * Handles the server reply to UserManager.logout. Status 0 ends the local session, and unlike the
 * other account callbacks, any status code, success or not, goes to onResult.
 */
package com.fenlezo.coupon.support;

import com.fenlezo.android.framework.net.NetworkService.ICallback;
import com.fenlezo.android.framework.store.settings.SettingStore;

import org.json.JSONObject;

class LogoutCallback implements ICallback
{
	final UserManager userManager;
	final PasswordCallback callback;
	
	LogoutCallback(UserManager manager, PasswordCallback passwordCallback)
	{
		userManager = manager;
		callback = passwordCallback;
	}

	@Override
	public void onResponse(int status, String jsonResult) {
		Logger.log("--------logout.onResponse------status: "+status+" ------- result : "+jsonResult);
		if (status == 200) {
			try {
				JSONObject jsonObject = new JSONObject(jsonResult);
				int code = jsonObject.getInt("status");
				if (code == 0) {
					SettingStore.getInstance().put("login_key", "");
					SettingStore.getInstance().put("loginByUser", "loginByUserNo");
					// Dropping the cached user forces the next getUserInfo to rebuild from the
					// store, where login_key was just cleared; the phone number and name stay
					// stored.
					userManager.userInfo = null;
				}
				callback.onResult(code, jsonObject.getString("message"));
			} catch (Exception e) {
				e.printStackTrace();
				callback.onError("网络请求失败!");
			}
		} else {
			callback.onError("网络请求失败!");
		}
	}
}
