/*
 * Decides whether an automatic push may be shown now. It reads the JSON parameter into a bean
 * holding a start and end date-time, a push id, an interval in days and a total limit. It returns
 * true only when the current time lies inside the window, the id and both numbers are present, the
 * store reports no count for that id within the last interval, and the all-time count is below the
 * limit. The count store comes from Koin on demand through CacheInitializer, with this class as
 * its KoinComponent. Every rejection is logged with its reason and gives false, while a missing
 * bean throws instead.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import org.koin.core.context.GlobalContext;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import com.hihonor.sceneservice.business.condition.bean.AutoPushTakeEffectTimeBean;

import java.text.SimpleDateFormat;
import java.util.Date;

@Permissions
public final class AutoPushTakeEffectCondition implements Condition, KoinComponent {
    /**
     * Milliseconds in one day (86,400,000); multiplied by intervalDayNum, it sets how far back the
     * recent-count window reaches.
     */
    public static final long oneDayMillis;
    /**
     * One formatter shared by every instance; SimpleDateFormat keeps mutable parse state, so each
     * parse below locks on it.
     */
    public static final SimpleDateFormat dateTimeFormat;

    @Override
    public final boolean check(ConditionParam conditionParam) {
        String message;
        // A null bean skips the whole check and ends in the IllegalArgumentException at the bottom
        // rather than returning false.
        AutoPushTakeEffectTimeBean autoPushTakeEffectTimeBean = JsonExtensions.fromJsonElement(conditionParam.param, AutoPushTakeEffectTimeBean.class);
        if (autoPushTakeEffectTimeBean != null) {
            SceneLog.logVerbose("AutoPushTakeEffectTimeCondition", "assert: takeEffectTimeBean=" + autoPushTakeEffectTimeBean);
            long startTime;
            try {
                SimpleDateFormat simpleDateFormat = dateTimeFormat;
                String remindStartTime = autoPushTakeEffectTimeBean.getRemindStartTime();
                // A null time becomes an empty string, which parse rejects, so control reaches the
                // catch and the bound becomes 0.
                if (remindStartTime == null) {
                    remindStartTime = "";
                }
                Date parse;
                synchronized (simpleDateFormat) {
                    parse = simpleDateFormat.parse(remindStartTime);
                }
                startTime = parse != null ? parse.getTime() : 0L;
            } catch (Exception e) {
                // An unparsable start becomes 0, the epoch, which leaves the window open at its
                // lower end.
                startTime = 0L;
            }
            long endTime;
            try {
                SimpleDateFormat simpleDateFormat2 = dateTimeFormat;
                String remindEndTime = autoPushTakeEffectTimeBean.getRemindEndTime();
                if (remindEndTime == null) {
                    remindEndTime = "";
                }
                Date parse2;
                synchronized (simpleDateFormat2) {
                    parse2 = simpleDateFormat2.parse(remindEndTime);
                }
                endTime = parse2 != null ? parse2.getTime() : 0L;
            } catch (Exception e) {
                // An unparsable end becomes 0, so the range test below fails for the present time
                // and the condition returns false.
                endTime = 0L;
            }
            long currentTimeMillis = System.currentTimeMillis();
            // Both bounds are inclusive: a current time equal to the start or the end still
            // passes.
            if (startTime <= currentTimeMillis && endTime >= currentTimeMillis) {
                String pushId = autoPushTakeEffectTimeBean.getPushId();
                if (pushId == null || pushId.length() == 0) {
                    message = "assert: pushId invalid";
                } else {
                    Integer intervalDayNum = autoPushTakeEffectTimeBean.getIntervalDayNum();
                    if (intervalDayNum == null) {
                        message = "assert: intervalDayNum invalid";
                    } else {
                        Integer pushLimitNum = autoPushTakeEffectTimeBean.getPushLimitNum();
                        if (pushLimitNum == null) {
                            message = "assert: pushLimitNum invalid";
                        } else {
                            // The store is resolved on the first getValue, and the second getValue
                            // for the all-time count reuses the same instance.
                            Lazy countStore = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new CacheInitializer(this));
                            SceneLog.logVerbose("AutoPushTakeEffectTimeCondition", "assert: pushId = " + pushId);
                            // The lower bound is now minus the interval, so intervalDayNum 3 asks
                            // for the count since now minus 259,200,000 ms. Any count of 1 or more
                            // in that span rejects the push.
                            int countSince = ((PushCountStore) countStore.getValue()).countSince(pushId, currentTimeMillis - intervalDayNum.intValue() * oneDayMillis);
                            LogUtil2.logValue("assert: current count = ", countSince, "AutoPushTakeEffectTimeCondition");
                            StringBuilder builder;
                            if (countSince >= 1) {
                                builder = StringBuilderUtil.build("assert: count(", countSince, ") >= 1");
                            } else {
                                // A since-time of 0 covers every recorded push. For example,
                                // pushLimitNum 3 with allCount 2 returns true, while allCount 3
                                // logs "allCount(3) >= 3" and returns false.
                                int allCount = ((PushCountStore) countStore.getValue()).countSince(pushId, 0L);
                                if (allCount < pushLimitNum.intValue()) {
                                    return true;
                                }
                                builder = new StringBuilder();
                                builder.append("assert: allCount(");
                                builder.append(allCount);
                                builder.append(") >= ");
                                builder.append(pushLimitNum);
                            }
                            message = builder.toString();
                        }
                    }
                }
            }
            else {
                message = "assert: not in time range";
            }
            // Only rejection paths reach this point, because the success path returned early.
            SceneLog.logInfo("AutoPushTakeEffectTimeCondition", message);
            return false;
        }
        throw new IllegalArgumentException("takeEffectTimeBean is null");
    }

    static {
        oneDayMillis = java.util.concurrent.TimeUnit.DAYS.toMillis(1L);
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
