/*
 * Shows the settings screen. onCreate finds the views, fills the e-mail row and the expired-ticket
 * switch from SettingStore, then attaches one shared click listener and one switch listener.
 * onResume re-reads the login state each time, so the account line and the logout button follow
 * logins and logouts made on other screens. It also asks for the recommendation list once
 * CouponApplication reports it is initialized. The cache and e-mail dialogs are opened by outside
 * callers through showClearCacheDialog and showEmailDialog, and their button listeners hold a
 * reference back to this activity.
 */
package com.fenlezo.coupon.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.android.framework.data.DataRequest;
import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.coupon.CouponApplication;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.adapter.RecomAppAdapter;
import com.fenlezo.coupon.components.DialogBuilder;
import com.fenlezo.coupon.components.LinearListView;
import com.fenlezo.coupon.components.OnSwitchListener;
import com.fenlezo.coupon.components.SlipButton;
import com.fenlezo.coupon.support.UserManager;
import com.fenlezo.coupon.support.Utils;

public class SettingsActivity extends BaseActivity {

	private TextView accountText;
	private RelativeLayout accountManagerLayout;
	private Button logoutButton;
	private SlipButton clearExpireTicketSwitch;
	private RelativeLayout clearCacheLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout helpLayout;
	private RelativeLayout aboutLayout;
	private TextView appVersionText;
	private RelativeLayout appVersionLayout;
	private RelativeLayout emailLayout;
	TextView emailAddressText;
	/**
	 * False until the first onResume, which overwrites it from UserManager on every resume.
	 */
	boolean loggedIn = false;
	boolean recommendLoaded;
	LinearListView recommendList;
	LinearLayout recommendLayout;

