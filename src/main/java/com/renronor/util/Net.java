package com.renronor.util;

import com.renronor.log.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@SuppressWarnings("WeakerAccess")
public class Net {
    /**
     * Every request in this class runs on this shared pool, sized by Env.getCpu(). Callers block
     * on get(), so at most that many requests are in flight at once and the rest wait in the
     * queue.
     */
    protected static final ExecutorService reqPool = Executors.newFixedThreadPool(Env.getCpu());

    /**
     * POST a request with a {@code multipart/form-data} body built from the given fields.
     * @param url URL of the target website.
     * @param params GET parameters, nullable.
     * @param body POST body, nullable.
     * @return Response text, or null if error occurred.
     */
    public static String postForm(String url, Map<String, String> params, Map<String, String> body) {
        try {
            String urlStr = NetUtils.combineUrl(url, params);
            HttpURLConnection connection = NetUtils.getPostConnection(urlStr);
            // getFormBody below sets Content-Type again with the multipart boundary, and that
            // later value replaces this one.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            byte[] formBody = NetUtils.getFormBody(H.safe(body), connection);
            // get() blocks until the response is read. A failure inside the task arrives as
            // ExecutionException, which is logged here and turns into null.
            return submitRequest(connection, formBody).get();
        } catch (Exception e) {
            Log.error("NetError:", e);
            return null;
        }
    }

    /**
     * POST a request to a URL.
     * @param url URL of the target website.
     * @param params GET parameters, nullable.
     * @param body POST body, nullable.
     * @return Response text, or null if error occurred.
     */
    public static String postUrl(String url, Map<String, String> params, byte[] body) {
        try {
            String urlStr = NetUtils.combineUrl(url, params);
            HttpURLConnection connection = NetUtils.getPostConnection(urlStr);
            // The connection has output enabled, so a null body still opens the output stream and
            // sends an empty body.
            return submitRequest(connection, body).get();
        } catch (IOException | InterruptedException | ExecutionException e) {
            Log.error("NetError:", e);
            return null;
        }
    }

    /**
     * Make a GET request to the specified URL.
     * @param url URL of the target website.
     * @param params GET parameters, nullable.
     * @return Content in the response
     */
    public static String getUrl(String url, Map<String, String> params) {
        try {
            url = NetUtils.combineUrl(url, params);
            return downloadUrl(url);
        } catch (Exception e) {
            Log.error("Net:ParseError: " + e);
            return null;
        }
    }

    /**
     * Make a GET request to the specified URL.
     * @param url URL of the target website.
     * @param params GET parameters, nullable.
     * @return Content in the response
     */
    public static byte[] getBinary(String url, Map<String, String> params) {
        try {
            url = NetUtils.combineUrl(url, params);
            return downloadBinary(url);
        } catch (Exception e) {
            Log.error("Net:ParseError: " + e);
            return null;
        }
    }

    /**
     * Send a HTTP request
     * @param url URL of the target website
     * @param params GET parameters
     * @param body POST body, if any
     * @return Response text
     */
    public static String sendRequest(String url, Map<String, String> params, byte[] body, String method) {
        try {
            url = NetUtils.combineUrl(url, params);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Redirects are not followed, so a 3xx response is returned as it is rather than the
            // target's content.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod(method);
            Future<String> future;
            // Whether a body is present decides whether output is enabled. Only with a body is an
            // output stream opened.
            if (body != null) {
                connection.setDoOutput(true);
                future = submitRequest(connection, body);
            } else {
                // do not output
                connection.setDoOutput(false);
                future = submitRequest(connection);
            }
            return future.get();
        } catch (IOException | InterruptedException | ExecutionException e) {
            Log.error("NetError:", e);
            return null;
        }
    }

    /**
     * Different from {@link com.renronor.util.Net#getUrl(String, Map)}, this is a lightweight "get" method that accepts only
     * plain text, and ignores all other data types.
     * @param url URL of the target website.
     * @return Plain text response from server, or null if error occurred.
     *         Therefore, please do not use this method w/ binary targets.
     */
    public static String downloadUrl(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("GET");
            connection.setDoOutput(false);
            // Unlike getUrl, failures here return null without logging. Error responses are still
            // logged by checkConnError.
            return submitRequest(connection).get();
        } catch (IOException | InterruptedException | ExecutionException e) {
            return null;
        }
    }

    /**
     * Make a GET request to the specified complete URL and return the raw response.
     * @param url URL of the target website.
     * @return Binary response from server, or null if error occurred.
     */
    public static byte[] downloadBinary(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("GET");
            connection.setDoOutput(false);
            return reqPool.submit(new Callable<byte[]>() {
                @Override
                public byte[] call() throws Exception {
                    // Reading the response code in checkConnError sends the request. connect()
                    // after that does nothing more.
                    NetUtils.checkConnError(connection);
                    connection.connect();
                    return NetUtils.readUrlConnectionBinaryResponse(connection);
                }
            }).get();
        } catch (IOException | InterruptedException | ExecutionException e) {
            return null;
        }
    }

    private static Future<String> submitRequest(HttpURLConnection connection, byte[] postBody) {
        return reqPool.submit(new Callable() {
            private String request() throws Exception {
                try {
                    // Closing the stream finishes the body before checkConnError reads the status.
                    try(OutputStream os = connection.getOutputStream()) {
                        if (postBody != null) {
                            os.write(postBody);
                        }
                    }
                } catch (IOException e) {
                    // Write failures are ignored; the response is still read below
                }
                // For status 400 and above this only logs the error body. Reading the response
                // then fails, so the future yields null.
                NetUtils.checkConnError(connection);
                connection.connect();
                return NetUtils.readUrlConnectionResponse(connection);
            }

            @Override
            public Object call() throws Exception {
                return request();
            }
        });
    }

    /**
     * This variant for requests without a body never touches the output stream.
     */
    private static Future<String> submitRequest(HttpURLConnection connection) {
        return reqPool.submit(new Callable<String>() {
            @Override
            public String call() throws Exception {
                NetUtils.checkConnError(connection);
                connection.connect();
                return NetUtils.readUrlConnectionResponse(connection);
            }
        });
    }
}
