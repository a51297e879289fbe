// Stand-in for the RoomPaaS room/IM SDK (not served by any registry): a small in-memory room server that delivers what one member sends to the other members of the same room.
package com.aliyun.roompaas.biz;

import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.biz.exposable.model.TokenInfo;

public class EngineConfig {
    public interface TokenInfoGetter {
        void getTokenInfo(String userId, Callback<TokenInfo> callback);
    }

    public String appId;
    public String appKey;
    public String deviceId;
    public TokenInfoGetter tokenInfoGetter;

    public static class Builder {
        private final EngineConfig config = new EngineConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder deviceId(String deviceId) {
            config.deviceId = deviceId;
            return this;
        }

        public Builder tokenInfoGetter(TokenInfoGetter getter) {
            config.tokenInfoGetter = getter;
            return this;
        }

        public EngineConfig build() {
            return config;
        }
    }
}
