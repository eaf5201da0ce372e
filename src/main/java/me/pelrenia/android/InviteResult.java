package me.pelrenia.android;

/**
 * Outcomes InvitePartnerTask maps to screens in showResult; null separately means failure.
 */
enum InviteResult {
	ALREADY_COUPLE,
	NEW,
	OTHER,
	SAME,
	COUPLE_MADE,
	HAS_BLOCKED_USER,
	IS_REINVITE_DISABLE
}
