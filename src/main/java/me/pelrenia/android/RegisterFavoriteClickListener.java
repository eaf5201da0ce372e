/*
 * Passes a shop from the search detail screen to FavoriteInputActivity. It takes the bitmap shown
 * in the image view and stores it through the activity's dbHelper under the shop name. It then
 * builds an intent with the image URL or name, a comment, a prefixed restId and the raw shop JSON,
 * and starts it under the activity's requestCode.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import me.pelrenia.android.view.ProgressImageView;

import org.json.JSONException;

class RegisterFavoriteClickListener implements android.view.View.OnClickListener {
  RegisterFavoriteClickListener(final SearchDetailActivity activity, final ProgressImageView imageView) { 
    this.activity = activity;
    this.imageView = imageView;
  }

  public void onClick(final View v) {
    activity.logger.logAction("店舗詳細", "クリック", "登録する", null);
    // This expects load_image to hold a BitmapDrawable; any other drawable type fails the cast.
    Bitmap imageBMP = 
        ((BitmapDrawable)((ImageView)imageView.findViewById(R.id.load_image))
                .getDrawable()).getBitmap();
    // If "name" is missing, this stays empty and the bitmap is saved under an empty name.
    String shopName = "";
    try {
      shopName = activity.shopData.getString("name");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    activity.dbHelper.saveBitmap(imageBMP, shopName);

    Intent i = new Intent(activity, FavoriteInputActivity.class);
    // When there is no usable URL (null, empty or the literal "{}"), the shop name is sent as
    // imageUrl instead. That is the same key the bitmap was just saved under.
    if(activity.imageUrl != null && !activity.imageUrl.equals("") 
        && !activity.imageUrl.equals("{}")) {
      i.putExtra("imageUrl", activity.imageUrl);
    } else{
      i.putExtra("imageUrl", shopName);
    }
    i.putExtra("category", "Foods");
    String comment = "";
    String accessInfo = activity.accessInfo;
    if( ! "".equals(accessInfo)) {
      // Builds the bracketed form locally: "A" becomes "(A)".
      accessInfo = "(" + accessInfo + ")";
    }
    try {
      if( ! "".equals(accessInfo)) {
        // For example, name "Cafe" with accessInfo "Stn" gives the comment "Cafe(Stn)".
        comment = activity.shopData.getString("name") + accessInfo;
      } else {
        comment = activity.shopData.getString("name");
      }
    } catch (JSONException e1) {
    }
    try {
      // The shop id gets a "gurunavi/" prefix. If the id is missing, restId is left out of the
      // intent.
      i.putExtra("restId", "gurunavi/" + activity.shopData.getString("id"));
    } catch (JSONException e) {
    }
    i.putExtra("isFromSearchApi", true);
    i.putExtra("comment", comment);
    i.putExtra("json", activity.shopData.toString());
    activity.startActivityForResult(i, activity.requestCode);
  }

  private final SearchDetailActivity activity;
  private final ProgressImageView imageView;
}
