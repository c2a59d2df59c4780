/*
 * Supplier that returns one property of a held Apache POI object, picked by an int code fixed at
 * construction, so a single class serves twenty-two different getters. Nothing is checked when the
 * object is stored. get() casts value to the type its code expects and calls that accessor on
 * every call, so the result follows the object's current state.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherProperty;
import org.apache.poi.hssf.eventusermodel.dummyrecord.MissingCellDummyRecord;
import org.apache.poi.hssf.record.cf.BorderFormatting;
import org.apache.poi.hssf.record.cf.FontFormatting;
import org.apache.poi.hssf.record.chart.AreaFormatRecord;
import org.apache.poi.hssf.record.chart.AxisOptionsRecord;
import org.apache.poi.hssf.record.chart.CatLabRecord;
import org.apache.poi.hssf.record.chart.ChartFRTInfoRecord;
import org.apache.poi.hssf.record.chart.ChartStartBlockRecord;
import org.apache.poi.hssf.record.chart.DataFormatRecord;
import org.apache.poi.hssf.record.chart.LegendRecord;
import org.apache.poi.hssf.record.chart.ObjectLinkRecord;
import org.apache.poi.hssf.record.chart.TextRecord;
import org.apache.poi.hssf.record.chart.TickRecord;
import org.apache.poi.hssf.record.common.ExtendedColor;
import org.apache.poi.hssf.record.common.UnicodeString;
import org.apache.poi.hssf.record.pivottable.StreamIDRecord;
import org.apache.poi.hssf.record.pivottable.ViewDefinitionRecord;
import org.apache.poi.poifs.crypt.EncryptionHeader;
import org.apache.poi.ss.formula.Formula;

public final class GetterSupplier implements Supplier {
    /**
     * Codes 0 to 20 each name one getter; any other value, negative ones included, falls to the
     * default branch and reads a Formula.
     */
    public final int kind;
    /**
     * Must be an instance of the class its kind casts to; a mismatch surfaces as a
     * ClassCastException from get(), not from the constructor.
     */
    public final Object value;

    public GetterSupplier(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    // kind selects which property of value is read.
    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                // Primitive results are autoboxed to fit the Object return; for example, kind 11
                // with a DataFormatRecord returns its point number as a boxed value.
                return ((EscherBSERecord) value).getTag();
            case 1:
                return ((EscherClientAnchorRecord) value).getCol2();
            case 2:
                return ((EscherProperty) value).getId();
            case 3:
                return ((MissingCellDummyRecord) value).getRow();
            case 4:
                return ((BorderFormatting) value).isForwardDiagonalOn();
            case 5:
                return ((FontFormatting) value).isFontWeightModified();
            case 6:
                return ((AreaFormatRecord) value).getBackgroundColor();
            case 7:
                return ((AxisOptionsRecord) value).getOptions();
            case 8:
                // Kinds 8, 9, 10, 18 and 19 call static methods on the record class with the
                // record as argument instead of an instance getter.
                return CatLabRecord.c((CatLabRecord) value);
            case 9:
                return ChartFRTInfoRecord.e((ChartFRTInfoRecord) value);
            case 10:
                return ChartStartBlockRecord.c((ChartStartBlockRecord) value);
            case 11:
                return ((DataFormatRecord) value).getPointNumber();
            case 12:
                return ((LegendRecord) value).getYAxisUpperLeft();
            case 13:
                return ((ObjectLinkRecord) value).getLink2();
            case 14:
                return ((TextRecord) value).getDataLabelPlacement();
            case 15:
                return ((TickRecord) value).getOptions();
            case 16:
                return ((ExtendedColor) value).getTint();
            case 17:
                return ((UnicodeString) value).getExtendedRst();
            case 18:
                return StreamIDRecord.a((StreamIDRecord) value);
            case 19:
                return ViewDefinitionRecord.i((ViewDefinitionRecord) value);
            case 20:
                return ((EncryptionHeader) value).getFlags();
            default:
                // Catches every kind outside 0 to 20, so a wrong code fails as a Formula cast
                // rather than as an error about the code itself.
                return ((Formula) value).getExpReference();
        }
    }
}
