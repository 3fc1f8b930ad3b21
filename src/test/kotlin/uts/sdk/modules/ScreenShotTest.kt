package uts.sdk.modules

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.view.View
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uts.sdk.modules.uksScreenShot.ScreenShotAsyncByJs
import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ScreenShotTest {
    private fun shoot(path: String): List<Any?> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setContentView(View(activity).apply { setBackgroundColor(Color.RED) })
        shadowOf(Looper.getMainLooper()).idle()
        UTSAndroid.uniActivity = activity
        var answer: List<Any?>? = null
        ScreenShotAsyncByJs(path, UTSCallback { answer = it.toList() })
        shadowOf(Looper.getMainLooper()).idle()
        return answer!!
    }

    @Test
    fun savesScreenAsPng() {
        val png = File(Files.createTempDirectory("shot").toFile(), "new/screen.png")
        assertEquals(listOf(true, ""), shoot(png.path))
        val image = ImageIO.read(png)
        assertEquals(Color.RED, image.getRGB(image.width / 2, image.height / 2))
    }

    @Test
    fun bareFileNameFails() {
        val answer = shoot("screen.png")
        assertEquals(false, answer[0])
        assertTrue((answer[1] as String).isNotEmpty())
        assertFalse(File("screen.png").exists())
    }
}
