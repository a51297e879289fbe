package com.zallemex.cn.commonlive.queue;

import com.zallemex.cn.commonlive.IDispose;

/**
 * 描述： IQueue
 *
 */
public interface IQueue extends IDispose {

}
