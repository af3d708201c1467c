package com.welbelia.Module.moduleImpl.model.exception;

/**
 * No user is logged in.
 */
public class UserNotLoginException extends Exception {
    public UserNotLoginException() {
    }

    public UserNotLoginException(String message) {
        super(message);
    }
}
