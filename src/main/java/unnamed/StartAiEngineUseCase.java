/*
 * Launches the AI plugin engine's proxy activity in a new task from an Application obtained lazily
 * through ApplicationFactory. It returns a Bundle whose "result" is true only when startActivity
 * returns without throwing ActivityNotFoundException or SecurityException. Any other exception
 * propagates.
 */
package unnamed;

import org.koin.core.context.GlobalContext;
import kotlin.LazyThreadSafetyMode;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import kotlin.LazyKt;
import kotlin.Lazy;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

public final class StartAiEngineUseCase implements ThrowingFunction, KoinComponent
{
    @Override
    public final Object apply(final Object o) {
        final Bundle input = (Bundle)o;
        boolean aReturn = false;
        try {
            // A new Lazy is built on each call, so the Application is resolved inside the try
            // every time apply runs.
            final Lazy appLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationFactory(this));
            final Intent intent = new Intent("com.hihonor.aipluginengine.AiEngineProxyActivity");
            intent.setPackage("com.hihonor.aipluginengine");
            // NEW_TASK is required because the activity is started from an Application context
            // rather than from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((Application)appLazy.getValue()).startActivity(intent);
            aReturn = true;
        }
        catch (ActivityNotFoundException | SecurityException ex) {
            // launch failed; reported as false
        }
        final Bundle bundle = new Bundle();
        bundle.putBoolean("result", aReturn);
        return bundle;
    }
    
    @Override
    public final Koin getKoin() {
        // Resolves Koin from GlobalContext, which throws if Koin has not been started.
        return GlobalContext.INSTANCE.get();
    }
}
