package com.calnolor.wheat.ability.router.exception;

/**
 * Thrown when a route config lacks a required field or has an invalid value.
 */
public class RouteConfigNotParsedException extends Exception {

    public RouteConfigNotParsedException(String message) {
        super(message);
    }
}
