package com.draviren.xingtu.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

/**
 * 微信请求响应回调地址
 */
public class WXEntryActivity extends AbsWXCallbackActivity {
}
