/*
 * Maps a record kind to the HSSF record class that parses it. Each constant's apply hands the
 * RecordInputStream to that record's constructor, which reads the record from the stream. The
 * instances carry nothing but kind, so one constant can serve every record of its type.
 */
package unnamed;

import org.apache.poi.hssf.record.BOFRecord;
import org.apache.poi.hssf.record.CodepageRecord;
import org.apache.poi.hssf.record.HSSFRecordTypes;
import org.apache.poi.hssf.record.ProtectionRev4Record;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RecordInputStream;
import org.apache.poi.hssf.record.ScenarioProtectRecord;
import org.apache.poi.hssf.record.VerticalPageBreakRecord;
import org.apache.poi.hssf.record.WriteProtectRecord;
import org.apache.poi.hssf.record.chart.DataFormatRecord;
import org.apache.poi.hssf.record.chart.ObjectLinkRecord;

public final class RecordFactory2 implements HSSFRecordTypes.RecordConstructor {
    public static final RecordFactory2 DEFAULT_RECORD = new RecordFactory2(0);
    public static final RecordFactory2 BOF_RECORD = new RecordFactory2(1);
    public static final RecordFactory2 DATA_FORMAT_RECORD = new RecordFactory2(2);
    public static final RecordFactory2 OBJECT_LINK_RECORD = new RecordFactory2(3);
    public static final RecordFactory2 VERTICAL_PAGE_BREAK_RECORD = new RecordFactory2(4);
    public static final RecordFactory2 CODEPAGE_RECORD = new RecordFactory2(5);
    public static final RecordFactory2 WRITE_PROTECT_RECORD = new RecordFactory2(6);
    public static final RecordFactory2 SCENARIO_PROTECT_RECORD = new RecordFactory2(7);
    public static final RecordFactory2 PROTECTION_REV4_RECORD = new RecordFactory2(8);
    /**
     * Kind selects the branch in apply. Kinds 1 to 7 follow the constants' declared order, and any
     * value without its own case, not only 0 and 8, takes the default branch.
     */
    public final int kind;

    public RecordFactory2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Record apply(RecordInputStream recordInputStream) {
        // For example, CODEPAGE_RECORD has kind 5, so apply returns new CodepageRecord(stream),
        // and a RecordFactory2 built with kind 9 would return a ProtectionRev4Record.
        switch (this.kind) {
            case 1:
                return new BOFRecord(recordInputStream);
            case 2:
                return new DataFormatRecord(recordInputStream);
            case 3:
                return new ObjectLinkRecord(recordInputStream);
            case 4:
                return new VerticalPageBreakRecord(recordInputStream);
            case 5:
                return new CodepageRecord(recordInputStream);
            case 6:
                return new WriteProtectRecord(recordInputStream);
            case 7:
                return new ScenarioProtectRecord(recordInputStream);
            default:
                // kinds 0 and 8 both build a ProtectionRev4Record
                return new ProtectionRev4Record(recordInputStream);
        }
    }
}
