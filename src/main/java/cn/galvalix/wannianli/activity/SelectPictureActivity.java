/*
 * Opens the system content picker for images as soon as it is created. It copies each chosen image
 * into the app cache and returns their absolute file paths to the caller in a "paths" string list
 * extra. The caller may cap the count with the "intent_max_num" int extra.
 */
package cn.galvalix.wannianli.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class SelectPictureActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a different request code or a missing result all return
        // RESULT_CANCELED with no data.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        // Multiple selections arrive as ClipData, and a single one may come only through
        // getData().
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int maxNum = getIntent().getIntExtra("intent_max_num", 0);
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            // A maxNum of 0 or below means no limit. With maxNum 2 and five URIs, copying stops
            // after two successful copies, because a failed copy adds nothing to paths.
            if (maxNum > 0 && paths.size() == maxNum) {
                break;
            }
            try {
                paths.add(copyToCache(uri, paths.size()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent result = new Intent();
        result.putStringArrayListExtra("paths", paths);
        setResult(RESULT_OK, result);
        finish();
    }

    private String copyToCache(Uri uri, int index) throws IOException {
        // The extension is always .jpg, whatever the source type.
        File file = new File(getCacheDir(), "picture_" + System.currentTimeMillis() + "_" + index + ".jpg");
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }
}
