/*
 * Wraps the ProgressBar of an element and sets its progress on a 0 to 100 scale, either at once or
 * by animating the progress property.
 */
package m.query.manager;

import android.animation.ObjectAnimator;
import android.widget.ProgressBar;

import m.query.main.MQElement;

/**
 * Drives a ProgressBar element.
 */
public class MQProgressBarManager {

    private final ProgressBar bar;

    private MQProgressBarManager(ProgressBar bar) {
        this.bar = bar;
    }

    public static MQProgressBarManager instance(MQElement progressBarElement) {
        return new MQProgressBarManager(progressBarElement.toView(ProgressBar.class));
    }

    /** Sets the progress (percent of 100); animated moves there over 300 ms. */
    public void progress(int percent, boolean animated) {
        // The max is set to 100 on every call, so percent maps straight to progress.
        bar.setMax(100);
        if (animated) {
            ObjectAnimator.ofInt(bar, "progress", bar.getProgress(), percent).setDuration(300).start();
        } else {
            bar.setProgress(percent);
        }
    }
}
