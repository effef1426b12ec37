/*
 * Shows one of two fixed web pages in a WebView, with the title bar set from the "type" extra of
 * the starting Intent. The back arrow finishes the activity.
 */
package com.Alvevo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus);

        // The caller must pass a non-null "type" extra, because it is used both as the page title
        // and in the equals check below.
        String type = getIntent().getStringExtra("type");

        TextView tv_page = (TextView)findViewById(R.id.tv_page_name);
        ImageView iv_bck = (ImageView)findViewById(R.id.iv_back);

        tv_page.setText(type);
        WebView myWebView = (WebView) findViewById(R.id.webView1);

        // Only the exact string "ABOUT US" selects the about page; any other value, including
        // other letter case, loads the FAQ page.
        if(type.equals("ABOUT US"))
            myWebView.loadUrl("http://app.example/pages/about.php");
        else
            myWebView.loadUrl("http://app.example/pages/faq.php");

        iv_bck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
