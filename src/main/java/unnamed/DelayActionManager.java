/*
 * Keeps one process-wide list of delayed actions ordered by trigger timestamp, and after each
 * change saves it as JSON in encrypted preferences under "delay_action_info". The head of the list
 * is the action that gets an "InnerDelayAction" trigger subscribed through TriggerManager.
 * addElement either puts a later action into sorted position, or makes a new earliest action the
 * head and subscribes its trigger. isEmpty takes the head and runs it through insert when it is
 * due or nearly due, then moves on; for a later head it subscribes a trigger instead. One static
 * ReentrantReadWriteLock guards the list, and most methods take its write lock in a way that lets
 * calls nest on the same thread.
 */
package unnamed;

import kotlin.LazyKt;
import kotlin.collections.EmptyList;
import org.koin.core.context.GlobalContext;

import kotlin.jvm.internal.Intrinsics;
import org.koin.core.Koin;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import org.koin.core.component.KoinComponent;

import com.google.gson.JsonObject;
import com.hihonor.sceneservice.core.domain.action.DelayActionData;
import com.hihonor.sceneservice.core.domain.entity.EventData;
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;
import com.hihonor.sceneservice.core.domain.entity.TriggerInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * A singleton reached through INSTANCE; all state is static, so every caller shares one list, one
 * lock and one store.
 */
