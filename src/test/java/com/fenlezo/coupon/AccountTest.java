/*
 * Drives the account screens under Robolectric. Each test builds an activity, types into EditTexts
 * and clicks buttons, then waits for a toast, a dialog, a value in SettingStore or the next
 * activity started. Later steps in a test depend on the settings left by earlier ones. The private
 * helpers at the end wrap typing, reading fields, pressing dialog buttons and checking toasts. The
 * last test builds a non-public callback by reflection.
 */
package com.fenlezo.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.fenlezo.android.framework.net.NetworkService;
import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.coupon.activities.CompletePasswordActivity;
import com.fenlezo.coupon.activities.LoginActivity;
import com.fenlezo.coupon.activities.MainTabActivity;
import com.fenlezo.coupon.activities.RegistActivity;
import com.fenlezo.coupon.activities.RetrievePasswordActivity;
import com.fenlezo.coupon.support.PasswordCallback;
import com.fenlezo.coupon.support.UserManager;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 9, the account: sign in, register, temporary password and setting a password, through the screens. */
public class AccountTest extends AppTest {

	@Test
	public void loginWithPassword() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_username, "13800000000");
		type(login, R.id.et_password, "654321");
		login.findViewById(R.id.login_btn).performClick();
		// A wrong password leaves the screen open and stores no login_key.
		waitFor(() -> "用户名或密码错误!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertEquals("", setting("login_key"));

		// A temporary password asked for another number is dropped: this is a password login.
		SettingStore.getInstance().put("phone_number_temp", "13900000000");
		SettingStore.getInstance().put("temp_password", "temp_password");
		type(login, R.id.et_password, "123456");
		login.findViewById(R.id.login_btn).performClick();
		// The password login clears temp_password and does not lead to CompletePasswordActivity.
		waitFor(login::isFinishing);
		assertEquals("loginByUserNo", setting("loginByUser"));
		assertEquals("13800000000", setting("phone_number"));
		assertEquals("tester", setting("user_name"));
		assertEquals("1", setting("user_id"));
		// login_key comes from the answer, so only its presence is checked.
		assertFalse(setting("login_key").isEmpty());
		assertEquals("", setting("temp_password"));
		assertNull(nextStarted(login, CompletePasswordActivity.class));

		// By user name; the last name used is offered on the next login screen.
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("13800000000", text(login, R.id.et_username));
		type(login, R.id.et_username, "tester");
		type(login, R.id.et_password, "123456");
		login.findViewById(R.id.login_btn).performClick();
		waitFor(login::isFinishing);
		assertEquals("loginByUserYes", setting("loginByUser"));
		// phone_number keeps the number even though this login used the name.
		assertEquals("13800000000", setting("phone_number"));
	}

	@Test
	public void registerThenRetrieveAndChangePassword() throws IOException {
		// Each run gets a fresh number. If nanoTime / 1000 is 1234567890123, the last eight digits
		// 67890123 give 13967890123; %08d pads small values, so 42 gives 13900000042.
		String phone = "139" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(regist, R.id.mobile_code_et, phone);
		regist.findViewById(R.id.obtain_verif_btn).performClick();
		waitFor(() -> " 获取验证码成功，请查看手机!".equals(ShadowToast.getTextOfLatestToast()));
		String captcha = sms(phone, "captcha");
		// Picks a code that surely differs from the one sent, so that the refusal is seen first.
		type(regist, R.id.verif_code_et, captcha.equals("000000") ? "111111" : "000000");
		regist.findViewById(R.id.verification_btn).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", setting("login_key"));
		type(regist, R.id.verif_code_et, captcha);
		regist.findViewById(R.id.verification_btn).performClick();
		AlertDialog done = waitForDialog();
		// Registration stores the phone number as user_name.
		assertEquals(phone, setting("user_name"));
		press(done, DialogInterface.BUTTON_POSITIVE);
		assertTrue(regist.isFinishing());

		// The new account sets its password and is signed in with it.
		CompletePasswordActivity complete = follow(regist, CompletePasswordActivity.class);
		setPassword(complete, "first1");
		// loginByUserNo marks a login by number, as in the first login of loginWithPassword.
		waitFor(() -> "first1".equals(setting("password")));
		assertEquals("loginByUserNo", setting("loginByUser"));

		// Registering the number again is refused with a dialog.
		regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(regist, R.id.mobile_code_et, phone);
		regist.findViewById(R.id.obtain_verif_btn).performClick();
		// The negative button of the refusal dialog leads to the login screen.
		press(waitForDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertNotNull(nextStarted(regist, LoginActivity.class));

		// Forgotten password: a temporary one by SMS, a login with it, then a new password.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.find_pwd_btn).performClick();
		RetrievePasswordActivity retrieve = follow(login, RetrievePasswordActivity.class);
		type(retrieve, R.id.et_phone_number, phone);
		retrieve.findViewById(R.id.get_temp_pwd).performClick();
		waitFor(() -> "临时密码将发到手机，请查收!".equals(ShadowToast.getTextOfLatestToast()));
		login = follow(retrieve, LoginActivity.class);
		type(login, R.id.et_username, phone);
		type(login, R.id.et_password, sms(phone, "tmp_password"));
		login.findViewById(R.id.login_btn).performClick();
		LoginActivity tmpLogin = login;
		waitFor(tmpLogin::isFinishing);
		// A login with the temporary password leads to CompletePasswordActivity, and setting a new
		// password clears temp_password.
		complete = follow(login, CompletePasswordActivity.class);
		setPassword(complete, "second2");
		assertEquals("", setting("temp_password"));

		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_username, phone);
		type(login, R.id.et_password, "second2");
		login.findViewById(R.id.login_btn).performClick();
		LoginActivity newLogin = login;
		waitFor(newLogin::isFinishing);
		// The last password set is the one stored.
		assertEquals("second2", setting("password"));
	}

	@Test
	public void mistakesAreToldAndSendNothing() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_password, "123456");
		// The username is checked first; while it is empty the password is never judged.
		assertToast(login, R.id.login_btn, R.string.username_empty);
		type(login, R.id.et_username, "13800000000");
		// A single space counts as an empty password.
		type(login, R.id.et_password, " ");
		assertToast(login, R.id.login_btn, R.string.password_empty);

		RetrievePasswordActivity retrieve = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
		assertToast(retrieve, R.id.get_temp_pwd, R.string.pls_entry_mobile);
		// Ten digits, a leading 2 and twelve digits are each refused, and none of them stores
		// phone_number_temp.
		for (String bad : new String[] { "1380000000", "23800000000", "138000000001" }) {
			type(retrieve, R.id.et_phone_number, bad);
			assertToast(retrieve, R.id.get_temp_pwd, R.string.mobile_not_format);
		}
		assertEquals("", setting("phone_number_temp"));

		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(regist, R.id.mobile_code_et, " ");
		assertToast(regist, R.id.obtain_verif_btn, R.string.phone_number_null);
		// With both fields blank, the verification button reports the missing code.
		assertToast(regist, R.id.verification_btn, R.string.validate_code_null);

		CompletePasswordActivity complete = Robolectric.buildActivity(CompletePasswordActivity.class).setup().get();
		type(complete, R.id.et_confirm_password, "abc123");
		// With only the confirm field filled, the empty new password is reported first.
		assertToast(complete, R.id.title_right_tv, R.string.password_null);
		type(complete, R.id.et_new_password, "abc124");
		assertToast(complete, R.id.title_right_tv, R.string.password_different);
		type(complete, R.id.et_confirm_password, "");
		// A blank confirm against a filled new password is reported as a mismatch, not as an empty
		// field.
		assertToast(complete, R.id.title_right_tv, R.string.password_different);
		assertFalse(complete.isFinishing());
		// Each request shows a progress dialog first: none was shown.
		assertNull(ShadowDialog.getLatestDialog());
	}

	private static void assertToast(Activity activity, int button, int message) {
		// Resetting first means a toast from an earlier step cannot satisfy the check.
		ShadowToast.reset();
		activity.findViewById(button).performClick();
		assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
	}

	private static void setPassword(CompletePasswordActivity complete, String password) {
		type(complete, R.id.et_new_password, password);
		// The leading space in the confirm field must not count as a mismatch, since the step then
		// waits for the screen to finish.
		type(complete, R.id.et_confirm_password, " " + password);
		complete.findViewById(R.id.title_right_tv).performClick();
		waitFor(complete::isFinishing);
		assertNotNull(nextStarted(complete, MainTabActivity.class));
	}

	/** The dialog shown after the progress dialog of a request. */
	private static AlertDialog waitForDialog() {
		// ProgressDialog is an AlertDialog, so it is skipped until the answer dialog appears.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper runs what the click posted before the caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}

	private static String setting(String key) {
		return SettingStore.getInstance().get(key);
	}

	/** An answer to the code request that is not the expected JSON is told as an error. */
	@Test
	public void malformedCodeAnswerIsToldAsAnError() throws Exception {
		// ValidateCodeCallback is not public, so it is built by reflection. Its UserManager is
		// null, which the malformed-answer path must never touch.
		Constructor<?> constructor = Class.forName("com.fenlezo.coupon.support.ValidateCodeCallback")
				.getDeclaredConstructor(UserManager.class, String.class, PasswordCallback.class);
		constructor.setAccessible(true);
		List<String> told = new ArrayList<String>();
		((NetworkService.ICallback) constructor.newInstance(null, "13800000000", new PasswordCallback() {
			public void onResult(int status, String message) {
				told.add(message);
			}

			public void onError(String error) {
				told.add("error " + error);
			}
		})).onResponse(200, "<html></html>");
		// Exactly one onError call with the expected text, and no onResult.
		assertEquals("[error 网络请求失败!]", told.toString());
	}
}
