/*
 * Appends map entries to a base URL as a query string.
 */
package com.zenbevia.utils;

import java.util.Map;

public class ParamsUtil {

    /**
     * base + "?k=v&..." with URL-encoded values (any type, via String.valueOf).
     */
    public static String getUrl(String base, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder(AbStrUtil.getNotNullStr(base));
        if (params == null) {
            return sb.toString();
        }
        // Base "a?x=1" with {k: 2} gives "a?x=1&k=2", and base "a" gives "a?k=2". Only values are
        // encoded; keys are added unchanged, in the map's iteration order.
        char sep = sb.indexOf("?") >= 0 ? '&' : '?';
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String value = entry.getValue() == null ? "" : String.valueOf(entry.getValue());
            sb.append(sep).append(entry.getKey()).append('=').append(AbStrUtil.encode(value));
            sep = '&';
        }
        return sb.toString();
    }
}
