package com.teltario.davinci.locationpicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the location-picker app ({@code com.teltario.davinci.locationpicker.action.LOCATION_PICKER}): its
 * answer to a request for a map snapshot at {@code extra_latitude_e6}/{@code extra_longitude_e6}. It draws a plain
 * 500x700 map image for that position into the cache folder and answers RESULT_OK with the image's URI as data.
 */
public final class LocationPicker {
    public static final String ACTION = "com.teltario.davinci.locationpicker.action.LOCATION_PICKER";

    private LocationPicker() {
    }

    /** The result intent for the request; the result code is {@link Activity#RESULT_OK}. */
    public static Intent answer(Context context, Intent request) throws IOException {
        int lat = request.getIntExtra("extra_latitude_e6", 0);
        int lon = request.getIntExtra("extra_longitude_e6", 0);
        Bitmap map = Bitmap.createBitmap(500, 700, Bitmap.Config.ARGB_8888);
        map.eraseColor(Color.rgb(Math.floorMod(lat / 1000, 256), Math.floorMod(lon / 1000, 256), 200));
        File file = new File(context.getCacheDir(), "map_" + lat + "_" + lon + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            map.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }
}
