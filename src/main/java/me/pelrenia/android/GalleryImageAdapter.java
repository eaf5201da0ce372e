/*
 * Supplies the gallery pages of InformationDetailActivity, one page per image path in the list
 * given at construction. Each page is freshly inflated, and its ProgressImageView loads the path
 * through loadCachedImage.
 */
package me.pelrenia.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import me.pelrenia.android.view.ProgressImageView;

public class GalleryImageAdapter extends BaseAdapter {

    final InformationDetailActivity parent;
    /**
     * Raw list whose elements must be Strings, since getView casts each one.
     */
    private List imagePaths;

    public GalleryImageAdapter(InformationDetailActivity activity, Context context, List imagePaths) {
        this.parent = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return this.imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the path, so callers of getItem get an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        LayoutInflater inflater = LayoutInflater.from(group.getContext());
        View itemView = inflater.inflate(R.layout.information_detail_gallery, (ViewGroup)null);
        ProgressImageView imageView = (ProgressImageView)itemView.findViewById(R.id.gallery_progress_imageview);
        String imagePath = (String)this.imagePaths.get(position);
        imageView.loadCachedImage(imagePath, 200);
        return itemView;
    }
}
