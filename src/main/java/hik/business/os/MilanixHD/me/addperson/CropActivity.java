/*
 * Loads the photo named by the "photo_path" extra, shows it, and tracks a crop centre that starts
 * in the middle of the picture and moves to each touch, scaled from view to bitmap pixels. Done
 * cuts the square that cropArea gives, saves it as a JPEG in the cache folder, stores its path in
 * PersonEditCache and notifies PhotoChangeObservable. Cancel, a failed save or an unreadable file
 * only close the page.
 */
package hik.business.os.MilanixHD.me.addperson;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.me.addperson.event.PhotoChangeObservable;
import hik.business.os.MilanixMobile.core.util.BitmapUtil;

import java.io.File;

/**
 * Crops the face photo ("photo_path") to a square: the largest square that fits, centred where the
 * user last touched the picture. Done saves the square and hands its path on.
 */
public class CropActivity extends Activity {
    private Bitmap photo;
    private ImageView image;
    private int centerX;
    private int centerY;

    /**
     * The square of the given size around the centre, moved so that it lies inside the picture.
     */
    public static Rect cropArea(int width, int height, int centerX, int centerY, int size) {
        // size is first capped by the shorter side, and the square is then centred on the point
        // and pushed back inside. E.g. 400x300, centre (380,50), size 300: left = max(0, min(230,
        // 100)) = 100 and top = max(0, min(-100, 0)) = 0, giving Rect(100,0,400,300).
        size = Math.min(size, Math.min(width, height));
        int left = Math.max(0, Math.min(centerX - size / 2, width - size));
        int top = Math.max(0, Math.min(centerY - size / 2, height - size));
        return new Rect(left, top, left + size, top + size);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.os_hchd_activity_crop);
        photo = BitmapFactory.decodeFile(getIntent().getStringExtra("photo_path"));
        // decodeFile returns null for a missing or unreadable file, and the page then closes at
        // once.
        if (photo == null) {
            finish();
            return;
        }
        centerX = photo.getWidth() / 2;
        centerY = photo.getHeight() / 2;
        image = findViewById(R.id.crop_image);
        image.setImageBitmap(photo);
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    // Scales the touch from view to bitmap pixels as if the image fills the view;
                    // e.g. a tap at x=150 in a 300-wide view on a 1200-wide photo gives centerX
                    // 600. A view with zero size is skipped, which avoids dividing by zero.
                    centerX = (int) (event.getX() * photo.getWidth() / view.getWidth());
                    centerY = (int) (event.getY() * photo.getHeight() / view.getHeight());
                }
                // Returning true consumes the touch, so later move events keep arriving and the
                // last position wins.
                return true;
            }
        });
        findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crop();
            }
        });
    }

    private void crop() {
        Rect area = cropArea(photo.getWidth(), photo.getHeight(), centerX, centerY,
                Math.min(photo.getWidth(), photo.getHeight()));
        Bitmap square = Bitmap.createBitmap(photo, area.left, area.top, area.width(), area.height());
        // The timestamp gives each crop its own file name.
        File file = new File(getCacheDir(), "face_" + System.currentTimeMillis() + ".jpg");
        // Only a saved file is recorded and announced, and the page closes whether or not the save
        // worked.
        if (BitmapUtil.saveBitmapToPath(square, file.getAbsolutePath(), Bitmap.CompressFormat.JPEG)) {
            PersonEditCache.getInstance().setCapturedPhoto(file.getAbsolutePath());
            PhotoChangeObservable.getInstance().notifyPhotoChanged(file.getAbsolutePath());
        }
        finish();
    }
}
