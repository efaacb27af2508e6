// Plain stand-in for the Rive renderer's RiveAnimationView (not the library's code): draws nothing and keeps the state-machine inputs set on it.
package app.rive.runtime.kotlin

import android.content.Context
import android.util.AttributeSet
import android.view.View

class RiveAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /** Number inputs by state machine name, then input name. */
    val numberStates = mutableMapOf<String, MutableMap<String, Float>>()

    fun setNumberState(stateMachineName: String, inputName: String, value: Float) {
        numberStates.getOrPut(stateMachineName) { mutableMapOf() }[inputName] = value
        invalidate()
    }
}
