/*
 * Collects the fields of a call reply generation cloud request: the source text, template id and
 * session id, an endpoint, the call's earlier replies, a round limit, a history string and the
 * business scene. Only setters are declared, and each reference field stays null until its setter
 * runs.
 */
package com.hihonor.intelligent.kit.ability.nlg.entity.inner.bean.cloud;

import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.kit.ability.nlg.entity.bean.reply.CallReplyContentInfos;

import java.util.List;

/**
 * Cloud body of a call reply generation.
 */
public class CallReplyReqBody {
    private Endpoint endpoint;
    private String srcData;
    private String templateId;
    /**
     * The setter stores the caller's list itself, so later changes to that list show through here.
     */
    private List<CallReplyContentInfos> callReplyContentInfosList;
    private String sessionId;
    /**
     * An int, so an unset limit reads 0.
     */
    private int maxRound;
    /**
     * Stays null if it is never set.
     */
    private String localRspHistoryContent;
    private String businessScene;

    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    public void setSrcData(String srcData) {
        this.srcData = srcData;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setCallReplyContentInfosList(List<CallReplyContentInfos> callReplyContentInfosList) {
        this.callReplyContentInfosList = callReplyContentInfosList;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setMaxRound(int maxRound) {
        this.maxRound = maxRound;
    }

    public void setLocalRspHistoryContent(String localRspHistoryContent) {
        this.localRspHistoryContent = localRspHistoryContent;
    }

    public void setBusinessScene(String businessScene) {
        this.businessScene = businessScene;
    }
}
