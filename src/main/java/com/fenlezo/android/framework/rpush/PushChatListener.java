/*
 * Attaches a new PushMessageListener to every chat the chat manager reports, whether opened
 * locally or remotely.
 */
package com.fenlezo.android.framework.rpush;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;

final class PushChatListener implements ChatManagerListener {
    @Override
    public void chatCreated(Chat chat,
            boolean createdLocally) {
        chat.addMessageListener(new PushMessageListener(this));
    }
}
