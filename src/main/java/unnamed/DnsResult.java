/*
 * Holds one DNS lookup: a list of addresses, each with a type, a value and a TTL, stamped with its
 * creation time. It filters the addresses down to those still within their TTL.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DnsResult {

    /**
     * Address2 copies its fields from a Builder, whose ttl defaults to Integer.MAX_VALUE when left
     * unset.
     */
    public static final class Address2 {
        public Address2(Builder builder) {
            this.type = builder.type;
            this.value = builder.value;
            this.ttl = builder.ttl;
        }

        public String type;

        public String value;

        public long ttl;

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Address{type='");
            sb.append(this.type);
            sb.append('\'');
            sb.append(", value='");
            sb.append(this.value);
            sb.append('\'');
            sb.append(", ttl=");
            sb.append(this.ttl);
            sb.append('}');
            return sb.toString();
        }

        public static final class Builder {
            public String type;

            public String value;

            /**
             * 2^31-1
             */
            public long ttl = Integer.MAX_VALUE;
        }
    }

    public int ttl;

    public long createTime;

    public ArrayList<Address2> addresses = new ArrayList<>();

    /**
     * createTime is the base of every age check in getValidAddresses, so each address's age is the
     * age of the whole result.
     */
    public DnsResult() {
        this.createTime = System.currentTimeMillis();
    }

    /**
     * 功能描述: 返回有效地址
     *
     */
    public List<String> getValidAddresses() {
        List<String> arrayList = new ArrayList<>(this.addresses.size());
        long currentTimeMillis = System.currentTimeMillis();
        for (Address2 address : this.addresses) {
            // The age in milliseconds is compared directly with ttl. With ttl 60000, a result made
            // 5000 ms ago keeps the address and one made 70000 ms ago drops it. A negative age,
            // from a clock set back, also passes while its size stays below ttl. A ttl of zero or
            // less never passes.
            long age = currentTimeMillis - this.createTime;
            long addressTtl = address.ttl;
            if ((-addressTtl) < age && age < addressTtl) {
                arrayList.add(address.value);
            }
        }
        return arrayList;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DnsResult{type='");
        sb.append("");
        sb.append('\'');
        sb.append(", addressList=");
        sb.append(Arrays.toString(this.addresses.toArray()));
        sb.append(", createTime=");
        sb.append(this.createTime);
        sb.append('}');
        return sb.toString();
    }
}
