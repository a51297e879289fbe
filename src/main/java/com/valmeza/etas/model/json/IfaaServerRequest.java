/*
 * Outgoing message model built with setters and turned into JSON by toJson, with a Transaction and
 * an IfaaRequest nested under the transaction and ifaa keys.
 */
package com.valmeza.etas.model.json;

import com.google.gson.Gson;

/**
 * 发给业务服务器的报文 {action, version, transaction, ifaa}
 */
public class IfaaServerRequest {
    private String action;
    private String version;
    private Transaction transaction;
    private IfaaRequest ifaa;

    public void setAction(String action) {
        this.action = action;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }

    public void setIfaa(IfaaRequest ifaa) {
        this.ifaa = ifaa;
    }

    /**
     * Uses a fresh Gson on each call; with default Gson settings, any field never set stays null
     * and is left out of the output.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
