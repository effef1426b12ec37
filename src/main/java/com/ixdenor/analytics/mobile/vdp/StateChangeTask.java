/*
 * Delivers one state change as a Runnable: run hands the stored state to the owner's observer, and
 * ExceptionHandler takes any exception instead of the running thread.
 */
package com.ixdenor.analytics.mobile.vdp;

import com.ixdenor.analytics.mobile.vdp.base.exception.ExceptionHandler;

class StateChangeTask
    implements Runnable
{

    StateChangeTask(au owner, TrackingState state)
    {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void run()
    {
        try
        {
            owner.observer.onStateChanged(state);
        }
        catch(Exception ex)
        {
            // Without this catch, an observer failure would propagate out of run to whatever
            // executes the task.
            ExceptionHandler.handle(ex);
        }
    }

    final TrackingState state;
    final au owner;
}
