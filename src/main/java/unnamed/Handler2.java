/*
 * Event handler contract where only canHandle is required; the defaults give no name, do nothing
 * and match nothing.
 */
package unnamed;

public interface Handler2 {
	boolean canHandle(ActionEvent event) throws CloudConfigException, IllegalArgumentException, SecurityException;

	default String getName2(ActionEvent event) {
		return null;
	}

	default void handle(ActionEvent event) {
	}

	default boolean matches(ActionEvent event) {
		return false;
	}
}
