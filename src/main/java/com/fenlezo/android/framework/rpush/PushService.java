/*
 * Runs as an Android service that keeps one XMPP connection per process, held in static fields
 * shared with the connect task and the listeners. Settings arrive through the SAX callback
 * startElement, which reads host, port, register URL and handler class and starts the service.
 * onCreate builds the connection, and onStart launches a PushConnectTask when it is not
 * authenticated. That task either hooks up the chat listener or calls registerDevice, and
 * onDestroy disconnects and clears the connection.
 */
package com.fenlezo.android.framework.rpush;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.TextUtils;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.Config;
import com.fenlezo.android.framework.ServiceManager;
import com.fenlezo.android.framework.base.DeviceInfo;
import com.fenlezo.android.framework.util.LogUtil;
import com.fenlezo.android.framework.util.MD5Util;
import com.fenlezo.android.framework.util.StringUtil;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;

import org.xml.sax.Attributes;

/**
 * 
 * @description 接收推送消息，使用XMPP服务
 * 
 */
public class PushService extends Service implements Config.IExternalSaxParser {

    /**
     * Replaced by initConnection and set to null in onDestroy; onStart relies on onCreate having
     * built it.
     */
    static Connection connection;

    /**
     * One instance for the process; its identity is what makes PushConnectTask's remove-then-add
     * pair work.
     */
    static ChatManagerListener chatListener = new PushChatListener();

    static int port = 5222;

    static String host = "203.0.113.38";

    private static String registerUrl = "http://api.example/push/xmpp?";

    private static PushConnectTask connectTask;

    static AbstractPushHandler pushHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        initConnection();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Make sure we're connected
        if (!connection.isAuthenticated()) {
            connectXmpp();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        connection.disconnect();
        connection = null;
        cancelConnectTask();
        super.onDestroy();
    }

    /**
     * Disconnects a still-connected previous connection before replacing it; connecting itself
     * happens later in PushConnectTask.
     */
    final void initConnection() {
        if (connection != null && connection.isConnected()) {
            connection.disconnect();
        }
        ConnectionConfiguration config = new ConnectionConfiguration(host,
                port);
        config.setSASLAuthenticationEnabled(true);
        config.setReconnectionAllowed(true);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
        config.setTruststorePath("/system/etc/security/cacerts.bks");
        config.setTruststorePassword("changeit");
        config.setTruststoreType("bks");
        connection = new XMPPConnection(config);
    }

    final void registerDevice() {
        // 注册设备
        String mac = DeviceInfo.getMacAddress();
        String deviceId = DeviceInfo.getDeviceId();
        // Registration is skipped only when the device id both starts and ends with 0000; for
        // example, 0000ab12 still registers.
        if (!deviceId.startsWith("0000") || !deviceId.endsWith("0000")) {
            StringBuilder url = new StringBuilder();
            url.append(registerUrl);
            url.append("product=").append(Config.PRODUCT).append("&");
            url.append("mac=").append(mac).append("&");
            url.append("deviceid=").append(deviceId).append("&");
            url.append("platform=android&");
            // md5签名采用：key|product|mac|deviceId|platform
            String md5 = MD5Util.md5("YOUR_SIGN_KEY|" + Config.PRODUCT
                    + "|" + mac + "|" + deviceId
                    + "|android");
            // md5 is appended last, so the query string has no trailing ampersand; the reply goes
            // to PushRegisterHandler.
            url.append("md5=").append(md5);
            ServiceManager.getNetworkService().fetch(url.toString(),
                    new PushRegisterHandler(this));
        }
    }

    final void connectXmpp() {
        // Nothing happens without network; an earlier task is cancelled first if it is still
        // running.
        if (StringUtil.isNetworkAvailable(this)) {
            cancelConnectTask();
            connectTask = new PushConnectTask(this);
            connectTask.execute();
        }
    }

    private void cancelConnectTask() {
        // Only a RUNNING task is cancelled and forgotten; a pending or finished task stays in the
        // field until replaced.
        if (connectTask != null) {
            AsyncTask.Status status = connectTask.getStatus();
            if (status == AsyncTask.Status.RUNNING) {
                connectTask.cancel(true);
                connectTask = null;
            }
        }
    }

    @Override
    public void startElement(String uri, String localName,
            String qName, Attributes attributes) {
        // Only the data-xmpp element sets fields; a missing or non-numeric xmpp-port makes
        // parseInt throw.
        if ("data-xmpp".equalsIgnoreCase(localName)) {
            host = attributes.getValue("xmpp-host");
            registerUrl = attributes.getValue("register-url");
            port = Integer.parseInt(attributes.getValue("xmpp-port"));
            String handlerClass = attributes.getValue("class");
            if (!TextUtils.isEmpty(handlerClass)) {
                try {
                    // The named class needs a public no-argument constructor; any failure is
                    // logged and leaves the earlier handler in place.
                    pushHandler = (AbstractPushHandler) Class.forName(
                            handlerClass)
                            .newInstance();
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }
        }
        // Evaluated for every parsed element, not just data-xmpp, so startService may be called
        // several times; Android delivers each extra start to the running instance through
        // onStart.
        if (!TextUtils.isEmpty(registerUrl)
                || (pushHandler != null && pushHandler.isEnabled())) {
            Application.getInstance()
                    .startService(
                            new Intent(Application.getInstance(),
                                    PushService.class));
        }
    }

}
