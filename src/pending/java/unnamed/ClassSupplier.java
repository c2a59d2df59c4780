package unnamed;

public interface ClassSupplier extends Attribute {

    Class<?> getClassType();
}
