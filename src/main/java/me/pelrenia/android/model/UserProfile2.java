/*
 * A plain serializable holder for one user's profile values, each with a getter and a setter.
 * Nothing is validated, and fields stay null, 0 or false until they are set.
 */
package me.pelrenia.android.model;

import java.io.Serializable;

public class UserProfile2 implements Serializable
{
    private String userId;
    private String nickname;
    private long created;
    private long updated;
    private String bloodtype;
    private String tate;
    private String yoko;
    private String pata;
    /**
     * Defaults to false here, whereas ProfileSaveTask starts the same setting at true.
     */
    private boolean fortuneEnable;

    public String getNickname() {
        return nickname;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setFortuneEnable(boolean fortuneEnable) {
        this.fortuneEnable = fortuneEnable;
    }

    public String getBloodtype() {
        return bloodtype;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public void setBloodtype(String bloodtype) {
        this.bloodtype = bloodtype;
    }

    public String getTate() {
        return tate;
    }

    public void setTate(String tate) {
        this.tate = tate;
    }

    public String getYoko() {
        return yoko;
    }

    public void setYoko(String yoko) {
        this.yoko = yoko;
    }

    public void setPata(String pata) {
        this.pata = pata;
    }

    public boolean isFortuneEnable() {
        return fortuneEnable;
    }

    public String getPata() {
        return pata;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getCreated() {
        return created;
    }

    public long getUpdated() {
        return updated;
    }

    public String getUserId() {
        return userId;
    }
}
