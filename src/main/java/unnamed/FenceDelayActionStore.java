package unnamed;

import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;
import org.koin.core.Koin;

import kotlin.jvm.internal.Reflection;

/**
 * DelayActionManager's view of the fence registrations (FenceRegisterStore): a delayed action's
 * InnerDelayAction fence is registered under its action id (fence key = registrant = action id).
 * contains(key): no subscriber holds that fence key any more, so a new one may be subscribed
 * (the same check ReSubscribeManager calls tryRelease); matches(key, registrant): drops that
 * registration once the action has run.
 */
public final class FenceDelayActionStore implements DelayActionStore, KoinComponent {
    private FenceRegisterStore fences() {
        return (FenceRegisterStore) getKoin().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(FenceRegisterStore.class), null, null);
    }

    @Override
    public boolean contains(String id) {
        return fences().hasNoRegistrants(id);
    }

    @Override
    public boolean matches(String eventId, String key) {
        return fences().remove(eventId, key);
    }

    @Override
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
