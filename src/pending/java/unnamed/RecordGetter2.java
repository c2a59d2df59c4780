/*
 * Defers reading one property of one Apache POI record. The constructor stores a target and a
 * kind, and each get() call casts target to the class that kind expects and returns the matching
 * value, boxed to Object when it is a primitive. Nothing is cached, so each call reads the
 * record's current value.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherChildAnchorRecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherMetafileBlip;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSplitMenuColorsRecord;
import org.apache.poi.hssf.record.BOFRecord;
import org.apache.poi.hssf.record.BoundSheetRecord;
import org.apache.poi.hssf.record.CFRule12Record;
import org.apache.poi.hssf.record.CalcCountRecord;
import org.apache.poi.hssf.record.ContinueRecord;
import org.apache.poi.hssf.record.DVRecord;
import org.apache.poi.hssf.record.DrawingSelectionRecord;
import org.apache.poi.hssf.record.ExtSSTRecord;
import org.apache.poi.hssf.record.ExtendedFormatRecord;
import org.apache.poi.hssf.record.ExternalNameRecord;
import org.apache.poi.hssf.record.FileSharingRecord;
import org.apache.poi.hssf.record.FormulaRecord;
import org.apache.poi.hssf.record.LbsDataSubRecord;
import org.apache.poi.hssf.record.MulRKRecord;
import org.apache.poi.hssf.record.NameRecord;
import org.apache.poi.hssf.record.OldCellRecord;
import org.apache.poi.hssf.record.PageBreakRecord;
import org.apache.poi.hssf.record.PrintSetupRecord;
import org.apache.poi.hssf.record.RefreshAllRecord;
import org.apache.poi.hssf.record.SaveRecalcRecord;
import org.apache.poi.hssf.record.TableRecord;
import org.apache.poi.hssf.record.UncalcedRecord;
import org.apache.poi.hssf.record.WindowProtectRecord;
import org.apache.poi.hssf.record.cf.BorderFormatting;

public final class RecordGetter2 implements Supplier {
    /**
     * Chooses the switch branch: 0 to 28 pick a named case, and every other value, negatives
     * included, falls to the default.
     */
    public final int kind;
    /**
     * The record read by get(). Its runtime class must match what kind expects, or the cast throws
     * ClassCastException.
     */
    public final Object target;

    /**
     * Arguments come as target then kind, the reverse of the field order.
     */
    public RecordGetter2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Reads the property of the target record that belongs to this kind
    @Override // java.util.function.Supplier
    public final Object get() {
        // For example, kind 6 with a BOFRecord returns its getVersion() value, while kind 6 with a
        // ContinueRecord fails at the cast. A null target throws NullPointerException in the
        // branches that call an instance getter.
        switch (this.kind) {
            case 0:
                return ((EscherBSERecord) this.target).getUnused2();
            case 1:
                return ((EscherChildAnchorRecord) this.target).getDy1();
            case 2:
                // Eight kinds (2, 5, 12, 18, 20, 22, 24 and 27) pass the target to a static method
                // of its class instead of calling a getter on it.
                return EscherContainerRecord.b((EscherContainerRecord) this.target);
            case 3:
                return ((EscherMetafileBlip) this.target).getSizeEMU();
            case 4:
                // The cast is to the base EscherRecord, so kind 4 accepts any Escher record
                // subclass.
                return ((EscherRecord) this.target).getRecordSize();
            case 5:
                return EscherSplitMenuColorsRecord.a((EscherSplitMenuColorsRecord) this.target);
            case 6:
                return ((BOFRecord) this.target).getVersion();
            case 7:
                return ((BoundSheetRecord) this.target).getPositionOfBof();
            case 8:
                return ((CFRule12Record) this.target).getPriority();
            case 9:
                return ((CalcCountRecord) this.target).getIterations();
            case 10:
                return ((ContinueRecord) this.target).getData();
            case 11:
                return ((DVRecord) this.target).getPromptTitle();
            case 12:
                return DrawingSelectionRecord.a((DrawingSelectionRecord) this.target);
            case 13:
                // Kind 13 expects the nested ExtSSTRecord.InfoSubRecord, not an ExtSSTRecord
                // itself.
                return ((ExtSSTRecord.InfoSubRecord) this.target).getStreamPos();
            case 14:
                return ((ExtendedFormatRecord) this.target).getAdtlFillPattern();
            case 15:
                return ((ExternalNameRecord) this.target).getText();
            case 16:
                return ((FileSharingRecord) this.target).getReadOnly();
            case 17:
                return ((FormulaRecord) this.target).isSharedFormula();
            case 18:
                return LbsDataSubRecord.f((LbsDataSubRecord) this.target);
            case 19:
                return ((MulRKRecord) this.target).getRow();
            case 20:
                return NameRecord.c((NameRecord) this.target);
            case 21:
                return ((OldCellRecord) this.target).isBiff2();
            case 22:
                return PageBreakRecord.Break.b((PageBreakRecord.Break) this.target);
            case 23:
                return ((PrintSetupRecord) this.target).getCopies();
            case 24:
                return RefreshAllRecord.a((RefreshAllRecord) this.target);
            case 25:
                return ((SaveRecalcRecord) this.target).getRecalc();
            case 26:
                return ((TableRecord) this.target).getFlags();
            case 27:
                return UncalcedRecord.a((UncalcedRecord) this.target);
            case 28:
                return ((WindowProtectRecord) this.target).getProtect();
            // Any kind outside 0 to 28 reads getBorderLeft() from a BorderFormatting, so an
            // unexpected kind raises a ClassCastException unless the target really is a
            // BorderFormatting.
            default:
                return ((BorderFormatting) this.target).getBorderLeft();
        }
    }
}
