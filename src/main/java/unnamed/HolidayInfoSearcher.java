/*
 * Returns a string of holiday dates covering the current and following months, serving it from
 * preferences or refetching it. Key "key_address_holiday" holds a comma-separated list of yyyy-MM
 * months, and that list string is itself the key under which the holiday data is stored. When the
 * list is missing, too short or not led by the current month, up to three months are fetched one
 * request per month. Each reply is checked against a date pattern, and the results are written
 * back. If nothing valid arrives, the previously cached data is returned instead. Koin supplies
 * the Application used for the network calls.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import android.app.Application;
import android.content.SharedPreferences;

import com.hihonor.sceneservice.core.honorId.AccountRepo;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.GetHolidayRsp;
import com.hihonor.sceneservice.core.infrastructure.net.call.GetHolidayCall;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public final class HolidayInfoSearcher implements NameProvider, KoinComponent {

    @Override // unnamed.NameProvider
    public final String getName() {
        String holidayInfo;
        SceneLog.logInfo("HolidayInfoSearcher", "findHolidayInfo: start");
        Calendar inst = Calendar.getInstance();
        PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
        String cachedMonths = preferenceStore.getString("key_address_holiday", "");
        boolean needsRefresh = true;
        // A null or empty month list means nothing is cached yet, so a refresh stays required.
        if (cachedMonths != null && cachedMonths.length() != 0) {
            needsRefresh = false;
        }
        if (needsRefresh) {
            needsRefresh = true;
        } else {
            DateUtil dateUtil = DateUtil.INSTANCE;
            String curMonth = DateUtil.formatTime(System.currentTimeMillis(), "yyyy-MM");
            // Limit 0 means no limit, so a stored list of three yyyy-MM entries splits into three
            // items.
            List<String> split = StringsKt.split(cachedMonths, new String[]{","}, false, 0);
            // The cache is only reused when it holds at least three months starting with the current one
            if (split.size() < 3 || split.indexOf(curMonth) == -1 || split.indexOf(curMonth) > 0) {
                needsRefresh = true;
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (needsRefresh) {
            LazyThreadSafetyMode lazyThreadMode = LazyThreadSafetyMode.SYNCHRONIZED;
            Lazy applicationLazy = LazyKt.lazy(lazyThreadMode, new ApplicationLookup(this));
            Lazy checkerLazy = LazyKt.lazy(lazyThreadMode, new CleanupHelperProvider(this));
            // This check only logs a warning; the fetch below still runs whether or not the device
            // is offline.
            if (NetworkUtils.isOffline((Application) applicationLazy.getValue()) && !PackageChecker.DefaultImpls.matchesPackage((PackageChecker) checkerLazy.getValue(), (Application) applicationLazy.getValue(), null, 2, null)) {
                SceneLog.logWarn("HolidayInfoSearcher", "execute: applyNetWork false");
            }
            SceneLog.logInfo("HolidayInfoSearcher", "findHolidayInfo: get new data");
            KotlinIntrinsics.checkNotNullValue(inst, "calendar");
            Lazy contextLazy = LazyKt.lazy(lazyThreadMode, new ApplicationLookup(this));
            String newMonths = "";
            StringBuilder newMonthsBuilder = new StringBuilder();
            List<String> holidays = new ArrayList();
            int i = 0;
            // At most three months are requested, starting from the current one; the first month
            // that yields no usable dates ends the loop.
            while (i < 3) {
                List<String> list;
                DateUtil dateUtil2 = DateUtil.INSTANCE;
                String format = DateUtil.formatTime(inst.getTimeInMillis(), "yyyy-MM");
                Application context = (Application) contextLazy.getValue();
                KotlinIntrinsics.checkParameterIsNotNull(context, "context");
                HashMap headerInfoMap = AccountRepo.accountRepoFactory.getInstance(context).getHeaderInfoMap();
                // Each call carries the account header map and the month string, so one request
                // covers exactly one month.
                GetHolidayRsp getHolidayRsp = new GetHolidayCall(context, headerInfoMap, format).execute();
                if (getHolidayRsp.isFailed()) {
                    SceneLog.logWarn("SceneNetworkDataSource", "getHoliday:isFailed ");
                    list = CollectionsKt.emptyList();
                } else {
                    list = getHolidayRsp.getData();
                    // Accepts eight-digit entries made of a four-digit year, a month 01 to 12 and
                    // a day 01 to 31.
                    Pattern pattern = Pattern.compile("[0-9]{4}(0[1-9]|1[0-2])(0[1-9]|[1,2][0-9]|3[0,1])");
                    KotlinIntrinsics.checkNotNullValue(pattern, "compile(pattern)");
                    boolean isValid;
                    if (list == null) {
                        isValid = false;
                    } else {
                        isValid = true;
                        // A single non-matching entry rejects the whole month, which is then
                        // treated as empty.
                        for (String it : list) {
                            KotlinIntrinsics.checkParameterIsNotNull(it, "input");
                            if (!pattern.matcher(it).matches()) {
                                isValid = false;
                                break;
                            }
                        }
                    }
                    if (isValid) {
                        if (list == null) {
                            list = CollectionsKt.emptyList();
                        }
                    } else {
                        SceneLog.logWarn("SceneNetworkDataSource", "getHoliday:regexp isFailed ");
                        list = CollectionsKt.emptyList();
                    }
                }
                // The calendar moves one month ahead for the next pass.
                inst.add(Calendar.MONTH, 1);
                if (!list.isEmpty()) {
                    holidays.addAll(list);
                }
                // Only months that produced dates are recorded, so the stored list matches the
                // data. If month two fails after month one succeeds, the string ends in a trailing
                // comma. It then splits into two items and triggers a refresh on the next call.
                if (!list.isEmpty()) {
                    newMonthsBuilder.append("");
                    newMonthsBuilder.append(format);
                    if (i != 2) {
                        newMonthsBuilder.append(",");
                    }
                } else {
                    SceneLog.logInfo("HolidayInfoSearcher", "assert: holidayInfo is null or blank");
                    break;
                }
                i++;
            }
            if (!holidays.isEmpty()) {
                newMonths = newMonthsBuilder.toString();
                KotlinIntrinsics.checkNotNullValue(newMonths, "stringBuilder.toString()");
            }
            // Total failure falls back to whatever was stored under the old month list.
            if (holidays.isEmpty()) {
                SceneLog.logWarn("HolidayInfoSearcher", "findHolidayInfo: get new data failed,use local");
                holidayInfo = PreferenceStore.INSTANCE.getString(cachedMonths, "");
                stringBuilder = new StringBuilder();
            } else {
                PreferenceStore preferenceStore2 = PreferenceStore.INSTANCE;
                SharedPreferences.Editor edit = preferenceStore2.edit();
                if (edit != null) {
                    // Drops the data stored under the old month-list key so stale entries do not
                    // pile up before the new key is written.
                    SharedPreferences.Editor remove = edit.remove(cachedMonths);
                    if (remove != null) {
                        remove.apply();
                    }
                }
                preferenceStore2.putString("key_address_holiday", newMonths);
                // The data is saved as the list's string form, for example "[d1, d2]", and the
                // same string is returned.
                preferenceStore2.putString(newMonths, holidays.toString());
                holidayInfo = holidays.toString();
                stringBuilder = new StringBuilder();
            }
        } else {
            SceneLog.logInfo("HolidayInfoSearcher", "findHolidayInfo: use local");
            holidayInfo = preferenceStore.getString(cachedMonths, "");
            stringBuilder = new StringBuilder();
        }
        stringBuilder.append("findHolidayInfo: ");
        stringBuilder.append(holidayInfo);
        SceneLog.logVerbose("HolidayInfoSearcher", stringBuilder.toString());
        return holidayInfo;
    }

    @Override // org.koin.core.component.KoinComponent
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
