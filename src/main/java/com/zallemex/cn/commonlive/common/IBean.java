/*
 * Contract for a bean that can supply a new instance of type T.
 */
package com.zallemex.cn.commonlive.common;

/**
 * 直播间消息 bean：由实现类提供自身的一个新实例（消息复用时据此拷贝）
 */
public interface IBean<T> {
    T getInstance();
}
