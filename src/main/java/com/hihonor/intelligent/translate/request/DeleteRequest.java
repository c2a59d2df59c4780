package com.hihonor.intelligent.translate.request;

import com.hihonor.intelligent.bean.CommonRequest;

/**
 * Body of /aicloud/voice/translate/v1/delete: the endpoint whose translation data is deleted.
 */
public class DeleteRequest extends CommonRequest {
}
