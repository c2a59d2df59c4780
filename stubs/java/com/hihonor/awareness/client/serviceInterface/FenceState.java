// Stand-in for the Honor Awareness client SDK's FenceState: the data the service reports when a fence
// fires (e.g. "intent" for a broadcast fence).
package com.hihonor.awareness.client.serviceInterface;

import android.os.Bundle;

public class FenceState {
    private final Bundle extras;

    public FenceState(Bundle extras) {
        this.extras = extras;
    }

    /** The state's data bundle. */
    public Bundle b() {
        return extras;
    }

    @Override
    public String toString() {
        return "FenceState" + extras;
    }
}
