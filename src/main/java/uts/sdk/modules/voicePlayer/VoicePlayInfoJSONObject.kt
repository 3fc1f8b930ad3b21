/*
 * JSON-object form of the same request fields, with each callback held as a nullable UTSCallback.
 */
package uts.sdk.modules.voicePlayer

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class VoicePlayInfoJSONObject : UTSJSONObject() {
    /**
     * These three are lateinit, so reading any of them before it is assigned throws.
     */
    open lateinit var wsUrl:String
    open lateinit var voiceId:String
    open lateinit var text:String
    open var success:UTSCallback? = null
    open var fail:UTSCallback? = null
    open var complete:UTSCallback? = null
}
