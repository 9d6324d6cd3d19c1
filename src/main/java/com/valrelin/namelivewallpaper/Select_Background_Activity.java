/*
 * Runs a one-shot pick-and-copy flow: onCreate launches the picker, and onActivityResult streams
 * the chosen content into app-private storage and records the choice.
 */
package com.valrelin.namelivewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Asks the system's picker for an image and copies it to "backbg" in the files directory, where
 * the wallpaper service reads it. The image's uri is then stored under chooseBg in the settings
 * file, so a running wallpaper reloads. Picked or cancelled, it finishes, back to the screen that
 * opened it.
 */
public class Select_Background_Activity extends Activity {
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after the activity is recreated, the picker it already launched
        // is not launched a second time, and its result still arrives here.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or one with no uri, skips the copy and the settings write, but still
        // reaches finish().
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // try-with-resources closes both streams even when the copy throws. The settings write
            // comes after the loop in the same block, so chooseBg changes only once every byte was
            // copied. openFileOutput without MODE_APPEND replaces any earlier backbg.
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = openFileOutput("backbg", MODE_PRIVATE)) {
                byte[] buffer = new byte[8192];
                // read gives -1 at the end of the stream, which ends the loop; each pass copies up
                // to 8192 bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // The same file name and key that the wallpaper service and the settings use.
                getSharedPreferences("love_name_live_wallpaper_settings", MODE_PRIVATE).edit().putString("chooseBg", uri.toString()).commit();
            } catch (IOException e) {
                // A failed copy is only logged, and the activity still finishes.
                e.printStackTrace();
            }
        }
        finish();
    }
}
