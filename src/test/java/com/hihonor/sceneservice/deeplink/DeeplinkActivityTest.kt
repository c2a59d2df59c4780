/*
 * Tests the deeplink activity that forwards a link to a target app when that app is installed and
 * otherwise opens a web fallback. Each test launches the activity with an ACTION_VIEW intent whose
 * query carries URL-encoded deeplink and h5Url parameters, then checks the next activity it
 * started.
 */
package com.hihonor.sceneservice.deeplink

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeeplinkActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun open(uri: String): DeeplinkActivity =
        Robolectric.buildActivity(DeeplinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get()

    @Test
    fun magicHomeInstalledOpensTheDeeplinkInMagicHome() {
        // Installing the target package selects the in-app path; without it the activity uses the
        // h5Url fallback.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.hihonor.magichome" })

        // Both parameters are URL-encoded, and the activity decodes the deeplink before passing it
        // on as the intent data.
        val activity = open("hihonor://com.hihonor.sceneservice/magichome?deeplink=hihonor%3A%2F%2Fcom.hihonor.magichome%2Fscene&h5Url=https%3A%2F%2Fexample.test%2Fh5")

        val started = shadowOf(app).nextStartedActivity
        assertEquals("com.hihonor.magichome", started.`package`)
        assertEquals("hihonor://com.hihonor.magichome/scene", started.dataString)
        // The activity finishes after handing off the link.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutMagicHomeTheH5PageOpensInABrowserButOnlyOverHttp() {
        open("hihonor://com.hihonor.sceneservice/magichome?deeplink=x&h5Url=https%3A%2F%2Fexample.test%2Fh5")
        val started = shadowOf(app).nextStartedActivity
        assertEquals("https://example.test/h5", started.dataString)
        // The fallback is sent as a browsable intent, so only apps that accept links from the web
        // can handle it.
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE))

        open("hihonor://com.hihonor.sceneservice/magichome?h5Url=file%3A%2F%2F%2Fsdcard%2Fa.html")
        // A file-scheme h5Url starts no activity, so the fallback accepts only http and https
        // URLs.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
