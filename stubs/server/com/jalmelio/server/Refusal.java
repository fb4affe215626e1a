// Stand-in for the app's REST server, which can't be had: a refused request. The server answers
// it with HTTP 200 and {"errMsg": message}, as the app reads failures from errMsg alone.
package com.jalmelio.server;

final class Refusal extends RuntimeException {
    Refusal(String message) {
        super(message);
    }
}
