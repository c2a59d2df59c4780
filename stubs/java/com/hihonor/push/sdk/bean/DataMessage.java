// Stand-in for the Honor push SDK's DataMessage (not served by any registry): a pass-through data
// message; a() is its content string, b() its message id.
package com.hihonor.push.sdk.bean;

public class DataMessage {
    private final long msgId;
    private final String data;

    public DataMessage(long msgId, String data) {
        this.msgId = msgId;
        this.data = data;
    }

    public String a() {
        return data;
    }

    public long b() {
        return msgId;
    }
}
