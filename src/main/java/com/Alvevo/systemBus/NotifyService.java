/*
 * Bus event whose flag tells NetworkService an activity wants its data.
 */
package com.Alvevo.systemBus;

public class NotifyService {
    public boolean activityStarted=false;

    public NotifyService(boolean value)
    {
        activityStarted=value;
    }
}
