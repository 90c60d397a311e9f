/*
 * Pairs a user item with a position. It exposes a public static comparator ordering by position,
 * then user name, then basic id, and has no sort method.
 */
package com.obraria.scenecast.model.app;

import com.obraria.scenecast.network.retrofit2.model.mefriend.general.response.UserItem;

import java.util.Comparator;

public class UserItemView {
    UserItem user;
    int position;

    public UserItemView(UserItem user, int position) {
        this.user = user;
        this.position = position;
    }

    public UserItem getUser() {
        return user;
    }

    public int getPosition() {
        return position;
    }

    public static Comparator<UserItemView> comparator = new Comparator<UserItemView>() {
        @Override
        public int compare(UserItemView o1, UserItemView o2) {
            // Positions 1 and 3 decide the order at once; the user name is read only when
            // positions are equal.
            int cmp = Integer.valueOf(o1.getPosition()).compareTo(o2.getPosition());
            if(cmp==0) {
                cmp = o1.getUser().getBasic().getUserName().compareTo(o2.getUser().getBasic().getUserName());
                if(cmp==0) {
                    // Reached only when both position and user name tie, and it leaves equal ids
                    // at 0.
                    cmp = o1.getUser().getBasic().getId().compareTo(o2.getUser().getBasic().getId());
                }
            }
            return cmp;
        }
    };
}
