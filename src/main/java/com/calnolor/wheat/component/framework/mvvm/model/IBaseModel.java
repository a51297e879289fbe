package com.calnolor.wheat.component.framework.mvvm.model;

/**
 * <pre>
 *     描述   : 数据模型标记接口
 * </pre>
 */
public interface IBaseModel {
}
