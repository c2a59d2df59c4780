/*
 * A Supplier that reads one value from an Apache POI record object chosen when the supplier is
 * built. The constructor stores the target and an index, and both are final. get switches on the
 * index, casts source to the type that case expects and returns one call's result as an Object,
 * with primitives autoboxed. The source must match the type for its index, or the cast throws
 * ClassCastException only when get runs.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherChildAnchorRecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherMetafileBlip;
import org.apache.poi.ddf.EscherSplitMenuColorsRecord;
import org.apache.poi.hssf.record.BOFRecord;
import org.apache.poi.hssf.record.BoundSheetRecord;
import org.apache.poi.hssf.record.CFRule12Record;
import org.apache.poi.hssf.record.CalcModeRecord;
import org.apache.poi.hssf.record.CountryRecord;
import org.apache.poi.hssf.record.DVRecord;
import org.apache.poi.hssf.record.DrawingSelectionRecord;
import org.apache.poi.hssf.record.ExtSSTRecord;
import org.apache.poi.hssf.record.ExtendedFormatRecord;
import org.apache.poi.hssf.record.FileSharingRecord;
import org.apache.poi.hssf.record.FormulaRecord;
import org.apache.poi.hssf.record.LbsDataSubRecord;
import org.apache.poi.hssf.record.MulRKRecord;
import org.apache.poi.hssf.record.NameRecord;
import org.apache.poi.hssf.record.OldCellRecord;
import org.apache.poi.hssf.record.PrintSetupRecord;
import org.apache.poi.hssf.record.RefreshAllRecord;
import org.apache.poi.hssf.record.ScenarioProtectRecord;
import org.apache.poi.hssf.record.TableRecord;
import org.apache.poi.hssf.record.UnknownRecord;
import org.apache.poi.hssf.record.WindowTwoRecord;
import org.apache.poi.hssf.record.cf.BorderFormatting;
import org.apache.poi.hssf.record.cf.DataBarFormatting;
import org.apache.poi.hssf.record.cf.PatternFormatting;
import org.apache.poi.util.IntList;

public final class RecordValueSupplier3 implements Supplier {
    public final int index;
    public final Object source;

    public RecordValueSupplier3(Object obj, int i) {
        this.index = i;
        this.source = obj;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Cases 0 to 28 each name one source type. Any other index, including negatives, falls to
        // the default branch.
        switch (this.index) {
            case 0:
                return ((EscherBSERecord) this.source).getUnused3();
            case 1:
                return ((EscherChildAnchorRecord) this.source).getDx2();
            case 2:
                return ((EscherContainerRecord) this.source).isContainerRecord();
            case 3:
                return ((EscherMetafileBlip) this.source).getCompressedSize();
            case 4:
                return ((EscherSplitMenuColorsRecord) this.source).getColor1();
            case 5:
                return ((BOFRecord) this.source).getType();
            case 6:
                // Cases 6, 7, 11, 15, 17, 24 and 25 pass the record to a static method of its
                // class instead of calling an instance getter.
                return BoundSheetRecord.a((BoundSheetRecord) this.source);
            case 7:
                return CFRule12Record.e((CFRule12Record) this.source);
            case 8:
                return ((CalcModeRecord) this.source).getCalcMode();
            case 9:
                return ((CountryRecord) this.source).getDefaultCountry();
            case 10:
                return ((DVRecord) this.source).getErrorTitle();
            case 11:
                return DrawingSelectionRecord.b((DrawingSelectionRecord) this.source);
            case 12:
                // Case 12 expects the nested ExtSSTRecord.InfoSubRecord, not an ExtSSTRecord
                // itself.
                return ((ExtSSTRecord.InfoSubRecord) this.source).getBucketSSTOffset();
            case 13:
                return ((ExtendedFormatRecord) this.source).getFillPaletteOptions();
            case 14:
                return ((FileSharingRecord) this.source).getPassword();
            case 15:
                return FormulaRecord.c((FormulaRecord) this.source);
            case 16:
                // Case 16's source is POI's IntList rather than a record, and the result is its
                // contents as an array.
                return ((IntList) this.source).toArray();
            case 17:
                return LbsDataSubRecord.d((LbsDataSubRecord) this.source);
            case 18:
                return ((MulRKRecord) this.source).getFirstColumn();
            case 19:
                return ((NameRecord) this.source).getBuiltInName();
            case 20:
                return ((OldCellRecord) this.source).getCellAttrs();
            case 21:
                return ((PrintSetupRecord) this.source).getScale();
            case 22:
                return ((RefreshAllRecord) this.source).getRefreshAll();
            case 23:
                return ((ScenarioProtectRecord) this.source).getProtect();
            case 24:
                return TableRecord.c((TableRecord) this.source);
            case 25:
                return UnknownRecord.b((UnknownRecord) this.source);
            case 26:
                return ((WindowTwoRecord) this.source).getOptions();
            case 27:
                // Case 27, case 28 and the default branch read conditional-formatting parts from
                // the cf package instead of whole records.
                return ((BorderFormatting) this.source).getBorderRight();
            case 28:
                return ((DataBarFormatting) this.source).getPercentMin();
            default:
                // For example, index 29 or -1 both land here, so the source must then be a
                // PatternFormatting.
                return ((PatternFormatting) this.source).getFillPattern();
        }
    }
}
