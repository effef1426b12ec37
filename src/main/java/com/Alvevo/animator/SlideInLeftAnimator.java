/*
 * Extends DefaultItemAnimator and takes over only additions. animateAdd resets the row, moves it
 * one root width to the left and queues it; runPendingAnimations then slides each queued row back
 * to x 0. pendingAdds holds rows waiting to start and runningAdds those in motion. isRunning
 * counts both lists, and the end methods empty them and report finished adds.
 */
package com.Alvevo.animator;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Interpolator;

import com.Alvevo.animator.internal.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Slides added rows in from the left edge with the given interpolator; removals, moves and
 * changes animate as in DefaultItemAnimator.
 */
public class SlideInLeftAnimator extends DefaultItemAnimator {

    private final Interpolator interpolator;
    private final List<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> runningAdds = new ArrayList<>();

    public SlideInLeftAnimator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        ViewHelper.clear(holder.itemView);
        // Negative root width puts the row just off the left edge; with a root 1080 pixels wide it
        // starts at x -1080.
        holder.itemView.setTranslationX(-holder.itemView.getRootView().getWidth());
        pendingAdds.add(holder);
        return true;
    }

    @Override
    public void runPendingAnimations() {
        // Removals, moves and changes start first; the slides below start straight after, not
        // delayed behind them.
        super.runPendingAnimations();
        for (final RecyclerView.ViewHolder holder : pendingAdds) {
            runningAdds.add(holder);
            ViewPropertyAnimatorListener listener = new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {
                    dispatchAddStarting(holder);
                }

                @Override
                public void onAnimationEnd(View view) {
                    ViewCompat.animate(view).setListener(null);
                    ViewHelper.clear(view);
                    // remove returns false if the holder is no longer listed, so this listener
                    // reports it finished only while it is still tracked.
                    if (runningAdds.remove(holder)) {
                        dispatchAddFinished(holder);
                        // The overall finish is reported only when nothing is queued or running
                        // here or in the base class.
                        if (!isRunning()) {
                            dispatchAnimationsFinished();
                        }
                    }
                }

                @Override
                public void onAnimationCancel(View view) {
                    ViewHelper.clear(view);
                }
            };
            ViewCompat.animate(holder.itemView).translationX(0).setDuration(getAddDuration())
                    .setInterpolator(interpolator).setListener(listener).start();
        }
        pendingAdds.clear();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        ViewCompat.animate(holder.itemView).cancel();
        // A row still queued never reached runPendingAnimations, so it is reset and reported
        // finished here.
        if (pendingAdds.remove(holder)) {
            ViewHelper.clear(holder.itemView);
            dispatchAddFinished(holder);
        }
        super.endAnimation(holder);
    }

    @Override
    public void endAnimations() {
        // Walks backwards so each removal leaves the indices still to visit unchanged.
        for (int i = pendingAdds.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = pendingAdds.remove(i);
            ViewHelper.clear(holder.itemView);
            dispatchAddFinished(holder);
        }
        // Iterates over a copy so listener callbacks that remove from runningAdds cannot disturb
        // the loop.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(runningAdds)) {
            ViewCompat.animate(holder.itemView).cancel();
        }
        super.endAnimations();
    }

    @Override
    public boolean isRunning() {
        return !pendingAdds.isEmpty() || !runningAdds.isEmpty() || super.isRunning();
    }
}
