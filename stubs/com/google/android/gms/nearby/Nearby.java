// Stand-in for the Nearby API's entry point, which is not served here: every caller in this process
// gets the same in-process messages client.
package com.google.android.gms.nearby;

import android.content.Context;

import com.google.android.gms.nearby.messages.MessagesClient;

public final class Nearby {

    private static final MessagesClient MESSAGES_CLIENT = new MessagesClient();

    public static MessagesClient getMessagesClient(Context context) {
        return MESSAGES_CLIENT;
    }
}
