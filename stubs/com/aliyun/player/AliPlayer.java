// Stand-in for the video player SDK (not served by any registry): the single-source player.
package com.aliyun.player;

public interface AliPlayer extends IPlayer {
}
