/*
 * Holds one transient field of type dq1, which default Java serialization does not write.
 */
package unnamed;

public class CallbackHolder {
    
    private transient dq1 mCallbacks;
}
