/*
 * Backs a Q&A board list. Each Question row gets one of ten view types from its message type, and
 * a binder for that type draws it inside one shared layout. Each row click becomes a screen
 * launch, with the row's fields passed as intent extras. Three clicks first check the user's
 * answers: answer, view results, and accept on an answered question. They show the loading dialog,
 * store the row in selectedItem and a code in pendingAction, and request the answer list, and
 * onListLoaded or onListError then branches on that code. When results cannot be shown directly,
 * the question's references are parsed from JSON and each is loaded on its own; onItem and onDone
 * count the replies against pendingCount so that one result screen or one toast follows.
 */
package me.pelrenia.android.question;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import me.pelrenia.android.R;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.util.Preferences;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for every row binder and as the callback for both list and single-question
 * loads, so all row clicks and load replies land in this one object and share its fields.
 */
public class QaBoardAdapter extends BaseAdapter implements ListCallback, SingleCallback, QuestionClickListener,
        AnswerPartnerListener, AnswerReplyListener, AnswerUserListener, AnswerOwnerListener, AcceptListener, RejectListener, DateTimeListener, QuestionOwnerListener,
        CommentListener, FirstDateListener, SecondDateListener {
    /**
     * View-type codes returned by getItemViewType; every row uses the same layout, and the code
     * only picks which row group getView binds.
     */
    private final int viewTypeZero = 0;
    private final int viewTypeOne = 1;
    private final int viewTypeTwo = 2;
    private final int viewTypeThree = 3;
    private final int viewTypeFour = 4;
    private final int viewTypeFive = 5;
    private final int viewTypeSix = 6;
    private final int viewTypeSeven = 7;
    private final int viewTypeEight = 8;
    private final int viewTypeNine = 9;
    /**
     * Held weakly, so the adapter does not by itself keep the context alive; every use reads it
     * back with get().
     */
    private WeakReference contextRef;
    /**
     * Read once at construction and used only for the single-question loads; the click handlers
     * read the preference again on each call.
     */
    private String userId;
    private List items;
    private UserActionLogger eventTracker;
    /**
     * The row whose click is waiting on a load; set by the click handlers and read by the load
     * callbacks, including onItem after the list reply.
     */
    private Question selectedItem = null;
    /**
     * Set to 1 by onDateFirstClick, 2 by onUserClick and 3 by onAcceptClick, and read by
     * onListLoaded and onListError to pick the branch; nothing resets it to 0.
     */
    private int pendingAction = 0;
    /**
     * Same values as viewTypeZero to viewTypeThree; getView uses these as case labels for codes 0
     * to 3 and the viewType fields for 4 to 9, so the two sets must stay equal.
     */
    private static final int ITEM_TYPE_A = 0;
    private static final int ITEM_TYPE_B = 1;
    private static final int ITEM_TYPE_C = 2;
    private static final int ITEM_TYPE_D = 3;
    /**
     * Replies received and requests sent in the current batch of single-question loads; onDone
     * compares them to detect the last reply.
     */
    private int answeredCount;
    private int pendingCount;
    /**
     * Set by the first onItem of a batch so later replies neither open a second result screen nor
     * show the toast.
     */
    private boolean resultShown = false;
    private LoadingDialog loadingHelper = null;
    /**
     * Written by getView for the row being bound and read nowhere else.
     */
    private Question currentItem;

    /**
     * The loading dialog is built once here and reused for every load; items is kept by reference,
     * so addNewItems changes the caller's list.
     */
    public QaBoardAdapter(Context context, List items, UserActionLogger eventTracker) {
        super();
        contextRef = new WeakReference<Context>(context);
        this.items = items;
        this.eventTracker = eventTracker;
        loadingHelper = new LoadingDialog((Context) contextRef.get());
        userId = Preferences.getStringOrEmpty(context, "user_id");
    }

    /**
     * Maps null, empty and whitespace-only strings to "", e.g. "  " gives "", so string extras
     * built with it are never null.
     */
    public String valueOrEmpty(String value) {
        return StringUtils.isNotBlank(value) ? value : "";
    }

    /**
     * Casts without checking, so the list must hold only Question objects and index must lie in
     * 0..getCount()-1.
     */
    public Question getItemAt(int index) {
        return (Question) items.get(index);
    }

    /**
     * Counts a reply that brought no question. When it is the last reply of the batch (say
     * pendingCount 3 and this the third) and no onItem has shown a result, the dialog is hidden
     * and the not-answered toast shown.
     */
    @Override
    public void onDone() {
        answeredCount++;

        if (answeredCount == pendingCount) {
            if (!resultShown) {
                loadingHelper.hide();
                Toast.makeText((Context) contextRef.get(), ((Context) contextRef.get()).getResources().getString(R.string.you_did_not_answer), Toast.LENGTH_SHORT).show();
                selectedItem = null;
            }
        }
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged.
     */
    public void setItems(List list) {
        items = list;
    }


    /**
     * Counts the reply and, for the first one in the batch, opens the result screen built from
     * selectedItem, the clicked row, not from the loaded question passed in; later replies return
     * at once.
     */
    @Override
    public void onItem(Question question) {
        answeredCount++;
        if (resultShown) {
            return;
        }
        Intent nextIntent = new Intent((Context) contextRef.get(), ShowAnswerWebActivity.class);
        nextIntent.putExtra("id", valueOrEmpty(selectedItem.getId()));
        nextIntent.putExtra("format", valueOrEmpty(selectedItem.getQuestionType()));
        nextIntent.putExtra("idHash", valueOrEmpty(selectedItem.getDelivQuestionIdHash()));
        loadingHelper.hide();
        ((Context) contextRef.get()).startActivity(nextIntent);
        // Marks the batch handled so onDone's toast and further onItem launches are skipped.
        resultShown = true;
        selectedItem = null;
    }

    /**
     * Logs the click and opens the question confirm screen; limitDate goes in unchanged and
     * possibly null, whereas the answer screens receive zeroIfBlank of it.
     */
    @Override
    public void onDateClick(Question question, QuestionRowHolder holder) {
        eventTracker.logAction("私のQuestion", "クリック", "詳細を見る", question.getId());
        Intent intent = new Intent((Context) contextRef.get(), ConfirmQuestionActivity.class);
        intent.putExtra("questionContent", valueOrEmpty(question.getQuestion()));
        intent.putExtra("questionOption", valueOrEmpty(question.getChoices()));
        intent.putExtra("questionTypeNo", valueOrEmpty(question.getQuestionType()));
        intent.putExtra("limitDate", question.getLimitDate());
        intent.putExtra("freeOption", question.isChoiceOtherEnabled());
        intent.putExtra("fromList", true);
        intent.putExtra("askWho", 2);
        ((Context) contextRef.get()).startActivity(intent);
    }

    /**
     * Returns "0" for null, empty or whitespace-only input (null gives "0") and the input itself
     * otherwise.
     */
    public String zeroIfBlank(String str) {
        return StringUtils.isBlank(str) ? "0" : str;
    }

    /**
     * Appends only received questions not already present, then re-sorts the whole list; e.g.
     * items with ids a and b plus received b and c adds just c. Null input returns with no change,
     * and entries inside received are not compared with each other.
     */
    public void addNewItems(List received) {
        List newItems = new ArrayList();

        if (received == null) {
            return;
        }

        for (Iterator it = received.iterator(); it.hasNext(); ) {
            Question rec = (Question) it.next();
            // found stays true only while no existing item matches, and true means the item is
            // added.
            boolean found = true;

            for (Iterator it2 = items.iterator(); it2.hasNext(); ) {
                Question existing = (Question) it2.next();

                if (rec.getId().equals(existing.getId())) {
                    found = false;
                }

                // For AnswerMe messages a shared question id also counts as present, so a second
                // answer entry for the same question is dropped even with a new id.
                if (rec.getMessageType() == DataMessageType.DataMessageTypeAnswerMe
                        && rec.getQuestionId().equals(existing.getQuestionId())) {
                    found = false;
                }
            }

            if (found) {
                newItems.add(rec);
            }
        }

        items.addAll(newItems);
        // Sorting runs after every merge, including one that added nothing.
        Collections.sort(items, new TimestampComparator(0));
    }

    /**
     * Logs and opens the answer confirm screen; every string extra except questionTypeNo goes
     * through valueOrEmpty.
     */
    @Override
    public void onQuestionClick(Question question, QuestionRowHolder holder) {
        eventTracker.logAction("私のAnswer", "クリック", "詳細を見る", question.getId());
        Intent answerItState = new Intent((Context) contextRef.get(), ConfirmAnswerActivity.class);
        answerItState.putExtra("delivQuestionId", valueOrEmpty(question.getQuestionId()));
        answerItState.putExtra("questionTitle", valueOrEmpty(question.getQuestionTitle()));
        answerItState.putExtra("isOtherEnabled", question.isChoiceOtherEnabled());
        answerItState.putExtra("questionTypeNo", question.getQuestionType());
        answerItState.putExtra("freeindex", question.getCount());
        answerItState.putExtra("userId", valueOrEmpty(question.getUserId()));
        answerItState.putExtra("couple", valueOrEmpty(question.getCoupleId()));
        answerItState.putExtra("answer", valueOrEmpty(question.getAnswer()));
        answerItState.putExtra("answerOrg", valueOrEmpty(question.getAnswerOrg()));
        answerItState.putExtra("fromList", true);
        answerItState.putExtra("askWho", -1);
        ((Context) contextRef.get()).startActivity(answerItState);
    }

    /**
     * Handles the answer list requested by the three waiting clicks, choosing the branch by
     * pendingAction.
     */
    @Override
    public void onListLoaded(List list) {
        // Drops every null entry so the loops below can read each element; this changes the list
        // the caller passed.
        list.removeAll(Collections.singleton(null));

        if (pendingAction == 1) {
            boolean result = selectedItem != null;

            // The result ends true when no element matches the selected question as a visible
            // answer, so an empty list (nothing answered yet) opens the answer screen as
            // onListError does. A null selectedItem leaves it false, and the "already answered"
            // toast is shown.
            for (Iterator it = list.iterator(); it.hasNext(); ) {
                Question msg = (Question) it.next();
                if (selectedItem == null) {
                    break;
                }
                String cleanId = valueOrEmpty(msg.getQuestionId());
                // A substring test: a question id such as "x/objects/q1" matches a selected id
                // "q1".
                if (cleanId.contains(selectedItem.getId()) && !msg.isAnswerAnonymousView()) {
                    result = false;
                    break;
                }
                result = true;
            }

            if (result) {
                // The log and launch here match onListError's action-1 path, so both ways of
                // finding the question unanswered lead to the same screen.
                eventTracker.logAction("みんなのQuestion入力", "表示", null, null);

                Intent answerInt = new Intent((Context) contextRef.get(), UserAnswerActivity.class);
                answerInt.putExtra("questionTitle", valueOrEmpty(selectedItem.getQuestionTitle()));
                answerInt.putExtra("questionContent", valueOrEmpty(selectedItem.getQuestion()));
                answerInt.putExtra("questionOption", valueOrEmpty(selectedItem.getChoices()));
                // The question type must parse as an integer, since a blank one becomes "" and
                // Integer.valueOf rejects it with NumberFormatException.
                answerInt.putExtra("questionTypeNo", Integer.valueOf(valueOrEmpty(selectedItem.getQuestionType())));
                // A blank limit date is sent as "0".
                answerInt.putExtra("limitDate", zeroIfBlank(selectedItem.getLimitDate()));
                answerInt.putExtra("delivQuestionId", valueOrEmpty(selectedItem.getId()));
                answerInt.putExtra("freeOption", selectedItem.isChoiceOtherEnabled());
                answerInt.putExtra("askWho", -1);
                answerInt.putExtra("fromQA", true);
                loadingHelper.hide();
                ((Context) contextRef.get()).startActivity(answerInt);

            } else {
                // A matching visible answer means the user already answered, so the dialog closes
                // with a toast instead of a screen.
                loadingHelper.hide();
                Toast.makeText((Context) contextRef.get(), ((Context) contextRef.get()).getResources().getString(R.string.allready_answered), Toast.LENGTH_SHORT).show();

            }
        } else if (pendingAction == 2) {

            boolean result = false;
            for (Iterator it = list.iterator(); it.hasNext(); ) {
                Question msg = (Question) it.next();

                // Entries without a question id, or a selection without an id, are skipped rather
                // than matched.
                if (msg == null || msg.getQuestionId() == null || selectedItem.getId() == null) {
                    continue;
                }

                String cleanId = valueOrEmpty(msg.getQuestionId());
                if (cleanId.contains(selectedItem.getId())) {
                    result = true;
                }
            }


            // Reduces to result or anonymous view: an anonymously viewable question opens the
            // result screen without a match, otherwise one list entry must reference it.
            if ((result && !selectedItem.isAnswerAnonymousView())
                    || (selectedItem.isAnswerAnonymousView())) {
                Intent nextIntent = new Intent((Context) contextRef.get(), ShowAnswerWebActivity.class);
                nextIntent.putExtra("id", valueOrEmpty(selectedItem.getId()));
                nextIntent.putExtra("format", valueOrEmpty(selectedItem.getQuestionType()));
                nextIntent.putExtra("idHash", valueOrEmpty(selectedItem.getDelivQuestionIdHash()));
                loadingHelper.hide();
                ((Context) contextRef.get()).startActivity(nextIntent);
                selectedItem = null;
            } else {

                // Otherwise the question's reference map is read as a JSON object; a malformed
                // string leaves jobj null and leads to the not-answered toast.
                String remote = selectedItem.getOrgUserQuestion();
                JSONObject jobj = null;

                try {
                    jobj = new JSONObject(remote);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

                if (jobj != null) {
                    Iterator<String> iter = jobj.keys();
                    // each referenced question is loaded separately; onItem/onDone count the replies
                    pendingCount = 0;
                    answeredCount = 0;
                    resultShown = false;

                    // pendingCount rises once per key before the request, so it ends equal to the
                    // number of keys in the map.
                    while (iter.hasNext()) {
                        pendingCount++;
                        String key = iter.next();

                        try {
                            String value = jobj.getString(key);
                            // Keeps the text after the first "user_question/objects/" marker, e.g.
                            // ".../user_question/objects/q7" gives "q7"; a value without the
                            // marker has no index 1 and throws ArrayIndexOutOfBoundsException,
                            // which the JSONException catch does not cover.
                            String questionId = value.split("user_question/objects/")[1];
                            QuestionDispatcher.loadOwnUserQuestion(this, userId, questionId);
                        } catch (JSONException exception) {
                        }
                    }
                    // Leaves before the final clearing so selectedItem is still set when onItem
                    // builds the result screen from it.
                    return;
                } else {
                    // Without a readable reference map there is nothing to load, so the
                    // not-answered toast ends the flow.
                    loadingHelper.hide();
                    Toast.makeText((Context) contextRef.get(), ((Context) contextRef.get()).getResources().getString(R.string.you_did_not_answer), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (pendingAction == 3) {

            for (Iterator it = list.iterator(); it.hasNext(); ) {
                Question msg = (Question) it.next();
                String cleanId = valueOrEmpty(msg.getQuestionId());
                if (cleanId.contains(selectedItem.getId())) {
                    break;
                }
            }

            Intent nextIntent = new Intent((Context) contextRef.get(), ConfirmQuestionActivity.class);
            nextIntent.putExtra("questionContent", valueOrEmpty(selectedItem.getQuestion()));
            nextIntent.putExtra("questionOption", valueOrEmpty(selectedItem.getChoices()));
            nextIntent.putExtra("questionTypeNo", valueOrEmpty(selectedItem.getQuestionType()));
            nextIntent.putExtra("limitDate", selectedItem.getLimitDate());
            nextIntent.putExtra("freeOption", selectedItem.isChoiceOtherEnabled());
            nextIntent.putExtra("fromList", true);
            nextIntent.putExtra("askWho", 0);

            ((Context) contextRef.get()).startActivity(nextIntent);
            loadingHelper.hide();

            // Builds the object URI for the selected question in the same
            // buckets/user_question/objects/<id> form that the reference values parsed above use,
            // and hands it to ConfirmAnswerActivity.sendBoardMessage.
            String objId = "kiicloud://" + "buckets/" + "user_question" + "/objects/" + selectedItem.getId();
            ConfirmAnswerActivity.sendBoardMessage(objId);
        }

        // Cleared on every path except one waiting for single-question loads, so a later callback
        // cannot act on this click's question.
        // pendingAction is left as it was.
        selectedItem = null;
    }


    /**
     * Starts the answer check under pendingAction 1; the dialog stays up until the list callback
     * opens the answer screen or shows the already-answered toast. The user, couple and partner
     * ids are read from preferences on each click.
     */
    @Override
    public void onDateFirstClick(Question question, QuestionRowHolder holder) {
        eventTracker.logAction("みんなのQuestion", "クリック", "答える", question.getId());
        loadingHelper.show();
        selectedItem = question;
        pendingAction = 1;
        QuestionDispatcher.loadAnswerList(this,
                Preferences.getStringOrEmpty((Context) contextRef.get(), "user_id"),
                Preferences.getStringOrEmpty((Context) contextRef.get(), "couple_id"),
                Preferences.getStringOrEmpty((Context) contextRef.get(), "partner_id"));

    }

    /**
     * Starts the view-results check under pendingAction 2; the log carries the question id rather
     * than the row id used by the other logged clicks.
     */
    @Override
    public void onUserClick(Question question, QuestionRowHolder holder) {
        eventTracker.logAction("みんなのAnswer", "クリック", "結果を見る", question.getQuestionId());
        loadingHelper.show();
        selectedItem = question;
        pendingAction = 2;
        QuestionDispatcher.loadAnswerList(this,
                Preferences.getStringOrEmpty((Context) contextRef.get(), "user_id"),
                Preferences.getStringOrEmpty((Context) contextRef.get(), "couple_id"),
                Preferences.getStringOrEmpty((Context) contextRef.get(), "partner_id"));

    }

    /**
     * An unanswered question opens the answer screen at once; an answered one waits for the answer
     * list under pendingAction 3, which ends in the question confirm screen and a board message.
     */
    @Override
    public void onAcceptClick(Question question, QuestionRowHolder holder) {


        if (!question.isQuestionAnswered()) {
            Intent answerInt = new Intent((Context) contextRef.get(), UserAnswerActivity.class);
            answerInt.putExtra("questionTitle", valueOrEmpty(question.getQuestionTitle()));
            answerInt.putExtra("questionContent", valueOrEmpty(question.getQuestion()));
            answerInt.putExtra("questionOption", valueOrEmpty(question.getChoices()));
            answerInt.putExtra("questionTypeNo", Integer.valueOf(valueOrEmpty(question.getQuestionType())));
            answerInt.putExtra("limitDate", zeroIfBlank(question.getLimitDate()));
            answerInt.putExtra("delivQuestionId", valueOrEmpty(question.getId()));
            answerInt.putExtra("freeOption", question.isChoiceOtherEnabled());
            answerInt.putExtra("askWho", 0);
            answerInt.putExtra("fromQA", true);
            loadingHelper.hide();
            ((Context) contextRef.get()).startActivity(answerInt);
        } else {

            loadingHelper.show();
            selectedItem = question;
            pendingAction = 3;
            QuestionDispatcher.loadAnswerList(this,
                    Preferences.getStringOrEmpty((Context) contextRef.get(), "user_id"),
                    Preferences.getStringOrEmpty((Context) contextRef.get(), "couple_id"),
                    Preferences.getStringOrEmpty((Context) contextRef.get(), "partner_id"));
        }
    }

    /**
     * Opens the question confirm screen with the same extras as onRejectClick.
     */
    @Override
    public void onOwnerClick(Question item, QuestionRowHolder holder) {
        Intent intent = new Intent((Context) contextRef.get(), ConfirmQuestionActivity.class);
        intent.putExtra("questionContent", valueOrEmpty(item.getQuestion()));
        intent.putExtra("questionOption", valueOrEmpty(item.getChoices()));
        intent.putExtra("questionTypeNo", valueOrEmpty(item.getQuestionType()));
        intent.putExtra("limitDate", item.getLimitDate());
        intent.putExtra("freeOption", item.isChoiceOtherEnabled());
        intent.putExtra("fromList", true);
        intent.putExtra("askWho", 0);
        ((Context) contextRef.get()).startActivity(intent);
    }

    /**
     * Like onQuestionClick but adds questionContent and myAnswer, skips logging, and passes
     * delivQuestionId without valueOrEmpty, so a null id reaches the screen as null.
     */
    @Override
    public void onAnswerOwnerClick(Question question, QuestionRowHolder holder) {
        Intent answerItState = new Intent((Context) contextRef.get(), ConfirmAnswerActivity.class);
        answerItState.putExtra("questionTitle", valueOrEmpty(question.getQuestionTitle()));
        answerItState.putExtra("delivQuestionId", question.getQuestionId());
        answerItState.putExtra("isOtherEnabled", question.isChoiceOtherEnabled());
        answerItState.putExtra("questionTypeNo", question.getQuestionType());
        answerItState.putExtra("freeindex", question.getCount());
        answerItState.putExtra("questionContent", valueOrEmpty(question.getQuestion()));
        answerItState.putExtra("userId", valueOrEmpty(question.getUserId()));
        answerItState.putExtra("couple", valueOrEmpty(question.getCoupleId()));
        answerItState.putExtra("answer", valueOrEmpty(question.getAnswer()));
        answerItState.putExtra("answerOrg", valueOrEmpty(question.getAnswerOrg()));
        answerItState.putExtra("fromList", true);
        answerItState.putExtra("myAnswer", true);
        answerItState.putExtra("askWho", -1);
        ((Context) contextRef.get()).startActivity(answerItState);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * The position doubles as the id, so after addNewItems re-sorts, an id can name a different
     * question.
     */
    @Override
    public long getItemId(int id) {
        return id;
    }

    /**
     * Maps the message type to a view code. The first time a QuestionMe, QuestionYou, AnswerMe or
     * AnswerYou row is typed, it also logs a display event and sets answerVisible so later calls
     * do not log again. Any other message type returns -1.
     */
    @Override
    public int getItemViewType(int position) {
        Question message = getItemAt(position);
        int result = -1;

        switch (message.getMessageType()) {
            case DataMessageTypeMyAnswerPartner:
                result = viewTypeEight;
                break;
            case DataMessageTypeQuestionPartner:
                result = viewTypeFive;
                break;
            case DataMessageTypeAnswerPartner:
                result = viewTypeFour;
                break;
            case DataMessageTypePartnerQuestion:
                result = viewTypeNine;
                break;
            case DataMessageTypeAnswerPro:
                result = viewTypeSix;
                break;
            case DataMessageTypeQuestionPro:
                result = viewTypeSeven;
                break;
            case DataMessageTypeQuestionMe:
                // message is items.get(position) itself, so setting answerVisible marks the list
                // item and this branch runs once per Question object.
                if (!message.isAnswerVisible()) {
                    eventTracker.logAction("私のQuestion", "表示", null, message.getId());
                    ((Question) items.get(position)).setAnswerVisible(true);
                }

                result = viewTypeZero;
                break;
            case DataMessageTypeQuestionYou:
                if (!message.isAnswerVisible()) {
                    eventTracker.logAction("みんなのQuestion", "表示", null, message.getId());
                    ((Question) items.get(position)).setAnswerVisible(true);
                }

                result = viewTypeTwo;
                break;
            case DataMessageTypeAnswerMe:
                if (!message.isAnswerVisible()) {
                    eventTracker.logAction("私のAnswer", "表示", null, message.getId());
                    ((Question) items.get(position)).setAnswerVisible(true);
                }

                result = viewTypeOne;
                break;
            case DataMessageTypeAnswerYou:
                if (!message.isAnswerVisible()) {
                    // This case logs the question id, the other display events the row id.
                    eventTracker.logAction("みんなのAnswer", "表示", null, message.getQuestionId());
                    ((Question) items.get(position)).setAnswerVisible(true);
                }
                result = viewTypeThree;
                break;

        }

        return result;
    }

    /**
     * Reuses a recycled row's holder from its tag, hides all ten row groups, then lets the type's
     * binder show and fill one. Hiding first matters because every type shares one layout, so a
     * recycled view may still show another type's group.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View inflatedView = convertView;
        QuestionRowHolder holder = null;

        if (inflatedView == null) {
            LayoutInflater vi = LayoutInflater.from((Context) contextRef.get());
            inflatedView = vi.inflate(R.layout.hugg_qa_board_main_list, parent, false);
            holder = new QuestionRowHolder(inflatedView);
            inflatedView.setTag(holder);
        } else {
            holder = (QuestionRowHolder) inflatedView.getTag();
        }

        holder.qmRow.setVisibility(View.GONE);
        holder.amRow.setVisibility(View.GONE);
        holder.qyRow.setVisibility(View.GONE);
        holder.ayRow.setVisibility(View.GONE);
        holder.apRow.setVisibility(View.GONE);
        holder.qpRow.setVisibility(View.GONE);
        holder.aproRow.setVisibility(View.GONE);
        holder.qproRow.setVisibility(View.GONE);
        holder.mapRow.setVisibility(View.GONE);
        holder.pqRow.setVisibility(View.GONE);

        currentItem = getItemAt(position);

        // Codes 0 to 3 hit the ITEM_TYPE labels and 4 to 9 the viewType fields; -1 matches no
        // case, leaving every row group hidden.
        switch (type) {
            case ITEM_TYPE_A:
                new DateTimeBinder().bind(currentItem, this, holder);
                break;
            case ITEM_TYPE_B:
                new QuestionItemView().bind(currentItem, this, holder);
                break;
            case ITEM_TYPE_C:
                new QuestionDateBinder().bind(currentItem, this, holder, (Context) contextRef.get(), this);
                break;
            case ITEM_TYPE_D:
                new AnswerUserBinder().bind(currentItem, this, holder, (Context) contextRef.get());
                break;
            case viewTypeFour:
                new AnswerPartnerBinder().bind(currentItem, holder, this, (Context) contextRef.get());
                break;
            case viewTypeFive:
                new QuestionOwnerBinder().bind(currentItem, holder, this, (Context) contextRef.get());
                break;
            case viewTypeSix:
                new AnswerReplyBinder().bind(currentItem, holder, this, (Context) contextRef.get());
                break;
            case viewTypeSeven:
                new CommentBinder().bind(currentItem, holder, this, (Context) contextRef.get());
                break;
            case viewTypeEight:
                new AnswerOwnerBinder().bind(currentItem, holder, this, (Context) contextRef.get());
                break;
            case viewTypeNine:
                new QuestionActionBinder().bind(currentItem, holder, this, (Context) contextRef.get(), this);
                break;
        }

        // the last row shows a spinner while more items can still be loaded
        if (position + 1 == getCount() && holder != null) {

            // QAActivity.listSize is read as the total; e.g. 20 loaded items with listSize 25 show
            // the spinner on position 19, while listSize 20 hides it.
            if (position + 1 != QAActivity.listSize) {
                holder.loadingLayout.setVisibility(View.VISIBLE);
                ImageView v = (ImageView) holder.loadingLayout.findViewById(R.id.spinnerImageview);
                Animation rotateAnimation = AnimationUtils.loadAnimation((Context) contextRef.get(), R.anim.rotate);
                v.setAnimation(rotateAnimation);
            } else {
                holder.loadingLayout.setVisibility(View.GONE);
            }

        } else {
            holder.loadingLayout.setVisibility(View.GONE);
        }

        return inflatedView;

    }

    /**
     * Same extras as onAnswerOwnerClick plus partnerAnswer.
     */
    @Override
    public void onPartnerClick(Question question, QuestionRowHolder holder) {
        Intent itState = new Intent((Context) contextRef.get(), ConfirmAnswerActivity.class);
        itState.putExtra("questionTitle", valueOrEmpty(question.getQuestionTitle()));
        itState.putExtra("delivQuestionId", question.getQuestionId());
        itState.putExtra("isOtherEnabled", question.isChoiceOtherEnabled());
        itState.putExtra("questionTypeNo", question.getQuestionType());
        itState.putExtra("freeindex", question.getCount());
        itState.putExtra("questionContent", valueOrEmpty(question.getQuestion()));
        itState.putExtra("userId", valueOrEmpty(question.getUserId()));
        itState.putExtra("couple", valueOrEmpty(question.getCoupleId()));
        itState.putExtra("answer", valueOrEmpty(question.getAnswer()));
        itState.putExtra("answerOrg", valueOrEmpty(question.getAnswerOrg()));
        itState.putExtra("fromList", true);
        itState.putExtra("myAnswer", true);
        itState.putExtra("partnerAnswer", true);
        itState.putExtra("askWho", -1);
        ((Context) contextRef.get()).startActivity(itState);
    }

    /**
     * Uses a fixed title from resources and the user-question id as delivQuestionId, and sets
     * proAnswer where onPartnerClick sets partnerAnswer.
     */
    @Override
    public void onReplyClick(Question question, QuestionRowHolder holder) {
        Intent itState = new Intent((Context) contextRef.get(), ConfirmAnswerActivity.class);
        itState.putExtra("questionTitle", ((Context) contextRef.get()).getString(R.string.icon_ask_pro_string));
        itState.putExtra("delivQuestionId", question.getUserQuestionId());
        itState.putExtra("isOtherEnabled", question.isChoiceOtherEnabled());
        itState.putExtra("questionTypeNo", question.getQuestionType());
        itState.putExtra("freeindex", question.getCount());
        itState.putExtra("questionContent", valueOrEmpty(question.getQuestion()));
        itState.putExtra("userId", valueOrEmpty(question.getUserId()));
        itState.putExtra("couple", valueOrEmpty(question.getCoupleId()));
        itState.putExtra("answer", valueOrEmpty(question.getAnswer()));
        itState.putExtra("answerOrg", valueOrEmpty(question.getAnswerOrg()));
        itState.putExtra("fromList", true);
        itState.putExtra("myAnswer", true);
        itState.putExtra("proAnswer", true);
        itState.putExtra("askWho", -1);
        ((Context) contextRef.get()).startActivity(itState);
    }

    /**
     * Differs from onOwnerClick only by proEnabled, askWho 3 and an empty askWhoWho.
     */
    @Override
    public void onCommentClick(Question item, QuestionRowHolder holder) {
        Intent nextIntent = new Intent((Context) contextRef.get(), ConfirmQuestionActivity.class);
        nextIntent.putExtra("questionContent", valueOrEmpty(item.getQuestion()));
        nextIntent.putExtra("questionOption", valueOrEmpty(item.getChoices()));
        nextIntent.putExtra("questionTypeNo", valueOrEmpty(item.getQuestionType()));
        nextIntent.putExtra("limitDate", item.getLimitDate());
        nextIntent.putExtra("freeOption", item.isChoiceOtherEnabled());
        nextIntent.putExtra("fromList", true);
        nextIntent.putExtra("proEnabled", true);
        nextIntent.putExtra("askWho", 3);
        nextIntent.putExtra("askWhoWho", "");
        ((Context) contextRef.get()).startActivity(nextIntent);
    }

    /**
     * Sends the same extras to the same screen as onOwnerClick.
     */
    @Override
    public void onRejectClick(Question question, QuestionRowHolder holder) {
        Intent nextIntent = new Intent((Context) contextRef.get(), ConfirmQuestionActivity.class);
        nextIntent.putExtra("questionContent", valueOrEmpty(question.getQuestion()));
        nextIntent.putExtra("questionOption", valueOrEmpty(question.getChoices()));
        nextIntent.putExtra("questionTypeNo", valueOrEmpty(question.getQuestionType()));
        nextIntent.putExtra("limitDate", question.getLimitDate());
        nextIntent.putExtra("freeOption", question.isChoiceOtherEnabled());
        nextIntent.putExtra("fromList", true);
        nextIntent.putExtra("askWho", 0);
        ((Context) contextRef.get()).startActivity(nextIntent);
    }

    /**
     * Second-date clicks are accepted and have no effect.
     */
    @Override
    public void onDateSecondClick(Question question, QuestionRowHolder holder) {

    }

    /**
     * Handles a failed answer-list load by pendingAction without any list. Action 1 opens the
     * answer screen as if nothing were answered, action 2 goes straight to the anonymous-view
     * check or the reference loads, and any other action shows the not-answered toast;
     * selectedItem is cleared only on the anonymous-view path.
     */
    @Override
    public void onListError() {
        loadingHelper.hide();
        if (pendingAction == 1) {
            eventTracker.logAction("みんなのQuestion入力", "表示", null, null);
            Intent answerInt = new Intent((Context) contextRef.get(), UserAnswerActivity.class);

            answerInt.putExtra("questionTitle", valueOrEmpty(selectedItem.getQuestionTitle()));
            answerInt.putExtra("questionContent", valueOrEmpty(selectedItem.getQuestion()));
            answerInt.putExtra("questionOption", valueOrEmpty(selectedItem.getChoices()));
            answerInt.putExtra("questionTypeNo", Integer.valueOf(valueOrEmpty(selectedItem.getQuestionType())));
            answerInt.putExtra("limitDate", zeroIfBlank(selectedItem.getLimitDate()));
            answerInt.putExtra("delivQuestionId", valueOrEmpty(selectedItem.getId()));
            answerInt.putExtra("freeOption", selectedItem.isChoiceOtherEnabled());
            answerInt.putExtra("askWho", -1);
            answerInt.putExtra("fromQA", true);
            loadingHelper.hide();
            ((Context) contextRef.get()).startActivity(answerInt);

        } else if (pendingAction == 2) {
            // A null selection counts as not anonymous and, with no map to parse, ends in the
            // toast.
            boolean displayed = selectedItem != null && selectedItem.isAnswerAnonymousView();
            if (displayed) {
                Intent nextIntent = new Intent((Context) contextRef.get(), ShowAnswerWebActivity.class);
                nextIntent.putExtra("id", valueOrEmpty(selectedItem.getId()));
                nextIntent.putExtra("format", valueOrEmpty(selectedItem.getQuestionType()));
                nextIntent.putExtra("idHash", valueOrEmpty(selectedItem.getDelivQuestionIdHash()));
                loadingHelper.hide();
                ((Context) contextRef.get()).startActivity(nextIntent);
                selectedItem = null;
            } else {
                JSONObject jobj = null;
                if (selectedItem != null) {
                    String remote = selectedItem.getOrgUserQuestion();
                    try {
                        jobj = new JSONObject(remote);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }

                if (jobj != null) {
                    Iterator<String> iter = jobj.keys();
                    pendingCount = 0;
                    answeredCount = 0;
                    resultShown = false;


                    // No return follows these loads because nothing later in the method clears
                    // selectedItem.
                    while (iter.hasNext()) {
                        pendingCount++;
                        String key = iter.next();

                        try {
                            String value = jobj.getString(key);
                            String questionId = value.split("user_question/objects/")[1];

                            QuestionDispatcher.loadOwnUserQuestion(this, userId, questionId);
                        } catch (JSONException exception) {
                        }
                    }
                } else {
                    loadingHelper.hide();
                    Toast.makeText((Context) contextRef.get(), ((Context) contextRef.get()).getResources().getString(R.string.you_did_not_answer), Toast.LENGTH_SHORT).show();

                }
            }
        } else {
            loadingHelper.hide();
            Toast.makeText((Context) contextRef.get(), ((Context) contextRef.get()).getResources().getString(R.string.you_did_not_answer), Toast.LENGTH_SHORT).show();

        }
    }
}
