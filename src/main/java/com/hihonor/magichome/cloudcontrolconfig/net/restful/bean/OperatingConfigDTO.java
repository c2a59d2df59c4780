package com.hihonor.magichome.cloudcontrolconfig.net.restful.bean;

import java.util.List;

/**
 * One config code of an operating config answer with its items.
 */
public final class OperatingConfigDTO {
    private String configCode;
    private List<ItemListBean> itemList;

    public String getConfigCode() {
        return configCode;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }
}
