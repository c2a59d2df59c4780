/*
 * Immutable value holder for WebSocket extension settings, with equals, hashCode and toString
 * based on all six fields.
 */
package unnamed;

public final class WebSocketExtensions {
   /**
    * Null window-bits values mean no value was given; the no-argument constructor leaves both
    * null.
    */
   public final Integer clientMaxWindowBits;
   public final boolean clientNoContextTakeover;
   public final boolean perMessageDeflate;
   public final Integer serverMaxWindowBits;
   public final boolean serverNoContextTakeover;
   public final boolean unknownValues;

   public WebSocketExtensions() {
      // Defaults: no per-message deflate, both window sizes null, every flag false.
      this(false, (Integer)null, false, (Integer)null, false, false);
   }

   /**
    * Appends each field as name=value, in the same order as the six-argument constructor's
    * parameters.
    */
   public String toString() {
      StringBuilder builder = TextUtils2.newBuilder("WebSocketExtensions(perMessageDeflate=");
      builder.append(this.perMessageDeflate);
      builder.append(", clientMaxWindowBits=");
      builder.append(this.clientMaxWindowBits);
      builder.append(", clientNoContextTakeover=");
      builder.append(this.clientNoContextTakeover);
      builder.append(", serverMaxWindowBits=");
      builder.append(this.serverMaxWindowBits);
      builder.append(", serverNoContextTakeover=");
      builder.append(this.serverNoContextTakeover);
      builder.append(", unknownValues=");
      builder.append(this.unknownValues);
      builder.append(')');
      return builder.toString();
   }

   /**
    * Stores each argument unchanged; either Integer may be null.
    */
   public WebSocketExtensions(boolean perMessageDeflate, Integer clientMaxWindowBits, boolean clientNoContextTakeover, Integer serverMaxWindowBits, boolean serverNoContextTakeover, boolean unknownValues) {
      this.perMessageDeflate = perMessageDeflate;
      this.clientMaxWindowBits = clientMaxWindowBits;
      this.clientNoContextTakeover = clientNoContextTakeover;
      this.serverMaxWindowBits = serverMaxWindowBits;
      this.serverNoContextTakeover = serverNoContextTakeover;
      this.unknownValues = unknownValues;
   }

   /**
    * The two Integer fields use a null-safe comparison, so two nulls count as equal; any one
    * differing field makes the result false.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof WebSocketExtensions)) {
         return false;
      } else {
         WebSocketExtensions that = (WebSocketExtensions)other;
         if (this.perMessageDeflate != that.perMessageDeflate) {
            return false;
         } else if (!KotlinIntrinsics.areEqual(this.clientMaxWindowBits, that.clientMaxWindowBits)) {
            return false;
         } else if (this.clientNoContextTakeover != that.clientNoContextTakeover) {
            return false;
         } else if (!KotlinIntrinsics.areEqual(this.serverMaxWindowBits, that.serverMaxWindowBits)) {
            return false;
         } else if (this.serverNoContextTakeover != that.serverNoContextTakeover) {
            return false;
         } else {
            return this.unknownValues == that.unknownValues;
         }
      }
   }

   /**
    * Folds the fields in the order perMessageDeflate, clientMaxWindowBits,
    * clientNoContextTakeover, serverMaxWindowBits, serverNoContextTakeover, unknownValues as
    * result*31 plus part. Booleans count as 1 or 0 and null Integers as 0. The defaults give 0,
    * and setting only perMessageDeflate gives 31^5 = 28629151. Objects that are equal under equals
    * therefore get the same hash.
    */
   public int hashCode() {
      boolean flag = this.perMessageDeflate;
      int lastHash = 1;
      int value;
      if (flag) {
         value = 1;
      } else {
         value = 0;
      }

      int result = value * 31;
      Integer bits = this.clientMaxWindowBits;
      int serverBitsHash = 0;
      if (bits != null) {
         value = bits.hashCode();
      } else {
         value = 0;
      }

      result = (result + value) * 31;
      flag = this.clientNoContextTakeover;
      if (flag) {
         value = 1;
      } else {
         value = 0;
      }

      result = (result + value) * 31;
      bits = this.serverMaxWindowBits;
      if (bits != null) {
         serverBitsHash = bits.hashCode();
      }

      result = (result + serverBitsHash) * 31;
      flag = this.serverNoContextTakeover;
      if (flag) {
         value = 1;
      } else {
         value = 0;
      }

      result = (result + value) * 31;
      flag = this.unknownValues;
      if (!flag) {
         lastHash = 0;
      }

      return result + lastHash;
   }
}
