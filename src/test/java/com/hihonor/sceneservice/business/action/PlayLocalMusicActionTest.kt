/*
 * Plays audio through the TtsPlayLocalMusic and PlayRecording actions, run by
 * ActionExecutor.execute on a pool thread with a ten-second limit. The tests check which data
 * source the shared PlayerHelper player was given. ShadowMediaPlayer knows a source through
 * addMediaInfo, here with a 200 ms duration and no preparation delay. A source with no registered
 * info, such as missing.mp3, is expected to make the action return false.
 */
package com.hihonor.sceneservice.business.action

import android.net.Uri
import com.google.gson.JsonObject
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import unnamed.ActionEvent
import unnamed.ActionExecutor
import unnamed.NoMediaVideoPermissionException
import unnamed.PlayerHelper
import unnamed.RecordNotSelectedException

/** TtsPlayLocalMusic and PlayRecording as the engine runs them (on a worker thread): the chosen audio is played to its end. */
@RunWith(RobolectricTestRunner::class)
class PlayLocalMusicActionTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun play(uri: String, type: String = "TtsPlayLocalMusic"): Boolean = try {
        // The action type doubles as the id suffix, so the two action kinds never share an id.
        val event = ActionEvent(type, params = JsonObject().apply { addProperty("uri", uri) }, id = "action-$type")
        CompletableFuture.supplyAsync { ActionExecutor.execute(event) }.get(10, TimeUnit.SECONDS)
    } catch (e: ExecutionException) {
        throw e.cause!!
    }

    @Test
    fun theChosenSongIsPlayed() {
        val song = "file:///storage/emulated/0/Music/song.mp3"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(song)), ShadowMediaPlayer.MediaInfo(200, 0))
        assertTrue(play(song))
        // The expected DataSource is built the same way from the same URI, so the player must have
        // been pointed at exactly this song.
        assertEquals(DataSource.toDataSource(app, Uri.parse(song)), shadowOf(PlayerHelper.playerImpl.mediaPlayer).dataSource)
    }

    @Test
    fun anUnplayableFileFailsAndOtherStorageNeedsTheMediaPermission() {
        assertFalse(play("file:///storage/emulated/0/Music/missing.mp3"))
        // A path outside /storage/emulated/0 is expected to need the media permission and to throw
        // rather than return false.
        assertThrows(NoMediaVideoPermissionException::class.java) { play("file:///storage/emulated/10/Music/song.mp3") }
    }

    @Test
    fun theChosenRecordingIsPlayed() {
        val recording = "content://com.android.soundrecorder/recordings/7"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(recording)), ShadowMediaPlayer.MediaInfo(200, 0))
        assertTrue(play(recording, "PlayRecording"))
        assertEquals(DataSource.toDataSource(app, Uri.parse(recording)), shadowOf(PlayerHelper.playerImpl.mediaPlayer).dataSource)
    }

    @Test
    fun aRecordingMustBeChosenAndStillExist() {
        // A blank uri counts as no recording chosen and throws; a recording whose file no longer
        // exists only returns false.
        assertThrows(RecordNotSelectedException::class.java) { play(" ", "PlayRecording") }
        assertFalse(play("file:///storage/emulated/0/Sounds/deleted.m4a", "PlayRecording"))
    }
}
