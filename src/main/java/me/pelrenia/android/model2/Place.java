/*
 * Records a place: its address parts (address, street, city, postal code, country), contact
 * details (phone, website), notes, a begin and finish time, and paid and verified flags, on top of
 * BaseModel's name and timestamps. It only stores these values, and no method assembles a full
 * address from the parts or checks the times.
 */
package me.pelrenia.android.model2;

import java.io.Serializable;

@SuppressWarnings("unused")
public class Place extends BaseModel implements Serializable {

    private static final long serialVersionUID = -6689248219050638149L;

    /**
     * No field has an initializer, so strings read as null, times as 0 and flags as false until
     * their setters run. address is kept separately from street, city, postalCode and country, and
     * setting it neither fills nor changes them.
     */
    private String address;
    private String city;
    private String country;
    /**
     * beginTime and finishTime are set independently, and nothing keeps finishTime at or after
     * beginTime.
     */
    private long beginTime;
    private long finishTime;
    private boolean paid;
    private String street;
    private String postalCode;
    private String phone;
    private String website;
    /**
     * verified and paid are independent flags, and each setter changes only its own flag.
     */
    private boolean verified;
    private String notes;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public boolean getPaid() {
        return paid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStreet() {
        return street;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getPhone() {
        return phone;
    }

    public String getWebsite() {
        return website;
    }

    public boolean getVerified() {
        return verified;
    }

    public String getNotes() {
        return notes;
    }

}
