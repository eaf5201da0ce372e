/*
 * Supplies one row per filter to a list view. Each row is inflated from the filter row layout, and
 * its label and thumbnail views are cached in a FilterViewHolder set as the row's tag. A recycled
 * row reuses that holder instead of searching the layout again. getView then fills both views from
 * the FilterItem at that position.
 */
package me.pelrenia.android.cam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import me.pelrenia.android.R;
import me.pelrenia.android.camera.record.FilterItem;

/**
 * Shows a list of FilterItem entries: getText() becomes the label and getCount() is used as the
 * thumbnail's drawable resource id. A non-FilterItem item causes a ClassCastException in
 * getView.
 */
public class FilterAdapter extends BaseAdapter{
     private LayoutInflater inflater;
     private ArrayList items;

     /**
      * The adapter keeps the caller's list object itself, so it reads the caller's current
      * contents each time.
      */
     public FilterAdapter(Context context, ArrayList items){

         this.items = items;
         inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
     public long getItemId(int position) {
         // Every row reports id 0, so rows have no distinct ids.
         return 0;
     }

     @Override
     public View getView(int position, View convertView, ViewGroup parent) {
         View view = convertView;
         FilterViewHolder viewHolder;

         if(view == null){
             // Inflating with a null parent means the root layout parameters from the XML file are
             // not applied.
             view = inflater.inflate(R.layout.camera_edit_photo_filter_layout_cam, null);

             viewHolder = new FilterViewHolder();
             viewHolder.label = (TextView) view.findViewById(R.id.img_filter_text);
             viewHolder.thumbnail = (ImageView) view.findViewById(R.id.img_filter_image);

             view.setTag(viewHolder);
         }else{
             viewHolder = (FilterViewHolder) view.getTag();
 		}

         viewHolder.label.setText(((FilterItem) items.get(position)).getText());
         viewHolder.thumbnail.setImageResource(((FilterItem) items.get(position)).getCount());

		 return view;
     }   
}
