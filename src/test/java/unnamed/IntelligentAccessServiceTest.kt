package unnamed

import android.app.Application
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessConf
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService
import com.hihonor.intellianalytics.unifiedaccess.access.AccessCodeDesc
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext
import com.hihonor.sceneservice.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemProperties
import stubs.server.CloudStandInServer

@RunWith(RobolectricTestRunner::class)
class IntelligentAccessServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun pkiAuthGetsATokenAndTheRequestCarriesIt() {
        val server = CloudStandInServer.start()
        ShadowSystemProperties.override("intelli_cloud_access_url", app.getString(R.string.intelli_cloud_access_url))
        val service = IntelligentAccessService.getInstance()
        service.init(IntelligentAccessConf(app, 0, 0, false))

        val auth = service.authSync(IntelligentAccessAuthType.PKI)
        assertEquals(auth.desc, 0, auth.code)
        assertTrue(auth.accessToken.isNotEmpty())
        assertEquals("Bearer " + auth.accessToken, auth.requestHeaders["x-token"])

        val context = IntelligentAccessContext(IntelligentAccessAuthType.PKI, "businessGateway", "/aicloud/nlu/getEventLabel", 10_000)
        val before = server.records("/aicloud/nlu/getEventLabel").size
        val response = service.requestSync(context, "明天下午三点开会")
        assertEquals(response.desc, 0, response.code)
        assertEquals(200, response.httpCode)
        assertEquals("明天下午三点开会", server.records("/aicloud/nlu/getEventLabel").last().asString)

        // A gateway this device holds no token for: the request is not sent.
        val voice = IntelligentAccessContext(IntelligentAccessAuthType.PKI, "voiceGateway", "/aicloud/nlu/getEventLabel", 10_000)
        assertEquals(AccessCodeDesc.TOKEN_INVALID.code, service.requestSync(voice, "{}").code)
        assertEquals(before + 1, server.records("/aicloud/nlu/getEventLabel").size)
    }
}
