// Stand-in for the Tencent X5 JsResult; see com.tencent.smtt.sdk.WebView.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();
}
