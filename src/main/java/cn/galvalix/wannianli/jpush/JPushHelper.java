/*
 * Forwards alias changes to the JPush SDK through a lazily created singleton. Callers fill a
 * PushMessage and pass it with a sequence number to send, which picks setting or deleting the
 * alias by the message's type.
 */
package cn.galvalix.wannianli.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class JPushHelper {
    private static final int ACTION_SET = 2;
    private static final int ACTION_DELETE = 3;

    /**
     * send takes its own sequence parameter, which shadows this field inside that method.
     */
    public static int sequence = 1;

    private static JPushHelper instance;

    public static synchronized JPushHelper getInstance() {
        if (instance == null) {
            instance = new JPushHelper();
        }
        return instance;
    }

    /**
     * Null or disabled messages are dropped. ACTION_SET registers userId as the alias,
     * ACTION_DELETE clears it, and any other type does nothing.
     */
    public void send(Context context, int sequence, PushMessage message) {
        if (message == null || !message.enabled) {
            return;
        }
        if (message.type == ACTION_SET) {
            JPushInterface.setAlias(context, sequence, message.userId);
        } else if (message.type == ACTION_DELETE) {
            JPushInterface.deleteAlias(context, sequence);
        }
    }

    public static class PushMessage {
        public int type;
        public String userId;
        public boolean enabled;
    }
}
