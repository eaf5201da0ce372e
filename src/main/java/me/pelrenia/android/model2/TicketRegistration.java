/*
 * Collects a person's registration profile: first, middle and last name, display name, avatar
 * link, bio, website, company, job title, gender, birthday and language, added to BaseModel's name
 * and timestamps. Each field is a plain string with its own getter and setter, and no method
 * combines or checks them.
 */
package me.pelrenia.android.model2;

import java.io.Serializable;

@SuppressWarnings("unused")
public class TicketRegistration extends BaseModel implements Serializable {

    /**
     * Keep this constant fixed, so that registrations serialized earlier can still be read back.
     */
    private static final long serialVersionUID = -8007904428334541489L;

    /**
     * There are no initializers, so each field stays null until its setter runs. The display name
     * is not built from the name parts, so it stays null unless it is set directly.
     */
    private String firstName;
    private String lastName;
    private String middleName;
    private String displayName;
    private String avatarUrl;
    private String bio;
    private String website;
    private String company;
    private String jobTitle;
    private String gender;
    /**
     * birthday is kept as free text rather than a date type, and nothing here parses or validates
     * its format.
     */
    private String birthday;
    /**
     * language is also an unchecked string, stored exactly as it is passed in.
     */
    private String language;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

}
