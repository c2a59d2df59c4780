package unnamed;

/**
 * 获取上传日志客户端的定位器
 *
 */
public final class UploadClientLocator extends Lambda implements Function0 {

    public final KoinProvider koinProvider;

    /**
     * Resolves ExecutePlanRepo from the provider's own scope when it is a ScopeHolder, otherwise
     * from the Koin root scope.
     */
    @Override
    public Object invoke() {
        final Scope scope = koinProvider instanceof ScopeHolder ? ((ScopeHolder) koinProvider).getScope() :
                koinProvider.getKoin().scopeRegistry.rootScope;
        return scope.get(Reflection.getOrCreateKotlinClass(ExecutePlanRepo.class), null, null);
    }

    public UploadClientLocator(KoinProvider koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }
}
