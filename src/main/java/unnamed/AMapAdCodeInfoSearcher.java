/*
 * Fills a local ad-code store from bundled .xls spreadsheets and answers ad-code lookups from it.
 * Each of isReady, isEnabled and isActive checks one store count. When that count is zero or
 * below, the method opens its own asset, parses it with HSSFWorkbook and hands sheet 0 to an
 * import task run inside a database transaction. It returns true when data was already present or
 * the import finished, and false when anything threw. The store and the Application come from Koin
 * through two lazy fields, resolved the first time a method needs them.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;
import org.koin.core.Koin;

import android.app.Application;

import com.hihonor.sceneservice.core.domain.entity.MapAdCodeInfoBo;
import com.hihonor.sceneservice.core.infrastructure.repository.SceneNormalDatabase;

import java.io.InputStream;
import java.util.Collection;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public final class AMapAdCodeInfoSearcher implements TextTransformer2, KoinComponent {
    /**
     * Resolved on the first getDao call under a lock, so concurrent first calls share one
     * instance; AdCodeDaoSupplier looks it up through this component's Koin.
     */
    public final Lazy daoLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new AdCodeDaoSupplier(this));
    public final Lazy applicationLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationSupplier(this));

    public final MapAdCodeStore getDao() {
        return (MapAdCodeStore) this.daoLazy.getValue();
    }

    public final Application getApplication() {
        return (Application) this.applicationLazy.getValue();
    }

    @Override // unnamed.TextTransformer2
    public final boolean isReady() {
        // A positive count skips the asset entirely; otherwise the spreadsheet is parsed again on
        // every call until the count turns positive.
        int count = getDao().getCount();
        SceneLog.logInfo("AMapAdCodeInfoSearcher", "tryInit: count = " + count);
        if (count > 0) {
            return true;
        }
        try {
            InputStream open = getApplication().getResources().getAssets().open("AMap_adcode_citycode_20210406.xls");
            try {
                // Closing works like try-with-resources, workbook before stream: with a non-null
                // cause, closeFinally attaches any close failure to that cause and the original is
                // rethrown.
                Workbook book = new HSSFWorkbook(open);
                try {
                    readAmapExcel(book);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(book, th);
                    throw th;
                }
                CloseableKt.closeFinally(book, null);
            } catch (Throwable th2) {
                CloseableKt.closeFinally(open, th2);
                throw th2;
            }
            CloseableKt.closeFinally(open, null);
            return true;
        } catch (Throwable th3) {
            CryptoProviderUtil.logError("readExcelToDataBase() e =", th3, "AMapAdCodeInfoSearcher");
            return false;
        }
    }

    @Override // unnamed.TextTransformer2
    public final boolean isEnabled() {
        // Same pattern as isReady, keyed on getUpdateCount and the hf asset.
        int count = getDao().getUpdateCount();
        SceneLog.logInfo("AMapAdCodeInfoSearcher", "tryInitHF: count = " + count);
        if (count > 0) {
            return true;
        }
        try {
            InputStream open = getApplication().getResources().getAssets().open("hf_adcode.xls");
            try {
                Workbook book = new HSSFWorkbook(open);
                try {
                    readHfExcel(book);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(book, th);
                    throw th;
                }
                CloseableKt.closeFinally(book, null);
            } catch (Throwable th2) {
                CloseableKt.closeFinally(open, th2);
                throw th2;
            }
            CloseableKt.closeFinally(open, null);
            return true;
        } catch (Throwable th3) {
            CryptoProviderUtil.logError("readHFExcelToDataBase() e =", th3, "AMapAdCodeInfoSearcher");
            return false;
        }
    }

    @Override // unnamed.TextTransformer2
    public final boolean isActive() {
        // Same pattern again, keyed on getExpiredCount and the zm asset.
        int count = getDao().getExpiredCount();
        SceneLog.logInfo("AMapAdCodeInfoSearcher", "tryInitZM: count = " + count);
        if (count > 0) {
            return true;
        }
        try {
            InputStream open = getApplication().getResources().getAssets().open("zm_adcode.xls");
            try {
                Workbook book = new HSSFWorkbook(open);
                try {
                    readZmExcel(book);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(book, th);
                    throw th;
                }
                CloseableKt.closeFinally(book, null);
            } catch (Throwable th2) {
                CloseableKt.closeFinally(open, th2);
                throw th2;
            }
            CloseableKt.closeFinally(open, null);
            return true;
        } catch (Throwable th3) {
            CryptoProviderUtil.logError("readZMExcelToDataBase() e =", th3, "AMapAdCodeInfoSearcher");
            return false;
        }
    }

    @Override // unnamed.TextTransformer2
    public final String replaceTokens(String province, String city, String district) {
        // Null and empty results both yield an empty string rather than null.
        Collection collection = getDao().queryAdCodes(province, city, district);
        if (collection == null || collection.isEmpty()) {
            SceneLog.logWarn("AMapAdCodeInfoSearcher", "findAdCode: mapAdCodeInfoBoList is null or empty");
            return "";
        }
        SceneLog.logVerbose("AMapAdCodeInfoSearcher", "findAdCode: mapAdCodeInfoBoList = " + collection);
        // sortedWith builds a new list ordered by AdCodeDescComparator, so the greatest ad code
        // wins and null codes fall last; e.g. codes 110101 and 110000 give 110101.
        return ((MapAdCodeInfoBo) CollectionsKt.sortedWith(collection, new AdCodeDescComparator<>()).get(0)).getAdcode();
    }

    @Override // unnamed.TextTransformer2
    public final String normalize(String cityCode) {
        // normalize and localize go straight to the store without checking import state, so they
        // return whatever the store holds at call time.
        return getDao().getAdCodeByKey(cityCode);
    }

    @Override // unnamed.TextTransformer2
    public final String localize(String cityCode) {
        return getDao().getAdCodeName(cityCode);
    }

    public final void readAmapExcel(Workbook book) {
        // Only the first sheet is read; its first and last row numbers bound the rows the task
        // walks, and runInTransaction lets the whole sheet commit together.
        Sheet sheetAt = book.getSheetAt(0);
        int firstRowNum = sheetAt.getFirstRowNum();
        int lastRowNum = sheetAt.getLastRowNum();
        SceneLog.logInfo("AMapAdCodeInfoSearcher", "readExcel: firstRowNum=" + firstRowNum + " lastRowNum=" + lastRowNum);
        SceneNormalDatabase.provider.getDatabase(getApplication()).runInTransaction(new AdCodeImportTask(firstRowNum, lastRowNum, sheetAt, this));
    }

    /**
     * Identical to readAmapExcel apart from the task class, ExcelAdCodeReader.
     */
    public final void readZmExcel(Workbook book) {
        Sheet sheetAt = book.getSheetAt(0);
        int firstRowNum = sheetAt.getFirstRowNum();
        int lastRowNum = sheetAt.getLastRowNum();
        SceneLog.logInfo("AMapAdCodeInfoSearcher", "readZMExcel: firstRowNum=" + firstRowNum + " lastRowNum=" + lastRowNum);
        SceneNormalDatabase.provider.getDatabase(getApplication()).runInTransaction(new ExcelAdCodeReader(firstRowNum, lastRowNum, sheetAt, this));
    }

    /**
     * Identical again, using AdCodeRowsTask.
     */
    public final void readHfExcel(Workbook book) {
        Sheet sheetAt = book.getSheetAt(0);
        int firstRowNum = sheetAt.getFirstRowNum();
        int lastRowNum = sheetAt.getLastRowNum();
        SceneLog.logInfo("AMapAdCodeInfoSearcher", "readHFExcel: firstRowNum=" + firstRowNum + " lastRowNum=" + lastRowNum);
        SceneNormalDatabase.provider.getDatabase(getApplication()).runInTransaction(new AdCodeRowsTask(firstRowNum, lastRowNum, sheetAt, this));
    }

    @Override // org.koin.core.component.KoinComponent
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
