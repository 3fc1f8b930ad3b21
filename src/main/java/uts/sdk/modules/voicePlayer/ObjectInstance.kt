/*
 * Holds the single current playback Holder that voicePlay and voiceStop share.
 */
package uts.sdk.modules.voicePlayer

open class ObjectInstance {
  companion object{
      var holder: Holder? = null;
  }
}
