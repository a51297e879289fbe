// Stand-in for the IFAA authenticator SDK (a manual AAR download no registry serves): an IFAF message {header, signedData{identifyData}},
// read from the server's JSON with Gson.
package org.ifaa.ifaf.message;

import org.ifaa.ifaf.OperationHeader;

public class IFAFMessage {
    private OperationHeader header;
    private SignedData signedData;

    public OperationHeader getHeader() {
        return header;
    }

    public SignedData getSignedData() {
        return signedData;
    }

    public static class SignedData {
        private String identifyData;

        public String getIdentifyData() {
            return identifyData;
        }
    }
}
