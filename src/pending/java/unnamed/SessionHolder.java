/*
 * Pairs a SessionOwner with a SessionStore created new for each holder.
 */
package unnamed;

public final class SessionHolder extends ServiceBrokerStub {
    public final SessionOwner session;
    public SessionStore store = new SessionStore();

    public SessionHolder(SessionOwner sessionOwner) {
        this.session = sessionOwner;
    }
}
