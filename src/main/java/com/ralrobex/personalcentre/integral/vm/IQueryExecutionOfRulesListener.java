/*
 * Callback for the rules-execution query: success delivers the result bean, and failed delivers an
 * error message string.
 */
package com.ralrobex.personalcentre.integral.vm;

import com.ralrobex.entity.response.IntegralQueryExecutionOfRulesBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IQueryExecutionOfRulesListener extends IVMCallback {
    void success(IntegralQueryExecutionOfRulesBean data);

    void failed(String msg);
}
