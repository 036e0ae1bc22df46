package com.evnozo.avdsmart.view;

import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evnozo.avdsmart.struct.ShareInfo;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;

/**
 *
 * 对于路径以/avd/开头的url我们拦截，不继续载入
 * 并转换对应的实际动作
 */
class BridgeWebViewClient extends WebViewClient {
    final TransparentWebView webView;

    BridgeWebViewClient(TransparentWebView webView) {
        this.webView = webView;
    }

    /**
     * URLs whose path starts with /avd/ are commands from the page: they are handled here and
     * never loaded. All other URLs load normally.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            URI uri = new URI(url);

            String path = uri.getPath();

            // If this is not on our path, then we let the WebView attempt to load
            // the URL as normal.
            if (path == null || !path.startsWith("/avd/"))
                return false;

            // Example: "/avd/link/x" leaves "link/x". Commands are matched by prefix, so order
            // matters: an earlier prefix wins.
            path = path.substring("/avd/".length());


            if (path.startsWith("domReady")) {
                // Load completed,
                this.webView.timeoutTimer.cancel();

                // Resets the nearly transparent background once the page is ready.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
                    webView.setBackgroundColor(0x01000000);
                else
                    webView.setBackgroundColor(0);

                    // Show the web view now, unless it is hidden..
                    if (webView.pendingShow) {
                        this.webView.pendingShow = false;
                        this.webView.loadUrlOnUiThread(this.webView.pageInfo.urlFor("showPage"));
                    }
            } else if (path.startsWith("play")) {
                // play and pause requests are ignored
            } else if (path.startsWith("pause")) {
            } else if (path.startsWith("hidePage")) {
                webView.eventCallback.emit("hidePage");
            } else if (path.startsWith("clickPlayer")) {
                webView.eventCallback.emit("clickPlayer");
            } else if (path.startsWith("link") && path.length() > "link".length() + 1) {
                // Skips "link" and the following slash; the rest, which may contain slashes, is
                // the dialog URL. A link with no URL is ignored.
                String dialogUrl = path.substring("link".length() + 1);

                // Marked visible before show; DialogDismissListener clears the flag again.
                webView.eventCallback.setDialogVisible(true);
                webView.linkDialog = new GenericWebDialog(
                        webView.activity,
                        dialogUrl,
                        android.R.style.Theme_NoTitleBar);
                webView.linkDialog.setOnDismissListener(new DialogDismissListener(this));
                webView.linkDialog.show();
            } else if (path.startsWith("shareTo")) {
                // Split on the raw path: the parts are decoded one by one below, and a decoded
                // part may hold slashes of its own.
                String[] params = this.splitShareParams(uri.getRawPath().substring("/avd/".length()), "shareTo");
                // Needs at least four slash-separated, URL-encoded parts: url, title, content and
                // picture URL. Extra parts are ignored.
                if (params != null && params.length >= 4) {
                    ShareInfo si = new ShareInfo();
                    try {
                        si.url = URLDecoder.decode(params[0], "UTF-8");
                        si.title = URLDecoder.decode(params[1], "UTF-8");
                        si.content = URLDecoder.decode(params[2], "UTF-8");
                        si.pic_url = URLDecoder.decode(params[3], "UTF-8");
                        webView.eventCallback.share(si);
                    } catch (Exception e) {
                        Log.d(this.getClass().getSimpleName(), "parse share info message failed!");
                    }
                }
            } else if (path.startsWith("ascornerCloseTap")) {
                webView.eventCallback.emit("ascornerCloseTap");
            } else if (path.startsWith("cornerShowPageTap")) {
                webView.eventCallback.emit("cornerShowPageTap");
            }

            // An /avd/ URL is always consumed, even for an unknown command.
            return true;
        } catch (URISyntaxException e) {
            Log.d(this.getClass().getSimpleName(), e.toString());
        }

        // An unparsable URL is also consumed rather than loaded.
        return true;
    }

    private String[] splitShareParams(String path, String action) {
        String result[] = null;
        // Returns null when nothing follows the action name, or when splitting gives one part or
        // fewer.
        if (path.length() <= action.length() + 1) {
            return null;
        }
        String params = path.substring(action.length() + 1);
        result = params.split("/");
        if (result.length <= 1) {
            result = null;
        }
        return result;
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d(this.getClass().getSimpleName(), "onPageFinished: " + url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.d(this.getClass().getSimpleName(), "onReceivedError: " + errorCode + " description: " + description + " failingUrl: " + failingUrl);
    }
}
