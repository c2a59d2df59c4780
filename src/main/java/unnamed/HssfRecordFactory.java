/*
 * Record constructors for Apache POI's BIFF parsing. Each shared constant carries an id, and the
 * record apply switches on that id to pick the record class built from a RecordInputStream. The
 * same class also serves as a subrecord constructor, whose apply ignores the id and builds an
 * LbsDataSubRecord.
 */
package unnamed;

import org.apache.poi.hssf.record.EOFRecord;
import org.apache.poi.hssf.record.GridsetRecord;
import org.apache.poi.hssf.record.HSSFRecordTypes;
import org.apache.poi.hssf.record.HeaderFooterRecord;
import org.apache.poi.hssf.record.LbsDataSubRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RecordInputStream;
import org.apache.poi.hssf.record.SubRecord;
import org.apache.poi.hssf.record.UseSelFSRecord;
import org.apache.poi.hssf.record.WindowTwoRecord;
import org.apache.poi.hssf.record.chart.AxisLineFormatRecord;
import org.apache.poi.hssf.record.chart.DatRecord;
import org.apache.poi.hssf.record.pivottable.DataItemRecord;
import org.apache.poi.util.LittleEndianInput;

public final class HssfRecordFactory implements HSSFRecordTypes.RecordConstructor, SubRecord.SubRecordTypes.RecordConstructor {
    public static final HssfRecordFactory WINDOW_TWO = new HssfRecordFactory(0);
    public static final HssfRecordFactory HEADER_FOOTER = new HssfRecordFactory(1);
    public static final HssfRecordFactory AXIS_LINE_FORMAT = new HssfRecordFactory(2);
    public static final HssfRecordFactory DAT = new HssfRecordFactory(3);
    public static final HssfRecordFactory EOF = new HssfRecordFactory(4);
    public static final HssfRecordFactory GRIDSET = new HssfRecordFactory(5);
    public static final HssfRecordFactory DATA_ITEM = new HssfRecordFactory(6);
    public static final HssfRecordFactory USE_SEL_FS = new HssfRecordFactory(7);
    public static final HssfRecordFactory LBS_DATA = new HssfRecordFactory(8);
    /**
     * Selects the branch in the record apply and has no effect on the subrecord apply.
     */
    public final int typeId;

    /**
     * The constructor is public, so ids other than the nine constants can be created, and they
     * reach the default branch.
     */
    public HssfRecordFactory(int i) {
        this.typeId = i;
    }

    @Override // org.apache.poi.hssf.record.HSSFRecordTypes.RecordConstructor
    public final Record apply(RecordInputStream recordInputStream) {
        switch (typeId) {
            case 0:
                return new WindowTwoRecord(recordInputStream);
            case 1:
                return new HeaderFooterRecord(recordInputStream);
            case 2:
                return new AxisLineFormatRecord(recordInputStream);
            case 3:
                return new DatRecord(recordInputStream);
            case 4:
                return new EOFRecord(recordInputStream);
            case 5:
                return new GridsetRecord(recordInputStream);
            case 6:
                return new DataItemRecord(recordInputStream);
            // Any id outside 0 to 6 ends here, including USE_SEL_FS (7), LBS_DATA (8) and any
            // other value, and each builds a UseSelFSRecord.
            default:
                return new UseSelFSRecord(recordInputStream);
        }
    }

    @Override // org.apache.poi.hssf.record.SubRecord.SubRecordTypes.RecordConstructor
    public final SubRecord apply(LittleEndianInput littleEndianInput, int i, int i2) {
        // i and i2 pass through unchanged, and typeId is not consulted, so every instance produces
        // the same subrecord type here.
        return new LbsDataSubRecord(littleEndianInput, i, i2);
    }
}
