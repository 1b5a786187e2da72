/*
 * Turns each incoming chat message into a broadcast with action intent_xmpp_push, carrying the
 * body as EXTRA_SUBJECT, then passes the same body to the push handler when one is set.
 */
package com.fenlezo.android.framework.rpush;

import android.content.Intent;

import com.fenlezo.android.framework.Application;
import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

class PushMessageListener implements MessageListener {

    final PushChatListener owner;

    PushMessageListener(PushChatListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void processMessage(Chat chat, Message message) {
        Intent intent = new Intent("intent_xmpp_push");
        intent.setAction("intent_xmpp_push");
        intent.putExtra(Intent.EXTRA_SUBJECT, message.getBody());
        Application.getInstance().sendBroadcast(intent);
        // pushHandler stays null unless the data-xmpp config named a class that could be
        // instantiated.
        if (PushService.pushHandler != null) {
            PushService.pushHandler.handleMessage(message
                    .getBody());
        }
    }

}
