/*
 * Lifecycle contract: start, stop, pause and release, plus an active-state query.
 */
package unnamed;

public interface StatusHandler {
    
    void start();
    
    void stop();
    
    void pause();
    
    void release();
    
    boolean isActive();
}
