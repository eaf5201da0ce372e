/*
 * Static entry points for couple operations. Each method builds a fresh worker object and hands it
 * the listener and arguments, and the result comes back only through that listener. Since every
 * call gets its own worker instance, two requests started together do not overwrite each other's
 * stored listener, as they could on one shared object that keeps its listener in a field (as
 * GroupQuery and LoginRequest do). The two findCouple overloads are told apart by their listener
 * type.
 */
package me.pelrenia.android.api;

public class CoupleMapper
extends CoupleParser
{
    public static void checkDistance(CoupleDistanceListener listener, String coupleUri) {
        new CoupleDistanceChecker().checkDistance(listener, coupleUri);
    }

    public static void checkPendingInvite(InviteListener listener, String userUri, String phoneNumber) {
        new PendingInviteChecker().checkPendingInvite(listener, userUri, phoneNumber);
    }

    public static void lookupCouple(CoupleLookupListener listener, String userUri, boolean primary) {
        new CoupleLookup().lookupCouple(listener, userUri, primary);
    }

    public static void updatePushSetting(NotificationCallback listener, String userUri, boolean enabled) {
        new PushSettingUpdater().updatePushSetting(listener, userUri, enabled);
    }

    public static void loadCoupleById(CoupleByIdListener listener, String coupleUri) {
        new CoupleByIdLoader().loadCoupleById(listener, coupleUri);
    }

    public static void loadCoupleForUser(CoupleLoadListener listener, String userUri) {
        new UserCoupleLoader().loadCoupleForUser(listener, userUri);
    }

    public static void createCouple(CreateCoupleListener listener, String userUri, String weddingDate, String race, String location, String numChildrenString) {
        new CoupleCreator().createCouple(listener, userUri, weddingDate, race, location, numChildrenString);
    }

    /**
     * Reports through a LoginListener, whose onLoggedIn receives a Report rather than a logged-in
     * user.
     */
    public static void startClear(LoginListener listener, String userUri, boolean done) {
        new CoupleClearQuery().startClear(listener, userUri, done);
    }

    /**
     * This overload takes a couple URI, an id string and an email address, and answers with a
     * Report through FindCoupleListener.
     */
    public static void findCouple(FindCoupleListener listener, String coupleUri, String idString, String emailAddress) {
        new CoupleIdQuery().findCouple(listener, coupleUri, idString, emailAddress);
    }

    public static void startMailUpdate(SessionCallback listener, String coupleUri, String mailAddress) {
        new CoupleMailQuery().startMailUpdate(listener, coupleUri, mailAddress);
    }

    public static void startLocationUpdate(SessionCallback listener, String coupleUri, String lat, String lon) {
        new CoupleLocationQuery().startLocationUpdate(listener, coupleUri, lat, lon);
    }

    public static void startFuruPataUpdate(FuruPataListener listener, String userUri) {
        new CoupleFuruPataQuery().startFuruPataUpdate(listener, userUri);
    }

    /**
     * The argument order differs here: position comes before coupleUri, while the other couple
     * methods take the URI first. CoupleStatusCallback delivers the saved object, parsed to a
     * Report.
     */
    public static void startStatusUpdate(PartnerStatusListener listener, String position, String coupleUri) {
        new CoupleStatusQuery().startStatusUpdate(listener, position, coupleUri);
    }

    /**
     * This overload takes only a phone number and answers with a single string through
     * CoupleResultListener.
     */
    public static void findCouple(CoupleResultListener listener, String phoneNumber) {
        new CoupleFinder().findCouple(listener, phoneNumber);
    }
}
