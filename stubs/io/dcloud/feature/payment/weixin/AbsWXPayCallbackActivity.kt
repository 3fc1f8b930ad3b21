// Stand-in for DCloud's WeChat pay callback: the billing service isn't rebuilt, so it answers
// unpaid (RESULT_CANCELED) and finishes.
package io.dcloud.feature.payment.weixin

import android.app.Activity
import android.os.Bundle

open class AbsWXPayCallbackActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
