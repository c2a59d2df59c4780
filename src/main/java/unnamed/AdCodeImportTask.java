/*
 * Reads consecutive sheet rows after a header row into MapAdCodeInfoBo entries and passes them in
 * batches to the DAO of the owning searcher. Each row's first three cells supply the name, adCode
 * and cityCode. Each is read as a string and replaced by an empty string when the cell is absent
 * or its value is null. Every row is logged verbosely before it is added to the pending list.
 */
package unnamed;

import com.hihonor.sceneservice.core.domain.entity.MapAdCodeInfoBo;

import java.util.ArrayList;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Sheet;

public final class AdCodeImportTask implements Runnable
{
    public final int headerRow;
    /**
     * Despite its name, this is the last row read, inclusive, not the first.
     */
    public final int startRow;
    public final Sheet sheet;
    public final AMapAdCodeInfoSearcher owner;

    @Override
    public final void run() {
        final int headerRow = this.headerRow;
        final int startRow = this.startRow;
        final Sheet sheet = this.sheet;
        final AMapAdCodeInfoSearcher owner = this.owner;
        KotlinIntrinsics.checkParameterIsNotNull(sheet, "$sheet");
        KotlinIntrinsics.checkParameterIsNotNull(owner, "this$0");
        final ArrayList<MapAdCodeInfoBo> adCodeData = new ArrayList<>();
        // Rows run from headerRow + 1 up to and including startRow. If startRow is not greater
        // than headerRow, nothing is read or passed on. For example, headerRow 2 and startRow 2
        // reads no rows.
        int i = headerRow + 1;
        if (i <= startRow) {
            while (true) {
                final Cell cell = sheet.getRow(i).getCell(0);
                String citycode = null;
                String name;
                if (cell != null) {
                    name = cell.getStringCellValue();
                }
                else {
                    name = null;
                }
                String cityCodeValue = "";
                if (name == null) {
                    name = "";
                }
                final Cell adCodeCell = sheet.getRow(i).getCell(1);
                String adCode;
                if (adCodeCell != null) {
                    adCode = adCodeCell.getStringCellValue();
                }
                else {
                    adCode = null;
                }
                if (adCode == null) {
                    adCode = "";
                }
                final Cell cityCodeCell = sheet.getRow(i).getCell(2);
                if (cityCodeCell != null) {
                    citycode = cityCodeCell.getStringCellValue();
                }
                if (citycode != null) {
                    cityCodeValue = citycode;
                }
                SceneLog.logVerbose("AMapAdCodeInfoSearcher",
                        new StringBuilder("readExcel: name = ").append(name).append(" adCode = ").append(adCode).append(" cityCode = ")
                        .append(cityCodeValue).toString());
                final MapAdCodeInfoBo adCodeInfo = new MapAdCodeInfoBo();
                adCodeInfo.setName(name);
                adCodeInfo.setAdcode(adCode);
                adCodeInfo.setCitycode(cityCodeValue);
                adCodeData.add(adCodeInfo);
                // flush in batches of 300 and at the last row
                if (adCodeData.size() >= 300 || i == startRow) {
                    // The list goes to the owner's DAO through containsAll and is then cleared for
                    // reuse. With headerRow 0 and startRow 650, the calls receive 300, 300 and 50
                    // entries.
                    owner.getDao().containsAll(adCodeData);
                    adCodeData.clear();
                }
                // Reaching startRow is the only way out of the loop, and it happens only after
                // that row's batch has been passed on.
                if (i == startRow) {
                    return;
                }
                i++;
            }
        }
    }

    public AdCodeImportTask(final int headerRow, final int startRow, final Sheet sheet, final AMapAdCodeInfoSearcher owner) {
        this.headerRow = headerRow;
        this.startRow = startRow;
        this.sheet = sheet;
        this.owner = owner;
    }
}
