package com.evnozo.avdsmart.config;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * The library's own images, shipped beside this class in images/, by file name.
 */
public class ImageProvider {
    private static ImageProvider instance;

    /**
     * Synchronized, so that concurrent first calls share one instance.
     */
    public static synchronized ImageProvider getInstance() {
        if (instance == null) {
            instance = new ImageProvider();
        }
        return instance;
    }

    public Drawable getDrawable(String name) {
        // Resolved against this class's package, since the name has no leading slash.
        try (InputStream in = ImageProvider.class.getResourceAsStream("images/" + name)) {
            return Drawable.createFromStream(in, name);
        } catch (IOException e) {
            // Null when the image cannot be read.
            return null;
        }
    }
}
