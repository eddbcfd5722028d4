/*
 * Holds only the latest frame as compressed bytes, and answers each image request with it and then
 * closes, instead of keeping a stream open. start() builds a fresh HttpServer whose routing
 * ignores the handler map. updateFrame() replaces the bytes from the capture side, and stop()
 * shuts the server down; requests are served only between start() and stop().
 */
package com.xiaomi.tv.screen.mirroring.utils.http;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Serves the newest frame as image/jpeg on port 8085 to a GET of any *.jpg path (the name changes
 * each tick so the TV fetches it again).
 */
public class RokuWebServer {

    private static final int PORT = 8085;
    private static final int JPEG_QUALITY = 70;

    private HttpServer server;
    /**
     * Volatile and replaced whole, never changed in place, so a handler thread sees either the old
     * or the new complete JPEG.
     */
    private volatile byte[] frame;

    public void start() throws IOException {
        final HttpServer.Handler frameHandler = new HttpServer.Handler() {
            @Override
            public void handle(Socket client) throws IOException {
                // Read once into a local so the null check, the length and the written bytes all
                // come from the same frame.
                byte[] jpeg = frame;
                OutputStream out = client.getOutputStream();
                if (jpeg == null) {
                    // No frame captured yet
                    out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    out.write(("HTTP/1.0 200 OK\r\n"
                            + "Content-Type: image/jpeg\r\n"
                            + "Content-Length: " + jpeg.length + "\r\n"
                            + "Cache-Control: no-cache\r\n"
                            + "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    out.write(jpeg);
                }
                out.flush();
                HttpServer.close(client);
            }
        };
        server = new HttpServer(PORT) {
            @Override
            protected Handler getHandler(String name) {
                // The name arrives without slash or query, e.g. "/f1712.jpg?x" becomes "f1712.jpg"
                // and matches; every other name gets 404 from HttpServer.
                return name.endsWith(".jpg") ? frameHandler : null;
            }
        };
    }

    /**
     * Does nothing when not started or already stopped; once it returns the port is free for
     * another start().
     */
    public void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public void updateFrame(Bitmap bitmap) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Compresses on the caller's thread, so the cost falls on the capture side rather than on
        // request threads.
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, jpeg);
        frame = jpeg.toByteArray();
    }
}
