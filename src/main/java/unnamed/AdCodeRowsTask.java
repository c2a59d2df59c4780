/*
 * Imports ad-code and city-code pairs from a range of spreadsheet rows into storage through the
 * searcher's DAO. run reads the first two cells of each row as text, keeps pairs where both are
 * non-empty as WeatherAdCodeInfoBo objects, and saves them in batches. All fields are fixed at
 * construction, so each instance covers exactly one row range.
 */
package unnamed;

import com.hihonor.sceneservice.core.domain.entity.WeatherAdCodeInfoBo;

import java.util.ArrayList;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public final class AdCodeRowsTask implements Runnable {
    public final int startIndex;
    public final int endIndex;
    public final Sheet sheet;
    public final AMapAdCodeInfoSearcher repository;

    public AdCodeRowsTask(
            int startIndex,
            int endIndex,
            Sheet sheet,
            AMapAdCodeInfoSearcher repository) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.sheet = sheet;
        this.repository = repository;
    }

    @Override
    public final void run() {
        int start = this.startIndex;
        int end = this.endIndex;
        Sheet sheet = this.sheet;
        AMapAdCodeInfoSearcher searcher = this.repository;

        KotlinIntrinsics.checkParameterIsNotNull(sheet, "$sheet");
        KotlinIntrinsics.checkParameterIsNotNull(searcher, "this$0");
        ArrayList batch = new ArrayList<>();

        // The start row is excluded and the end row included: with start 0 and end 650, rows 1 to
        // 650 are read, and with start equal to end nothing is read or saved.
        int index = start + 1;
        if (index <= end) {
            do {
                Row row0 = sheet.getRow(index);
                Cell firstCell = row0.getCell(0);
                String cityCodeValue = null;
                String adCode;
                if (firstCell != null) {
                    // Forcing STRING lets numeric codes be read as text, which getStringCellValue
                    // would otherwise reject.
                    firstCell.setCellType(CellType.STRING);
                    adCode = firstCell.getStringCellValue();
                } else {
                    adCode = null;
                }

                if (adCode == null) {
                    adCode = "";
                }

                Cell secondCell = sheet.getRow(index).getCell(1);
                if (secondCell != null) {
                    secondCell.setCellType(CellType.STRING);
                    cityCodeValue = secondCell.getStringCellValue();
                }

                String cityCode = cityCodeValue;
                if (cityCodeValue == null) {
                    cityCode = "";
                }

                SceneLog.logVerbose("AMapAdCodeInfoSearcher", "readHFExcel: adCode = " + adCode + " cityCode = " + cityCode);
                // Rows missing either code are logged but not stored.
                if (adCode.length() > 0 && cityCode.length() > 0) {
                    WeatherAdCodeInfoBo weatherAdCodeInfoBo = new WeatherAdCodeInfoBo();
                    weatherAdCodeInfoBo.setAdcode(adCode);
                    weatherAdCodeInfoBo.setCitycode(cityCode);
                    batch.add(weatherAdCodeInfoBo);
                }

                // flush in batches of 300 and after the last row
                if (batch.size() >= 300 || index == end) {
                    // The same list is reused for every save, and the final save can get an empty
                    // list; with all 650 rows valid, the saves get 300, 300 and 50 entries.
                    searcher.getDao().saveAdCodes(batch);
                    batch.clear();
                }

                if (index == end) {
                    return;
                }

                ++index;
            } while (true);
        }

    }
}
