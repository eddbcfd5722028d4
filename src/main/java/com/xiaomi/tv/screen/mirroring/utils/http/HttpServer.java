/*
 * Routes requests for a minimal HTTP server. The constructor binds the port and starts the accept
 * thread, and each accepted socket is recorded and served on its own thread. Only the request line
 * picks a handler; the headers are read and thrown away. Handlers can be added or removed from any
 * thread because both the handler map and the socket set are concurrent. stop() ends everything:
 * the port, the accept thread and every recorded connection.
 */
package com.xiaomi.tv.screen.mirroring.utils.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A small HTTP server on all interfaces. It accepts on a thread of its own from the constructor
 * on, reads each request on a thread per connection and hands it to the handler named by the
 * request's path (e.g. GET /viewStream goes to "viewStream"); other paths get 404.
 */
public class HttpServer {

    /**
     * Answers a request whose head has been read. The handler owns the connection: it closes it
     * when done, or keeps it open to write more later (as MotionJpegStreamer does).
     */
    public interface Handler {
        void handle(Socket client) throws IOException;
    }

    private final ServerSocket serverSocket;
    private final Thread acceptThread;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    /**
     * Every accepted connection, including those a handler keeps open, so stop() can close them;
     * closed ones are pruned on each accept.
     */
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();

    public HttpServer(int port) throws IOException {
        // Binding happens here, so a port already in use throws from the constructor and no thread
        // is started.
        serverSocket = new ServerSocket(port);
        acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "HttpServer-" + port);
        // Daemon, so a running accept thread does not keep the JVM alive.
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public void addHandler(String name, Handler handler) {
        handlers.put(name, handler);
    }

    public void removeHandler(String name, Handler handler) {
        // Removes the entry only while it still maps to this handler, so a newer handler added
        // under the same name survives.
        handlers.remove(name, handler);
    }

    /**
     * Closes the port and every connection still open, so streams end too. The port is free when
     * this returns: the system lets it go only once the accepting thread has left accept.
     */
    public void stop() {
        try {
            serverSocket.close();
            acceptThread.join();
        } catch (IOException | InterruptedException ignore) {
        }
        // Closing these makes pending and later writes on them fail, which is how long-lived
        // streams end.
        for (Socket client : clients) {
            close(client);
        }
        clients.clear();
    }

    /**
     * The handler for a path name (the path without its leading slash and query).
     */
    protected Handler getHandler(String name) {
        return handlers.get(name);
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            final Socket client;
            try {
                client = serverSocket.accept();
            } catch (IOException e) {
                // Closed by stop()
                return;
            }
            // Forget connections the handlers have closed since
            clients.removeIf(Socket::isClosed);
            clients.add(client);
            // One thread per connection, so a handler that blocks or keeps its socket holds up
            // only its own client.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    serve(client);
                }
            }, "HttpClient").start();
        }
    }

    private void serve(Socket client) {
        try {
            // ISO-8859-1 maps each byte to one char, so the request line is read byte for byte
            // whatever it contains.
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
            // Request line, e.g. "GET /stream.mjpeg HTTP/1.1", then headers up to an empty line
            String requestLine = reader.readLine();
            String line = requestLine;
            while (line != null && !line.isEmpty()) {
                line = reader.readLine();
            }
            Handler handler = null;
            // e.g. "GET /viewStream?t=1 HTTP/1.1" splits into three parts, the query is cut and
            // the slash dropped, giving the name "viewStream". A missing request line, a non-GET
            // method or an unknown name all fall through to 404.
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            if (parts.length >= 2 && parts[0].equals("GET")) {
                String path = parts[1];
                int query = path.indexOf('?');
                if (query >= 0) {
                    path = path.substring(0, query);
                }
                handler = getHandler(path.startsWith("/") ? path.substring(1) : path);
            }
            if (handler != null) {
                handler.handle(client);
            } else {
                OutputStream out = client.getOutputStream();
                out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                close(client);
            }
        } catch (IOException e) {
            // Reached on a read failure or an IOException out of the handler; the socket is closed
            // either way.
            close(client);
        }
    }

    /**
     * Package-private so the handlers in this package close sockets the same quiet way.
     */
    static void close(Socket client) {
        try {
            client.close();
        } catch (IOException ignore) {
        }
    }
}
