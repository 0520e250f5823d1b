// Plain stand-in for the (unserved) sign-in service: holds the session token the embedding app gives it.
package unnamed;

/** The signed-in session: a token, or none. */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private volatile String token;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return token != null && !token.isEmpty();
    }

    public void login(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
