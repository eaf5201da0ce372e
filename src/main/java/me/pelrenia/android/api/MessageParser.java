/*
 * Converts a stored object into a FormField and keeps the object's URI string as the label. Setter
 * names do not follow the keys: COMMENT goes to hint, IMAGE_URL to placeholder, IS_HAVING to
 * required, CATEGORY to pattern, ADDED_COMMENT to defaultValue and LINK_URL to unit.
 */
package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;

import me.pelrenia.android.model2.FormField;

public class MessageParser extends KiiFieldUtils {

	private static final String BUCKET_NAME = "nowwill";

	static FormField toMessage(KiiObject obj) {
		FormField field = null;
		try {
			field = new FormField();
			field.setName(getStringOrEmpty(obj, FieldNames.ID));
			field.setLabel(obj.toUri().toString());
			field.setHeading(getStringOrEmpty(obj, FieldNames.COUPLE_ID));
			field.setCaption(getStringOrEmpty(obj, FieldNames.USER_ID));
			field.setHint(getStringOrEmpty(obj, FieldNames.COMMENT));
			field.setPlaceholder(getStringOrEmpty(obj, FieldNames.IMAGE_URL));
			field.setRequired(getBooleanOrFalse(obj, FieldNames.IS_HAVING));
			field.setPattern(getStringOrEmpty(obj, FieldNames.CATEGORY));
			field.setCreatedAt(getLongOrZero(obj, FieldNames.CREATED));
			field.setModifiedAt(getLongOrZero(obj, FieldNames.MODIFIED));
			field.setDefaultValue(getStringOrEmpty(obj, FieldNames.ADDED_COMMENT));
			field.setUnit(getStringOrEmpty(obj, FieldNames.LINK_URL));
			// The two CONTAINS_NEW flags are set only when their key is present. An absent key
			// leaves FormField's own default in place.
			if (obj.has(FieldNames.USER_ID1_CONTAINS_NEW)) {
				field.setMultiline(getBooleanOrFalse(obj, FieldNames.USER_ID1_CONTAINS_NEW));
			}
			if (obj.has(FieldNames.USER_ID2_CONTAINS_NEW)) {
				field.setReadOnly(getBooleanOrFalse(obj, FieldNames.USER_ID2_CONTAINS_NEW));
			}
		} catch (Exception e) {
			// Any exception discards the partly built field and returns null. GroupParser differs
			// here, returning its partial group instead.
			field = null;
		}
		
		return field;
	}
}
