/*
 * Supplier that reads one field from an Apache POI record or formatting object, picking the getter
 * by an integer kind fixed at construction. The kind decides both the cast applied to the target
 * and the value returned, and primitive results are boxed into the Object return. Each get call
 * reads the target again, so it reflects the record's state at that moment.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.common.usermodel.fonts.FontHeader;
import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherDgRecord;
import org.apache.poi.ddf.EscherMetafileBlip;
import org.apache.poi.ddf.EscherSplitMenuColorsRecord;
import org.apache.poi.hssf.record.BOFRecord;
import org.apache.poi.hssf.record.BoundSheetRecord;
import org.apache.poi.hssf.record.CFRule12Record;
import org.apache.poi.hssf.record.CellRecord;
import org.apache.poi.hssf.record.DBCellRecord;
import org.apache.poi.hssf.record.DVRecord;
import org.apache.poi.hssf.record.DrawingSelectionRecord;
import org.apache.poi.hssf.record.FeatHdrRecord;
import org.apache.poi.hssf.record.FnGroupCountRecord;
import org.apache.poi.hssf.record.FormulaRecord;
import org.apache.poi.hssf.record.IterationRecord;
import org.apache.poi.hssf.record.LbsDataSubRecord;
import org.apache.poi.hssf.record.MulRKRecord;
import org.apache.poi.hssf.record.NameRecord;
import org.apache.poi.hssf.record.OldFormulaRecord;
import org.apache.poi.hssf.record.PrintSetupRecord;
import org.apache.poi.hssf.record.RowRecord;
import org.apache.poi.hssf.record.TableRecord;
import org.apache.poi.hssf.record.UnknownRecord;
import org.apache.poi.hssf.record.WindowTwoRecord;
import org.apache.poi.hssf.record.cf.BorderFormatting;
import org.apache.poi.hssf.record.cf.DataBarFormatting;
import org.apache.poi.hssf.record.cf.PatternFormatting;
import org.apache.poi.hssf.record.chart.AxisOptionsRecord;

public final class RecordFieldSupplier implements Supplier {
    /**
     * Must be an instance of the type that kind selects in get, or get throws ClassCastException.
     */
    public final Object target;
    /**
     * Values 0 to 28 select a specific getter; any other value, negative ones included, falls to
     * the AxisOptionsRecord branch.
     */
    public final int kind;

    /**
     * Arguments are stored without checks, so a wrong pairing shows up only when get runs.
     */
    public RecordFieldSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object get() {
        // For example, kind 7 with a BoundSheetRecord returns its sheet name, while kind 7 with a
        // RowRecord throws ClassCastException.
        switch (this.kind) {
            case 0:
                return ((FontHeader) this.target).getStyleName();
            case 1:
                return ((EscherBSERecord) this.target).getRemainingData();
            case 2:
                return ((EscherClientAnchorRecord) this.target).getFlag();
            case 3:
                return ((EscherDgRecord) this.target).getNumShapes();
            case 4:
                return ((EscherMetafileBlip) this.target).getFilter();
            case 5:
                return ((EscherSplitMenuColorsRecord) this.target).getColor3();
            case 6:
                return ((BOFRecord) this.target).getBuild();
            case 7:
                return ((BoundSheetRecord) this.target).getSheetname();
            case 8:
                // Cases 8, 10, 12, 13, 16, 17, 18, 20, 23 and 24 call single-letter static helpers
                // on the record class instead of instance getters.
                return CFRule12Record.b((CFRule12Record) this.target);
            case 9:
                return ((CellRecord) this.target).getColumn();
            case 10:
                return DBCellRecord.a((DBCellRecord) this.target);
            case 11:
                return ((DVRecord) this.target).getErrorText();
            case 12:
                return DrawingSelectionRecord.e((DrawingSelectionRecord) this.target);
            case 13:
                return FeatHdrRecord.e((FeatHdrRecord) this.target);
            case 14:
                return ((FnGroupCountRecord) this.target).getCount();
            case 15:
                return ((FormulaRecord) this.target).getFormula();
            case 16:
                return IterationRecord.a((IterationRecord) this.target);
            case 17:
                return LbsDataSubRecord.a((LbsDataSubRecord) this.target);
            case 18:
                return MulRKRecord.a((MulRKRecord) this.target);
            case 19:
                return ((NameRecord) this.target).getNameText();
            case 20:
                return OldFormulaRecord.a((OldFormulaRecord) this.target);
            case 21:
                return ((PrintSetupRecord) this.target).getFitWidth();
            case 22:
                // Kinds 22 and 9 both give a position: the row number here and the column number
                // for a CellRecord.
                return ((RowRecord) this.target).getRowNumber();
            case 23:
                return TableRecord.b((TableRecord) this.target);
            case 24:
                return UnknownRecord.a((UnknownRecord) this.target);
            case 25:
                return ((WindowTwoRecord) this.target).getLeftCol();
            case 26:
                return ((BorderFormatting) this.target).getBorderBottom();
            case 27:
                return ((DataBarFormatting) this.target).getThresholdMin();
            case 28:
                return ((PatternFormatting) this.target).getFillForegroundColor();
            default:
                // Default branch, reached by 29 and by any value outside 0 to 28; a target that is
                // not an AxisOptionsRecord throws ClassCastException.
                return ((AxisOptionsRecord) this.target).getMajorUnit();
        }
    }
}
