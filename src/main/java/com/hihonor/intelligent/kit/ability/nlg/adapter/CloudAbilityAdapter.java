/*
 * Bridges one CompletionTemplateRequest to a CloudNlgAbilityImpl, which the constructor builds
 * from the request's business tag and scene. Each run method passes the matching part of the
 * request to the ability with an anonymous listener. That listener wraps the scene-specific
 * result's text through deliver and forwards both error forms unchanged to the caller's listener.
 * The ability and listener are shared, so running several methods on one adapter sends all their
 * results to the same listener.
 */
package com.hihonor.intelligent.kit.ability.nlg.adapter;

import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.CompletionTemplateRequest;
import com.hihonor.intelligent.kit.ability.nlg.entity.result.CompletionTemplateResult;
import com.hihonor.intelligent.kit.ability.nlg.entity.result.TextClassificationResultInfos;
import com.hihonor.intelligent.kit.ability.nlg.entity.result.TextGenerationResultInfos;
import com.hihonor.intelligent.kit.ability.nlg.entity.result.TextSummaryResultInfos;
import com.hihonor.intelligent.kit.ability.nlg.impl.CloudNlgAbilityImpl;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.CloudTextClassificationListener;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.CloudTextGenerationListener;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.CloudTextSummaryListener;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.EventListener;
import com.hihonor.intelligent.voicekit.VoiceKitConfig;

/**
 * Runs a template completion request on the cloud: a CloudNlgAbilityImpl for the request's
 * business and scene, whose results reach the caller's listener as CompletionTemplateResult.
 * Each run returns the cloud request id ("" or null when none was started).
 */
public class CloudAbilityAdapter {
    private final CloudNlgAbilityImpl cloudNlgAbility;
    private final CompletionTemplateRequest request;
    private final EventListener<CompletionTemplateResult> listener;

    public CloudAbilityAdapter(VoiceKitConfig config, CompletionTemplateRequest request,
        EventListener<CompletionTemplateResult> listener) {
        // The request's business tag and scene are read once here, so later setter calls on the
        // request do not reach this ability.
        this.cloudNlgAbility = new CloudNlgAbilityImpl(config, request.getBussinessTag(), request.getBusinessScene());
        this.request = request;
        this.listener = listener;
    }

    /**
     * Only the text is copied; nothing else from the scene-specific result reaches the caller.
     */
    private void deliver(String text) {
        CompletionTemplateResult result = new CompletionTemplateResult();
        result.setResult(text);
        // Runs on whatever thread the ability calls its listener on, since this class adds no
        // thread switch.
        listener.onEvent(result);
    }

    /**
     * Sends the summary part of the request to the ability and passes the ability's returned id
     * string back unchanged.
     */
    public String runTextSummarizationAdapter() {
        return cloudNlgAbility.getTextSummary(request.getTextSummaryReqInfos(), new CloudTextSummaryListener() {
            @Override
            public void onEvent(TextSummaryResultInfos result) {
                deliver(result.getResult());
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // The integer form of the error goes to the caller's matching onError, with code
                // and message as received.
                listener.onError(errorCode, errorMessage);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // The ErrorInfo form is forwarded as the same object.
                listener.onError(errorInfo);
            }
        });
    }

    /**
     * Follows the summary pattern, but sends the generation part of the request.
     */
    public String runTextGenerationAdapter() {
        return cloudNlgAbility.getTextGeneration(request.getTextGenerationReqInfos(), new CloudTextGenerationListener() {
            @Override
            public void onEvent(TextGenerationResultInfos result) {
                deliver(result.getResult());
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                listener.onError(errorCode, errorMessage);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                listener.onError(errorInfo);
            }
        });
    }

    /**
     * Follows the summary pattern, but sends the classification part of the request.
     */
    public String runTextClassificationAdapter() {
        return cloudNlgAbility.getTextClassification(request.getTextClassificationReqInfos(),
            new CloudTextClassificationListener() {
                @Override
                public void onEvent(TextClassificationResultInfos result) {
                    deliver(result.getResult());
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    listener.onError(errorCode, errorMessage);
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    listener.onError(errorInfo);
                }
            });
    }
}
