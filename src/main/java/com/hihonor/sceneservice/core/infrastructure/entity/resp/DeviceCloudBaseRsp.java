/*
 * Response with only BaseRsp's error fields and success test; it adds nothing.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

public final class DeviceCloudBaseRsp extends BaseRsp {
}
