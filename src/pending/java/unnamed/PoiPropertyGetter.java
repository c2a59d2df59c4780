/*
 * Wraps one Apache POI object and a selector so that a single property read can be deferred behind
 * Supplier.get. kind, fixed at construction, picks the class target is cast to and the getter that
 * runs. The result is returned as an Object, with primitive results boxed. Nothing changes between
 * calls, so repeated get calls repeat the same read on target.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.ddf.AbstractEscherOptRecord;
import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherProperty;
import org.apache.poi.ddf.EscherTextboxRecord;
import org.apache.poi.hssf.eventusermodel.dummyrecord.LastCellOfRowDummyRecord;
import org.apache.poi.hssf.record.cf.BorderFormatting;
import org.apache.poi.hssf.record.cf.FontFormatting;
import org.apache.poi.hssf.record.chart.AreaFormatRecord;
import org.apache.poi.hssf.record.chart.AxisOptionsRecord;
import org.apache.poi.hssf.record.chart.CatLabRecord;
import org.apache.poi.hssf.record.chart.ChartEndObjectRecord;
import org.apache.poi.hssf.record.chart.ChartStartBlockRecord;
import org.apache.poi.hssf.record.chart.DatRecord;
import org.apache.poi.hssf.record.chart.LegendRecord;
import org.apache.poi.hssf.record.chart.ObjectLinkRecord;
import org.apache.poi.hssf.record.chart.TextRecord;
import org.apache.poi.hssf.record.chart.TickRecord;
import org.apache.poi.hssf.record.common.ExtendedColor;
import org.apache.poi.hssf.record.common.UnicodeString;
import org.apache.poi.poifs.crypt.Decryptor;
import org.apache.poi.ss.formula.Formula;
import org.apache.poi.ss.formula.ptg.AbstractFunctionPtg;
import org.apache.poi.ss.formula.ptg.AreaPtgBase;
import org.apache.poi.ss.formula.ptg.DeletedArea3DPtg;
import org.apache.poi.ss.formula.ptg.Ref3DPtg;

public final class PoiPropertyGetter implements Supplier
{
    /**
     * Values 0 to 24 each select one case. Every other value, negative ones included, falls to the
     * default branch, which treats target as a Ref3DPtg and returns its extern sheet index.
     */
    public final int kind;
    /**
     * Must be an instance of the class that kind selects, or the cast in get throws
     * ClassCastException. A null target passes the cast, and in the cases that call an instance
     * getter it throws NullPointerException at the call.
     */
    public final Object target;

    /**
     * Cases 7, 10, 11, 12, 19 and 24 pass target to a static method of its own class; the other
     * cases call a getter on target directly. For example, new PoiPropertyGetter(axisOptions,
     * 9).get() returns that AxisOptionsRecord's getCrossingPoint result as an Object.
     */
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                return ((AbstractEscherOptRecord) this.target).getEscherProperties();
            }
            case 1: {
                return ((EscherBSERecord) this.target).getUid();
            }
            case 2: {
                return ((EscherClientAnchorRecord) this.target).getDy1();
            }
            case 3: {
                return ((EscherProperty) this.target).getPropertySize();
            }
            case 4: {
                return ((EscherTextboxRecord) this.target).getData();
            }
            case 5: {
                return ((LastCellOfRowDummyRecord) this.target).getLastColumnNumber();
            }
            case 6: {
                return ((BorderFormatting) this.target).getBottomBorderColor();
            }
            case 7: {
                return FontFormatting.a((FontFormatting) this.target);
            }
            case 8: {
                return ((AreaFormatRecord) this.target).getForegroundColor();
            }
            case 9: {
                return ((AxisOptionsRecord) this.target).getCrossingPoint();
            }
            case 10: {
                return CatLabRecord.f((CatLabRecord) this.target);
            }
            case 11: {
                return ChartEndObjectRecord.a((ChartEndObjectRecord) this.target);
            }
            case 12: {
                return ChartStartBlockRecord.e((ChartStartBlockRecord) this.target);
            }
            case 13: {
                return ((DatRecord) this.target).isShowSeriesKey();
            }
            case 14: {
                return ((LegendRecord) this.target).getXAxisUpperLeft();
            }
            case 15: {
                return ((ObjectLinkRecord) this.target).getLink1();
            }
            case 16: {
                return ((TextRecord) this.target).getOptions2();
            }
            case 17: {
                return ((TickRecord) this.target).getZero2();
            }
            case 18: {
                return ((ExtendedColor) this.target).getType();
            }
            case 19: {
                return UnicodeString.a((UnicodeString) this.target);
            }
            case 20: {
                return ((Decryptor) this.target).getIntegrityHmacValue();
            }
            case 21: {
                return ((Formula) this.target).getTokens();
            }
            case 22: {
                return ((AbstractFunctionPtg) this.target).getName();
            }
            case 23: {
                // The reference text is produced by formatReferenceAsString on each get call, so
                // changes to the area between calls are reflected.
                return ((AreaPtgBase) this.target).formatReferenceAsString();
            }
            case 24: {
                return DeletedArea3DPtg.a((DeletedArea3DPtg) this.target);
            }
            default: {
                return ((Ref3DPtg) this.target).getExternSheetIndex();
            }
        }
    }

    /**
     * Arguments come with target first and kind second, the reverse of the field order.
     */
    public PoiPropertyGetter(final Object o, final int kind) {
        this.kind = kind;
        this.target = o;
    }
}
