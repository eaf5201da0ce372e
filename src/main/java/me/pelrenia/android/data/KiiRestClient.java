/*
 * Static helpers that call the cloud backend's REST API directly: getting an app access token,
 * reading and registering the push key, and deleting a user by login name. Each request builds its
 * URL with buildUrl, uses a new LoggingHttpClient and shuts its connection manager down in a
 * finally block. The push-key and delete calls each get a fresh token from fetchAccessToken first.
 * @SneakyThrows lets checked exceptions such as IOException or JSONException leave these methods
 * without being declared.
 */
package me.pelrenia.android.data;

import lombok.SneakyThrows;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特定のKii Cloudのエンドポイントを叩くクライアント
 */
public class KiiRestClient {

    @SneakyThrows
    public static String fetchAccessToken() {
        LoggingHttpClient httpClient = new LoggingHttpClient();
        String url = buildUrl("https://api-jp.brivelor.com/api", "oauth2", "token");
        HttpPost post = new HttpPost(url);

        post.addHeader("x-kii-appid", "YOUR_APP_ID");
        post.addHeader("x-kii-appkey", "YOUR_APP_KEY");

        JSONObject content = new JSONObject();
        content.put("client_id", "YOUR_CLIENT_ID");
        content.put("client_secret", "YOUR_CLIENT_SECRET");
        StringEntity entity = new StringEntity(content.toString());
        entity.setContentType("application/json");
        post.setEntity(entity);

        String body;
        try {
            body = httpClient.execute(post, new StringResponseHandler());
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        // A reply without access_token makes getString throw JSONException, which leaves the
        // method unchecked.
        JSONObject json = new JSONObject(body);
        return json.getString("access_token");
    }

    /**
     * Joins the segments with single slashes and adds none at the ends, e.g. ("a", "b", "c") gives
     * "a/b/c". Slashes already inside a segment are kept, and no arguments give an empty string.
     */
    public static String buildUrl(String... paths) {
        StringBuilder pathBuilder = new StringBuilder();
        boolean first = true;
        for (String segment : paths) {
            if (first) {
                first = false;
                pathBuilder.append(segment);
            } else {
                pathBuilder.append('/').append(segment);
            }
        }
        return pathBuilder.toString();
    }

    @SneakyThrows
    public static void registerGcmKey(String gcmKey) {
        LoggingHttpClient httpClient = new LoggingHttpClient();
        String url = buildUrl("https://api-jp.brivelor.com/api", "apps", "YOUR_APP_ID", "configuration", "gcm");
        HttpPut put = new HttpPut(url);

        put.setHeader("X-Kii-AppID", "YOUR_APP_ID");
        put.setHeader("X-Kii-AppKey", "YOUR_APP_KEY");
        // Each call asks for a new access token, so registering costs two requests.
        put.setHeader("Authorization", "Bearer " + fetchAccessToken());
        put.setHeader("content-type", "application/vnd.kii.GCMKeyRegistrationRequest+json");

        JSONObject content = new JSONObject();
        content.put("gcmKey", gcmKey);
        StringEntity entity = new StringEntity(content.toString(), "UTF-8");
        entity.setContentType("application/json");
        put.setEntity(entity);

        try {
            httpClient.execute(put, new StringResponseHandler());
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    @SneakyThrows
    public static String fetchGcmKey() {
        LoggingHttpClient httpClient = new LoggingHttpClient();
        String url = buildUrl("https://api-jp.brivelor.com/api", "apps", "YOUR_APP_ID", "configuration", "gcm");
        HttpGet get = new HttpGet(url);
        get.setHeader("X-Kii-AppID", "YOUR_APP_ID");
        get.setHeader("X-Kii-AppKey", "YOUR_APP_KEY");
        get.setHeader("Authorization", "Bearer " + fetchAccessToken());
        get.setHeader("content-type", "application/vnd.kii.GCMKeyRegistrationRequest+json");

        String rawResult;
        try {
            rawResult = httpClient.execute(get, new StringResponseHandler());
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        // A reply that is not JSON, or that has no gcmKey, yields null instead of an exception.
        // Errors from the request itself still propagate.
        try {
            JSONObject content = new JSONObject(rawResult);
            return content.getString("gcmKey");
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Registers only when fetchGcmKey returns null, which also covers a malformed reply. An
     * existing remote key is left as it is, even if it differs from gcmKey.
     */
    public static void ensureGcmKey(String gcmKey) {
        String remoteGcmKey = fetchGcmKey();
        if (remoteGcmKey == null) {
            registerGcmKey(gcmKey);
        }
    }

    /**
     * 指定したユーザーをKii Cloudの認証システムから削除します。
     *
     * @param loginName 削除するユーザーのログイン名
     */
    @SneakyThrows
    public static void deleteUser(String loginName) {
        LoggingHttpClient httpClient = new LoggingHttpClient();
        String url = buildUrl("https://api-jp.brivelor.com/api", "apps", "YOUR_APP_ID", "users", "LOGIN_NAME:" + loginName);
        HttpDelete delete = new HttpDelete(url);
        delete.setHeader("Authorization", "Bearer " + fetchAccessToken());
        delete.setHeader("X-Kii-AppID", "YOUR_APP_ID");
        delete.setHeader("X-Kii-AppKey", "YOUR_APP_KEY");
        HttpResponse response = null;
        try {
            response = httpClient.execute(delete);

            int responseCode = response.getStatusLine().getStatusCode();
            // Any status below 300 returns normally. For example, 204 and 404 both return, while
            // 403 throws.
            if (responseCode >= 300 && responseCode != 404) {
                // 404は成功とみなします。
                throw new Exception("user delete failed.");
            }
        } finally {
            // Consuming the entity before shutdown releases the response body, and this runs on
            // both success and failure.
            if (response != null && response.getEntity() != null) {
                response.getEntity().consumeContent();
            }
            httpClient.getConnectionManager().shutdown();
        }
    }
}
