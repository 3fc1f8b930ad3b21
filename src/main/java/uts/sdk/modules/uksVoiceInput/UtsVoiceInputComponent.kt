/*
 * A native view component that streams recorder output to JS. NVLoad supplies the recorder's view.
 * start begins recording, emits each buffer as a Base64 onRecorded event and emits onStart with
 * the start result. stop ends recording. start and stop are declared with uiThread = false, so
 * every emit is posted to the main dispatcher.
 */
package uts.sdk.modules.uksVoiceInput

import android.util.Base64
import android.view.View
import com.taobao.weex.annotation.JSMethod
import com.draviren.recorder.NativeRecorder
import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.ui.action.AbsComponentData
import io.dcloud.feature.uniapp.ui.component.AbsVContainer
import io.dcloud.uts.Map
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.component.UTSComponent
import io.dcloud.uts.component.UTSSize
import io.dcloud.uts.utsArrayOf

open class UtsVoiceInputComponent : UTSComponent<View> {
  constructor(instance: UniSDKInstance, parent: AbsVContainer<*>, componentData: AbsComponentData<*>) : super(instance, parent, componentData) {
  }
  override fun NVLoad(): View {
  	return NativeRecorder.getView(this.`$androidContext`!!)
  }
  @JSMethod(uiThread = false)
  open fun start(){
  	// The callback receives each buffer and an isLast flag. NO_WRAP leaves out line breaks, so
  	// each chunk reaches JS as one unbroken Base64 string.
  	val result = NativeRecorder.startRecording { buffer, isLast ->
      val base64String = Base64.encodeToString(buffer, Base64.NO_WRAP)

      UTSAndroid.getDispatcher("main").async {
        this.`$emit`("onRecorded", UTSJSONObject(Map<String, Any?>(utsArrayOf(
          utsArrayOf("data", base64String),
          utsArrayOf("isLast", isLast)
        ))))
      }
  	};
    // onStart is posted once startRecording has returned, and it carries that return value
    // unchanged.
    UTSAndroid.getDispatcher("main").async {
      this.`$emit`("onStart", result)
    }
  }
  @JSMethod(uiThread = false)
  open fun stop(){
  	NativeRecorder.stopRecording();
  }
  open fun privateMethod() {}
  /**
   * 视图被加载时调用
   */
  override fun NVLoaded() {}
  /**
   * 视图被卸载时调用
   */
  override fun NVUnloaded() {}
  /**
   * 在视图即将被加载时调用
   */
  override fun NVBeforeLoad() {}
  /**
   * 在视图即将被卸载时调用
   */
  override fun NVBeforeUnload() {}
  /**
   * 当视图被创建（初始化）时调用
   */
  override fun created() {
  }
  /**
   * 当视图被销毁时调用
   */
  override fun unmounted() {
  }
  /**
   * 布局完成时调用
   */
  override fun NVLayouted() {
  }
  /**
   * 计算大小时调用
   */
  override fun NVMeasure(size: UTSSize): UTSSize? {
  	// Returns the given size unchanged, so the component adds no size of its own.
  	return size
  }
}
