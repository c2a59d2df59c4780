/*
 * Drives PermissionRequestHandler and PermissionActivity together. A request for a permission not
 * yet granted starts the activity and returns true. A second request made while the first is open
 * returns false and is asked for in the same activity. The denied permissions go back through the
 * IPermissionRequestCallBack binder passed under waitPermissionBundle. The handler's isRequesting
 * flag and deniedPermissions set are static, so setUp resets them before each test, and each
 * permission request is read from the activity's shadow and answered by calling
 * onRequestPermissionsResult directly.
 */
package com.hihonor.sceneservice.core.presentation

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import com.hihonor.sceneservice.client.entity.IPermissionRequestCallBack
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppInfo
import unnamed.PermissionRequestHandler
import unnamed.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class PermissionActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by the callback; it stays null until the activity reports the permissions it reports
     * back.
     */
    private var answered: Array<String>? = null
    /**
     * A Stub is a Binder, so it can travel inside the Bundle through putBinder.
     */
    private val callback = object : IPermissionRequestCallBack.Stub() {
        override fun onPermissionsRequested(permissions: Array<String>) {
            answered = permissions
        }
    }

    @Before
    fun setUp() {
        AppInfo.context = app
        PermissionRequestHandler.isRequesting = false
        PermissionRequestHandler.deniedPermissions.clear()
    }

    @Test
    fun backgroundRequestOpensTheActivityWhichAsksAndAnswersTheDenial() {
        val bundle = Bundle().apply { putBinder("waitPermissionBundle", callback) }
        // A fresh Robolectric app has no runtime permissions granted, so this first request starts
        // the activity and returns true.
        assertTrue(PermissionRequestHandler.requestPermissions(listOf(Manifest.permission.ACCESS_FINE_LOCATION), bundle))
        // A second caller while the activity is open only joins the pending set.
        assertFalse(PermissionRequestHandler.requestPermissions(listOf(Manifest.permission.READ_CALENDAR)))
        // Robolectric only records the start on the app's shadow without running it, so the test
        // builds the activity from that intent itself.
        val started: Intent = shadowOf(app).nextStartedActivity
        assertEquals(PermissionActivity::class.java.name, started.component!!.className)

        // setup drives the activity through create, start and resume, after which its shadow holds
        // the permission request it made.
        val controller = Robolectric.buildActivity(PermissionActivity::class.java, started).setup()
        val request = shadowOf(controller.get()).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions)
        // The grant results line up index for index with requestedPermissions, so one DENIED
        // answers the single permission asked for.
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        // The pending READ_CALENDAR is asked for in the same activity before it answers.
        val again = shadowOf(controller.get()).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.READ_CALENDAR), again.requestedPermissions)
        controller.get().onRequestPermissionsResult(again.requestCode, again.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))

        // Denied once with no rationale left: reported back as not to be asked again.
        assertArrayEquals(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), answered)
        // The activity finishes once it has answered; destroy then ends the request, and
        // isRequesting must be false afterwards.
        assertTrue(controller.get().isFinishing)
        controller.destroy()
        assertFalse(PermissionRequestHandler.isRequesting)
    }

    @Test
    fun aRequestEndedWithoutADialogLeavesNothingForTheNextOne() {
        // Refused before with no rationale left: the activity ends without a dialog.
        PreferenceStore.putBoolean(Manifest.permission.ACCESS_FINE_LOCATION, true)
        PermissionRequestHandler.requestPermissions(listOf(Manifest.permission.ACCESS_FINE_LOCATION))
        // Destroying right after setup is the only ending this request gets, so the next request
        // must still open a new activity.
        Robolectric.buildActivity(PermissionActivity::class.java, shadowOf(app).nextStartedActivity).setup().destroy()

        val bundle = Bundle().apply { putBinder("waitPermissionBundle", callback) }
        // This request must start a fresh activity and answer through the callback, which would
        // fail if the ended request had left isRequesting set.
        PermissionRequestHandler.requestPermissions(listOf(Manifest.permission.READ_CALENDAR), bundle)
        val controller = Robolectric.buildActivity(PermissionActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val request = shadowOf(controller.get()).lastRequestedPermission
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        // Only READ_CALENDAR is reported; a denial left over from the ended request would also
        // show up here.
        assertArrayEquals(arrayOf(Manifest.permission.READ_CALENDAR), answered)
    }

    @Test
    fun nothingToAskWhenEverythingIsGranted() {
        // With the permission granted there is nothing to ask, so requestPermissions returns false
        // and no activity is started.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertFalse(PermissionRequestHandler.requestPermissions(listOf(Manifest.permission.ACCESS_FINE_LOCATION)))
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }
}
