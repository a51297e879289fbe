/*
 * Carries one route's parsed configuration, filled by RouteParser and read by
 * ParamValidateInterceptor.
 */
package com.calnolor.wheat.ability.router.models;

import java.util.Map;

/**
 * 路由模板, 用以保存路由的相关配置. 包括跳转组件定义、跳转参数校验规则
 *
 * @ClassName: RouteTemplate
 */
public class RouteTemplate {

    /**
     * 路由路径
     */
    private String path;

    /**
     * 跳转组件
     */
    private Component component;

    /**
     * 参数校验规则
     */
    private Map<String, ParamRuler> paramRulers;

    /**
     * 是否需要校验所有参数
     */
    private boolean checkAll;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Component getComponent() {
        return component;
    }

    public void setComponent(Component component) {
        this.component = component;
    }

    /**
     * Keyed by parameter name; null when the configuration lists no rules, which validation treats
     * as nothing to check.
     */
    public Map<String, ParamRuler> getParamRulers() {
        return paramRulers;
    }

    public void setParamRulers(Map<String, ParamRuler> paramRulers) {
        this.paramRulers = paramRulers;
    }

    /**
     * False unless the configuration sets check_all, and then validation stops at the first
     * failing regex.
     */
    public boolean isCheckAll() {
        return checkAll;
    }

    public void setCheckAll(boolean checkAll) {
        this.checkAll = checkAll;
    }
}
