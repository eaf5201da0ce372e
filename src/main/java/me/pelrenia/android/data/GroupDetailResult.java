/*
 * Holds a group-detail outcome: a success flag and one message list per requested group, in
 * request order.
 */
package me.pelrenia.android.data;

import java.util.ArrayList;

import me.pelrenia.android.model.DataMessage;

public class GroupDetailResult {
    public boolean success;
    public ArrayList<ArrayList<DataMessage>> groups;

    public GroupDetailResult(boolean success, ArrayList<ArrayList<DataMessage>> responses) {
        super();
        this.success = success;
        this.groups = responses;
    }
}
