/*
 * Builds a share link for an answer and then offers it on the selected service. doInBackground
 * calls shortenUrl with the five input strings, which stores them in fields and asks a URL
 * shortener for a short link. onPostExecute passes that link to showShareDialog on the UI thread.
 * The stored title, answer and hashtag are read afterwards by showShareDialog and by
 * DialogOkListener through its owner reference. The service choice is the static selectedIndex,
 * read only in showShareDialog.
 */
package me.pelrenia.android.question;

import android.app.Dialog;
import android.os.AsyncTask;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.pelrenia.android.R;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Takes five strings in this order: questionId, title, answer, hashtag, userName. onPostExecute
 * receives the short URL, or an empty string when none came back.
 */
class ShareAnswerTask extends AsyncTask {
    @Override
    protected Object doInBackground(Object... objects) {
        return shortenUrl((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object object) {
        showShareDialog((String) object);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    String title;
    String answer;
    String hashtag;
    private String userName;
    private String questionId;

    protected String shortenUrl(String... toShorten) {
        try {
            try {
                // Needs at least five strings; fewer throws ArrayIndexOutOfBoundsException, which
                // none of the catches here take.
                this.questionId = toShorten[0];
                this.title = toShorten[1];
                this.answer = toShorten[2];
                this.hashtag = toShorten[3];
                this.userName = toShorten[4];
                // Only userName is URL-encoded in the long link; questionId is inserted as given.
                String egetUserName = URLEncoder.encode(userName, "UTF-8");
                String urlToShorten = "http://share.example/v/?question_id="
                        + questionId + "&user_name=" + egetUserName;
                // login and API key for the j.mp shortener
                String clientLogin = "YOUR_SHORTENER_LOGIN";
                String clientKey = "YOUR_SHORTENER_API_KEY";
                // The whole long link is encoded again as the longUrl query value, and the
                // response is requested as JSON.
                String get = "http://api.j.mp/shorten?version=2.0.1&longUrl="
                        + URLEncoder.encode(urlToShorten, "UTF-8")
                        + "&login=" + clientLogin + "&apiKey=" + clientKey + "&format=json";

                HttpClient client = new DefaultHttpClient();
                StringBuffer sb = new StringBuffer();
                try {
                HttpGet httpget = new HttpGet(get);
                HttpResponse response = client.execute(httpget);
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(response.getEntity().getContent())
                );

                String line = "";
                while ((line = reader.readLine()) != null) {
                    // Lines are joined without their line breaks, so the pattern below sees the
                    // body as one line.
                    sb.append(line);
                }
                reader.close();
                } finally {
                    // The connection manager is shut down whether the request succeeds or throws.
                    client.getConnectionManager().shutdown();
                }
                String result = sb.toString();
                // extract the shortened url
                String shorUrl = "";
                // Captures the text between "shortUrl": " (exactly one space after the colon) and
                // the next "}: a body ending in "shortUrl": "abc"} yields abc.
                Pattern pattern = Pattern.compile("\"shortUrl\": \"(.*?)\"\\}");
                Matcher matcher = pattern.matcher(result);
                // When there are several matches, the last one wins.
                while (matcher.find())
                    shorUrl = matcher.group(1);
                // Returns "" when nothing matched. An encoding or I/O failure falls through to
                // return "" as well, so the share goes out without a link.
                return shorUrl;
            } catch (UnsupportedEncodingException e) {
            }
        } catch (ClientProtocolException e) {
            // ClientProtocolException must stay before IOException, because it is a subclass and a
            // later catch for it would not compile.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Here answer is the short link from shortenUrl, or "", not the answer field, which is read as
     * this.answer.
     */
    protected void showShareDialog(String answer) {
        super.onPostExecute(answer);
        // Any index other than 0 gets an editable message dialog; 0 goes straight to
        // publishFeedDialog without one.
        if (ShowAnswerWebActivity.selectedIndex != 0) {
            final Dialog dialog = new Dialog(ShowAnswerWebActivity.instance,
                    R.style.designed_dialog);
            LayoutInflater inflate = LayoutInflater.from(ShowAnswerWebActivity.instance);
            View dialogView = inflate.inflate(R.layout.textinputdialog, null);

            final EditText textInput = (EditText) dialogView.findViewById(R.id.message_textedit);
            if (ShowAnswerWebActivity.selectedIndex == 1) {
                // Prefills a space, the share name (or nothing when blank), a space and the link:
                // name "Ann" and link "u" give " Ann u".
                textInput.setText(" "
                        + (!StringUtils.isBlank(ShowAnswerWebActivity.shareName) ? ShowAnswerWebActivity.shareName
                        : "") + " " + answer);
                // The cursor goes to position 0, so the user's own text is typed in front of the
                // prefilled part.
                Selection.setSelection(textInput.getText(), 0);
            } else if (ShowAnswerWebActivity.selectedIndex == 2) {
                // Same as index 1, but with two leading spaces.
                textInput.setText("  "
                        + (!StringUtils.isBlank(ShowAnswerWebActivity.shareName) ? ShowAnswerWebActivity.shareName
                        : "") + " " + answer);
                Selection.setSelection(textInput.getText(), 0);
            }

            Button noButton = (Button) dialogView.findViewById(R.id.btn_cancel);
            noButton.setOnClickListener(new DialogCancelListener(this, dialog));

            Button yesButton = (Button) dialogView.findViewById(R.id.btn_ok);
            // The OK listener gets the short link as its answer and this task as owner, from which
            // it reads title, answer and hashtag.
            yesButton.setOnClickListener(new DialogOkListener(this, textInput, answer, dialog));

            dialog.setContentView(dialogView);

            dialog.show();
        } else {
            // Builds one leading space, then the facebook_title string, the share name (or
            // nothing), a space and the link.
            String comment = " " + ShowAnswerWebActivity.instance.getString(R.string.facebook_title) +
                    (!StringUtils.isBlank(ShowAnswerWebActivity.shareName) ? ShowAnswerWebActivity.shareName : "") +
                    " " + answer;
            // Passes the share name, the short link, the answer field and the hashtag along with
            // the comment.
            ShowAnswerWebActivity.instance.publishFeedDialog(comment,
                    ShowAnswerWebActivity.shareName, answer, this.answer, hashtag);
        }
        // All three buttons are re-enabled in both branches. This happens right after the dialog
        // is shown and before it is answered, since show does not block.
        ShowAnswerWebActivity.facebookButton.setClickable(true);
        ShowAnswerWebActivity.twitterButton.setClickable(true);
        ShowAnswerWebActivity.mixiButton.setClickable(true);
    }


}
