package com.ixdenor.analytics.mobile.vdp;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Stands in for the interface given by spec. Calls are forwarded to h once it exists, queued while
 * the state is OFF, and answered with a default otherwise.
 */
class ax<T>
    implements InvocationHandler
{

    ax(ao session, az<T> factory, bb<T> spec)
    {
        com.ixdenor.analytics.mobile.vdp.base.asserts.a.a(session);
        com.ixdenor.analytics.mobile.vdp.base.asserts.a.a(factory);
        com.ixdenor.analytics.mobile.vdp.base.asserts.a.a(spec);
        b = session;
        c = factory;
        d = spec;
        b.a(new ay(this));
        e = new LinkedList();
        f = new LinkedList();
    }

    /**
     * The default answer is true for a boolean return type and null for anything else.
     */
    private Object a(Method method)
    {
        try
        {
            if(Boolean.TYPE.equals(method.getReturnType()))
            {
                return Boolean.valueOf(true);
            }
        }
        catch(Exception exception)
        {
            com.ixdenor.analytics.mobile.vdp.base.exception.a.a(exception);
        }
        return null;
    }

    private Object a(Method method, Object args[])
        throws IllegalAccessException, InvocationTargetException
    {
        // Object methods run on the handler itself. getClass reports the interface, and toString
        // shows the interface name instead of ax.
        if(Object.class.equals(method.getDeclaringClass()))
        {
            String name = method.getName();
            Class<T> type = d.a();
            if("getClass".equals(name))
            {
                return type;
            }
            if("toString".equals(name))
            {
                Object result = method.invoke(this, args);
                String handlerName = ax.class.getName();
                String typeName = type.getName();
                return ("" + result).replace(handlerName, typeName);
            } else
            {
                return method.invoke(this, args);
            }
        }
        // Creation was tried once and gave nothing, so queued calls are dropped and only defaults
        // come back from now on.
        if(g && h == null)
        {
            c();
            return a(method);
        }
        if(b.a() == aq.ON)
        {
            b();
            if(h != null)
            {
                return method.invoke(h, args);
            }
        }
        // Calls are queued only while h has not been tried yet or already exists.
        if(b.a() == aq.OFF && (!g || h != null))
        {
            b(method, args);
        }
        return a(method);
    }

    private void c()
    {
        e.clear();
        f.clear();
    }

    static <T> T a(ao session, az<T> factory, bb<T> spec)
    {
        Class<T> type = spec.a();
        return (T)Proxy.newProxyInstance(type.getClassLoader(), new Class[] {
            type
        }, new ax(session, factory, spec));
    }

    /**
     * Creation of h is tried only once. g is set even when creation throws, so a failure is never
     * retried.
     */
    final void b()
    {
        if(!g)
        {
            try
            {
                h = (T)c.a().c(null);
            }
            catch(Exception exception)
            {
                com.ixdenor.analytics.mobile.vdp.base.exception.a.a(exception);
            }
            g = true;
        }
        if(h == null)
        {
            return;
        }
        List<LinkedList> list = new LinkedList<LinkedList>();
        list.add(e);
        list.add(f);
        LinkedList queue;
        // Replays e before f, each in call order, and clears each queue after its replay.
        for(Iterator<LinkedList> iterator = list.iterator(); iterator.hasNext(); queue.clear())
        {
            queue = (LinkedList)iterator.next();
            Iterator<ba> callIterator = queue.iterator();
            while(callIterator.hasNext()) 
            {
                ba call = (ba)callIterator.next();
                try
                {
                    Object args[] = new Object[call.b.length];
                    int j = 0;
                    WeakReference references[] = call.b;
                    int k = references.length;
                    int l = 0;
                    while(l < k) 
                    {
                        WeakReference reference = references[l];
                        // An argument whose object has been collected is passed as null.
                        args[j] = reference.get();
                        l++;
                        j++;
                    }
                    // A failing replayed call is skipped and the rest still run.
                    call.d.invoke(h, args);
                }
                catch(Exception exception1) { }
            }
        }

    }

    /**
     * The first 5 calls are kept in e. Later calls go to f, which holds at most 10 and drops its
     * oldest. After 20 calls, e holds calls 1 to 5 and f holds calls 11 to 20.
     */
    private void b(Method method, Object args[])
    {
        LinkedList queue;
        if(e.size() < 5)
        {
            queue = e;
        } else
        {
            if(f.size() >= 10)
            {
                f.removeFirst();
            }
            queue = f;
        }
        queue.add(new ba(this, method, args));
    }

    @Override
    public Object invoke(Object obj, Method method, Object args[])
    {
        Object result;
        try
        {
            result = a(method, args);
        }
        catch(Exception exception)
        {
            com.ixdenor.analytics.mobile.vdp.base.exception.a.a(exception);
            return a(method);
        }
        return result;
    }

    private final az<T> c;
    boolean g;
    private final LinkedList e;
    private final LinkedList f;
    private final ao b;
    private final bb<T> d;
    private T h;
    static final Object a_4[] = new Object[0];

}
