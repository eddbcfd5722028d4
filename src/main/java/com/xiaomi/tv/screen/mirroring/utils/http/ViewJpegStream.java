/*
 * Answers every request with one fixed HTML page and closes the connection, leaving the video
 * itself to the stream.mjpeg handler.
 */
package com.xiaomi.tv.screen.mirroring.utils.http;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The "viewStream" handler: a page that shows stream.mjpeg across the whole screen, for the TV's
 * browser.
 */
public class ViewJpegStream implements HttpServer.Handler {

    /**
     * The image source is relative, so the browser fetches stream.mjpeg from the same host and
     * port as the page; object-fit: contain keeps the frame's aspect ratio on black.
     */
    private static final String PAGE = "<!DOCTYPE html>\n"
            + "<html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
            + "<title>Screen Mirroring</title>"
            + "<style>html,body{margin:0;height:100%;background:#000}"
            + "img{width:100%;height:100%;object-fit:contain}</style></head>\n"
            + "<body><img src=\"stream.mjpeg\" alt=\"Screen Mirroring\"></body></html>\n";

    public ViewJpegStream(Context context) {
        // The page is fixed; it needs nothing from the context.
    }

    @Override
    public void handle(Socket client) throws IOException {
        // Content-Length counts the UTF-8 bytes, not the string's chars.
        byte[] body = PAGE.getBytes(StandardCharsets.UTF_8);
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.0 200 OK\r\n"
                + "Content-Type: text/html; charset=utf-8\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
        // The header promises Connection: close, so the socket is closed once the body is out.
        HttpServer.close(client);
    }
}
