/*
 * Records one tracker call made while tracking is off, so TrackerProxyHandler can replay it later:
 * the Method, its handler and each argument held by a WeakReference at its position.
 */
package com.ixdenor.analytics.mobile.vdp;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.Map;

class QueuedCall
{

    /**
     * Null args are treated as no arguments.
     */
    QueuedCall(TrackerProxyHandler handler, Method method, Object... args)
    {
        strongArgs = new LinkedList<>();
        this.handler = handler;
        if(args == null)
        {
            args = TrackerProxyHandler.NO_ARGS;
        }
        // One reference per argument keeps positions, so replay rebuilds an array of the same
        // length, with null where an object was collected.
        WeakReference<Object> references[] = new WeakReference[args.length];
        int i = 0;
        int j = args.length;
        for(int k = 0; k < j;)
        {
            Object obj = args[k];
            // Map and Integer arguments are also kept strongly
            if((obj instanceof Map) || (obj instanceof Integer))
            {
                // This list keeps them reachable while the call waits in a queue, so their weak
                // references still resolve at replay.
                strongArgs.add(obj);
            }
            references[i] = new WeakReference<Object>(obj);
            k++;
            i++;
        }

        argReferences = references;
        this.method = method;
    }

    final WeakReference argReferences[];
    final TrackerProxyHandler handler;
    final Method method;
    private final LinkedList<Object> strongArgs;
}
