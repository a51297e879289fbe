/*
 * String codes "0" to "6" for creative-centre authentication states, grouped under @StringDef.
 * Lint can then flag other strings passed where this annotation is applied.
 */
package com.ralrobex.personalcentre.integral.enmus;

import androidx.annotation.StringDef;

/**
 * The codes are listed here as well as declared below, so a new state must be added in both places
 * before lint accepts it.
 */
@StringDef({
        CreativeAuthStatusEnum.UNAUTHORIZED,
        CreativeAuthStatusEnum.MACHINE_AUDIT_IN_PROGRESS,
        CreativeAuthStatusEnum.AUTHENTICATING,
        CreativeAuthStatusEnum.AUTHENTICATION_FAILED,
        CreativeAuthStatusEnum.AUTHORIZED,
        CreativeAuthStatusEnum.AUTHENTICATION_IS_CHANGING,
        CreativeAuthStatusEnum.REJECTION_OF_AUTHENTICATION
})
public @interface CreativeAuthStatusEnum {
    String UNAUTHORIZED = "0";//未认证
    String MACHINE_AUDIT_IN_PROGRESS = "1";//机审审核中
    String AUTHENTICATING = "2";//认证审核中
    String AUTHENTICATION_FAILED = "3";//认证失败
    String AUTHORIZED = "4";//已认证
    String AUTHENTICATION_IS_CHANGING = "5";//认证变更中
    String REJECTION_OF_AUTHENTICATION = "6";//认证驳回
}
