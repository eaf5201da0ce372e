/*
 * Confirms the resize screen's selection: it reads how far the image is scrolled, crops that
 * region through cropRegion, compresses it to JPEG and opens FavoriteInputActivity with the bytes,
 * then recycles both bitmaps and finishes.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import java.io.ByteArrayOutputStream;

class ResizeConfirmClickListener implements View.OnClickListener {

    final FavoritePhotoResizeActivity activity;

    ResizeConfirmClickListener(FavoritePhotoResizeActivity view) {
        activity = view;
    }

    @Override
    public void onClick(View v) {
        // カメラ画像選択の完了ボタン

        activity.findViewById(R.id.btn_camera_ok).setClickable(false);
        // 選択した範囲の画像を取得する
        // - リサイズ後のBitmapから選択された範囲を知る
        final HorizontalScrollView hsv = (HorizontalScrollView) activity
                .findViewById(R.id.horizontalScrollView_image);
        final ScrollView sv = (ScrollView) activity
                .findViewById(R.id.scrollView_image);
        // Only the long side scrolls: landscape or square images use the horizontal offset and
        // portrait ones the vertical; a null bitmap leaves both at 0. Example: a 1200×800 image
        // scrolled 300 px gives (300, 0).
        int dX = 0;
        int dY = 0;
        if (activity.bitmap != null) {
            if (activity.bitmap.getWidth() >= activity.bitmap.getHeight()) {
                // 横長画像
                dX = hsv.getScrollX();
            } else if (activity.bitmap.getWidth() < activity.bitmap.getHeight()) {
                // 縦長画像
                dY = sv.getScrollY();
            }
        }
        // トリミング実行
        final Bitmap cropped = activity.cropRegion(dX, dY);

        // JPEGに圧縮
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        cropped.compress(Bitmap.CompressFormat.JPEG, 100, stream);

        // トリミングした画像をもって入力画面へ行く
        final Intent intent = new Intent(activity.getApplicationContext(),
                FavoriteInputActivity.class);
        // The extra holds a copy of the bytes, so recycling the bitmaps afterwards does not affect
        // it.
        intent.putExtra("image_byte", stream.toByteArray());
        intent.putExtra("isinsert", activity.isInsert);
        intent.putExtra("category", activity.category);

        activity.startActivity(intent);
        activity.bitmap.recycle();
        cropped.recycle();
        // このactivity自身は破棄
        activity.finish();
    }
}
