/*
 * Holds the code and message of the ifaa object in a server reply; Gson fills the fields, and only
 * getters are exposed.
 */
package com.valmeza.etas.model.json;

/**
 * IFAA 报文字段（JSON）
 */
public class IfaaResponse {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
