/*
 * Holds session state shared across the app: the current user and object, the couple, the item,
 * member and group lists, pending messages and a ready flag. Every field is static, so all
 * AppSession instances, including one passed to setInstance, read and write the same values;
 * getInstance only supplies an object through which they are reached.
 */
package me.pelrenia.android.data;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;

import java.util.ArrayList;
import java.util.List;

import me.pelrenia.android.model.Couple;
import me.pelrenia.android.model.Party;
import me.pelrenia.android.model.Profile;

public class AppSession {
    private static AppSession instance = null;

    /**
     * Starts true, so isReady reports true until setReady(false) is called.
     */
    private static boolean ready = true;
    private static KiiUser currentUser = null;
    private static KiiObject currentObject = null;
    private static Couple couple = null;
    private static List items = null;
    private static List members = null;
    private static List groups = null;
    private static ArrayList pendingMessages = null;

    private AppSession() {}

    public static AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }

        return instance;
    }

    public void setCurrentObject(final KiiObject obj) {
        AppSession.currentObject = obj;
    }

    public void setCurrentUser(final KiiUser user) {
        AppSession.currentUser = user;
    }

    public void setPendingMessages(final ArrayList msgs) {
        AppSession.pendingMessages = msgs;
    }

    public void setItems(final List items) {
        AppSession.items = items;
    }

    /**
     * Replaces the object getInstance returns; passing null makes the next getInstance create a
     * new one.
     */
    public void setInstance(final AppSession instance) {
        AppSession.instance = instance;
    }

    public void setCouple(final Couple couple) {
        AppSession.couple = couple;
    }

    public void setReady(final boolean state) {
        AppSession.ready = state;
    }

    /**
     * Appends to the list given to setItems, so setItems must first be called with a list that
     * supports addAll; with no list set this throws a NullPointerException.
     */
    public void addItems(final List items) {
        AppSession.items.addAll(items);
    }

    public boolean isReady() {
        return AppSession.ready;
    }

    public KiiUser getCurrentUser() {
        return AppSession.currentUser;
    }

    public void setGroups(final List groups) {
        AppSession.groups = groups;
    }

    public KiiObject getCurrentObject() {
        return AppSession.currentObject;
    }

    public void setMembers(final List members) {
        AppSession.members = members;
    }

    public AppSession peekInstance() {
        return AppSession.instance;
    }

    /**
     * Reads from the couple given to setCouple; calling this or getPartnerInfo before that throws
     * a NullPointerException.
     */
    public Profile getMeInfo() {
        return couple.getFortune(Party.me);
    }

    public Profile getPartnerInfo() {
        return couple.getFortune(Party.partner);
    }

    public Couple getCouple() {
        return AppSession.couple;
    }

    public List getItems() {
        return AppSession.items;
    }

    public List getGroups() {
        return AppSession.groups;
    }

    public List getMembers() {
        return AppSession.members;
    }

    public ArrayList getPendingMessages() {
        return AppSession.pendingMessages;
    }

}
