/*
 * Registration screen with two buttons, both handled by one RegistClickListener.
 * showRegisterFailure and showValidateSuccess build result dialogs whose buttons pass control to
 * RegistConfirmListener, RegistDialogListener and RegistSetPasswordListener. The buttons are
 * package-visible fields.
 */
package com.fenlezo.coupon.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.coupon.R;

public class RegistActivity extends BaseActivity {

	/**
	 * Created when the field is initialized, before onCreate, and attached to both buttons once
	 * they are found.
	 */
	private View.OnClickListener clickListener = new RegistClickListener(this);
	Button obtainVerifButton;

	Button verifyButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.dis_regist);
		setTitles(null, getString(R.string.regist), null);

		obtainVerifButton = (Button) findViewById(R.id.obtain_verif_btn);
		verifyButton = (Button) findViewById(R.id.verification_btn);

		obtainVerifButton.setOnClickListener(clickListener);
		verifyButton.setOnClickListener(clickListener);
	}

	@Override
	protected void onTitleClick(int index) {
	}

	static public void launch(Activity activity) {
		activity.startActivity(new Intent(activity, RegistActivity.class));
	}

	/**
	 * Dialog for a phone number that is already registered: the positive button asks for a
	 * temporary password through RegistConfirmListener, and the negative one goes to quick login
	 * through RegistDialogListener.
	 */
	final void showRegisterFailure() {
		new AlertDialog.Builder(this).setTitle(R.string.register_failure)
				.setMessage(R.string.phone_already_registered).setPositiveButton(
					R.string.get_temp_password,
					new RegistConfirmListener(this)).setNegativeButton(
					R.string.quick_login, new RegistDialogListener(this))
				.create().show();
	}

	/**
	 * Appends the number saved under phone_number to the success text. The only button,
	 * set_login_password, is handled by RegistSetPasswordListener.
	 */
	final void showValidateSuccess() {
		Resources res = getResources();
		// Plain concatenation, so the stored number follows the success text with no separator.
		String msg = res.getString(R.string.register_success)
				+ SettingStore.getInstance().get("phone_number");
		new AlertDialog.Builder(this).setTitle(R.string.validate_success)
				.setMessage(msg).setPositiveButton(R.string.set_login_password,
						new RegistSetPasswordListener(this)).create().show();
	}

}
