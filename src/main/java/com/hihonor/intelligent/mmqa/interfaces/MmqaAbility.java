package com.hihonor.intelligent.mmqa.interfaces;

import android.os.Bundle;

import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.mmqa.request.CommonQaRequest;
import com.hihonor.intelligent.mmqa.request.InferRequest;
import com.hihonor.intelligent.mmqa.request.UploadRequest;
import com.hihonor.intelligent.mmqa.result.CommonQaResult;
import com.hihonor.intelligent.mmqa.result.InferResult;
import com.hihonor.intelligent.mmqa.result.UploadResult;

/**
 * The cloud multimodal QA: questions (streamed), model inference (streamed) and file (image) uploads;
 * each call returns its request id for cancelRequest.
 */
public interface MmqaAbility {
    String commonQa(CommonQaRequest request, Bundle bundle, EventListener<CommonQaResult> listener);

    String infer(InferRequest request, Bundle bundle, EventListener<InferResult> listener);

    String upload(UploadRequest request, Bundle bundle, EventListener<UploadResult> listener);

    int cancelRequest(String requestId);
}
