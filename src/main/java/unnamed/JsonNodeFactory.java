/*
 * Builds Jackson value nodes from Java values, reusing shared instances for true, false, empty
 * text, null numbers and zero decimals, so equal inputs share one node. The static field a offers
 * one ready factory.
 */
package unnamed;

import com.fasterxml.jackson.databind.node.BigIntegerNode;
import com.fasterxml.jackson.databind.node.BooleanNode;
import com.fasterxml.jackson.databind.node.DecimalNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.TextNode;
import com.fasterxml.jackson.databind.node.ValueNode;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

public final class JsonNodeFactory implements Serializable {
   private static final long serialVersionUID = 1L;
   public static final JsonNodeFactory a = new JsonNodeFactory();

   public BooleanNode booleanNode(boolean value) {
      BooleanNode result;
      if (value) {
         result = BooleanNode.TRUE;
      } else {
         result = BooleanNode.FALSE;
      }

      return result;
   }

   /**
    * Null stays null. Every empty string maps to the single empty TextNode instance.
    */
   public TextNode textNode(String value) {
      TextNode result;
      if (value == null) {
         result = null;
      } else if (value.isEmpty()) {
         result = TextNode.valueOf("");
      } else {
         result = new TextNode(value);
      }

      return result;
   }

   public ValueNode numberNode(BigDecimal value) {
      ValueNode result;
      if (value == null) {
         result = NullNode.instance;
      } else if (value.signum() == 0) {
         result = DecimalNode.ZERO;
      } else {
         BigDecimal node;
         try {
            // Removes trailing zeros, so 1.500 becomes 1.5. If that would overflow the scale, an
            // ArithmeticException is thrown and the value is kept as given.
            node = value.stripTrailingZeros();
         } catch (ArithmeticException e) {
            node = value;
         }

         result = new DecimalNode(node);
      }

      return result;
   }

   public ValueNode numberNode(BigInteger value) {
      // Unlike textNode, a null input yields NullNode rather than null.
      return value == null ? NullNode.instance : new BigIntegerNode(value);
   }
}
