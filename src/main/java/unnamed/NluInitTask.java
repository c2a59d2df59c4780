package unnamed;

import com.hihonor.intelligent.voicekit.NluAbilityWrapper;

/**
 * NluAbilityWrapper's device init run on the kit's executor (kind 1: connect the device NLU client).
 */
public final class NluInitTask implements Runnable {
    private final NluAbilityWrapper wrapper;
    private final int kind;

    public NluInitTask(NluAbilityWrapper wrapper, int kind) {
        this.wrapper = wrapper;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            NluAbilityWrapper.invokeInitNluServiceClient(wrapper);
        }
    }
}
