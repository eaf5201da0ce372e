/*
 * Forwards taps to the presenter's onAnniversaryProfileClick just like BoardItemClickListener,
 * using the board's current userMessage and binding; taps are ignored while presenter is null.
 */
package me.pelrenia.android.binder;

import android.view.View;

class BoardSecondaryClickListener implements View.OnClickListener {
    final AnniversaryTicketView board;

    BoardSecondaryClickListener(AnniversaryTicketView board) { this.board = board; }

    public void onClick(View v) {
        if (board.presenter != null) {
            board.presenter.onAnniversaryProfileClick(board.userMessage, board.binding);
        }
    }
}
