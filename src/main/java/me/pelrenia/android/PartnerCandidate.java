/*
 * Holds four strings set by the constructor and returns each from its getter as stored. The fields
 * are package-private and not final, so code in this package can reassign them, and nothing checks
 * for null.
 */
package me.pelrenia.android;

/**
 * パートナー候補: 自分の電話番号を招待したユーザーの名前と電話番号、
 * 招待のカップルデータの URI と招待したユーザーの id。
 */
class PartnerCandidate {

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
