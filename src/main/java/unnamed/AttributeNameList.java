/*
 * Turns the inherited address entries into a list of their string values, keeping their order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AttributeNameList extends DnsResult {
    @Override
    public final List<String> getValidAddresses() {
        ArrayList source = this.addresses;
        // The list is sized from the source, and an empty source gives an empty list.
        ArrayList arrayList = new ArrayList(source.size());
        Iterator it = source.iterator();
        while (it.hasNext()) {
            arrayList.add(((DnsResult.Address2) it.next()).value);
        }
        return arrayList;
    }
}
