/*
 * A unit of work whose run may throw checked exceptions, unlike Runnable.
 */
package unnamed;

public interface Task {
    void run() throws Exception;
}
