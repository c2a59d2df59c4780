package unnamed;

/**
 * The service type WlanSwitchAction's lazy `service` field (and InjectedServiceProvider /
 * KoinServiceProvider) resolve from Koin. Nothing in the tree calls a member of it or reads the
 * field, so it has none.
 */
public interface InjectedService {
}
