/*
 * Starts the stand-in servers in-process on 127.0.0.1 (tests and the start call start()): the HTTP API
 * (ApiServer) on a free port and the socket.io server (SocketServer) one port up, and points the app at them
 * with the zy.server setting (ServerUrls.SERVER_PROPERTY). main() runs them alone until stopped.
 */
package standin;

import com.galvanex.zy.api.ServerUrls;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

public class StandIns {
    private static ApiServer api;

    /** Starts both servers once per class loader (a Robolectric sandbox); later calls return the running API. */
    public static synchronized ApiServer start() {
        if (api == null) {
            try {
                api = new ApiServer(freePortPair());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            SocketServer.start(api.port + 1);
        }
        System.setProperty(ServerUrls.SERVER_PROPERTY, api.base);
        return api;
    }

    /** A free port whose next port is free too. */
    private static int freePortPair() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        while (true) {
            try (ServerSocket first = new ServerSocket(0, 50, loopback)) {
                try (ServerSocket second = new ServerSocket(first.getLocalPort() + 1, 50, loopback)) {
                    return first.getLocalPort();
                } catch (IOException taken) {
                    // try another pair
                }
            }
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer server = start();
        System.out.println("API stand-in at " + server.base + ", socket.io stand-in on port " + (server.port + 1)
                + "; run the app with -D" + ServerUrls.SERVER_PROPERTY + "=" + server.base);
        Thread.currentThread().join();
    }
}
