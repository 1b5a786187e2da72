/*
 * Reads the server's JSON reply to a temporary-password request and passes a status with a user
 * message to the PasswordCallback.
 */
package com.fenlezo.coupon.support;

import com.fenlezo.android.framework.net.NetworkService.ICallback;
import com.fenlezo.android.framework.store.settings.SettingStore;

import org.json.JSONObject;

class TempPasswordCallback implements ICallback {
	final UserManager parent;
	final PasswordCallback callback;

	TempPasswordCallback(final UserManager parent,final PasswordCallback callback){
		this.parent = parent;
		this.callback = callback;
	}
	
	@Override
	public void onResponse(int state, String result) {
		Logger.log("--------getTempPassword.onResponse------" + "status: "
				+ state + " ------- " + "result : " + result);
		// Any HTTP status other than 200 reports 500 with a network failure message.
		if (200 == state) {
			try {
				JSONObject jsonObj = new JSONObject(result);
				int status = jsonObj.getInt("status");
				int flag = jsonObj.getInt("flag");
				// Only status 0 with flag 4 counts as success, and it also stores a temp_password
				// marker in the setting store.
				if (0 == status && 4 == flag) {
					callback.onResult(status, "临时密码将发到手机，请查收!");
					SettingStore.getInstance().put("temp_password",
							"temp_password");
				} else if (1 == status) {
					switch (flag) {
					case 0:
						callback.onResult(status, "临时密码获取失败!");
						break;
					case 1:
						callback.onResult(status, "手机号码格式不正确!");
						break;
					case 2:
						callback.onResult(status, "该手机用户不存在，请先注册!");
						break;
					case 3:
						callback.onResult(status, "临时密码获取频率过高，请稍后再发送!");
						break;
					case 5:
						callback.onResult(status, "发送失败，请检查手机号码是否正确!");
						break;
					default:
						callback.onResult(status, "获取失败，请重试！");
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Bad JSON or a missing field lands here, and so does an exception from the
				// callback itself, which is then called a second time with 500.
				callback.onResult(500, "网络请求失败!");
			}
		} else {
			callback.onResult(500, "网络请求失败!");
		}
	}
	
}
