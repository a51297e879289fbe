// Stand-in for the RoomPaaS room/IM SDK (not served by any registry): a small in-memory room server that delivers what one member sends to the other members of the same room.
package com.aliyun.roompaas.base.util;

import java.util.Collection;

public final class CollectionUtil {
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }
}
