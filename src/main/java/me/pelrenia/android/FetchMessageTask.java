/*
 * Loads one storage object by URI in the background, reads its dialog_message string, and shows it
 * in a custom dialog on the UI thread. Any caught storage or I/O error turns into an empty
 * message, so the dialog still opens, blank. When the text contains a plain http link, the part
 * before the link becomes the message. The rest becomes an underlined, clickable URL that opens in
 * a viewer and closes the dialog.
 */
package me.pelrenia.android;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.TextView;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.exception.app.BadRequestException;
import com.brivelor.cloud.storage.exception.app.ConflictException;
import com.brivelor.cloud.storage.exception.app.ForbiddenException;
import com.brivelor.cloud.storage.exception.app.NotFoundException;
import com.brivelor.cloud.storage.exception.app.UnauthorizedException;
import com.brivelor.cloud.storage.exception.app.UndefinedException;

import java.io.IOException;

class FetchMessageTask extends AsyncTask<Void, Void, String> {

    private final String url;
    private final Context context;


    FetchMessageTask(String input, Context context) {
        this.url = input;
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... params) {
        KiiObject mdialog_message = null;
        try {
            KiiObject object = KiiObject.createByUri(Uri.parse(url));
            object.refresh();
            mdialog_message = object;

        } catch (BadRequestException e) {
            e.printStackTrace();
            return "";
        } catch (UnauthorizedException e) {
            e.printStackTrace();
            return "";
        } catch (ForbiddenException e) {
            e.printStackTrace();
            return "";
        } catch (ConflictException e) {
            e.printStackTrace();
            return "";
        } catch (NotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (UndefinedException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        // Reached only after a successful refresh, so mdialog_message is set here.
        return mdialog_message.getString("dialog_message");
    }

    @Override
    protected void onPostExecute(String message) {
        // Reflect Message Content to Layout
        Dialog notifyDialog = new Dialog(context, R.style.ContactusDialog);
        notifyDialog.setContentView(R.layout.dialog_special);

        TextView msgTextView = (TextView) notifyDialog.findViewById(R.id.txt_message);
        TextView urlTextView = (TextView) notifyDialog.findViewById(R.id.txt_url);

        if (message.contains("http://")) {
            String msg[] = message.split("http://", -1);
            String contentBody = msg[0];
            String targetURL = "http://" + msg[1];
            msgTextView.setText(contentBody);
            // Setting the flag this way also replaces any other paint
            // flags on the view.
            urlTextView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            urlTextView.setText(targetURL);
            // The listener is given the dialog, so following the link also closes it.
            urlTextView.setOnClickListener(new OpenUrlListener(this, targetURL, context, notifyDialog));
        } else {
            // Without a link, the whole message is shown as text in the dialog.
            msgTextView.setText(message);
        }

        notifyDialog.show();
    }

}
