/*
 * Stands in for the app's chat server: the socket.io server (protocol 2, Engine.IO 3, served by
 * netty-socketio) that ChatFrag reaches at Constant.CHAT_SOCKET_URL on the namespace "/im/user".
 * It listens on 127.0.0.1 only and keeps each "message" that the app emits in BackendServer's chat
 * history (/im/chat/hist/message), with the user id from the connection's query.
 */
package com.belbefen.stub.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.Map;

public class ChatServer {
    private final SocketIOServer server;
    /** The socket.io address, e.g. http://127.0.0.1:8036. */
    public final String url;

    private ChatServer(int port, BackendServer backend) {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        // A restart on the same port must not wait for the closed connections to time out.
        config.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(config);
        server.addNamespace("/im/user").addEventListener("message", Object.class, (client, data, ack) -> {
            // ChatFrag emits a fastjson JSONObject, which the client library sends as a string of
            // its JSON; a JSON object is taken as it is.
            Map<String, Object> message = new LinkedHashMap<>();
            Gson gson = new Gson();
            message.put("userid", client.getHandshakeData().getSingleUrlParam("userid"));
            message.putAll(gson.fromJson(data instanceof String ? (String) data : gson.toJson(data),
                    new TypeToken<Map<String, Object>>() {}.getType()));
            backend.keepMessage(message);
        });
        server.start();
        url = "http://127.0.0.1:" + port;
    }

    /** Starts the chat socket on port; 0 picks a free one. */
    static ChatServer start(int port, BackendServer backend) throws IOException {
        if (port == 0) {
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                port = free.getLocalPort();
            }
        }
        return new ChatServer(port, backend);
    }

    void stop() {
        server.stop();
    }
}
