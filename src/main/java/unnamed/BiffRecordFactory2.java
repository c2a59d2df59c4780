/*
 * Builds Apache POI HSSF records from a RecordInputStream, with one shared constant for each
 * record type. Each instance's kind value picks which record constructor apply calls. The
 * constants act as HSSFRecordTypes.RecordConstructor callbacks, so a caller that has matched a
 * record type to one of them passes it the stream and gets back the parsed record.
 */
package unnamed;

import org.apache.poi.hssf.record.CFHeaderRecord;
import org.apache.poi.hssf.record.DefaultColWidthRecord;
import org.apache.poi.hssf.record.HSSFRecordTypes;
import org.apache.poi.hssf.record.HideObjRecord;
import org.apache.poi.hssf.record.InterfaceHdrRecord;
import org.apache.poi.hssf.record.NoteRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RecordInputStream;
import org.apache.poi.hssf.record.chart.AreaFormatRecord;
import org.apache.poi.hssf.record.chart.BeginRecord;
import org.apache.poi.hssf.record.chart.ChartStartBlockRecord;

public final class BiffRecordFactory2
        implements HSSFRecordTypes.RecordConstructor {
    /**
     * CF_HEADER (kind 0) and CF_HEADER_2 (kind 8) both build a CFHeaderRecord, because neither
     * kind has a case in apply and both fall through to its default.
     */
    public static final BiffRecordFactory2 CF_HEADER = new BiffRecordFactory2(0);
    public static final BiffRecordFactory2 CHART_START_BLOCK = new BiffRecordFactory2(1);
    public static final BiffRecordFactory2 AREA_FORMAT = new BiffRecordFactory2(2);
    public static final BiffRecordFactory2 BEGIN = new BiffRecordFactory2(3);
    public static final BiffRecordFactory2 NOTE = new BiffRecordFactory2(4);
    public static final BiffRecordFactory2 DEFAULT_COL_WIDTH = new BiffRecordFactory2(5);
    public static final BiffRecordFactory2 HIDE_OBJ = new BiffRecordFactory2(6);
    public static final BiffRecordFactory2 INTERFACE_HDR = new BiffRecordFactory2(7);
    public static final BiffRecordFactory2 CF_HEADER_2 = new BiffRecordFactory2(8);
    public final int kind;

    /**
     * Any int is accepted here, and apply treats every value outside 1 to 7 as a CFHeaderRecord.
     */
    public BiffRecordFactory2(int i) {
        kind = i;
    }

    @Override
    public final Record apply(RecordInputStream inputStream) {
        switch (kind) {
            case 1:
                return new ChartStartBlockRecord(inputStream);
            case 2:
                return new AreaFormatRecord(inputStream);
            case 3:
                return new BeginRecord(inputStream);
            case 4:
                return new NoteRecord(inputStream);
            case 5:
                return new DefaultColWidthRecord(inputStream);
            case 6:
                return new HideObjRecord(inputStream);
            case 7:
                return new InterfaceHdrRecord(inputStream);
        }
        // Reached for kinds 0 and 8 and for any other value without a case; for example, kind 8
        // matches none of the seven cases and parses a CFHeaderRecord.
        return new CFHeaderRecord(inputStream);
    }
}
