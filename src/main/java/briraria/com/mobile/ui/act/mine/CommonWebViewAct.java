/*
 * Shows a web page in a screen whose title and URL come from a Bundle passed under the "param"
 * extra. WebViewConfig1 prepares the bound web view with the progress bar, URL and empty view, and
 * the web view it returns replaces the bound field. A chrome client is then installed to drive the
 * progress bar and consume console messages that carry "forAppShare". The back key steps back
 * through the page history before leaving the screen.
 */
package briraria.com.mobile.ui.act.mine;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import briraria.com.mobile.R;
import briraria.com.mobile.base.BaseActivity;
import briraria.com.mobile.utils.WebViewConfig1;

public class CommonWebViewAct extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.web)
    WebView webView;
    @BindView(R.id.progressBar1)
    ProgressBar mPageLoadingProgressBar;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;

    private ValueCallback mUploadMessage;

    @Override
    protected void initArguments(Bundle bundle) {
    }

    @Override
    protected void initViews(Bundle bundle) {
        // The "param" Bundle must be present in the intent; title and url are read from it.
        Bundle bundleExtra = getIntent().getBundleExtra("param");
        String title = bundleExtra.getString("title");
        String url = bundleExtra.getString("url");
        mTopBar.setTitle(title).setTextColor(ContextCompat.getColor(this, R.color.topbarTextColor));
        mTopBar.addLeftImageButton(R.drawable.back, R.id.left_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.finish();
                    }
                });
        mTopBar.setBackgroundDividerEnabled(true);

        // Progress runs from 0 to 100 to match the percentages WebView reports.
        mPageLoadingProgressBar.setMax(100);
        mPageLoadingProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.color_progressbar));

        emptyView.hide();

        // The web view returned by the config helper is used for all later calls, including the
        // back-key history check.
        webView = new WebViewConfig1(getApplicationContext(), webView, mPageLoadingProgressBar, url, emptyView).getWebview();
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mPageLoadingProgressBar.setProgress(newProgress);
                // The bar stays visible below 100 percent and hides once loading completes.
                if (mPageLoadingProgressBar != null && newProgress != 100) {
                    mPageLoadingProgressBar.setVisibility(View.VISIBLE);
                } else if (mPageLoadingProgressBar != null) {
                    mPageLoadingProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title_) {
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                String message = consoleMessage.message();
                // Share requests from the page are consumed here
                if (message.contains("forAppShare")) {
                    return true;
                }
                return super.onConsoleMessage(consoleMessage);
            }
        };

        webView.setWebChromeClient(webChromeClient);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the web view has history, back navigates inside the page instead of leaving the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                // On API 16 and above the key is consumed here; below that, it also goes on to the
                // default handling after stepping back.
                if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.JELLY_BEAN) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public int getContentViewId() {
        return R.layout.act_common_web_view;
    }

    public class JsInterface {
        @JavascriptInterface
        public String getToken() {
            return "";
        }

        @JavascriptInterface
        public void finishActivity() {
            // Lets page script close this screen.
            finish();
        }
    }
}
