package com.draviren.xingtu

import android.app.Activity
import android.content.Intent
import com.draviren.xingtu.wxapi.WXEntryActivity
import com.draviren.xingtu.wxapi.WXPayEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WXCallbackTest {
    private fun start(type: Class<out Activity>): Activity {
        val intent = Intent().setClassName("com.draviren.xingtu", type.name)
        assertNotNull(RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0))
        return Robolectric.buildActivity(type, intent).create().get().also { assertTrue(it.isFinishing) }
    }

    @Test
    fun signInCallbackFinishes() {
        start(WXEntryActivity::class.java)
    }

    @Test
    fun payCallbackAnswersUnpaid() {
        assertEquals(Activity.RESULT_CANCELED, shadowOf(start(WXPayEntryActivity::class.java)).resultCode)
    }
}
