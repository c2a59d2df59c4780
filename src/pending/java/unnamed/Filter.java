/*
 * Single transformation step that takes a Payload2 message and returns a Payload2.
 */
package unnamed;

public interface Filter {

    Payload2 apply(Payload2 msg);
}
