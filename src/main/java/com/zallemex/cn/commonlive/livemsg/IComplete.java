/*
 * Completion callback: only Complete must be implemented; Error defaults to nothing.
 */
package com.zallemex.cn.commonlive.livemsg;

public interface IComplete {
  default void  Error(int msg){}
  void Complete();
}
