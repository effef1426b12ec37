package com.ixdenor.analytics.mobile.vdp;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ad extends WebViewClient
{
    final ac a_4;

    ad(ac owner)
    {
        a_4 = owner;
    }

    @Override
    public void onPageFinished(final WebView webView, String urlString)
    {
        // The flag makes only the first finished page load run the setup.
        if(!a_4.i)
        {
            try
            {
                // The flag is set before the setup, so if it throws, a later page load does not
                // retry it.
                a_4.i = true;
                a_4.c = new bd((View)a_4.g.get(), a_4.h, true, a_4.a, a_4.b);
                a_4.c.c();
                a_4.a();
            }
            catch(Exception ex)
            {
                com.ixdenor.analytics.mobile.vdp.base.exception.a.a(ex);
            }
        }
    }
}
