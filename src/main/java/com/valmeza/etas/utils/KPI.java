/*
 * Simple stopwatch: start records a label and the current time, and end formats the name, label
 * and elapsed milliseconds.
 */
package com.valmeza.etas.utils;

/**
 * 计时：start 记下开始时刻，end 返回 "名称 标签 耗时ms"
 */
public class KPI {
    private final String name;
    private String label;
    private long startTime;

    public KPI(String name) {
        this.name = name;
    }

    public void start(String label) {
        this.label = label;
        this.startTime = System.currentTimeMillis();
    }

    /**
     * For example, name "auth" with label "reg" started 350 ms earlier gives "auth reg 350ms";
     * calling start again restarts with a new label.
     */
    public String end() {
        return name + " " + label + " " + (System.currentTimeMillis() - startTime) + "ms";
    }
}
