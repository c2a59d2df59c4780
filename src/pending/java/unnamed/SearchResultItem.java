/*
 * Mutable search result holding place text, a GeoInfo, ranking numbers and flags, which doubles as
 * a Comparator ranking items by sort key, then granted geo info, then details. Setters are
 * synchronized and report whether the value changed, and the copy constructor routes several
 * fields through them.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Comparator;
import java.util.Objects;

public final class SearchResultItem implements Comparator {
    public String address;
    public String city;
    public String code;
    public String district;
    public boolean flagged;
    public GeoInfo geoInfo;
    public boolean hasKeyword;
    public String postalCode;
    public boolean selected;
    public String sortKey;
    public String street;
    public String subtitle;
    public int limit = 10;
    public int weight = 7;
    public long updateTime = 0;
    public String extra;

    /**
     * Place strings start empty, while code, sortKey, subtitle and extra start null.
     */
    public SearchResultItem() {
        this.geoInfo = new GeoInfo();
        this.hasKeyword = false;
        this.city = "";
        this.district = "";
        this.street = "";
        this.address = "";
        this.postalCode = "";
    }

    public SearchResultItem(SearchResultItem resultItem) {
        this.geoInfo = new GeoInfo();
        this.hasKeyword = false;
        this.city = "";
        this.district = "";
        this.street = "";
        this.address = "";
        this.postalCode = "";
        // The GeoInfo reference is shared with the source, replacing the one created just above.
        this.geoInfo = resultItem.geoInfo;
        this.selected = resultItem.selected;
        this.code = resultItem.code;
        this.sortKey = resultItem.sortKey;
        setDistrict(resultItem.district);
        setAddress(resultItem.address);
        setStreet(resultItem.street);
        this.postalCode = resultItem.postalCode;
        setCity(resultItem.city);
        this.flagged = resultItem.flagged;
        this.limit = resultItem.limit;
        this.weight = resultItem.weight;
        this.hasKeyword = resultItem.hasKeyword;
        this.updateTime = resultItem.updateTime;
        this.extra = resultItem.extra;
    }

    public final boolean hasSortKey() {
        return this.sortKey != null && !this.sortKey.isEmpty();
    }

    public final boolean hasDetails() {
        // Any one of a granted geo info, a keyword with a subtitle, or a non-empty extra, city,
        // district or address suffices; street and postal code are not consulted, and
        // TextUtils.isEmpty treats null as empty.
        return (this.geoInfo != null && this.geoInfo.isGranted()) || (this.hasKeyword && !TextUtils.isEmpty(this.subtitle)) || !TextUtils.isEmpty(this.extra) || !TextUtils.isEmpty(this.city) || !TextUtils.isEmpty(this.district) || !TextUtils.isEmpty(this.address);
    }

    // Items with a sort key, then a granted geo info, then details compare greater than those without.
    @Override // java.util.Comparator
    public final int compare(Object o, Object o1) {
        SearchResultItem item = (SearchResultItem) o;
        SearchResultItem item2 = (SearchResultItem) o1;
        // Nulls order before any item, and identical references compare equal.
        if (item == item2) {
            return 0;
        }
        if (item == null) {
            return -1;
        }
        if (item2 == null) {
            return 1;
        }
        boolean hasSortKey = item.hasSortKey();
        boolean hasSortKey2 = item2.hasSortKey();
        if (hasSortKey && !hasSortKey2) {
            return 1;
        }
        // Reached when both or neither have a sort key; a sort key only on the second item falls
        // through to -1 below.
        if (hasSortKey || !hasSortKey2) {
            boolean z = item.geoInfo != null && item.geoInfo.isGranted();
            boolean z2 = item2.geoInfo != null && item2.geoInfo.isGranted();
            if (z && !z2) {
                return 1;
            }
            if (!z && z2) {
                return -1;
            }
            // Both items now share the same geo grant, so hasDetails can differ only through the
            // other detail fields.
            boolean hasDetails = item.hasDetails();
            boolean hasDetails2 = item2.hasDetails();
            if (hasDetails && !hasDetails2) {
                return 1;
            }
            if (hasDetails || !hasDetails2) {
                // Ties at every tier give 0; e.g. two keyless, ungranted items that both have a
                // city compare equal, while a keyless granted item beats a keyless item with only
                // a city.
                return 0;
            }
            return -1;
        }
        return -1;
    }

    public final synchronized boolean setDistrict(String str) {
        // Objects.equals lets null match null, so setting the current value, null included,
        // returns false and leaves the field untouched.
        if (Objects.equals(str, this.district)) {
            return false;
        }
        this.district = str;
        return true;
    }

    public final synchronized boolean setAddress(String str) {
        if (Objects.equals(this.address, str)) {
            return false;
        }
        this.address = str;
        return true;
    }

    public final synchronized boolean setStreet(String str) {
        if (Objects.equals(this.street, str)) {
            return false;
        }
        this.street = str;
        return true;
    }

    public final synchronized boolean setCity(String str) {
        if (Objects.equals(str, this.city)) {
            return false;
        }
        this.city = str;
        return true;
    }

    public final synchronized boolean setSubtitle(String str) {
        if (Objects.equals(str, this.subtitle)) {
            return false;
        }
        this.subtitle = str;
        return true;
    }
}
