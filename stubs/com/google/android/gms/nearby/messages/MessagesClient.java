// Stand-in for Nearby Messages, a device and network service that is not served here: it carries
// messages between publishers and subscribers inside this process. A subscriber finds every message
// published while it subscribes, those published before included, and loses each one unpublished.
package com.google.android.gms.nearby.messages;

import java.util.ArrayList;
import java.util.List;

public class MessagesClient {

    private final List<Message> published = new ArrayList<>();
    private final List<MessageListener> listeners = new ArrayList<>();

    public synchronized void publish(Message message) {
        published.add(message);
        for (MessageListener listener : new ArrayList<>(listeners)) {
            listener.onFound(message);
        }
    }

    public synchronized void unpublish(Message message) {
        if (published.remove(message)) {
            for (MessageListener listener : new ArrayList<>(listeners)) {
                listener.onLost(message);
            }
        }
    }

    public synchronized void subscribe(MessageListener listener) {
        listeners.add(listener);
        for (Message message : new ArrayList<>(published)) {
            listener.onFound(message);
        }
    }

    public synchronized void unsubscribe(MessageListener listener) {
        listeners.remove(listener);
    }
}
