/*
 * Parameters keep their insertion order, except that a second file under the same name replaces
 * the first. encode URL-encodes names and values and writes a null value as "name="; toString
 * joins the query, the form, the file paths and the entity's content type with "&", for display
 * only.
 */
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for xUtils 2's RequestParams (the library is not served). Query parameters go on the
 * URL; body parameters are form-encoded, or sent as multipart/form-data when a file is added; a
 * body entity replaces both kinds of body parameters.
 */
public class RequestParams {

    private final String charset = "UTF-8";
    private final List<String[]> queryParams = new ArrayList<>();
    private final List<String[]> bodyParams = new ArrayList<>();
    private final Map<String, File> fileParams = new LinkedHashMap<>();
    private final List<String[]> headers = new ArrayList<>();
    private HttpEntity bodyEntity;

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        fileParams.put(name, file);
    }

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public String getCharset() {
        return charset;
    }

    public List<String[]> getHeaders() {
        return headers;
    }

    public List<String[]> getBodyParams() {
        return bodyParams;
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }

    public HttpEntity getBodyEntity() {
        return bodyEntity;
    }

    /** The query parameters URL-encoded, e.g. "a=1&b=x%20y"; empty when there are none. */
    public String getQueryString() {
        return encode(queryParams);
    }

    /** The plain body parameters as an application/x-www-form-urlencoded string. */
    public String getFormBody() {
        return encode(bodyParams);
    }

    private String encode(List<String[]> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] p : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p[0], charset)).append('=')
                        .append(p[1] == null ? "" : URLEncoder.encode(p[1], charset));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        String query = getQueryString();
        String form = getFormBody();
        StringBuilder sb = new StringBuilder(query);
        if (form.length() > 0) {
            sb.append(sb.length() > 0 ? "&" : "").append(form);
        }
        for (Map.Entry<String, File> e : fileParams.entrySet()) {
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append("=").append(e.getValue());
        }
        if (bodyEntity != null) {
            sb.append(sb.length() > 0 ? "&" : "").append("[entity ").append(bodyEntity.getContentType()).append("]");
        }
        return sb.toString();
    }
}
