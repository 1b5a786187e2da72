package com.fenlezo.android.framework.rpush;

import com.fenlezo.asmack.jivesoftware.smack.Chat;
import com.fenlezo.asmack.jivesoftware.smack.ChatManagerListener;

final class PushChatListener implements ChatManagerListener {
    @Override
    public void chatCreated(Chat chat,
            boolean createdLocally) {
        // Every new chat, local or remote, gets its own message listener.
        chat.addMessageListener(new PushMessageListener(this));
    }
}
