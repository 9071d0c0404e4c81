/*
 * Custom view that decodes a GIF resource into a Movie, measures itself to the GIF's size and
 * redraws continuously, so the frames advance in a loop.
 */
package com.evvilin.n.control.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a GIF resource as a Movie, looping, sized to the GIF.
 */
public class GifView extends View {
    private Movie movie;
    /**
     * Uptime in milliseconds of the first frame drawn; 0 means not started, so the next draw
     * restarts the loop.
     */
    private long movieStart;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovieResource(int resId) {
        movie = Movie.decodeStream(getResources().openRawResource(resId));
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(movie.width(), movie.height());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration();
        // Loop position is elapsed time modulo duration, e.g. 2500 ms elapsed with a 1000 ms GIF
        // shows the frame at 500 ms; a zero duration gives frame 0 instead of a division by zero.
        movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
        movie.draw(canvas, 0, 0);
        // Requests the next draw at once, which keeps the animation running.
        invalidate();
    }
}
