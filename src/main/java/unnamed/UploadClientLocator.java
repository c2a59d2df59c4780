/*
 * Zero-argument function that resolves the ExecutePlanRepo through Koin. UploadOnlineLogUseCase
 * wraps it in a synchronized Lazy, so the lookup runs once, on the first getUploadClient call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.scope.Scope;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

/**
 * 获取上传日志客户端的定位器
 *
 */
public final class UploadClientLocator extends Lambda<Object> implements Function0<Object> {

    public final KoinComponent koinProvider;

    /**
     * Resolves ExecutePlanRepo from the provider's own scope when it is a KoinScopeComponent, otherwise
     * from the Koin root scope.
     */
    @Override
    public Object invoke() {
        final Scope scope = koinProvider instanceof KoinScopeComponent ? ((KoinScopeComponent) koinProvider).getScope() :
                koinProvider.getKoin().getScopeRegistry().getRootScope();
        // A null qualifier and null parameters request the unqualified ExecutePlanRepo definition.
        return scope.get(Reflection.getOrCreateKotlinClass(ExecutePlanRepo.class), null, null);
    }

    public UploadClientLocator(KoinComponent koinProvider) {
        // Arity 0 marks invoke as taking no arguments, as Function0 requires.
        super(0);
        this.koinProvider = koinProvider;
    }
}
