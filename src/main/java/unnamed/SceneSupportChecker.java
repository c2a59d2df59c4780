package unnamed;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import java.util.Set;

/**
 * One scene's probe of the device: QuerySupportSceneUseCase leaves the scene's types out of support_scene's
 * answer when isSupport is false.
 */
public interface SceneSupportChecker extends KoinComponent {
    /** The scene's name, as the query logs it. */
    String getCheckerName();

    /** The event, action and condition types this scene stands for. */
    Set<String> getRequiredActions();

    /** A scene with no check of its own is supported. */
    default boolean isSupport() {
        return true;
    }

    @Override
    default Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
