package unnamed;

import java.util.Set;

/**
 * The action, condition and event type names this service supports (SceneRegistry).
 */
public interface ActionProvider {
    Set<String> getUnsupportedActions();

    Set<String> getActions();

    Set<String> getConditions();

    Set<String> getEventTypes();

    Set<String> getLegacyEventTypes();
}
