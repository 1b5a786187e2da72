/*
 * Groups helpers used across the app: price formatting, input validation, distance, ticket expiry
 * parsing and sorting, network checks, cache clearing and several dialogs. All expiry helpers
 * parse through the shared dateFormat, and TicketComparator builds its ordering from
 * isFirstDateAfter. The only other static state is the ConnectivityManager cached by
 * isNetworkAvailable.
 */
package com.fenlezo.coupon.support;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenlezo.android.framework.Config;
import com.fenlezo.android.framework.ServiceManager;
import com.fenlezo.android.framework.base.DeviceInfo;
import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.coupon.CouponApplication;
import com.fenlezo.coupon.R;
import com.fenlezo.coupon.components.DialogBuilder;
import com.fenlezo.coupon.models.City;
import com.fenlezo.coupon.models.Ticket;
import com.fenlezo.coupon.storage.CityStore;
import com.fenlezo.coupon.storage.FavoriteTicketStore;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
	private static ConnectivityManager connectivityManager;
	/**
	 * Every expiry helper below parses with this one year-month-day hour:minute:second pattern.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	public static boolean isListEmpty(List list) {
		if (list == null || list.isEmpty())
			return true;
		return false;
	}

	/**
	 * Truncates rather than rounds to at most two decimals and drops trailing zeros: 12.345 gives
	 * 12.34, 12.50 gives 12.5 and 12.0 gives 12.
	 */
	public static String formatPrice(Double price) {
		String s = String.valueOf(price);
		if (s.lastIndexOf(".") != -1
				&& s.length() - s.lastIndexOf(".") - 1 > 2)
			s = s.substring(0, s.lastIndexOf(".") + 3);
		// With at most two decimals left, this cut keeps one decimal, so 12.30 becomes 12.3, and
		// the next step turns a remaining .0 into a whole number.
		if (s.endsWith("0"))
			s = s.substring(0, s.lastIndexOf(".") + 2);
		if (s.endsWith(".0"))
			s = s.substring(0, s.lastIndexOf("."));
		return s;
	}

	/**
	 * Blanking temp_password makes UserManager.login go back to the plain login command.
	 */
	public static void clearTempPassword() {
		SettingStore.getInstance().put("temp_password", "");
	}

	/**
	 * The dialog is non-cancelable, so only its buttons close it; OK runs FinishActivityListener
	 * and cancel just dismisses.
	 */
	public static void showQuitDialog(Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.dialog_msg_quit_confirm)
				.setIcon(R.drawable.icon).setCancelable(false)
				.setPositiveButton(android.R.string.ok,
						new FinishActivityListener(activity))
				.setNegativeButton(android.R.string.cancel, null).create()
				.show();
	}

	public static boolean isValidEmail(String input) {
		// Matches the whole string: word characters, @, one or more labels of word characters each
		// followed by a dot, then two or three lowercase letters, so an uppercase ending fails.
		String regEx = "\\w+@(\\w+\\.)+[a-z]{2,3}";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(input);
		boolean result = m.matches();
		return result;
	}

	public static boolean isValidQq(String input) {
		// Accepts five to fifteen digits with no leading zero.
		String regEx = "[1-9][0-9]{4,14}";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(input);
		boolean result = m.matches();
		return result;
	}

	public static boolean isValidPhone(String input) {
		// Mobile form: a three-character prefix starting 13, 15 or 18, followed by eight digits.
		String phoneRegEx = "((13[0-9])|(15[^4，\\D])|(18[0,5-9]))\\d{8}$";
		Pattern phonePattern = Pattern.compile(phoneRegEx);
		// 验证座机
		String telePhoneRegEx = "^(0[0-9]{2,3})?([2-9][0-9]{6,7})+(\\-[0-9]{1,4})?$";
		Pattern telePhonePattern = Pattern.compile(telePhoneRegEx);
		boolean isMobile = phonePattern.matcher(input).matches();
		boolean isTelePhone = telePhonePattern.matcher(input).matches();
		// The landline form is tried first, and either match is enough, for example area code 010
		// followed by eight digits starting with 2 to 9.
		if (isTelePhone)
			return true;
		return isMobile;
	}
	
	public static boolean isValidMobile(String mobile) {
		// Only 1 followed by exactly ten more digits matches; LoginCallback uses this to record
		// how the user logged in.
		String phoneRegEx = "(1)\\d{10}$";
		Pattern phonePattern = Pattern.compile(phoneRegEx);
		boolean isMobile = phonePattern.matcher(mobile).matches();
		return isMobile;
	}

	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 11 dp at density 1.5 is 16.5,
		// which plus 0.5 casts to 17.
		return (int) (dp * scale + 0.5f);
	}

	public static void showToast(Context context, int resId) {

		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String msg) {

		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A null list searches every city in CityStore; names match case-insensitively, the first
	 * match wins and no match gives null.
	 */
	public static City findCityByName(String cityName, List citys) {
		if (citys == null) {
			citys = CityStore.getInstance().listCities();
		}
		City city = null;
		City candidate;

		for (Iterator iterator = citys.iterator(); iterator.hasNext();) {
			candidate = (City) iterator.next();
			if (!cityName.equalsIgnoreCase(candidate.name)) {
				continue;
			}
			return candidate;
		}

		return city;
	}

	/**
	 * Haversine great-circle distance in kilometres on a 6378.137 km radius, rounded half-up to
	 * three decimals; points one degree of latitude apart give about 111.319. Only the second
	 * point is range-checked, and an out-of-range one returns -1.
	 */
	public static double calculateDistance(double latOne, double lntOne,
			double latTwo, double lntTwo) {
		double distance;
		double result;
		if ((Math.abs(latTwo) > 90) || (Math.abs(lntTwo) > 180))
			result = -1;
		else {
			distance = toRadians(latOne);
			// 纬度
			double radLatTwo = toRadians(latTwo);
			// 经度
			double radLngOne = toRadians(lntOne);
			double radLngTwo = toRadians(lntTwo);

			// 两点的纬度之差
			double latDiff = distance - radLatTwo;

			// 两点的经度之差
			double lngDiff = radLngOne - radLngTwo;

			// 计算两点地表距离
			distance = 2 * Math.asin(Math.sqrt((Math.pow(Math.sin(latDiff / 2), 2))
					+ (Math.cos(distance) * Math.cos(radLatTwo)
							* Math.pow(Math.sin(lngDiff / 2), 2))));
			distance = distance * 6378.137; // 取WGS84标准参考椭球中的地球长半径(单位:km)

			BigDecimal rounded = new BigDecimal(distance);
			rounded = rounded.setScale(3, BigDecimal.ROUND_HALF_UP);
			result = rounded.doubleValue();
		}
		return result;
	}

	private static double toRadians(double degrees) {
		return Math.PI * degrees / 180.0D;
	}
	
	/**
	 * 获取屏幕参数
	 * @param activity
	 */
	public static void storeScreenMetrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		Display display  = activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(dm);

		// Width and height come from the Display in pixels and the density from the filled
		// metrics; all three go to CouponApplication.setScreenMetrics.
		int screenWidth = display.getWidth(); // 屏幕宽（像素，如：480px）
		int screenHeight = display.getHeight();
		int densityDpi = dm.densityDpi;
		CouponApplication.setScreenMetrics(screenWidth, screenHeight, densityDpi);
	}
	/**
	 * 获取应用版本
	 * 
	 * @param act
	 */
	public static String getAppVersion(Activity act) {
		String versionName = act.getString(R.string.unknow);
		try {
			PackageManager packageManager = act.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					act.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (Exception e) {
			Logger.logError(e);
		}
		return versionName;
	}
	/**
	 * 发送切换城市完毕广播
	 */
	public static void broadcastCitySwitch() {
		Intent intent = new Intent();
		intent.setAction("switch_city_finish");
		com.fenlezo.android.framework.Application.getInstance().sendBroadcast(intent);
	}
	/**
	 * 判断网络是否可用
	 * 
	 * @param context
	 */
	public static boolean isNetworkAvailable(Context context) {
		// The first caller's context fetches the ConnectivityManager, which stays cached in the
		// static field for all later calls.
		if (connectivityManager == null)
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null) {
			// A connection still being set up already counts as available; no active network gives
			// false.
			if (activeNetInfo.isConnected()
					|| activeNetInfo.getState() == NetworkInfo.State.CONNECTING)
				return true;
		}
		return false;
	}
	/**
	 * 弹出网络设置界面
	 * 
	 * @param context
	 */
	public static void openNetworkSettings(Context context) {
		// Before Ice Cream Sandwich this opens the wireless settings screen, otherwise the general
		// settings screen.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {// 判断当前系统版本
			context.startActivity(new Intent(
					Settings.ACTION_WIRELESS_SETTINGS));
		} else {
			context.startActivity(new Intent(Settings.ACTION_SETTINGS));
		}
	}
	/**
	 * 附加唯一deviceId到URL上
	 * 
	 * @param url
	 */
	public static String appendDeviceId(String url) {
		// Null or empty input returns an empty string with no device id.
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		StringBuilder sb = new StringBuilder(url);
		// Uses & when the URL already has a query, so a?x=1 becomes a?x=1&deviceId=<id>, and ?
		// otherwise.
		if (url.indexOf("?") > -1) {
			sb.append("&");
		} else {
			sb.append("?");
		}
		sb.append("deviceId").append("=").append(DeviceInfo.getDeviceId());
		return sb.toString();
	}
	
	public static boolean isAppInForeground(Activity act){
		ActivityManager activityManager = (ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE );  
		// Looks at up to 50 running tasks and returns true for the first one whose top activity is
		// in this package and whose activity count is not one.
		List<ActivityManager.RunningTaskInfo> appProcesses = activityManager.getRunningTasks(50);  
		for (ActivityManager.RunningTaskInfo appProcess : appProcesses) {  
	        if (appProcess.topActivity.getPackageName().equals(act.getPackageName())) {  
	            if (appProcess.numActivities != 1) {  
	                return true;  
	            }  
	        }  
	    }
		return false;
	}
	/**
	 * @return
	 * 是否大于当前时间
	 */
	public static boolean isDateInFuture(String ticketExpTime){
		Date nowTime = new Date();
		Date expireTime = null;
		try {
			expireTime = dateFormat.parse(ticketExpTime);
		} catch (ParseException e ) {
			Logger.logError(e);
			// An unreadable date is not taken as expired, so the ticket is kept.
			return true;
		}
		 // An expiry exactly equal to now still counts as in the future.
		 return  expireTime.getTime() >= nowTime.getTime();
		
	}
	/**
	 * @return
	 * 参照时间是否晚于当前时间
	 */
	public static boolean isFirstDateAfter(String currTicketExpTime , String refTicketExpTime){
		Date currExpireTime = null;
		Date refExpireTime = null;
		try {
			currExpireTime = dateFormat.parse(currTicketExpTime);
			refExpireTime = dateFormat.parse(refTicketExpTime);
		} catch (ParseException e ) {
			Logger.logError(e);
			return false;
		}
		 // True when the second argument is strictly later than the first; a parse failure in
		 // either returns false, which TicketComparator reads as equal.
		 return  refExpireTime.getTime() > currExpireTime.getTime();
		
	}
	/**
	 * 距离到期的毫秒数
	 * 
	 * @param ticketExpTime
	 */
	public static long millisUntil(String ticketExpTime){
		// Positive for a future expiry, negative once it has passed, and 0 when the text does not
		// parse.
		long distance = 0;
		Date nowTime = new Date();
		Date expireTime = null;
		try {
			expireTime = dateFormat.parse (ticketExpTime);
			distance = expireTime.getTime() - nowTime.getTime();
		} catch (ParseException e ) {
			Logger.logError(e);
		}
		return distance;
		
	}
	/**
	 * 按过期时间排序，最大到最小
	 * @param tickets
	 */
	public static ArrayList sortTickets(ArrayList tickets){
		// Null or empty input returns null, not an empty list; otherwise the list is sorted in
		// place, latest expiry first, and the same object is returned.
		if (isListEmpty(tickets)) {
			return null;
		}
		Collections.sort(tickets, new TicketComparator());
		
		return tickets;
	
	}
	
	public static void clearTicketCache(Context context)
	{
		SQLiteDatabase sqlitedatabase = ServiceManager.getDatabaseService().getDatabase(Config.DB_NAME).getDatabase();
		// With favorites present, image rows whose url is not a favorite's image or oriImage are
		// deleted; with none, the whole image table is cleared, and dpc is emptied in both cases.
		if (FavoriteTicketStore.getInstance().countFavorites() > 0) {
			ArrayList favorTickets = FavoriteTicketStore.getInstance().listFavorites();
			// The images of all favorites are kept; every other image is deleted.
			ArrayList<Object> kept = new ArrayList<Object>();
			for (Object favorTicket : favorTickets) {
				Ticket ticket = (Ticket)favorTicket;
				kept.add(String.valueOf(ticket.image));
				kept.add(String.valueOf(ticket.oriImage));
			}
			// One ? placeholder per kept url binds the values as arguments, so two favorites give
			// four placeholders; a null image is kept as the text null.
			sqlitedatabase.execSQL("DELETE FROM image WHERE url NOT IN (" + TextUtils.join(",", Collections.nCopies(kept.size(), "?")) + ")", kept.toArray());
		} else {
			sqlitedatabase.execSQL("DELETE FROM image");
		}
		sqlitedatabase.execSQL("DELETE FROM dpc");
	}

	public static void showDialPicker(Context context, String number) {
		// Numbers are split on ; and, when the first one contains a dash, its text up to and
		// including that dash is put before later numbers that have none: 010-1234;5678 becomes
		// 010-1234 and 010-5678.
		String[] tel = number.split("\\;");
		String pref = "";
		for (int i = 0; i < tel.length; i++) {
			if ((i == 0) && (tel[0].contains("-"))) {
				pref = tel[i].substring(0, tel[i].indexOf("-") + 1);
			} else {
				if ((i != 0) && (!tel[i].contains("-"))) {
					tel[i] = (pref + tel[i]);
				}
			}
		}
		// Several numbers open a single-choice list handled by DialPhoneListener; a single number
		// opens the dialer filled with it, without placing the call.
		if (tel.length > 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setSingleChoiceItems(tel, -1, new DialPhoneListener(tel, context));
			builder.show();
		} else {
			context.startActivity(new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:" + tel[0])));
		}

	}
	
	/**
	 * 启动一个后台线程
	 * 
	 * @param activity
	 *      传入一个主activity
	 */
	public static void startBackgroundTask(Activity activity) {
		// Runs LocationRequestTask for this activity on a new plain thread and returns at once.
		Runnable requestLbsTask = new LocationRequestTask(activity);
		new Thread(requestLbsTask).start();
	}
	/**
	 * 显示发送对话框
	 * 
	 * @param activity
	 */
	public static void showSendMailDialog(final Activity activity,
			final Ticket ticket) {
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		View selfView = layoutInflater.inflate(R.layout.send_mail, null);
		final EditText mailEdit = (EditText) selfView
				.findViewById(R.id.mail_edit);
		// The field is filled with the stored pre_mail_address and the cursor is put at its end;
		// SendEmailListener gets the field, activity and ticket when send is tapped.
		mailEdit.setText(SettingStore.getInstance().get("pre_mail_address"));
		mailEdit.setSelection(mailEdit.length());
		new DialogBuilder(activity).setTitle(R.string.send_mail)
				.setCustomView(selfView)
				.setPositiveButton(R.string.send, new SendEmailListener(mailEdit, activity, ticket))
				.setNegativeButton(R.string.cancel, new DismissListener())
				.create().show();
	}
}
