/*
 * Adds nothing to BaseRsp; it only gives this response its own type.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

public final class UploadPushTokenRsp extends BaseRsp {
}
