/*
 * Record constructors for Apache POI's HSSF reader. Each shared instance holds a kind code, and
 * apply(RecordInputStream) switches on it to build the matching BIFF record from the stream. The
 * SubRecord form of apply ignores kind and always builds an FtPioGrbitSubRecord. Kinds 0, 9 and 10
 * all reach the default branch, so DEFAULT, DIMENSIONS and DIMENSIONS_ALTERNATE all build a
 * DimensionsRecord.
 */
package unnamed;

import org.apache.poi.hssf.record.ArrayRecord;
import org.apache.poi.hssf.record.CFHeader12Record;
import org.apache.poi.hssf.record.DimensionsRecord;
import org.apache.poi.hssf.record.FtPioGrbitSubRecord;
import org.apache.poi.hssf.record.HSSFRecordTypes;
import org.apache.poi.hssf.record.LabelSSTRecord;
import org.apache.poi.hssf.record.ObjectProtectRecord;
import org.apache.poi.hssf.record.PrintHeadersRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RecordInputStream;
import org.apache.poi.hssf.record.SubRecord;
import org.apache.poi.hssf.record.chart.AxisRecord;
import org.apache.poi.hssf.record.chart.ChartTitleFormatRecord;
import org.apache.poi.hssf.record.pivottable.PageItemRecord;
import org.apache.poi.util.LittleEndianInput;

public final class BiffRecordFactory implements HSSFRecordTypes.RecordConstructor, SubRecord.SubRecordTypes.RecordConstructor {
    /**
     * Selects the branch in apply(RecordInputStream). Any value outside 1 to 8 builds a
     * DimensionsRecord.
     */
    public final int kind;
    public static final BiffRecordFactory DEFAULT = new BiffRecordFactory(0);
    public static final BiffRecordFactory ARRAY = new BiffRecordFactory(1);
    public static final BiffRecordFactory CF_HEADER_12 = new BiffRecordFactory(2);
    public static final BiffRecordFactory AXIS = new BiffRecordFactory(3);
    public static final BiffRecordFactory CHART_TITLE_FORMAT = new BiffRecordFactory(4);
    public static final BiffRecordFactory PRINT_HEADERS = new BiffRecordFactory(5);
    public static final BiffRecordFactory OBJECT_PROTECT = new BiffRecordFactory(6);
    public static final BiffRecordFactory PAGE_ITEM = new BiffRecordFactory(7);
    public static final BiffRecordFactory LABEL_SST = new BiffRecordFactory(8);
    public static final BiffRecordFactory DIMENSIONS = new BiffRecordFactory(9);
    public static final BiffRecordFactory DIMENSIONS_ALTERNATE = new BiffRecordFactory(10);

    /**
     * Any int is accepted. An unlisted value behaves like DEFAULT, DIMENSIONS or
     * DIMENSIONS_ALTERNATE.
     */
    public BiffRecordFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final SubRecord apply(LittleEndianInput littleEndianInput, int i2, int i3) {
        // Every instance, whatever its kind, passes the input and both ints unchanged to the
        // FtPioGrbitSubRecord constructor.
        return new FtPioGrbitSubRecord(littleEndianInput, i2, i3);
    }

    @Override
    public final Record apply(RecordInputStream recordInputStream) {
        // Each record constructor reads its fields from the stream. The stream must therefore be
        // positioned on a record of the type the kind selects, or parsing reads the wrong fields.
        switch (this.kind) {
            case 1:
                return new ArrayRecord(recordInputStream);
            case 2:
                return new CFHeader12Record(recordInputStream);
            case 3:
                return new AxisRecord(recordInputStream);
            case 4:
                return new ChartTitleFormatRecord(recordInputStream);
            case 5:
                return new PrintHeadersRecord(recordInputStream);
            case 6:
                return new ObjectProtectRecord(recordInputStream);
            case 7:
                return new PageItemRecord(recordInputStream);
            case 8:
                return new LabelSSTRecord(recordInputStream);
            default:
                return new DimensionsRecord(recordInputStream);
        }
    }
}