	RecomAppAdapter recommendAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.dis_settings);
		setTitles(null, getString(R.string.more_radio), null);
		accountText = (TextView) findViewById(R.id.setting_account);
		accountManagerLayout = (RelativeLayout) findViewById(R.id.account_manager);
		logoutButton = (Button) findViewById(R.id.settings_logout);
		clearExpireTicketSwitch = (SlipButton) findViewById(R.id.setting_clear_expire_ticket);
		clearCacheLayout = (RelativeLayout) findViewById(R.id.clear_cache);
		feedbackLayout = (RelativeLayout) findViewById(R.id.setting_feedback);
		helpLayout = (RelativeLayout) findViewById(R.id.setting_help);
		aboutLayout = (RelativeLayout) findViewById(R.id.setting_about);
		appVersionText = (TextView) findViewById(R.id.app_version);
		appVersionLayout = (RelativeLayout) findViewById(R.id.app_version_manager);
		emailLayout = (RelativeLayout) findViewById(R.id.setting_email);
		emailAddressText = (TextView) findViewById(R.id.email_address);

		recommendList = (LinearListView) findViewById(R.id.recomlist);
		recommendLayout = (LinearLayout) findViewById(R.id.recomlayout);

		// TextUtils.isEmpty treats null and "" alike, so a key that was never saved shows the
		// placeholder string instead of a blank row.
		String mailAddress = SettingStore.getInstance().get("pre_mail_address");
		if (TextUtils.isEmpty(mailAddress)) {
			emailAddressText.setText(getResources().getString(
					R.string.setting_email_nothing));
		} else {
			emailAddressText.setText(SettingStore.getInstance().get(
					"pre_mail_address"));
		}

		// Boolean.valueOf(String) is true only for "true" (ignoring case), so a missing key (null)
		// or any other text leaves the switch off.
		boolean clearExpire =  Boolean.valueOf(SettingStore.getInstance().get("clear_expire_ticket"));
		clearExpireTicketSwitch.setChecked(clearExpire);
		bindClickListeners();
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so both listeners
	 * already exist when bindClickListeners attaches them. Each listener holds this activity.
	 */
	private View.OnClickListener clickListener = new SettingsClickListener(
			this);
	private OnSwitchListener switchListener = new ClearTicketListener(
			this);

	@Override
	protected void onResume() {
		// Read here rather than in onCreate, so coming back from a login or logout screen
		// refreshes the account line.
		loggedIn = UserManager.getInstance().isLoggedIn();
		showAccount(loggedIn);
		appVersionText.setText("当前" + Utils.getAppVersion(this));
		super.onResume();
		// Recommendations are requested only after the application has finished initializing;
		// otherwise nothing is loaded until a later resume. This call always passes false, so it
		// takes the execute() path.
		if (CouponApplication.initialized) {
			loadRecommend(false);
		}
	}

	/**
	 * Builds the account line as "帐户：" followed by the login name or "未登录". The logout button is
	 * shown only while logged in.
	 */
	void showAccount(boolean loggedIn) {
		String account = null;
		if (loggedIn) {
			account = "帐户：";
			boolean loginByPhone;
			String loginByUser = SettingStore.getInstance().get(
					"loginByUser");
			// Only the exact value "loginByUserYes" selects the stored user name. Any other value,
			// including a missing key, selects the stored phone number.
			if ("loginByUserYes".equals(loginByUser)) {
				loginByPhone = false;
			} else {
				loginByPhone = true;
			}

			String loginName;
			if (!loginByPhone) {
				loginName = SettingStore.getInstance().get("user_name");
			} else {
				loginName = SettingStore.getInstance().get("phone_number");
			}
			account += loginName;
			logoutButton.setVisibility(View.VISIBLE);
		} else {
			account = "帐户：";
			account += "未登录";
			logoutButton.setVisibility(View.GONE);
		}
		accountText.setText(account);
	}

	@Override
	protected void onTitleClick(int clickType) {
	}

	private void bindClickListeners() {
		accountManagerLayout.setOnClickListener(clickListener);
		clearExpireTicketSwitch.setOnSwitchListener(switchListener);
		logoutButton.setOnClickListener(clickListener);
		clearCacheLayout.setOnClickListener(clickListener);
		feedbackLayout.setOnClickListener(clickListener);
		helpLayout.setOnClickListener(clickListener);
		aboutLayout.setOnClickListener(clickListener);
		appVersionLayout.setOnClickListener(clickListener);
		emailLayout.setOnClickListener(clickListener);
	}

	/**
	 * This only asks for confirmation. What happens on confirm or cancel is decided by the
	 * listeners, which both receive this activity.
	 */
	final void showClearCacheDialog() {
		new DialogBuilder(this).setCancelable(true)
				.setTitle(R.string.tip).setMessage(R.string.tip_cache)
				.setPositiveButton(R.string.confirm, new SettingsConfirmListener(this))
				.setNegativeButton(R.string.cancel, new SettingsCancelListener(this))
				.create().show();
	}

	/**
	 * The progress dialog is not shown here. It is handed to ClearCacheTask together with this
	 * activity, and because it is non-cancelable, back cannot dismiss it.
	 */
	final void clearCache() {
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.cleaning_cache));
		progressDialog.setCancelable(false);
		new ClearCacheTask(this, progressDialog).execute();
	}

	/**
	 * The dialog is built on the given context, which may be a different activity from this one.
	 * The save listener gets the EditText so it can read the address typed in when confirm is
	 * pressed.
	 */
	public void showEmailDialog(Activity context) {
		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.send_mail, null);

		final EditText editText = (EditText) dialogView
				.findViewById(R.id.mail_edit);
		editText.setText(SettingStore.getInstance().get("pre_mail_address"));
		// Puts the cursor after the pre-filled address, so the user can edit its end without
		// tapping first.
		editText.setSelection(editText.length());

		DialogBuilder builder = new DialogBuilder(context);
		builder.setTitle(R.string.setting_email_change).setCancelable(true)
				.setCustomView(dialogView)
				.setPositiveButton(R.string.confirm, new EmailSaveListener(this,editText,context))
				.setNegativeButton(R.string.cancel, new SettingsDismissListener(this));

		builder.create().show();
	}

	/**
	 * A cached consumer and a live consumer are both registered, so cached data and fresh data
	 * each arrive through their own object. The fromCache=true branch forces refresh() with a null
	 * cache decision; the shown callers use only execute().
	 */
	private void loadRecommend(boolean fromCache) {
		DataRequest request = DataRequest.create("http.get")
				.setParams(new Object[] { "http://w.deals.example/media/recommend/coupons/android.json" })
				.setCachedConsumer(new CachedSettingsConsumer(this))
				.setConsumer(new SettingsConsumer(this));
		if (fromCache)
			request.setCacheDecision(null).refresh();
		else
			request.execute();
	}

	@Override
	public void onBackPressed() {
		// Back is forwarded to the parent activity that hosts this screen, instead of finishing
		// this screen itself.
		getParent().onBackPressed();
	}
}
