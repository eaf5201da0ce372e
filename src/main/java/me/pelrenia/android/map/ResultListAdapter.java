/*
 * Binds each local search result, a JSON object with a name, a property address and an optional
 * lead image URL, to a recycled list row. Each row's select button gets a touch listener that
 * knows that row's object, and the image area shows either the loaded lead image or a placeholder.
 * Both image views are sized to a square one fifth of the display width.
 */
package me.pelrenia.android.map;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import me.pelrenia.android.R;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.view.ProgressImageView;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This adapter shows local search results in a list, each with a name, an address, an image and a select button.
 */
public class ResultListAdapter extends BaseAdapter {
    final Context context;
    private final List results;
    /**
     * Kept package-visible so the select button's touch listener can log the chosen result through
     * this adapter.
     */
    UserActionLogger tracker;

    public ResultListAdapter(Context context, List results, UserActionLogger tracker) {
        super();
        this.context = context;
        this.results = results;
        this.tracker = tracker;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int i) {
        return results.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids are only stable while the list order is
        // unchanged.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list is expected to hold JSONObject entries; any other element type fails this cast.
        JSONObject object = (JSONObject) results.get(position);

        // When convertView is not null, we can reuse it directly, there is no need
        // to re-inflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.result_list_item, parent, false);
        }
        TextView rowName = (TextView)convertView.findViewById(R.id.text);
        TextView description = (TextView)convertView.findViewById(R.id.description);
        Button selectButton = (Button)convertView.findViewById(R.id.select);
        ImageView noLead = (ImageView)convertView.findViewById(R.id.noImage);
        // A fresh listener is attached on every bind, because a recycled row would otherwise still
        // point at the object it showed before.
        selectButton.setOnTouchListener(new ResultTouchListener(this, selectButton, object));

        ProgressImageView search_progress_imageview = (ProgressImageView) convertView.findViewById(R.id.search_progress_imageview);

        try {
            rowName.setText(object.getString("Name"));
            JSONObject property = object.getJSONObject("Property");
            description.setText(property.getString("Address"));
            // getString throws when LeadImage is absent, which moves control to the catch block
            // and shows the placeholder; a present but blank value takes the else branch instead.
            if (StringUtils.isNotBlank(property.getString("LeadImage"))) {
                WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
                Display dis =manager.getDefaultDisplay();
                // The square side is 20% of the display width, truncated: a 720 px wide display
                // gives 144 px.
                int h = (int)(dis.getWidth() * 0.2);
                search_progress_imageview.getLayoutParams().width = h;
                search_progress_imageview.getLayoutParams().height = h;
                search_progress_imageview.setVisibility(View.VISIBLE);
                noLead.setVisibility(View.GONE);
                // The image is requested at the same size h that was just given to the view, so
                // the loaded bitmap fits the square.
                search_progress_imageview.loadCachedImage(property.getString("LeadImage"), h);
            } else {
                WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
                Display dis =manager.getDefaultDisplay();
                int h = (int)(dis.getWidth() * 0.2);
                // Only the placeholder is resized here; the hidden progress image view keeps
                // whatever size it last had.
                noLead.getLayoutParams().width = h;
                noLead.getLayoutParams().height = h;
                search_progress_imageview.setVisibility(View.GONE);
                noLead.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            Display dis =manager.getDefaultDisplay();
            int h = (int)(dis.getWidth() * 0.2);
            noLead.getLayoutParams().width = h;
            noLead.getLayoutParams().height = h;
            search_progress_imageview.setVisibility(View.GONE);
            noLead.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
