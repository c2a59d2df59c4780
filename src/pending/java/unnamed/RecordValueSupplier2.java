/*
 * Pairs an Apache POI spreadsheet record with a kind code so that one Supplier class can defer
 * reading a single property of it. get switches on the kind, casts the stored object to the record
 * type that code expects, and returns that property, boxing primitives. Kinds 0 through 22 each
 * name one record type. Any other kind falls to the default branch and reads a WindowOneRecord's
 * width.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.BoolErrRecord;
import org.apache.poi.hssf.record.CFRule12Record;
import org.apache.poi.hssf.record.CFRuleBase;
import org.apache.poi.hssf.record.ColumnInfoRecord;
import org.apache.poi.hssf.record.DSFRecord;
import org.apache.poi.hssf.record.DimensionsRecord;
import org.apache.poi.hssf.record.EmbeddedObjectRefSubRecord;
import org.apache.poi.hssf.record.ExtendedFormatRecord;
import org.apache.poi.hssf.record.FeatRecord;
import org.apache.poi.hssf.record.FormatRecord;
import org.apache.poi.hssf.record.GutsRecord;
import org.apache.poi.hssf.record.HyperlinkRecord;
import org.apache.poi.hssf.record.LbsDataSubRecord;
import org.apache.poi.hssf.record.MergeCellsRecord;
import org.apache.poi.hssf.record.NameRecord;
import org.apache.poi.hssf.record.ObjRecord;
import org.apache.poi.hssf.record.OldSheetRecord;
import org.apache.poi.hssf.record.PaneRecord;
import org.apache.poi.hssf.record.ProtectionRev4Record;
import org.apache.poi.hssf.record.SCLRecord;
import org.apache.poi.hssf.record.StringRecord;
import org.apache.poi.hssf.record.SupBookRecord;
import org.apache.poi.hssf.record.TextObjectRecord;
import org.apache.poi.hssf.record.WindowOneRecord;

public final class RecordValueSupplier2 implements Supplier {
    /**
     * Selects both the record class and the property to read. It must match the runtime type of
     * value, or the cast in get throws ClassCastException.
     */
    public final int kind;
    public final Object value;

    /**
     * The record comes first and the kind second, the reverse of the field order.
     */
    public RecordValueSupplier2(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    @Override
    public final Object get() {
        // Nothing is cached: each call reads the record again, so later changes to the record show
        // in the next result.
        switch (this.kind) {
            case 0:
                // Primitive results such as this boolean are autoboxed, so callers receive wrapper
                // objects.
                return ((BoolErrRecord) this.value).isBoolean();
            case 1:
                // Some cases call a static helper on the record class instead of a getter, and
                // return its result unchanged.
                return CFRule12Record.f((CFRule12Record) this.value);
            case 2:
                return ((CFRuleBase) this.value).getFormula2();
            case 3:
                return ((ColumnInfoRecord) this.value).getCollapsed();
            case 4:
                return ((DSFRecord) this.value).isBiff5BookStreamPresent();
            case 5:
                return ((DimensionsRecord) this.value).getLastRow();
            case 6:
                return EmbeddedObjectRefSubRecord.e((EmbeddedObjectRefSubRecord) this.value);
            case 7:
                return ((ExtendedFormatRecord) this.value).getFontIndex();
            case 8:
                return FeatRecord.c((FeatRecord) this.value);
            case 9:
                return ((FormatRecord) this.value).getIndexCode();
            case 10:
                return ((GutsRecord) this.value).getRowLevelMax();
            case 11:
                return ((HyperlinkRecord) this.value).getTargetFrame();
            case 12:
                return LbsDataSubRecord.g((LbsDataSubRecord) this.value);
            case 13:
                return MergeCellsRecord.a((MergeCellsRecord) this.value);
            case 14:
                return ((NameRecord) this.value).getDescriptionText();
            case 15:
                return ObjRecord.b((ObjRecord) this.value);
            case 16:
                return ((OldSheetRecord) this.value).getSheetname();
            case 17:
                return ((PaneRecord) this.value).getActivePane();
            case 18:
                return ((ProtectionRev4Record) this.value).getProtect();
            case 19:
                return ((SCLRecord) this.value).getNumerator();
            case 20:
                return ((StringRecord) this.value).getString();
            case 21:
                return ((SupBookRecord) this.value).isInternalReferences();
            case 22:
                return ((TextObjectRecord) this.value).getTextOrientation();
            // The default also handles unexpected kinds, such as 23 or -1, by treating value as a
            // WindowOneRecord. Any other record type there throws ClassCastException.
            default:
                return ((WindowOneRecord) this.value).getWidth();
        }
    }
}
