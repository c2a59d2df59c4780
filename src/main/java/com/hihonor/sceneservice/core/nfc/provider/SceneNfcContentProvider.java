/*
 * Content provider that serves only the call entry point, and only for the platform NFC package;
 * query, insert, update, delete and getType all throw. call checks the caller, then launches
 * NfcTouchCoroutine. That coroutine looks up event keys for the tag uid through a lazily resolved
 * Koin repository, waits for scene initialization, and under the scene write lock either hands the
 * keys to the fence continuation or reports the touch as disabled. The caller gets a code=true
 * Bundle at once, before that coroutine has run.
 */
package com.hihonor.sceneservice.core.nfc.provider;

import kotlin.ResultKt;

import kotlin.Unit;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import kotlin.Pair;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import com.hihonor.sceneservice.core.domain.entity.NfcUidRelationInfo;
import com.hihonor.sceneservice.core.honorId.AccountRepo;
import com.hihonor.sceneservice.util.GuardJobSchedulerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.coroutines.Continuation;
import unnamed.CoroutinesExtendKt;
import kotlin.jvm.functions.Function2;
import unnamed.HiAnalyticsUtils;
import unnamed.KotlinIntrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.NfcFenceProxy;
import unnamed.NfcTouchFenceContinuation;
import unnamed.NfcTouchTriggerCoroutine;
import unnamed.NfcUidRelationRepository;
import unnamed.PrivacyAccessController;
import unnamed.SceneAccessController;
import unnamed.SceneInitManager;
import unnamed.SceneLog;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SceneNfcContentProvider extends ContentProvider implements KoinComponent {
    /**
     * Resolved through KoinResolver on the first getValue and cached. SYNCHRONIZED mode means
     * concurrent touch coroutines resolve the repository only once.
     */
    public final Lazy uidRelationRepo$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new KoinResolver(this));

    @Override // android.content.ContentProvider
    public final boolean onCreate() {
        SceneLog.logDebug("SceneNfcContentProvider", "onCreate() called");
        // Returns true without resolving anything, so the repository is looked up only when a
        // touch carries a uid.
        return true;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        KotlinIntrinsics.checkParameterIsNotNull(uri, "p0");
        // The provider serves no rows; each CRUD entry point throws after the uri null check, and
        // only call does work.
        throw new UnsupportedOperationException("This ContentProvider is not support insert.");
    }

    @Override
    public final String getType(Uri uri) {
        KotlinIntrinsics.checkParameterIsNotNull(uri, "p0");
        throw new UnsupportedOperationException("This ContentProvider is not support getType.");
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        KotlinIntrinsics.checkParameterIsNotNull(uri, "p0");
        throw new UnsupportedOperationException("This ContentProvider is not support update.");
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        KotlinIntrinsics.checkParameterIsNotNull(uri, "p0");
        throw new UnsupportedOperationException("This ContentProvider is not support delete.");
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        KotlinIntrinsics.checkParameterIsNotNull(uri, "p0");
        throw new UnsupportedOperationException("This ContentProvider is not support query.");
    }

    @Override
    public final Koin getKoin() {
        // KoinResolver reads this global instance, because the provider is not a
        // KoinScopeComponent and so resolves from the root scope.
        return GlobalContext.INSTANCE.get();
    }

    @Override
    public final Bundle call(String authority, String method, String arg, Bundle bundle) {
        KotlinIntrinsics.checkParameterIsNotNull(authority, "authority");
        KotlinIntrinsics.checkParameterIsNotNull(method, "method");
        // Logs uptime modulo ten seconds, for example 123456789 ms gives 6789, as a short startup
        // timing mark.
        SceneLog.logWarn("startUp ", "nfc provider " + (SystemClock.elapsedRealtime() % ((long) 10000)));
        SceneLog.logInfo("SceneNfcContentProvider", "call: calling = " + KotlinIntrinsics.maskValue(getCallingPackage()));
        // Runs on every call, before the caller check, so rejected callers also produce this
        // report.
        CoroutinesExtendKt.launchIO(new FenceCleanupCoroutine(null));
        // getCallingAttributionTag and getCallingPackageUnchecked exist only from API 30, and
        // getCallingAttributionSource only from API 31, hence the version guards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SceneLog.logVerbose("SceneNfcContentProvider", "call: callingTag = " + getCallingAttributionTag() + ", " + getCallingPackageUnchecked());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SceneLog.logVerbose("SceneNfcContentProvider", "call: callingSource = " + getCallingAttributionSource());
        }
        SceneLog.logVerbose("SceneNfcContentProvider", "call: authority = " + authority + ", arg = " + arg);
        SceneLog.logInfo("SceneNfcContentProvider", "call: method = " + method);
        // Any caller other than com.android.nfc gets an empty Bundle without the code key and
        // starts no NFC work.
        if (!KotlinIntrinsics.areEqual("com.android.nfc", getCallingPackage())) {
            SceneLog.logError("SceneNfcContentProvider", "call: checkCallerIdentity failed");
            return new Bundle();
        }
        // Runs for every accepted caller before dispatch, so an unknown method from the NFC
        // package still appends guard time.
        GuardJobSchedulerUtil.INSTANCE.appendGuardTime();
        if (KotlinIntrinsics.areEqual("notifyNfcTouch", method)) {
            // Copied into a final local so the local coroutine class can capture it.
            final Bundle bundle2 = bundle;

            // Local coroutine that captures the provider and bundle2. create and invoke build new
            // instances with the same captures, and invokeSuspend does all the work.
            final class NfcTouchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
                NfcTouchCoroutine(Continuation continuation) {
                    super(2, continuation);
                }

                @Override
                public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                    return (Continuation<Unit>) (Continuation) new NfcTouchCoroutine((Continuation) continuation);
                }

                @Override
                public final Object invoke(Object obj, Object obj2) {
                    NfcTouchCoroutine coroutine = new NfcTouchCoroutine((Continuation) obj2);
                    return coroutine.invokeSuspend(Unit.INSTANCE);
                }

                @Override
                public final Object invokeSuspend(Object obj) {
                    ResultKt.throwOnFailure(obj);
                    SceneNfcContentProvider provider = SceneNfcContentProvider.this;
                    Context context = provider.getContext();
                    String message;
                    // Each early-exit branch only sets message, which is logged as an error at the
                    // end before the method returns Unit.
                    if (context == null) {
                        message = "call: context is null";
                    } else if (bundle2 == null) {
                        message = "call: extras is null";
                    } else {
                        String uid = bundle2.getString("uid");
                        // A missing or empty uid stops here, before the repository is touched.
                        if (uid == null || uid.length() == 0) {
                            message = "nfcTouch but uid null";
                        } else {
                            Iterable relations = ((NfcUidRelationRepository) provider.uidRelationRepo$delegate.getValue()).findByNfcUid(uid);
                            ArrayList<String> eventKeys;
                            if (relations != null) {
                                // The initial capacity is the relation count when relations is a
                                // Collection, otherwise 10.
                                eventKeys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(relations, 10));
                                for (NfcUidRelationInfo info : (Iterable<NfcUidRelationInfo>) relations) {
                                    eventKeys.add(info.getEventKey());
                                }
                            } else {
                                eventKeys = null;
                            }
                            // No event keys means the uid has no stored relation. Its touch fence
                            // is unregistered and the touch ends as an error log.
                            if (eventKeys == null || eventKeys.isEmpty()) {
                                NfcFenceProxy.INSTANCE.unregisterFence(uid, "NFCTouchTrigger");
                                message = "nfcTouch but no relation key";
                            } else {
                                try {
                                    SceneInitManager initManager = SceneInitManager.INSTANCE;
                                    CopyOnWriteArraySet<String> pendingTriggers = SceneInitManager.readyScenes;
                                    // The trigger name sits in readyScenes only while awaitFinish
                                    // blocks, and is removed once scene initialization is done.
                                    pendingTriggers.add("NFCTouchTrigger");
                                    initManager.awaitFinish();
                                    pendingTriggers.remove("NFCTouchTrigger");
                                    SceneLog.logWarn("startUp ", "nfc provider await finish " + SystemClock.elapsedRealtime() % 10000);

                                    // Take the scene write lock, temporarily releasing any read holds of this thread.
                                    ReentrantReadWriteLock sceneLock = SceneAccessController.lock;
                                    ReentrantReadWriteLock.ReadLock readLock = sceneLock.readLock();
                                    // A thread holding read locks cannot take the write lock. Its
                                    // read holds are released first and counted so they can be
                                    // restored. If the thread already holds the write lock, the
                                    // count is zero, because the write lock is reentrant.
                                    int readHoldCount = sceneLock.getWriteHoldCount() == 0 ? sceneLock.getReadHoldCount() : 0;
                                    for (int i = 0; i < readHoldCount; i++) {
                                        readLock.unlock();
                                    }
                                    ReentrantReadWriteLock.WriteLock writeLock = sceneLock.writeLock();
                                    // Blocks until no other thread holds the read or write lock,
                                    // so scene reinit and the fence launch do not overlap other
                                    // scene access.
                                    writeLock.lock();
                                    try {
                                        SceneLog.logWarn("startUp ", "nfc provider into lock " + SystemClock.elapsedRealtime() % 10000);
                                        // Launched before the privacy and login check, so the
                                        // trigger coroutine runs whichever branch follows.
                                        CoroutinesExtendKt.launchIO(new NfcTouchTriggerCoroutine("NFCTouchTrigger", null));
                                        boolean disabled = !PrivacyAccessController.FACTORY.getInstance(context).isEnabled();
                                        // The keys go to the fence continuation only when privacy
                                        // access is enabled and an account is logged in. The nfc
                                        // scene is reinitialized first.
                                        if (!disabled && AccountRepo.accountRepoFactory.getInstance(context).hasLogin()) {
                                            SceneInitManager.INSTANCE.reInitScene("nfc");
                                            SceneAccessController accessController = SceneAccessController.INSTANCE;
                                            SceneLog.logWarn("startUp ", "nfc provider finish check " + SystemClock.elapsedRealtime() % 10000);
                                            CoroutinesExtendKt.launchIO(new NfcTouchFenceContinuation(eventKeys, uid, "NFCTouchTrigger", null));
                                        } else {
                                            // Example: privacy enabled but no login reports
                                            // isDisable=false and keeps the fence. Privacy
                                            // disabled reports isDisable=true and also unregisters
                                            // the fence below.
                                            Pair[] pairs = new Pair[3];
                                            pairs[0] = new Pair<>("trigger", "NFCTouchTrigger");
                                            pairs[1] = new Pair<>("source", "nfc");
                                            pairs[2] = new Pair<>("isDisable", String.valueOf(disabled));
                                            HashMap<String, String> map = MapsKt.hashMapOf(pairs);
                                            // The analytics callback copies the three trigger,
                                            // source and isDisable pairs into the event's
                                            // parameters.
                                            HiAnalyticsUtils.reportEvent("035000104", it -> it.putAll(map));
                                            SceneLog.logWarn("SceneNfcContentProvider", "nfcTouch: is disable.");
                                            if (disabled) {
                                                SceneLog.logInfo("SceneNfcContentProvider",
                                                        "nfcTouch: unregister fence result = "
                                                        + NfcFenceProxy.INSTANCE.unregisterFence(uid, "NFCTouchTrigger"));
                                            }
                                            // Reached whether the disable came from privacy or
                                            // from a missing login.
                                            SceneAccessController.INSTANCE.reportSceneEvent(context, "nfc magicHome disable");
                                        }
                                    } finally {
                                        // Read holds are taken back while the write lock is still
                                        // held, which is allowed as a downgrade. The thread leaves
                                        // with the same read hold count it entered with.
                                        for (int i = 0; i < readHoldCount; i++) {
                                            readLock.lock();
                                        }
                                        writeLock.unlock();
                                    }
                                    // The normal path returns here, after the finally block,
                                    // without the error log.
                                    return Unit.INSTANCE;
                                } catch (Throwable e) {
                                    // Any throwable from waiting, locking or launching becomes an
                                    // error message rather than failing the coroutine.
                                    message = "nfcTouch: throwable = " + e;
                                }
                            }
                        }
                    }
                    SceneLog.logError("SceneNfcContentProvider", message);
                    return Unit.INSTANCE;
                }
            }

            // Launched in the background, so call returns without waiting for the touch handling.
            CoroutinesExtendKt.launchIO(new NfcTouchCoroutine(null));
        } else {
            SceneLog.logWarn("SceneNfcContentProvider", "call: unknown method, " + method);
        }
        // code=true is returned for both notifyNfcTouch and unknown methods. It confirms only that
        // the call was accepted.
        Bundle result = new Bundle();
        result.putBoolean("code", true);
        return result;
    }

    @Override
    public final Bundle call(String method, String arg, Bundle bundle) {
        KotlinIntrinsics.checkParameterIsNotNull(method, "method");
        // Delegates with an empty authority, which passes the four-argument version's null check.
        return call("", method, arg, bundle);
    }
}
