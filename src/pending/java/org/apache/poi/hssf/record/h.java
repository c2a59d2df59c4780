/*
 * Gives callers one getter result of an HSSF record through the Supplier interface. A single class
 * serves many record types, and the index supplied at construction selects the cast and the
 * property that get() reads.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

// Supplies one property of the record held in b, chosen by a
public final class h implements Supplier {

   /**
    * Selector: the values 0 to 21 pick the listed cases, and any other value, including 22 or a
    * negative one, falls to the WindowOneRecord default.
    */
   public final int a;
   /**
    * The record read on each get(). It must have the type cast to by the case chosen by a, or
    * get() throws ClassCastException.
    */
   public final Object b;

   @Override
   public final Object get() {
      // The result is taken from the record at call time, not stored at construction; primitives
      // such as counts are boxed.
      switch (this.a) {
         case 0:
            return ((ExternSheetRecord.RefSubRecord)this.b).getExtBookIndex();
         case 1:
            return ((ArrayRecord)this.b).getRange();
         case 2:
            return ((BoolErrRecord)this.b).isError();
         case 3:
            return ((CFRule12Record)this.b).getColorGradientFormatting();
         case 4:
            return CRNCountRecord.a((CRNCountRecord)this.b);
         case 5:
            return ((CommonObjectDataSubRecord)this.b).getObjectId();
         case 6:
            return ((DVALRecord)this.b).getHorizontalPos();
         case 7:
            return ((DimensionsRecord)this.b).getLastCol();
         case 8:
            return ((ExtendedFormatRecord)this.b).getAdtlPaletteOptions();
         case 9:
            return FeatRecord.a((FeatRecord)this.b);
         case 10:
            return ((FormatRecord)this.b).getFormatString();
         case 11:
            return ((HCenterRecord)this.b).getHCenter();
         case 12:
            return ((HyperlinkRecord)this.b).getTextMark();
         case 13:
            return LbsDataSubRecord.e((LbsDataSubRecord)this.b);
         case 14:
            return ((NameRecord)this.b).getStatusBarText();
         case 15:
            return ((PageBreakRecord)this.b).getNumBreaks();
         case 16:
            return PasswordRev4Record.a((PasswordRev4Record)this.b);
         case 17:
            return ((RKRecord)this.b).getRKNumber();
         case 18:
            return ((SSTRecord)this.b).getNumStrings();
         case 19:
            return StyleRecord.a((StyleRecord)this.b);
         case 20:
            return ((SupBookRecord)this.b).getNumberOfSheets();
         case 21:
            return TextObjectRecord.b((TextObjectRecord)this.b);
         default:
            return ((WindowOneRecord)this.b).getActiveSheetIndex();
      }
   }

   /**
    * Target precedes index in the arguments, the reverse of the field order; new h(pageBreaks, 15)
    * later returns pageBreaks.getNumBreaks().
    */
   public h(Object target, int index) {
      this.a = index;
      this.b = target;
   }
}
