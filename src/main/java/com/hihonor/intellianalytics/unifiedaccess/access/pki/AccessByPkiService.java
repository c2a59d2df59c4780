/*
 * Sends an access request, as a text body, a list of files or a list of byte parts, to the gateway
 * named in the context after making sure that gateway has a live token. All three entry points
 * share send, which tries the in-memory token, falls back to the stored one, then posts with
 * headers built from the token and maps the HTTP code to an AccessCodeDesc.
 */
package com.hihonor.intellianalytics.unifiedaccess.access.pki;

import com.hihonor.intellianalytics.unifiedaccess.access.AccessCodeDesc;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessFileRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessInnerRsp;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.intellianalytics.unifiedaccess.base.AbstractAccessMethod;
import com.hihonor.intellianalytics.utils.log.RunLog;

import java.util.Optional;

/**
 * Sends access requests to a gateway with the PKI access token of that gateway (x-token: Bearer),
 * which AuthByPki fetched; without a valid token the request is not sent.
 */
public class AccessByPkiService extends AbstractAccessMethod {
    private static final String TAG = "AccessByPkiService";

    public IntelligentAccessResponse execute(IntelligentAccessContext httpContext, String requestBody) {
        // A null body is sent as an empty string.
        return send(httpContext, requestBody == null ? "" : requestBody);
    }

    public IntelligentAccessResponse executeUploadFiles(IntelligentAccessContext httpContext, IntelliAccessFileRequest request) {
        return send(httpContext, request);
    }

    public IntelligentAccessResponse executeUploadBytes(IntelligentAccessContext httpContext, IntelliAccessByteRequest request) {
        return send(httpContext, request);
    }

    private IntelligentAccessResponse send(IntelligentAccessContext httpContext, Object body) {
        String gateWay = httpContext.getGateWay();
        // The in-memory token may be missing or expired; loading from preferences may replace it,
        // and the check runs again because the stored token can be expired too.
        if (!accessTokenInfoHolder.isTokenValid(gateWay)) {
            accessTokenInfoHolder.loadFromSp(gateWay);
        }
        if (!accessTokenInfoHolder.isTokenValid(gateWay)) {
            RunLog.e(TAG, "send: no valid access token of " + gateWay);
            return new IntelligentAccessResponse(AccessCodeDesc.TOKEN_INVALID);
        }
        String token = accessTokenInfoHolder.getTokenInfo(gateWay).getToken();
        Optional<IntelliAccessInnerRsp> rsp = postSyncV2(getAccessUrl(gateWay), httpContext.getServiceName(),
                httpContext.getTimeoutMs(), genUnifiedHttpHeaders(token), body);
        // An empty result gives ACCESS_FAILED with no body or HTTP code.
        if (!rsp.isPresent()) {
            return new IntelligentAccessResponse(AccessCodeDesc.ACCESS_FAILED);
        }
        int httpCode = rsp.get().getHttpCode();
        // Only 200 to 299 count as success: 204 gives ACCESS_SUCCESS, while 302 or 500 give
        // ACCESS_FAILED, still carrying the body and the code.
        AccessCodeDesc codeDesc = httpCode >= 200 && httpCode < 300 ? AccessCodeDesc.ACCESS_SUCCESS : AccessCodeDesc.ACCESS_FAILED;
        return new IntelligentAccessResponse(codeDesc, rsp.get().getBody(), httpCode);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
