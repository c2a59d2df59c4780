package unnamed;

public interface Handler2 {
	/**
	 * Callers should be ready for any of the exceptions listed here.
	 */
	boolean canHandle(ActionEvent event) throws CloudConfigException, IllegalArgumentException, SecurityException, HandlerException;

	String getName2(ActionEvent event);

	void handle(ActionEvent event);

	boolean matches(ActionEvent event);
}
