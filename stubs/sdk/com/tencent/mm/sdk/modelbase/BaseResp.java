/*
 * Stand-in for the WeChat SDK (billing; not served by any registry): only what the app calls.
 * The answer WeChat hands back to the app; errCode 0 is paid.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
}
