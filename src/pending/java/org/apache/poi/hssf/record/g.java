/*
 * Gives callers one getter result through the Supplier interface, mostly from HSSF records and in
 * one case from an IntMapper. The index given at construction picks which type the target is cast
 * to and which property get() returns.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

import org.apache.poi.util.IntMapper;

// Supplies one property of the object held in b, chosen by a
public final class g implements Supplier {

   /**
    * Selector: the values 0 to 21 pick the listed cases, and any other value, including 22 or a
    * negative one, falls to the WindowOneRecord default.
    */
   public final int a;
   /**
    * The object read on each get(). Case 18 expects an IntMapper, and every other case expects the
    * record type it casts to; a mismatch throws ClassCastException.
    */
   public final Object b;

   @Override
   public final Object get() {
      // The target is read on every call rather than once, and primitive results are boxed.
      switch (this.a) {
         case 0:
            return ((ExternSheetRecord.RefSubRecord)this.b).getLastSheetIndex();
         case 1:
            return ArrayRecord.c((ArrayRecord)this.b);
         case 2:
            return BoolErrRecord.a((BoolErrRecord)this.b);
         case 3:
            return CFRule12Record.g((CFRule12Record)this.b);
         case 4:
            return CRNRecord.a((CRNRecord)this.b);
         case 5:
            return ((CommonObjectDataSubRecord)this.b).getReserved1();
         case 6:
            return ((DVALRecord)this.b).getObjectID();
         case 7:
            return ((DrawingRecord)this.b).getRecordData();
         case 8:
            return ((ExtendedFormatRecord)this.b).getBottomBorderPaletteIdx();
         case 9:
            return ((FeatRecord)this.b).getSharedFeature();
         case 10:
            return ((FormulaRecord)this.b).getOptions();
         case 11:
            return ((HyperlinkRecord)this.b).getLinkOptions();
         case 12:
            return LbsDataSubRecord.i((LbsDataSubRecord)this.b);
         case 13:
            return ((MulBlankRecord)this.b).getFirstColumn();
         case 14:
            return ((NameRecord)this.b).getKeyboardShortcut();
         case 15:
            return ((ObjectProtectRecord)this.b).getProtect();
         case 16:
            return ((PrintGridlinesRecord)this.b).getPrintGridlines();
         case 17:
            return ((RecalcIdRecord)this.b).getEngineId();
         case 18:
            return ((IntMapper)this.b).getElements();
         case 19:
            return StyleRecord.c((StyleRecord)this.b);
         case 20:
            return ((SupBookRecord)this.b).isAddInFunctions();
         case 21:
            return TextObjectRecord.a((TextObjectRecord)this.b);
         default:
            return ((WindowOneRecord)this.b).getNumSelectedTabs();
      }
   }

   /**
    * Arguments come as target then index, the reverse of the field order; new g(mapper, 18) later
    * returns mapper.getElements().
    */
   public g(Object target, int index) {
      this.a = index;
      this.b = target;
   }
}