public final class DelayActionManager implements DelayActionDao, KoinComponent {
    public static final DelayActionManager INSTANCE = new DelayActionManager();
    /**
     * Ten minutes (600000 ms). An action overdue by more than this is dropped rather than run.
     */
    public static final long EXPIRE_WINDOW_MS = TimeUnit.MINUTES.toMillis(10);
    /**
     * Guards delayActionList. Because the lock is reentrant, a thread that holds the write lock
     * may lock it again or also take the read lock.
     */
    public static final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    /**
     * The insertion paths keep this list ascending by delay timestamp. The class-load block
     * replaces this initial value with the persisted list.
     */
    public static ArrayList<DelayActionData> delayActionList = new ArrayList<>();
    /**
     * Resolves DelayActionStore from Koin on the first getValue only; SYNCHRONIZED mode makes
     * concurrent first calls share one resolution.
     */
    public static final Lazy storeLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new StoreResolver(INSTANCE));
    /**
     * Ten seconds (10000 ms). When an action is due within this time, isEmpty runs it at once
     * instead of subscribing a trigger.
     */
    public static final long SHORT_DELAY_MS = TimeUnit.SECONDS.toMillis(10);

    static {
        // Restores the list saved by earlier runs. This block runs after the field initializers
        // above it, so INSTANCE and storeLazy already exist here.
        String json = EncryptedSpUtil.INSTANCE.getString("delay_action_info", "");
        DelayActionInfo delayActionInfo = JsonExtensions.fromJsonString(json, DelayActionInfo.class);
        SceneLog.logInfo("DelayActionManager", "delayActionInfo: " + delayActionInfo);
        ArrayList<DelayActionData> list;
        // Both a null parse result and a stored object whose data is null fall back to an empty
        // list.
        if (delayActionInfo == null || (list = delayActionInfo.data) == null) {
            list = new ArrayList<>();
        }
        delayActionList = list;
    }

    /**
     * Returns the single store instance that StoreResolver resolved on the first call.
     */
    public final DelayActionStore getStore() {
        return (DelayActionStore) storeLazy.getValue();
    }

    /**
     * Leaves the list untouched: it hands the action to a new DelayActionSceneUseCase and returns
     * the result of execute. isEmpty calls it to run due actions.
     */
    @Override
    public final boolean insert(DelayActionData delayActionData) {
        return new DelayActionSceneUseCase().execute(delayActionData);
    }

    /**
     * Under the write lock, removes every action whose scene trace id appears in the query's
     * sceneTraceIds, saves the remaining list and returns the removed actions. A null id list
     * selects nothing. For example, ids {"a"} over actions traced a, b, a returns both "a"
     * actions; when nothing is removed the result is the empty list.
     */
    public final List<DelayActionData> removeBySceneTraceId(DelayActionQuery delayActionQuery) {
        ReentrantReadWriteLock lock = rwLock;
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        // This is a lock upgrade. ReentrantReadWriteLock cannot turn a read hold into a write
        // hold, so this thread's read holds are counted and released first; otherwise
        // writeLock().lock() would wait on the thread itself. The count is 0 when the thread
        // already holds the write lock, because taking it again is reentrant.
        int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        for (int i = 0; i < readHoldCount; i++) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        List list;
        try {
            ArrayList<DelayActionData> removed = new ArrayList<>();
            list = removed;
            for (DelayActionData delayActionData : delayActionList) {
                List sceneTraceIds = delayActionQuery.sceneTraceIds;
                // Only actions whose scene trace id is in the query are removed
                if (sceneTraceIds != null ? !sceneTraceIds.contains(delayActionData.getSceneTraceId()) : true) {
                    delayActionData = null;
                }
                if (delayActionData != null) {
                    removed.add(delayActionData);
                }
            }
            // List.removeAll drops every element equal to a collected one and reports whether the
            // list changed.
            boolean removeAll = delayActionList.removeAll(list);
            SceneLog.logInfo("DelayActionManager", "remove delay tasks size: " + removed.size());
            // The saved copy is rewritten even when nothing was removed.
            EncryptedSpUtil.INSTANCE.putString("delay_action_info", JsonExtensions.toJsonString(new DelayActionInfo(delayActionList)));
            if (!removeAll) {
                list = EmptyList.INSTANCE;
            }
        } finally {
            // Read holds are restored before the write lock is released, so the thread returns
            // holding the same locks it had on entry, with no gap in which a writer can get in.
            for (int i = 0; i < readHoldCount; i++) {
                readLock.lock();
            }
            writeLock.unlock();
        }
        return list;
    }

    /**
     * Adds one action and keeps the trigger in step with the head. If the action is not earlier
     * than the head, it goes into sorted position and the method returns true. A new earliest
     * action becomes index 0 and gets its own InnerDelayAction trigger. The result is then whether
     * that subscription succeeded, or false when its time has already passed.
     */
    public final boolean addElement(DelayActionData delayActionData) {
        // Upgrade to the write lock, temporarily giving up this thread's read holds
        ReentrantReadWriteLock lock = rwLock;
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        for (int i = 0; i < readHoldCount; i++) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            SceneLog.logInfo("DelayActionManager", "addElement: ");
            // 预先过滤过期事件
            delayActionList.removeIf(data -> (Boolean) DropExpiredPredicate.INSTANCE.invoke(data));
            // The purge is saved right away, before either insertion path runs.
            EncryptedSpUtil.INSTANCE.putString("delay_action_info", JsonExtensions.toJsonString(new DelayActionInfo(delayActionList)));
            DelayActionManager delayActionManager = INSTANCE;
            // 预先判断此动作是否为最新的事件
            if (!delayActionManager.isEarliest(delayActionData)) {
                // 将此动作放到一个合适的位置
                delayActionManager.insertSorted(delayActionData);
                // Saved again, because insertSorted changes only the in-memory list.
                EncryptedSpUtil.INSTANCE.putString("delay_action_info", JsonExtensions.toJsonString(new DelayActionInfo(delayActionList)));
                return true;
            }
            SceneLog.logInfo("DelayActionManager", "addElement1: ");
            // 预判
            boolean hasUnknownAction = false;
            // Looks for a listed action whose id (null read as empty) the store does not contain;
            // the first one found ends the scan.
            for (DelayActionData data : delayActionList) {
                DelayActionStore store = INSTANCE.getStore();
                String actionId = data.getActionId();
                if (actionId == null) {
                    actionId = "";
                }
                if (!store.contains(actionId)) {
                    hasUnknownAction = true;
                    break;
                }
            }
            // Only in that case is the current head's trigger, keyed by its action id,
            // unsubscribed before the new action takes index 0.
            if (hasUnknownAction && !delayActionList.isEmpty()) {
                SceneLog.logInfo("DelayActionManager", "addElement: tryUnSubscribeInner");
                DelayActionData first = delayActionList.get(0);
                String firstActionId = first.getActionId();
                INSTANCE.tryUnSubscribeInner(new EventDataImpl("InnerDelayAction", firstActionId == null ? "" : firstActionId, null, 4, null));
            }
            ReentrantReadWriteLock innerLock = rwLock;
            ReentrantReadWriteLock.ReadLock innerReadLock = innerLock.readLock();
            // The outer write lock is still held here, so the hold count is 0 and the write lock
            // is simply re-entered.
            int innerReadHoldCount = innerLock.getWriteHoldCount() == 0 ? innerLock.getReadHoldCount() : 0;
            for (int i = 0; i < innerReadHoldCount; i++) {
                innerReadLock.unlock();
            }
            ReentrantReadWriteLock.WriteLock innerWriteLock = innerLock.writeLock();
            innerWriteLock.lock();
            try {
                // Index 0 is correct because isEarliest found the list empty or this timestamp
                // strictly below the head's.
                delayActionList.add(0, delayActionData);
            } finally {
                for (int i = 0; i < innerReadHoldCount; i++) {
                    innerReadLock.lock();
                }
                innerWriteLock.unlock();
            }
            JsonObject jsonObject = new JsonObject();
            // This is the number of milliseconds until the action is due. For example, a timestamp
            // of now + 30000 gives 30000; zero or a negative value means the action is due or
            // overdue.
            long remainDelayTime = delayActionData.getDelayTimeData().getTimestamp() - System.currentTimeMillis();
            SceneLog.logInfo("DelayActionManager", "remainDelayTime:" + remainDelayTime + " ");
            // The action is taken off the head of the in-memory list again, since no trigger is subscribed.
            if (remainDelayTime <= 0) {
                SceneLog.logWarn("DelayActionManager", "addElement: remainDelayTime <= 0");
                delayActionList.remove(0);
                return false;
            }
            // triggerTime rebuilds the absolute due time from a fresh clock reading, so it can
            // differ from the action's timestamp by the milliseconds that passed since
            // remainDelayTime was computed.
            jsonObject.addProperty("triggerTime", Long.valueOf(System.currentTimeMillis() + remainDelayTime));
            jsonObject.addProperty("remainDelayTime", Long.valueOf(remainDelayTime));
            String actionId = delayActionData.getActionId();
            if (actionId == null) {
                actionId = "";
            }
            DelayActionManager manager = INSTANCE;
            TriggerParam triggerParam = new TriggerParam("InnerDelayAction", jsonObject, actionId);
            // The trigger is keyed by the action id, the same key that addElement and
            // DropExpiredPredicate later pass to tryUnSubscribeInner.
            boolean subscribed = manager.trySubscribeInner(new EventDataImpl("InnerDelayAction", actionId, triggerParam));
            // Saved after subscribing, so the saved list holds the new head whether or not the
            // subscription succeeded.
            EncryptedSpUtil.INSTANCE.putString("delay_action_info", JsonExtensions.toJsonString(new DelayActionInfo(delayActionList)));
            return subscribed;
        } finally {
            for (int i = 0; i < readHoldCount; i++) {
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    /**
     * Appends the action, then re-sorts the whole list by timestamp. The sort is stable, so an
     * action that shares a timestamp with others lands after them: timestamps 100 and 200 plus a
     * new 200 give 100, 200, 200 (new). Nothing is saved here; callers do that.
     */
    public final void insertSorted(DelayActionData delayActionData) {
        ReentrantReadWriteLock lock = rwLock;
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        for (int i = 0; i < readHoldCount; i++) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            delayActionList.add(delayActionData);
            List list = delayActionList;
            if (list.size() > 1) {
                list.sort(Comparator.comparingLong(data -> ((DelayActionData) data).getDelayTimeData().getTimestamp()));
            }
        } finally {
            for (int i = 0; i < readHoldCount; i++) {
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    /**
     * Returns true for an empty list, or when the timestamp is strictly below the head's. A tie
     * returns false, which sends the action to insertSorted. Taking the read lock is allowed while
     * the same thread holds the write lock, as in addElement.
     */
    public final boolean isEarliest(DelayActionData delayActionData) {
        ReentrantReadWriteLock.ReadLock lock = rwLock.readLock();
        lock.lock();
        boolean isEarlier = false;
        try {
            if (delayActionList.isEmpty()) {
                return true;
            } else {
                isEarlier = delayActionData.getDelayTimeData().getTimestamp() < delayActionList.get(0).getDelayTimeData().getTimestamp();
            }
            return isEarlier;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Removes the first action whose id equals actionId (null matches null), saves the shorter
     * list and returns the removed action. With no match it returns null and leaves the list and
     * its saved copy unchanged.
     */
    @Override
    public final DelayActionData find(String actionId) {
        ReentrantReadWriteLock lock = rwLock;
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        for (int i = 0; i < readHoldCount; i++) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            Iterator<DelayActionData> iterator = delayActionList.iterator();
            int index = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1;
                    break;
                }
                if (Intrinsics.areEqual(iterator.next().getActionId(), actionId)) {
                    break;
                }
                index++;
            }
            if (index == -1) {
                return null;
            }
            DelayActionData delayActionData = delayActionList.remove(index);
            EncryptedSpUtil.INSTANCE.putString("delay_action_info", JsonExtensions.toJsonString(new DelayActionInfo(delayActionList)));
            return delayActionData;
        } finally {
            for (int i = 0; i < readHoldCount; i++) {
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    /**
     * Removes every action whose id equals actionId, not just the first, saves the result and
     * returns whether anything was removed.
     */
    public final boolean removeAll(String actionId) {
        ReentrantReadWriteLock lock = rwLock;
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        for (int i = 0; i < readHoldCount; i++) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        boolean removeIf;
        try {
            SceneLog.logInfo("DelayActionManager", "remove all delay action " + actionId);
            // Builds a new ActionIdPredicate for each element; the id comparison is null-safe.
            removeIf = delayActionList.removeIf(data -> (Boolean) new ActionIdPredicate(actionId).invoke(data));
            EncryptedSpUtil.INSTANCE.putString("delay_action_info", JsonExtensions.toJsonString(new DelayActionInfo(delayActionList)));
        } finally {
            for (int i = 0; i < readHoldCount; i++) {
                readLock.lock();
            }
            writeLock.unlock();
        }
        return removeIf;
    }

    /**
     * Clears both the stored copy and delayActionList in memory.
     */
    @Override
    public final void clearAll() {
        ReentrantReadWriteLock lock = rwLock;
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        for (int i = 0; i < readHoldCount; i++) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            delayActionList.clear();
            EncryptedSpUtil.INSTANCE.putString("delay_action_info", "");
        } finally {
            for (int i = 0; i < readHoldCount; i++) {
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    /**
     * Schedules the head of the list, and returns false when the list is empty. An action overdue
     * by at most EXPIRE_WINDOW_MS, or due within SHORT_DELAY_MS, is run through insert and removed
     * through find, then the method recurses for the new head. A later action gets a trigger
     * instead. For example, a head due in 60000 ms is subscribed, one due in 8000 ms runs now, and
     * one overdue by 660000 ms is removed without running.
     */
    @Override
    public final boolean isEmpty() {
        ReentrantReadWriteLock lock = rwLock;
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        for (int i = 0; i < readHoldCount; i++) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            if (delayActionList.isEmpty()) {
                SceneLog.logWarn("DelayActionManager", "trySubscribeNextInner: had not next");
                return false;
            }
            DelayActionData next = delayActionList.get(0);
            JsonObject param = new JsonObject();
            long timestamp = next.getDelayTimeData().getTimestamp();
            long currentTimeMillis = System.currentTimeMillis();
            long remainDelayTime = timestamp - currentTimeMillis;
            SceneLog.logInfo("DelayActionManager",
                    "trySubscribeNextInner remainDelayTime=" + remainDelayTime + " ,targetLocalTime=" + timestamp
                    + ",currentLocalTime=" + currentTimeMillis);
            // A timestamp equal to now counts as overdue, so a remaining time of 0 takes this
            // branch and not the short-delay one.
            if (timestamp <= currentTimeMillis) {
                // Overdue: run it if it is still within the expire window, then move on to the next one
                if (currentTimeMillis - timestamp <= EXPIRE_WINDOW_MS) {
                    INSTANCE.insert(next);
                }
                String actionId = next.getActionId();
                if (actionId != null) {
                    DelayActionManager delayActionManager = INSTANCE;
                    delayActionManager.contains(actionId);
                }
                // find removes the first action with this id, which is the head itself. Each
                // recursion therefore sees one fewer action and stops at an empty list or a future
                // action.
                INSTANCE.find(actionId);
                return INSTANCE.isEmpty();
            }
            // Due within ten seconds, for example 8000 ms ahead: the action runs now instead of
            // arming a trigger, then the next one is scheduled.
            if (remainDelayTime <= SHORT_DELAY_MS) {
                DelayActionManager delayActionManager = INSTANCE;
                delayActionManager.insert(next);
                String actionId = next.getActionId();
                if (actionId != null) {
                    delayActionManager.contains(actionId);
                }
                delayActionManager.find(actionId);
                return delayActionManager.isEmpty();
            }
            param.addProperty("triggerTime", Long.valueOf(System.currentTimeMillis() + remainDelayTime));
            param.addProperty("remainDelayTime", Long.valueOf(remainDelayTime));
            String actionId = next.getActionId();
            if (actionId == null) {
                actionId = "";
            }
            return INSTANCE.trySubscribeInner(new EventDataImpl("InnerDelayAction", actionId,
                    new TriggerParam("InnerDelayAction", param, actionId)));
        } finally {
            for (int i = 0; i < readHoldCount; i++) {
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    /**
     * Holding the write lock, this passes the key to the store's matches as both arguments.
     */
    @Override
    public final boolean contains(String key) {
        ReentrantReadWriteLock lock = rwLock;
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        for (int i = 0; i < readHoldCount; i++) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            return INSTANCE.getStore().matches(key, key);
        } finally {
            for (int i = 0; i < readHoldCount; i++) {
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    /**
     * Supplies the Koin instance from the global context, as KoinComponent requires.
     */
    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    /**
     * Subscribes an InnerDelayAction trigger keyed by eventData's key, with its trigger param's
     * JSON as params. If the store does not contain "InnerDelayAction", nothing is subscribed and
     * the method returns true. Otherwise it returns the result of TriggerManager's subscribe2.
     */
    public final boolean trySubscribeInner(EventData eventData) {
        ReentrantReadWriteLock lock = rwLock;
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        for (int i = 0; i < readHoldCount; i++) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            if (!INSTANCE.getStore().contains("InnerDelayAction")) {
                return true;
            }
            SceneLog.logInfo("DelayActionManager", "trySubscribeInner: InnerDelayAction");
            TriggerManager triggerManager = TriggerManager.instance;
            TriggerInfo.EventInfo eventInfo = new TriggerInfo.EventInfo();
            eventInfo.setKey(eventData.getKey());
            eventInfo.setEventId("InnerDelayAction");
            TriggerParam triggerParam = eventData.getTriggerParam();
            // An event without a trigger param subscribes with null params.
            eventInfo.setParams(triggerParam != null ? triggerParam.param : null);
            return triggerManager.subscribe2(eventInfo);
        } finally {
            for (int i = 0; i < readHoldCount; i++) {
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    /**
     * Cancels the InnerDelayAction trigger for eventData's key through TriggerManager and returns
     * that call's result; only the key is read from eventData.
     */
    public final boolean tryUnSubscribeInner(EventData eventData) {
        ReentrantReadWriteLock lock = rwLock;
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
        for (int i = 0; i < readHoldCount; i++) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            SceneLog.logInfo("DelayActionManager", "tryUnSubscribeInner: ");
            return TriggerManager.unsubscribe3$default(TriggerManager.instance, eventData.getKey(), "InnerDelayAction", null, false, 28);
        } finally {
            for (int i = 0; i < readHoldCount; i++) {
                readLock.lock();
            }
            writeLock.unlock();
        }
    }

    /**
     * A JSON wrapper saved under delay_action_info; its equality, hash and text all follow the
     * wrapped list.
     */
    public static final class DelayActionInfo {
        public final ArrayList<DelayActionData> data;

        public DelayActionInfo(ArrayList<DelayActionData> data) {
            this.data = data;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DelayActionInfo)) {
                return false;
            }
            DelayActionInfo delayActionInfo = (DelayActionInfo) other;
            return Intrinsics.areEqual(this.data, delayActionInfo.data);
        }

        @Override
        public final int hashCode() {
            return this.data.hashCode();
        }

        @Override
        public final String toString() {
            return TextUtils2.builder("DelayActionInfo(data=").append(this.data).append(')').toString();
        }
    }
}
