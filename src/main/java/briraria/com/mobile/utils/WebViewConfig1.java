package briraria.com.mobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.qmuiteam.qmui.widget.QMUIEmptyView;

/**
 * Sets up a WebView for an article page: JavaScript and DOM storage on, links open inside the
 * WebView, the progress bar shows while a page loads, and a failed page load shows the empty view
 * with a message. Then it loads url.
 */
public class WebViewConfig1 {

    private final WebView webView;

    public WebViewConfig1(Context context, WebView webView, final ProgressBar progressBar, String url,
                          final QMUIEmptyView emptyView) {
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

            // Reached for the main frame only (newer systems forward main-frame errors here).
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                progressBar.setVisibility(View.GONE);
                emptyView.show("页面加载失败", description);
            }
        });
        webView.loadUrl(url);
    }

    public WebView getWebview() {
        return webView;
    }
}
