/*
 * Callback for a message that is dismissed or selected; each method receives the affected
 * DataMessage.
 */
package me.pelrenia.android.push;

import me.pelrenia.android.model.DataMessage;

public interface MessageActionListener {
  public void onItemDismissed(DataMessage item);

  public void onItemSelected(DataMessage item);
}
