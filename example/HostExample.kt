// One short example that plays the part of DCloud's uni-app runtime, the host, for these modules:
// it sets the activity, wraps each JS callback in a UTSCallback, fills the options, calls the
// modules' *ByJs functions and mounts the voice input component, printing every callback and event.
// Its inputs: -Dfolder (served and written into), -Dffmpeg (a command), -Dtext and -Dvoice.
package example

import android.app.Activity
import android.os.Looper
import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.ui.action.AbsComponentData
import io.dcloud.feature.uniapp.ui.component.AbsVContainer
import io.dcloud.uts.JSON
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import tts.TtsServer
import uts.sdk.modules.uksFfmpeg.ffmpegCancelByJs
import uts.sdk.modules.uksFfmpeg.ffmpegExecuteAsyncByJs
import uts.sdk.modules.uksHttpServer.HttpServerOptionsJSONObject
import uts.sdk.modules.uksHttpServer.httpServerStartByJs
import uts.sdk.modules.uksHttpServer.httpServerStopByJs
import uts.sdk.modules.uksHttpServer.isPortAvailableByJs
import uts.sdk.modules.uksScreenShot.ScreenShotAsyncByJs
import uts.sdk.modules.uksVoiceInput.UtsVoiceInputComponent
import uts.sdk.modules.voicePlayer.VoicePlayInfoJSONObject
import uts.sdk.modules.voicePlayer.voicePlayByJs
import uts.sdk.modules.voicePlayer.voiceStopByJs
import java.io.File
import java.net.ServerSocket
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

@RunWith(RobolectricTestRunner::class)
class HostExample {
    private val folder = File(System.getProperty("folder", "target/example")).absoluteFile.apply { mkdirs() }
    private val came = ConcurrentHashMap.newKeySet<String>()

    private fun js(name: String) = UTSCallback { args ->
        println("$name(${args.joinToString { JSON.stringify(it).take(100) }})")
        came.add(name)
    }

    private fun waitFor(name: String) {
        while (name !in came) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun run() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        UTSAndroid.uniActivity = activity
        ScreenShotAsyncByJs(File(folder, "screen.png").path, js("screenShot"))
        waitFor("screenShot")

        val port = ServerSocket(0).use { it.localPort }
        httpServerStartByJs(HttpServerOptionsJSONObject().apply {
            documentRoot = folder.path
            this.port = port
            success = js("httpServer.success")
            fail = js("httpServer.fail")
        })
        println("GET /screen.png: ${URL("http://127.0.0.1:$port/screen.png").readBytes().size} bytes")
        println("isPortAvailable($port): ${isPortAvailableByJs(port)}")

        val tone = File(folder, "tone.wav").path
        val cmd = System.getProperty("ffmpeg", "-f lavfi -i sine=frequency=440:duration=2 -y $tone")
        ffmpegExecuteAsyncByJs(cmd, js("ffmpeg.complete"), js("ffmpeg.progress"))
        waitFor("ffmpeg.complete")

        // the device: a silent microphone that gives its bytes at 16000 Hz, 16-bit
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, isBlocking: Boolean): Int {
                Thread.sleep(size / 32L)
                return size
            }
        })
        val instance = UniSDKInstance(activity) { event, detail ->
            println("$event(…${JSON.stringify(detail).takeLast(80)})")
            came.add(if ((detail as? UTSJSONObject)?.get("isLast") == true) "last" else event)
        }
        val component = UtsVoiceInputComponent(instance, AbsVContainer<Any>(), AbsComponentData<Any>())
        component.mount()
        component.start()
        Thread.sleep(500)
        component.stop()
        waitFor("last")
        component.unmount()

        val tts = TtsServer()
        voicePlayByJs(VoicePlayInfoJSONObject().apply {
            wsUrl = tts.start()
            voiceId = System.getProperty("voice", "en")
            text = System.getProperty("text", "Hello from the host example")
            success = js("voicePlay.success")
            fail = js("voicePlay.fail")
            complete = js("voicePlay.complete")
        })
        waitFor("voicePlay.complete")

        voiceStopByJs()
        ffmpegCancelByJs()
        httpServerStopByJs()
        tts.shutdown()
    }
}
