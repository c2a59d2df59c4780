/*
 * Builds Apache POI HSSF record objects from a RecordInputStream, one shared constant per record
 * kind. Each constant carries a small type code and apply switches on it to call the matching
 * record constructor, so a single class serves as the RecordConstructor for nine record types. For
 * example FORMULA holds 4 and yields a FormulaRecord.
 */
package unnamed;

import org.apache.poi.hssf.record.BlankRecord;
import org.apache.poi.hssf.record.CRNRecord;
import org.apache.poi.hssf.record.DVALRecord;
import org.apache.poi.hssf.record.FnGroupCountRecord;
import org.apache.poi.hssf.record.FormulaRecord;
import org.apache.poi.hssf.record.HSSFRecordTypes;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RecordInputStream;
import org.apache.poi.hssf.record.chart.ChartStartObjectRecord;
import org.apache.poi.hssf.record.chart.PlotAreaRecord;
import org.apache.poi.hssf.record.chart.SeriesTextRecord;
import org.apache.poi.hssf.record.pivottable.ViewSourceRecord;

public final class RecordFactory4 implements HSSFRecordTypes.RecordConstructor {
    public static final RecordFactory4 BLANK = new RecordFactory4(0);
    public static final RecordFactory4 CHART_START_OBJECT = new RecordFactory4(1);
    public static final RecordFactory4 SERIES_TEXT = new RecordFactory4(2);
    public static final RecordFactory4 PLOT_AREA = new RecordFactory4(3);
    public static final RecordFactory4 FORMULA = new RecordFactory4(4);
    public static final RecordFactory4 CRN = new RecordFactory4(5);
    public static final RecordFactory4 FN_GROUP_COUNT = new RecordFactory4(6);
    public static final RecordFactory4 VIEW_SOURCE = new RecordFactory4(7);
    public static final RecordFactory4 DVAL = new RecordFactory4(8);
    /**
     * Fixed at construction; it alone decides which record class apply builds.
     */
    public final int type;

    public RecordFactory4(int i) {
        this.type = i;
    }

    /**
     * The stream is passed straight to the chosen record constructor, which reads the record's
     * fields from it.
     */
    @Override
    public final Record apply(RecordInputStream recordInputStream) {
        switch (this.type) {
            case 0:
                return new BlankRecord(recordInputStream);
            case 1:
                return new ChartStartObjectRecord(recordInputStream);
            case 2:
                return new SeriesTextRecord(recordInputStream);
            case 3:
                return new PlotAreaRecord(recordInputStream);
            case 4:
                return new FormulaRecord(recordInputStream);
            case 5:
                return new CRNRecord(recordInputStream);
            case 6:
                return new FnGroupCountRecord(recordInputStream);
            case 7:
                return new ViewSourceRecord(recordInputStream);
            // Code 8 and any code outside 0 to 7, including values given to the public
            // constructor, produce a DVALRecord.
            default:
                return new DVALRecord(recordInputStream);
        }
    }
}
