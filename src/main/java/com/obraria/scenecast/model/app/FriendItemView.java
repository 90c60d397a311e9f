/*
 * Wraps a FriendItem with a list position and sorts by position, then by the item's sort key, then
 * by its id.
 */
package com.obraria.scenecast.model.app;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FriendItemView {
    FriendItem item;
    int position;

    public FriendItemView(FriendItem item, int position) {
        this.item = item;
        this.position = position;
    }

    public FriendItem getItem() {
        return item;
    }

    public int getPosition() {
        return position;
    }

    public static Comparator<FriendItemView> comparator = new Comparator<FriendItemView>() {
        @Override
        public int compare(FriendItemView o1, FriendItemView o2) {
            // The wrapped item's order field is never consulted here. Two views at position 2 with
            // sort keys "b" and "a" sort as "a", "b", and the id is compared only if the keys are
            // equal.
            int cmp = Integer.valueOf(o1.getPosition()).compareTo(o2.getPosition());
            if(cmp==0) {
                cmp = o1.getItem().getSortKey().compareTo(o2.getItem().getSortKey());
                if(cmp==0) {
                    cmp = o1.getItem().getId().compareTo(o2.getItem().getId());
                }
            }
            return cmp;
        }
    };

    public static void sort(List<FriendItemView> itemList) {
        Collections.sort(itemList, comparator);
    }
}
