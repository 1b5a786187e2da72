/*
 * Lets the user set a new password, with a confirmation field. Tapping the right title button
 * checks both entries and submits. The entries are trimmed, and the new one must be non-empty and
 * match the confirmation; otherwise a toast names the problem. The access token type depends on
 * whether a "temp_password" setting is stored. submitPassword shows a progress dialog and hands
 * it, with the password, to CompletePasswordCallback for the change request.
 */
package com.fenlezo.coupon.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.support.UserManager;
import com.fenlezo.coupon.support.Utils;

public class CompletePasswordActivity extends BaseActivity {
        
    /**
     * Read from the "form_regist_flag" extra, defaulting to 0; nothing else in this class reads
     * it.
     */
    int registFlag = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.dis_complete_pwd);
        setTitles(null, getString(R.string.complete_password), getString(R.string.done));
        Intent intent = getIntent();
        registFlag = intent.getIntExtra("form_regist_flag", 0);
    }

    @Override
    protected void onTitleClick(int clickType) {
        // 5 is the right-title tap code sent by BaseActivity.
        if(clickType == 5){
            EditText etNewPwd = (EditText)findViewById(R.id.et_new_password);
            String newPwd = etNewPwd.getText().toString().trim();
            EditText etConfirmPwd = (EditText)findViewById(R.id.et_confirm_password);
            String confirmPwd = etConfirmPwd.getText().toString().trim();
            if(TextUtils.isEmpty(newPwd)){
                Utils.showToast(this, R.string.password_null);
            }else if(!TextUtils.equals(confirmPwd, newPwd)){
                Utils.showToast(this, R.string.password_different);
            }else{
                // A non-empty stored temp password selects "tmp_ps"; otherwise "reg_capt" is sent.
                boolean isLogin = !TextUtils.isEmpty(SettingStore.getInstance().get("temp_password"));
                String accessToken = isLogin ? "tmp_ps" : "reg_capt";
                submitPassword(newPwd, accessToken);
            }
        }
    }
    
    private void submitPassword(final String password, String accessToken){
        ProgressDialog submitDialog = new ProgressDialog(this);
        submitDialog.setMessage(getResources().getString(R.string.loading));
        submitDialog.show();
        
        UserManager.getInstance().changePassword(password, accessToken, new CompletePasswordCallback(this, submitDialog, password));
    }

    /**
     * Starts without extras, so registFlag stays 0 on this path.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, CompletePasswordActivity.class));
    }
}
