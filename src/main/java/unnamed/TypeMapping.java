package unnamed;

/**
 * Only a holder for the nested TypeMapper interface; being abstract, it is never instantiated.
 */
public abstract class TypeMapping {

  /**
   * A mapping from one class of objects to another.
   */
  public interface TypeMapper {

    /**
     * Return a transformed type.
     */
    Class<?> map(Class<?> type);
  }
}
