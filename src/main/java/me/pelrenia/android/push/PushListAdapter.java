/*
 * Backs the push dialog's illustration picker. Each row inflates a thumbnail whose drawable is
 * chosen from the Illust title, tags the view with that Illust and attaches an ItemClickListener.
 * The adapter also serves as the ItemChangeListener for messages built by its KiiApiClient. It
 * queues successful sends on PushNotifier, shows a toast on failure and logs both outcomes.
 */
package me.pelrenia.android.push;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.List;

import me.pelrenia.android.IllustSelectListener;
import me.pelrenia.android.R;
import me.pelrenia.android.data.ItemChangeListener;
import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.Illust;
import me.pelrenia.android.util.PushNotifier;

public class PushListAdapter extends BaseAdapter implements ItemChangeListener {
	Context context;
	/**
	 * Raw list whose elements must all be Illust objects, since getView casts each one.
	 */
	private List items;
	KiiApiClient messageBuilder;
	private LayoutInflater inflater;
	/**
	 * Null until set from outside; ItemClickListener checks it before use.
	 */
	IllustSelectListener selectionListener;
	private UserActionLogger logger;
    
	
	public PushListAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
		this.messageBuilder = new KiiApiClient(context);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.selectionListener = null;
		this.logger = UserActionLogger.getInstance(context);
	}
	
	private void bindClickListener(ImageView imgFilter, Illust illust) {
		imgFilter.setOnClickListener(new ItemClickListener(this));
	}

	@Override
	public void onSendError(String err) {
        Toast.makeText(context,
        		"send message failed", Toast.LENGTH_LONG).show();

        logger.logAction("AndroidTESTワンタップ返信", "表示", "イラスト送信失敗", err);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so rows cannot be told apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		// A new view is inflated on each call; the recycled view argument is not reused.
		View view = inflater.inflate(R.layout.camera_edit_photo_filter_layout_cam,
				null);

		Illust illust = (Illust) items.get(position);

        ImageView imgFilter = (ImageView) view.findViewById(R.id.img_filter_image);
        // map the illust uri to its bundled drawable name
        String drawableName = illust.getTitle().replace("embedillust://", "").replace("_","_s");
        int id= context.getResources().getIdentifier("hugg_illust_id" + drawableName, "drawable", context.getPackageName());
        
        imgFilter.setImageDrawable(context.getResources().getDrawable(id));
        
        // The tag is how ItemClickListener recovers which Illust was tapped.
        imgFilter.setTag(illust);
        
 		
		this.bindClickListener(imgFilter, illust);

		return view;
	}

	@Override
	public void onItemChanged(DataMessage message) {
		// Runs when a message built with this adapter as callback is sent; the message is queued
		// with PushNotifier and a success label is logged.
		PushNotifier.getInstance().enqueue(message);
        logger.logAction("AndroidTESTワンタップ返信", "表示", "イラスト送信正常完了", null);
	}
}
