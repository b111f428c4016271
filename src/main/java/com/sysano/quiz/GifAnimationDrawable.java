/*
 * Reads the whole stream into memory and decodes it with Movie. It renders the movie at every
 * FRAME_MS step from 0 up to its duration into a new bitmap, each added as a frame. When Movie
 * fails, a single frame from BitmapFactory is used, and an IOException is thrown when neither
 * decoder succeeds.
 */
package com.sysano.quiz;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A frame animation made from a GIF stream: the platform's GIF decoder (Movie) draws the GIF at
 * steps of FRAME_MS, each step becoming one frame. Where Movie decodes nothing, the GIF's first
 * frame, decoded by BitmapFactory, is the one frame.
 */
public class GifAnimationDrawable extends AnimationDrawable {
    /**
     * Every frame, including the single fallback frame, is shown for 100 ms.
     */
    private static final int FRAME_MS = 100;

    public GifAnimationDrawable(InputStream stream) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until read returns 0 or -1, so the whole GIF is held in memory before decoding.
        for (int n; (n = stream.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        // The stream is closed here only on this path; an exception thrown by read leaves it open.
        stream.close();
        Movie movie = Movie.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
        if (movie == null) {
            Bitmap still = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
            if (still == null) {
                throw new IOException("Not a GIF");
            }
            addFrame(new BitmapDrawable(still), FRAME_MS);
            return;
        }
        // The time == 0 test guarantees one frame even when the duration is 0. A 250 ms GIF
        // renders at 0, 100 and 200, giving three frames and 300 ms per cycle.
        for (int time = 0; time == 0 || time < movie.duration(); time += FRAME_MS) {
            // Each frame gets its own ARGB_8888 bitmap of 4 bytes per pixel, so memory grows with
            // the frame count.
            Bitmap frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
            movie.setTime(time);
            movie.draw(new Canvas(frame), 0, 0);
            addFrame(new BitmapDrawable(frame), FRAME_MS);
        }
    }
}
