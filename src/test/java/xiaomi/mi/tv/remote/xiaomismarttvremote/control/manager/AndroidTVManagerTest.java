/*
 * Plays the TV's side of AndroidTVManager's link over a loopback ServerSocket and checks the raw
 * bytes in each direction. Every packet is a version byte (1), a type byte, a big-endian unsigned
 * 16-bit payload length and then the payload, which packet() reads back and checks. connect()
 * starts each link and consumes the manager's 12-byte type 0 configuration. Listener callbacks are
 * collected in events, and work queued on the main looper runs through idle() or TvTests.await.
 * close() disconnects the shared manager after every test, so no link carries into the next test.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.control.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The protocol as a TV sees it, with the test playing the TV on a plain socket.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidTVManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AndroidTVManager manager = AndroidTVManager.getInstance(app);
    /**
     * Copy-on-write, so await can call contains on the test thread while the listener may be
     * adding entries from another thread.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private ServerSocket tv;

    @Before
    public void listen() throws Exception {
        // Port 0 lets the system pick a free port, which connect() reads back; the backlog is 1
        // and only loopback is bound.
        tv = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
    }

    @After
    public void close() throws Exception {
        manager.disconnect();
        tv.close();
    }

    @Test
    public void aBadPacketClosesTheLinkUnanswered() throws Exception {
        byte[][] packets = {
                {2, 8, 0, 4, 0, 0, 0, 0}, // MT_CONFIGURE_FAILURE of another version
                {1, 37, 0, 0}, // a type above MAX_MESSAGE_TYPE
                {1, 8, 0, 2, 0, 0}, // MT_CONFIGURE_FAILURE shorter than its 4 bytes
        };
        for (byte[] packet : packets) {
            Socket socket = connect();
            socket.getOutputStream().write(packet);
            // -1 is end of stream: the manager closed its end without writing anything after the
            // configuration. The 5-second timeout set in connect() turns a link that is left open
            // into a failure.
            assertEquals(-1, socket.getInputStream().read());
            socket.close();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first runs any callback already posted to the main looper, so empty events means
        // the listener heard nothing, not even a failure.
        assertTrue(events.isEmpty());
    }

    @Test
    public void commandsAreFramedInOrderOnceTheTvAccepts() throws Exception {
        Socket socket = connect();
        DataInputStream in = new DataInputStream(socket.getInputStream());
        // This key is sent before the TV accepts; the first packet read later is the POWER press,
        // so this key never reaches the wire.
        manager.sendKeyPress(KeyEvent.KEYCODE_1);
        socket.getOutputStream().write(new byte[]{1, 7, 0, 0}); // MT_CONFIGURE_SUCCESS
        TvTests.await(() -> events.contains("connected"));

        manager.sendKeyPress(KeyEvent.KEYCODE_POWER);
        byte[] audio = {1, 2, 3};
        manager.startVoice();
        manager.voiceConfig(8000, 16, 2);
        manager.sendVoice(audio);
        // The array is changed after sendVoice returns, yet the type 14 payload still reads 1, 2,
        // 3, so later edits to the caller's array do not reach the wire.
        audio[0] = 9;
        manager.stopVoice();
        manager.sendIntent("http://127.0.0.1:8085/frame.jpg", "image/jpeg");

        // A key press is two type 2 packets, each with a 16-byte payload: an 8-byte time, the
        // action and the key code. The down packet is read apart to learn its time, and the up
        // packet must carry the same time.
        ByteBuffer down = packet(in, 2, 16);
        long time = down.getLong();
        assertEquals(KeyEvent.ACTION_DOWN, down.getInt());
        assertEquals(KeyEvent.KEYCODE_POWER, down.getInt());
        // flip sets position 0 and limit 16, so equals compares all 16 bytes with the wrapped
        // payload.
        assertEquals(ByteBuffer.allocate(16).putLong(time).putInt(KeyEvent.ACTION_UP).putInt(KeyEvent.KEYCODE_POWER).flip(), packet(in, 2, 16));
        // Reading the packets in call order proves the order. Type 11 (start voice) and type 12
        // (stop voice) carry no payload, type 13 holds the three config ints in argument order,
        // and type 14 holds the raw audio.
        packet(in, 11, 0);
        assertEquals(ByteBuffer.allocate(12).putInt(8000).putInt(16).putInt(2).flip(), packet(in, 13, 12));
        assertArrayEquals(new byte[]{1, 2, 3}, packet(in, 14, 3).array());
        packet(in, 12, 0);
        // The type 16 payload is an intent URI in UTF-8 of any length; it is parsed back to check
        // its action, data and MIME type.
        ByteBuffer uri = packet(in, 16, -1);
        Intent intent = Intent.parseUri(new String(uri.array(), "UTF-8"), Intent.URI_INTENT_SCHEME);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://127.0.0.1:8085/frame.jpg"), intent.getData());
        assertEquals("image/jpeg", intent.getType());

        // The link drops while voice is on: ControlFragment is told, and nothing more is written.
        manager.startVoice();
        // Waiting for the start-voice packet makes sure the manager has voice on when the TV
        // closes the link.
        packet(in, 11, 0);
        socket.close();
        // The broadcast must have the action ANDROID_STOP_VOICE and be limited to the app's own
        // package; await idles the main looper, so a posted broadcast goes out.
        TvTests.await(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(
                i -> "ANDROID_STOP_VOICE".equals(i.getAction()) && app.getPackageName().equals(i.getPackage())));
    }

    /**
     * Connects the manager to the test's TV and reads its configuration: 12 bytes, the input mode
     * of a new TV last.
     */
    private Socket connect() throws Exception {
        manager.connect("127.0.0.1", tv.getLocalPort(), true);
        manager.setListener(TvTests.recorder(events));
        // accept blocks until the manager's connect opens the link; the timeout then bounds every
        // later read on it.
        Socket socket = tv.accept();
        socket.setSoTimeout(5000);
        // getInt(8) reads the third big-endian int, bytes 8 to 11, of the configuration payload.
        assertEquals(3, packet(new DataInputStream(socket.getInputStream()), 0, 12).getInt(8));
        return socket;
    }

    /**
     * Reads one packet of the given type and payload size (-1: any) and returns its payload.
     */
    private static ByteBuffer packet(DataInputStream in, int type, int size) throws Exception {
        assertEquals(1, in.readByte());
        assertEquals(type, in.readByte());
        // readUnsignedShort reads the length big-endian, in the range 0 to 65535.
        byte[] payload = new byte[in.readUnsignedShort()];
        if (size != -1) {
            assertEquals(size, payload.length);
        }
        // readFully blocks until the whole payload arrives, and throws EOFException if the link
        // ends first.
        in.readFully(payload);
        return ByteBuffer.wrap(payload);
    }
}
