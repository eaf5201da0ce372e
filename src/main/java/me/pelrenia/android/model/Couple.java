/*
 * Serializable holder for a couple's data: a profile table keyed by Party, the link type, the
 * party, a timestamp, a count, items and a cache map, with text and note set only through setters.
 */
package me.pelrenia.android.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class Couple implements Serializable
{
    private int count;
    private long timestamp;         // タイムスタンプ
    private String text;
    /**
     * note starts empty, while text stays null until setText, since the constructor sets neither.
     */
    private String note = "";
    private LinkType type;          // LINKタイプ
    private Hashtable fortunes;     // Party:プロフィールデータの表
    private List items;
    private Party party;
    private HashMap cache;

    /**
     * The collections are stored by reference, not copied, so later changes by the caller show
     * through the getters.
     */
    public Couple(Hashtable _fortunes, LinkType _type, Party _party, long _timestamp, int _count, ArrayList _items, HashMap _cache) {
        super();
        fortunes = _fortunes;
        type = _type;
        party = _party;
        timestamp = _timestamp;
        count = _count;
        items = _items;
        cache = _cache;
    }

    public Hashtable getFortunes() {
        return fortunes;
    }
    public Profile getFortune(Party forParty) {
        // Returns null for a party with no entry. A null party throws NullPointerException because
        // Hashtable rejects null keys, and a value that is not a Profile throws
        // ClassCastException.
        return (Profile)fortunes.get(forParty);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCache(HashMap cache) {
        this.cache = cache;
    }

    public void setFortunes(Hashtable fortunes) {
        this.fortunes = fortunes;
    }

    /**
     * setItems takes any List, while the constructor requires an ArrayList.
     */
    public void setItems(List items) {
        this.items = items;
    }

    public void setType(LinkType type) {
        this.type = type;
    }

    public LinkType getType() {
        return type;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setParty(Party party) {
        this.party = party;
    }

    public Party getParty() {
        return party;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getCount() {
        return count;
    }

    public List getItems() {
        return items;
    }

    public HashMap getCache() {
        return cache;
    }

    public String getText() {
        return text;
    }

    public String getNote() {
        return note;
    }
}
