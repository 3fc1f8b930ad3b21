/*
 * Result handed to the success and fail callbacks, holding a numeric code and string data.
 */
package uts.sdk.modules.voicePlayer

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class VoicePlayResult(@JsonNotNull open var code:Number,@JsonNotNull open var data:String) :UTSObject(){
}
