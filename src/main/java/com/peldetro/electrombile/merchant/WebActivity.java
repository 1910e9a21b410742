/*
 * Shows the page named by the "url" intent extra in a WebView with JavaScript, zoom and file
 * access enabled, and shows a progress bar while each page loads. The action bar's back button
 * walks the WebView history before it finishes the activity. Links ending in ".apk" or containing
 * "goNewGuard" are opened by an external ACTION_VIEW activity, and the WebView loads all other
 * links itself. When each page finishes loading, a script passes the page's markup to the object
 * registered as HTMLOUT.
 */
package com.peldetro.electrombile.merchant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.peldetro.electrombile.merchant.base.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebActivity extends BaseActivity {

    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Replaced in initContent by the "url" extra before the WebView loads it.
     */
    private String url = "";

    @Override
    public void initContent(Bundle savedInstantState) {
        setContentView(R.layout.activity_web);
        initActionBar();
        setStatusBarColor(R.color.color_actionbar);

        url = getIntent().getStringExtra("url");

        initWebView();
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back first moves through pages visited inside the WebView and closes the screen
                // only when no history is left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webView);
        // 获得支持 JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        // 支持缩放
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // 允许JS打开新窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置在webview中能打开图片
        webView.getSettings().setLoadsImagesAutomatically(true); // 加载从应用资源中的图片
        webView.getSettings().setUseWideViewPort(true);
        // Together with the wide viewport setting, this starts pages zoomed out to fit the screen
        // width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.loadUrl(url);
        // 支持javascript
        webView.setWebChromeClient(new JsChromeClient());
        // Exposes a JsInterface instance to page scripts as window.HTMLOUT, the object the script
        // in onPageFinished calls.
        webView.addJavascriptInterface(new JsInterface(this), "HTMLOUT");
        // 设置Web客户端辅助处理类，用于帮助WebView处理各种通知、请求事件
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The bar is hidden on finish and on error and shown again by onPageStarted for
                // the next load.
                progressBar.setVisibility(View.GONE);
                // Takes the innerHTML of the html element, wraps it in head tags, and passes the
                // resulting string to HTMLOUT.showHTML.
                view.loadUrl("javascript:window.HTMLOUT.showHTML('<head>'+" + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                System.out.println("onPageStarted     " + url);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {// 返回true表示由应用自行处理该链接，返回false由WebView加载
                System.out.println("shouldOverrideUrlLoading    " + url);
                if (url.endsWith(".apk")// 如果是apk类型，跳转系统浏览器下载
                        || url.contains("goNewGuard")) { // 包含goNewGuard的链接也交给系统处理

                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                    return true;
                } else {
                    try {
                        // If decoding fails the original string is kept; either way the value only
                        // goes to the superclass method, which lets the WebView load the link.
                        url = URLDecoder.decode(url, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
    }

    class JsChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning false leaves alert handling to the WebView's default behaviour.
            return false;
        }
    }

    class JsInterface {
        /**
         * Keeps the context passed in when the bridge is created in initWebView.
         */
        private Context context;

        @SuppressWarnings("unused")
        public JsInterface(Context context) {
            this.context = context;
        }
    }
}
