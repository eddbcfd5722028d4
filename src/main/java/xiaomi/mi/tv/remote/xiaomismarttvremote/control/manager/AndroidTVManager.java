/*
 * Keeps one socket at a time and uses its identity as the link's generation. connect() swaps the
 * socket under the object's lock, and any thread acting for a socket first checks that it is still
 * current, so work from a replaced link ends without callbacks. The link thread connects and
 * reads, the one sender thread does every write, and the main thread runs listener callbacks and
 * the stop-voice broadcast. These threads share the volatile fields, guarded by this lock where
 * several fields change together. Pairing happens before connected is set, so the configuration
 * and the code go straight to the sender while commands wait for MT_CONFIGURE_SUCCESS.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.control.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static xiaomi.mi.tv.remote.xiaomismarttvremote.control.manager.auth.PacketConstants.*;

/**
 * The app's one link to an Android TV: a TCP socket carrying packets laid out as PacketConstants
 * says (version, type, two length bytes, payload). connect() opens it off the main thread and
 * sends the configuration; a TV that wants a pairing code asks with MT_CONFIGURE_FAILURE and
 * setSecret answers with the code. Once the TV accepts (MT_CONFIGURE_SUCCESS), every command is an
 * AndroidCommand, written in order by one sender thread. Listener callbacks run on the main
 * thread and read the listener when they run, so a listener set just after connect() gets them
 * all.
 */
public class AndroidTVManager {

    /**
     * Every method is called on the main thread. onPinRequested means the TV wants a code for
     * setSecret, onConnectionFailed that the sent code was refused, and onSocketConnectionFailed
     * that the TCP connection itself could not be made.
     */
    public interface ConnectionListener {
        void onPinRequested();

        void onConnected();

        void onConnectionFailed();

        void onSocketConnectionFailed();
    }

    /**
     * Milliseconds allowed for the TCP connect before it counts as a socket failure.
     */
    private static final int CONNECT_TIMEOUT = 5000;
    /**
     * Event codes passed from worker threads to callback; any code other than the first three
     * reaches onSocketConnectionFailed.
     */
    private static final int PIN_REQUESTED = 0;
    private static final int CONNECTED = 1;
    private static final int CONNECTION_FAILED = 2;
    private static final int SOCKET_CONNECTION_FAILED = 3;

    private static AndroidTVManager instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread writes every packet, so packets never interleave on the stream and leave in
     * the order they were queued, e.g. a key's down and up events stay adjacent.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private volatile ConnectionListener listener;
    /**
     * The current link, null when there is none. A reader thread whose socket is no longer this
     * one was disconnected or replaced, and reports nothing.
     */
    private volatile Socket socket;
    private volatile DataOutputStream out;
    /**
     * Set once the TV accepts the configuration. Commands are only written while it is set.
     */
    private volatile boolean connected;
    /**
     * Reset on every connect; it decides whether MT_CONFIGURE_FAILURE asks for a code or rejects
     * one.
     */
    private volatile boolean secretSent;
    /**
     * True while a voice session is taken to be open, so the end of the link or a stop from the TV
     * can be passed on to ControlFragment.
     */
    private volatile boolean voiceOn;

    private AndroidTVManager(Context context) {
        this.context = context;
    }

