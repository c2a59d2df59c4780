package com.hihonor.intelligent.kit.ability.nlg.entity.bean;

/**
 * Device parameters of a call reply generation (none are read).
 */
public class CallReplyGenerationDeviceParams {
}
