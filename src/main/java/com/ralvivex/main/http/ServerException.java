package com.ralvivex.main.http;

/**
 * A reply of the main server whose code is not 200; the message holds the code and the server's text.
 */
public class ServerException extends RuntimeException {
    public final int code;

    public ServerException(int code, String msg) {
        super(code + " " + (msg == null ? "" : msg));
        this.code = code;
    }
}
