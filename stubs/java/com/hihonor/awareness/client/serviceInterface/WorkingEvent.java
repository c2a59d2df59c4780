// Stand-in for the Honor Awareness client SDK's WorkingEvent: the service's answer to a request.
package com.hihonor.awareness.client.serviceInterface;

public class WorkingEvent {
    private final String key;
    private final int result;

    public WorkingEvent(String key, int result) {
        this.key = key;
        this.result = result;
    }

    /** The result code (10000 = success). */
    public int a() {
        return result;
    }

    /** The fence key. */
    public String b() {
        return key;
    }

    public String getKey() {
        return key;
    }
}
