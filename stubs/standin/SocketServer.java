// Stand-in for the app's socket.io chat server (ServerUrls.getSocketUrl()), run in-process on 127.0.0.1
// with netty-socketio. SocketManager emits "subscribe" with a channel ("chat.{single_id}",
// "chat.group.{group_id}", "user.{uid}"): the client joins that room, and leaves it on disconnect.
// broadcast() sends an event with the arguments (channel, payload) to a room.
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;

public class SocketServer {
    private static SocketServer instance;

    private final SocketIOServer server;

    private SocketServer(int port) {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addEventListener("subscribe", String.class, (client, channel, ack) -> client.joinRoom(channel));
        server.start();
    }

    /**
     * Starts the server on the port once; later calls return the running one.
     */
    public static synchronized SocketServer start(int port) {
        if (instance == null) {
            instance = new SocketServer(port);
        }
        return instance;
    }

    public boolean isSubscribed(String channel) {
        return !server.getRoomOperations(channel).getClients().isEmpty();
    }

    /**
     * Sends event to every client subscribed to channel; the client's listener gets (channel, payload),
     * a Map or bean payload arriving as a JSONObject.
     */
    public void broadcast(String channel, String event, Object payload) {
        server.getRoomOperations(channel).sendEvent(event, channel, payload);
    }
}
