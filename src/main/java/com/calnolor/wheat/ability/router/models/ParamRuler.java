/*
 * Holds one validation rule: the query parameter name it applies to and a regex that the
 * parameter's whole value must match; an empty regex disables the check.
 */
package com.calnolor.wheat.ability.router.models;

/**
 * 参数校验规则
 *
 * @ClassName: ParamRuler
 */

public class ParamRuler {
    private String name;
    private String regex;

    public ParamRuler(String name, String regex) {
        this.name = name;
        this.regex = regex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegex() {
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }
}
