/*
 * Records which registrants have registered for each fence key, storing one FenceRegisterPo per
 * key-registrant pair through a FenceRegisterDao from SceneNormalDatabase. A single
 * ReentrantReadWriteLock orders access: save, remove and clear take its write lock,
 * hasNoRegistrants takes its read lock, and queryRegistrants reads the DAO without it. A read lock
 * cannot be upgraded, so each writer first drops any read locks the calling thread holds, then
 * takes them back before releasing the write lock.
 */
package com.hihonor.sceneservice.core.infrastructure.repository;

import org.koin.core.Koin;

import android.app.Application;

import androidx.annotation.NonNull;

import com.hihonor.sceneservice.core.infrastructure.entity.FenceRegisterPo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import unnamed.FenceRegisterDao;
import unnamed.FenceRegisterStore;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.component.KoinComponent;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import unnamed.SceneLog;

public final class FenceRegisterRepository implements FenceRegisterStore,
        KoinComponent {
    /**
     * Shared by all methods of this instance. Writers exclude each other and exclude readers in
     * hasNoRegistrants.
     */
    public final ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();

    public final Lazy applicationLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            new FenceRegisterRepositoryApplicationProvider(this));

    public final FenceRegisterDao fenceRegisterDao;

    public FenceRegisterRepository() {
        SceneNormalDatabase.InstanceProvider instanceProvider =
                SceneNormalDatabase.provider;
                this.fenceRegisterDao =
                        instanceProvider.getDatabase((Application) applicationLazy.getValue()).getFenceRegisterDao();
    }

    @Override
    public boolean save(String fenceKey, String registrant) {
        SceneLog.logInfo("FenceRegisterRepository",
                "save() called with: fenceKey = "
                        + fenceKey + ", registrant = " + registrant);
        FenceRegisterPo fenceRegisterPo = new FenceRegisterPo(fenceKey, registrant);
        ReentrantReadWriteLock.ReadLock readLock =
                this.readWriteLock.readLock();
        int readLockHoldCount;
        // When this thread already holds the write lock, it can re-enter that lock directly, so no
        // read locks are counted for release.
        if (this.readWriteLock.getWriteHoldCount() == 0) {
            readLockHoldCount = this.readWriteLock.getReadHoldCount();
        } else {
            readLockHoldCount = 0;
         }

        // release this thread's read locks before taking the write lock, restore them afterwards
        int i = 0;
        // ReentrantReadWriteLock does not upgrade read to write, so a thread still holding a read
        // lock would wait forever in writeLock.lock(). For example, a read hold count of 2 unlocks
        // twice here.
        for (int cnt = readLockHoldCount; i < cnt; ++i) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = this.readWriteLock.writeLock();
        writeLock.lock();
        try {
            // True only when insertFence reports a positive result.
            return fenceRegisterDao.insertFence(fenceRegisterPo) > 0;
        } finally {
            // Read locks are taken back while the write lock is still held, which the lock permits
            // as downgrading. The caller therefore leaves with the same 2 read holds it entered
            // with.
            for (int j = 0; j < readLockHoldCount; ++j) {
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    @Override
    public boolean remove(@NonNull String fenceKey, @NonNull String registrant) {
        Intrinsics.checkNotNullParameter(fenceKey, "fenceKey");
        Intrinsics.checkNotNullParameter(registrant, "registrant");
        SceneLog.logInfo("FenceRegisterRepository", "remove() called with: fenceKey = "
                + fenceKey + ", registrant = " + registrant);
        FenceRegisterPo fenceRegisterPo = new FenceRegisterPo(fenceKey, registrant);
        ReentrantReadWriteLock.ReadLock readLock =
                this.readWriteLock.readLock();
        int readLockHoldCount;

        if (this.readWriteLock.getWriteHoldCount() == 0) {
            readLockHoldCount = this.readWriteLock.getReadHoldCount();
        } else {
            readLockHoldCount = 0;
        }

        // release this thread's read locks before taking the write lock, restore them afterwards
        int i = 0;
        for (int cnt = readLockHoldCount; i < cnt; ++i) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = this.readWriteLock.writeLock();
        writeLock.lock();
        try {
            // True only when deleteFence reports at least one removed row.
            return fenceRegisterDao.deleteFence(fenceRegisterPo) > 0;
        } finally {
            for (int j = 0; j < readLockHoldCount; ++j) {
                readLock.lock();
            }
            writeLock.unlock();

        }

    }

    @Override
    public boolean clear() {
        SceneLog.logWarn("FenceRegisterRepository", "clear: ");
        ReentrantReadWriteLock.ReadLock readLock = this.readWriteLock.readLock();
        int readLockHoldCount;
        if (this.readWriteLock.getWriteHoldCount() == 0) {
            readLockHoldCount = this.readWriteLock.getReadHoldCount();
        } else {
            readLockHoldCount = 0;
        }

        // release this thread's read locks before taking the write lock, restore them afterwards
        int i = 0;
        for (int cnt = readLockHoldCount; i < cnt; ++i) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = this.readWriteLock.writeLock();
        writeLock.lock();
        try {
            // The result is always true once clear returns. An exception from the DAO propagates
            // only after the finally block has restored the locks.
            fenceRegisterDao.clear();
        } finally {
            for (int j = 0; j < readLockHoldCount; ++j) {
                readLock.lock();
            }
            writeLock.unlock();
        }
        return true;
    }

    @Override
    public boolean hasNoRegistrants(@NonNull String fenceKey) {
        Intrinsics.checkNotNullParameter(fenceKey, "fenceKey");
        ReentrantReadWriteLock.ReadLock readLock = this.readWriteLock.readLock();
        readLock.lock();
        try {
            int count = this.fenceRegisterDao.countFencesByName(fenceKey);
            // A count of 0 means no registrant row exists for fenceKey, so the answer is true.
            return count <= 0;
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public Set<String> queryRegistrants(@NonNull String fenceKey) {
        Intrinsics.checkNotNullParameter(fenceKey, "fenceKey");
        List<FenceRegisterPo> fencePos = this.fenceRegisterDao.queryFencesByName(fenceKey);
        if (fencePos == null) {
            // A null DAO result gives Kotlin's read-only EmptySet.
            return EmptySet.INSTANCE;
        }
        Collection<String> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(fencePos, 10));

        for (Object fencePo : fencePos) {
            destination.add(((FenceRegisterPo) fencePo).getRegistrant());
        }
        List<String> repoFencePo = (List<String>) destination;
        // toSet drops duplicates: rows for registrants a, b, a give {a, b}.
        return CollectionsKt.toSet(repoFencePo);
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }


}
