/*
 * Handles the server reply to UserManager.login and keeps the phone number and password that the
 * user typed. On HTTP 200 with status 0 it stores the user's identity, the typed password and the
 * login key in SettingStore, sends an lgn analytics event, then calls onResult with the server
 * message.
 */
package com.fenlezo.coupon.support;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.analytics.Analytics;
import com.fenlezo.android.framework.net.NetworkService.ICallback;
import com.fenlezo.android.framework.store.settings.SettingStore;

import org.json.JSONObject;

class LoginCallback implements ICallback {
	final UserManager userManager;
	final String username;
	final String password;
	final PasswordCallback callback;

	LoginCallback(UserManager manager, String name, String pass,
			PasswordCallback passwordcallback) {
		userManager = manager;
		username = name;
		password = pass;
		callback = passwordcallback;
	}

	@Override
	public void onResponse(int status, String jsonResult) {
		Logger.log("--------login.onResponse------status: " + status);
		if (status == 200) {
			try {
				JSONObject jsonObject = new JSONObject(jsonResult);
				int code = jsonObject.getInt("status");
				if (code == 0) {
					SettingStore.getInstance().put("username_tip_login", username);
					// 判断是手机还是邮箱
					if (Utils.isValidMobile(username)) {
						SettingStore.getInstance().put("loginByUser", "loginByUserNo");
					} else {
						SettingStore.getInstance().put("loginByUser", "loginByUserYes");
					}
					JSONObject jsonUser = jsonObject.getJSONObject("user");
					SettingStore.getInstance().put("username_tip_login", username);
					SettingStore.getInstance().put("phone_number",
							jsonUser.getString("phone_number"));
					SettingStore.getInstance().put("password", password);
					SettingStore.getInstance().put("user_name",
							jsonUser.getString("user_name"));
					SettingStore.getInstance().put("user_id", jsonUser.getString("id"));
					// login_key is written after the user fields are read, so it is stored only
					// when all of them were present.
					SettingStore.getInstance().put("login_key", jsonObject.getString("sb"));
					Analytics.onEvent(Application.getInstance(), "lgn", new String[] { "u:"
							+ jsonUser.getString("user_name"), "p:"
							+ jsonUser.getString("phone_number") });
					callback.onResult(code, jsonObject.getString("message"));
				} else {
					// Unlike RegisterCallback and ChangePasswordCallback, a rejected login always
					// reports this fixed text and ignores the server message.
					callback.onError("用户名或密码错误!");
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
