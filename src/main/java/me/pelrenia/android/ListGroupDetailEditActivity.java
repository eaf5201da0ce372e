/*
 * Edits a group passed in as the "gourpdata" extra: its entries are shown in an edit-type board
 * list, and the title field can be renamed. A rename does not save anything itself; it returns the
 * new title in the result, and ListGroupDetailActivity then sends it through updateGroupAttribute.
 * When onSuccess runs without a saved title, the adapter's checked entries go to
 * ListGroupDetailListActivity with request code 999, and a result from there carrying editdata is
 * passed on to this screen's caller before it closes. Buttons are disabled while an action is in
 * progress and re-enabled in onResume and onActivityResult.
 */
package me.pelrenia.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;

import java.util.Collections;
import java.util.HashMap;

import me.pelrenia.android.data.CompletionCallback;
import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.model.Feed;
import me.pelrenia.android.util.DetectableSoftKeyLayout;
import me.pelrenia.android.util.KeyboardListener;
import me.pelrenia.android.util.LocalFirstComparator;

/**
 * Edit screen for a group. It renames the group's title or passes the checked entries on to
 * ListGroupDetailListActivity, and sends results back as RESULT_OK with editdata.
 */
public class ListGroupDetailEditActivity extends BaseActivity implements View.OnClickListener, CompletionCallback
{
  Button footerEditButton1 = null;
  Button footerEditButton2 = null;
  /**
   * Set to this in onCreate.
   */
  public ListGroupDetailEditActivity activeInstance = null;
  private ProgressDialog progressDialog;

  DialogInterface.OnClickListener dialogCancelListener = new GroupEditExitCancelListener(this);
  Feed boardGroup;
  boolean hasChanges = false;
  /**
   * Set by saveTitle; onSuccess uses it to choose between returning the group and opening the list
   * screen.
   */
  boolean titleSaved = false;
  /**
   * Passed through as the allcheck extra; when it is true, ListGroupDetailActivity closes instead
   * of refreshing its board.
   */
  boolean allChecked = false;
  boolean listModified = false;
  private Button renameButton = null;
  RelativeLayout footerLayout;
  ArrayList entries;
  private InputMethodManager inputMethodManager;
  ListView boardList;
  KiiApiClient groupRepository;
  DialogInterface.OnClickListener dialogOkListener = new LeaveGroupClickListener(this);
  EditText titleEdit;
  static UserActionLogger eventTracker;
  TextWatcher titleWatcher = new TitleTextWatcher(this);

  KeyboardListener keyboardListener = new FooterKeyboardListener(this);
  View.OnClickListener clickListener = new HideFooterClickListener(this);
  TextView.OnEditorActionListener editorActionListener = new TitleEditorActionListener(this);
  View.OnFocusChangeListener focusListener = new TitleFocusListener(this);

  /**
   * The button is disabled during the save to block repeat taps. A blank title shows a toast
   * and keeps the screen open.
   */
  private void saveTitle()
  {
    // Disabled first so a second tap cannot save twice; it is re-enabled on both paths.
    this.renameButton.setEnabled(false);
    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
    String title = this.titleEdit.getText().toString().trim();
    if (title.equals("")) {
      Toast.makeText(getBaseContext(), "グループ名を入力してください。", Toast.LENGTH_LONG).show();
      this.titleEdit.requestFocus();
      this.renameButton.setEnabled(true);

    }
    else
    {
      this.footerLayout.setVisibility(View.VISIBLE);
      imm.hideSoftInputFromWindow(this.titleEdit.getWindowToken(), 0);

      eventTracker.logAction("クリップグループ編集", "テキスト", "Title", title);

      // The result carries the trimmed title; the caller sees it under "title" and performs the
      // rename.
      this.titleSaved = true;
      Intent intent = new Intent();
      intent.putExtra("editdata", true);
      intent.putExtra("allcheck", this.allChecked);
      intent.putExtra("title", title);
      setResult(RESULT_OK, intent);
      finish();
      this.renameButton.setEnabled(true);
    }
  }

  public void showGroup(Feed group)
  {
    this.boardGroup = group;
    // Sorted in place, so the group's own item list takes the ascending order used here too.
    this.entries = this.boardGroup.getItems();

    Collections.sort(this.entries, new LocalFirstComparator());

    BoardAdapter adapter = new BoardAdapter(this, this.entries, 0);
    adapter.setAdapterType(BoardAdapterType.BoardAdapterTypeGroupEdit);
    this.boardList.setAdapter(adapter);

    // Scrolls to the last entry only when there is one, which avoids selecting position -1 on an
    // empty list.
    if (this.entries.size() > 0)
      this.boardList.setSelection(this.entries.size() - 1);
  }

  @Override
  public void onSuccess()
  {
    this.progressDialog.dismiss();
    // After a title save, the edited group is returned as groupdata and the screen closes.
    if (this.titleSaved) {
      Intent intent = new Intent();
      intent.putExtra("editdata", true);
      intent.putExtra("allcheck", this.allChecked);

      intent.putExtra("groupdata", this.boardGroup);

      setResult(RESULT_OK, intent);
      finish();
    }
    else {
      HashMap checkedMap = null;
      // The map of checked entries is taken from the adapter currently shown on the list, the one
      // showGroup set.
      checkedMap = ((BoardAdapter)this.boardList.getAdapter()).getSelection();

      Intent intent = new Intent(this, me.pelrenia.android.ListGroupDetailListActivity.class);
      intent.putExtra("isReturned", true);
      intent.putExtra("checklist", checkedMap);

      intent.putExtra("selectgroup",this.boardGroup);
      startActivityForResult(intent, 999);
    }
  }

