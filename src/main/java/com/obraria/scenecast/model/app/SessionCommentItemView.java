/*
 * Pairs a session comment with a list position and sorts by position, then by the comment's basic
 * cdt in ascending order.
 */
package com.obraria.scenecast.model.app;

import com.obraria.scenecast.network.retrofit2.model.session.comment.SessionCommentResultModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SessionCommentItemView {
    SessionCommentResultModel comment;
    int position;

    public SessionCommentItemView(SessionCommentResultModel comment, int position) {
        this.comment = comment;
        this.position = position;
    }

    public SessionCommentResultModel getComment() {
        return comment;
    }

    public int getPosition() {
        return position;
    }
    public static Comparator<SessionCommentItemView> comparator = new Comparator<SessionCommentItemView>() {
        @Override
        public int compare(SessionCommentItemView o1, SessionCommentItemView o2) {
            int cmp = Integer.valueOf(o1.getPosition()).compareTo(o2.getPosition());
            if(cmp==0) {
                // This comparison is not negated, so the smaller cdt comes first: at the same
                // position, cdt 100 sorts before 200.
                cmp = Long.valueOf(o1.getComment().getSessionCommentBasic().getCdt()).compareTo(Long.valueOf(o2.getComment().getSessionCommentBasic().getCdt()));
            }
            return cmp;
        }
    };

    /**
     * Sorts in place and is stable, so comments that tie on both position and cdt keep their input
     * order.
     */
    public static void sort(List<SessionCommentItemView> itemList) {
        Collections.sort(itemList, comparator);
    }
}
