package com.calnolor.wheat.ability.flavor;

/**
 * 多风味接口，所有的多风味接口要实现这个接口
 */

public interface IFlavor {
}
