package com.hihonor.intelligent.interfaces;

import android.os.Bundle;

import com.hihonor.intelligent.voiceengine.request.CheckCapabilityStatusRequest;
import com.hihonor.intelligent.voiceengine.result.CheckCapabilityStatusResult;
import com.hihonor.voiceengine.base.request.UpdateCapabilityResRequest;

import unnamed.ResultCallback3;

/** 手机助手指令能力扩展接口 */
public interface AiCapablilityEngine {

    /**
     * 查询指令能力状态
     *
     * @param request {@link CheckCapabilityStatusRequest}
     * @param config 配置信息
     * @param listener 结果监听器 {@link EventListener}
     */
    void checkCapabilityStatus(
            CheckCapabilityStatusRequest request,
            Bundle config,
            EventListener<CheckCapabilityStatusResult> listener);

    /**
     * 内部业务能力更新请求
     *
     * @param request {@link UpdateCapabilityResRequest}
     * @param config 配置信息
     * @param callback 结果回调 {@link ResultCallback3}
     */
    void updateCapabilityRes(
            UpdateCapabilityResRequest request, Bundle config, ResultCallback3 callback);
}
