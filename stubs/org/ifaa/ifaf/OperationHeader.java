// Stand-in for the IFAA authenticator SDK (a manual AAR download no registry serves): the header of an IFAF message.
package org.ifaa.ifaf;

public class OperationHeader {
    private String op;

    public String getOp() {
        return op;
    }
}
