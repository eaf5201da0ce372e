package me.pelrenia.android;

/**
 * One person who invited this number: name, phone number, the invitation's couple object uri and
 * the inviter's user id.
 */
public class PartnerCandidate {
	String name;
	String tel;
	String coupleId;
	String partnerId;

	public PartnerCandidate(String name, String tel, String coupleId, String partnerId) {
		this.name = name;
		this.tel = tel;
		this.coupleId = coupleId;
		this.partnerId = partnerId;
	}

	public String getName() {
		return name;
	}

	public String getTel() {
		return tel;
	}

	public String getCoupleId() {
		return coupleId;
	}

	public String getPartnerId() {
		return partnerId;
	}
}
