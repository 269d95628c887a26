/*
 * Runs the Python API server script as a child process on the port of NetConstant.SERVER, so the
 * app's own HTTP calls reach it. Every start gives the server a new data directory and captures
 * its console lines on a reader thread. smsCode scans those lines for verification codes. start
 * always calls stop first, so at most one server runs.
 */
package com.prinero.mobile;

import com.prinero.mobile.constants.NetConstant;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The API stand-in (stubs/api_server.py) on the app's configured address, with the given settings. */
public final class ApiServer {
    /**
     * Shared by start and stop; null when no server runs.
     */
    static Process process;
    /**
     * The reader thread appends to this while smsCode iterates on the test thread. Copy-on-write
     * iteration works on a snapshot, so it never throws ConcurrentModificationException.
     */
    static final List<String> output = new CopyOnWriteArrayList<>();

    /** Starts a fresh server (empty state); env holds settings as NAME, value pairs. */
    public static void start(String... env) throws Exception {
        // Clearing the lines after stopping keeps codes from an earlier server out of smsCode.
        stop();
        output.clear();
        // Merging stderr into stdout lets the one reader see errors as well, and they appear in
        // the start-failure message.
        ProcessBuilder builder = new ProcessBuilder("python3", new File("stubs/api_server.py").getAbsolutePath(),
                "--port", String.valueOf(URI.create(NetConstant.SERVER).getPort())).redirectErrorStream(true);
        // A new temp directory per start is what makes the server's state empty.
        // createTempDirectory needs target to already exist under the working directory.
        builder.environment().put("PRINERO_DATA_DIR", Files.createTempDirectory(Path.of("target"), "api-data").toString());
        // env is read in pairs: start("A", "1", "B", "2") sets A=1 and B=2. An odd count throws on
        // the last name.
        for (int i = 0; i < env.length; i += 2) {
            builder.environment().put(env[i], env[i + 1]);
        }
        process = builder.start();
        CountDownLatch listening = new CountDownLatch(1);
        Thread reader = new Thread(() -> {
            try (BufferedReader lines = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = lines.readLine()) != null; ) {
                    output.add(line);
                    // The first line containing "listening" releases the wait in start; later
                    // lines are only recorded.
                    if (line.contains("listening")) listening.countDown();
                }
            } catch (Exception ignored) {
            }
        });
        // As a daemon the reader never keeps the JVM alive. It ends when the process's output
        // closes.
        reader.setDaemon(true);
        reader.start();
        // Gives up after 20 s and puts every line captured so far into the exception.
        if (!listening.await(20, TimeUnit.SECONDS)) throw new IllegalStateException("API stand-in did not start: " + output);
    }

    public static void stop() throws InterruptedException {
        if (process != null) {
            process.destroy();
            // Waits at most 10 s for the exit, then forgets the process whether or not it has
            // exited.
            process.waitFor(10, TimeUnit.SECONDS);
            process = null;
        }
    }

    /** The last SMS code the stand-in printed for mobile, waiting for the reader to take its line. */
    public static String smsCode(String mobile) throws InterruptedException {
        String code = null;
        Pattern sms = Pattern.compile("SMS to " + mobile + ": code (\\d+)");
        // Polls every 10 ms for up to 5 s and returns null if no line matched by then. Each pass
        // scans all lines and keeps overwriting code, so the last matching line wins. Example:
        // "SMS to 13800000401: code 4821" yields "4821".
        for (long end = System.currentTimeMillis() + 5000; code == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            for (String line : output) {
                Matcher matcher = sms.matcher(line);
                if (matcher.find()) code = matcher.group(1);
            }
        }
        return code;
    }
}
