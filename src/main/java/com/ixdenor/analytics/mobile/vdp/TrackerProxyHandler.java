package com.ixdenor.analytics.mobile.vdp;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import com.ixdenor.analytics.mobile.vdp.base.asserts.Asserts;
import com.ixdenor.analytics.mobile.vdp.base.exception.ExceptionHandler;

/**
 * Stands in for the interface given by spec. Calls are forwarded to tracker once it exists,
 * queued while the state is OFF, and answered with a default otherwise.
 */
class TrackerProxyHandler<T>
    implements InvocationHandler
{

    TrackerProxyHandler(TrackingSession session, TrackerFactory<T> factory, TrackerSpec<T> spec)
    {
        Asserts.checkNotNull(session);
        Asserts.checkNotNull(factory);
        Asserts.checkNotNull(spec);
        this.session = session;
        this.factory = factory;
        this.spec = spec;
        this.session.addObserver(new StateObserver(this));
        firstCalls = new LinkedList();
        laterCalls = new LinkedList();
    }

    /**
     * The default answer is true for a boolean return type and null for anything else.
     */
    private Object defaultResult(Method method)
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
            ExceptionHandler.handle(exception);
        }
        return null;
    }

    private Object dispatch(Method method, Object args[])
        throws IllegalAccessException, InvocationTargetException
    {
        // Object methods run on the handler itself. getClass reports the interface, and toString
        // shows the interface name instead of TrackerProxyHandler.
        if(Object.class.equals(method.getDeclaringClass()))
        {
            String name = method.getName();
            Class<T> type = spec.getTrackerClass();
            if("getClass".equals(name))
            {
                return type;
            }
            if("toString".equals(name))
            {
                Object result = method.invoke(this, args);
                String handlerName = TrackerProxyHandler.class.getName();
                String typeName = type.getName();
                return ("" + result).replace(handlerName, typeName);
            } else
            {
                return method.invoke(this, args);
            }
        }
        // Creation was tried once and gave nothing, so queued calls are dropped and only defaults
        // come back from now on.
        if(creationTried && tracker == null)
        {
            clearQueues();
            return defaultResult(method);
        }
        if(session.getState() == TrackingState.ON)
        {
            createTrackerAndReplay();
            if(tracker != null)
            {
                return method.invoke(tracker, args);
            }
        }
        // Calls are queued only while tracker has not been tried yet or already exists.
        if(session.getState() == TrackingState.OFF && (!creationTried || tracker != null))
        {
            queueCall(method, args);
        }
        return defaultResult(method);
    }

    private void clearQueues()
    {
        firstCalls.clear();
        laterCalls.clear();
    }

    static <T> T newProxy(TrackingSession session, TrackerFactory<T> factory, TrackerSpec<T> spec)
    {
        Class<T> type = spec.getTrackerClass();
        return (T)Proxy.newProxyInstance(type.getClassLoader(), new Class[] {
            type
        }, new TrackerProxyHandler(session, factory, spec));
    }

    /**
     * Creation of tracker is tried only once. creationTried is set even when creation throws, so a
     * failure is never retried.
     */
    final void createTrackerAndReplay()
    {
        if(!creationTried)
        {
            try
            {
                tracker = factory.create().orElse(null);
            }
            catch(Exception exception)
            {
                ExceptionHandler.handle(exception);
            }
            creationTried = true;
        }
        if(tracker == null)
        {
            return;
        }
        List<LinkedList> list = new LinkedList<LinkedList>();
        list.add(firstCalls);
        list.add(laterCalls);
        LinkedList queue;
        // Replays firstCalls before laterCalls, each in call order, and clears each queue after its replay.
        for(Iterator<LinkedList> iterator = list.iterator(); iterator.hasNext(); queue.clear())
        {
            queue = iterator.next();
            Iterator<QueuedCall> callIterator = queue.iterator();
            while(callIterator.hasNext()) 
            {
                QueuedCall call = callIterator.next();
                try
                {
                    Object args[] = new Object[call.argReferences.length];
                    int j = 0;
                    WeakReference references[] = call.argReferences;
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
                    call.method.invoke(tracker, args);
                }
                catch(Exception exception1) { }
            }
        }

    }

    /**
     * The first 5 calls are kept in firstCalls. Later calls go to laterCalls, which holds at most 10
     * and drops its oldest. After 20 calls, firstCalls holds calls 1 to 5 and laterCalls holds calls
     * 11 to 20.
     */
    private void queueCall(Method method, Object args[])
    {
        LinkedList queue;
        if(firstCalls.size() < 5)
        {
            queue = firstCalls;
        } else
        {
            if(laterCalls.size() >= 10)
            {
                laterCalls.removeFirst();
            }
            queue = laterCalls;
        }
        queue.add(new QueuedCall(this, method, args));
    }

    @Override
    public Object invoke(Object obj, Method method, Object args[])
    {
        Object result;
        try
        {
            result = dispatch(method, args);
        }
        catch(Exception exception)
        {
            ExceptionHandler.handle(exception);
            return defaultResult(method);
        }
        return result;
    }

    private final TrackerFactory<T> factory;
    boolean creationTried;
    private final LinkedList firstCalls;
    private final LinkedList laterCalls;
    private final TrackingSession session;
    private final TrackerSpec<T> spec;
    private T tracker;
    static final Object NO_ARGS[] = new Object[0];

}
