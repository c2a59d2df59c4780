/*
 * Recovery rule handler for scene executions, backed by the exeScene table of RecoveryDatabase.
 * Each usage row keeps, under a scene name, a comma-separated list of run timestamps in
 * milliseconds. rollback adds the current run when it continues a daily streak and otherwise
 * restarts the list. matches checks whether the oldest kept run lies more than gap counted days
 * before today, and apply deletes the rows for the name. With holiday set, dates listed in the
 * string from NameProvider are skipped.
 */
package unnamed;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.koin.core.Koin;

import org.koin.core.component.KoinComponent;

import android.content.Context;

import com.hihonor.sceneservice.core.recovery.base.rule.BaseRuleInfo;
import com.hihonor.sceneservice.core.recovery.base.usage.RecoveryDatabase;
import com.hihonor.sceneservice.core.recovery.exeScene.ExeSceneRuleInfo;
import com.hihonor.sceneservice.core.recovery.exeScene.ExeSceneUsageInfo;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class ExeSceneRuleHandler implements RecoveryRuleHandler, KoinComponent {
    public final Context context;

    public ExeSceneRuleHandler(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    @Override
    public void apply(BaseRuleInfo baseRuleInfo) {
        // The cast requires an ExeSceneRuleInfo; a null name leaves the table untouched.
        BaseRuleInfo exeSceneRuleInfo = (ExeSceneRuleInfo) baseRuleInfo;
        if (exeSceneRuleInfo.getName() != null) {
            RecoveryDatabase.Companion.getInstance(context).exeSceneDao().deleteByName(exeSceneRuleInfo.getName());
        }
    }

    /**
     * Returns true as soon as one row with the rule's name holds at least serial timestamps and
     * its oldest run lies more than gap counted days before today; rows without execute info are
     * skipped.
     */
    @Override
    public boolean matches(BaseRuleInfo baseRuleInfo) {
        ExeSceneRuleInfo exeSceneRuleInfo = (ExeSceneRuleInfo) baseRuleInfo;
        for (ExeSceneUsageInfo exeSceneUsageInfo : RecoveryDatabase.Companion.getInstance(context).exeSceneDao().getAll()) {
            if (Intrinsics.areEqual((Object) exeSceneUsageInfo.getName(), (Object) exeSceneRuleInfo.getName())) {
                String executeInfo = exeSceneUsageInfo.getExecuteInfo();
                if (executeInfo == null) {
                    continue;
                } else {
                    boolean matched = false;
                    int serial = exeSceneRuleInfo.getSerial();
                    boolean holiday = exeSceneRuleInfo.getHoliday();
                    int gap = exeSceneRuleInfo.getGap();
                    // Fewer entries than serial means the streak is too short, so the row cannot
                    // match.
                    if (StringsKt.split(executeInfo, new String[]{","}, false, 0).size() >= serial) {
                        // Only the oldest timestamp matters. With gap 2 and holiday unset, an
                        // oldest run on the 1st matches from the 4th on: the 2nd, 3rd and 4th give
                        // counts 1, 2 and 3, and 3 exceeds 2. On the 3rd, the walk reaches today
                        // at count 2 and fails.
                        long firstRunTime = Long.parseLong(CollectionsKt.first(StringsKt.split(executeInfo, new String[]{","}, false, 0)));
                        int countedDays = 0;
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date(firstRunTime));
                        // MONTH is zero-based (hence the +1); this gives the local date of the oldest run.
                        LocalDate lastDate = LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                        LocalDate now = LocalDate.now();
                        // The holiday string is fetched again for each matching row and may be
                        // null.
                        String name = ((NameProvider) LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new NameProviderFunction(this)).getValue()).getName();
                        // count the days from the recorded date up to today; with holiday set, dates listed in name are skipped
                        while (true) {
                            // If the oldest run is today, the loop stops at once with a count of
                            // 0, which only matches a negative gap.
                            if (Intrinsics.areEqual(now, lastDate)) {
                                if (countedDays > gap) {
                                    matched = true;
                                }
                                break;
                            } else {
                                lastDate = lastDate.plusDays(1);
                                // With holiday set, a date is counted only when its yyyyMMdd form
                                // is absent from name; with name null no date is counted, so the
                                // walk just runs up to today.
                                if (holiday) {
                                    if (name != null) {
                                        String format = lastDate.format(DateTimeFormatter.ofPattern("yyyyMMdd"));
                                        Intrinsics.checkNotNullExpressionValue(format, "lastDate.format(DateTime…er.ofPattern(\"yyyyMMdd\"))");
                                        if (!StringsKt.contains(name, format, false)) {
                                            countedDays++;
                                        }
                                    }
                                } else {
                                    countedDays++;
                                }
                                if (countedDays <= gap) {
                                    continue;
                                }
                                matched = true;
                                break;
                            }
                        }
                    }
                    if (matched) {
                        return matched;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Records a run at the current time. Each row for the rule's name that matches is extended,
     * restarted or left as is, then written back. If no row matches, a new row holding only the
     * current time is inserted.
     */
    @Override
    public void rollback(BaseRuleInfo baseRuleInfo) {
        ExeSceneRuleInfo exeSceneRuleInfo = (ExeSceneRuleInfo) baseRuleInfo;
        ArrayList matchingRecords = new ArrayList();
        if (exeSceneRuleInfo.getName() != null) {
            for (ExeSceneUsageInfo exeSceneUsageInfo : RecoveryDatabase.Companion.getInstance(context).exeSceneDao().query(exeSceneRuleInfo.getName())) {
                // When the key is fence_key, rows are told apart by fence key; otherwise every row
                // returned for the name matches.
                if (Intrinsics.areEqual(exeSceneRuleInfo.getKey(), "fence_key") ? Intrinsics.areEqual(exeSceneRuleInfo.getFenceKey(), exeSceneUsageInfo.getFenceKey()) : Intrinsics.areEqual(exeSceneRuleInfo.getName(), exeSceneUsageInfo.getName())) {
                    matchingRecords.add(exeSceneUsageInfo);
                }
            }
        }
        if (matchingRecords.isEmpty()) {
            // Without a name nothing is queried or written.
            if (exeSceneRuleInfo.getName() != null) {
                ExeSceneUsageInfo newRecord = new ExeSceneUsageInfo(null, exeSceneRuleInfo.getName(), exeSceneRuleInfo.getFenceKey(), String.valueOf(System.currentTimeMillis()));
                RecoveryDatabase.Companion.getInstance(context).exeSceneDao().insert(newRecord);
                return;
            }
            return;
        }
        for (ExeSceneUsageInfo record : (ArrayList<ExeSceneUsageInfo>) matchingRecords) {
            String executeInfo = record.getExecuteInfo();
            boolean holiday = exeSceneRuleInfo.getHoliday();
            String name = ((NameProvider) LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new NameProviderFunction(this)).getValue()).getName();
            recordExecution:
            {
                // The labeled block lets this early exit skip every update and still reach the
                // write-back below.
                if (holiday && name != null) {
                    String today = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
                    Intrinsics.checkNotNullExpressionValue(today, "now().format(DateTimeFor…er.ofPattern(\"yyyyMMdd\"))");
                    if (StringsKt.contains(name, today, false)) {
                        // today is listed in name: the recorded dates stay unchanged
                        break recordExecution;
                    }
                }
                if (executeInfo != null && !StringsKt.isBlank(executeInfo)) {
                    // The newest run is the last entry; an entry that is not a number makes
                    // parseLong throw.
                    long lastRunTime = Long.parseLong(CollectionsKt.last(StringsKt.split(executeInfo, new String[]{","}, false, 0)));
                    long currentTimeMillis = System.currentTimeMillis();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date(lastRunTime));
                    LocalDate lastDate = LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                    LocalDate curDate = LocalDate.now();
                    // A run on the same calendar day as the newest entry leaves the history
                    // unchanged.
                    if (!Intrinsics.areEqual(lastDate, curDate)) {
                        boolean consecutive;
                        // A run counts as consecutive when today is the day after the newest
                        // entry. With holiday set, it also counts when that next day and yesterday
                        // are both listed in name.
                        if (Intrinsics.areEqual(lastDate.plusDays(1), curDate)) {
                            consecutive = true;
                        } else if (holiday && name != null) {
                            // For example, newest run on Friday, today Monday, with Saturday and
                            // Sunday listed: Saturday is the next day and Sunday is yesterday, so
                            // the streak continues. Only those two dates are checked, not the days
                            // between them.
                            String format = lastDate.plusDays(1).format(DateTimeFormatter.ofPattern("yyyyMMdd"));
                            Intrinsics.checkNotNullExpressionValue(format, "lastDate.plusDays(1).for…er.ofPattern(\"yyyyMMdd\"))");
                            if (StringsKt.contains(name, format, false)) {
                                String format2 = curDate.minusDays(1).format(DateTimeFormatter.ofPattern("yyyyMMdd"));
                                Intrinsics.checkNotNullExpressionValue(format2, "curDate.minusDays(1).for…er.ofPattern(\"yyyyMMdd\"))");
                                consecutive = StringsKt.contains(name, format2, false);
                            } else {
                                consecutive = false;
                            }
                        } else {
                            consecutive = false;
                        }
                        if (consecutive) {
                            // The list grows by one entry, so "t1,t2" becomes "t1,t2,t3".
                            executeInfo = executeInfo + ',' + currentTimeMillis;
                            // At 11 entries the loop below keeps parts 1 to 10 and drops part 0,
                            // so the list never exceeds ten.
                            if (StringsKt.split(executeInfo, new String[]{","}, false, 0).size() > 10) {
                                // drop the oldest entry so that ten remain
                                List<?> parts = StringsKt.split(executeInfo, new String[]{","}, false, 0);
                                StringBuilder sb = new StringBuilder();
                                int i = 0;
                                for (Object part : parts) {
                                    if (i == 1) {
                                        sb.append(part);
                                    } else if (i > 1) {
                                        sb.append("," + part);
                                    }
                                    i++;
                                }
                                executeInfo = sb.toString();
                            }
                        } else {
                            // A broken streak restarts the list with the current time alone.
                            executeInfo = String.valueOf(System.currentTimeMillis());
                        }
                    }
                } else {
                    // A null or blank list also starts over with the current time.
                    executeInfo = String.valueOf(System.currentTimeMillis());
                }
            }
            // The row is stored through insert even when it already exists, including on the paths
            // that leave the list unchanged.
            record.setExecuteInfo(executeInfo);
            RecoveryDatabase.Companion.getInstance(context).exeSceneDao().insert(record);
        }
    }

    /**
     * Supplies the Koin instance for KoinComponent through the interface's default implementation.
     */
    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
