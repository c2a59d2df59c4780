package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.module.Module;

/**
 * The start-up declaration of the dependency container: SceneServiceApplication builds it with its
 * context and applies it to the new KoinApplication (the Android context, then the app module).
 */
public final class AppModule implements Function1<KoinApplication, Unit> {

    public static final Module appModule;

    static {
        AppModuleDefinition definition = AppModuleDefinition.INSTANCE;
        // Filled once, at class load, by AppModuleDefinition.INSTANCE.
        Module module = new Module(false);
        definition.invoke(module);
        appModule = module;
    }

    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Override
    public Unit invoke(KoinApplication koinApplication) {
        KoinExtKt.androidContext(koinApplication, context);
        koinApplication.modules(appModule);
        return Unit.INSTANCE;
    }
}
