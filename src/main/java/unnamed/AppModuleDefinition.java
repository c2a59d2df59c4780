package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.scope.Scope;
import org.koin.android.ext.koin.ModuleExtKt;

import com.hihonor.sceneservice.core.infrastructure.repository.FenceRegisterRepository;
import com.hihonor.sceneservice.core.infrastructure.repository.SceneActionExeRepository;
import com.hihonor.sceneservice.core.infrastructure.repository.SceneExeOfflineLogRepository;
import com.hihonor.sceneservice.core.infrastructure.repository.SceneTtsMessageRepository;
import com.hihonor.sceneservice.core.infrastructure.repository.SceneNormalDatabase;

/**
 * The app's Koin module: one singleton definition per type the code resolves from Koin.
 */
public final class AppModuleDefinition
        extends Lambda<Unit>
        implements Function1<Module, Unit> {
    public static final AppModuleDefinition INSTANCE = new AppModuleDefinition();

    public AppModuleDefinition() {
        super(1);
    }

    /**
     * Registers each definition as a singleton under the root scope in the given module, then
     * returns Unit.
     */
    @Override
    public Unit invoke(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // One line per definition: single(module, <type callers resolve>.class, <definition lambda>);
        single(module, PermissionGate.class, SingleInstanceDefinition.INSTANCE);
        single(module, ComponentLookup.class, (scope, params) -> new ComponentLookupImpl());
        single(module, TraceRepo.class, (scope, params) -> new TraceRepo());
        single(module, StringListCallback.class, (scope, params) -> ListForwarder.INSTANCE);
        single(module, StringResolver.class, ServiceFactory.INSTANCE);
        // Scene engine: the scene conditions and triggers by type.
        single(module, ConditionCreator.class, ServiceDefinition2.instance);
        single(module, KeyedFactory.class, (scope, params) -> new TriggerFactory());
        single(module, SceneEventFilter.class, SceneDefinition.INSTANCE);
        single(module, DelayActionStore.class, (scope, params) -> new FenceDelayActionStore());
        // Storage: the event -> scene relations and the fence registrants live in SceneNormalDatabase.
        single(module, SceneEventStore.class, (scope, params) -> new SceneEventStoreImpl(SceneNormalDatabase.provider
                .getDatabase(ModuleExtKt.androidContext((Scope) scope)).getEventSceneRelationDao()));
        single(module, FenceRegisterStore.class, (scope, params) -> new FenceRegisterRepository());
        single(module, KeyValueStore.class, DatabaseFactory.INSTANCE);
        single(module, ActionStore.class, GeoFenceDirectionRepositoryFactory.INSTANCE);
        // The account wipe on sign-out clears the same store under its other name.
        single(module, GeoFenceStore.class, (scope, params) -> ((Scope) scope).get(Reflection.getOrCreateKotlinClass(ActionStore.class), null, null));
        single(module, ActionExeRepository.class, (scope, params) -> new SceneActionExeRepository());
        single(module, TtsMessageStore.class, (scope, params) -> new SceneTtsMessageRepository());
        single(module, SceneService.class, (scope, params) -> new com.hihonor.sceneservice.core.ttscache.TtsCacheRepository());
        single(module, LiveRepository.class, (scope, params) -> new com.hihonor.sceneservice.core.domain.action.WeatherInfoSearcher());
        single(module, CalendarDataSource.class, (scope, params) -> new CalendarRepository());
        single(module, AutoPushInfoStore.class, RepositoryDefinition.INSTANCE);
        single(module, MapAdCodeStore.class, SceneRepositoryFactory2.INSTANCE);
        single(module, EntryStore.class, RepositoryFactory2.INSTANCE);
        single(module, TtsCacheStore.class, (scope, params) -> new SceneExeOfflineLogRepository());
        single(module, SceneRepository3.class, RepositoryFactory.INSTANCE);
        // The same repository answers the read-only SceneRepository lookups.
        single(module, SceneRepository.class, (scope, params) -> ((Scope) scope).get(Reflection.getOrCreateKotlinClass(SceneRepository3.class), null, null));
        // Push, NFC, Wi-Fi: the push token service, the NFC tag uid -> fence relations, the Wi-Fi reader.
        single(module, ContextBridge.class, (scope, params) -> PushTokenServiceProxy.INSTANCE);
        single(module, NfcUidRelationRepository.class, SceneDaoFactory.INSTANCE);
        single(module, WifiInfoProvider.class, (scope, params) -> new WifiInfoProvider(ModuleExtKt.androidContext((Scope) scope)));
        // Network: SceneNetworkService asks for a network through it before a cloud sync.
        single(module, NetworkApplier.class, (scope, params) -> new NetworkApplier());
        // Start-up: the cloud network service, scene init, actions, delayed actions, power kit, push records,
        // push token and dispatch, execution service, each under the type its callers resolve.
        single(module, SceneQueryService.class, HelperFactory.INSTANCE);
        single(module, StringPredicate.class, UnitSingleFactory.INSTANCE);
        single(module, ActionProvider.class, SingleProvider.INSTANCE);
        single(module, DelayActionDao.class, SingleItemTransform.INSTANCE);
        single(module, PackageChecker.class, SingleScopeLambda.INSTANCE);
        single(module, CodeValidator.class, HandlerFactory.INSTANCE);
        single(module, PushSender.class, DatabaseProvider.INSTANCE);
        single(module, PushCountStore.class, (scope, params) -> ((Scope) scope).get(Reflection.getOrCreateKotlinClass(PushSender.class), null, null));
        single(module, ValueStore2.class, (scope, params) -> new MediaCacheRepository());
        single(module, PushService.class, ProviderFactory.INSTANCE);
        single(module, Waiter.class, PrFactory.INSTANCE);
        single(module, ExecutePlanRepo.class, ProviderFactory2.INSTANCE);
        // The awareness client the triggers register their fences through (ScheduleTrigger's StorageFactory).
        single(module, FenceManager.class, EmptySingleDefinition.INSTANCE);
        // The holiday months a sync loads (SceneAccessController.tryLoadHolidayInfo), and the
        // listener the triggers hand their fence events to (TriggerManager.fenceListener).
        single(module, NameProvider.class, (scope, params) -> new HolidayInfoSearcher());
        single(module, EventFilter.class, (scope, params) -> new EventDataPredicate());
        // Scene engine: the Wi-Fi names the connection trigger keeps, the ad codes of the weather lookup.
        single(module, RecordStore.class, WlanEventRepositoryDefinition.INSTANCE);
        single(module, TextTransformer2.class, NewInstanceDefinition.INSTANCE);
        return Unit.INSTANCE;
    }

    private static <T> void single(Module module, Class<T> type, Function2 definition) {
        final BeanDefinition<T> beanDefinition =
                new BeanDefinition<T>(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(type),
                        null, definition, Kind.Singleton, CollectionsKt.<kotlin.reflect.KClass<?>>emptyList());
        final SingleInstanceFactory<T> declareSingle = new SingleInstanceFactory<T>(beanDefinition);
        module.indexPrimaryType(declareSingle);
        // In strict mode the new provider is also queued among the eager instances.
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(declareSingle);
        }
    }
}
