package com.hihonor.intelligent.llm.result;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * Answer of conversation/close (code, message).
 */
public class ClearContextResult extends ExecuteResult {
}
