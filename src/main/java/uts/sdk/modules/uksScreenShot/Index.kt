/*
 * Hands the app's current activity, an output path and a (success, message) callback to
 * ScreenCapture.captureByPixelCopy.
 */
package uts.sdk.modules.uksScreenShot

import com.draviren.screencapture.ScreenCapture
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback

fun ScreenShotAsync(outputFile: String, callback: (Boolean, String) -> Unit){
	ScreenCapture.captureByPixelCopy(UTSAndroid.uniActivity!!, outputFile, callback)
}

fun ScreenShotAsyncByJs(outputFile: String, callback: UTSCallback){
	// Reuses the adapter already stored in fnJS; otherwise it stores one that forwards to invoke,
	// so later calls with this callback pass the same function.
	ScreenShotAsync(outputFile, (callback.fnJS ?: run {
		callback.fnJS = fun (success: Boolean, errMsg: String){
			callback.invoke(success, errMsg)
		}
		callback.fnJS
	}) as (success: Boolean, errMsg: String) -> Unit)
}
