/*
 * Runs the account-linking web flow. initView configures a WebView, asks SocketBusiness for a
 * login URL, and loads the value under lwaFallbackUrl from the JSON result. A WebViewClient
 * watches every navigation, and when a URL carries code=, that code is sent back through the same
 * SocketBusiness to bind the account. A failure of either request opens ActAlexaConnectFailed. A
 * successful bind opens ActAlexConnectSuccess and closes this screen. showLoading is called before
 * the first request, and stopLoading runs when a page finishes or when a request callback ends the
 * flow.
 */
package com.belbefen.ai.ui.alex;

import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.http.SocketBusiness;
import com.belbefen.ai.utils.UrlUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.Map;

public class ActAlexAuthor extends BaseCompatActivity {
    private SocketBusiness business = new SocketBusiness();
    @BindView(R.id.webView)
    WebView webView;

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        WebSettings webSettings = webView.getSettings();

        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);//自动加载图片
        webSettings.setSupportMultipleWindows(false);
        webView.requestFocusFromTouch();//触摸焦点起作用
        webSettings.setAllowFileAccess(true);//设置可以访问文件

        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 缓存模式如下：
        //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        //LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        //LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Every navigation inside the page passes through this client, which is where the
        // authorization code is picked up.
        webView.setWebViewClient(new WebViewClient() {
            //设置响应事件(拦截所有请求)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // The test is a plain substring match on code= anywhere in the URL. For a redirect
                // such as ...cb?code=abc&state=x, the map's code entry "abc" is passed to
                // bindingAlexaAccount.
                if (url.contains("code=")) {
                    Map map = UrlUtil.parse(url);
                    String code = (String) map.get("code");
                    bindingAlexaAccount(code);
                }
                // The URL is loaded into the same WebView whether or not a code was found.
                // Returning true tells the WebView that the app has handled this navigation
                // itself.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Runs after each page load, including the first one started from the success
                // callback below, so stopLoading follows the earlier showLoading.
                stopLoading();
            }
        });

        showLoading();

        business.getAmazonUrl(new Business.ResultListener<Object>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Object o, String s) {
                // finish is not called here, so this activity stays in the back stack beneath the
                // failure screen.
                stopLoading();
                startActivity(new Intent(ActAlexAuthor.this, ActAlexaConnectFailed.class));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Object result, String s) {
                JSONObject json = (JSONObject) result;
                try {
                    // Only a JSONException thrown while reading the key leads to the failure
                    // screen here. Once a URL is loaded, the WebViewClient above drives the rest
                    // of the flow.
                    String url = json.getString("lwaFallbackUrl");
                    webView.loadUrl(url);
                } catch (JSONException e) {
                    stopLoading();
                    e.printStackTrace();
                    startActivity(new Intent(ActAlexAuthor.this, ActAlexaConnectFailed.class));
                }
            }

        });
    }

    /**
     * Sends the code taken from the redirect URL. If the parsed map had no code entry, code is
     * null, and it is passed on unchanged.
     */
    private void bindingAlexaAccount(String code) {
        business.bindingAlexaAccount(code, new Business.ResultListener<Object>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Object o, String s) {
                stopLoading();
                Intent intent = new Intent(ActAlexAuthor.this, ActAlexaConnectFailed.class);
                startActivity(intent);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Object result, String s) {
                stopLoading();
                Intent intent = new Intent(ActAlexAuthor.this, ActAlexConnectSuccess.class);
                startActivity(intent);
                // Only the bind success path finishes this activity, so going back from the
                // success screen does not return to the login page.
                finish();
            }

        });
    }

    @Override
    public String setTitle() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_alex_author;
    }

    @Override
    public int setStatusColor() {
        return R.color.main_color;
    }
}
