/*
 * Ticket view states; TicketErrorDialog returns the screen to TicketNormal.
 */
package me.pelrenia.android.binder;

public enum TicketState {
    TicketNormal, TicketSearch, TicketConnect, TicketResult
    }
