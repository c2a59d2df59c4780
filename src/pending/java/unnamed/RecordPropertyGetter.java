/*
 * Supplier that reads one property from an Apache POI record when get runs, with kind choosing
 * both the record type and the getter. Kinds 0 to 28 each map to one record type, and every other
 * value falls to ColorGradientThreshold. The target is stored as Object, so a wrong pairing of
 * kind and target is caught only at get time. Each call re-reads the record, so the result
 * reflects the record's state at that moment, not at construction.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherChildAnchorRecord;
import org.apache.poi.ddf.EscherMetafileBlip;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSpgrRecord;
import org.apache.poi.hssf.record.ArrayRecord;
import org.apache.poi.hssf.record.BottomMarginRecord;
import org.apache.poi.hssf.record.CFRule12Record;
import org.apache.poi.hssf.record.CRNRecord;
import org.apache.poi.hssf.record.CommonObjectDataSubRecord;
import org.apache.poi.hssf.record.DVALRecord;
import org.apache.poi.hssf.record.DrawingRecord;
import org.apache.poi.hssf.record.ExtSSTRecord;
import org.apache.poi.hssf.record.ExtendedFormatRecord;
import org.apache.poi.hssf.record.ExternalNameRecord;
import org.apache.poi.hssf.record.FilePassRecord;
import org.apache.poi.hssf.record.FormulaRecord;
import org.apache.poi.hssf.record.IndexRecord;
import org.apache.poi.hssf.record.LbsDataSubRecord;
import org.apache.poi.hssf.record.MulBlankRecord;
import org.apache.poi.hssf.record.NameRecord;
import org.apache.poi.hssf.record.OldCellRecord;
import org.apache.poi.hssf.record.PageBreakRecord;
import org.apache.poi.hssf.record.PrintHeadersRecord;
import org.apache.poi.hssf.record.SSTRecord;
import org.apache.poi.hssf.record.StyleRecord;
import org.apache.poi.hssf.record.TabIdRecord;
import org.apache.poi.hssf.record.TextObjectRecord;
import org.apache.poi.hssf.record.WindowOneRecord;
import org.apache.poi.hssf.record.cf.ColorGradientThreshold;

public final class RecordPropertyGetter implements Supplier
{
    /**
     * Selects the switch branch in get; the constructor takes target first and kind second.
     */
    public final int kind;
    /**
     * Must be an instance of the type the kind selects; a mismatch throws ClassCastException from
     * get, not from the constructor.
     */
    public final Object target;
    
    public RecordPropertyGetter(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final Object get() {
        // Since Supplier returns Object, primitive results are boxed; e.g. kind 16 yields
        // Boolean.TRUE or Boolean.FALSE from isAlwaysCalc, and kind 6 yields the margin in its
        // wrapper type.
        switch (this.kind) {
            case 0: {
                return ((EscherBSERecord)this.target).getBlipTypeWin32();
            }
            case 1: {
                // Kinds 1, 5, 8, 11, 14, 15, 20, 22, 24, 26 and 27 pass the record to a static
                // method of its own class instead of calling an instance getter.
                return EscherChildAnchorRecord.a((EscherChildAnchorRecord)this.target);
            }
            case 2: {
                return ((EscherMetafileBlip)this.target).getUncompressedSize();
            }
            case 3: {
                return ((EscherRecord)this.target).getInstance();
            }
            case 4: {
                return ((EscherSpgrRecord)this.target).getRectX2();
            }
            case 5: {
                return ArrayRecord.b((ArrayRecord)this.target);
            }
            case 6: {
                return ((BottomMarginRecord)this.target).getMargin();
            }
            case 7: {
                return ((CFRule12Record)this.target).getParsedExpressionScale();
            }
            case 8: {
                return CRNRecord.b((CRNRecord)this.target);
            }
            case 9: {
                return ((CommonObjectDataSubRecord)this.target).getReserved2();
            }
            case 10: {
                return ((DVALRecord)this.target).getDVRecNo();
            }
            case 11: {
                return DrawingRecord.a((DrawingRecord)this.target);
            }
            case 12: {
                return ((ExtSSTRecord)this.target).getDataSize();
            }
            case 13: {
                return ((ExtendedFormatRecord)this.target).getAdtlDiag();
            }
            case 14: {
                return ExternalNameRecord.b((ExternalNameRecord)this.target);
            }
            case 15: {
                return FilePassRecord.a((FilePassRecord)this.target);
            }
            case 16: {
                return ((FormulaRecord)this.target).isAlwaysCalc();
            }
            case 17: {
                return ((IndexRecord)this.target).getFirstRow();
            }
            case 18: {
                return ((LbsDataSubRecord)this.target).getNumberOfItems();
            }
            case 19: {
                return ((MulBlankRecord)this.target).getLastColumn();
            }
            case 20: {
                return NameRecord.a((NameRecord)this.target);
            }
            case 21: {
                return ((OldCellRecord)this.target).getRow();
            }
            case 22: {
                // Kind 22 expects the nested PageBreakRecord.Break, not a PageBreakRecord.
                return PageBreakRecord.Break.a((PageBreakRecord.Break)this.target);
            }
            case 23: {
                return ((PrintHeadersRecord)this.target).getPrintHeaders();
            }
            case 24: {
                return SSTRecord.a((SSTRecord)this.target);
            }
            case 25: {
                return ((StyleRecord)this.target).getName();
            }
            case 26: {
                return TabIdRecord.a((TabIdRecord)this.target);
            }
            case 27: {
                return TextObjectRecord.c((TextObjectRecord)this.target);
            }
            case 28: {
                return ((WindowOneRecord)this.target).getTabWidthRatio();
            }
            // Default catches every kind outside 0 to 28, including negatives, so an unexpected
            // kind shows up as a ClassCastException unless the target happens to be a
            // ColorGradientThreshold; for instance getters a null target passes the cast and then
            // throws NullPointerException.
            default: {
                return ((ColorGradientThreshold)this.target).getPosition();
            }
        }
    }
}
