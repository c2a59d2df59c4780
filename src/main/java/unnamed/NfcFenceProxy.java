/*
 * Registers and unregisters NFC tag UIDs with the NXP adapter on behalf of awareness fences. It
 * also records which event key uses which UID in an NfcUidRelationRepository, and reports each
 * outcome through HiAnalyticsUtils. Registration validates the fence, checks by reflection that
 * the adapter has the needed API, adds the UID, and saves the relation only on success.
 * Unregistration removes the event's relation first. It removes the UID from the adapter only when
 * no other event key still refers to it. All three entry points are synchronized on the single
 * INSTANCE, so the adapter calls and the relation updates never interleave.
 */
package unnamed;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.os.BaseBundle;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.sceneservice.core.domain.entity.NfcUidRelationInfo;
import com.nxp.nfc.NxpNfcAdapter;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class NfcFenceProxy implements KoinComponent {
    public static final Set<String> triggerTypes = kotlin.collections.SetsKt.setOf("NFCTouchTrigger");
    public static final NfcFenceProxy INSTANCE = new NfcFenceProxy();
    /**
     * INSTANCE is declared before this field, so static initialization passes a non-null component
     * to RelationStoreFactory. The repository is resolved at most once, on first access, under a
     * lock.
     */
    public static final Lazy relationStore$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new RelationStoreFactory(INSTANCE));

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    public final synchronized boolean registerFence(AwarenessFence awarenessFence, String triggerType) {
        SceneLog.logDebug("NfcClientProxy", "registerNfcFence start");
        String eventKey = awarenessFence.a();
        // Checks fail in order: missing event key, then missing nfcUid in the bundle, then missing
        // adapter support. Each failure logs, reports false, and returns false without touching
        // the adapter or the store.
        if (eventKey == null || eventKey.length() == 0) {
            SceneLog.logError("NfcClientProxy", "eventKey is null");
            HiAnalyticsUtils.report(triggerType, false, "eventKey is null", 0, null, 56);
            return false;
        }
        String nfcUid = null;
        BaseBundle bundle = awarenessFence.b();
        if (bundle != null) {
            nfcUid = bundle.getString("nfcUid");
        }
        if (nfcUid == null || nfcUid.length() == 0) {
            SceneLog.logError("NfcClientProxy", "nfcUid is null");
            HiAnalyticsUtils.report(triggerType, false, "nfcUid is null", 0, null, 56);
            return false;
        }
        if (!isSupported()) {
            SceneLog.logError("NfcClientProxy", "isSupportNfcFence false");
            HiAnalyticsUtils.report(triggerType, false, "isSupportNfcFence false", 0, null, 56);
            return false;
        }
        boolean result = false;
        String errorMessage = "null";
        try {
            // A new Lazy is built on every call, so the Context is fetched from Koin on every
            // registration.
            Object value = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContextLazyA(this)).getValue();
            Context context = (Context) value;
            NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(context);
            NxpNfcAdapter nxpNfcAdapter = NxpNfcAdapter.getNxpNfcAdapter(defaultAdapter);
            // If no NXP adapter is available, result stays false and no exception is reported.
            if (nxpNfcAdapter != null) {
                result = nxpNfcAdapter.addCaredNfcTagUids(kotlin.collections.CollectionsKt.listOf(nfcUid));
            }
        } catch (Throwable e) {
            String message = e.getMessage();
            if (message != null) {
                errorMessage = message;
            }
            SceneLog.logError("NfcClientProxy", "isSupportNfcFence " + e);
        }
        // Reported whatever the outcome, together with the event key.
        HiAnalyticsUtils.report(triggerType, result, errorMessage, 0, eventKey, 24);
        // The relation is stored only after the adapter accepted the UID, so the store lists only
        // UIDs that registered successfully.
        if (result) {
            NfcUidRelationRepository relationStore = getRelationStore();
            NfcUidRelationInfo nfcUidRelationInfo = new NfcUidRelationInfo();
            nfcUidRelationInfo.setEventKey(eventKey);
            nfcUidRelationInfo.setNfcUid(nfcUid);
            relationStore.save(nfcUidRelationInfo);
        }
        SceneLog.logDebug("NfcClientProxy", "registerNfcFence end result = " + result);
        return result;
    }

    /**
     * An event key with no stored UID counts as already unregistered and returns true. Several
     * event keys may share one UID. The hardware registration is kept while any of them remain.
     */
    public final synchronized boolean unregisterFence(String eventKey, String trigger) {
        SceneLog.logDebug("NfcClientProxy", "unregisterNfcFence start");
        String query = getRelationStore().query(eventKey);
        if (query == null || query.length() == 0) {
            SceneLog.logError("NfcClientProxy", "nfcUid is null");
            HiAnalyticsUtils.report(trigger, true, "nfcUid is null", 0, eventKey, 8);
            return true;
        }
        // Deleting before findByNfcUid matters: otherwise this event's own relation would always
        // be found, and the UID would never be removed from the adapter.
        getRelationStore().delete(eventKey);
        Collection<?> relations = getRelationStore().findByNfcUid(query);
        if (!(relations == null || relations.isEmpty())) {
            HiAnalyticsUtils.report(trigger, true, "nfcUid relation is not empty", 0, eventKey, 8);
            SceneLog.logDebug("NfcClientProxy", "unregisterNfcFence end result = true, nfcUid relation is not empty");
            return true;
        }
        // Last event key for this UID, so the UID itself is removed from the adapter.
        return unregisterByNfcUid(query, trigger);
    }

    public final synchronized boolean unregisterByNfcUid(String nfcUid, String triggerType) {
        boolean result = false;

        SceneLog.logDebug("NfcClientProxy", "unregisterNfcFenceByNfcUid start");

        // When unsupported, the method returns false before reaching deleteByNfcUid, so the
        // relations for this UID remain.
        if (!isSupported()) {
            SceneLog.logError("NfcClientProxy", "isSupportNfcFence false");
            HiAnalyticsUtils.report(triggerType, false, "isSupportNfcFence false", 0, null, 40);
            return false;
        }

        String errorMessage;
        try {
            Object value = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContextLazyC(this)).getValue();
            Context context = (Context) value;
            NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(context);
            NxpNfcAdapter nxpNfcAdapter = NxpNfcAdapter.getNxpNfcAdapter(defaultAdapter);
            if (nxpNfcAdapter != null) {
                result = nxpNfcAdapter.removeCaredNfcTagUids(kotlin.collections.CollectionsKt.listOf(nfcUid));
            }
            errorMessage = "null";
        } catch (Throwable e) {
            String message = e.getMessage();
            errorMessage = message != null ? message : "null";
            SceneLog.logError("NfcClientProxy", "unregisterNfcFenceByNfcUid " + e);
        }

        HiAnalyticsUtils.report(triggerType, result, errorMessage, 0, null, 40);
        // Runs after every supported attempt, whether removal succeeded or threw. Every relation
        // for the UID is dropped either way.
        getRelationStore().deleteByNfcUid(nfcUid);

        SceneLog.logDebug("NfcClientProxy", "unregisterNfcFenceByNfcUid end result = " + result);

        return result;
    }

    // Whether NxpNfcAdapter offers addCaredNfcTagUids(List) returning boolean
    public final boolean isSupported() {
        boolean supported = false;
        try {
            Method method = NxpNfcAdapter.class.getMethod("addCaredNfcTagUids", List.class);
            // Only a primitive boolean return counts. A method declared to return the Boolean
            // wrapper would make this false.
            if (method.getReturnType() == Boolean.TYPE) {
                supported = true;
            }
            return supported;
        } catch (NoSuchMethodException e) {
            SceneLog.logError("NfcClientProxy", "addCaredNfcTagUids method not supported, exception : " + e);
            return false;
        } catch (SecurityException e2) {
            SceneLog.logError("NfcClientProxy", "addCaredNfcTagUids method not supported, security exception : " + e2);
            return false;
        } catch (Throwable e3) {
            SceneLog.logError("NfcClientProxy", "addCaredNfcTagUids method not supported, security exception : " + e3);
            return false;
        }
    }

    /**
     * The first call triggers RelationStoreFactory through the synchronized Lazy. Later calls
     * return the same repository.
     */
    public final NfcUidRelationRepository getRelationStore() {
        return (NfcUidRelationRepository) relationStore$delegate.getValue();
    }
}
