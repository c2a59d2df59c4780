/*
 * Reads one property of a POI record lazily. The constructor pairs a target object with an integer
 * code. Each get() call switches on that code, casts the target to the record class for that code
 * and returns the getter's current value. Codes 0 to 28 each select one record class and getter,
 * and any other code falls to the FontFormatting branch. The value is read anew on every get(), so
 * changes made to the target after construction show up in the result.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherArrayProperty;
import org.apache.poi.ddf.EscherBitmapBlip;
import org.apache.poi.ddf.EscherClientDataRecord;
import org.apache.poi.ddf.EscherDggRecord;
import org.apache.poi.ddf.EscherSpRecord;
import org.apache.poi.hssf.record.BoolErrRecord;
import org.apache.poi.hssf.record.CFRule12Record;
import org.apache.poi.hssf.record.CRNCountRecord;
import org.apache.poi.hssf.record.CommonObjectDataSubRecord;
import org.apache.poi.hssf.record.DVALRecord;
import org.apache.poi.hssf.record.DimensionsRecord;
import org.apache.poi.hssf.record.EmbeddedObjectRefSubRecord;
import org.apache.poi.hssf.record.ExtendedFormatRecord;
import org.apache.poi.hssf.record.ExternSheetRecord;
import org.apache.poi.hssf.record.FeatRecord;
import org.apache.poi.hssf.record.FormatRecord;
import org.apache.poi.hssf.record.GutsRecord;
import org.apache.poi.hssf.record.HyperlinkRecord;
import org.apache.poi.hssf.record.LbsDataSubRecord;
import org.apache.poi.hssf.record.NameRecord;
import org.apache.poi.hssf.record.ObjRecord;
import org.apache.poi.hssf.record.OldStringRecord;
import org.apache.poi.hssf.record.PasswordRecord;
import org.apache.poi.hssf.record.RKRecord;
import org.apache.poi.hssf.record.SCLRecord;
import org.apache.poi.hssf.record.StyleRecord;
import org.apache.poi.hssf.record.SupBookRecord;
import org.apache.poi.hssf.record.TextObjectRecord;
import org.apache.poi.hssf.record.WindowOneRecord;
import org.apache.poi.hssf.record.cf.FontFormatting;

/**
 * Implements the raw Supplier, so callers receive Object and must cast to the getter's type
 * themselves.
 */
public final class RecordValueSupplier implements Supplier {
    public final int type;
    public final Object target;

    /**
     * The target comes first and the code second, the reverse of the field order. A target that
     * does not match its code fails with ClassCastException only when get() runs, not here.
     */
    public RecordValueSupplier(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                // Primitive results such as this count are boxed into their wrapper type on
                // return.
                return ((EscherArrayProperty) this.target).getNumberOfElementsInArray();
            case 1:
                return ((EscherBitmapBlip) this.target).getUID();
            case 2:
                return ((EscherClientDataRecord) this.target).getRemainingData();
            case 3:
                return ((EscherDggRecord) this.target).getDrawingsSaved();
            case 4:
                return ((EscherSpRecord) this.target).getFlags();
            case 5:
                return ((BoolErrRecord) this.target).getBooleanValue();
            case 6:
                return ((CFRule12Record) this.target).getMultiStateFormatting();
            case 7:
                return ((CRNCountRecord) this.target).getNumberOfCRNs();
            case 8:
                return ((CommonObjectDataSubRecord) this.target).getObjectType();
            case 9:
                return ((DVALRecord) this.target).getOptions();
            case 10:
                return ((DimensionsRecord) this.target).getFirstCol();
            case 11:
                // This code and codes 13, 15, 18, 20 and 23 pass the target to a static method of
                // its own record class instead of calling an instance getter.
                return EmbeddedObjectRefSubRecord.d((EmbeddedObjectRefSubRecord) this.target);
            case 12:
                return ((ExtendedFormatRecord) this.target).getDiag();
            case 13:
                return ExternSheetRecord.a((ExternSheetRecord) this.target);
            case 14:
                return ((FeatRecord) this.target).getCbFeatData();
            case 15:
                return FormatRecord.a((FormatRecord) this.target);
            case 16:
                return ((GutsRecord) this.target).getColLevelMax();
            case 17:
                return ((HyperlinkRecord) this.target).getMoniker();
            case 18:
                return LbsDataSubRecord.c((LbsDataSubRecord) this.target);
            case 19:
                return ((NameRecord) this.target).getHelpTopicText();
            case 20:
                return ObjRecord.a((ObjRecord) this.target);
            case 21:
                return ((OldStringRecord) this.target).getString();
            case 22:
                return ((PasswordRecord) this.target).getPassword();
            case 23:
                return RKRecord.a((RKRecord) this.target);
            case 24:
                return ((SCLRecord) this.target).getDenominator();
            case 25:
                // For example, a supplier built with a StyleRecord and code 25 returns that
                // record's XF index as a boxed value.
                return ((StyleRecord) this.target).getXFIndex();
            case 26:
                return ((SupBookRecord) this.target).getURL();
            case 27:
                return ((TextObjectRecord) this.target).getStr();
            case 28:
                return ((WindowOneRecord) this.target).getOptions();
            default:
                // Reached for any code outside 0 to 28, including negatives, so an unknown code
                // with a target that is not FontFormatting throws ClassCastException.
                return ((FontFormatting) this.target).getFontColorIndex();
        }
    }
}
