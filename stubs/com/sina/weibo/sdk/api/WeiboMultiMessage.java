// Stand-in for the Weibo SDK's WeiboMultiMessage (served only with another API, native code and calls home): the parts of one share.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
