/*
 * construct returns a new c51 on each call; two lc2 constants are built from the labels
 * REMOVED_TASK and CLOSED_EMPTY.
 */
package unnamed;

public final class QueueSentinels implements oi1 {
   @Override public Object construct() { return new c51<>() ; }public static final lc2 REMOVED_TASK = new lc2( "REMOVED_TASK" ) ;

   public static final lc2 CLOSED_EMPTY = new lc2( "CLOSED_EMPTY" );
}
