// Stand-in for the HiAnalytics SDK (com.hihonor.hianalytics), which no registry serves: the instance
// config (collector URL, udid, channel, switches). Its builder keeps the SDK's shipped names (`a`).
package com.hihonor.hianalytics.process;

public final class HiAnalyticsConfig {
    public final String collectUrl;
    public final String udid;
    public final String channel;
    public final boolean enableMccMnc;
    public final boolean enableUuid;

    HiAnalyticsConfig(a builder) {
        this.collectUrl = builder.collectUrl;
        this.udid = builder.udid;
        this.channel = builder.channel;
        this.enableMccMnc = builder.e;
        this.enableUuid = builder.h;
    }

    public static final class a {
        String collectUrl;
        String udid;
        String channel;
        /** Whether MCC/MNC is collected. */
        public boolean e;
        /** Whether a UUID is collected. */
        public boolean h;

        /** Sets the collector URL. */
        public a c(String url) {
            this.collectUrl = url;
            return this;
        }

        /** Sets the device udid. */
        public a b(String udid) {
            this.udid = udid;
            return this;
        }

        /** Sets the channel. */
        public a g(String channel) {
            this.channel = channel;
            return this;
        }

        public HiAnalyticsConfig a() {
            return new HiAnalyticsConfig(this);
        }
    }
}
