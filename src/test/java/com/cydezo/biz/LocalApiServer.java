/*
 * Serves one connection at a time on an OS-chosen loopback port and points a system property at
 * it. For each connection it reads the header byte by byte up to the blank line, then reads
 * exactly Content-Length body bytes. It records "request line + space + body" and answers 200 with
 * the JSON the function returns, closing the connection afterwards. close clears the property,
 * clears ApiManager's cache and closes the socket.
 */
package com.cydezo.biz;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import tv.fennevel.api.ApiManager;

/**
 * An HTTP server on 127.0.0.1 for the endpoint of the given name: keeps each request line with its
 * body and answers it with the JSON the function gives for it.
 */
public class LocalApiServer {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final String property;
    private final ServerSocket server;

    public LocalApiServer(String endpoint, Function<String, String> answers) throws Exception {
        // Port 0 lets the OS pick a free port. The backlog is 5 pending connections.
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        // A null endpoint sets plain "api.url". For example, "gapi" sets "api.url.gapi".
        property = endpoint == null ? "api.url" : "api.url." + endpoint;
        System.setProperty(property, "http://127.0.0.1:" + server.getLocalPort() + "/");
        new Thread(() -> {
            while (!server.isClosed()) {
                // An error on one connection is swallowed and the loop goes on. After close,
                // accept throws and the closed-socket check ends the loop.
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    StringBuilder head = new StringBuilder();
                    while (!head.toString().endsWith("\r\n\r\n")) {
                        head.append((char) in.read());
                    }
                    int length = 0;
                    for (String line : head.toString().split("\r\n")) {
                        // The match ignores case. substring(15) skips the 15 characters of
                        // "content-length:".
                        if (line.toLowerCase().startsWith("content-length:")) {
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    byte[] body = new byte[length];
                    // A single read may return fewer bytes than asked for, so the loop reads until
                    // the whole body has arrived.
                    for (int read = 0; read < length; ) {
                        read += in.read(body, read, length - read);
                    }
                    // For example, a POST with body {"a":1} is stored as "POST /path HTTP/1.1
                    // {"a":1}". A request with no body ends with a trailing space.
                    String request = head.substring(0, head.indexOf("\r\n")) + " " + new String(body, StandardCharsets.UTF_8);
                    requests.add(request);
                    byte[] answer = answers.apply(request).getBytes(StandardCharsets.UTF_8);
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + answer.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(answer);
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    /**
     * True when any recorded request starts with start and contains every part. With no parts, the
     * prefix alone decides.
     */
    public boolean received(String start, String... parts) {
        return requests.stream().anyMatch(r -> {
            if (!r.startsWith(start)) {
                return false;
            }
            for (String part : parts) {
                if (!r.contains(part)) {
                    return false;
                }
            }
            return true;
        });
    }

    public void close() throws Exception {
        System.clearProperty(property);
        // Closing the socket last makes the blocked accept throw, which ends the serving thread.
        ApiManager.clearCache();
        server.close();
    }
}
