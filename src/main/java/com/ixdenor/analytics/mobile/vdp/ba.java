package com.ixdenor.analytics.mobile.vdp;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.Map;

class ba
{

    /**
     * Null args are treated as no arguments.
     */
    ba(ax handler, Method method, Object... args)
    {
        c = new LinkedList<>();
        this.a = handler;
        if(args == null)
        {
            args = ax.a_4;
        }
        WeakReference<Object> references[] = new WeakReference[args.length];
        int i = 0;
        int j = args.length;
        for(int k = 0; k < j;)
        {
            Object obj = args[k];
            // Map and Integer arguments are also kept strongly
            if((obj instanceof Map) || (obj instanceof Integer))
            {
                c.add(obj);
            }
            references[i] = new WeakReference<Object>(obj);
            k++;
            i++;
        }

        b = references;
        this.d = method;
    }

    final WeakReference b[];
    final ax a;
    final Method d;
    private final LinkedList<Object> c;
}
