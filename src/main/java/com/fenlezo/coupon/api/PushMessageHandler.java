/*
 * Turns a push body into notifications or service commands. handleMessage passes the body to
 * handleMessages, which first makes sure an analytics info object is installed. It then parses the
 * body as type 106 into PushMessage objects. Messages for another client name are dropped. Each
 * remaining message is logged as an analytics event and then either handed to the ServiceManager
 * or shown as a notification, whose tap target getActivityIntent picks from the message's action.
 * lastNotificationId is static state that keeps notification ids increasing within the process.
 */
package com.fenlezo.coupon.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.Config;
import com.fenlezo.android.framework.ServiceManager;
import com.fenlezo.android.framework.analytics.Analytics;
import com.fenlezo.android.framework.analytics.IAnalyticsInfo;
import com.fenlezo.android.framework.rpush.AbstractPushHandler;
import com.fenlezo.coupon.CityManager;
import com.fenlezo.coupon.CouponAnalyticsInfo;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.activities.MainTabActivity;
import com.fenlezo.coupon.activities.TicketDetailActivity;
import com.fenlezo.coupon.activities.TicketListActivity;
import com.fenlezo.coupon.activities.TuangouWebviewActivity;
import com.fenlezo.coupon.models.PushMessage;
import com.fenlezo.coupon.support.Utils;

import java.util.List;

public class PushMessageHandler extends AbstractPushHandler {

	@Override
	public void handleMessage(String body) {
		handleMessages(body);
	}

	private static IAnalyticsInfo analyticsInfo;

	private static int lastNotificationId;
	
	/**
	 * Analytics needs an info object before onEvent is called below. One built for this
	 * application is installed only when none is set yet.
	 */
	private static void initAnalytics(){
		analyticsInfo = 
			Analytics.getAnalyticsInfo();

		if(analyticsInfo == null) {			
			Analytics.setAnalyticsInfo(new CouponAnalyticsInfo(Application.getInstance()));
		}
	}
	
	public static void handleMessages(String json) {
		initAnalytics();
		
		List<PushMessage> messages = 
			(List)ApiUtils.parseList(json, 106);
		
		for( PushMessage m : messages ) {
			// Client names are compared ignoring case. A null m.client fails the test, so the
			// message is skipped without being logged.
			if(!Config.clientName.equalsIgnoreCase(m.client))
				continue;
			
			// The event label is "x:" followed by the messageId.
			Analytics.onEvent(Application.getInstance(), "xmpp",new String[]{"x:"+m.messageId});
			
			// action -1: the payload goes to the service manager instead of a notification
			if(m.action==-1) {
				ServiceManager.getInstance().processMessage(m.data);
			}else{
				showNotification(
						Application.getInstance().getString(R.string.app_name)
						,m);
			}
		}
	}
	
	private static void showNotification(String title, PushMessage message) {
		
		Notification notification = 
			new Notification(R.drawable.icon, title, System.currentTimeMillis());
		// Default sound, vibration and lights are used, and the notification clears itself once
		// tapped.
		notification.defaults = Notification.DEFAULT_ALL;
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		// For actions other than 0 to 3 this is null.
		PendingIntent contentIntent = getActivityIntent( message );

		notification.setLatestEventInfo(
									Application.getInstance(),		
									message.title, message.content, contentIntent);
		
		NotificationManager notificationManager = 
			(NotificationManager)Application.getInstance().getSystemService(
					Context.NOTIFICATION_SERVICE);
		
		// For a 13-digit millisecond value such as 1234567890123, substring(5) keeps the last 8
		// digits, 67890123, which always fits an int. The max with lastNotificationId + 1 keeps
		// ids rising when that clipped value repeats or drops.
		String id = String.valueOf(System.currentTimeMillis());
		// Numbered by the millisecond; one shown in the same millisecond as the last gets the next number.
		lastNotificationId = Math.max(lastNotificationId + 1, Integer.parseInt(id.substring(5)));
		notificationManager.notify(lastNotificationId, notification);
	}

	/**
	 * messageId serves as the request code, and FLAG_UPDATE_CURRENT is set. Two messages with the
	 * same id and target activity therefore share one pending intent, whose extras the later
	 * message replaces.
	 */
	private static PendingIntent getActivityIntent( PushMessage message ){
		PendingIntent contentIntent = null;
		
		switch (message.action)	{
			case 0://0，推广url
				{
					// Action 0 opens the web view on the message's data, with a device id appended
					// by Utils.appendDeviceId.
					Intent intent = new Intent(Application.getInstance(),TuangouWebviewActivity.class);
					intent.putExtra("tuangou_webview_url",
							Utils.appendDeviceId(message.data));
					intent.putExtra("xmpp_on_event", 
							message.action);
	
					contentIntent = PendingIntent.getActivity(
							Application.getInstance(),
							message.messageId,						
							intent, 				
							PendingIntent.FLAG_UPDATE_CURRENT); 
					break;
				}
			case 1://1，推广品牌
				{
					Intent intent = new Intent(Application.getInstance(), 
							TicketListActivity.class);
					
					intent.putExtra("xmpp_on_event", message.action);
	
					// data must be a decimal brand id. Otherwise Long.valueOf throws
					// NumberFormatException, nothing here catches it, and later messages in the
					// same body are not handled.
					intent.putExtra("brand_id",Long.valueOf(message.data));
					intent.putExtra("brand_name", message.brandName);
	
					// The city is read from CityManager when the notification is built, not when
					// it is tapped.
					intent.putExtra("city_id_nearby", CityManager.cityId+"");
					intent.putExtra("isfromadvertise", false);
									
					contentIntent = PendingIntent.getActivity(
							Application.getInstance(),
							message.messageId,					
							intent, 	        
							PendingIntent.FLAG_UPDATE_CURRENT); 
					break;
				}
			case 2://2，推广ticket
				{
					Intent intent = new Intent(Application.getInstance(),
							TicketDetailActivity.class);
					intent.putExtra("xmpp_on_event", message.action);
					// Action 2 opens the detail screen for the ticket id in data, at position 0
					// and with a null list extra.
					intent.putExtra("show_coupon_position", 0);
					intent.putParcelableArrayListExtra("show_coupon_list", null);
					intent.putExtra("ticketid",message.data);
	
					contentIntent = PendingIntent.getActivity(
							Application.getInstance(),
							message.messageId,		    
							intent,		
							PendingIntent.FLAG_UPDATE_CURRENT); 
					break;
				}
			case 3://3,提醒即可
				{
					Intent intent = new Intent(Application.getInstance(),
							MainTabActivity.class);
	
					intent.putExtra("xmpp_on_event", message.action);
					
					contentIntent = PendingIntent.getActivity(
							Application.getInstance(),
							message.messageId,
							intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					break;
				}
		}
		
		return contentIntent;
	}
	
}
