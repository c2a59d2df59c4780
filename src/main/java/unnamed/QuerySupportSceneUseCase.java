package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The event types of support_scene that this device can run: each scene's checker probes the device on its own
 * task (QuerySupportSceneRunnable under one latch) and takes its scene's events out of the list when the device
 * lacks what the scene needs (the awareness service and its location permission, NFC ...).
 */
public final class QuerySupportSceneUseCase {
    public final List<SceneSupportChecker> checkers = Arrays.asList(new GeoFenceTrigger(), new WlanConnectionTrigger(),
            new BatteryRemindFence(), new EbookAction(), new NfcDeviceCapability(), new NfcTouchSupport(),
            new ChargeReminderRule(), new FullChargeReminderType());

    public final List<String> execute(Collection<String> events) {
        // The tasks take events out from their own threads.
        List<String> supportEventList = Collections.synchronizedList(new ArrayList<>(events));
        SyncLatch helper = new SyncLatch(checkers.size());
        for (SceneSupportChecker checker : checkers) {
            ThreadPoolUtil.INSTANCE.execute(new QuerySupportSceneRunnable(checker, helper, supportEventList));
        }
        try {
            // A probe still waiting for the awareness service after this leaves its scene's events in.
            if (!helper.latch.await(10L, TimeUnit.SECONDS)) {
                SceneLog.logWarn("QuerySupportSceneUseCase", "execute: query timeout");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (supportEventList) {
            return new ArrayList<>(supportEventList);
        }
    }
}
