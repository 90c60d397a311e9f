package com.obraria.scenecast.model.app;

/**
 * A user present in a session's chatroom. Two entries are equal when their user ids are, so a set
 * holds each user once and a leave message removes the user whatever name or avatar it carries.
 */
public class ChatroomUserInfo {
    private String name;
    private String userId;
    private String avatarUrl;

    public ChatroomUserInfo(String name, String userId, String avatarUrl) {
        this.name = name;
        this.userId = userId;
        this.avatarUrl = avatarUrl;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChatroomUserInfo)) return false;
        String otherId = ((ChatroomUserInfo) o).userId;
        return userId == null ? otherId == null : userId.equals(otherId);
    }

    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }
}
