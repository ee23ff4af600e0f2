// Stand-in for Nearby Messages' message, which is not served here: a payload of bytes.
package com.google.android.gms.nearby.messages;

public class Message {

    private final byte[] content;

    public Message(byte[] content) {
        this.content = content;
    }

    public byte[] getContent() {
        return content;
    }
}
