/*
 * Gives callers one getter result of an HSSF record through the Supplier interface. One class
 * handles many record types, and the index chosen at construction fixes both the cast applied to
 * the target and the property that get() returns.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

// Supplies one property of the record held in b, chosen by a
public final class f implements Supplier {

   /**
    * Selector: the values 0 to 21 pick the listed cases, and any other value, including 22 or a
    * negative one, falls to the WindowOneRecord default.
    */
   public final int a;
   /**
    * The record read on each get(). It must match the cast in the case chosen by a, or get()
    * throws ClassCastException.
    */
   public final Object b;

   @Override
   public final Object get() {
      // Each call reads the record at that moment, and primitive results such as sheet indexes
      // come back boxed.
      switch (this.a) {
         case 0:
            return ((ExternSheetRecord.RefSubRecord)this.b).getFirstSheetIndex();
         case 1:
            return ArrayRecord.a((ArrayRecord)this.b);
         case 2:
            return ((BoolErrRecord)this.b).getErrorValue();
         case 3:
            return ((CFRule12Record)this.b).getFutureHeader();
         case 4:
            return CRNRecord.c((CRNRecord)this.b);
         case 5:
            return ((CommonObjectDataSubRecord)this.b).getOption();
         case 6:
            return ((DVALRecord)this.b).getVerticalPos();
         case 7:
            return DimensionsRecord.a((DimensionsRecord)this.b);
         case 8:
            return ((ExtendedFormatRecord)this.b).getTopBorderPaletteIdx();
         case 9:
            return ((FeatRecord)this.b).getCellRefs();
         case 10:
            return FormulaRecord.a((FormulaRecord)this.b);
         case 11:
            return ((HyperlinkRecord)this.b).getAddress();
         case 12:
            return ((LbsDataSubRecord)this.b).getFormula();
         case 13:
            return ((MulBlankRecord)this.b).getRow();
         case 14:
            return ((NameRecord)this.b).getOptionFlag();
         case 15:
            return PageBreakRecord.a((PageBreakRecord)this.b);
         case 16:
            return ((PrecisionRecord)this.b).getFullPrecision();
         case 17:
            return RecalcIdRecord.a((RecalcIdRecord)this.b);
         case 18:
            return ((SSTRecord)this.b).getNumUniqueStrings();
         case 19:
            return StyleRecord.b((StyleRecord)this.b);
         case 20:
            return ((SupBookRecord)this.b).getSheetNames();
         case 21:
            return TextObjectRecord.d((TextObjectRecord)this.b);
         default:
            return ((WindowOneRecord)this.b).getFirstVisibleTab();
      }
   }

   /**
    * Target first, then index, the reverse of the field order; new f(sstRecord, 18) later returns
    * sstRecord.getNumUniqueStrings().
    */
   public f(Object target, int index) {
      this.a = index;
      this.b = target;
   }
}
