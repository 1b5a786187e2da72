/*
 * Plain holder for the signed-in user's fields, filled from SettingStore by
 * UserManager.getUserInfo.
 */
package com.fenlezo.coupon.support;

public class UserInfo {
	public String userId;
	public String userName;
	public String phone;
	public String loginKey;
	public String password;
	final UserManager userManager;

	public UserInfo(UserManager manager) {
		userManager = manager;
	}
}
