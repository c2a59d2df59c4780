/*
 * Supplier that returns one property of an Apache POI record, formula token or cell reference,
 * chosen by kind. The kind given to the constructor must match the runtime type of source, or get
 * fails with ClassCastException. Each call repeats the cast and read, so the value reflects source
 * at that moment, and primitive results are boxed on return.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.chart.AxisUsedRecord;
import org.apache.poi.hssf.record.chart.CategorySeriesAxisRecord;
import org.apache.poi.hssf.record.chart.ChartFormatRecord;
import org.apache.poi.hssf.record.chart.FontBasisRecord;
import org.apache.poi.hssf.record.chart.LinkedDataRecord;
import org.apache.poi.hssf.record.chart.SeriesRecord;
import org.apache.poi.hssf.record.chart.TextRecord;
import org.apache.poi.hssf.record.common.ExtRst;
import org.apache.poi.hssf.record.common.FormatRun;
import org.apache.poi.hssf.record.pivottable.ExtendedPivotTableViewFieldsRecord;
import org.apache.poi.hssf.record.pivottable.ViewDefinitionRecord;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.ss.formula.ptg.AreaPtgBase;
import org.apache.poi.ss.formula.ptg.AttrPtg;
import org.apache.poi.ss.formula.ptg.NamePtg;
import org.apache.poi.ss.formula.ptg.TblPtg;
import org.apache.poi.ss.util.CellReference;

public final class ValueSupplier2
        implements Supplier{
    public final Object source;
    public final int kind;

    /**
     * Stores the selector and the object it applies to; nothing is checked until get runs.
     */
    public ValueSupplier2(Object object, int n) {
        this.kind = n;
        this.source = object;
    }

    @Override
    public final Object get() {
        // Kinds 2, 9, 10 and 13 call static methods on the record class rather than a getter.
        switch (this.kind) {
            // Any kind above 15 or below 0 lands here and reads the column of a CellReference.
            default: {
                return ((CellReference) this.source).getCol();
            }
            case 15: {
                return ((TblPtg) this.source).getRow();
            }
            case 14: {
                return ((NamePtg) this.source).getIndex();
            }
            case 13: {
                return AttrPtg.a((AttrPtg) this.source);
            }
            case 12: {
                return ((AreaPtgBase) this.source).getFirstRow();
            }
            case 11: {
                return ((EncryptionInfo) this.source).getVersionMajor();
            }
            case 10: {
                return ViewDefinitionRecord.f((ViewDefinitionRecord) this.source);
            }
            case 9: {
                return ExtendedPivotTableViewFieldsRecord.e((ExtendedPivotTableViewFieldsRecord) this.source);
            }
            case 8: {
                return ((FormatRun) this.source).getFontIndex();
            }
            case 7: {
                return ((ExtRst) this.source).getFormattingFontIndex();
            }
            case 6: {
                return ((TextRecord) this.source).getRotation();
            }
            case 5: {
                return ((SeriesRecord) this.source).getBubbleSeriesType();
            }
            case 4: {
                return ((LinkedDataRecord) this.source).getLinkType();
            }
            case 3: {
                return ((FontBasisRecord) this.source).getHeightBasis();
            }
            case 2: {
                return ChartFormatRecord.a((ChartFormatRecord) this.source);
            }
            case 1: {
                return ((CategorySeriesAxisRecord) this.source).isReversed();
            }
            // Kind 0 has no body and falls out of the switch to the AxisUsedRecord read below.
            case 0: 
        }
        return ((AxisUsedRecord) this.source).getNumAxis();
    }
}
