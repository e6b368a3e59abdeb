/*
 * Checks SocketManager end to end against a socket.io server one port above the API server. A
 * listener is added and a channel subscribed before connect; the test then waits until the server
 * records the subscription. Broadcasts on the subscribed channel and on another one show which
 * events reach the listener.
 */
package com.galvanex.zy.util;


import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import io.socket.emitter.Emitter;
import standin.ApiServer;
import standin.SocketServer;
import standin.StandIns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's SocketManager, pointed at the stand-ins by the zy.server setting, connects, subscribes a
 * channel and gets what the server broadcasts on it, and nothing from a channel it did not subscribe.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketManagerTest {

    /**
     * Static, so the server started once in BeforeClass serves the test.
     */
    private static SocketServer server;

    @BeforeClass
    public static void startStandIns() {
        ApiServer api = StandIns.start();
        // the socket.io stand-in, one port up: start() returns the running one
        server = SocketServer.start(api.port + 1);
    }

    @Test
    public void subscribesAndReceivesBroadcastsOnItsChannel() throws Exception {
        // Callbacks arrive on the socket client's thread, so events pass through a blocking queue
        // that the test polls with a timeout.
        final BlockingQueue<Object[]> received = new ArrayBlockingQueue<>(4);
        Emitter.Listener listener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                received.add(args);
            }
        };
        SocketManager socketManager = SocketManager.getInstance();
        socketManager.on("chat.message.created", listener);
        socketManager.subscribe("chat.12");
        socketManager.connect();
        try {
            // Polls up to 100 times at 100 ms, about 10 seconds, for the subscription to reach the
            // server.
            for (int i = 0; i < 100 && !server.isSubscribed("chat.12"); i++) {
                Thread.sleep(100);
            }
            assertTrue(server.isSubscribed("chat.12"));
            assertFalse(server.isSubscribed("chat.13"));

            // The chat.13 broadcast is sent first, so receiving chat.12 first shows that the other
            // channel was dropped; the final 500 ms poll confirms nothing more arrives.
            server.broadcast("chat.13", "chat.message.created", Collections.singletonMap("message", "{}"));
            server.broadcast("chat.12", "chat.message.created",
                    Collections.singletonMap("message", "{\"content\":\"hi\",\"single_id\":12}"));
            Object[] args = received.poll(10, TimeUnit.SECONDS);
            // The listener receives the channel name first, then the payload as a JSONObject.
            assertEquals("chat.12", args[0]);
            assertEquals("{\"content\":\"hi\",\"single_id\":12}", ((JSONObject) args[1]).optString("message"));
            assertNull(received.poll(500, TimeUnit.MILLISECONDS));
        } finally {
            // Removing the listener and disconnecting in finally leave the singleton with no
            // listener or connection from this test.
            socketManager.off("chat.message.created", listener);
            socketManager.disconnect();
        }
    }
}
