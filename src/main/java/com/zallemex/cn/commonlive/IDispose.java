/*
 * Contract for objects that release their resources through Dispose.
 */
package com.zallemex.cn.commonlive;

public interface IDispose {
    void Dispose();
}
