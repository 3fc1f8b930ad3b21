/*
 * Saves a PNG snapshot of an activity's window to a file path with PixelCopy, and reports the
 * outcome as a success flag and a message. Creating the directory and allocating the bitmap run
 * synchronously, and any exception in that setup is reported at once. The copy itself finishes
 * asynchronously on the main looper, where the bitmap is compressed, written and recycled. Each
 * path ends in one callback call, with an empty message on success.
 */
package com.draviren.screencapture

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.PixelCopy
import java.io.File
import java.io.FileOutputStream

object ScreenCapture {
    private const val TAG = "ScreenCapture"

    fun captureByPixelCopy(activity: Activity, filePath: String, callback: (Boolean, String) -> Unit) {
        try {
            // 获取根视图而不是ContentView
            val rootView = activity.window.decorView.rootView
            
            // 确保目标目录存在（没有父目录时抛出异常）
            val parentDir = File(filePath).parentFile
            // A null parentDir makes the !! throw, so a path with no parent directory ends in the
            // outer catch.
            if (parentDir == null || !parentDir.exists()) {
                if (!parentDir?.mkdirs()!!) {
                    throw Exception("Cannot create directory: ${parentDir?.absolutePath}")
                }
            }

            // The size comes from the decor view, so a view not yet laid out has zero size, and
            // createBitmap then throws into the outer catch.
            val bitmap = Bitmap.createBitmap(rootView.width, rootView.height, Bitmap.Config.ARGB_8888)
            val window = activity.window

            PixelCopy.request(
                window,
                bitmap,
                { result ->
                    if (result == PixelCopy.SUCCESS) {
                        // This is assigned only inside the try, and the catch returns, so it is
                        // definitely set below.
                        val compressed: Boolean
                        try {
                            val outputFile = File(filePath)
                            // The stream is closed before the caller is told, and the callback runs
                            // after the try, so its own exception is never reported as a failure.
                            compressed = FileOutputStream(outputFile).use { out ->
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                            }
                        } catch (e: Exception) {
                            Log.e(TAG, "Error saving bitmap to file", e)
                            callback(false, "Error saving bitmap: ${e.message}")
                            return@request
                        } finally {
                            // Frees the bitmap once writing ends; on the error path this happens
                            // after that callback has run.
                            bitmap.recycle()
                        }
                        if (!compressed) {
                            callback(false, "Failed to compress bitmap")
                        } else {
                            callback(true, "")
                        }
                    } else {
                        Log.e(TAG, "PixelCopy failed: $result")
                        bitmap.recycle()
                        callback(false, "PixelCopy failed with code: $result")
                    }
                },
                Handler(Looper.getMainLooper())
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error in captureByPixelCopy", e)
            callback(false, "Error in captureByPixelCopy: ${e.message}")
        }
    }
}
