/*
 * One relation of a session as Gson reads it: an id, a type string, start and end integers, and a
 * properties object. The static setLiked edits a list of these in place, so the list passed in
 * must allow add and remove.
 */
package com.obraria.scenecast.network.retrofit2.model.session;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SessionRelation {

    @SerializedName("end")
    @Expose
    private Integer end;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("properties")
    @Expose
    private SessionRelationProperty properties;
    @SerializedName("start")
    @Expose
    private Integer start;
    @SerializedName("type")
    @Expose
    private String type;

    public Integer getEnd() {
        return end;
    }

    public void setEnd(Integer end) {
        this.end = end;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public SessionRelationProperty getProperties() {
        return properties;
    }

    public void setProperties(SessionRelationProperty properties) {
        this.properties = properties;
    }

    public Integer getStart() {
        return start;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Writes the user's like into a session's relations, as a new "like" relation, or its removal,
     * by dropping every "like" relation, so a card bound again shows it.
     */
    public static void setLiked(List<SessionRelation> relations, boolean liked) {
        if (liked) {
            // The added relation has only its type set, so id, start, end and properties stay
            // null; calling this with true twice adds two entries.
            SessionRelation like = new SessionRelation();
            like.setType("like");
            relations.add(like);
        } else {
            // Walks from the end so that removing index i never shifts an entry not yet checked.
            // For [like, comment, like] it removes index 2, keeps 1 and removes 0, leaving
            // [comment].
            for (int i = relations.size() - 1; i >= 0; i--) {
                if (relations.get(i).getType().equals("like")) {
                    relations.remove(i);
                }
            }
        }
    }
}
