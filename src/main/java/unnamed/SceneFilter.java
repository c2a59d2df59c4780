/*
 * Gets ActionProvider through Koin, then checks the requested types in order against its legacy
 * event types and stops at the first match.
 */
package unnamed;

import android.os.Bundle;

import org.koin.core.context.GlobalContext;

import java.util.ArrayList;
import java.util.Set;

import kotlin.jvm.internal.Reflection;

/**
 * method_is_contain_aware_engine: "result" tells whether any of the scene types in
 * "extra_scene_types" is run by the awareness engine (ActionProvider.getLegacyEventTypes).
 */
public final class SceneFilter implements ThrowingFunction<Bundle, Bundle> {
    @Override
    public Bundle apply(Bundle bundle) {
        ArrayList<String> types = bundle != null ? bundle.getStringArrayList("extra_scene_types") : null;
        // A null bundle or a missing list gives "result" false without looking up the provider; an
        // empty list also gives false.
        boolean contains = false;
        if (types != null) {
            ActionProvider provider = GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(ActionProvider.class), null, null);
            Set<String> awarenessTypes = provider.getLegacyEventTypes();
            for (String type : types) {
                if (awarenessTypes.contains(type)) {
                    contains = true;
                    break;
                }
            }
        }
        SceneLog.logInfo("SceneFilter", "isContainAwareEngine: " + contains);
        // The reply is a new Bundle that holds only the "result" flag, whatever came in.
        Bundle reply = new Bundle();
        reply.putBoolean("result", contains);
        return reply;
    }
}
