/*
 * Extends BaseRsp with a data field whose nested DataBean carries one public key string,
 * cloudPublicKey. Both data and the key stay null until set.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

public final class GetPublicKeyRsp extends BaseRsp {
    private DataBean data;

    public final DataBean getData() {
        return this.data;
    }

    public final void setData(DataBean data) {
        this.data = data;
    }

    public static final class DataBean {
        private String cloudPublicKey;

        public final String getCloudPublicKey() {
            return this.cloudPublicKey;
        }

        public final void setCloudPublicKey(String cloudPublicKey) {
            this.cloudPublicKey = cloudPublicKey;
        }
    }
}
