package com.welbelia.utils.mvp.model.exception;

/**
 * The server reply could not be read as a result envelope.
 */
public class ServerResultFormatException extends Exception {
    public ServerResultFormatException(String message) {
        super(message);
    }
}
