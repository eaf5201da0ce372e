/*
 * Inserts the chosen emoji into the board's input field. It finds the pattern key that matches
 * this icon's name, appends that pattern to the current text, re-applies emoji spans to the whole
 * text and logs the choice.
 */
package me.pelrenia.android;

import android.text.SpannableStringBuilder;
import android.view.View;

import java.util.Set;

import me.pelrenia.android.model.EmojiHelper;

class SmileyClickListener implements android.view.View.OnClickListener {
  SmileyClickListener(final SmileyPagerAdapter adapter, final String currentSmiley) { 
    this.adapter = adapter;
    this.smileyName = currentSmiley;
  }

  public void onClick(final View view) {
    if (smileyName != null) {
      for(final String s : (Set<String>) EmojiHelper.EMOJI_PATTERNS.keySet()) {
        // Each 'l' in the drawable name becomes 's' before the comparison with the pattern keys. A
        // name with no match does nothing.
        if(s.equals(smileyName.replace("l", "s"))) {
          final SpannableStringBuilder text = 
              new SpannableStringBuilder(BoardActivity.inputField.getText());
          text.append((CharSequence) EmojiHelper.EMOJI_PATTERNS.get(s));
          adapter.tracker.logAction("ボード絵文字入力", "クリック", "絵文字", s);
          // The field is cleared and then appended to, so it ends up holding the span-applied text
          // instead of adding to its old content.
          BoardActivity.inputField.setText("");
          BoardActivity.inputField.append(EmojiHelper.applyEmojiSpans(text, 
              SmileyPagerAdapter.appContext));
        }
      }
    }
  }
  
  private final SmileyPagerAdapter adapter;
  private final String smileyName;
}
