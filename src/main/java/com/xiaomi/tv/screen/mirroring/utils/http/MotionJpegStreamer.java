/*
 * Turns a sequence of bitmaps into an endless multipart response for each viewer. handle() writes
 * the response head and registers the socket. send() compresses each frame once and writes it as
 * the next part to every registered socket, dropping any that fail. Both methods are synchronized,
 * so heads and frames are written one at a time and never interleave.
 */
package com.xiaomi.tv.screen.mirroring.utils.http;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The "stream.mjpeg" handler: each client gets a multipart/x-mixed-replace response that stays
 * open, and every frame given to send is written to all of them as its next JPEG part.
 */
public class MotionJpegStreamer implements HttpServer.Handler {

    /**
     * Must match the boundary named in the response's Content-Type; each part opens with
     * "--frame".
     */
    private static final String BOUNDARY = "frame";
    /**
     * JPEG quality on the 0 to 100 scale of Bitmap.compress.
     */
    private static final int JPEG_QUALITY = 70;

    /**
     * Copy-on-write, so send can remove a failed client while iterating over the list.
     */
    private final List<Socket> clients = new CopyOnWriteArrayList<>();

    /**
     * Synchronized with send, so a frame sent once the response head is out reaches this client.
     */
    @Override
    public synchronized void handle(Socket client) throws IOException {
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.0 200 OK\r\n"
                + "Content-Type: multipart/x-mixed-replace; boundary=" + BOUNDARY + "\r\n"
                + "Cache-Control: no-cache\r\n"
                + "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        clients.add(client);
    }

    /**
     * Compresses the frame to JPEG and writes it to every client; a client that can't be written
     * to is dropped.
     */
    public synchronized void send(Bitmap bitmap) {
        // With no viewers nothing is compressed, so frames cost nothing until someone connects.
        if (clients.isEmpty()) {
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, jpeg);
        // The length is the compressed size, e.g. a 48213-byte JPEG gives "Content-Length: 48213".
        byte[] head = ("--" + BOUNDARY + "\r\n"
                + "Content-Type: image/jpeg\r\n"
                + "Content-Length: " + jpeg.size() + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1);
        for (Socket client : clients) {
            try {
                OutputStream out = client.getOutputStream();
                out.write(head);
                jpeg.writeTo(out);
                // The CRLF closes the part so the next "--frame" line starts on a line of its own.
                out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            } catch (IOException e) {
                clients.remove(client);
                HttpServer.close(client);
            }
        }
    }
}
