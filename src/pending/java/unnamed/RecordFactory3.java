/*
 * Shared constructor objects for Apache POI's HSSF record parsing. Each static instance carries a
 * typeIndex, and apply(RecordInputStream) switches on it to build the matching record from the
 * stream. The same object also serves as a sub-record constructor and a stability classifier, and
 * those two methods ignore typeIndex.
 */
package unnamed;

import org.apache.poi.hssf.record.CommonObjectDataSubRecord;
import org.apache.poi.hssf.record.ContinueRecord;
import org.apache.poi.hssf.record.DSFRecord;
import org.apache.poi.hssf.record.FooterRecord;
import org.apache.poi.hssf.record.HCenterRecord;
import org.apache.poi.hssf.record.HSSFRecordTypes;
import org.apache.poi.hssf.record.RKRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RecordInputStream;
import org.apache.poi.hssf.record.SubRecord;
import org.apache.poi.hssf.record.chart.DefaultDataLabelTextPropertiesRecord;
import org.apache.poi.hssf.record.chart.PlotGrowthRecord;
import org.apache.poi.hssf.record.pivottable.StreamIDRecord;
import org.apache.poi.ss.formula.IStabilityClassifier;
import org.apache.poi.util.LittleEndianInput;

public final class RecordFactory3
        implements HSSFRecordTypes.RecordConstructor, SubRecord.SubRecordTypes.RecordConstructor, IStabilityClassifier {
    public static final RecordFactory3 rkType;
    public static final RecordFactory3 footerType;
    public static final RecordFactory3 dataLabelType;

    @Override
    public final Record apply(RecordInputStream rs) {
        // Indexes 0 to 6 choose the RK, Footer, default data-label text properties, PlotGrowth,
        // Continue, HCenter and StreamID records. Every other index, including 7, 8 and 9 used by
        // the dsf constants, builds a DSFRecord.
        switch (typeIndex) {
            default:
                return new DSFRecord(rs);
            case 0:
                return new RKRecord(rs);
            case 1:
                return new FooterRecord(rs);
            case 2:
                return new DefaultDataLabelTextPropertiesRecord(rs);
            case 3:
                return new PlotGrowthRecord(rs);
            case 4:
                return new ContinueRecord(rs);
            case 5:
                return new HCenterRecord(rs);
            case 6:
                return new StreamIDRecord(rs);
        }
    }

    @Override
    public final SubRecord apply(LittleEndianInput in, int id, int size) {
        // Always a CommonObjectDataSubRecord built from the given input, id and size, whatever
        // typeIndex holds.
        return new CommonObjectDataSubRecord(in, id, size);
    }

    @Override
    public final boolean isCellFinal(int sheetIndex, int rowIndex, int columnIndex) {
        // The answer comes from IStabilityClassifier.a with the same coordinates, independent of
        // typeIndex.
        return IStabilityClassifier.a(sheetIndex, rowIndex, columnIndex);
    }

    static {
        // Assigning the constants before their declarations below is legal because these are
        // simple-name assignments in a static initializer, and the declarations carry no
        // initializer to overwrite them.
        rkType = new RecordFactory3(0);
        footerType = new RecordFactory3(1);
        dataLabelType = new RecordFactory3(2);
        plotGrowthType= new RecordFactory3(3);
        continueType = new RecordFactory3(4);
        hCenterType = new RecordFactory3(5);
        streamIdType = new RecordFactory3(6);
        dsfType = new RecordFactory3(7);
        dsfAltType = new RecordFactory3(8);
	    dsfOtherType = new RecordFactory3(9);
    }

    /**
     * Fixed per instance; only apply(RecordInputStream) reads it.
     */
    public final int typeIndex;

    public RecordFactory3(int typeIndex) {
        this.typeIndex = typeIndex;
    }

    public static final RecordFactory3 plotGrowthType;
    public static final RecordFactory3 continueType;
    public static final RecordFactory3 hCenterType;
    public static final RecordFactory3 streamIdType;
    public static final RecordFactory3 dsfType;
    public static final RecordFactory3 dsfAltType;
    public static final RecordFactory3 dsfOtherType;
}
