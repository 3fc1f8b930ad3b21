package uts.sdk.modules

import android.app.Activity
import android.media.AudioRecord
import android.os.Looper
import android.util.Base64
import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.ui.action.AbsComponentData
import io.dcloud.feature.uniapp.ui.component.AbsVContainer
import io.dcloud.uts.UTSJSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import uts.sdk.modules.uksVoiceInput.UtsVoiceInputComponent
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class VoiceInputTest {
    @After
    fun clearSource() = ShadowAudioRecord.clearSource()

    @Test
    fun emitsRecordedChunks() {
        val fed = ByteArrayOutputStream()
        var next = 0
        ShadowAudioRecord.setSourceProvider { _: AudioRecord ->
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInByteArray(audioData: ByteArray, offset: Int, size: Int, isBlocking: Boolean): Int {
                    Thread.sleep(5)
                    for (i in offset until offset + size) audioData[i] = next++.toByte()
                    synchronized(fed) { fed.write(audioData, offset, size) }
                    return size
                }
            }
        }
        val events = mutableListOf<Pair<String, Any?>>()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val instance = UniSDKInstance(activity) { event, detail -> events.add(event to detail) }
        val component = UtsVoiceInputComponent(instance, AbsVContainer<Any>(), AbsComponentData<Any>())
        assertNotNull(component.mount())
        component.start()
        Thread.sleep(100)
        component.stop()
        while (events.none { (it.second as? UTSJSONObject)?.get("isLast") == true }) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        component.unmount()

        assertEquals("onStart" to true, events.first { it.first == "onStart" })
        val recorded = events.filter { it.first == "onRecorded" }.map { it.second as UTSJSONObject }
        val data = ByteArrayOutputStream()
        recorded.forEach { data.write(Base64.decode(it["data"] as String, Base64.NO_WRAP)) }
        assertArrayEquals(fed.toByteArray(), data.toByteArray())
        assertEquals(recorded.size - 1, recorded.indexOfFirst { it["isLast"] == true })
    }
}
