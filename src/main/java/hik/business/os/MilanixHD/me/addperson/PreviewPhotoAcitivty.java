/*
 * Shows the cropped photo whose path PersonEditCache holds. Retake clears that path before
 * closing, while OK closes and keeps it, so the path left in the cache tells which button was
 * pressed.
 */
package hik.business.os.MilanixHD.me.addperson;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import hik.business.os.MilanixHD.R;

/**
 * Shows the face photo already taken; "Retake" lets it go, so the next tap on the photo asks for a
 * new one.
 */
public class PreviewPhotoAcitivty extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.os_hchd_activity_preview_photo);
        ((ImageView) findViewById(R.id.preview_image)).setImageBitmap(
                BitmapFactory.decodeFile(PersonEditCache.getInstance().getCapturedPhoto()));
        findViewById(R.id.preview_retake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the stored path is cleared here; the file itself is not deleted.
                PersonEditCache.getInstance().setCapturedPhoto(null);
                finish();
            }
        });
        findViewById(R.id.preview_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
