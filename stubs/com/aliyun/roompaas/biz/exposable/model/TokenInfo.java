// Stand-in for the RoomPaaS room/IM SDK (not served by any registry): a small in-memory room server that delivers what one member sends to the other members of the same room.
package com.aliyun.roompaas.biz.exposable.model;

public class TokenInfo {
    public String accessToken;
    public String refreshToken;
}
