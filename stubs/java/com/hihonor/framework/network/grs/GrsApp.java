// Stand-in for the Honor GRS framework (com.hihonor.framework.network.grs), which no registry serves:
// the process-wide GRS app settings; getBrand gives the brand folder of the GRS assets ("" when the
// assets sit at the root, as here), followed by the separator when there is one.
package com.hihonor.framework.network.grs;

public final class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();
    private volatile String brand = "";

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    public void setBrand(String brand) {
        this.brand = brand == null ? "" : brand;
    }

    public String getBrand(String separator) {
        return brand.isEmpty() ? "" : brand + separator;
    }
}
