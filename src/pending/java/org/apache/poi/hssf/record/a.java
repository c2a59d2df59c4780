/*
 * Gives callers one getter result of an HSSF record through the Supplier interface. A single class
 * covers many record types: the index given at construction picks both the record type and the
 * property that get() returns.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

// Supplies one property of the record held in b, chosen by a
public final class a implements Supplier {

   /**
    * Selector: the values 0 to 19 pick the listed cases, and any other value, including 20 or a
    * negative one, falls to the WindowTwoRecord default.
    */
   public final int a;
   /**
    * The target read on each get(). It must have the type that the case chosen by a casts to, or
    * get() throws ClassCastException.
    */
   public final Object b;

   @Override
   public final Object get() {
      // The record is read anew on every call, so the result reflects its state at call time
      // rather than at construction. Primitive results such as int or boolean come back boxed.
      switch (this.a) {
         case 0:
            return DrawingSelectionRecord.OfficeArtRecordHeader.b((DrawingSelectionRecord.OfficeArtRecordHeader)this.b);
         case 1:
            return MulRKRecord.RkRec.a((MulRKRecord.RkRec)this.b);
         case 2:
            return ((BOFRecord)this.b).getBuildYear();
         case 3:
            return ((BoundSheetRecord)this.b).isHidden();
         case 4:
            return ((CFRule12Record)this.b).getDataBarFormatting();
         case 5:
            return ((CellRecord)this.b).getXFIndex();
         case 6:
            return DBCellRecord.b((DBCellRecord)this.b);
         case 7:
            return ((DVRecord)this.b).getFormula1();
         case 8:
            return FeatHdrRecord.d((FeatHdrRecord)this.b);
         case 9:
            return ((FontRecord)this.b).getFontHeight();
         case 10:
            return FormulaSpecialCachedValue.a((FormulaSpecialCachedValue)this.b);
         case 11:
            return ((IterationRecord)this.b).getIteration();
         case 12:
            return LbsDataSubRecord.LbsDropData.e((LbsDataSubRecord.LbsDropData)this.b);
         case 13:
            return ((NameRecord)this.b).getNameDefinition();
         case 14:
            return ((OldFormulaRecord)this.b).getOptions();
         case 15:
            return ((PrintSetupRecord)this.b).getFitHeight();
         case 16:
            return ((RowRecord)this.b).getFirstCol();
         case 17:
            return ((SelectionRecord)this.b).getPane();
         case 18:
            return TableStylesRecord.c((TableStylesRecord)this.b);
         case 19:
            return UseSelFSRecord.a((UseSelFSRecord)this.b);
         default:
            return ((WindowTwoRecord)this.b).getHeaderColor();
      }
   }

   /**
    * Arguments arrive as target then index, the reverse of the field order; new a(font, 9) later
    * returns font.getFontHeight().
    */
   public a(Object target, int index) {
      this.a = index;
      this.b = target;
   }
}
