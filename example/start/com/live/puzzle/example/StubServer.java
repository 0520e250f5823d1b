package com.live.puzzle.example;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Test-side launcher of stubs/server.js, the plain stand-in of the API server and the live quiz server:
 * runs it with node on a free port; it starts from stubs/data.json and keeps its state in memory.
 */
public final class StubServer {

    private final Process process;
    private final int port;

    private StubServer(Process process, int port) {
        this.process = process;
        this.port = port;
    }

    public static StubServer start() {
        try {
            // Sets the working directory from the basedir property, or "." without it, so the
            // relative script path resolves against that directory.
            File base = new File(System.getProperty("basedir", "."));
            ProcessBuilder builder = new ProcessBuilder("node", "stubs/server.js").directory(base).redirectErrorStream(true);
            // PORT 0 leaves the choice of port to the server, which reports it on its output.
            builder.environment().put("PORT", "0");
            Process process = builder.start();
            // The hook kills the child when the JVM exits, even if stop is never called.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            CompletableFuture<Integer> port = new CompletableFuture<>();
            Thread drain = new Thread(() -> {
                try (BufferedReader out = new BufferedReader(
                        new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = out.readLine()) != null) {
                        // Only the first such line counts. For example, "listening 53817" gives
                        // 53817: the text after the 10-character prefix, trimmed. Later lines,
                        // even another "listening" line, are echoed.
                        if (!port.isDone() && line.startsWith("listening ")) {
                            port.complete(Integer.parseInt(line.substring(10).trim()));
                        } else {
                            System.err.println("[stub server] " + line);
                        }
                    }
                } catch (IOException ignored) {
                }
                // Reached when the output ends. Once the port is known this is a no-op. Before
                // that, it makes start's wait fail at once instead of running out its 15 seconds.
                port.completeExceptionally(new IllegalStateException("stub server exited"));
            }, "stub-server-output");
            drain.setDaemon(true);
            drain.start();
            try {
                // A timeout, an interrupt or an early exit all land in the catch, which kills the
                // process and wraps the cause.
                return new StubServer(process, port.get(15, TimeUnit.SECONDS));
            } catch (Exception e) {
                process.destroy();
                throw new IllegalStateException("stub server did not start", e);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    public void stop() {
        process.destroy();
        try {
            // Waits at most 5 seconds for the exit. If interrupted, it restores the interrupt flag
            // instead of throwing.
            process.waitFor(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** POSTs with an empty body, e.g. "/admin/user?token=token-demo&balance=0"; returns the response body. */
    public String post(String pathAndQuery) {
        return call("POST", pathAndQuery, null);
    }

    /** GETs with the X-Live-Session-Token header (none when token is null); returns the response body. */
    public String get(String path, String token) {
        return call("GET", path, token);
    }

    private String call(String method, String path, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url() + path).openConnection();
            c.setRequestMethod(method);
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            if (token != null) {
                c.setRequestProperty("X-Live-Session-Token", token);
            }
            if ("POST".equals(method)) {
                // Opening and closing the output stream sends a POST with an empty body.
                c.setDoOutput(true);
                c.getOutputStream().close();
            }
            // For status 400 and above the error stream is read, so a failing call returns its
            // body instead of throwing.
            InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
            try (InputStream body = in) {
                return new String(body.readAllBytes(), StandardCharsets.UTF_8);
            } finally {
                c.disconnect();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
