/*
 * Checks that the navigation drawer's About us and FAQs rows each open the AboutUs screen with the
 * matching title and page, and that its back button closes it. Each test first sets up the app's
 * host environment and afterwards closes the screens it opened.
 */
package com.Alvevo.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.Alvevo.AppTestSupport.install;
import static com.Alvevo.AppTestSupport.nextStarted;
import static com.Alvevo.AppTestSupport.open;
import static com.Alvevo.activity.NavigationActivityTest.closeAll;
import static com.Alvevo.activity.NavigationActivityTest.drawerRow;
import static com.Alvevo.activity.NavigationActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {
    @Before
    public void setUp() {
        install();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /** J15: the drawer's About us and FAQs rows open AboutUs, which loads its page (Robolectric's WebView fetches nothing: the URL is checked). */
    @Test
    public void aboutUsAndFaqsLoadTheirPages() {
        NavigationActivity nav = start();
        assertEquals("http://app.example/pages/about.php", page(nav, "ABOUT US"));
        assertEquals("http://app.example/pages/faq.php", page(nav, "FAQs"));
    }

    private static String page(NavigationActivity nav, String row) {
        // Under Robolectric the click only records the started intent; open then builds the
        // AboutUs screen from it.
        drawerRow(nav, row).performClick();
        Intent i = nextStarted();
        // The type extra carries the row's label, and the title asserted below is expected to be
        // the same label.
        assertEquals(row, i.getStringExtra("type"));
        AboutUs about = open(i);
        assertNull(about.getSupportActionBar());
        assertEquals(row, ((TextView) about.findViewById(R.id.tv_page_name)).getText().toString());
        // The URL comes from the shadow's record of the last load and is read before back is
        // clicked, then returned for the caller to compare.
        String url = shadowOf((WebView) about.findViewById(R.id.webView1)).getLastLoadedUrl();
        about.findViewById(R.id.iv_back).performClick();
        assertTrue(about.isFinishing());
        return url;
    }
}
