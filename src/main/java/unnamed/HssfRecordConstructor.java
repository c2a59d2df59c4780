/*
 * Builds an Apache POI HSSF record from a RecordInputStream. The record class is chosen by an
 * integer index fixed at construction. Nine shared instances cover indices 0 to 8, and apply
 * switches on the index to call the matching record constructor, which reads its fields from the
 * stream.
 */
package unnamed;

import org.apache.poi.hssf.record.CountryRecord;
import org.apache.poi.hssf.record.DConRefRecord;
import org.apache.poi.hssf.record.ExtendedFormatRecord;
import org.apache.poi.hssf.record.HSSFRecordTypes;
import org.apache.poi.hssf.record.HorizontalPageBreakRecord;
import org.apache.poi.hssf.record.IterationRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RecordInputStream;
import org.apache.poi.hssf.record.chart.ChartFRTInfoRecord;
import org.apache.poi.hssf.record.chart.FrameRecord;
import org.apache.poi.hssf.record.chart.LineFormatRecord;

public final class HssfRecordConstructor implements HSSFRecordTypes.RecordConstructor {

    /**
     * Selects the branch in apply; any value outside 1 to 7 falls to the IterationRecord case.
     */
    public final int typeIndex;

    public HssfRecordConstructor(int typeIndex) {
        this.typeIndex = typeIndex;
    }

    /**
     * Index 0 has no case of its own in apply. ITERATION_RECORD therefore reaches IterationRecord
     * through the default branch, the same result as ITERATION_RECORD_FALLBACK at index 8.
     */
    public static final HssfRecordConstructor ITERATION_RECORD          = new HssfRecordConstructor(0);
    public static final HssfRecordConstructor CHART_FRT_INFO_RECORD     = new HssfRecordConstructor(1);
    public static final HssfRecordConstructor LINE_FORMAT_RECORD        = new HssfRecordConstructor(2);
    public static final HssfRecordConstructor FRAME_RECORD              = new HssfRecordConstructor(3);
    public static final HssfRecordConstructor HORIZONTAL_PAGE_BREAK     = new HssfRecordConstructor(4);
    public static final HssfRecordConstructor DCON_REF_RECORD           = new HssfRecordConstructor(5);
    public static final HssfRecordConstructor COUNTRY_RECORD            = new HssfRecordConstructor(6);
    public static final HssfRecordConstructor EXTENDED_FORMAT_RECORD    = new HssfRecordConstructor(7);
    public static final HssfRecordConstructor ITERATION_RECORD_FALLBACK = new HssfRecordConstructor(8);

    @Override
    public final Record apply(RecordInputStream recordStream) {
        // For example, typeIndex 5 builds a DConRefRecord, while typeIndex 0 or 9 builds an
        // IterationRecord.
        switch (typeIndex) {
            case 1:
                return new ChartFRTInfoRecord(recordStream);
            case 2:
                return new LineFormatRecord(recordStream);
            case 3:
                return new FrameRecord(recordStream);
            case 4:
                return new HorizontalPageBreakRecord(recordStream);
            case 5:
                return new DConRefRecord(recordStream);
            case 6:
                return new CountryRecord(recordStream);
            case 7:
                return new ExtendedFormatRecord(recordStream);
            case 8:
            default:
                return new IterationRecord(recordStream);
        }
    }
}
