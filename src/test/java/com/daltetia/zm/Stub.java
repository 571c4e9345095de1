package com.daltetia.zm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stub server for a test and runs the main looper until a condition holds. */
public class Stub {
    private static StubServer server;

    public static void start() throws Exception {
        stop();
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }
}
