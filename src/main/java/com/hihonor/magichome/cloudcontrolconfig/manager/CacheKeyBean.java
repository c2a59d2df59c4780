/*
 * Pairs a code with an item key so the pair can serve as a map or cache key. Equality compares
 * both strings with null-safe TextUtils.equals, and the hash is taken from one of them.
 */
package com.hihonor.magichome.cloudcontrolconfig.manager;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * 缓存key
 */
@Keep
public class CacheKeyBean {
    private String code;

    private String itemKey;

    public CacheKeyBean() {
    }

    public CacheKeyBean(String code, String itemKey) {
        this.code = code;
        this.itemKey = itemKey;
    }

    public String getCode() {
        return code;
    }

    public String getItemKey() {
        return itemKey;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // A null argument, or one of another type, compares unequal.
        CacheKeyBean cacheValueBean = obj instanceof CacheKeyBean ? (CacheKeyBean) obj : null;
        if (cacheValueBean == null) {
            return false;
        }

        return TextUtils.equals(cacheValueBean.getCode(), code) && TextUtils.equals(
                cacheValueBean.getItemKey(), itemKey);
    }

    @Override
    public int hashCode() {
        // Hashes code when non-null, otherwise itemKey, otherwise 0, then multiplies by 31. Equal
        // keys always share code, so they hash alike. For example, ("a","x") and ("a","y") both
        // give 97*31 = 3007.
        int full = 0;
        if (code != null) {
            full = code.hashCode();
        } else if (itemKey != null) {
            full = itemKey.hashCode();
        }
        return full * 31;
    }

    @Override
    public String toString() {
        return "CacheKeyBean{" + "code='" + code + '\'' + ", itemKey='" + itemKey + '\'' + '}';
    }
}
