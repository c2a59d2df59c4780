package com.hihonor.intelligent.llm.result;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * Answer of conversation/open (code, message).
 */
public class StartConversationResult extends ExecuteResult {
}
