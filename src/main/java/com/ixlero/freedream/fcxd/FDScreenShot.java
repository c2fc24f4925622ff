/*
 * Captures an activity window as a PNG file: the decor view is drawn into a same-size ARGB_8888
 * bitmap, parent folders are created, and write errors are logged rather than thrown.
 */
package com.ixlero.freedream.fcxd;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FDScreenShot {

    public static void shoot(Activity activity, File file) {
        View view = activity.getWindow().getDecorView();
        // Needs a laid-out view; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("FDScreenShot", "can not write " + file, e);
        }
    }
}
