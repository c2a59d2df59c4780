/*
 * Relays each OkHttp call event to a list of listeners, so several listeners can watch one call.
 * The nested factory is where a composite is made: for each call it asks every wrapped factory for
 * a listener, in list order, and wraps the results in one composite. Every event override then
 * does the same thing. It loops over the listeners in list order, passes the arguments through
 * unchanged, and then calls the inherited handler. A null or empty list reduces each event to the
 * inherited call alone.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Forwards every event to each wrapped listener, then to the default handling.
 */
public final class CompositeEventListener extends EventListener {

    /**
     * Stored as given, not copied, so changes to the caller's list after construction change which
     * listeners receive later events; null is tolerated by every event method.
     */
    public final List<EventListener> listeners;

    /**
     * Accepts null or an empty list, and either way each event reaches only the inherited handler.
     */
    public CompositeEventListener(List<EventListener> listeners) {
        this.listeners = listeners;
    }

    /**
     * Builds a new composite each time it is asked for a call's listener; whether the wrapped
     * listeners are new per call is up to the wrapped factories.
     */
    public static final class CompositeEventListenerFactory implements EventListener.Factory {
        /**
         * Public and not final, so it can be replaced after construction; create reads the current
         * value at each call.
         */
        public List<EventListener.Factory> factories;

        public CompositeEventListenerFactory(List<EventListener.Factory> factories) {
            this.factories = factories;
        }

        @Override
        public EventListener create(Call call) {
            // Listeners are added in factory order, and that order is the dispatch order for every
            // event. Example: factories [A, B] give listeners [a, b], so callStart reaches a, then
            // b, then the inherited handler.
            List<EventListener> listeners = new ArrayList<EventListener>();
            // A null or empty factory list yields a composite holding an empty list rather than
            // null.
            if (factories != null && !factories.isEmpty()) {
                for (EventListener.Factory factory : factories) {
                    listeners.add(factory.create(call));
                }
            }
            return new CompositeEventListener(listeners);
        }
    }

    /**
     * If a listener throws, the exception leaves the loop, so later listeners and the inherited
     * handler are skipped for that event; the same holds in every override below.
     */
    @Override
    public void callStart(Call call) {
        // The null check covers a composite built directly with a null list; the isEmpty check
        // only avoids an empty loop.
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.callStart(call);
            }
        }
        // The inherited handler runs only after every wrapped listener has returned normally.
        super.callStart(call);
    }

    @Override
    public void proxySelectStart(Call call, HttpUrl url) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.proxySelectStart(call, url);
            }
        }
        super.proxySelectStart(call, url);
    }

    /**
     * The same proxies list object goes to each listener in turn, so if it is mutable, a change
     * made by one listener is seen by later listeners and the inherited handler.
     */
    @Override
    public void proxySelectEnd(Call call, HttpUrl url, List<Proxy> proxies) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.proxySelectEnd(call, url, proxies);
            }
        }
        super.proxySelectEnd(call, url, proxies);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.dnsStart(call, domainName);
            }
        }
        super.dnsStart(call, domainName);
    }

    /**
     * As with proxySelectEnd, one inetAddressList object is shared by all listeners and the
     * inherited handler.
     */
    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.dnsEnd(call, domainName, inetAddressList);
            }
        }
        super.dnsEnd(call, domainName, inetAddressList);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.connectStart(call, inetSocketAddress, proxy);
            }
        }
        super.connectStart(call, inetSocketAddress, proxy);
    }

    @Override
    public void secureConnectStart(Call call) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.secureConnectStart(call);
            }
        }
        super.secureConnectStart(call);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.secureConnectEnd(call, handshake);
            }
        }
        super.secureConnectEnd(call, handshake);
    }

    /**
     * The negotiated protocol is forwarded exactly as received, including null if the caller
     * passes null.
     */
    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.connectEnd(call, inetSocketAddress, proxy, protocol);
            }
        }
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
    }

    /**
     * Each listener receives the same IOException object that the inherited handler gets last.
     */
    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
            }
        }
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    /**
     * The same Connection object is shown to every listener before the inherited handler.
     */
    @Override
    public void connectionAcquired(Call call, Connection connection) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.connectionAcquired(call, connection);
            }
        }
        super.connectionAcquired(call, connection);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.connectionReleased(call, connection);
            }
        }
        super.connectionReleased(call, connection);
    }

    @Override
    public void requestHeadersStart(Call call) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.requestHeadersStart(call);
            }
        }
        super.requestHeadersStart(call);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.requestHeadersEnd(call, request);
            }
        }
        super.requestHeadersEnd(call, request);
    }

    @Override
    public void requestBodyStart(Call call) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.requestBodyStart(call);
            }
        }
        super.requestBodyStart(call);
    }

    /**
     * byteCount is forwarded unchanged to each listener; the composite does not sum or adjust it.
     */
    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.requestBodyEnd(call, byteCount);
            }
        }
        super.requestBodyEnd(call, byteCount);
    }

    @Override
    public void requestFailed(Call call, IOException ioe) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.requestFailed(call, ioe);
            }
        }
        super.requestFailed(call, ioe);
    }

    @Override
    public void responseHeadersStart(Call call) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.responseHeadersStart(call);
            }
        }
        super.responseHeadersStart(call);
    }

    /**
     * The Response object is passed by reference, so listeners share it with the inherited
     * handler.
     */
    @Override
    public void responseHeadersEnd(Call call, Response response) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.responseHeadersEnd(call, response);
            }
        }
        super.responseHeadersEnd(call, response);
    }

    @Override
    public void responseBodyStart(Call call) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.responseBodyStart(call);
            }
        }
        super.responseBodyStart(call);
    }

    /**
     * As with requestBodyEnd, the response byte count reaches each listener unchanged.
     */
    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.responseBodyEnd(call, byteCount);
            }
        }
        super.responseBodyEnd(call, byteCount);
    }

    @Override
    public void responseFailed(Call call, IOException ioe) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.responseFailed(call, ioe);
            }
        }
        super.responseFailed(call, ioe);
    }

    /**
     * Listeners see failure events in the same order as callStart, so for a fixed list each
     * listener's start and end or failure events arrive in a consistent sequence.
     */
    @Override
    public void callFailed(Call call, IOException ioe) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.callFailed(call, ioe);
            }
        }
        super.callFailed(call, ioe);
    }

    @Override
    public void callEnd(Call call) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.callEnd(call);
            }
        }
        super.callEnd(call);
    }

    /**
     * Cancellation is relayed like every other event, in list order and then to the inherited
     * handler.
     */
    @Override
    public void canceled(Call call) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.canceled(call);
            }
        }
        super.canceled(call);
    }

    @Override
    public void satisfactionFailure(Call call, Response response) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.satisfactionFailure(call, response);
            }
        }
        super.satisfactionFailure(call, response);
    }

    /**
     * The cached Response given to cacheHit goes to every listener as the same object.
     */
    @Override
    public void cacheHit(Call call, Response response) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.cacheHit(call, response);
            }
        }
        super.cacheHit(call, response);
    }

    @Override
    public void cacheMiss(Call call) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.cacheMiss(call);
            }
        }
        super.cacheMiss(call);
    }

    /**
     * The conditional-hit cached response is forwarded as is; the composite never inspects any
     * event argument.
     */
    @Override
    public void cacheConditionalHit(Call call, Response cachedResponse) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.cacheConditionalHit(call, cachedResponse);
            }
        }
        super.cacheConditionalHit(call, cachedResponse);
    }
}
