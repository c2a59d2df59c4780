/*
 * Reads a row range of a spreadsheet and turns each row that has both an ad code and a city code
 * into an entity. The entities are handed to the owner's DAO in batches. Column 3 supplies the ad
 * code and column 2 the city code. Each cell is forced to string type before it is read, so the
 * sheet's cells change as a side effect.
 */
package unnamed;

import com.hihonor.sceneservice.core.domain.entity.WeatherAdCodeInfoBo;

import java.util.ArrayList;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Sheet;

public final class ExcelAdCodeReader implements Runnable {
    public final int startRow;
    public final int endRow;
    public final Sheet sheet;
    public final AMapAdCodeInfoSearcher owner;

    public ExcelAdCodeReader(int startRow, int endRow, Sheet sheet, AMapAdCodeInfoSearcher owner) {
        this.startRow = startRow;
        this.endRow = endRow;
        this.sheet = sheet;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int startRow = this.startRow;
        int endRow = this.endRow;
        Sheet sheet = this.sheet;
        AMapAdCodeInfoSearcher aMapAdCodeInfoSearcher = this.owner;
        KotlinIntrinsics.checkParameterIsNotNull(sheet, "$sheet");
        KotlinIntrinsics.checkParameterIsNotNull(aMapAdCodeInfoSearcher, "this$0");
        ArrayList arrayList = new ArrayList();
        // The start row itself is skipped: rows startRow+1 through endRow, inclusive, are read.
        // Nothing happens when startRow is greater than or equal to endRow.
        int row = startRow + 1;
        if (row <= endRow) {
            while (true) {
                Cell cell = sheet.getRow(row).getCell(3);
                String adCode = null;
                if (cell != null) {
                    cell.setCellType(CellType.STRING);
                    adCode = cell.getStringCellValue();
                }
                if (adCode == null) {
                    adCode = "";
                }
                Cell cell2 = sheet.getRow(row).getCell(2);
                String cityCode = null;
                if (cell2 != null) {
                    cell2.setCellType(CellType.STRING);
                    cityCode = cell2.getStringCellValue();
                }
                if (cityCode == null) {
                    cityCode = "";
                }
                SceneLog.logVerbose("AMapAdCodeInfoSearcher", "readZMExcel: adCode = " + adCode + " cityCode = " + cityCode);
                // Rows missing either code are logged but left out of the batch.
                if (adCode.length() > 0 && cityCode.length() > 0) {
                    WeatherAdCodeInfoBo weatherAdCodeInfoBo = new WeatherAdCodeInfoBo();
                    weatherAdCodeInfoBo.setAdcode(adCode);
                    weatherAdCodeInfoBo.setCitycode(cityCode);
                    arrayList.add(weatherAdCodeInfoBo);
                }
                // A batch goes out on reaching 300 entries and once more at the last row, even if
                // it is empty. For example, rows 1 to 650, all valid, flush after rows 300 and
                // 600, then with 50 entries at row 650.
                if (arrayList.size() >= 300 || row == endRow) {
                    aMapAdCodeInfoSearcher.getDao().deleteAdCodes(arrayList);
                    // Clearing after each flush keeps entries from being passed to the DAO twice.
                    arrayList.clear();
                }
                if (row == endRow) {
                    return;
                } else {
                    row++;
                }
            }
        }
    }
}
