// Stand-in for ImageSelector's picker screen (com.yuyh.library.imgsel): lets the user pick up to "max" pictures
// through the system picker (or take one with the camera), copies each to a file in the app's cache and returns
// their paths as the ArrayList<String> extra "result".
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImgSelActivity extends Activity {
    public static final String INTENT_RESULT = "result";
    public static final String EXTRA_MAX = "max";

    public static void start(Activity activity, int max, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImgSelActivity.class).putExtra(EXTRA_MAX, max), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX, 1) > 1);
            startActivityForResult(Intent.createChooser(gallery, null).putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)}), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
            if (clip == null && data.getData() != null) {
                uris.add(data.getData());
            }
            File dir = new File(getCacheDir(), "imgsel");
            dir.mkdirs();
            try {
                // Pictures past "max" are dropped without notice, since the system picker does not
                // enforce the limit, unlike the library's own grid, which stops the selection at
                // the limit.
                for (int i = 0; i < uris.size() && i < getIntent().getIntExtra(EXTRA_MAX, 1); i++) {
                    File file = new File(dir, System.currentTimeMillis() + "_" + i + ".jpg");
                    try (InputStream in = getContentResolver().openInputStream(uris.get(i));
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    paths.add(file.getAbsolutePath());
                }
                // the camera without an output file answers a small bitmap
                if (uris.isEmpty() && data.getParcelableExtra("data") instanceof Bitmap) {
                    File file = new File(dir, System.currentTimeMillis() + ".jpg");
                    try (OutputStream out = new FileOutputStream(file)) {
                        ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    paths.add(file.getAbsolutePath());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        setResult(paths.isEmpty() ? RESULT_CANCELED : RESULT_OK, new Intent().putStringArrayListExtra(INTENT_RESULT, paths));
        finish();
    }
}
