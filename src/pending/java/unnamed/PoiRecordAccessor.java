/*
 * Supplier that reads one property from a wrapped POI record, with the property chosen by the id
 * given at construction. Each of ids 0 to 25 casts the record to one fixed type and calls one
 * reader on it. Any other id, negative ones included, reads the last row of a cell range address.
 * The record's type is not checked when the object is built. A record that does not match its id
 * throws ClassCastException only when get is called. Primitive results are boxed in their own
 * wrapper type, so callers must expect Integer, Short or Double according to the id.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherArrayProperty;
import org.apache.poi.ddf.EscherBitmapBlip;
import org.apache.poi.ddf.EscherComplexProperty;
import org.apache.poi.ddf.EscherDggRecord;
import org.apache.poi.ddf.EscherSpgrRecord;
import org.apache.poi.hssf.record.cf.IconMultiStateFormatting;
import org.apache.poi.hssf.record.chart.AreaRecord;
import org.apache.poi.hssf.record.chart.AxisRecord;
import org.apache.poi.hssf.record.chart.CategorySeriesAxisRecord;
import org.apache.poi.hssf.record.chart.ChartFormatRecord;
import org.apache.poi.hssf.record.chart.ChartStartObjectRecord;
import org.apache.poi.hssf.record.chart.DataLabelExtensionRecord;
import org.apache.poi.hssf.record.chart.LineFormatRecord;
import org.apache.poi.hssf.record.chart.SeriesRecord;
import org.apache.poi.hssf.record.chart.TextRecord;
import org.apache.poi.hssf.record.chart.ValueRangeRecord;
import org.apache.poi.hssf.record.common.FeatProtection;
import org.apache.poi.hssf.record.pivottable.DataItemRecord;
import org.apache.poi.hssf.record.pivottable.ViewDefinitionRecord;
import org.apache.poi.hssf.record.pivottable.ViewFieldsRecord;
import org.apache.poi.poifs.crypt.EncryptionHeader;
import org.apache.poi.poifs.crypt.EncryptionVerifier;
import org.apache.poi.ss.formula.ptg.Area3DPxg;
import org.apache.poi.ss.formula.ptg.ArrayPtg;
import org.apache.poi.ss.formula.ptg.IntPtg;
import org.apache.poi.ss.formula.ptg.RefPtgBase;
import org.apache.poi.ss.util.CellRangeAddressBase;

public final class PoiRecordAccessor implements Supplier {
    /**
     * Fixed for the object's lifetime; it picks the single branch that every get call takes.
     */
    public final int accessorId;
    /**
     * Held as Object, so the only type check is the cast in the matching branch.
     */
    public final Object record;

    public PoiRecordAccessor(Object obj, int switchingId) {
        this.accessorId = switchingId;
        this.record = obj;
    }

    @Override
    public final Object get() {
        switch (this.accessorId) {
            case 0:
                // The int count is returned as a boxed Integer.
                return Integer.valueOf(((EscherArrayProperty) this.record).getNumberOfElementsInMemory());
            case 1:
                return ((EscherBitmapBlip) this.record).getMarker();
            case 2:
                // For this id and ids 4, 10, 11, 17, 18 and 19, the record is passed to a static
                // helper on its own class, and that helper's result is returned unchanged.
                return EscherComplexProperty.a((EscherComplexProperty) this.record);
            case 3:
                // The record for this id must be the nested FileIdCluster type, not the outer Dgg
                // record.
                return ((EscherDggRecord.FileIdCluster) this.record).getDrawingGroupId();
            case 4:
                return EscherSpgrRecord.a((EscherSpgrRecord) this.record);
            case 5:
                return ((IconMultiStateFormatting) this.record).getIconSet();
            case 6:
                // Short results stay Short: Short.valueOf(3).equals(Integer.valueOf(3)) is false,
                // so callers must not compare them with Integer values.
                return Short.valueOf(((AreaRecord) this.record).getFormatFlags());
            case 7:
                return Integer.valueOf(((AxisRecord) this.record).getReserved1());
            case 8:
                return Short.valueOf(((CategorySeriesAxisRecord) this.record).getTickMarkFrequency());
            case 9:
                return Integer.valueOf(((ChartFormatRecord) this.record).getXPosition());
            case 10:
                return ChartStartObjectRecord.d((ChartStartObjectRecord) this.record);
            case 11:
                return DataLabelExtensionRecord.b((DataLabelExtensionRecord) this.record);
            case 12:
                return Short.valueOf(((LineFormatRecord) this.record).getLinePattern());
            case 13:
                return Short.valueOf(((SeriesRecord) this.record).getCategoryDataType());
            case 14:
                return Integer.valueOf(((TextRecord) this.record).getY());
            case 15:
                // The only branch that returns a Double.
                return Double.valueOf(((ValueRangeRecord) this.record).getMinorIncrement());
            case 16:
                // Object results, such as this title, the icon set, the chaining mode and the
                // sheet name, are returned as the record gives them.
                return ((FeatProtection) this.record).getTitle();
            case 17:
                return DataItemRecord.c((DataItemRecord) this.record);
            case 18:
                return ViewDefinitionRecord.s((ViewDefinitionRecord) this.record);
            case 19:
                return ViewFieldsRecord.b((ViewFieldsRecord) this.record);
            case 20:
                return ((EncryptionHeader) this.record).getChainingMode();
            case 21:
                return Integer.valueOf(((EncryptionVerifier) this.record).getSpinCount());
            case 22:
                return ((Area3DPxg) this.record).getSheetName();
            case 23:
                return Integer.valueOf(((ArrayPtg) this.record).getRowCount());
            case 24:
                return Integer.valueOf(((IntPtg) this.record).getValue());
            case 25:
                return Integer.valueOf(((RefPtgBase) this.record).getColumn());
            // The default also catches every unlisted id, so a wrong id pairs with a wrong record
            // type and fails on the cast.
            default:
                return Integer.valueOf(((CellRangeAddressBase) this.record).getLastRow());
        }
    }
}
