package com.sytelio.utils;

import android.graphics.Bitmap;

import com.sytelio.application.AppController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves and finds named PNG images in the app's external files folder (internal files folder
 * when no external storage is mounted).
 */
public class ImageStorage {

    public static void saveToSdCard(Bitmap bitmap, String name) {
        try (FileOutputStream out = new FileOutputStream(getImage(name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static File getImage(String name) {
        File dir = AppController.getInstance().getExternalFilesDir(null);
        if (dir == null) {
            dir = AppController.getInstance().getFilesDir();
        }
        dir.mkdirs();
        return new File(dir, name + ".png");
    }
}
