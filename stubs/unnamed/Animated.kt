// Stand-in for the animation internals that animatedContent calls: a transition (current, target and
// pending states), the content scope, state list, and content transforms.
package unnamed

/** The transition's current state holder. */
class TransitionState(var current: Any?) {
    fun getCurrentState(): Any? = current
}

class Transition(initial: Any?) {
    @JvmField
    val transitionState = TransitionState(initial)

    @JvmField
    val targetState = MutableState(initial)

    @JvmField
    val pendingState = MutableState(null)

    fun getSegment(): Pair<Any?, Any?> = transitionState.getCurrentState() to targetState.getValue()
}

class Alignment(val name: String) {
    companion object {
        @JvmField
        val CenterVertically: Any = "CenterVertically"

        @JvmField
        val Start: Any = "Start"
    }
}

class AnimatedContentTransitionScope(@JvmField val transition: Transition, @JvmField var contentAlignment: Alignment)

class SnapshotStateList : ArrayList<Any?>()

class TransitionData(val scope: AnimatedContentTransitionScope, val target: Any?, val pending: Any?)

class ContentTransform(@JvmField val sizeTransform: SizeTransform?)

class SizeTransform

class DeferredAnimation

object VectorConverters {
    @JvmField
    val IntSize: Any = "IntSize.VectorConverter"
}

object Transitions {
    @JvmStatic
    fun createDeferredAnimation(
        transition: Transition, converter: Any?, label: String?, composer: Composer, changed: Int, default: Int
    ): DeferredAnimation = DeferredAnimation()
}

object AnimatedContentDefaults {
    /** The default: no size transform. */
    @JvmField
    val sizeTransform: (Any?) -> Any? = { null }
}

/** The content of one visible state: content called with the scope and that state. */
class VisibleStateContent(
    private val state: Any?, private val transition: Transition, private val data: TransitionData?, private val spec: (Any?) -> Any?,
    private val scope: AnimatedContentTransitionScope, private val visible: SnapshotStateList, private val content: ComposableLambda
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? = content.invoke(scope, state, composer, 0)
}

class AnimatedContentMeasurePolicy(val scope: AnimatedContentTransitionScope) : MeasurePolicy("contenu anime")

object SizeTransforms {
    @JvmStatic
    fun unsupported(): Nothing = throw IllegalStateException("SizeTransform is not supported by this animation stand-in")
}
