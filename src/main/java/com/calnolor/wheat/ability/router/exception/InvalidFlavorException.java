package com.calnolor.wheat.ability.router.exception;

/**
 * Thrown when a flavor api class or its impl class is not usable.
 */
public class InvalidFlavorException extends RuntimeException {

    public InvalidFlavorException(String message) {
        super(message);
    }
}
