/*
 * Contract for a component that can be started, stopped and released.
 */
package unnamed;

public interface Controller {
    void release();

    void start();

    void stop();
}
