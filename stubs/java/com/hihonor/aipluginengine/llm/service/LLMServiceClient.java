// Stand-in for the AI plugin engine's LLM client (com.hihonor.aipluginengine, a device system app's
// SDK that no registry serves): getLLMAbility tells whether this device runs large-model inference
// (0 yes, any other code no). It reports what the start command or a test set with setAbility;
// until then the device has none (1).
package com.hihonor.aipluginengine.llm.service;

import android.content.Context;

public class LLMServiceClient {
    private static volatile int ability = 1;

    public static void setAbility(int code) {
        ability = code;
    }

    public int getLLMAbility(Context context) {
        return ability;
    }
}
