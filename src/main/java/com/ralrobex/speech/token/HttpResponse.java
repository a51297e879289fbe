/*
 * Mutable holder for an HTTP outcome: a status code, an error message, and two string bodies, each
 * with a getter and a setter.
 */
package com.ralrobex.speech.token;

public class HttpResponse {
    private int statusCode;
    private String errorMessage;
    /**
     * result and text are package-private, so classes in this package can also read and write them
     * directly, without the accessors.
     */
    String result;
    String text;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
