// The host device's media codecs. Robolectric's MediaCodec has no codecs of its own, and it runs a
// codec asynchronously only when the callback was set before configure; a phone's media framework
// also takes a callback set between configure and start, as the voice kit's player (Mp3Decoder) does.
// install() gives the device its audio/mpeg decoder, which hands the cloud stand-in's audio (16 kHz
// 16-bit mono WAV, see CloudStandInServer) on as PCM: the WAV header up to its data chunk is dropped,
// the samples pass as they are, so the player (AudioTrackPlayer) plays cloud synthesis to its end.
// The shadow is registered for every Robolectric run in src/test/resources/robolectric.properties.
package host;

import android.media.MediaCodec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

@Implements(MediaCodec.class)
public class DeviceMediaCodec extends ShadowMediaCodec {
    /** Bytes a codec buffer holds: the most Mp3Decoder puts in one. */
    private static final int BUFFER_SIZE = 432;

    @Implementation
    @Override
    protected void native_setCallback(MediaCodec.Callback callback) {
        super.native_setCallback(callback);
        ReflectionHelpers.setField(ShadowMediaCodec.class, this, "isAsync", callback != null);
    }

    /** Gives the device the audio/mpeg decoder (again after Robolectric reset its codecs between tests). */
    public static void install() {
        addDecoder("audio/mpeg", new CodecConfig(BUFFER_SIZE, BUFFER_SIZE, (in, out) -> {
            byte[] head = new byte[Math.min(in.remaining(), 12)];
            in.duplicate().get(head);
            String start = new String(head, StandardCharsets.US_ASCII);
            if (start.startsWith("RIFF") && start.endsWith("WAVE")) {
                skipToData(in);
            }
            out.put(in);
        }));
    }

    /** Moves the buffer past the WAV chunks before the samples ("data" and its length). */
    private static void skipToData(ByteBuffer in) {
        for (int i = in.position() + 12; i + 8 <= in.limit(); i++) {
            if (in.get(i) == 'd' && in.get(i + 1) == 'a' && in.get(i + 2) == 't' && in.get(i + 3) == 'a') {
                in.position(i + 8);
                return;
            }
        }
    }
}