  @Override
  public void onGroupUpdateError(String errorCode)
  {
    this.progressDialog.dismiss();

  }

  @Override
  public void finish()
  {
    super.finish();
    // Every close from this screen, including those from saveTitle and onActivityResult, runs
    // without a transition animation.
    overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // The footer buttons are re-enabled whatever the result, so they work again after returning
    // from the list screen.
    if (this.footerEditButton2 != null) {
      this.footerEditButton2.setEnabled(true);
    }
    if (this.footerEditButton1 != null) {
      this.footerEditButton1.setEnabled(true);
    }
    // Only a result reporting an edit is forwarded; anything else leaves this screen open.
    if ((requestCode == 999) && (resultCode == RESULT_OK) && 
      (data.getBooleanExtra("editdata", false))) {
      Intent intent = new Intent();
      intent.putExtra("editdata", true);
      intent.putExtra("allcheck", data.getBooleanExtra("allcheck", false));
      intent.putExtra("groupdata", data.getSerializableExtra("groupdata"));
      setResult(RESULT_OK, intent);

      finish();
    }
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId()) {
    case R.id.rename_title_button:

      saveTitle();
      break;
    default:
      break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The keyboard stays closed when the screen opens.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    setContentView(R.layout.hugg_list_group_detail_edit);

    this.inputMethodManager = ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE));
    this.activeInstance = this;
    this.progressDialog = new ProgressDialog(this);

    eventTracker = UserActionLogger.getInstance(this);
    eventTracker.logAction("クリップグループ編集", "表示", null, null);

    Intent i = getIntent();
    // The same "gourpdata" key that ListGroupDetailActivity.GROUP_DATA_KEY holds.
    this.boardGroup = ((Feed)i.getSerializableExtra("gourpdata"));

    this.titleEdit = ((EditText)findViewById(R.id.edtTx_list_title));

    this.titleEdit.setText(this.boardGroup.getAuthor());
    // Attached after the initial text, so only the user's edits count as changes.
    this.titleEdit.addTextChangedListener(this.titleWatcher);
    this.titleEdit.setOnEditorActionListener(this.editorActionListener);
    this.titleEdit.setOnFocusChangeListener(this.focusListener);

    DetectableSoftKeyLayout mainLayout = (DetectableSoftKeyLayout)findViewById(R.id.mainLinearlayout);

    // Soft keyboard show and hide events from this layout go to keyboardListener.
    mainLayout.setListener(this.keyboardListener);

    this.footerLayout = ((RelativeLayout)findViewById(R.id.relativeLayout_footer));
    this.groupRepository = new KiiApiClient(getApplicationContext());

    this.boardList = ((ListView)findViewById(R.id.hugg_board_list));
    this.boardList.setVerticalFadingEdgeEnabled(false);

    Button button = (Button)findViewById(R.id.btn_header_bt_cancel);
    button.setOnClickListener(new CancelClickListener(this));

    this.footerEditButton1 = ((Button)findViewById(R.id.btn_footer_list_edit01));
    this.footerEditButton1.setEnabled(true);

    this.footerEditButton1.setOnClickListener(new LeaveGroupButtonListener(this));

    this.footerEditButton2 = ((Button)findViewById(R.id.btn_footer_list_edit02));

    this.footerEditButton2.setEnabled(true);

    this.footerEditButton2.setOnClickListener(new GroupEditMoveClickListener(this));

    button = (Button)findViewById(R.id.btn_header_bt_check_all);

    button.setOnClickListener(new ToggleAllClickListener(this));

    this.renameButton = ((Button)findViewById(R.id.rename_title_button));
    this.renameButton.setEnabled(true);
    this.renameButton.setOnClickListener(this);

    // Runs last because it needs boardList, which is found a few lines above.
    showGroup(this.boardGroup);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    this.boardList.setAdapter(null);
    this.boardList = null;

    this.footerLayout.removeAllViews();
    this.footerLayout.removeAllViewsInLayout();
    this.footerLayout.removeCallbacks(null);
    this.footerLayout = null;

    this.renameButton.setOnClickListener(null);
    this.renameButton = null;

    this.dialogCancelListener = null;
    this.dialogOkListener = null;
    this.titleWatcher = null;
    this.keyboardListener = null;
    this.clickListener = null;
    this.editorActionListener = null;
    this.focusListener = null;
  }

  @Override
  protected void onResume()
  {
    // Each button is re-enabled when the screen comes back, in case an action left it disabled.
    if (this.renameButton != null) {
      this.renameButton.setEnabled(true);
    }
    if (this.footerEditButton2 != null) {
      this.footerEditButton2.setEnabled(true);
    }
    if (this.footerEditButton1 != null) {
      this.footerEditButton1.setEnabled(true);
    }
    super.onResume();
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    // Analytics hits are sent every 120 seconds, as on the detail screen.
    GAServiceManager.getInstance().setDispatchPeriod(120);
    EasyTracker.getInstance().activityStart(this);
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    EasyTracker.getInstance().activityStop(this);
  }
}
