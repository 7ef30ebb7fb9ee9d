/*
 * Holds two suspend function objects that capture their inputs when built and act on them when
 * invoked. StartOperation stores the coordinator's prepared state on the operation and then runs
 * the operation with a step callback and a finish callback. ApplyResolvedRange resolves a text
 * range on the resolver's dispatcher and unpacks the start and end from a packed Long. It maps
 * both positions and writes the new range into FieldState only while the state still holds the
 * same text and mapping.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** Prepare l'operation puis la lance avec ses deux rappels. */
class StartOperation(
    private val operation: Operation,
    private val coordinator: Coordinator,
    private val anchor: Anchor,
    private val offset: Long,
    private val settings: Settings
) : suspend (OperationScope) -> Unit {

    override suspend fun invoke(scope: OperationScope) {
        // The prepared state is assigned before execute, so the operation already has it when it
        // starts and when the callbacks run.
        operation.state = coordinator.prepare(anchor, offset)
        operation.execute(
            { coordinator.onStep(operation, settings, scope) },
            { coordinator.onFinished(operation, anchor) }
        )
    }
}

/** Resout la plage du texte et la reporte dans l'etat si rien n'a change entre-temps. */
class ApplyResolvedRange(
    private val resolver: RangeResolver,
    private val text: String,
    private val range: Range,
    private val previous: Range?,
    private val state: FieldState,
    private val mapping: PositionMapping
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast fails with ClassCastException for any resolver other than DefaultRangeResolver.
        val impl = resolver as DefaultRangeResolver
        // Empty text or a collapsed range skips resolution, so nothing is written.
        val resolved: Range? = if (text.length != 0 && !range.collapsed) {
            withContext(impl.dispatcher) {
                impl.resolve(text, range)
            }
        } else {
            null
        }
        if (resolved != null) {
            // A packed value whose high half is 5 and low half is 9 gives start 5 and end 9 before
            // mapping.
            val packed = resolved.packed
            // Les 32 bits hauts portent le debut, les 32 bits bas la fin.
            val mapped = rangeOf(
                mapping.map((packed shr 32).toInt()),
                mapping.map((packed and 0xffffffffL).toInt())
            )
            // If the text or the mapping changed while the range was being resolved, the result is
            // out of date and is dropped; an unchanged range is also skipped.
            if (mapped != previous && state.current().value.text == text && mapping === state.mapping) {
                state.updates.update(FieldState.withRange(state.current().value, mapped))
                state.lastRange = mapped
            }
        }
    }
}
