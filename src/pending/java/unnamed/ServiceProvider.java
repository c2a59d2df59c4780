/*
 * Declares one lookup that turns a key and a Callback2 into a ValueHolder5.
 */
package unnamed;

public interface ServiceProvider {

    ValueHolder5<? extends Provided> resolve(Object key, Callback2 descriptor);

}
