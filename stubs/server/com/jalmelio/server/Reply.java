// Stand-in for the app's REST server, which can't be had: replies other than a JSON body.
package com.jalmelio.server;

final class Reply {
    /** HTTP 200 with Content-Length 0: the app's converters turn it into a null body. */
    static final Reply EMPTY = new Reply(null, null);

    final String contentType;
    final byte[] bytes;

    private Reply(String contentType, byte[] bytes) {
        this.contentType = contentType;
        this.bytes = bytes;
    }

    /** A file's bytes, as served to an image loader. */
    static Reply file(String contentType, byte[] bytes) {
        return new Reply(contentType, bytes);
    }
}
