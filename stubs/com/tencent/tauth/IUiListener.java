// Stand-in for the QQ SDK's IUiListener (not served): what a QQ share reports.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
