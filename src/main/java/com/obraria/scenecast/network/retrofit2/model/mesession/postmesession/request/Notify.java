/*
 * Notification targets for a new session: a flag plus lists of user and group ids, written by Gson
 * under all, users and groups.
 */
package com.obraria.scenecast.network.retrofit2.model.mesession.postmesession.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Notify {

    @SerializedName("all")
    @Expose
    private Boolean all;
    /**
     * Both lists start empty, so the getters return a list to add to; the setters store the
     * caller's list itself, so later changes to it show up in the request.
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

    public void setAll(Boolean all) {
        this.all = all;
    }

    public List<Integer> getGroups() {
        return groups;
    }

    public void setGroups(List<Integer> groups) {
        this.groups = groups;
    }

    public List<Integer> getUsers() {
        return users;
    }

    public void setUsers(List<Integer> users) {
        this.users = users;
    }

}
