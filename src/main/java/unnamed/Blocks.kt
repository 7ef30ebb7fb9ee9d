package unnamed

import android.view.View
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A position that an operation starts from and moves to when finished. */
class Anchor(var position: Long)

class Settings(val step: Long)

/** Collects the positions an operation passes. */
class OperationScope {
    val positions = mutableListOf<Long>()
}

/** An operation of a number of steps; state is its current position. */
class Operation(private val steps: Int) {
    var state: Long = 0L

    fun execute(onStep: () -> Unit, onFinished: () -> Unit) {
        repeat(steps) { onStep() }
        onFinished()
    }
}

class Coordinator {
    fun prepare(anchor: Anchor, offset: Long): Long = anchor.position + offset

    fun onStep(operation: Operation, settings: Settings, scope: OperationScope) {
        operation.state += settings.step
        scope.positions += operation.state
    }

    fun onFinished(operation: Operation, anchor: Anchor) {
        anchor.position = operation.state
    }
}

/** Text offsets packed in one Long: start in the high 32 bits, end in the low 32. */
@JvmInline
value class Range(val packed: Long) {
    val collapsed: Boolean get() = (packed shr 32).toInt() == packed.toInt()
}

fun rangeOf(start: Int, end: Int): Range = Range((start.toLong() shl 32) or (end.toLong() and 0xffffffffL))

interface RangeResolver

/** Widens a range to the whole words it touches, on its dispatcher. */
class DefaultRangeResolver(val dispatcher: CoroutineDispatcher = Dispatchers.Default) : RangeResolver {
    fun resolve(text: String, range: Range): Range {
        var start = (range.packed shr 32).toInt()
        var end = range.packed.toInt()
        while (start > 0 && text[start - 1].isLetterOrDigit()) start--
        while (end < text.length && text[end].isLetterOrDigit()) end++
        return rangeOf(start, end)
    }
}

/** Maps offsets of the text to offsets of what is shown, shifted by a fixed amount. */
class PositionMapping(private val shift: Int = 0) {
    fun map(offset: Int): Int = offset + shift
}

class FieldValue(val text: String, val range: Range)

/** A text field's value, the mapping it is shown through and the last range applied. */
class FieldState(initial: FieldValue, var mapping: PositionMapping) {
    private val value = MutableStateFlow(initial)
    val updates = Updates()
    var lastRange: Range? = null

    fun current(): StateFlow<FieldValue> = value

    inner class Updates {
        fun update(next: FieldValue) {
            value.value = next
        }
    }

    companion object {
        fun withRange(value: FieldValue, range: Range) = FieldValue(value.text, range)
    }
}

class ValueRef(var value: Any?)

class ViewState(val visible: Boolean, val alpha: Float)

/** Applies a view state to its view. */
class StateApplier(private val view: View) {
    fun applyState(state: ViewState) {
        view.visibility = if (state.visible) View.VISIBLE else View.GONE
        view.alpha = state.alpha
    }
}

class Trigger

class TriggerInfo

open class Choice(val value: Any?)

object NoChoice : Choice(null)

typealias ChoiceCollector = FlowCollector<Choice>
