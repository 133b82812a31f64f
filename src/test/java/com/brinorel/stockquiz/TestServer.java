package com.brinorel.stockquiz;

import com.brinorel.stockquiz.remote.RemoteService;
import com.brinorel.stockquiz.remote.ServiceGenerator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.ServerSocket;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Test helper: runs the quiz server replacement of stubs/server as a process of its own (a JDK HTTPS server
 * does not start inside Robolectric's JVM) and points the app at it through the setting stockquiz.server.
 */
public final class TestServer {
    private static String url;

    /** The server of this test JVM, started once. */
    public static synchronized String start() {
        if (url == null)
            url = launch("quiz_server.p12");
        System.setProperty("stockquiz.server", url);
        return url;
    }

    /** Starts a server with a keystore of stubs/server and returns its address once it listens. */
    public static String launch(String keystore) {
        try {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "-cp", System.getProperty("gson.jar"), "stubs/server/QuizServer.java", "" + port,
                    "stubs/server/seed.json", "stubs/server/" + keystore).redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = out.readLine()) != null; ) {
                if (line.startsWith("QuizServer ready")) {
                    Thread drain = new Thread(() -> out.lines().forEach(l -> { }));
                    drain.setDaemon(true);
                    drain.start();
                    return "https://127.0.0.1:" + port;
                }
                System.out.println(line);
            }
            throw new IllegalStateException("the quiz server did not start");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The app's own service, for a test to ask the server's state as the app would. */
    public static RemoteService service() {
        start();
        return ServiceGenerator.createService(RemoteService.class);
    }

    /** Runs a call to the server and returns its answer, which must be successful. */
    public static <T> T call(Call<T> call) {
        try {
            Response<T> response = call.execute();
            if (!response.isSuccessful())
                throw new AssertionError(response.toString());
            return response.body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
