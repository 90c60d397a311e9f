/*
 * Pairs a session model with a position, but orders only by the session's basic cdt, largest
 * first, and ignores position.
 */
package com.obraria.scenecast.model.app;

import com.obraria.scenecast.network.retrofit2.model.mesession.session.response.SessionModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SessionModelView {
    SessionModel session;
    int position;

    public SessionModelView(SessionModel session, int position) {
        this.session = session;
        this.position = position;
    }

    public SessionModel getSession() {
        return session;
    }

    public int getPosition() {
        return position;
    }

    public static Comparator<SessionModelView> comparator = new Comparator<SessionModelView>() {
        @Override
        public int compare(SessionModelView o1, SessionModelView o2) {
            int cmp = 0;
            // If either session is null, cmp stays 0 and the two compare as equal.
            if(o1.getSession()!=null && o2.getSession()!=null) {
                // Negated, so cdt 2000 sorts before cdt 1000; a null basic object would throw
                // NullPointerException.
                cmp = - Long.valueOf(o1.getSession().getBasic().getCdt()).compareTo(Long.valueOf(o2.getSession().getBasic().getCdt()));
            }
            return cmp;
        }
    };

    public static void sort(List<SessionModelView> sessionList) {
        Collections.sort(sessionList, comparator);
    }
}
