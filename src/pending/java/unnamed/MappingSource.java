/*
 * Abstract Source2 of R whose constructor accepts a Source2 of T.
 */
package unnamed;

public abstract class MappingSource<T, R> extends Source2<R> {

  public MappingSource(Source2<T> sourceObj) {
  }
}
