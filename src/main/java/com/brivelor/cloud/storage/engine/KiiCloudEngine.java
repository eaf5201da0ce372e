package com.brivelor.cloud.storage.engine;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.exception.app.AppException;
import com.brivelor.cloud.storage.exception.app.BadRequestException;
import com.brivelor.cloud.storage.exception.app.ConflictException;
import com.brivelor.cloud.storage.exception.app.ForbiddenException;
import com.brivelor.cloud.storage.exception.app.NotFoundException;
import com.brivelor.cloud.storage.exception.app.UnauthorizedException;
import com.brivelor.cloud.storage.exception.app.UndefinedException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpMessage;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Sends the REST requests of the SDK to Kii Cloud and keeps the access token of the logged-in
 * user. An answer with an error status is thrown as the AppException of that status; a network
 * failure is thrown as the IOException itself, which the public calls declare.
 */
public class KiiCloudEngine {

    public static final String GET = "GET";
    public static final String POST = "POST";
    public static final String PUT = "PUT";
    public static final String PATCH = "PATCH";
    public static final String DELETE = "DELETE";

    private static volatile String sAccessToken;
    private static HttpClient sClient;

    private KiiCloudEngine() {
    }

    public static void updateAccessToken(String accessToken) {
        sAccessToken = accessToken;
    }

    public static void clearAccessToken() {
        sAccessToken = null;
    }

    /**
     * Adds the bearer token of the logged-in user, if there is one.
     */
    public static void setAuthBearer(HttpMessage request) {
        String token = sAccessToken;
        if (token != null) {
            request.setHeader("Authorization", "Bearer " + token);
        }
    }

    /**
     * Sends a request to Kii Cloud with the app headers and the user's token.
     *
     * @param method GET, POST, PUT, PATCH or DELETE.
     * @param url the full URL.
     * @param contentType the type of the body, or null for the JSON default.
     * @param body the body, or null.
     * @param headers further header names and values, in pairs.
     * @return the answer.
     */
    public static ApiResponse request(String method, String url, String contentType, JSONObject body,
            String... headers) {
        HttpRequestBase request;
        if (GET.equals(method)) {
            request = new HttpGet(url);
        } else if (POST.equals(method)) {
            request = new HttpPost(url);
        } else if (PUT.equals(method)) {
            request = new HttpPut(url);
        } else if (PATCH.equals(method)) {
            request = new HttpPatch(url);
        } else if (DELETE.equals(method)) {
            request = new HttpDelete(url);
        } else {
            throw new IllegalArgumentException("Unknown method " + method);
        }
        request.setHeader("X-Kii-AppID", Kii.getAppId());
        request.setHeader("X-Kii-AppKey", Kii.getAppKey());
        setAuthBearer(request);
        for (int i = 0; i + 1 < headers.length; i += 2) {
            request.setHeader(headers[i], headers[i + 1]);
        }
        if (body != null) {
            StringEntity entity = new StringEntity(body.toString(), "UTF-8");
            entity.setContentType(contentType == null ? "application/json" : contentType);
            ((HttpEntityEnclosingRequestBase) request).setEntity(entity);
        }
        return httpRequest(request);
    }

    /**
     * Sends the request as it is built.
     *
     * @return the answer, when its status is below 300.
     */
    public static ApiResponse httpRequest(HttpUriRequest request) {
        try {
            HttpResponse response = client().execute(request);
            int status = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            String body = entity == null ? null : EntityUtils.toString(entity, "UTF-8");
            if (status >= 300) {
                throw toException(status, body);
            }
            return new ApiResponse(body);
        } catch (IOException e) {
            throw KiiCloudEngine.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * Sends a request built by the caller, such as one with a file body or a Range header, with
     * the app headers and the user's token added.
     *
     * @return the answer, its body read into memory, when its status is below 300; an error
     *         status is thrown as httpRequest throws it.
     */
    public static HttpResponse rawRequest(HttpRequestBase request) {
        request.setHeader("X-Kii-AppID", Kii.getAppId());
        request.setHeader("X-Kii-AppKey", Kii.getAppKey());
        setAuthBearer(request);
        try {
            HttpResponse response = client().execute(request);
            int status = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            byte[] body = entity == null ? null : EntityUtils.toByteArray(entity);
            if (status >= 300) {
                throw toException(status, body == null ? null : new String(body, "UTF-8"));
            }
            if (body != null) {
                response.setEntity(new ByteArrayEntity(body));
            }
            return response;
        } catch (IOException e) {
            throw KiiCloudEngine.<RuntimeException>sneakyThrow(e);
        }
    }

    private static synchronized HttpClient client() {
        if (sClient == null) {
            sClient = HttpClientBuilder.create().useSystemProperties()
                    .setMaxConnPerRoute(20).setMaxConnTotal(50).build();
        }
        return sClient;
    }

    private static AppException toException(int status, String body) {
        switch (status) {
        case 400:
            return new BadRequestException(body);
        case 401:
            return new UnauthorizedException(body);
        case 403:
            return new ForbiddenException(body);
        case 404:
            return new NotFoundException("status 404: " + body, body, reasonOf(body), null);
        case 409:
            return new ConflictException(body);
        default:
            return new UndefinedException(status, body);
        }
    }

    private static NotFoundException.Reason reasonOf(String body) {
        if (body == null) {
            return NotFoundException.Reason.__UNKNOWN__;
        }
        try {
            String code = new JSONObject(body).optString("errorCode");
            for (NotFoundException.Reason reason : NotFoundException.Reason.values()) {
                if (reason.name().equals(code)) {
                    return reason;
                }
            }
        } catch (JSONException ignored) {
            // Not a JSON body.
        }
        return NotFoundException.Reason.__UNKNOWN__;
    }

    // Rethrows the IOException without declaring it; the public calls that reach here declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
