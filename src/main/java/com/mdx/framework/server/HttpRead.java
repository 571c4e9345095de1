/*
 * Issues a GET built from a base address plus key/value pairs, wraps the HttpURLConnection's
 * status and body stream in an Apache HttpResponse, and returns whatever the subclass's read makes
 * of it. A failure other than an MException becomes an MException with code NO_NETWORK.
 */
package com.mdx.framework.server;

import com.mdx.framework.commons.MException;
import com.mdx.framework.server.api.ErrorMsg;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** A GET whose response the subclass reads. */
public abstract class HttpRead<T> {

    /**
     * Receives the url without the query string and the pairs separately; the body must be
     * consumed here, since get disconnects as soon as read returns.
     */
    public abstract T read(HttpResponse response, String url, String[][] params) throws MException;

    public T get(String url, String[][] params) throws MException {
        HttpURLConnection conn = null;
        try {
            StringBuilder full = new StringBuilder(url);
            if (params != null) {
                // Every pair ends with '&', so the pairs {{"a","1"}} give base + "?a=1&"; a base
                // that already holds '?' gets '&' instead.
                full.append(url.contains("?") ? '&' : '?');
                for (String[] param : params) {
                    full.append(URLEncoder.encode(param[0], "UTF-8")).append('=')
                            .append(URLEncoder.encode(param[1], "UTF-8")).append('&');
                }
            }
            conn = (HttpURLConnection) new URL(full.toString()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            int status = conn.getResponseCode();
            BasicHttpResponse response = new BasicHttpResponse(
                    new BasicStatusLine(HttpVersion.HTTP_1_1, status, conn.getResponseMessage()));
            BasicHttpEntity entity = new BasicHttpEntity();
            entity.setContentLength(conn.getContentLength());
            // Statuses of 400 and above are read from the error stream, so read sees the server's
            // error body too.
            entity.setContent(status < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream()
                    : conn.getErrorStream());
            response.setEntity(entity);
            return read(response, url, params);
        } catch (MException e) {
            throw e;
        } catch (Exception e) {
            throw new MException(ErrorMsg.NO_NETWORK, e + "");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
