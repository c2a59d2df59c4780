/*
 * Declares the single device NLG call, a summary; unlike the cloud summary it also takes the
 * BusinessType and reports through a device summary listener.
 */
package com.hihonor.intelligent.kit.ability.nlg.interfaces;

import com.hihonor.intelligent.kit.ability.nlg.constant.BusinessType;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.TextSummaryReqInfos;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.DeviceTextSummaryListener;

/**
 * The device NLG ability.
 */
public interface IDeviceNlgAbility {
    String getTextSummary(BusinessType businessType, TextSummaryReqInfos infos, DeviceTextSummaryListener listener);
}
