/*
 * Forwards a tap to the board's presenter with its current userMessage and binding, and ignores
 * taps while presenter is null.
 */
package me.pelrenia.android.binder;

import android.view.View;

class BoardItemClickListener implements View.OnClickListener {
    final AnniversaryTicketView board;

    BoardItemClickListener(AnniversaryTicketView board) { this.board = board; }

    public void onClick(View v) {
        if (board.presenter != null) {
            board.presenter.onAnniversaryProfileClick(board.userMessage, board.binding);
        }
    }
}
