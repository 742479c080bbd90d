/*
 * Runs an HTTP server inside the test on a free loopback port, and starts it as soon as it is
 * constructed. Every request to any path is recorded in a queue as "path body" and answered with
 * status 200 and the current reply text. A test passes url() to the code under test, then calls
 * next() to take the recorded requests in the order they arrived, and closes the server when done.
 * Because reply is volatile, the test thread can change it between requests, and the server's
 * handler thread sees the new value.
 */
package com.drateno.testsupport;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A small HTTP receiver on 127.0.0.1 standing where a server that is not ours would be. */
public final class LocalServer implements AutoCloseable {
    private final HttpServer server;
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    /** What the server answers, with status 200. */
    public volatile String reply = "{}";

    public LocalServer() throws IOException {
        // Port 0 lets the system choose a free port, which url() later reads back. A backlog of 0
        // uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Only the path is kept, so any query string is dropped: a request to /a?x=1 with body
            // {} is recorded as "/a {}".
            requests.add(exchange.getRequestURI().getPath() + " " + body);
            byte[] answer = reply.getBytes(StandardCharsets.UTF_8);
            // The length is the number of UTF-8 bytes, not characters; for the default "{}" it is
            // 2.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The next request received, as "path body", waiting up to 10 s; null when none came. */
    public String next() throws InterruptedException {
        // Taking a request removes it from the queue, so two calls return two different requests.
        return requests.poll(10, TimeUnit.SECONDS);
    }

    @Override
    public void close() {
        // A delay of 0 stops the server at once, without waiting for exchanges that are still in
        // progress.
        server.stop(0);
    }
}
