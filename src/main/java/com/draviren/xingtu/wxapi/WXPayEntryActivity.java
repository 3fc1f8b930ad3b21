package com.draviren.xingtu.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

/**
 * 微信支付回调
 * Class name must be WXPayEntryActivity
 */
public class WXPayEntryActivity extends AbsWXPayCallbackActivity {

}
