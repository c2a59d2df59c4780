/*
 * Tracks when a named user operation happened and decides whether it recurred over enough days,
 * using a per-name usage record in the recovery database. rollback appends the current time to the
 * record's comma-separated millisecond timestamps, keeps only recent ones, and saves the record.
 * matches reads the record back and compares the entry count with the rule's total and the day
 * span with its serial. apply only calls the DAO's count for the name. All three methods ignore a
 * rule without a name, and matches then returns false.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.hihonor.sceneservice.core.recovery.base.rule.BaseRuleInfo;
import com.hihonor.sceneservice.core.recovery.base.usage.RecoveryDatabase;
import com.hihonor.sceneservice.core.recovery.userOp.UserOpRuleInfo;
import com.hihonor.sceneservice.core.recovery.userOp.UserOpUsageInfo;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class UserOpRuleHandler implements RecoveryRuleHandler {
    public final Context context;

    public UserOpRuleHandler(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    @Override
    public final void apply(BaseRuleInfo baseRuleInfo) {
        // The rule must be a UserOpRuleInfo, or the cast throws. The value count returns is not
        // used here.
        String name = ((UserOpRuleInfo) baseRuleInfo).getName();
        if (name != null) {
            RecoveryDatabase.Companion.getInstance(this.context).userOpDao().count(name);
        }
    }

    @Override
    public final void rollback(BaseRuleInfo baseRuleInfo) {
        UserOpRuleInfo userOpRuleInfo = (UserOpRuleInfo) baseRuleInfo;
        if (userOpRuleInfo.getName() != null) {
            UserOpUsageInfo query = RecoveryDatabase.Companion.getInstance(this.context).userOpDao().query(userOpRuleInfo.getName());
            if (query == null) {
                // With no stored record yet, a new one starts with an empty op list, so the blank
                // branch below handles it.
                query = new UserOpUsageInfo(userOpRuleInfo.getName(), "");
            }
            String opInfo = query.getOpInfo();
            // serial is used as the number of days of history to keep.
            int serial = userOpRuleInfo.getSerial();
            // Timestamps older than `serial` days (UTC+8) are dropped.
            long cutoff = LocalDateTime.of(LocalDate.now().minusDays(serial), LocalTime.now()).toEpochSecond(ZoneOffset.of("+8")) * 1000;
            // A blank list simply becomes the current time, and this path skips the age and size
            // limits.
            if (opInfo == null || StringsKt.isBlank(opInfo)) {
                query.setOpInfo(String.valueOf(System.currentTimeMillis()));
            } else {
                // The new timestamp is appended before filtering, so it counts toward the
                // 100-entry window. For example, 150 stored entries plus 1 new gives 151 entries,
                // and only indices 51 to 150 can be kept.
                List<String> timestamps = StringsKt.split(opInfo + ',' + System.currentTimeMillis(), new String[]{","}, false, 0);
                StringBuilder sb = new StringBuilder();
                int i = 0;
                for (String entry : timestamps) {
                    int next = i + 1;
                    // Guards the index counter against overflowing past Integer.MAX_VALUE by
                    // throwing instead of continuing.
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    } else {
                        String timestamp = entry;
                        // The age test runs only for entries inside the window. A non-numeric
                        // entry there makes parseLong throw NumberFormatException, and then
                        // nothing is saved.
                        boolean keep = false;
                        // Keep at most the last 100 entries that are newer than the cutoff.
                        if (i >= timestamps.size() - 100 && Long.parseLong(timestamp) > cutoff) {
                            keep = true;
                        }
                        if (keep) {
                            // Commas go only between kept entries, so dropped entries leave no
                            // empty slots.
                            if (sb.length() == 0) {
                                sb.append(timestamp);
                            } else {
                                sb.append(',' + timestamp);
                            }
                        }
                        i = next;
                    }
                }
                // If no entry passes both tests, an empty string is stored, which the next
                // rollback treats as blank.
                String result = sb.toString();
                Intrinsics.checkExpressionValueIsNotNull(result, "sb.toString()");
                query.setOpInfo(result);
            }
            // The record is written back even when it was only created above.
            RecoveryDatabase.Companion.getInstance(this.context).userOpDao().insert(query);
        }
    }

    @Override
    public final boolean matches(BaseRuleInfo baseRuleInfo) {
        UserOpRuleInfo userOpRuleInfo = (UserOpRuleInfo) baseRuleInfo;
        if (userOpRuleInfo.getName() != null) {
            UserOpUsageInfo query = RecoveryDatabase.Companion.getInstance(this.context).userOpDao().query(userOpRuleInfo.getName());
            if (query != null) {
                String opInfo = query.getOpInfo();
                // A null op list becomes an empty list.
                List timestamps = opInfo != null ? StringsKt.split(opInfo, new String[]{","}, false, 0) : new ArrayList();
                // Fewer entries than the rule's total means no match.
                if (timestamps.size() >= userOpRuleInfo.getTotal()) {
                    // rollback appends in time order, so the last entry is the newest and the
                    // first is the oldest.
                    long lastTime = Long.parseLong((String) CollectionsKt.last(timestamps));
                    Calendar lastCalendar = Calendar.getInstance();
                    // Calendar.getInstance uses the device's default time zone, so dates here
                    // follow that zone, not the fixed +8 offset used in rollback.
                    lastCalendar.setTime(new Date(lastTime));
                    // MONTH is zero-based, hence the +1.
                    LocalDate lastDate = LocalDate.of(lastCalendar.get(Calendar.YEAR), lastCalendar.get(Calendar.MONTH) + 1, lastCalendar.get(Calendar.DAY_OF_MONTH));
                    long firstTime = Long.parseLong((String) CollectionsKt.first(timestamps));
                    Calendar firstCalendar = Calendar.getInstance();
                    firstCalendar.setTime(new Date(firstTime));
                    LocalDate day = LocalDate.of(firstCalendar.get(Calendar.YEAR), firstCalendar.get(Calendar.MONTH) + 1, firstCalendar.get(Calendar.DAY_OF_MONTH));
                    boolean enoughDays = false;
                    // days counts calendar dates from the first entry's date up to day, inclusive,
                    // starting at 1 for the first date.
                    int days = 1;
                    // Walk from the first recorded day to the last one, counting days.
                    while (true) {
                        // Example: first entry on the 1st, last on the 3rd. With serial 5, days
                        // goes 2, 3, then day equals lastDate with 3 < 5, so the result is false.
                        // With serial 3, the check below returns true as soon as days reaches 3.
                        if (Intrinsics.areEqual(lastDate, day)) {
                            // When the first and last entries fall on the same date, days is 1, so
                            // only a serial of 1 or less matches.
                            if (days >= userOpRuleInfo.getSerial()) {
                                enoughDays = true;
                            }
                            return enoughDays;
                        }
                        day = day.plusDays(1);
                        days++;
                        // Reaching serial days returns true before the walk arrives at the last
                        // date.
                        if (days >= userOpRuleInfo.getSerial()) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }
}
