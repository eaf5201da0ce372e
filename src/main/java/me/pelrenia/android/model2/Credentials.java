/*
 * Holds a username, a password and an access and refresh token pair as plain strings, each with
 * its own getter and setter.
 */
package me.pelrenia.android.model2;

@SuppressWarnings({"unused", "SpellCheckingInspection"})
public class Credentials {

    // Each setter stores exactly what it receives, null included.
    private String username     = "";
    private String password     = "";
    private String accessToken  = "";
    private String refreshToken = "";

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

}
