/*
 * Plain mutable holder of six strings, each with a getter and a setter; there is no validation and
 * there are no defaults.
 */
package com.obraria.scenecast.model.app;

/**
 * Any field whose setter was never called reads back as null.
 */
public class LiveStartInfo {
    String sessionId;
    /**
     * Stored exactly as given; nothing here checks that the value is a well-formed URL.
     */
    String uploadUrl;
    String creatorName;
    String city;
    /**
     * Typed as a String, like sessionId, rather than as a number.
     */
    String creatorId;
    String creatorAvatarUrl;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCreatorAvatarUrl() {
        return creatorAvatarUrl;
    }

    public void setCreatorAvatarUrl(String creatorAvatarUrl) {
        this.creatorAvatarUrl = creatorAvatarUrl;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }
}
