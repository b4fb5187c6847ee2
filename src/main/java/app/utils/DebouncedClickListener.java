package app.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one tap through and drops the taps that follow within the given time,
 * so a double tap on a pay button sends one request.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private final long minimumInterval;
    private long lastClickTime;
    private boolean clicked;

    public DebouncedClickListener(long minimumIntervalMillis) {
        this.minimumInterval = minimumIntervalMillis;
    }

    public abstract void onDebouncedClick(View view);

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (clicked && now - lastClickTime < minimumInterval) {
            return;
        }
        clicked = true;
        lastClickTime = now;
        onDebouncedClick(view);
    }
}
