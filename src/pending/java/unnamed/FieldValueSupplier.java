/*
 * A Supplier that reads one property from a target object, where kind selects both the class that
 * target is cast to and the getter that is called. Both fields are final, but each get() repeats
 * the read, so it reflects the target's current state rather than a snapshot. Primitive results
 * such as ints, shorts and booleans are boxed when returned as Object.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherArrayProperty;
import org.apache.poi.ddf.EscherBlipRecord;
import org.apache.poi.ddf.EscherComplexProperty;
import org.apache.poi.ddf.EscherDggRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSpgrRecord;
import org.apache.poi.hssf.record.cf.IconMultiStateFormatting;
import org.apache.poi.hssf.record.chart.AreaRecord;
import org.apache.poi.hssf.record.chart.AxisRecord;
import org.apache.poi.hssf.record.chart.CategorySeriesAxisRecord;
import org.apache.poi.hssf.record.chart.ChartFormatRecord;
import org.apache.poi.hssf.record.chart.ChartStartObjectRecord;
import org.apache.poi.hssf.record.chart.DefaultDataLabelTextPropertiesRecord;
import org.apache.poi.hssf.record.chart.LineFormatRecord;
import org.apache.poi.hssf.record.chart.SeriesRecord;
import org.apache.poi.hssf.record.chart.TextRecord;
import org.apache.poi.hssf.record.chart.ValueRangeRecord;
import org.apache.poi.hssf.record.common.FeatProtection;
import org.apache.poi.hssf.record.pivottable.ExtendedPivotTableViewFieldsRecord;
import org.apache.poi.hssf.record.pivottable.ViewDefinitionRecord;
import org.apache.poi.hssf.record.pivottable.ViewSourceRecord;
import org.apache.poi.poifs.crypt.EncryptionHeader;
import org.apache.poi.poifs.crypt.EncryptionVerifier;
import org.apache.poi.ss.formula.ptg.Area3DPxg;
import org.apache.poi.ss.formula.ptg.ArrayPtg;
import org.apache.poi.ss.formula.ptg.MemAreaPtg;
import org.apache.poi.ss.formula.ptg.RefPtgBase;
import org.apache.poi.ss.util.CellRangeAddressBase;

public final class FieldValueSupplier implements Supplier {
    /**
     * Values 0 to 26 select explicit cases; every other value, negative ones included, takes the
     * default branch, which treats target as a CellRangeAddressBase.
     */
    public final int kind;
    /**
     * Must be an instance of the class its kind expects; otherwise get() throws
     * ClassCastException.
     */
    public final Object target;

    public FieldValueSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Kinds 0 to 5 read Escher drawing records, 6 to 20 read spreadsheet records (conditional
        // formatting, charts, feature protection, pivot tables), 21 and 22 read the encryption
        // header and verifier, and 23 to 26 read formula tokens.
        switch (this.kind) {
            case 0:
                return ((EscherArrayProperty) this.target).getSizeOfElements();
            case 1:
                // Cases 1, 11, 17, 18, 19, 20 and 24 pass the target to a static method of its own
                // class instead of calling an instance getter on it.
                return EscherBlipRecord.a((EscherBlipRecord) this.target);
            case 2:
                return ((EscherComplexProperty) this.target).getComplexData();
            case 3:
                return ((EscherDggRecord.FileIdCluster) this.target).getNumShapeIdsUsed();
            case 4:
                return ((EscherRecord) this.target).getRecordId();
            case 5:
                return ((EscherSpgrRecord) this.target).getRectX1();
            case 6:
                // Boolean results, as here and in cases 7 and 26, come back boxed as Boolean.
                return ((IconMultiStateFormatting) this.target).isIconOnly();
            case 7:
                return ((AreaRecord) this.target).isStacked();
            case 8:
                return ((AxisRecord) this.target).getReserved2();
            case 9:
                return ((CategorySeriesAxisRecord) this.target).getOptions();
            case 10:
                return ((ChartFormatRecord) this.target).getYPosition();
            case 11:
                return ChartStartObjectRecord.f((ChartStartObjectRecord) this.target);
            case 12:
                return ((DefaultDataLabelTextPropertiesRecord) this.target).getCategoryDataType();
            case 13:
                return ((LineFormatRecord) this.target).getWeight();
            case 14:
                return ((SeriesRecord) this.target).getValuesDataType();
            case 15:
                return ((TextRecord) this.target).getWidth();
            case 16:
                return ((ValueRangeRecord) this.target).getCategoryAxisCross();
            case 17:
                return FeatProtection.a((FeatProtection) this.target);
            case 18:
                return ExtendedPivotTableViewFieldsRecord.f((ExtendedPivotTableViewFieldsRecord) this.target);
            case 19:
                return ViewDefinitionRecord.r((ViewDefinitionRecord) this.target);
            case 20:
                return ViewSourceRecord.a((ViewSourceRecord) this.target);
            case 21:
                // Returns whatever getKeySalt returns, with no copy made here.
                return ((EncryptionHeader) this.target).getKeySalt();
            case 22:
                return ((EncryptionVerifier) this.target).getCipherAlgorithm();
            case 23:
                return ((Area3DPxg) this.target).getLastSheetName();
            case 24:
                return ArrayPtg.c((ArrayPtg) this.target);
            case 25:
                return ((MemAreaPtg) this.target).getLenRefSubexpression();
            case 26:
                return ((RefPtgBase) this.target).isColRelative();
            default:
                // Example: kind 27 or -1 lands here and reads getLastColumn.
                return ((CellRangeAddressBase) this.target).getLastColumn();
        }
    }
}
