package unnamed

import android.app.Application
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessConf
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService
import com.hihonor.intellianalytics.unifiedaccess.access.AccessCodeDesc
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext
import com.hihonor.intellianalytics.unifiedaccess.auth.AbstractAuthService
import com.hihonor.intellianalytics.unifiedaccess.auth.AuthCodeDesc
import com.hihonor.intellianalytics.unifiedaccess.http.ConnectTimingEnum
import com.hihonor.intellianalytics.utils.EnvironmentUtil
import com.hihonor.sceneservice.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemProperties
import java.util.Optional
import stubs.server.CloudStandInServer

@RunWith(RobolectricTestRunner::class)
class IntelligentAccessServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun pkiAuthGetsATokenAndTheRequestCarriesIt() {
        val server = CloudStandInServer.start()
        // The service reads its base URL from this system property; the override sets it to the
        // value in the app's resources.
        ShadowSystemProperties.override("intelli_cloud_access_url", app.getString(R.string.intelli_cloud_access_url))
        val service = IntelligentAccessService.getInstance()
        service.init(IntelligentAccessConf(app, 0, 0, false))

        val auth = service.authSync(IntelligentAccessAuthType.PKI)
        // The auth description is passed as the assertion message, so a non-zero code shows why it
        // failed.
        assertEquals(auth.desc, 0, auth.code)
        assertTrue(auth.accessToken.isNotEmpty())
        // The request headers carry the token under x-token with a Bearer prefix.
        assertEquals("Bearer " + auth.accessToken, auth.requestHeaders["x-token"])

        val context = IntelligentAccessContext(IntelligentAccessAuthType.PKI, "businessGateway", "/aicloud/nlu/getEventLabel", 10_000)
        // Count taken before the call so the checks below measure only this test's request.
        val before = server.records("/aicloud/nlu/getEventLabel").size
        val response = service.requestSync(context, "明天下午三点开会")
        assertEquals(response.desc, 0, response.code)
        assertEquals(200, response.httpCode)
        // The server's last record for the path is the raw body, equal to the text passed to
        // requestSync.
        assertEquals("明天下午三点开会", server.records("/aicloud/nlu/getEventLabel").last().asString)

        // A gateway this device holds no token for: the request is not sent.
        val voice = IntelligentAccessContext(IntelligentAccessAuthType.PKI, "voiceGateway", "/aicloud/nlu/getEventLabel", 10_000)
        assertEquals(AccessCodeDesc.TOKEN_INVALID.code, service.requestSync(voice, "{}").code)
        // Only the businessGateway request was recorded; the voiceGateway one never reached the
        // server.
        assertEquals(before + 1, server.records("/aicloud/nlu/getEventLabel").size)
    }

    @Test
    fun aMalformedTokenReplyFailsThatAuthOnlyAndTheNextOneGetsItsToken() {
        EnvironmentUtil.setAppContext(app)
        // The first reply has no token data; the second has code "0", token t-1 and a 3600 expiry.
        // removeFirst hands them out in that order, one per auth.
        val replies = ArrayDeque(listOf("""{"respBody":"not a token reply"}""",
            """{"respBody":"{\"code\":\"0\",\"data\":{\"accessToken\":\"t-1\",\"expireTime\":3600}}"}"""))
        val service = object : AbstractAuthService() {
            // Returns the next canned reply whatever the product code or auth version; a third
            // auth would throw NoSuchElementException from the empty deque.
            override fun executeAuthRequest(productCode: String, isUseIntelligentAuthV2: Boolean) = Optional.of(replies.removeFirst())
            override fun getLogTag() = "AuthTest"
        }
        assertEquals(AuthCodeDesc.AUTH_FAILED.code, service.auth("malformedGateway", false, ConnectTimingEnum.DEFAULT).code)
        // The second auth for the same gateway consumes the well-formed reply and succeeds with
        // its token.
        val auth = service.auth("malformedGateway", false, ConnectTimingEnum.DEFAULT)
        assertEquals(AuthCodeDesc.AUTH_SUCCESS.code, auth.code)
        assertEquals("t-1", auth.accessToken)
    }
}
