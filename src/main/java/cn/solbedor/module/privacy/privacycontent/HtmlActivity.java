package cn.solbedor.module.privacy.privacycontent;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one of the agreements linked from the privacy dialog: the page at extra "url", titled with
 * extra "title".
 */
public class HtmlActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(getIntent().getStringExtra("title"));
    // The WebView is the whole content. JavaScript stays off by default, so pages relying on
    // scripts render without them.
    WebView webView = new WebView(this);
    // Links inside the agreement stay in this page instead of opening a browser.
    webView.setWebViewClient(new WebViewClient());
    setContentView(webView);
    webView.loadUrl(getIntent().getStringExtra("url"));
  }
}
