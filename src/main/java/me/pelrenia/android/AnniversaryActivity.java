/*
 * Registers or edits an anniversary: the user picks a type from a context menu and a date from a
 * date picker, and a free-text field is shown only for the その他 type. Extras in the starting intent
 * switch the screen into edit mode, prefilling title, date and scheduleId and showing edit and
 * delete buttons instead of the register button. Package fields such as typeLabel, isOtherType and
 * year, month and day hold the current choice for the listeners wired in onCreate.
 */
package me.pelrenia.android;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.util.Logger;

public class AnniversaryActivity extends BaseActivity {
    /**
     * Dialog id used by onCreateDialog and onPrepareDialog; onCreateDialog returns null for any
     * other id.
     */
    static final int DATE_DIALOG = 1;

    /**
     * Current date, with the month zero-based as Calendar returns it; onCreate fills these only in
     * edit mode.
     */
    int year;
    int month;
    int day;
    /**
     * Placeholder shown in typeView and dateView while nothing is chosen; isInputValid treats it
     * as unset.
     */
    private static final String EMPTY_LABEL = "---";
    private Button registButton;
    private ImageButton editButton;
    private ImageButton deleteButton;
    private TextView typeView;
    TextView dateView;
    private ImageButton closeButton;
    private ArrayAdapter typeAdapter;
    private ArrayList typeItems;
    private ProgressDialog progressDialog;
    EditText freeWordEdit;
    /**
     * True only while the その他 type is chosen, which is also when freeWordEdit is visible.
     */
    boolean isOtherType;
    String typeLabel;

    /**
     * Empty in register mode; edit mode overwrites it from the scheduleId extra.
     */
    String scheduleId = "";
    UserActionLogger tracker;

    /**
     * Checks the type, then the free word, then the date, and shows a toast only for the first
     * failure before returning false. The free word is required only while its field is shown, and
     * a missing type or free word share one message.
     */
    final boolean isInputValid() {
        boolean isValid = false;

        if (typeView.getText().equals(EMPTY_LABEL)) {
            Toast.makeText(this, getString(R.string.no_anniversary_description), Toast.LENGTH_LONG).show();
        }
        else if (freeWordEdit.isShown() && freeWordEdit.getText().toString().equals("")) {
            Toast.makeText(this, getString(R.string.no_anniversary_description), Toast.LENGTH_LONG).show();
        }
        else if (dateView.getText().equals(EMPTY_LABEL)) {
            Toast.makeText(this, getString(R.string.no_anniversary_date), Toast.LENGTH_LONG).show();
        }
        else {
            isValid = true;
        }

        return isValid;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Window window = getWindow();
        window.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        boolean retval = true;
        // Item ids 1 to 4 match those added in onCreateContextMenu. Ids 1 to 3 hide the free-word
        // input and its layout, and id 4 shows them.
        LinearLayout otherLayout = (LinearLayout) findViewById(R.id.other_layout);
        switch (item.getItemId()) {
            case 1:
                typeLabel = "付き合った日";
                freeWordEdit.setVisibility(View.GONE);
                otherLayout.setVisibility(View.GONE);
                isOtherType = false;
                typeView.setText(typeLabel);
                break;
            case 2:
                typeLabel = "結婚記念日";
                freeWordEdit.setVisibility(View.GONE);
                otherLayout.setVisibility(View.GONE);
                isOtherType = false;
                typeView.setText(typeLabel);
                break;
            case 3:
                typeLabel = "初デート日";
                freeWordEdit.setVisibility(View.GONE);
                otherLayout.setVisibility(View.GONE);
                isOtherType = false;
                typeView.setText(typeLabel);
                break;
            case 4:
                typeLabel = "その他";
                freeWordEdit.setVisibility(View.VISIBLE);
                otherLayout.setVisibility(View.VISIBLE);
                isOtherType = true;
                typeView.setText(typeLabel);//その他
                break;
            default:
                // An unknown id only resets the displayed type to the placeholder, leaving
                // typeLabel and isOtherType as they were. It returns false so normal menu handling
                // continues.
                typeView.setText(EMPTY_LABEL);
                retval = false;
        }
        return retval;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.profile_anniversary_new);

        registButton = (Button) findViewById(R.id.btn_regist_ok);
        editButton = (ImageButton) findViewById(R.id.btn_edit);
        deleteButton = (ImageButton) findViewById(R.id.btn_delete);
        typeView = (TextView) findViewById(R.id.spr_anniversary);
        dateView = (TextView) findViewById(R.id.txtVw_date);
        closeButton = (ImageButton) findViewById(R.id.btn_bottom_close);
        freeWordEdit = (EditText) findViewById(R.id.edtTxt_FreeWord);

