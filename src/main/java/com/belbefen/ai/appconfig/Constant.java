package com.belbefen.ai.appconfig;

/**
 * The app's addresses and shared values. The backend and chat addresses are settings (Java system
 * properties, set by the README's start command and tests; stubs/com/belbefen/stub/server starts
 * both servers and sets them) that point at this machine.
 */
public class Constant {
    /** The app's backend (Retrofit base URL, store pages and help pages). */
    public static final String BASE_URL = System.getProperty("belbefen.backend.url", "http://127.0.0.1:8080");
    /** The chat host: chat history, message marks and the chat's image and video files. */
    public static final String CHAT_CONNECT_URL = System.getProperty("belbefen.chat.url", "http://127.0.0.1:8080");
    /** The chat's socket.io server. */
    public static final String CHAT_SOCKET_URL = System.getProperty("belbefen.chat.socket.url", "http://127.0.0.1:8036");
    /** The FAQ page for linking with Google. */
    public static final String GOOGLE_FAQ_URL = BASE_URL + "/docs/google.html";
    /** The address that the network check pings. */
    public static final String PING_IP = System.getProperty("belbefen.ping.ip", "127.0.0.1");
    /** The time zone id last chosen in ActTimezone. */
    public static String UPDATE_TIME_ZONE;
}
