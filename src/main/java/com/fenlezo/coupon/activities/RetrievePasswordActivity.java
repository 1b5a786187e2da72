/*
 * Temporary-password request screen: lays out a phone field and one button, whose clicks go to a
 * RetrievePasswordClickListener built with this activity. The button and input are package-visible
 * fields.
 */
package com.fenlezo.coupon.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenlezo.coupon.R;

public class RetrievePasswordActivity extends BaseActivity {

	Button getTempPwdButton;
	EditText phoneInput;

	/**
	 * Built when the field is initialized, before the views exist; it is attached to the button
	 * only in onCreate.
	 */
	private View.OnClickListener clickListener = new RetrievePasswordClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.dis_retrieve_pwd);
		setTitles(null, getString(R.string.find_pwd), null);

		getTempPwdButton = (Button) findViewById(R.id.get_temp_pwd);
		phoneInput = (EditText) findViewById(R.id.et_phone_number);

		getTempPwdButton.setOnClickListener(clickListener);
	}

	@Override
	protected void onTitleClick(int index) {
	}

	public static void launch(Activity activity) {
		activity.startActivity(new Intent(activity,
				RetrievePasswordActivity.class));
	}
}
