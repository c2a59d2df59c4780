package com.hihonor.intelligent.asr.request;

import com.hihonor.intelligent.bean.CommonRequest;

/**
 * Start request of /aicloud/voice/asr/v1/recognize: the device endpoint (the session's settings).
 */
public class SpeechWithDetectRecognizerRequest extends CommonRequest {
}
