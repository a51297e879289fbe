/*
 * ARouter provider contract for reporting from a FragmentActivity.
 */
package com.ralrobex.routermanager.router.provider;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IReportProvider extends IProvider {
    void report(FragmentActivity mActivity, String typeId, String targetId, String reportInfo);

    /**
     * Takes the activity-result arguments that a host activity forwards from its own
     * onActivityResult.
     */
    void _onActivityResult(int requestCode, int resultCode, Intent data);
}
