// Stand-in for the Weibo SDK's WbShareCallback (served only with another API, native code and calls home): what a Weibo share reports.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
