// Stand-in for the Weibo SDK's SsoHandler (served only with another API, native code and calls home): the app signs in to no one.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;

public class SsoHandler {
    public SsoHandler(Activity activity) {
    }
}
