/*
 * Pairs a notify-session result with a position, but sorts only by the session's basic cdt,
 * largest first; the comparator never reads position.
 */
package com.obraria.scenecast.model.app;

import com.obraria.scenecast.network.retrofit2.model.me.getmenotifysession.response.GetMeNotifySessionResultModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NotifiedSessionModelView {
    GetMeNotifySessionResultModel session;
    int position;

    public NotifiedSessionModelView(GetMeNotifySessionResultModel session, int position) {
        this.session = session;
        this.position = position;
    }

    public GetMeNotifySessionResultModel getSession() {
        return session;
    }

    public int getPosition() {
        return position;
    }

    public static Comparator<NotifiedSessionModelView> comparator = new Comparator<NotifiedSessionModelView>() {
        @Override
        public int compare(NotifiedSessionModelView o1, NotifiedSessionModelView o2) {
            int cmp = 0;
            // When either session is null, compare returns 0 and the pair is treated as equal.
            if(o1.getSession()!=null && o2.getSession()!=null) {
                // Negated so that cdt 2000 sorts before cdt 1000. A null basic object here would
                // throw NullPointerException.
                cmp = - Long.valueOf(o1.getSession().getBasic().getCdt()).compareTo(Long.valueOf(o2.getSession().getBasic().getCdt()));
            }
            return cmp;
        }
    };

    /**
     * Stable in-place sort, so elements that compare equal, including any pair with a null
     * session, keep their input order.
     */
    public static void sort(List<NotifiedSessionModelView> sessionList) {
        Collections.sort(sessionList, comparator);
    }
}
