/*
 * Click handler for the share dialog's OK button that hands the edited message, plus strings kept
 * by the owning ShareAnswerTask, to ShowAnswerWebActivity.shareAll, then closes the dialog. Which
 * arguments are sent depends on the static ShowAnswerWebActivity.selectedIndex set by the share
 * buttons.
 */
package me.pelrenia.android.question;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import org.apache.commons.lang3.StringUtils;

class DialogOkListener implements View.OnClickListener {
    private final EditText textInput;
    private final String answer;
    private final Dialog dialog;
    final ShareAnswerTask owner;

    DialogOkListener(ShareAnswerTask owner, EditText textInput, String answer, Dialog dialog) {
        this.owner = owner;
        this.textInput = textInput;
        this.answer = answer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String msg = textInput.getText().toString();
        if (ShowAnswerWebActivity.selectedIndex == 0) {
            // Here answer is the string showShareDialog received (the short link), while
            // owner.answer is the task's own third input.
            ShowAnswerWebActivity.shareAll(msg, owner.title,
                    answer, owner.answer, owner.hashtag, msg);
        } else if (ShowAnswerWebActivity.selectedIndex == 1) {
            ShowAnswerWebActivity.shareAll(msg, "",
                    "", "", "", msg);
        } else if (ShowAnswerWebActivity.selectedIndex == 2) {
            // The message is followed by the share name (or nothing when blank) and the link, each
            // after a space: message "hi", blank name and link "u" give "hi  u".
            ShowAnswerWebActivity.shareAll(msg + " " +
                            (!StringUtils.isBlank(ShowAnswerWebActivity.shareName)
                                    ? ShowAnswerWebActivity.shareName : "") + " " + answer, "",
                    "", "", "", msg);
        }
        // Runs after whichever branch was taken, and also when no branch matches.
        dialog.dismiss();
    }
}
