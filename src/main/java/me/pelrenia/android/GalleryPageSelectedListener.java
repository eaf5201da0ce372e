/*
 * Keeps the detail screen's page markers and arrow buttons in step with the gallery. On each
 * selection it checks the radio button for that page, then shows or hides the left and right
 * arrows based on the position and imageCount.
 */
package me.pelrenia.android;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

class GalleryPageSelectedListener implements AdapterView.OnItemSelectedListener {

    final InformationDetailActivity parent;

    GalleryPageSelectedListener(InformationDetailActivity activity) {
        this.parent = activity;
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        // The id name is built from the position, so position 2 looks up "marker2Radiobutton"
        // among the package's ids; the layout needs one such button per page.
        String markerName = "marker" + String.valueOf(position) + "Radiobutton";
        Resources resources = this.parent.markerGroup.getResources();
        int identifier = resources.getIdentifier(markerName, "id", this.parent.getBaseContext().getPackageName());
        ((RadioButton)this.parent.markerGroup.findViewById(identifier)).setChecked(true);
        // Each arrow is hidden at its own end of the gallery, and
        // both are hidden when there is at most one image.
        if(this.parent.imageCount <= 1) {
            this.parent.leftArrowButton.setVisibility(View.INVISIBLE);
            this.parent.rightArrowButton.setVisibility(View.INVISIBLE);
        } else {
            if(position == 0) {
                this.parent.leftArrowButton.setVisibility(View.INVISIBLE);
                this.parent.rightArrowButton.setVisibility(View.VISIBLE);
            } else if(position == this.parent.imageCount - 1) {
                this.parent.rightArrowButton.setVisibility(View.INVISIBLE);
                this.parent.leftArrowButton.setVisibility(View.VISIBLE);
            } else {
                this.parent.rightArrowButton.setVisibility(View.VISIBLE);
                this.parent.leftArrowButton.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
    }
}
