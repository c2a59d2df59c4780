package com.hihonor.intelligent.mmqa.result;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * Answer of file/upload (code, message).
 */
public class UploadResult extends ExecuteResult {
}
