/*
 * A Supplier that reads one property of one Apache POI object. The index given at construction
 * selects both the class target is cast to and the accessor called. Indexes 0 to 19 each map to a
 * record, formula token or encryption class. Any other index, negative ones included, treats
 * target as a CellReference and returns its row. Primitive results are boxed, and a target of the
 * wrong class for its index throws ClassCastException on get.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.cf.IconMultiStateFormatting;
import org.apache.poi.hssf.record.chart.AreaRecord;
import org.apache.poi.hssf.record.chart.AxisRecord;
import org.apache.poi.hssf.record.chart.CategorySeriesAxisRecord;
import org.apache.poi.hssf.record.chart.ChartFormatRecord;
import org.apache.poi.hssf.record.chart.ChartTitleFormatRecord;
import org.apache.poi.hssf.record.chart.FontBasisRecord;
import org.apache.poi.hssf.record.chart.LineFormatRecord;
import org.apache.poi.hssf.record.chart.SeriesRecord;
import org.apache.poi.hssf.record.chart.TextRecord;
import org.apache.poi.hssf.record.common.ExtRst;
import org.apache.poi.hssf.record.common.FormatRun;
import org.apache.poi.hssf.record.pivottable.ExtendedPivotTableViewFieldsRecord;
import org.apache.poi.hssf.record.pivottable.ViewDefinitionRecord;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionVerifier;
import org.apache.poi.ss.formula.ptg.AreaErrPtg;
import org.apache.poi.ss.formula.ptg.AttrPtg;
import org.apache.poi.ss.formula.ptg.MemFuncPtg;
import org.apache.poi.ss.formula.ptg.StringPtg;
import org.apache.poi.ss.util.CellReference;

public final class RecordGetter implements Supplier {
    /**
     * Set once in the constructor; it selects the branch that get takes.
     */
    public final int index;
    public final Object target;

    public RecordGetter(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final Object get() {
        // Example: a FontBasisRecord built with index 6 returns its Y basis boxed as a Short.
        switch (this.index) {
            case 0:
                // The result of this branch is returned as the getter gives it.
                return ((IconMultiStateFormatting) this.target).getThresholds();
            case 1:
                // Boolean flags such as this one are boxed with Boolean.valueOf.
                return Boolean.valueOf(((AreaRecord) this.target).isShadow());
            case 2:
                return ((AxisRecord) this.target).getReserved4();
            case 3:
                return Boolean.valueOf(((CategorySeriesAxisRecord) this.target).isCrossesFarRight());
            case 4:
                return ((ChartFormatRecord) this.target).getHeight();
            case 5:
                // Cases 5, 10, 12, 13, 16 and 17 pass the target to a static method of its own
                // class instead of calling an instance getter.
                return ChartTitleFormatRecord.a((ChartTitleFormatRecord) this.target);
            case 6:
                return Short.valueOf(((FontBasisRecord) this.target).getYBasis());
            case 7:
                return Short.valueOf(((LineFormatRecord) this.target).getColourPaletteIndex());
            case 8:
                return Short.valueOf(((SeriesRecord) this.target).getNumValues());
            case 9:
                return Short.valueOf(((TextRecord) this.target).getOptions1());
            case 10:
                return ExtRst.b((ExtRst) this.target);
            case 11:
                return Short.valueOf(((FormatRun) this.target).getCharacterPos());
            case 12:
                return ExtendedPivotTableViewFieldsRecord.c((ExtendedPivotTableViewFieldsRecord) this.target);
            case 13:
                return ViewDefinitionRecord.o((ViewDefinitionRecord) this.target);
            case 14:
                // Cases 14 and 15 read from encryption metadata rather than from a spreadsheet
                // record.
                return ((EncryptionInfo) this.target).getEncryptionMode();
            case 15:
                return ((EncryptionVerifier) this.target).getHashAlgorithm();
            case 16:
                return AreaErrPtg.a((AreaErrPtg) this.target);
            case 17:
                return AttrPtg.b((AttrPtg) this.target);
            case 18:
                // The int length is boxed as an Integer.
                return Integer.valueOf(((MemFuncPtg) this.target).getLenRefSubexpression());
            case 19:
                return ((StringPtg) this.target).getValue();
            // This branch catches every index outside 0 to 19, for example 20 or -1.
            default:
                return Integer.valueOf(((CellReference) this.target).getRow());
        }
    }
}
