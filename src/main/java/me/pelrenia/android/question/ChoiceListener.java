/*
 * Callback that receives the text of the choice row a user tapped.
 */
package me.pelrenia.android.question;

public interface ChoiceListener {
	void onChoiceSelected(String choiceText);
}
