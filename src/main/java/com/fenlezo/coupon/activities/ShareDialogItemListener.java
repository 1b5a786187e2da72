/*
 * Acts on the share dialog's choice for the current ticket. Position 1 opens an SMS composer with
 * a prefilled recommendation text, and any other position opens the mail dialog. Each branch logs
 * an analytics event with the ticket id and a channel flag: t:0 for SMS, t:1 for mail.
 */
package com.fenlezo.coupon.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.fenlezo.android.framework.analytics.Analytics;
import com.fenlezo.coupon.components.CustomDialog;
import com.fenlezo.coupon.support.Utils;

class ShareDialogItemListener implements AdapterView.OnItemClickListener {
	final TicketDetailActivity activity;
	final CustomDialog dialog;
	
	ShareDialogItemListener(TicketDetailActivity activity, CustomDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		dialog.dismiss();
		if(position==1) {
			String   smsBody = "这个优惠券不错，推荐给你，去"+activity.ticket.oriImage+" 下载吧，你也可以去 http://download.example/dl/CouponApp.apk 去下载连锁优惠客户端直接使用哦。";  
            // The bare smsto: URI leaves the recipient for the user to enter, while the message
            // text travels in the sms_body extra.
            Uri smsToUri = Uri.parse("smsto:");
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);  
            sendIntent.putExtra("sms_body", smsBody); 
            activity.startActivity(sendIntent);  
            Analytics.onEvent(activity, "s", new String[] { "d:" + activity.ticketId+",t:0" });
		}else {
			Utils.showSendMailDialog(activity, activity.ticket);
			Analytics.onEvent(activity, "s", new String[] { "d:" + activity.ticketId+",t:1" });
		}
	}
}
