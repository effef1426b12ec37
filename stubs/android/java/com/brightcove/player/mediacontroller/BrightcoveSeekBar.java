package com.brightcove.player.mediacontroller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Brightcove player SDK's seek bar: a SeekBar (in ms) that also draws the
 * markers added to it (ad cue points) as short yellow ticks.
 */
public class BrightcoveSeekBar extends SeekBar {
    private final List<Integer> markers = new ArrayList<>();
    private final Paint paint = new Paint();

    public BrightcoveSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.YELLOW);
    }

    public void addMarker(int position) {
        markers.add(position);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getMax() <= 0) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float middle = getHeight() / 2f;
        for (int marker : markers) {
            float x = getPaddingLeft() + width * Math.min(marker, getMax()) / getMax();
            canvas.drawRect(x - 2, middle - 8, x + 2, middle + 8, paint);
        }
    }
}
