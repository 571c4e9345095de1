package com.mdx.framework.server;

import com.mdx.framework.commons.MException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

import java.net.URLEncoder;

/** A GET whose response the subclass reads. */
public abstract class HttpRead<T> {

    public abstract T read(HttpResponse response, String url, String[][] params) throws MException;

    public T get(String url, String[][] params) throws MException {
        try {
            StringBuilder full = new StringBuilder(url);
            if (params != null) {
                full.append(url.contains("?") ? '&' : '?');
                for (String[] param : params) {
                    full.append(URLEncoder.encode(param[0], "UTF-8")).append('=')
                            .append(URLEncoder.encode(param[1], "UTF-8")).append('&');
                }
            }
            CloseableHttpClient client = HttpClients.createDefault();
            try {
                return read(client.execute(new HttpGet(full.toString())), url, params);
            } finally {
                client.close();
            }
        } catch (MException e) {
            throw e;
        } catch (Exception e) {
            throw new MException(98, e + "");
        }
    }
}
