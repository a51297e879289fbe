/*
 * Wraps a list of PayOption entries; the list reference is kept as given and reads null until
 * setPayOptions is called.
 */
package com.ralrobex.entity.custom.alipayauth.consult;

import java.io.Serializable;
import java.util.List;

public class ConsultResponseBean implements Serializable {
    private List<PayOption> payOptions;

    public List<PayOption> getPayOptions() {
        return payOptions;
    }

    public void setPayOptions(List<PayOption> payOptions) {
        this.payOptions = payOptions;
    }
}
