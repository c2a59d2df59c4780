/*
 * Shared constructor objects for Apache POI's HSSF tables, building a record from a
 * RecordInputStream or a sub-record from a LittleEndianInput. Each constant carries a kind number
 * that the one-argument apply switches on to choose the record class: kinds 0 to 6 have their own
 * cases and any other kind builds an ExtendedPivotTableViewFieldsRecord. The three-argument apply
 * ignores kind and always builds an FtCblsSubRecord, passing its two int arguments through.
 */
package unnamed;

import org.apache.poi.hssf.record.FilePassRecord;
import org.apache.poi.hssf.record.FtCblsSubRecord;
import org.apache.poi.hssf.record.GutsRecord;
import org.apache.poi.hssf.record.HSSFRecordTypes;
import org.apache.poi.hssf.record.MulRKRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RecordInputStream;
import org.apache.poi.hssf.record.SubRecord;
import org.apache.poi.hssf.record.TableRecord;
import org.apache.poi.hssf.record.TableStylesRecord;
import org.apache.poi.hssf.record.chart.FontBasisRecord;
import org.apache.poi.hssf.record.chart.ValueRangeRecord;
import org.apache.poi.hssf.record.pivottable.ExtendedPivotTableViewFieldsRecord;
import org.apache.poi.util.LittleEndianInput;

public final class RecordFactory5 implements HSSFRecordTypes.RecordConstructor, SubRecord.SubRecordTypes.RecordConstructor {
    public static final RecordFactory5 TABLE = new RecordFactory5(0);
    public static final RecordFactory5 TABLE_STYLES = new RecordFactory5(1);
    public static final RecordFactory5 VALUE_RANGE = new RecordFactory5(2);
    public static final RecordFactory5 FONT_BASIS = new RecordFactory5(3);
    public static final RecordFactory5 FILE_PASS = new RecordFactory5(4);
    public static final RecordFactory5 GUTS = new RecordFactory5(5);
    public static final RecordFactory5 MUL_RK = new RecordFactory5(6);
    public static final RecordFactory5 EXTENDED_PIVOT_TABLE_VIEW_FIELDS = new RecordFactory5(7);
    public static final RecordFactory5 FT_CBLS_SUB_RECORD = new RecordFactory5(8);
    /**
     * Chooses the record class in apply(RecordInputStream); only values 0 to 6 have their own
     * case.
     */
    public final int kind;

    public RecordFactory5(int i) {
        this.kind = i;
    }

    @Override // org.apache.poi.hssf.record.HSSFRecordTypes.RecordConstructor
    public final Record apply(RecordInputStream recordInputStream) {
        switch (this.kind) {
            case 0:
                return new TableRecord(recordInputStream);
            case 1:
                return new TableStylesRecord(recordInputStream);
            case 2:
                return new ValueRangeRecord(recordInputStream);
            case 3:
                return new FontBasisRecord(recordInputStream);
            case 4:
                return new FilePassRecord(recordInputStream);
            case 5:
                return new GutsRecord(recordInputStream);
            case 6:
                return new MulRKRecord(recordInputStream);
            // Kind 7 lands here, as does every kind without its own case, including 8.
            default:
                return new ExtendedPivotTableViewFieldsRecord(recordInputStream);
        }
    }

    @Override // org.apache.poi.hssf.record.SubRecord.SubRecordTypes.RecordConstructor
    public final SubRecord apply(LittleEndianInput littleEndianInput, int i, int i2) {
        return new FtCblsSubRecord(littleEndianInput, i, i2);
    }
}
