// Stand-in for DCloud's uni-app component data: the host hands one to each component.
package io.dcloud.feature.uniapp.ui.action

open class AbsComponentData<T>