        progressDialog = new ProgressDialog(getApplicationContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Waiting...");
        progressDialog.setProgress(0);

        tracker = UserActionLogger.getInstance(this);

        registButton.setOnClickListener(new AnniversaryClickListener(this));
        typeView.setOnClickListener(new AnniversaryContextMenuListener(this));
        closeButton.setOnClickListener(new FinishClickListener(this));
        dateView.setOnClickListener(new ShowDialogClickListener(this));

        // The list starts with the placeholder at index 0; the adapter built from it is used only
        // below to look up a title's position.
        typeItems = new ArrayList();
        typeItems.add(EMPTY_LABEL);
        typeItems.add("付き合った日");
        typeItems.add("結婚記念日");
        typeItems.add("初デート日");
        typeItems.add("その他");//その他

        typeAdapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, typeItems);

        dateView.setText(EMPTY_LABEL);
        isOtherType = false;

        Bundle b = getIntent().getExtras();
        // Extras mean edit mode; without them the screen registers a new anniversary.
        if (b != null) {
            registButton.setVisibility(View.GONE);
            tracker.logAction("赤い糸記念日編集", "表示", null, null);
            ((TextView) findViewById(R.id.profile_header_title)).setText("記念日編集");
            String title = b.getString("title");
            long date = b.getLong("date");
            scheduleId = b.getString("scheduleId");

            int position;
            position = typeAdapter.getPosition(title);
            // A title not in the list gives -1 and is treated as a custom type. For example, a
            // title of "Birthday" shows その他 in typeView and "Birthday" in the free-word field, and
            // it sets isOtherType.
            if (position < 0) {
                position = typeAdapter.getPosition("その他");

                LinearLayout otherLayout = (LinearLayout) findViewById(R.id.other_layout);
                freeWordEdit.setVisibility(View.VISIBLE);
                otherLayout.setVisibility(View.VISIBLE);

                freeWordEdit.setText(title);
                typeLabel = title;
                typeView.setText("その他");
                isOtherType = true;
            }
            else {
                typeView.setText(title);
                typeLabel = title;
                isOtherType = false;
            }

            // The stored millis are read in GMT, so 0 becomes year 1970, month 0, day 1 and is
            // shown as 1970.1.1. The text uses dots and no zero padding, the form that
            // onPrepareDialog parses back.
            Calendar tempDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            tempDate.setTimeInMillis(date);

            this.year = tempDate.get(Calendar.YEAR);
            this.month = tempDate.get(Calendar.MONTH);
            this.day = tempDate.get(Calendar.DAY_OF_MONTH);

            dateView.setText(year + "." + (month + 1) + "." + day);

            deleteButton.setOnClickListener(new DeleteAnniversaryListener(this));
            editButton.setOnClickListener(new SaveAnniversaryListener(this));

        }
        else {
            editButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }
        // Logged in both modes, so an edit screen logs its edit event and this one as well.
        tracker.logAction("赤い糸記念日登録", "表示", null, null);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // These ids are the ones onContextItemSelected switches on, so changing one side needs the
        // same change on the other.
        menu.add(Menu.NONE, 1, Menu.NONE, "付き合った日");
        menu.add(Menu.NONE, 2, Menu.NONE, "結婚記念日");
        menu.add(Menu.NONE, 3, Menu.NONE, "初デート日");
        menu.add(Menu.NONE, 4, Menu.NONE, "その他");//その他
        return;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DATE_DIALOG:
                // The fixed starting date is replaced by onPrepareDialog before every showing.
                dialog = new DatePickerDialog(this, new AnniversaryDateListener(this), 2012, 04, 04);
                break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the image buttons' drawables and callbacks, then drops the listeners and view
        // references held by this activity.
        unbindView(editButton);
        unbindView(deleteButton);
        unbindView(closeButton);

        registButton.setOnClickListener(null);
        typeView.setOnClickListener(null);
        closeButton.setOnClickListener(null);
        dateView.setOnClickListener(null);

        registButton = null;
        typeView = null;
        closeButton = null;
        dateView = null;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DATE_DIALOG:
                DatePickerDialog datetimedialog = (DatePickerDialog) dialog;
                // Defaults to today's date in GMT; the time fields are zeroed and do not affect
                // the date passed to the picker.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeZone(TimeZone.getTimeZone("GMT"));//TimeZone変換処理
                // 時間の部分は無視
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                String dateText = dateView.getText().toString();
                if (dateText != null && !dateText.equals("")) {
                    String[] temp = dateText.split("\\.");

                    // Only text that splits into exactly three parts on dots is used. "2012.5.4"
                    // gives year 2012, month 4 after the minus one, and day 4, while the
                    // placeholder --- gives one part and keeps today's date.
                    if (temp.length == 3) {
                        year = Integer.parseInt(temp[0]);
                        month = Integer.parseInt(temp[1]) - 1;
                        day = Integer.parseInt(temp[2]);
                    }
                }
                // Logs today's GMT midnight, not the date handed to the picker.
                Logger.logDebug("date", calendar.getTime().toString());
                datetimedialog.updateDate(year, month, day);
                break;
        }
    }
}
