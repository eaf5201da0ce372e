/*
 * Holds one filter row's label and thumbnail so FilterAdapter looks them up only once per inflated
 * row.
 */
package me.pelrenia.android.cam;

import android.widget.ImageView;
import android.widget.TextView;

public class FilterViewHolder {

		public TextView label;        
        public ImageView thumbnail;

}
