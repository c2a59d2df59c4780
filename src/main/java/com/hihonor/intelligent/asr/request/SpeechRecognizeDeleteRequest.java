package com.hihonor.intelligent.asr.request;

import com.hihonor.intelligent.bean.CommonRequest;

/**
 * Body of /aicloud/voice/asr/v1/delete: the endpoint whose recognition data is deleted.
 */
public class SpeechRecognizeDeleteRequest extends CommonRequest {
}
