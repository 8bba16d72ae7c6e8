// Stand-in for the Weibo SDK's TextObject (served only with another API, native code and calls home): shared text.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
