/*
 * Shows the web page from the "url" intent extra in a WebView with JavaScript, DOM storage and
 * file access enabled. The "style" extra picks the theme for both the status bar and the title
 * bar: 0, or a missing extra, gives the normal theme, and 1 gives black. Every navigation stays
 * inside this WebView, and the back key walks page history before closing the screen. Page titles
 * replace the toolbar text as they arrive, and pages can call two methods on the JavaScript object
 * "APP" to open the main screen or device setup.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.ui.main.act.MainAct;

public class WebViewAct extends BaseCompatActivity {


    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.titleRl)
    View mRelativeLayout;

    /**
     * Empty until initView copies the "title" extra; setTitle returns whatever it holds when the
     * base class asks for it.
     */
    private String title = "";

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        // Style values other than 0 and 1 leave the status bar exactly as setImmersiveStatusBar
        // set it.
        if (getIntent().getIntExtra("style", 0) == 0) {
            setStatusBarRes(R.drawable.shape_change_normal);
        } else if (getIntent().getIntExtra("style", 0) == 1) {
            setStatusBarRes(R.drawable.shape_web_black);
            findViewById(R.id.parent).setBackgroundColor(getResources().getColor(R.color.black));
            // Color 0 makes the view transparent, and alpha 2 on the 0–255 scale leaves the black
            // drawable almost invisible over the black parent.
            webview.setBackgroundColor(0);
            webview.setBackground(getResources().getDrawable(R.drawable.shape_web_black));
            webview.getBackground().setAlpha(2);
        }
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");

        WebSettings webSettings = webview.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setDefaultTextEncodingName("utf-8"); //设置字符编码

        //显示图片，设置可以自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportMultipleWindows(false);
        webview.requestFocusFromTouch();//支持获取手势焦点，输入用户名、密码或其他

        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);//是否使用缓存
        webSettings.setDomStorageEnabled(true);//DOM Storage
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // No-cache mode makes each load go to the network, even though app cache and DOM storage
        // are switched on.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Cancels the loading dialog on every finished page, including redirects and later
                // in-page navigations.
                loadingDialog.cancel();
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // This title parameter shadows the field, so the field and setTitle keep the
                // intent's title while the toolbar text shows the page's.
                if (title != null) {
                   ((TextView)findViewById(R.id.tvTitle)).setText(title);
                }
            }
        });
        // Exposes a JsInterface instance to page scripts as window.APP; only its
        // @JavascriptInterface methods are callable.
        webview.addJavascriptInterface(new JsInterface(), "APP");
        webview.loadUrl(url);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Repeats the style check for the title bar, which is styled here rather than in initView.
        if (getIntent().getIntExtra("style", 0) == 0) {
            mRelativeLayout.setBackgroundResource(R.drawable.shape_change_normal);
        } else if (getIntent().getIntExtra("style", 0) == 1) {
            setStatusBarRes(R.drawable.shape_web_black);
            mRelativeLayout.setBackgroundColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it either goes back one history entry or finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public String setTitle() {
        return title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_web;
    }

    /**
     * Methods called from page JavaScript run on a WebView background thread, not the UI thread.
     */
    public class JsInterface {
        @JavascriptInterface
        public void goToChatPage() {
            // Opens MainAct with "push" set to true while this page stays on the back stack.
            startActivity(new Intent(WebViewAct.this, MainAct.class).putExtra("push", true));
        }

        @JavascriptInterface
        public void goSmartConfig() {
            // Unlike goToChatPage, this finishes the web screen after opening DeviceNavigationAct
            // with the config extras.
            Intent intent = new Intent(WebViewAct.this, DeviceNavigationAct.class);
            intent.putExtra("matchingWiFiType", 500);
            intent.putExtra("type", "config");
            startActivity(intent);
            finish();
        }

    }
}
