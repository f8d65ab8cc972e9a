package com.ss.berris.util;

import java.net.URI;
import java.net.URISyntaxException;

/** Checks and names the website URLs the instant-run editor adds. */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** An http(s) URL whose host has a dot, e.g. "https://www.bing.com/search?q=". */
    public static boolean isValidUrl(String url) {
        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && host != null && host.indexOf('.') > 0;
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /** The first label of the host after "www.", capitalised: "https://play.google.com/..." gives "Play". */
    public static String getName(String url) {
        String host;
        try {
            host = new URI(url).getHost();
        } catch (URISyntaxException e) {
            host = null;
        }
        if (host == null || host.isEmpty()) return url;
        if (host.startsWith("www.")) host = host.substring(4);
        int dot = host.indexOf('.');
        String label = dot > 0 ? host.substring(0, dot) : host;
        return Character.toUpperCase(label.charAt(0)) + label.substring(1);
    }
}
