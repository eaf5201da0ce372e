/*
 * Holds one user's profile as plain serializable fields, extending BaseModel. Each field is
 * reached through a getter and a setter that store and return the value with no validation,
 * conversion or range check. String fields start as "", booleans as false and numbers as 0, so a
 * fresh instance returns no nulls unless a setter is given null. The field createdAt3 is exposed
 * only through getLotNumber and setLotNumber.
 */
package me.pelrenia.android.model;

import java.io.Serializable;

import me.pelrenia.android.model2.BaseModel;

public class UserProfile extends BaseModel implements Serializable {
	/**
	 * Java serialization checks this id when reading objects back; changing it makes instances
	 * serialized under the old id fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 3412133311467678957L;
	/**
	 * The "" defaults let callers use string results directly; a setter given null breaks that,
	 * because no accessor replaces null.
	 */
	private String nickname            = "";
	private String email               = "";
	private String phone               = "";
	private String address             = "";
	private String city                = "";
	private String region              = "";
	private String country             = "";
	private String zipCode             = "";
	private String school              = "";
	private String occupation          = "";
	/**
	 * Starts false and is changed only through setVisible.
	 */
	private boolean visible            = false;
	private String hobby               = "";
	private String bio                 = "";
	private String website             = "";
	private boolean verified           = false;
	private boolean premium            = false;
	private String hometown            = "";
	private String job                 = "";
	private String zodiac              = "";
	private String nameKana            = "";
	private String relationship        = "";
	private String birthplace          = "";
	private String religion            = "";
	/**
	 * Height and weight are kept as text; nothing here parses them as numbers, so any string is
	 * accepted.
	 */
	private String height              = "";
	private String weight              = "";
	/**
	 * Kept as free text; this class does not check it against any set of blood types.
	 */
	private String bloodType           = "";
	/**
	 * Stored as the string it is given; nothing here parses or formats the date.
	 */
	private String birthday            = "";
	private String gender              = "";
	private String fortuneTelling      = "";
	/**
	 * Separate from fortuneTelling: this boolean is changed only through setFortuneEnabled and
	 * read through isFortuneEnabled.
	 */
	private boolean fortuneEnabled     = false;
	/**
	 * Read and written only through getLotNumber and setLotNumber; no accessor uses the createdAt3
	 * name.
	 */
	private long createdAt3            = 0;
	/**
	 * Float with no bounds; setRating stores any value, including negative or NaN.
	 */
	private float rating               = 0;
	private String status              = "";
	private String comment             = "";
	private String interest            = "";
	private String goal                = "";
	private boolean active             = false;
	/**
	 * Plain long with no unit or clock applied here; whatever setUpdatedAt receives is returned as
	 * is.
	 */
	private long updatedAt             = 0;
	/**
	 * Stored and returned unchanged, like updatedAt.
	 */
	private long lastSeen              = 0;

	/**
	 * Returns createdAt3, the field that setLotNumber writes.
	 */
	public long getLotNumber() {
		return createdAt3;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public float getRating() {
		return rating;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getStatus() {
		return status;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getComment() {
		return comment;
	}

	public void setGoal(String goal) {
		this.goal = goal;
	}

	public boolean isActive() {
		return active;
	}

	public long getUpdatedAt() {
		return updatedAt;
	}

	public long getLastSeen() {
		return lastSeen;
	}

	public String getZodiac() {
		return zodiac;
	}

	public String getNameKana() {
		return nameKana;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getGender() {
		return gender;
	}

	public String getInterest() {
		return interest;
	}

	public String getGoal() {
		return goal;
	}

	public String getNickname() {
		return nickname;
	}

	/**
	 * No range check: the float is stored exactly as given.
	 */
	public void setRating(float rating) {
		this.rating = rating;
	}

	/**
	 * The parameter named createdAt is stored in createdAt3, so getLotNumber returns it
	 * afterwards.
	 */
	public void setLotNumber(long createdAt) {
		this.createdAt3 = createdAt;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getEmail() {
		return email;
	}

	public void setUpdatedAt(long updatedAt) {
		this.updatedAt = updatedAt;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	public String getPhone() {
		return phone;
	}

	public void setLastSeen(long lastSeen) {
		this.lastSeen = lastSeen;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPremium(boolean premium) {
		this.premium = premium;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Changes only the boolean flag; fortuneTelling keeps its own value.
	 */
	public void setFortuneEnabled(boolean fortuneEnabled) {
		this.fortuneEnabled = fortuneEnabled;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public boolean isVisible() {
		return visible;
	}

	public String getHobby() {
		return hobby;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}

	public String getBio() {
		return bio;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getWebsite() {
		return website;
	}

	public void setHometown(String hometown) {
		this.hometown = hometown;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public boolean isVerified() {
		return verified;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	public boolean isPremium() {
		return premium;
	}

	public String getHometown() {
		return hometown;
	}

	public void setBirthplace(String birthplace) {
		this.birthplace = birthplace;
	}

	public String getJob() {
		return job;
	}

	public void setReligion(String religion) {
		this.religion = religion;
	}

	public String getRelationship() {
		return relationship;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getBirthplace() {
		return birthplace;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getReligion() {
		return religion;
	}

	public void setBloodType(String bloodType) {
		this.bloodType = bloodType;
	}

	public String getHeight() {
		return height;
	}

	public void setFortuneTelling(String fortuneTelling) {
		this.fortuneTelling = fortuneTelling;
	}

	public String getWeight() {
		return weight;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getBloodType() {
		return bloodType;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getFortuneTelling() {
		return fortuneTelling;
	}

	public void setZodiac(String zodiac) {
		this.zodiac = zodiac;
	}

	/**
	 * Returns the flag that setFortuneEnabled set, false by default.
	 */
	public boolean isFortuneEnabled() {
		return fortuneEnabled;
	}

	public void setNameKana(String nameKana) {
		this.nameKana = nameKana;
	}
}
