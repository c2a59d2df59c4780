package com.hihonor.sceneservice.core.nfc.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import com.hihonor.sceneservice.core.domain.entity.NfcUidRelationInfo;
import com.hihonor.sceneservice.core.honorId.AccountRepo;
import com.hihonor.sceneservice.util.GuardJobSchedulerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.Continuation;
import unnamed.CoroutinesExtendKt;
import unnamed.DebugMetadata;
import unnamed.DnsDao;
import unnamed.Function2;
import unnamed.HiAnalyticsUtils;
import unnamed.IterableSizeKt;
import unnamed.KotlinIntrinsics;
import unnamed.KotlinUnit;
import unnamed.Koin;
import unnamed.KoinProvider;
import unnamed.Lazy;
import unnamed.LazyKt;
import unnamed.LazyThreadMode;
import unnamed.MapFillConsumer;
import unnamed.MapsKt;
import unnamed.NfcFenceProxy;
import unnamed.NfcTouchFenceContinuation;
import unnamed.NfcTouchTriggerCoroutine;
import unnamed.NfcUidRelationRepo;
import unnamed.Pair2;
import unnamed.PrivacyAccessController;
import unnamed.SceneAccessController;
import unnamed.SceneInitManager;
import unnamed.SceneLog;
import unnamed.SceneManager;
import unnamed.SuspendLambda;

public final class SceneNfcContentProvider extends ContentProvider implements KoinProvider {
    /**
     * Resolved through KoinResolver on first use. SYNCHRONIZED mode means concurrent coroutines
     * resolve the repo only once.
     */
    public final Lazy uidRelationRepo$delegate = LazyKt.lazy(LazyThreadMode.SYNCHRONIZED, new KoinResolver(this));

    @Override // android.content.ContentProvider
    public final boolean onCreate() {
        SceneLog.logDebug("SceneNfcContentProvider", "onCreate() called");
        // Nothing is set up here. The repo is resolved lazily when a touch is first handled.
        return true;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        KotlinIntrinsics.checkParameterIsNotNull(uri, "p0");
        // Only call() is served. Every CRUD entry point and getType throw.
        throw new UnsupportedOperationException("This ContentProvider is not support insert.");
    }

    @Override
    public final String getType(Uri uri) {
        KotlinIntrinsics.checkParameterIsNotNull(uri, "p0");
        throw new UnsupportedOperationException("This ContentProvider is not support getType.");
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        KotlinIntrinsics.checkParameterIsNotNull(uri, "p0");
        throw new UnsupportedOperationException("This ContentProvider is not support update.");
    }

    @Override
    public final int delete(Uri uri, String str, String[] strArr) {
        KotlinIntrinsics.checkParameterIsNotNull(uri, "p0");
        throw new UnsupportedOperationException("This ContentProvider is not support delete.");
    }

