package com.ixdenor.analytics.mobile.vdp;

class av
    implements Runnable
{

    av(au owner, aq state)
    {
        b = owner;
        a_4 = state;
    }

    @Override
    public void run()
    {
        // Exceptions are caught and passed to the exception handler so they do not escape run().
        try
        {
            b.d.a(a_4);
        }
        catch(Exception ex)
        {
            com.ixdenor.analytics.mobile.vdp.base.exception.a.a(ex);
        }
    }

    final aq a_4;
    final au b;
}
