/*
 * Defers reading one property of a POI object: get switches on caseId, casts target to the type
 * that case expects and returns the property boxed as Object. Pairing id and object is up to the
 * caller, and a mismatch surfaces only when get runs, as a ClassCastException.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.ddf.AbstractEscherOptRecord;
import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherDgRecord;
import org.apache.poi.ddf.EscherProperty;
import org.apache.poi.ddf.EscherTextboxRecord;
import org.apache.poi.hssf.record.cf.BorderFormatting;
import org.apache.poi.hssf.record.cf.FontFormatting;
import org.apache.poi.hssf.record.cf.Threshold;
import org.apache.poi.hssf.record.chart.AxisOptionsRecord;
import org.apache.poi.hssf.record.chart.BarRecord;
import org.apache.poi.hssf.record.chart.ChartEndObjectRecord;
import org.apache.poi.hssf.record.chart.ChartRecord;
import org.apache.poi.hssf.record.chart.DatRecord;
import org.apache.poi.hssf.record.chart.FrameRecord;
import org.apache.poi.hssf.record.chart.NumberFormatIndexRecord;
import org.apache.poi.hssf.record.chart.SheetPropertiesRecord;
import org.apache.poi.hssf.record.chart.TickRecord;
import org.apache.poi.hssf.record.common.UnicodeString;
import org.apache.poi.poifs.crypt.Decryptor;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.ss.formula.ptg.AreaPtgBase;
import org.apache.poi.ss.formula.ptg.DeletedArea3DPtg;
import org.apache.poi.ss.formula.ptg.NumberPtg;

// Reads one property of the wrapped POI object, selected by caseId.
public final class FieldSupplier implements Supplier {
    /**
     * Ids 0 to 22 select explicit branches; any other value, negatives included, reaches the
     * default branch.
     */
    public final int caseId;
    public final Object target;

    /**
     * Argument order is object first, then id, the reverse of the field order.
     */
    public FieldSupplier(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final Object get() {
        // E.g. caseId 7 with a FontFormatting returns its font height, and caseId 23 with a
        // NumberPtg returns that ptg's value.
        switch (this.caseId) {
            case 0:
                // Cases 0, 5 and 11 pass target into a static method of its class instead of
                // calling an instance getter.
                return AbstractEscherOptRecord.b((AbstractEscherOptRecord) this.target);
            case 1:
                return ((EscherBSERecord) this.target).getBlipTypeMacOS();
            case 2:
                return ((EscherClientAnchorRecord) this.target).getDx1();
            case 3:
                return ((EscherDgRecord) this.target).getDrawingGroupId();
            case 4:
                return ((EscherProperty) this.target).getName();
            case 5:
                return EscherTextboxRecord.a((EscherTextboxRecord) this.target);
            case 6:
                return ((BorderFormatting) this.target).getRightBorderColor();
            case 7:
                return ((FontFormatting) this.target).getFontHeight();
            case 8:
                return ((Threshold) this.target).getFormula();
            case 9:
                return ((AxisOptionsRecord) this.target).getMinorUnit();
            case 10:
                // Cases 10, 13 and 14 call boolean getters, so callers receive a Boolean.
                return ((BarRecord) this.target).isDisplayAsPercentage();
            case 11:
                return ChartEndObjectRecord.c((ChartEndObjectRecord) this.target);
            case 12:
                return ((ChartRecord) this.target).getHeight();
            case 13:
                return ((DatRecord) this.target).isVerticalBorder();
            case 14:
                return ((FrameRecord) this.target).isAutoSize();
            case 15:
                return ((NumberFormatIndexRecord) this.target).getFormatIndex();
            case 16:
                return ((SheetPropertiesRecord) this.target).getEmpty();
            case 17:
                return ((TickRecord) this.target).getLabelColorRgb();
            case 18:
                return ((UnicodeString) this.target).getOptionFlags();
            case 19:
                // Cases 19 and 20 read from encryption classes rather than records, returning the
                // verifier and encryptor objects themselves.
                return ((Decryptor) this.target).getVerifier();
            case 20:
                return ((EncryptionInfo) this.target).getEncryptor();
            case 21:
                return ((AreaPtgBase) this.target).getLastColumn();
            case 22:
                return ((DeletedArea3DPtg) this.target).getExternSheetIndex();
            default:
                // Every id outside 0 to 22 lands here, so a wrong id with a non-NumberPtg target
                // fails the cast.
                return ((NumberPtg) this.target).getValue();
        }
    }
}
