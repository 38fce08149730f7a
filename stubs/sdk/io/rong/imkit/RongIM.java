/*
 * Stand-in for the RongCloud IM kit (not served by any registry), with no IM server: it tells the listener
 * the unread count on registering and on each change; setUnreadCount stands in for the server's push.
 */
package io.rong.imkit;

import io.rong.imlib.model.Conversation;

public class RongIM {
    private static final RongIM instance = new RongIM();
    private int unreadCount;
    private OnReceiveUnreadCountChangedListener listener;

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    public static RongIM getInstance() {
        return instance;
    }

    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... types) {
        this.listener = listener;
        listener.onMessageIncreased(unreadCount);
    }

    public void setUnreadCount(int count) {
        unreadCount = count;
        if (listener != null) {
            listener.onMessageIncreased(count);
        }
    }
}
