/*
 * Binds ClipGroupInfo items to rows of the given layout. Each row's title view is kept in a
 * ClipRowHolder stored as the row's tag, so recycled rows skip the lookup. Each bind shows
 * placeholder title text, tags the title view with the group's uri and starts a fresh
 * ClipRowLoadTask for that row.
 */
package me.pelrenia.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.List;

class ClipListAdapter extends ArrayAdapter { 
    
    private List clips;
    private LayoutInflater inflater;
    private int rowLayoutId;
    private WeakReference contextRef;
    final ClipActivity activity;
    
    public ClipListAdapter(ClipActivity activity, Context context, int textViewResourceId, List clips) {
        super(context, textViewResourceId, clips);
        this.activity = activity;
    	this.contextRef = new WeakReference(context);
    	this.rowLayoutId = textViewResourceId;
        this.clips = clips;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup){
        View view = convertView;
        ClipGroupInfo clip = (ClipGroupInfo) getItem(position);
        ClipRowHolder holder = null;
        if (view == null) {
            view = inflater.inflate(rowLayoutId, null);
            holder = new ClipRowHolder(activity);
            holder.titleView = (TextView) view.findViewById(R.id.clip_list_row_textview);
            view.setTag(holder);
        } else {
            holder = (ClipRowHolder) view.getTag();
        }

    	// Reset on every bind, since a recycled row still carries the previous group's uri and
    	// text.
    	holder.titleView.setTag(clip.getUri());
   		holder.titleView.setText("タイトル");
    	// A new task starts for every call, including rows scrolled back into view; the weakly
    	// held context may be null once collected.
    	ClipRowLoadTask groupLoader = new ClipRowLoadTask(this.activity, (Context) contextRef.get(), view, clip);
    	groupLoader.execute();
    	
        return view;
    }
    
}
