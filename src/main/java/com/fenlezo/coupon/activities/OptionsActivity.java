/*
 * Shows one of three pages, chosen by the static pageId that launch sets before starting the
 * activity: 101 help, 102 feedback, 103 about. On the feedback page, submitFeedback checks the
 * content and contact fields, builds a form with a "key" field that is the MD5 of a fixed prefix
 * plus the field values, and posts it with FeedbackCallback, which is handed the progress dialog.
 * buildExtraInfo builds the pipe-separated device text that is sent as extinfo and also signed.
 */
package com.fenlezo.coupon.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenlezo.android.framework.ServiceManager;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.support.Logger;
import com.fenlezo.coupon.support.Md5Util;
import com.fenlezo.coupon.support.Utils;

import java.util.HashMap;
import java.util.Map;

public class OptionsActivity extends BaseActivity {

	/**
	 * Static, not an intent extra, so onCreate uses whatever value the last launch set. The
	 * default 0 matches no page.
	 */
	private static int pageId;

	private Button feedbackButton;
	private EditText feedbackContent;
	private EditText feedbackContact;
	private RadioGroup feedbackTypeGroup;
	private TextView siteLink;

	private View.OnClickListener clickListener = new OptionsClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPage(pageId);
	}

	private void showPage(int pageId) {
		String title = "";
		// Any value other than 101 to 103 sets up no layout and leaves the title empty.
		switch (pageId) {
		case 101:
			initLayout(R.layout.guide);
			title = getString(R.string.help);
			break;
		case 102:
			initLayout(R.layout.feedback);
			title = getString(R.string.setting_feedback);
			feedbackButton = (Button) findViewById(R.id.btn_feed_back);
			feedbackContent = (EditText) findViewById(R.id.feed_back_content);
			feedbackContact = (EditText) findViewById(R.id.feed_back_contact);
			feedbackTypeGroup = (RadioGroup) findViewById(R.id.feed_radiogroup);
			feedbackButton.setOnClickListener(clickListener);
			break;
		case 103:
			initLayout(R.layout.about);
			title = getString(R.string.about);
			siteLink = (TextView) findViewById(R.id.tuan800_site);
			siteLink.setOnClickListener(clickListener);
			break;
		}
		setTitles(null, title, null);
	}

	@Override
	protected void onTitleClick(int index) {
	}

	/**
	 * Uses fields bound only in the feedback case of showPage, so it works only on page 102.
	 */
	final void submitFeedback() {
		String content = feedbackContent.getText().toString().trim();
		String contact = feedbackContact.getText().toString().trim();
		// Checked in order: empty content, empty contact, then a contact that is neither a valid
		// email, QQ number nor phone number. Each failure shows its own toast and stops.
		if (TextUtils.isEmpty(content)) {
			Utils.showToast(this, R.string.content_can_not_empty);
		} else if (TextUtils.isEmpty(contact)) {
			Utils.showToast(this, R.string.contact_can_not_empty);
		} else if (!Utils.isValidEmail(contact) && !Utils.isValidQq(contact)
				&& !Utils.isValidPhone(contact)) {
			Utils.showToast(this, R.string.contact_bad_format);
		} else {
			// The dialog is handed to FeedbackCallback; this method never dismisses it.
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage(getString(R.string.posting));
			dialog.show();

			Map<String, String> map = new HashMap<String, String>();
			map.put("product", "quan800");
			map.put("contact", contact);
			map.put("content", content);
			map.put("platform", "android");
			map.put("version", Utils.getAppVersion(this));
			map.put("extinfo", buildExtraInfo());

			// The hashed string joins the prefix, platform, product, version, contact, content and
			// extra info in this fixed order. buildExtraInfo is called again here, so the key
			// matches extinfo only if both calls return the same text.
			StringBuilder sb = new StringBuilder("YOUR_FEEDBACK_KEY");
			sb.append("android").append("quan800")
					.append(Utils.getAppVersion(this)).append(contact)
					.append(content).append(buildExtraInfo());

			map.put("key", Md5Util.md5(sb.toString()));

			// "t" is "1" only when the huodong button is checked, and "0" otherwise, including
			// when nothing is checked.
			if (feedbackTypeGroup.getCheckedRadioButtonId() == R.id.feedback_huodong) {
				map.put("t", "1");
			} else {
				map.put("t", "0");
			}

			ServiceManager.getNetworkService().send("http://m.api.coupons.example/user/feedback", map,
					new FeedbackCallback(this, dialog));
		}
	}

	private String buildExtraInfo() {
		// Builds "android|release|brand
		// model|quan800|versionName|networkType|deviceId|widthxheight". The versionName part is
		// left out if the package lookup fails or the name is null.
		StringBuilder buf = new StringBuilder();
		buf.append("android|");
		buf.append(Build.VERSION.RELEASE + "|");
		buf.append(Build.BRAND + " " + Build.MODEL + "|");
		buf.append("quan800|");
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			String versionName = pi.versionName;
			if (versionName != null) {
				buf.append(versionName + "|");
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger.log("get app version failed");
		}

		TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		int networkType = mTelephonyManager.getNetworkType();

		// Any network type not listed below keeps this value.
		String type = "NETWORK_UNKNOW";

		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			type = "NETWORK_TYPE_1xRTT";
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			type = "NETWORK_TYPE_CDMA";
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			type = "NETWORK_TYPE_EDGE";
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			type = "NETWORK_TYPE_GPRS";
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			type = "NETWORK_TYPE_HSDPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			type = "NETWORK_TYPE_HSPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			type = "NETWORK_TYPE_HSPAP";
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			type = "NETWORK_TYPE_HSUPA";
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			type = "NETWORK_TYPE_LTE";
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			type = "NETWORK_TYPE_UMTS";
			break;
		default:
			break;
		}

		buf.append(type + "|");

		// A null device id is appended as the text "null" by string concatenation.
		String deviceId = mTelephonyManager.getDeviceId();

		buf.append(deviceId + "|");

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		buf.append(dm.widthPixels).append("x").append(dm.heightPixels);
		return buf.toString();
	}

	/**
	 * The page id must be stored before startActivity, because onCreate reads it from the static.
	 */
	static public void launch(Activity activity, int pageId) {
		OptionsActivity.pageId = pageId;
		activity.startActivity(new Intent(activity, OptionsActivity.class));
	}
}
