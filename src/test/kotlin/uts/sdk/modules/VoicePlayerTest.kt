package uts.sdk.modules

import io.dcloud.uts.UTSCallback
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioTrack
import tts.TtsServer
import uts.sdk.modules.voicePlayer.VoicePlayInfoJSONObject
import uts.sdk.modules.voicePlayer.VoicePlayResult
import uts.sdk.modules.voicePlayer.voicePlayByJs
import java.io.ByteArrayOutputStream
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VoicePlayerTest {
    private val played = ByteArrayOutputStream()
    private val listener = ShadowAudioTrack.OnAudioDataWrittenListener { _, data, _ -> played.write(data) }
    private val results = LinkedBlockingQueue<Pair<String, VoicePlayResult>>()

    private fun play(url: String): List<Pair<String, VoicePlayResult>> {
        ShadowAudioTrack.addAudioDataListener(listener)
        voicePlayByJs(VoicePlayInfoJSONObject().apply {
            wsUrl = url
            voiceId = "en"
            text = "Hello from the voice player"
            success = UTSCallback { results.add("success" to it[0] as VoicePlayResult) }
            fail = UTSCallback { results.add("fail" to it[0] as VoicePlayResult) }
            complete = UTSCallback { results.add("complete" to it[0] as VoicePlayResult) }
        })
        return listOf(results.poll(60, TimeUnit.SECONDS), results.poll(5, TimeUnit.SECONDS))
    }

    @After
    fun removeListener() = ShadowAudioTrack.removeAudioDataListener(listener)

    @Test
    fun playsSpokenText() {
        val server = TtsServer()
        val outcome = play(server.start())
        server.shutdown()
        assertEquals(listOf("success", "complete"), outcome.map { it.first })
        assertEquals(0, outcome[1].second.code)
        val wav = server.lastWav!!
        assertArrayEquals(wav.copyOfRange(44, wav.size), played.toByteArray())
    }

    @Test
    fun closedPortFails() {
        val port = ServerSocket(0).use { it.localPort }
        val outcome = play("ws://127.0.0.1:$port/")
        assertEquals(listOf("fail", "complete"), outcome.map { it.first })
        assertEquals(-1, outcome[1].second.code)
        // A later call with a bad address is told itself, not the earlier playback.
        assertEquals(listOf("fail", "complete"), play("not a url").map { it.first })
    }
}
