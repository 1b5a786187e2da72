/*
 * Callback for the push registration request: on status 200 it parses a JSON account, saves
 * username and password to SettingStore, then sets up and connects the XMPP connection.
 */
package com.fenlezo.android.framework.rpush;

import com.fenlezo.android.framework.net.NetworkService;
import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.android.framework.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the XMPP account from the registration answer and connects with it on a new connection.
 */
class PushRegisterHandler implements NetworkService.ICallback {

	final PushService service;

	PushRegisterHandler(PushService service) {
		this.service = service;
	}

	@Override
	public void onResponse(int status, String body) {
		// Also covers status 0 from a failed request; nothing is stored or retried.
		if (status != 200) {
			LogUtil.e("push register failed, status: " + status);
			return;
		}
		try {
			JSONObject account = new JSONObject(body);
			// Both keys must be present; if password is missing, JSONException is thrown after
			// username is already saved, and no connection is made.
			SettingStore.getInstance().put("xmpp_username", account.getString("username"));
			SettingStore.getInstance().put("xmpp_password", account.getString("password"));
			// Runs on the main thread, where NetworkService posts callbacks; initConnection comes
			// before connectXmpp.
			service.initConnection();
			service.connectXmpp();
		} catch (JSONException e) {
			LogUtil.e(e);
		}
	}
}