    public static synchronized AndroidTVManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton holds on to no activity.
            instance = new AndroidTVManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    /**
     * Closes any earlier link first. isNewAndroidTv only picks the input mode sent in the
     * configuration.
     */
    public void connect(final String ip, final int port, final boolean isNewAndroidTv) {
        // Closing the old socket makes its reader fail out of readFully, and because socket is no
        // longer that one, the old thread reports nothing.
        disconnect();
        final Socket s = new Socket();
        // Under the same lock as the link thread's checks, so that thread sees either the old
        // socket or this new one, never a half-set state.
        synchronized (this) {
            socket = s;
            secretSent = false;
        }
        // Connecting and reading block, so they run on a thread of their own rather than the
        // caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                link(s, ip, port, isNewAndroidTv);
            }
        }, "AndroidTVManager").start();
    }

    public void setSecret(String code) {
        // Set before the packet is queued, so a failure reply to it is read as a wrong code. The
        // code bypasses queue because connected is still false while pairing.
        secretSent = true;
        final byte[] text = code.getBytes(StandardCharsets.UTF_8);
        sender.execute(new Runnable() {
            @Override
            public void run() {
                write(MT_STRING, text);
            }
        });
    }

    /**
     * Clearing socket under the lock first means the reader woken by the close finds itself
     * replaced and stays silent; commands not yet written find out null and are dropped.
     */
    public synchronized void disconnect() {
        Socket s = socket;
        socket = null;
        out = null;
        connected = false;
        voiceOn = false;
        close(s);
    }

    /**
     * The press goes out as two key events, down then up.
     */
    public void sendKeyPress(int keyCode) {
        queue(AndroidCommand.initWithTypeAndKey(AndroidCommand.CommandType.KEY_PRESS, keyCode));
    }

    /**
     * Asks the TV to show url (of type mimeType) through an ACTION_VIEW intent.
     */
    public void sendIntent(String url, String mimeType) {
        queue(AndroidCommand.initWithTypeAndText(AndroidCommand.CommandType.TEXT, url, mimeType));
    }

    public void startVoice() {
        // Marked on only while linked, since queue drops the command otherwise.
        voiceOn = connected;
        queue(AndroidCommand.initWithType(AndroidCommand.CommandType.START_VOICE));
    }

    public void stopVoice() {
        voiceOn = false;
        queue(AndroidCommand.initWithType(AndroidCommand.CommandType.STOP_VOICE));
    }

    public void voiceConfig(int value1, int value2, int value3) {
        queue(AndroidCommand.initVoiceConfig(AndroidCommand.CommandType.VOICE_CONFIG, value1, value2, value3));
    }

    public void sendVoice(byte[] bytes) {
        // The caller reuses its buffer as soon as this returns, so the command keeps a copy.
        queue(AndroidCommand.initWithTypeAndBytes(AndroidCommand.CommandType.SEND_VOICE, Arrays.copyOf(bytes, bytes.length)));
    }

    private void queue(final AndroidCommand command) {
        // Commands given before the TV accepts the configuration, or after the link ends, are
        // dropped, not held.
        if (!connected) {
            return;
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                send(command);
            }
        });
    }

    /**
     * Runs on the sender thread.
     */
    private void send(AndroidCommand command) {
        switch (command.type) {
            case KEY_PRESS:
                long time = SystemClock.uptimeMillis();
                // 16 bytes each: the 8-byte event time, the 4-byte action and the 4-byte key code;
                // both events share the time.
                write(MT_KEYEVENT, ByteBuffer.allocate(16).putLong(time).putInt(KeyEvent.ACTION_DOWN).putInt(command.keyId).array());
                write(MT_KEYEVENT, ByteBuffer.allocate(16).putLong(time).putInt(KeyEvent.ACTION_UP).putInt(command.keyId).array());
                break;
            case TEXT:
                // The URL and type become an ACTION_VIEW intent written out as an intent-scheme
                // URI string, and that string is what the TV receives.
                String uri = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(command.text), command.value).toUri(Intent.URI_INTENT_SCHEME);
                byte[] bytes = uri.getBytes(StandardCharsets.UTF_8);
                // A URI longer than MAX_INTENT_LENGTH bytes is dropped without notice.
                if (bytes.length <= MAX_INTENT_LENGTH) {
                    write(MT_INTENT, bytes);
                }
                break;
            case START_VOICE:
                // Voice start and stop carry no payload, so their length bytes are zero.
                write(MT_START_VOICE, new byte[0]);
                break;
            case STOP_VOICE:
                write(MT_STOP_VOICE, new byte[0]);
                break;
            case VOICE_CONFIG:
                // Three big-endian ints, 12 bytes, in the order given.
                write(MT_VOICE_CONFIG, ByteBuffer.allocate(12).putInt(command.voiceConfigValue1).putInt(command.voiceConfigValue2).putInt(command.voiceConfigValue3).array());
                break;
            case SEND_VOICE:
                write(MT_VOICE_PACKET, command.bytes);
                break;
        }
    }

    /**
     * Runs on the sender thread. A payload longer than the two length bytes can tell is dropped.
     */
    private void write(byte type, byte[] payload) {
        DataOutputStream o = out;
        // out is null before the link is up and after it ends; the size limit keeps the length
        // within its two bytes.
        if (o == null || payload.length > MAX_PACKET_SIZE - HEADER_SIZE) {
            return;
        }
        byte[] header = new byte[HEADER_SIZE];
        header[0] = PACKET_VERSION;
        header[1] = type;
        // The length is big-endian, e.g. a 300-byte payload gives 0x01 then 0x2C.
        header[PAYLOAD_SIZE_OFFSET] = (byte) (payload.length >> 8);
        header[PAYLOAD_SIZE_OFFSET + 1] = (byte) payload.length;
        try {
            o.write(header);
            o.write(payload);
            o.flush();
        } catch (IOException e) {
            // The reader thread sees the broken link and drops it.
        }
    }

    /**
     * Runs on the link's own thread: connects, sends the configuration and reads the TV's packets
     * until the link ends. A packet with a wrong version, an unknown type or a payload shorter than
     * its type needs closes the link.
     */
    private void link(Socket s, String ip, int port, boolean isNewAndroidTv) {
        DataInputStream in;
        try {
            // Blocks up to CONNECT_TIMEOUT; an unreachable or refusing TV lands in the catch.
            s.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
            in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            DataOutputStream o = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            synchronized (this) {
                // A disconnect or a newer connect came while connecting; that call already closed
                // s, so the thread just leaves.
                if (socket != s) {
                    return;
                }
                out = o;
            }
        } catch (IOException e) {
            synchronized (this) {
                // Only the current link reports its failure; a replaced one was closed by whatever
                // replaced it.
                if (socket != s) {
                    return;
                }
                socket = null;
            }
            close(s);
            callback(SOCKET_CONNECTION_FAILED);
            return;
        }

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int inputMode = isNewAndroidTv ? INPUT_MODE_VIRTUAL_REMOTE : INPUT_MODE_OBSOLETE_2;
        // The configuration is the phone's screen width and height in pixels plus the input mode,
        // 12 bytes; it goes through the sender so later pairing packets follow it in order.
        final byte[] configure = ByteBuffer.allocate(12).putInt(metrics.widthPixels).putInt(metrics.heightPixels).putInt(inputMode).array();
        sender.execute(new Runnable() {
            @Override
            public void run() {
                write(MT_CONFIGURE, configure);
            }
        });

        try {
            byte[] header = new byte[HEADER_SIZE];
            while (true) {
                in.readFully(header);
                // Masked to read the byte unsigned, so a high type exceeds MAX_MESSAGE_TYPE
                // instead of going negative.
                int type = header[1] & 0xFF;
                // e.g. length bytes 0x01 and 0x2C give 256 + 44 = 300.
                int size = ((header[PAYLOAD_SIZE_OFFSET] & 0xFF) << 8) | (header[PAYLOAD_SIZE_OFFSET + 1] & 0xFF);
                // The type bound is checked before MIN_MESSAGE_LENGTH is indexed, so an unknown
                // type closes the link instead of going out of range.
                if (header[0] != PACKET_VERSION || type > MAX_MESSAGE_TYPE || size < MIN_MESSAGE_LENGTH[type]) {
                    break;
                }
                // The payload is read only to keep the stream in step; no handled message uses it.
                in.readFully(new byte[size]);
                // Checked after each full packet, so a link replaced meanwhile reports nothing
                // more.
                if (socket != s) {
                    break;
                }
                received(s, type);
            }
        } catch (IOException e) {
            // The TV closed the link, or disconnect() did.
        }
        close(s);
        boolean voiceDropped;
        // Only the current link clears the shared state, and voiceOn is read under the same lock,
        // so one session gets one broadcast.
        synchronized (this) {
            if (socket != s) {
                return;
            }
            voiceDropped = voiceOn;
            socket = null;
            out = null;
            connected = false;
            voiceOn = false;
        }
        // Sent outside the lock; the broadcast itself is posted to the main thread.
        if (voiceDropped) {
            sendStopVoiceBroadcast();
        }
    }

    /**
     * What each message of the TV means to the app; the others are ignored. None of these needs
     * its payload.
     */
    private void received(Socket s, int type) {
        if (type == MT_CONFIGURE_FAILURE) {
            // Before a code was sent this asks for one; after it, the code was wrong.
            callback(secretSent ? CONNECTION_FAILED : PIN_REQUESTED);
        } else if (type == MT_CONFIGURE_SUCCESS) {
            // The lock keeps connected from being set after a disconnect has already cleared this
            // link.
            synchronized (this) {
                if (socket != s) {
                    return;
                }
                connected = true;
            }
            callback(CONNECTED);
        } else if (type == MT_STOP_VOICE && voiceOn) {
            // The TV ended the voice session.
            voiceOn = false;
            sendStopVoiceBroadcast();
        }
    }

    private void callback(final int event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Read when the callback runs, not when it was posted; with no listener the event
                // is dropped.
                ConnectionListener l = listener;
                if (l == null) {
                    return;
                }
                if (event == PIN_REQUESTED) {
                    l.onPinRequested();
                } else if (event == CONNECTED) {
                    l.onConnected();
                } else if (event == CONNECTION_FAILED) {
                    l.onConnectionFailed();
                } else {
                    l.onSocketConnectionFailed();
                }
            }
        });
    }

    /**
     * Tells ControlFragment (its receiver is not exported, so the app's own package is named) that
     * the voice session is over.
     */
    private void sendStopVoiceBroadcast() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // setPackage limits delivery to this app's own receivers.
                context.sendBroadcast(new Intent("ANDROID_STOP_VOICE").setPackage(context.getPackageName()));
            }
        });
    }

    private static void close(Socket s) {
        // Null when disconnect finds no link.
        if (s == null) {
            return;
        }
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
