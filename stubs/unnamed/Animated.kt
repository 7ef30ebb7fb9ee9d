// Stand-in for the animation internals under the short names animatedContent calls: a transition
// (current, target and pending states), the content scope, state list and map, and content transforms.
package unnamed

/** The transition's current state holder. */
class TransitionState(var current: Any?) {
    fun g(): Any? = current
}

/** A transition: a its current state, d the target, e the pending state, f() its segment. */
class zz3(initial: Any?) {
    @JvmField
    val a = TransitionState(initial)

    @JvmField
    val d = MutableState(initial)

    @JvmField
    val e = MutableState(null)

    fun f(): Pair<Any?, Any?> = a.g() to d.getValue()
}

class Alignment(val name: String) {
    companion object {
        @JvmField
        val CenterVertically: Any = "CenterVertically"

        @JvmField
        val Start: Any = "Start"
    }
}

/** The content scope: a its transition, b its alignment. */
class ae(@JvmField val a: zz3, @JvmField var b: Alignment)

class ti3 : ArrayList<Any?>()

class pp2(val scope: ae, val target: Any?, val pending: Any?)

/** A content transform; d its size transform. */
class i70(@JvmField val d: ug3?)

class ug3

class uz3

object VectorConverters {
    @JvmField
    val IntSize: Any = "IntSize.VectorConverter"
}

object fq {
    @JvmStatic
    fun k(transition: zz3, converter: Any?, label: String?, composer: Composer, changed: Int, default: Int): uz3 = uz3()
}

object id {
    /** The default: no size transform. */
    @JvmField
    val l: (Any?) -> Any? = { null }
}

/** The content of one visible state: content called with the scope and that state. */
class pd(
    private val state: Any?, private val transition: zz3, private val data: pp2?, private val spec: (Any?) -> Any?,
    private val scope: ae, private val visible: ti3, private val content: ComposableLambda
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? = content.invoke(scope, state, composer, 0)
}

class sd(val scope: ae) : MeasurePolicy("contenu anime")

object rd2 {
    @JvmStatic
    fun b(): Nothing = throw IllegalStateException("SizeTransform is not supported by this animation stand-in")
}