    @Override
    public final Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        KotlinIntrinsics.checkParameterIsNotNull(uri, "p0");
        throw new UnsupportedOperationException("This ContentProvider is not support query.");
    }

    @Override
    public final Koin getKoin() {
        return KoinProvider.Companion.getGlobalKoin();
    }

    @Override
    public final Bundle call(String str, String str2, String str3, Bundle bundle) {
        KotlinIntrinsics.checkParameterIsNotNull(str, "authority");
        KotlinIntrinsics.checkParameterIsNotNull(str2, "method");
        // Startup timing logs keep only elapsed milliseconds modulo 10000, so 123456789 logs as
        // 6789. Only gaps within a 10-second window can be read from them.
        SceneLog.logWarn("startUp ", "nfc provider " + (SystemClock.elapsedRealtime() % ((long) 10000)));
        SceneLog.logInfo("SceneNfcContentProvider", "call: calling = " + KotlinIntrinsics.maskValue(getCallingPackage()));
        // This is launched before the caller check, so the launch report fires for every call,
        // rejected or not.
        CoroutinesExtendKt.launchIO(new FenceCleanupCoroutine(null));
        // getCallingAttributionTag and getCallingPackageUnchecked need API 30 and
        // getCallingAttributionSource needs API 31. The guards keep older devices off these
        // methods.
        if (Build.VERSION.SDK_INT >= 30) {
            SceneLog.logVerbose("SceneNfcContentProvider", "call: callingTag = " + getCallingAttributionTag() + ", " + getCallingPackageUnchecked());
        }
        if (Build.VERSION.SDK_INT >= 31) {
            SceneLog.logVerbose("SceneNfcContentProvider", "call: callingSource = " + getCallingAttributionSource());
        }
        SceneLog.logVerbose("SceneNfcContentProvider", "call: authority = " + str + ", arg = " + str3);
        SceneLog.logInfo("SceneNfcContentProvider", "call: method = " + str2);
        // Only the NFC system package is served. Any other caller gets an empty Bundle with no
        // "code" entry.
        if (!KotlinIntrinsics.areEqual("com.android.nfc", getCallingPackage())) {
            SceneLog.logError("SceneNfcContentProvider", "call: checkCallerIdentity failed");
            return new Bundle();
        }
        // This runs for every accepted caller, including unknown methods.
        GuardJobSchedulerUtil.INSTANCE.appendGuardTime();
        if (KotlinIntrinsics.areEqual("notifyNfcTouch", str2)) {
            final Bundle bundle2 = bundle;

            // The touch is handled on an IO coroutine. call() returns {code=true} straight away,
            // so "code" reports acceptance, not the outcome of the touch.
            @DebugMetadata(c = "com.hihonor.sceneservice.core.nfc.provider.SceneNfcContentProvider$call$2", f = "SceneNfcContentProvider.kt", l = {}, m = "invokeSuspend")
            final class NfcTouchCoroutine extends SuspendLambda implements Function2 {
                NfcTouchCoroutine(Continuation continuation) {
                    super(continuation);
                }

                @Override
                public final Continuation<KotlinUnit> create(Object obj, Continuation<?> continuation) {
                    return (Continuation<KotlinUnit>) (Continuation) new NfcTouchCoroutine((Continuation) continuation);
                }

                @Override
                public final Object invoke(Object obj, Object obj2) {
                    NfcTouchCoroutine coroutine = new NfcTouchCoroutine((Continuation) obj2);
                    return coroutine.invokeSuspend(KotlinUnit.INSTANCE);
                }

                @Override
                public final Object invokeSuspend(Object obj) {
                    // If the resumed value is a failure, it is rethrown before any work.
                    DnsDao.throwOnFailure(obj);
                    SceneNfcContentProvider provider = SceneNfcContentProvider.this;
                    Context context = provider.getContext();
                    String message;
                    if (context == null) {
                        message = "call: context is null";
                    } else if (bundle2 == null) {
                        message = "call: extras is null";
                    } else {
                        String uid = bundle2.getString("uid");
                        // An empty uid is treated the same as a missing one.
                        if (uid == null || uid.length() == 0) {
                            message = "nfcTouch but uid null";
                        } else {
                            Iterable relations = ((NfcUidRelationRepo) provider.uidRelationRepo$delegate.getValue()).queryByUid(uid);
                            ArrayList<String> eventKeys;
                            if (relations != null) {
                                eventKeys = new ArrayList<>(IterableSizeKt.collectionSizeOrDefault(relations));
                                for (NfcUidRelationInfo info : (Iterable<NfcUidRelationInfo>) relations) {
                                    eventKeys.add(info.getEventKey());
                                }
                            } else {
                                eventKeys = null;
                            }
                            // When a uid maps to no relations (null or empty), its NFC fence is
                            // unregistered so the tag no longer triggers.
                            if (eventKeys == null || eventKeys.isEmpty()) {
                                NfcFenceProxy.INSTANCE.unregisterFence(uid, "NFCTouchTrigger");
                                message = "nfcTouch but no relation key";
                            } else {
                                try {
                                    SceneInitManager initManager = SceneInitManager.INSTANCE;
                                    CopyOnWriteArraySet<String> pendingTriggers = SceneInitManager.pendingTriggers;
                                    pendingTriggers.add("NFCTouchTrigger");
                                    initManager.awaitReady();
                                    pendingTriggers.remove("NFCTouchTrigger");
                                    SceneLog.logWarn("startUp ", "nfc provider await finish " + SystemClock.elapsedRealtime() % 10000);

                                    // Take the scene write lock, temporarily releasing any read holds of this thread.
                                    ReentrantReadWriteLock sceneLock = SceneManager.sceneLock;
                                    ReentrantReadWriteLock.ReadLock readLock = sceneLock.readLock();
                                    // ReentrantReadWriteLock cannot upgrade a read hold to a write
                                    // hold. Locking for write while this thread holds reads would
                                    // deadlock, so the read holds are counted and released first.
                                    // If the thread already owns the write lock, the reentrant
                                    // acquire succeeds and the read holds are left alone.
                                    int readHoldCount = sceneLock.getWriteHoldCount() == 0 ? sceneLock.getReadHoldCount() : 0;
                                    for (int i = 0; i < readHoldCount; i++) {
                                        readLock.unlock();
                                    }
                                    ReentrantReadWriteLock.WriteLock writeLock = sceneLock.writeLock();
                                    writeLock.lock();
                                    try {
                                        SceneLog.logWarn("startUp ", "nfc provider into lock " + SystemClock.elapsedRealtime() % 10000);
                                        CoroutinesExtendKt.launchIO(new NfcTouchTriggerCoroutine("NFCTouchTrigger", null));
                                        // If privacy is disabled or the account is logged out, the
                                        // else branch runs instead of the trigger.
                                        boolean disabled = !((PrivacyAccessController) PrivacyAccessController.Companion.getInstance(context)).isEnabled();
                                        if (!disabled && ((AccountRepo) AccountRepo.Companion.getInstance(context)).isLogin()) {
                                            SceneInitManager.INSTANCE.onTrigger("nfc");
                                            SceneAccessController accessController = SceneAccessController.INSTANCE;
                                            SceneLog.logWarn("startUp ", "nfc provider finish check " + SystemClock.elapsedRealtime() % 10000);
                                            CoroutinesExtendKt.launchIO(new NfcTouchFenceContinuation(eventKeys, uid, "NFCTouchTrigger", null));
                                        } else {
                                            Pair2[] pairs = new Pair2[3];
                                            pairs[0] = new Pair2<>("trigger", "NFCTouchTrigger");
                                            pairs[1] = new Pair2<>("source", "nfc");
                                            // isDisable=false means privacy is enabled and the
                                            // account is not logged in.
                                            pairs[2] = new Pair2<>("isDisable", String.valueOf(disabled));
                                            HashMap map = MapsKt.hashMapOf(pairs);
                                            HiAnalyticsUtils.INSTANCE.reportEvent("035000104", new MapFillConsumer(map, 2));
                                            SceneLog.logWarn("SceneNfcContentProvider", "nfcTouch: is disable.");
                                            // The fence is dropped only when privacy is disabled.
                                            // A logged-out user keeps it.
                                            if (disabled) {
                                                SceneLog.logInfo("SceneNfcContentProvider",
                                                        "nfcTouch: unregister fence result = "
                                                        + NfcFenceProxy.INSTANCE.unregisterFence(uid, "NFCTouchTrigger"));
                                            }
                                            SceneManager.INSTANCE.onDisabled(context, "nfc magicHome disable");
                                        }
                                    } finally {
                                        // Read holds are retaken before the write lock is
                                        // released. This is a permitted downgrade, and the reverse
                                        // order would let another writer in between.
                                        for (int i = 0; i < readHoldCount; i++) {
                                            readLock.lock();
                                        }
                                        writeLock.unlock();
                                    }
                                    return KotlinUnit.INSTANCE;
                                } catch (Throwable e) {
                                    message = "nfcTouch: throwable = " + e;
                                }
                            }
                        }
                    }
                    SceneLog.logError("SceneNfcContentProvider", message);
                    return KotlinUnit.INSTANCE;
                }
            }

            CoroutinesExtendKt.launchIO(new NfcTouchCoroutine(null));
        } else {
            SceneLog.logWarn("SceneNfcContentProvider", "call: unknown method, " + str2);
        }
        // Every accepted caller gets code=true, including callers with unknown methods.
        Bundle bundle3 = new Bundle();
        bundle3.putBoolean("code", true);
        return bundle3;
    }

    @Override
    public final Bundle call(String str, String str2, Bundle bundle) {
        KotlinIntrinsics.checkParameterIsNotNull(str, "method");
        // The three-argument overload forwards with an empty authority. Authority is only logged,
        // so this does not change handling.
        return call("", str, str2, bundle);
    }
}
