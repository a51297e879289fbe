// Stand-in for the RoomPaaS room/IM SDK (not served by any registry): a small in-memory room server that delivers what one member sends to the other members of the same room.
package com.aliyun.roompaas.biz;

import com.alibaba.dingpaas.chat.GetTopicInfoRsp;
import com.alibaba.dingpaas.room.RoomDetail;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.biz.exposable.RoomChannel;
import com.aliyun.roompaas.biz.exposable.event.RoomInOutEvent;
import com.aliyun.roompaas.chat.ChatEventHandler;
import com.aliyun.roompaas.chat.exposable.ChatService;
import com.aliyun.roompaas.chat.exposable.event.CommentEvent;
import com.aliyun.roompaas.chat.exposable.event.CustomMessageEvent;
import com.aliyun.roompaas.chat.exposable.event.LikeEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The in-memory room server. The API replacement may use the static methods to push custom
 * messages to a room as the real service does after a request (comment, gift, switch, live end ...).
 */
public final class RoomServer {
    /**
     * Keeps one process-wide map of rooms keyed by room id, and creates a room the first time any
     * lookup names it. Each RoomEngine gets a Channel per room. Entering a room requires a
     * logged-in engine; it adds the channel to the room's members and then tells the other
     * members' room handlers. Comments, likes and custom messages are delivered to every member
     * except the sender, and custom messages can be limited to listed user ids. broadcastCustom
     * has no sender, so it reaches all members. Room state is guarded by the RoomServer lock, and
     * handler calls are handed to RoomEngine.post outside that lock.
     */
    private static final RoomServer INSTANCE = new RoomServer();
    private final Map<String, Room> rooms = new LinkedHashMap<>();

    public static RoomServer get() {
        return INSTANCE;
    }

    /** Owner of a room (the anchor's user id); members entering with it are owners. */
    public static synchronized void setOwner(String roomId, String ownerUserId) {
        INSTANCE.room(roomId).ownerId = ownerUserId;
    }

    /** Pushes a custom message from the service to every member of the room. */
    public static void broadcastCustom(String roomId, String data) {
        INSTANCE.deliverCustom(roomId, null, data, null);
    }

    /** User ids of the members now in the room. */
    public static synchronized List<String> members(String roomId) {
        List<String> ids = new ArrayList<>();
        Room room = INSTANCE.rooms.get(roomId);
        if (room != null) for (Channel c : room.members) ids.add(c.engine.getUserId());
        return ids;
    }

    /** Drops all rooms (between tests). */
    public static synchronized void reset() {
        INSTANCE.rooms.clear();
    }

    synchronized Room room(String roomId) {
        Room room = rooms.get(roomId);
        if (room == null) {
            room = new Room(roomId);
            rooms.put(roomId, room);
        }
        return room;
    }

    Channel channel(RoomEngine engine, String roomId) {
        return new Channel(engine, roomId);
    }

    private void deliverCustom(String roomId, Channel sender, String data, Collection<String> toUserIds) {
        List<Channel> targets = targets(roomId, sender);
        for (Channel c : targets) {
            if (toUserIds != null && !toUserIds.contains(c.engine.getUserId())) continue;
            CustomMessageEvent event = new CustomMessageEvent();
            event.data = data;
            event.senderId = sender == null ? null : sender.engine.getUserId();
            c.chat.dispatch(h -> h.onCustomMessageReceived(event));
        }
    }

    private synchronized List<Channel> targets(String roomId, Channel sender) {
        List<Channel> list = new ArrayList<>();
        Room room = rooms.get(roomId);
        if (room == null) return list;
        for (Channel c : room.members) if (c != sender) list.add(c);
        return list;
    }

    static final class Room {
        final String roomId;
        String ownerId;
        String title;
        String notice;
        int commentCount;
        int likeCount;
        final List<Channel> members = new ArrayList<>();

        Room(String roomId) {
            this.roomId = roomId;
        }
    }

    interface HandlerCall {
        void call(ChatEventHandler handler);
    }

    /** One engine's view of one room. */
    final class Channel implements RoomChannel {
        final RoomEngine engine;
        final String roomId;
        final Chat chat = new Chat();
        final List<RoomEventHandler> roomHandlers = new CopyOnWriteArrayList<>();
        String nick;
        boolean entered;

        Channel(RoomEngine engine, String roomId) {
            this.engine = engine;
            this.roomId = roomId;
        }

        @Override
        public String getRoomId() {
            return roomId;
        }

        @Override
        public String getUserId() {
            return engine.getUserId();
        }

