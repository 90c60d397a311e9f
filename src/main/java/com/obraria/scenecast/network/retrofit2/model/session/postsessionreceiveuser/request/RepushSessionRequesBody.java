/*
 * Request body for updating a session's receivers: the caller sets all, users and groups, and Gson
 * writes them as a JSON object with those three keys.
 */
package com.obraria.scenecast.network.retrofit2.model.session.postsessionreceiveuser.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 *      Session receiver update post body
 */

public class RepushSessionRequesBody {

    /**
     * Boxed Boolean that stays null until setAll is called; Gson's default configuration leaves
     * null fields out of the output rather than writing null.
     */
    @SerializedName("all")
    @Expose
    private Boolean all;
    /**
     * Both id lists begin empty, so an unset users or groups list is written as [] rather than
     * dropped.
     */
    @SerializedName("users")
    @Expose
    private List<Integer> users = new ArrayList<Integer>();
    @SerializedName("groups")
    @Expose
    private List<Integer> groups = new ArrayList<Integer>();

    public Boolean getAll() {
        return all;
    }

    public List<Integer> getGroups() {
        return groups;
    }

    public List<Integer> getUsers() {
        return users;
    }

    public void setAll(Boolean all) {
        this.all = all;
    }

    public void setGroups(List<Integer> groups) {
        this.groups = groups;
    }

    public void setUsers(List<Integer> users) {
        this.users = users;
    }
}
