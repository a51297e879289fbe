/*
 * Pairs each voting outcome constant with a fixed status key string, which getStatus returns; the
 * keys name used-up voting limits, voting too fast, or success.
 */
package com.ralrobex.interactioncenter.activity.enums;

/**
 * 投票结果枚举
 */
public enum VotingResultEnum {
    code_0700517("this_activity_today_voting_use_up"),
    code_0700518("this_option_this_activity_voting_use_up"),
    code_0700524("today_voting_use_up"),
    code_0700525("this_activity_voting_use_up"),
    code_so_fast("option_so_fast_please_slow"),
    code_200("success");
    String status;

    VotingResultEnum(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
