/*
 * Login screen whose login and find-password buttons share LoginClickListener; the right title
 * opens registration. On each resume, a stored "username_tip_login" setting is copied into the
 * username field only when the field is empty, with the cursor placed after it.
 */
package com.fenlezo.coupon.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.coupon.R;

public class LoginActivity extends BaseActivity {
        Button loginButton;
        Button findPwdButton;
        EditText usernameEdit;
        /**
         * Created with the field initializer, so it exists before onCreate attaches it to both
         * buttons.
         */
        private View.OnClickListener clickListener = new LoginClickListener(this);
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                initLayout(R.layout.dis_login);
                setTitles(null, getString(R.string.login), getString(R.string.regist));
                loginButton = (Button)findViewById(R.id.login_btn);
                findPwdButton = (Button)findViewById(R.id.find_pwd_btn);
                usernameEdit = (EditText)findViewById(R.id.et_username);
                loginButton.setOnClickListener(clickListener);
                findPwdButton.setOnClickListener(clickListener);
        }
        @Override
		protected void onResume() {
        	super.onResume();
        	String tip = SettingStore.getInstance().get("username_tip_login");
			// The empty check keeps text the user typed, or that an earlier resume filled in, from
			// being overwritten on return.
			if(!TextUtils.isEmpty(tip) && TextUtils.isEmpty(usernameEdit.getText())){
				usernameEdit.setText(tip);
				// Puts the cursor at the end, e.g. position 11 for an 11-character tip.
				usernameEdit.setSelection(tip.length());
			}
		}

		@Override
        protected void onTitleClick(int clickType) {
                // 5 is the right-title tap code from BaseActivity.
                if(clickType == 5){
                        RegistActivity.launch(this);
                }
        }

        public static void launch(Activity activity) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
        }

}
