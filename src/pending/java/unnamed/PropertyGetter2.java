/*
 * Reads one property from an Apache POI record or formula token, chosen by a numeric kind fixed at
 * construction. get casts the stored target to the class that kind expects and returns the value,
 * boxed when primitive. Kinds 0 to 22 each map to one class and accessor, and any other kind falls
 * to the last branch. A target of the wrong class for its kind fails with ClassCastException only
 * when get is called.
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
import org.apache.poi.hssf.record.cf.Threshold;
import org.apache.poi.hssf.record.chart.AxisOptionsRecord;
import org.apache.poi.hssf.record.chart.BarRecord;
import org.apache.poi.hssf.record.chart.ChartEndObjectRecord;
import org.apache.poi.hssf.record.chart.ChartStartBlockRecord;
import org.apache.poi.hssf.record.chart.DatRecord;
import org.apache.poi.hssf.record.chart.FrameRecord;
import org.apache.poi.hssf.record.chart.ObjectLinkRecord;
import org.apache.poi.hssf.record.chart.TextRecord;
import org.apache.poi.hssf.record.chart.TickRecord;
import org.apache.poi.hssf.record.common.UnicodeString;
import org.apache.poi.poifs.crypt.Decryptor;
import org.apache.poi.ss.formula.ptg.AbstractFunctionPtg;
import org.apache.poi.ss.formula.ptg.AreaPtgBase;
import org.apache.poi.ss.formula.ptg.DeletedArea3DPtg;
import org.apache.poi.ss.formula.ptg.Ref3DPtg;

public final class PropertyGetter2 implements Supplier {
    /**
     * Picks the switch branch, so it must match the target's class.
     */
    public final int kind;
    public final Object target;

    /**
     * Arguments come as target then kind, the reverse of the field order.
     */
    public PropertyGetter2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Every call repeats the cast and read, so later changes to the target show up in the next
        // result.
        switch (this.kind) {
            case 0:
                return ((AbstractEscherOptRecord) this.target).isContainerRecord();
            case 1:
                return ((EscherBSERecord) this.target).getPictureTypeMacOS();
            case 2:
                return ((EscherClientAnchorRecord) this.target).getRow1();
            case 3:
                return ((EscherProperty) this.target).getPropertyNumber();
            case 4:
                return ((EscherTextboxRecord) this.target).isContainerRecord();
            case 5:
                return ((LastCellOfRowDummyRecord) this.target).getRow();
            case 6:
                return ((BorderFormatting) this.target).getTopBorderColor();
            case 7:
                // Here and for kinds 11, 12 and 22, the value comes from a static method on the
                // record's class that takes the record as its argument.
                return FontFormatting.b((FontFormatting) this.target);
            case 8:
                return ((Threshold) this.target).getValue();
            case 9:
                return ((AxisOptionsRecord) this.target).getBaseUnit();
            case 10:
                return ((BarRecord) this.target).isShadow();
            case 11:
                return ChartEndObjectRecord.d((ChartEndObjectRecord) this.target);
            case 12:
                return ChartStartBlockRecord.a((ChartStartBlockRecord) this.target);
            case 13:
                return ((DatRecord) this.target).isBorder();
            case 14:
                return ((FrameRecord) this.target).isAutoPosition();
            case 15:
                return ((ObjectLinkRecord) this.target).getAnchorId();
            case 16:
                return ((TextRecord) this.target).getHorizontalAlignment();
            case 17:
                return ((TickRecord) this.target).getZero1();
            case 18:
                return ((UnicodeString) this.target).getString();
            case 19:
                // Kind 19 returns whatever the decryptor's integrity HMAC key accessor gives.
                return ((Decryptor) this.target).getIntegrityHmacKey();
            case 20:
                return ((AbstractFunctionPtg) this.target).getFunctionIndex();
            case 21:
                return ((AreaPtgBase) this.target).isLastColRelative();
            case 22:
                return DeletedArea3DPtg.b((DeletedArea3DPtg) this.target);
            // Any kind outside 0 to 22, negative ones included, treats the target as a Ref3DPtg.
            default:
                return Ref3DPtg.a((Ref3DPtg) this.target);
        }
    }
}
