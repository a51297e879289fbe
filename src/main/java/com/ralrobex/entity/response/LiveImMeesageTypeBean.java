/*
 * Models one live message as a type String, a data String and a nested sender with id, name,
 * image, creator id, room id and user type. Nothing here parses data or checks type, so any
 * decoding of data by its type happens outside this class. All fields are Strings or the nested
 * sender and stay null until set.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class LiveImMeesageTypeBean implements Serializable {
    /**
     * data is one raw String; its inner structure is not modeled here.
     */
    private String data;
    /**
     * sender may be null when never set, so a chained call such as getSender().getName() needs a
     * null check first.
     */
    private LiveImMeesageTypeBean.SenderBean sender;
    private String type;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public LiveImMeesageTypeBean.SenderBean getSender() {
        return sender;
    }

    public void setSender(LiveImMeesageTypeBean.SenderBean sender) {
        this.sender = sender;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Every sender field is a String, including id, creatorId and roomId, so ids compare with
     * equals and never as numbers.
     */
    public static class SenderBean implements Serializable {
        private String id;
        private String imageUrl;
        private String name;
        private String creatorId;
        private String roomId;
        private String userType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }
    }
}
