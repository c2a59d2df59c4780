package unnamed;

@FunctionalInterface
public interface SimpleCallback {
}
