/*
 * Keeps the single account manager. It sends login, logout, registration, captcha, temporary
 * password and password change requests, each with a matching callback that writes the outcome
 * into SettingStore. The logged-in user is read back lazily from those settings and cached in
 * userInfo until LogoutCallback clears it.
 */
package com.fenlezo.coupon.support;

import android.text.TextUtils;

import com.fenlezo.android.framework.ServiceManager;
import com.fenlezo.android.framework.store.settings.SettingStore;

import java.util.HashMap;
import java.util.Map;

public class UserManager {
	private static final UserManager instance = new UserManager();
	/**
	 * LogoutCallback nulls this field directly. It is built only while null, so settings written
	 * later are not seen until it is cleared.
	 */
	UserInfo userInfo;
	
	public static UserManager getInstance()
	{
		return instance;
	}
	
	public boolean isLoggedIn()
	{
		return getUserInfo() != null;
	}
	
	public UserInfo getUserInfo()
	{
		if (userInfo == null)
		{
			SettingStore settingStore = SettingStore.getInstance();
			String loginKey = settingStore.get("login_key");
			// A stored non-empty login_key is the sole test for a session; without it nothing is
			// cached and null is returned, so isLoggedIn gives false.
			if (loginKey != null && loginKey.length() > 0)
			{
				userInfo = new UserInfo(this);
				userInfo.loginKey = loginKey;
				userInfo.phone = settingStore.get("phone_number");
				userInfo.userName = settingStore.get("user_name");
				userInfo.userId = settingStore.get("user_id");
				userInfo.password = settingStore.get("password");
			}
		}
		return userInfo;
	}
	
	public void logout(PasswordCallback callback)
	{
		Map map = new HashMap();
		map.put("phone_number", SettingStore.getInstance().get("phone_number"));
		ServiceManager.getNetworkService().send(UserManager.buildUrl("logout"), map, new LogoutCallback(this, callback));
	}
	
	public void login(String phoneNumber, String password, PasswordCallback callback)
	{
		Map map = new HashMap();
		map.put("phone_number", phoneNumber);
		map.put("password", password);
		String tempPassword = SettingStore.getInstance().get("temp_password");
		String command;
		// A stored temp_password switches to login_with_tmp_password; Utils.clearTempPassword
		// blanks it, so the next call uses login again.
		if (TextUtils.isEmpty(tempPassword))
			command = "login";
		else
			command = "login_with_tmp_password";
		Logger.log("----------login method--------- " + command);
		ServiceManager.getNetworkService().send(UserManager.buildUrl(command), map, new LoginCallback(this, phoneNumber, password, callback));
	}
	
	public void changePassword(String password, String from, PasswordCallback callback)
	{
		Map map = new HashMap();
		map.put("phone_number", SettingStore.getInstance().get("phone_number"));
		map.put("password", password);
		// The same value fills both password fields, and the current login_key is sent as sb to
		// identify the session.
		map.put("password_confirmation", password);
		map.put("from", from);
		map.put("sb", SettingStore.getInstance().get("login_key"));
		ServiceManager.getNetworkService().send(UserManager.buildUrl("change_password"), map, new ChangePasswordCallback(this, callback));
	}
	
	public void register(String captcha, PasswordCallback callback)
	{
		Map map = new HashMap();
		// The number comes from the phone_number_temp setting rather than from a parameter, so it
		// must be stored before this call, as for requestTempPassword.
		map.put("phone_number", SettingStore.getInstance().get("phone_number_temp"));
		map.put("captcha", captcha);
		ServiceManager.getNetworkService().send(UserManager.buildUrl("register"), map, new RegisterCallback(this, callback));
	}
	
	public void requestRegisterCaptcha(String phoneNumber, PasswordCallback callback)
	{
		Map map = new HashMap();
		map.put("phone_number", phoneNumber);
		ServiceManager.getNetworkService().send(UserManager.buildUrl("get_register_captcha"), map, new ValidateCodeCallback(this, phoneNumber, callback));
	}
	
	public void requestTempPassword(PasswordCallback callback)
	{
		Map map = new HashMap();
		map.put("phone_number", SettingStore.getInstance().get("phone_number_temp"));
		ServiceManager.getNetworkService().send(UserManager.buildUrl("get_tmp_password"), map, new TempPasswordCallback(this, callback));
	}
	
	private static String buildUrl(String command)
	{
		return "https://api.coupon-service.example/mobile_api/android/imovie?command=" + command;
	}
}
