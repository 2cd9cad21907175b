/*
 * Static, in-memory values read and written by the network layer and the screens; they vanish with
 * the process, which is why the token is also kept in preferences.
 */
package app.data.remote.config;

/**
 * Backend address and the values the screens share: the session token, the reset token that
 * checkPhone gives, the client description sent at registration and the last known connectivity.
 */
public class ApiConstants {
    /** A setting: this machine by default; tests and the start point it at the backend stand-in. */
    public static String baseUrl = "http://127.0.0.1:8080/";
    public static String token;
    public static String resetToken;
    public static String clientInfo = "android";
    public static boolean isConnected;
}
