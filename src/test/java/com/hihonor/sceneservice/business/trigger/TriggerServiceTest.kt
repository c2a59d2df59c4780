/*
 * Starts TriggerService with an AwarenessFence under the awareness_fence extra, which is the form
 * a fence delivery takes. The test then checks that the service went into the foreground with
 * notification id 300 on the com.huawei.fgc.channel.other channel.
 */
package com.hihonor.sceneservice.business.trigger

import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.hihonor.awareness.client.serviceInterface.AwarenessFence
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class TriggerServiceTest {
    @Test
    fun aFenceDeliveryRunsTheServiceInTheForegroundOnTheOtherMessagesChannel() {
        val intent = Intent().putExtra("awareness_fence", AwarenessFence("key-1", "BroadcastReceivedFence", Bundle()))

        val service = Robolectric.buildService(TriggerService::class.java, intent).create().startCommand(0, 1).get()

        assertEquals(300, shadowOf(service).lastForegroundNotificationId)
        assertEquals("com.huawei.fgc.channel.other", shadowOf(service).lastForegroundNotification.channelId)
    }
}
