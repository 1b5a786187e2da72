/*
 * Connects and logs in the service's shared XMPP connection off the main thread. Back on the main
 * thread, it either hooks up the chat listener once authenticated or falls back to device
 * registration.
 */
package com.fenlezo.android.framework.rpush;

import android.os.AsyncTask;

import com.fenlezo.android.framework.Config;
import com.fenlezo.android.framework.store.settings.SettingStore;
import com.fenlezo.android.framework.util.LogUtil;
import org.jivesoftware.smack.ChatManager;

class PushConnectTask extends AsyncTask<Object, Void, Void> {

    final PushService service;

    PushConnectTask(PushService service) {
        super();
        this.service = service;
    }

    @Override
    protected Void doInBackground(Object... params) {
        try {
            PushService.connection.connect();
            // Credentials come from the SettingStore keys xmpp_username and xmpp_password; any
            // failure is only logged, and onPostExecute still decides by the authentication state.
            if (!PushService.connection.isAuthenticated()) {
                PushService.connection
                        .login(SettingStore.getInstance()
                                .get("xmpp_username"),
                                SettingStore.getInstance()
                                        .get("xmpp_password"));
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (PushService.connection.isAuthenticated()) {
            LogUtil.e("-------isAuthenticated--------client: "
                    + Config.PRODUCT + " username: "
                    + SettingStore.getInstance().get("xmpp_username"));
            try {
                ChatManager chatManager = PushService.connection
                        .getChatManager();
                // 先移除listener可以防止多次创建chat对话造成多次接收消息；
                chatManager.removeChatListener(PushService.chatListener);
                chatManager.addChatListener(PushService.chatListener);
            } catch (Exception e) {
                LogUtil.e(e);
            }
        } else {
            // Still not authenticated after the attempt, so the service registers the device; this
            // task does not retry by itself.
            service.registerDevice();
        }
    }
}
