/*
 * Shows a web page in a WebView. open can be called from any thread: it posts the start to the UI
 * thread and passes the URL in the "url" extra that onCreate reads.
 */
package id.fn.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import id.fn.R;
import id.fn.controller.Common;

/*
halaman web (banner, pembayaran lewat web) dari url di extra "url"
 */
public class WebPageActivity extends Activity {

    public static Common c() {
        return Common.c();
    }

    /*bisa dipanggil dari thread okhttp*/
    public static void open(Activity Activity_, String url) {
        c().log("WebPageActivity open " + url);
        Activity_.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Activity_, WebPageActivity.class);
                intent.putExtra("url", url);
                Activity_.startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.idfn_webpage);
        WebView WebView_ = findViewById(R.id.idfn_webpage_webview);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        WebView_.setWebViewClient(new WebViewClient());
        WebView_.loadUrl(getIntent().getStringExtra("url"));
    }
}
