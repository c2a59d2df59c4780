/*
 * Mutable holder of a request class and an export flag, defaulting to null and true, with a text
 * form that shows the class name or null.
 */
package unnamed;

public final class CallObject {
    public Class<? extends CallRequest<?>> requestClass = null;
    public boolean export = true;

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CallObject{export=");
        builder.append(this.export);
        builder.append(", requestClass=");
        builder.append(this.requestClass != null ? this.requestClass.getName() : null);
        builder.append('}');
        return builder.toString();
    }
}
