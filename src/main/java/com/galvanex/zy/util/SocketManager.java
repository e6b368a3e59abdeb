package com.galvanex.zy.util;

import com.galvanex.zy.api.ServerUrls;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The app's socket.io connection to the chat server (ServerUrls.getSocketUrl()). Channels are
 * joined by emitting "subscribe" with the channel name; what is emitted before the connection is
 * up goes out once it is. The main screens turn "connect" and "disconnect" into the
 * "socket_connect" / "socket_disconnect" events.
 */
public class SocketManager {
    private static SocketManager instance;

    private final Socket socket;

    private SocketManager() {
        try {
            socket = IO.socket(ServerUrls.getSocketUrl());
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    public void connect() {
        socket.connect();
    }

    public void disconnect() {
        socket.disconnect();
    }

    public void on(String event, Emitter.Listener listener) {
        socket.on(event, listener);
    }

    public void off(String event, Emitter.Listener listener) {
        socket.off(event, listener);
    }

    /**
     * Joins a channel such as "chat.12", "chat.group.3" or "user.7".
     */
    public void subscribe(String channel) {
        socket.emit("subscribe", channel);
    }
}
