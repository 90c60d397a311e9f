/*
 * Mutable friend record with id, avatar URL, order and sort key, plus a comparator and in-place
 * sort by order, then sort key, then id.
 */
package com.obraria.scenecast.model.app;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FriendItem {
    Integer id;
    String avatarUrl;
    Integer order;
    String sortKey;

    public FriendItem() {}

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setOrder(Integer order) { this.order = order; }
    public void setSortKey(String sortKey) { this.sortKey = sortKey; }
    public String getSortKey() { return sortKey; }
    public Integer getOrder() { return order; }

    public static Comparator<FriendItem> comparator = new Comparator<FriendItem>() {
        @Override
        public int compare(FriendItem o1, FriendItem o2) {
            // Order is always compared; the sort key is compared only when orders tie, and the id
            // only when sort keys also tie. Every key that is reached must be non-null, because
            // calling compareTo on null or passing it null throws NullPointerException, and the
            // no-arg constructor leaves all fields null.
            int cmp = o1.getOrder().compareTo(o2.getOrder());
            if(cmp==0) {
                // String.compareTo is case-sensitive and compares UTF-16 code units, so "B" sorts
                // before "a".
                cmp = o1.getSortKey().compareTo(o2.getSortKey());
                if(cmp==0) {
                    cmp = o1.getId().compareTo(o2.getId());
                }
            }
            return cmp;
        }
    };

    public static void sort(List<FriendItem> itemList) {
        Collections.sort(itemList, comparator);
    }
}
