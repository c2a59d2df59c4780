/*
 * Keeps one process-wide instance that stores the latest request state bean and hands it to each
 * registered listener. getInstance creates the instance lazily with double-checked locking, and
 * notifyRequestState records the bean before calling the listeners in turn on the caller's thread.
 */
package unnamed;

import com.hihonor.magichome.cloudcontrolconfig.manager.RequestStateBean;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * CloudRequestStateManager
 */
public final class CloudRequestStateManager {
    /**
     * Volatile so the double-checked locking in getInstance cannot publish a partly built
     * instance.
     */
    public static volatile CloudRequestStateManager INSTANCE;

    public RequestStateBean requestStateBean;

    /**
     * A concurrent key set lets listeners change while notifyRequestState iterates, with no
     * ConcurrentModificationException.
     */
    public ConcurrentHashMap.KeySetView<RequestStateListener, Boolean> requestStateListenerList = ConcurrentHashMap.newKeySet();

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public static CloudRequestStateManager getInstance() {
        if (INSTANCE == null) {
            synchronized (CloudRequestStateManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CloudRequestStateManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 发送透传结果
     *
     * @param stateBean 透传结果
     */
    public void notifyRequestState(RequestStateBean stateBean) {
        this.requestStateBean = stateBean;
        Iterator<RequestStateListener> iterator = requestStateListenerList.iterator();
        while (iterator.hasNext()) {
            RequestStateListener listener = iterator.next();
            listener.onRequestState(stateBean);
        }
    }
}
