/*
 * Typed voice playback request carrying wsUrl, voiceId and text, plus optional callbacks.
 */
package uts.sdk.modules.voicePlayer

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * success and fail get a VoicePlayResult, complete takes Any, and each callback defaults to null.
 */
open class VoicePlayInfo(@JsonNotNull open var wsUrl:String,@JsonNotNull open var voiceId:String,@JsonNotNull open var text:String,open var success: ((VoicePlayResult) -> Unit)? = null,open var fail: ((VoicePlayResult) -> Unit)? = null,open var complete: ((Any) -> Unit)? = null) : UTSObject() {
}
