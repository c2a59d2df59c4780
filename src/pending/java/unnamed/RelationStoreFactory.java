package unnamed;

/**
 * Lazily resolves the NfcUidRelationStore, through n31.d() when possible, otherwise through
 * getKoin().
 */
public final class RelationStoreFactory extends b41 implements zc0 {
    public final h31 provider;
    public RelationStoreFactory(h31 koinProvider) {
        super(0);
        this.provider = koinProvider;
    }

    @Override
    public final Object c() {
        h31 koinProvider = this.provider;
        if (koinProvider instanceof n31) {
            return ((n31) koinProvider).d().b(qv1.a(NfcUidRelationStore.class), null, null);
        }
        return koinProvider.getKoin().a.d.b(qv1.a(NfcUidRelationStore.class), null, null);
    }
}
