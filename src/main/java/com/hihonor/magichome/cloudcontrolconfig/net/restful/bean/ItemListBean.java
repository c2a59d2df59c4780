package com.hihonor.magichome.cloudcontrolconfig.net.restful.bean;

/**
 * One item (key and value) of an operating config code.
 */
public final class ItemListBean {
    private String configItemKey;
    private String configItemValue;

    public String getConfigItemKey() {
        return configItemKey;
    }

    public String getConfigItemValue() {
        return configItemValue;
    }
}
