// Stand-in for an Android TV: plays the TV's side of AndroidTVManager's protocol on this machine.
// It advertises itself by mDNS on 127.0.0.1, asks each connection for a fresh pairing code that it
// prints, and then prints every key, voice session and intent it is sent.
//
// Start it (from the project folder):
//   mvn -q compile exec:java -Dexec.mainClass=tvstandin.TvStandIn -Dexec.args="--port 6466"
// Options: --port N (default 6466; 0 takes a free one), --old (advertise the older service type
// _androidtvremote._tcp instead of _androidtvremote2._tcp), --voice-limit BYTES (the TV ends a
// voice session after this much audio; default 80000, 5 s at 8 kHz, 16 bit; 0 never ends it).
// Tests start it in-process with start(...) and read what it printed with next(...).
package tvstandin;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

public class TvStandIn implements Closeable {

    // The protocol's numbers as a TV knows them (the app has them in PacketConstants).
    private static final int PACKET_VERSION = 1;
    private static final int MT_CONFIGURE = 0;
    private static final int MT_KEYEVENT = 2;
    private static final int MT_CONFIGURE_SUCCESS = 7;
    private static final int MT_CONFIGURE_FAILURE = 8;
    private static final int MT_START_VOICE = 11;
    private static final int MT_STOP_VOICE = 12;
    private static final int MT_VOICE_CONFIG = 13;
    private static final int MT_VOICE_PACKET = 14;
    private static final int MT_STRING = 15;
    private static final int MT_INTENT = 16;

    private final ServerSocket server;
    private final JmDNS jmdns;
    private final int voiceLimit;
    private final SecureRandom random = new SecureRandom();
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private final BlockingQueue<String> printed = new LinkedBlockingQueue<>();

    public static void main(String[] args) throws Exception {
        int port = 6466;
        boolean oldType = false;
        int voiceLimit = 80000;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--port")) {
                port = Integer.parseInt(args[++i]);
            } else if (args[i].equals("--old")) {
                oldType = true;
            } else if (args[i].equals("--voice-limit")) {
                voiceLimit = Integer.parseInt(args[++i]);
            } else {
                throw new IllegalArgumentException("usage: TvStandIn [--port N] [--old] [--voice-limit BYTES]");
            }
        }
        start(port, oldType, voiceLimit);
        // Runs until the process is stopped (Ctrl-C).
        Thread.currentThread().join();
    }

    public static TvStandIn start(int port, boolean oldType, int voiceLimit) throws IOException {
        return new TvStandIn(port, oldType, voiceLimit);
    }

    private TvStandIn(int port, boolean oldType, int voiceLimit) throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        this.voiceLimit = voiceLimit;
        server = new ServerSocket(port, 50, loopback);
        String type = oldType ? "_androidtvremote._tcp.local." : "_androidtvremote2._tcp.local.";
        jmdns = JmDNS.create(loopback, "tv-stand-in");
        jmdns.registerService(ServiceInfo.create(type, "TV stand-in", server.getLocalPort(), ""));
        print("listening on 127.0.0.1:" + server.getLocalPort() + ", advertised as " + type);
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    clients.add(socket);
                    new Thread(() -> serve(socket), "tv-stand-in client").start();
                }
            } catch (IOException closed) {
                // close() closed the server socket.
            }
        }, "tv-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /**
     * The next printed line that starts with prefix, skipping the lines before it, or null when
     * none comes within timeoutMillis.
     */
    public String next(String prefix, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        String line;
        do {
            line = printed.poll(Math.max(0, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
        } while (line != null && !line.startsWith(prefix));
        return line;
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Socket socket : clients) {
            socket.close();
        }
        jmdns.close();
    }

    private void print(String line) {
        System.out.println("TV: " + line);
        printed.add(line);
    }

    /**
     * One connection: the configure message is answered with a request for the code, a wrong
     * code ends the connection, and only a paired connection may send keys, voice and intents.
     */
    private void serve(Socket socket) {
        String code = String.format("%06X", random.nextInt(0x1000000));
        boolean paired = false;
        boolean voice = false;
        int audio = 0;
        print("connection from " + socket.getRemoteSocketAddress());
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            int version;
            while ((version = in.read()) != -1) {
                int type = in.readUnsignedByte();
                byte[] payload = new byte[in.readUnsignedShort()];
                in.readFully(payload);
                if (version != PACKET_VERSION) {
                    print("bad packet version " + version);
                    break;
                }
                DataInputStream data = new DataInputStream(new ByteArrayInputStream(payload));
                if (type == MT_CONFIGURE) {
                    print("configure " + data.readInt() + "x" + data.readInt() + " mode " + data.readInt());
                    print("pairing code " + code);
                    send(out, MT_CONFIGURE_FAILURE, 0);
                } else if (type == MT_STRING && !paired) {
                    String typed = new String(payload, StandardCharsets.UTF_8);
                    paired = typed.equals(code);
                    print("code " + typed + (paired ? " accepted" : " rejected"));
                    if (!paired) {
                        send(out, MT_CONFIGURE_FAILURE, 0);
                        break;
                    }
                    send(out, MT_CONFIGURE_SUCCESS, -1);
                } else if (!paired) {
                    print("message " + type + " ignored: not paired");
                } else if (type == MT_KEYEVENT) {
                    data.readLong();
                    String action = data.readInt() == 0 ? "down" : "up";
                    print("key " + action + " " + data.readInt());
                } else if (type == MT_START_VOICE) {
                    voice = true;
                    audio = 0;
                    print("voice start");
                } else if (type == MT_VOICE_CONFIG) {
                    print("voice config " + data.readInt() + "/" + data.readInt() + "/" + data.readInt());
                } else if (type == MT_VOICE_PACKET && voice) {
                    audio += payload.length;
                    if (voiceLimit > 0 && audio >= voiceLimit) {
                        voice = false;
                        print("voice ended by the TV after " + audio + " audio bytes");
                        send(out, MT_STOP_VOICE, -1);
                    }
                } else if (type == MT_STOP_VOICE) {
                    voice = false;
                    print("voice stop after " + audio + " audio bytes");
                } else if (type == MT_INTENT) {
                    print("intent " + new String(payload, StandardCharsets.UTF_8));
                } else if (type != MT_VOICE_PACKET) {
                    print("message " + type + " of " + payload.length + " bytes");
                }
            }
        } catch (IOException e) {
            // The app closed the link, or close() did.
        }
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        print("connection closed");
    }

    /**
     * Sends a message whose payload is one int, or nothing when value is -1.
     */
    private static void send(DataOutputStream out, int type, int value) throws IOException {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        if (value != -1) {
            new DataOutputStream(payload).writeInt(value);
        }
        out.writeByte(PACKET_VERSION);
        out.writeByte(type);
        out.writeShort(payload.size());
        payload.writeTo(out);
        out.flush();
    }
}
