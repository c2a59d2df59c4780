package com.hihonor.intelligent.mmqa.request;

import com.hihonor.intelligent.llm.request.BaseUploadFileRequest;

/**
 * Upload of a file (an image unless resType says otherwise) for multimodal QA.
 */
public class UploadRequest extends BaseUploadFileRequest {
}
