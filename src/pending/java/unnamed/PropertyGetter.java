/*
 * Deferred property read over Apache POI record, encryption and formula objects. The constructor
 * stores a target and an integer kind, and each get() switches on the kind, casts the target to
 * the matching POI type and returns one value from it. Nothing is cached, so each call reads the
 * target's current state. Primitive results such as booleans and ints come back boxed, since
 * Supplier returns Object.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherArrayProperty;
import org.apache.poi.ddf.EscherBlipRecord;
import org.apache.poi.ddf.EscherMetafileBlip;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSpgrRecord;
import org.apache.poi.hssf.record.cf.IconMultiStateFormatting;
import org.apache.poi.hssf.record.chart.AreaRecord;
import org.apache.poi.hssf.record.chart.AxisRecord;
import org.apache.poi.hssf.record.chart.CategorySeriesAxisRecord;
import org.apache.poi.hssf.record.chart.ChartFormatRecord;
import org.apache.poi.hssf.record.chart.ChartStartObjectRecord;
import org.apache.poi.hssf.record.chart.FontBasisRecord;
import org.apache.poi.hssf.record.chart.LineFormatRecord;
import org.apache.poi.hssf.record.chart.SeriesRecord;
import org.apache.poi.hssf.record.chart.TextRecord;
import org.apache.poi.hssf.record.chart.ValueRangeRecord;
import org.apache.poi.hssf.record.common.FeatSmartTag;
import org.apache.poi.hssf.record.pivottable.ExtendedPivotTableViewFieldsRecord;
import org.apache.poi.hssf.record.pivottable.ViewDefinitionRecord;
import org.apache.poi.poifs.crypt.EncryptionHeader;
import org.apache.poi.poifs.crypt.EncryptionVerifier;
import org.apache.poi.ss.formula.ptg.AreaErrPtg;
import org.apache.poi.ss.formula.ptg.AttrPtg;
import org.apache.poi.ss.formula.ptg.MemErrPtg;
import org.apache.poi.ss.formula.ptg.RefPtgBase;
import org.apache.poi.ss.util.CellReference;

public final class PropertyGetter implements Supplier {
    /**
     * Selects the read. Values 0 through 24 pick the cases below, and any other value, negative
     * ones included, falls through to the CellReference read.
     */
    public final int kind;
    /**
     * Must be an instance of the type the chosen kind casts to. A mismatch surfaces only when
     * get() runs, as a ClassCastException, not at construction.
     */
    public final Object target;
    public PropertyGetter(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final Object get() {
        switch(this.kind) {
            case 0: {
                // Here the target is passed to a static method of its own class instead of
                // receiving an instance getter call. Cases 10, 16, 17, 18 and 21 follow the same
                // pattern.
                return EscherArrayProperty.c(((EscherArrayProperty)this.target));
            }
            case 1: {
                return ((EscherBlipRecord)this.target).getPicturedata();
            }
            case 2: {
                return ((EscherMetafileBlip)this.target).getUID();
            }
            case 3: {
                return ((EscherRecord)this.target).getVersion();
            }
            case 4: {
                return ((EscherSpgrRecord)this.target).getRectY1();
            }
            case 5: {
                return ((IconMultiStateFormatting)this.target).isReversed();
            }
            case 6: {
                return ((AreaRecord)this.target).isDisplayAsPercentage();
            }
            case 7: {
                return ((AxisRecord)this.target).getReserved3();
            }
            case 8: {
                return ((CategorySeriesAxisRecord)this.target).isValueAxisCrossing();
            }
            case 9: {
                // For example, kind 9 with a ChartFormatRecord target returns its width boxed as
                // an Integer.
                return ((ChartFormatRecord)this.target).getWidth();
            }
            case 10: {
                return ChartStartObjectRecord.c(((ChartStartObjectRecord)this.target));
            }
            case 11: {
                return ((FontBasisRecord)this.target).getXBasis();
            }
            case 12: {
                return ((LineFormatRecord)this.target).getFormat();
            }
            case 13: {
                return ((SeriesRecord)this.target).getNumCategories();
            }
            case 14: {
                return ((TextRecord)this.target).getHeight();
            }
            case 15: {
                return ((ValueRangeRecord)this.target).getOptions();
            }
            case 16: {
                return FeatSmartTag.a(((FeatSmartTag)this.target));
            }
            case 17: {
                return ExtendedPivotTableViewFieldsRecord.a(((ExtendedPivotTableViewFieldsRecord)this.target));
            }
            case 18: {
                return ViewDefinitionRecord.v(((ViewDefinitionRecord)this.target));
            }
            case 19: {
                return ((EncryptionHeader)this.target).getCspName();
            }
            case 20: {
                return ((EncryptionVerifier)this.target).getChainingMode();
            }
            case 21: {
                return AreaErrPtg.b(((AreaErrPtg)this.target));
            }
            case 22: {
                return ((AttrPtg)this.target).isSemiVolatile();
            }
            case 23: {
                return ((MemErrPtg)this.target).getLenRefSubexpression();
            }
            case 24: {
                return ((RefPtgBase)this.target).formatReferenceAsString();
            }
        }
        // Reached for every kind outside 0 to 24, such as 25 or -1, because the switch has no
        // default, so the target must then be a CellReference.
        return ((CellReference)this.target).getSheetName();
    }
}
