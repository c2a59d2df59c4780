// Stand-in for the Honor Awareness client SDK's FenceEvent: reads the data of a fired fence.
package com.hihonor.awareness.client.serviceInterface;

import android.os.Bundle;

public class FenceEvent {
    private final AwarenessFence fence;

    public FenceEvent(AwarenessFence fence) {
        this.fence = fence;
    }

    /** The fired fence's state data, or an empty bundle. */
    public Bundle a() {
        FenceState state = fence == null ? null : fence.c();
        return state == null || state.b() == null ? new Bundle() : state.b();
    }
}
