/*
 * Mutable holder for a package name, action and service name, with a toString that prints all
 * three as labelled pairs.
 */
package unnamed;

public final class ServiceBindingInfo {
    public String packageName;
    public String action;
    public String serviceName;


    @Override
    public final String toString() {
        // The output starts with a space, and unset fields print as null.
        StringBuilder sb = new StringBuilder();
        sb.append(" packageName : ").append(packageName);
        sb.append(" , action : ").append(action);
        sb.append(" , serviceName : ").append(serviceName);
        return sb.toString();
    }
}
