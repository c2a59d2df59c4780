/*
 * Maps one value through the Function interface, with the branch fixed at construction.
 */
package org.apache.poi.hssf.record;

import java.util.function.Function;

// Case 0 copies a RefSubRecord, any other case returns a record type's sid
public final class e implements Function {

   /**
    * Shared instances: b copies a RefSubRecord, and c returns the sid of an HSSFRecordTypes value.
    */
   public static final e b = new e(0);
   public static final e c = new e(1);
   public final int a;


   public e(int index) {
      this.a = index;
   }

   @Override
   public final Object apply(Object value) {
      switch (this.a) {
         case 0:
            ExternSheetRecord.RefSubRecord copy = new ExternSheetRecord.RefSubRecord((ExternSheetRecord.RefSubRecord)value);
            return copy;
         default:
            // Every index other than 0 lands here, so the argument must be an HSSFRecordTypes.
            return ((HSSFRecordTypes)value).getSid();
      }
   }
}
