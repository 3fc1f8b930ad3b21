package uts.sdk.modules

import io.dcloud.uts.UTSCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uts.sdk.modules.uksFfmpeg.ffmpegCancelByJs
import uts.sdk.modules.uksFfmpeg.ffmpegExecuteAsyncByJs
import java.io.File
import java.nio.file.Files
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FfmpegTest {
    private val progress = CopyOnWriteArrayList<Double>()
    private val codes = ArrayBlockingQueue<Int>(1)

    private fun execute(cmd: String) =
        ffmpegExecuteAsyncByJs(cmd, UTSCallback { codes.add(it[0] as Int) }, UTSCallback { progress.add(it[0] as Double) })

    private fun code() = codes.poll(120, TimeUnit.SECONDS)

    @Test
    fun writesToneWithProgress() {
        val wav = File(Files.createTempDirectory("ffmpeg").toFile(), "tone 1.wav")
        execute("-f lavfi -i sine=frequency=440:duration=2 -y \"${wav.path}\"")
        assertEquals(0, code())
        assertEquals(2.0, progress.last(), 0.1)
        assertTrue(wav.length() > 44)
    }

    @Test
    fun missingInputFails() {
        execute("-i '/nonexistent/in put.wav' -y /tmp/out.wav")
        assertNotEquals(0, code())
    }

    @Test
    fun cancelEndsTheCommand() {
        execute("-f lavfi -i sine=duration=36000 -f null -")
        while (progress.isEmpty() && codes.isEmpty()) Thread.sleep(50)
        ffmpegCancelByJs()
        assertNotEquals(0, code())
    }
}
