// Stand-in for the Digits SDK (Fabric's phone-number sign-in, a service no registry serves; it is
// not rebuilt here). authenticate asks for no number and sends no SMS: the phone signed in on the
// device is the value of the system property "stub.digits.phone" (default "+15555550100"). Each
// new session gets a fresh random token; every session signed in during the process is kept (by
// token) for the OAuth echo headers (DigitsOAuthSigning) and the contacts matches (ContactsClient).
package com.digits.sdk.android;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterAuthToken;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Digits {

    private static final String PHONE_PROPERTY = "stub.digits.phone";

    private static final Digits INSTANCE = new Digits();
    private static final SessionManager<DigitsSession> SESSION_MANAGER = new SessionManager<>();

    /** Every session signed in during this process, by its token. */
    static final Map<String, DigitsSession> SESSIONS = new LinkedHashMap<>();

    private final ContactsClient contactsClient = new ContactsClient();

    public static Digits getInstance() {
        return INSTANCE;
    }

    public static SessionManager<DigitsSession> getSessionManager() {
        return SESSION_MANAGER;
    }

    public ContactsClient getContactsClient() {
        return contactsClient;
    }

    /**
     * Succeeds on the main looper with the active session, or with a new one for the device's
     * phone number, which becomes the active session. The theme styles no screen here.
     */
    public static void authenticate(final AuthCallback callback, int themeResId) {
        DigitsSession session = SESSION_MANAGER.getActiveSession();
        if (session == null) {
            session = new DigitsSession(new TwitterAuthToken(UUID.randomUUID().toString()),
                    System.getProperty(PHONE_PROPERTY, "+15555550100"));
            SESSIONS.put(session.getAuthToken().token, session);
            SESSION_MANAGER.setActiveSession(session);
        }
        final DigitsSession signedIn = session;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.success(signedIn, signedIn.getPhoneNumber());
            }
        });
    }
}