        @Override
        public boolean isOwner() {
            String owner = room(roomId).ownerId;
            return owner != null && owner.equals(engine.getUserId());
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getPluginService(Class<T> serviceType) {
            if (serviceType == ChatService.class) return (T) chat;
            return null;
        }

        @Override
        public void enterRoom(String nick, Callback<Void> callback) {
            if (!engine.isLogin()) {
                RoomEngine.post(callback, null, "not login");
                return;
            }
            this.nick = nick;
            List<Channel> others;
            synchronized (RoomServer.this) {
                Room room = room(roomId);
                if (!room.members.contains(this)) room.members.add(this);
                entered = true;
                others = targets(roomId, this);
            }
            RoomEngine.post(callback, null, null);
            notifyInOut(others, true);
        }

        @Override
        public void leaveRoom(Callback<Void> callback) {
            List<Channel> others = leaveQuietly();
            RoomEngine.post(callback, null, null);
            notifyInOut(others, false);
        }

        List<Channel> leaveQuietly() {
            synchronized (RoomServer.this) {
                Room room = rooms.get(roomId);
                if (room != null) room.members.remove(this);
                entered = false;
                return targets(roomId, this);
            }
        }

        private void notifyInOut(List<Channel> others, boolean enter) {
            int online = members(roomId).size();
            for (Channel c : others) {
                RoomInOutEvent event = new RoomInOutEvent();
                event.enter = enter;
                event.nick = nick;
                event.userId = engine.getUserId();
                event.onlineCount = online;
                for (RoomEventHandler h : c.roomHandlers) RoomEngine.post(() -> h.onEnterOrLeaveRoom(event));
            }
        }

        @Override
        public void addEventHandler(RoomEventHandler handler) {
            if (handler != null && !roomHandlers.contains(handler)) roomHandlers.add(handler);
        }

        @Override
        public void removeEventHandler(RoomEventHandler handler) {
            roomHandlers.remove(handler);
        }

        @Override
        public void getRoomDetail(Callback<RoomDetail> callback) {
            RoomEngine.post(callback, getRoomDetail(), null);
        }

        @Override
        public RoomDetail getRoomDetail() {
            RoomDetail detail = new RoomDetail();
            synchronized (RoomServer.this) {
                Room room = room(roomId);
                detail.roomInfo.roomId = roomId;
                detail.roomInfo.title = room.title;
                detail.roomInfo.notice = room.notice;
                detail.roomInfo.ownerId = room.ownerId;
                detail.roomInfo.onlineCount = room.members.size();
            }
            return detail;
        }

        /** The chat plugin of this channel. */
        final class Chat implements ChatService {
            final List<ChatEventHandler> handlers = new CopyOnWriteArrayList<>();

            void dispatch(HandlerCall call) {
                for (ChatEventHandler h : handlers) RoomEngine.post(() -> call.call(h));
            }

            @Override
            public void addEventHandler(ChatEventHandler handler) {
                if (handler != null && !handlers.contains(handler)) handlers.add(handler);
            }

            @Override
            public void removeEventHandler(ChatEventHandler handler) {
                handlers.remove(handler);
            }

            @Override
            public void removeAllEventHandler() {
                handlers.clear();
            }

            @Override
            public void getChatDetail(Callback<GetTopicInfoRsp> callback) {
                GetTopicInfoRsp rsp = new GetTopicInfoRsp();
                synchronized (RoomServer.this) {
                    Room room = room(roomId);
                    rsp.topicId = roomId;
                    rsp.commentCount = room.commentCount;
                    rsp.likeCount = room.likeCount;
                }
                RoomEngine.post(callback, rsp, null);
            }

            @Override
            public void sendComment(String content, Callback<String> callback) {
                if (!entered) {
                    RoomEngine.post(callback, null, "not in room");
                    return;
                }
                synchronized (RoomServer.this) {
                    room(roomId).commentCount++;
                }
                for (Channel c : targets(roomId, Channel.this)) {
                    CommentEvent event = new CommentEvent();
                    event.content = content;
                    event.creatorOpenId = engine.getUserId();
                    event.creatorNick = nick;
                    c.chat.dispatch(h -> h.onCommentReceived(event));
                }
                RoomEngine.post(callback, UUID.randomUUID().toString(), null);
            }

            /** Likes from this member (counted by the room and shown to the others). */
            public void sendLike(int count) {
                int total;
                synchronized (RoomServer.this) {
                    total = room(roomId).likeCount += count;
                }
                for (Channel c : targets(roomId, Channel.this)) {
                    LikeEvent event = new LikeEvent();
                    event.likeCount = total;
                    c.chat.dispatch(h -> h.onLikeReceived(event));
                }
            }

            @Override
            public void sendCustomMessageToAll(String body, Callback<String> callback) {
                sendCustomMessageToUsers(body, null, callback);
            }

            @Override
            public void sendCustomMessageToUsers(String body, List<String> userIds, Callback<String> callback) {
                if (!entered) {
                    RoomEngine.post(callback, null, "not in room");
                    return;
                }
                deliverCustom(roomId, Channel.this, body, userIds);
                RoomEngine.post(callback, UUID.randomUUID().toString(), null);
            }
        }
    }
}
