/*
 * Mutable, serializable holder for one person's profile: the constructor sets seven fields, while
 * avatar and verified are only set through their setters, so they start as null and false.
 */
package me.pelrenia.android.model;

import java.io.Serializable;
import java.util.Date;
import me.pelrenia.android.message.payload.AutoReply;

/**
 * Declares no serialVersionUID, so Java derives one from the class's shape; adding or removing a
 * member changes it and breaks reading previously serialized instances.
 */
public class Profile implements Serializable {

    private String name;
    private String nickname;
    private Gender gender;
    private BloodType bloodType;
    private String phone;
    private String email;
    private Date birthday;
    /**
     * Typed AutoReply; serializing a Profile requires this value, when non-null, to be
     * serializable as well, or writing fails.
     */
    private AutoReply avatar;
    private boolean verified;

    /**
     * Stores each argument as given with no null or format checks, so phone, email and birthday
     * may all be null afterwards.
     */
    public Profile(String name, String nickname, Gender gender, BloodType bloodType, String phone, String email, Date birthday) {
        this.name = name;
        this.nickname = nickname;
        this.gender = gender;
        this.bloodType = bloodType;
        this.phone = phone;
        this.email = email;
        this.birthday = birthday;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setAvatar(AutoReply avatar) {
        this.avatar = avatar;
    }

    public void setBloodType(BloodType bloodType) {
        this.bloodType = bloodType;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Gender getGender() {
        return gender;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public BloodType getBloodType() {
        return bloodType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public Date getBirthday() {
        return birthday;
    }

    public AutoReply getAvatar() {
        return avatar;
    }

    public boolean isVerified() {
        return verified;
    }
}
