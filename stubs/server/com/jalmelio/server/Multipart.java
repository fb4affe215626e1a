// Stand-in for the app's REST server, which can't be had: a multipart/form-data body, as the app
// sends it for sign-up (text fields and the head image) and for image uploads.
package com.jalmelio.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {
    static final class Part {
        final String name;
        final String filename;
        final String contentType;
        final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");

    private final List<Part> parts = new ArrayList<>();

    /** Parses a body of the given Content-Type; no parts when it is not multipart. */
    Multipart(byte[] body, String contentType) {
        Matcher m = BOUNDARY.matcher(contentType == null ? "" : contentType);
        if (!m.find()) {
            return;
        }
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            start += 2;
            int end = indexOf(body, next, start);
            int headersEnd = indexOf(body, headerEnd, start);
            if (end < 0 || headersEnd < 0 || headersEnd > end) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            parts.add(new Part(param(headers, "name"), param(headers, "filename"), header(headers, "Content-Type"),
                    Arrays.copyOfRange(body, headersEnd + headerEnd.length, end)));
            at = end + 2;
        }
    }

    /** The text of a field, or null when the body has no such part. */
    String text(String name) {
        Part p = part(name);
        return p == null ? null : new String(p.bytes, StandardCharsets.UTF_8);
    }

    /** A part that carries a file, or null. */
    Part file(String name) {
        Part p = part(name);
        return p == null || p.filename == null ? null : p;
    }

    private Part part(String name) {
        for (Part p : parts) {
            if (name.equals(p.name)) {
                return p;
            }
        }
        return null;
    }

    private static String param(String headers, String name) {
        Matcher m = Pattern.compile("(?i)[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static String header(String headers, String name) {
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
