/*
 * Builds a GET URL from a base address and query parameters, sends it over HTTPS with any added
 * headers, and wraps the status code and the UTF-8 body in an HttpResponse. Headers must be added
 * with addHeader before execute, because execute reads the header map only once, while it opens
 * the connection.
 */
package http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Models an HTTP GET request
 */
public final class HttpGetRequest {

    // ============================================================================
    // === Fields
    // ============================================================================
    public final String url;
    public final Map<String, String> params;
    /**
     * Raw map of header names to values; addHeader replaces an earlier value for the same name.
     */
    public final HashMap headers;

    // ============================================================================
    // === Constructors
    // ============================================================================
    public HttpGetRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap();
    }

    // ============================================================================
    // === Methods
    // ============================================================================
    public final String appendQuery(String uri, Map<String, String> params) throws UnsupportedEncodingException {
        String query;
        StringBuilder queryBuilder = new StringBuilder();
        Iterator iterator = params.entrySet().iterator();

        // The first entry is taken without checking hasNext, so params must hold at least one
        // entry; an empty map throws NoSuchElementException here. Keys are appended as given,
        // values are URL-encoded in UTF-8, and a null value gives "key=".
        Map.Entry entry = (Map.Entry) iterator.next();
        queryBuilder.append((String) entry.getKey());
        queryBuilder.append("=");
        queryBuilder.append(entry.getValue() != null ? URLEncoder.encode((String) entry.getValue(), "UTF-8") : "");

        while (iterator.hasNext()) {
            entry = (Map.Entry) iterator.next();
            queryBuilder.append("&");
            queryBuilder.append((String) entry.getKey());
            queryBuilder.append("=");
            queryBuilder.append(entry.getValue() != null ? URLEncoder.encode((String) entry.getValue(), "UTF-8") : "");
        }

        query = queryBuilder.toString();
        return query.isEmpty() ? uri : (uri.contains("?") ? uri + (!uri.endsWith("&") ? "&" + query : query) : uri + "?" + query);
    }

    public final HttpResponse execute() throws IOException {
        HttpsURLConnection connection = null;
        int responseCode;
        String responseBody;
        InputStream inputStream = null;

        try {
            String requestUrl = this.appendQuery(url, params);
            String logMessage = "GET Request URL: " + requestUrl;
            // The full URL, query values included, is logged only when verbose logging is enabled
            // for that tag.
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", logMessage, null);
            }
            // This local shadows the url field; it holds the full address with the query appended.
            URL url = new URL(requestUrl);
            connection = (HttpsURLConnection) url.openConnection();
            // Connecting and reading each wait at most 10000 ms before failing with an
            // IOException.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            Iterator headerIterator = this.headers.entrySet().iterator();

            while (headerIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) headerIterator.next();
                connection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }

            connection.connect();
            responseCode = connection.getResponseCode();
            // For error status codes HttpURLConnection throws an IOException here, so such
            // responses propagate as exceptions and never reach the returned HttpResponse.
            inputStream = connection.getInputStream();
            if (inputStream != null) {
                Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                char[] buffer = new char[8192];
                StringBuilder bodyBuilder = new StringBuilder();
                int readCount;
                while ((readCount = reader.read(buffer)) != -1) {
                    bodyBuilder.append(buffer, 0, readCount);
                }

                responseBody = bodyBuilder.toString();
            } else {
                responseBody = null;
            }
        } finally {
            // Runs on success and on failure alike; the stream is closed before the connection is
            // released.
            if (inputStream != null) {
                inputStream.close();
            }

            if (connection != null) {
                connection.disconnect();
            }

        }

        return new HttpResponse(responseCode, responseBody);
    }

    public final HttpGetRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
