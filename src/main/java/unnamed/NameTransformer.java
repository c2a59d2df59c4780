/*
 * Abstract contract for turning property names into other names and back. SerializableForm is an
 * empty Serializable base.
 */
package unnamed;

import com.fasterxml.jackson.databind.BeanProperty;

import java.io.Serializable;

public abstract class NameTransformer
 {
  public abstract String transform(BeanProperty name, String transformed);
  public abstract String reverse(String transformed);
  public abstract String rename(BeanProperty property, String name);
public abstract static class SerializableForm implements Serializable {
    private static final long serialVersionUID = 1L;
  }
 }
