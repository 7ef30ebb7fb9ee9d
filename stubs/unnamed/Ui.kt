// Stand-in for the Compose UI and Material composables, modifiers and tokens under the short names
// UiHelpers.kt calls: each composable records a node of what the screen shows (texts, buttons with
// enabled and onClick, fields with value and onValueChange, switches, dialogs, cards).
package unnamed

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner

/** A modifier chain; c is then. */
interface n72 {
    fun c(other: n72): n72 = if (other === k72.b) this else ModifierChain(this, other)
}

class ModifierChain(val outer: n72, val inner: n72) : n72 {
    override fun toString() = "$outer, $inner"
}

/** A named modifier element. */
open class ModifierElement(private val name: String) : n72 {
    override fun toString() = name
}

object k72 {
    @JvmField
    val b: n72 = object : n72 {
        override fun c(other: n72) = other
        override fun toString() = "Modifier"
    }
}

object n22 {
    @JvmStatic
    fun H(modifier: n72, all: Float): n72 = modifier.c(ModifierElement("padding($all)"))
}

object rg3 {
    @JvmField
    val a: n72 = ModifierElement("fillMaxWidth")

    @JvmField
    val c: n72 = ModifierElement("fillMaxSize")
}

class om1(val weight: Float, val fill: Boolean) : ModifierElement("weight($weight)")

/** A modifier element whose node the block configures. */
class x11(val block: (Any?) -> Any?) : ModifierElement("conditionnel")


class c83(
    val overscroll: Any?, val interaction: Any?, val bring: Any?, val fling: Any?, val orientation: vl2,
    val state: b83, val enabled: Boolean, val reverse: Boolean
) : ModifierElement("scrollable($orientation)")

class p83(val state: b83, val vertical: Boolean) : ModifierElement("scroll")

class wd<T>(val animation: T, val sizeTransform: Any?, val scope: Any?) : ModifierElement("taille animee")

/** A graphics layer with an optional clip shape. */
class GraphicsLayer(val shape: oe3?, val clip: Boolean) : ModifierElement("graphicsLayer(${shape ?: ""})")

class oe3(private val name: String) {
    override fun toString() = name
}

object c91 {
    @JvmField
    val b = oe3("horizontalScrollClip")

    @JvmField
    val c = oe3("verticalScrollClip")
}

enum class vl2 { Vertical, Horizontal }

/** Scroll state; k its saver, e its fling behaviour. */
class b83(initial: Int) {
    var value = initial

    @JvmField
    val e: Any = "fling"

    companion object {
        @JvmField
        val k: Any = "ScrollState.Saver"
    }
}

/** Factory of the scroll state. */
class hz2(kind: Byte) : () -> Any? {
    override fun invoke(): Any? = b83(0)
}

/** A layout's measure policy: how its children are placed. */
open class MeasurePolicy(val kind: String)

object sz {
    @JvmStatic
    fun a(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = MeasurePolicy("colonne")
}

object v43 {
    @JvmStatic
    fun a(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = MeasurePolicy("ligne")
}

/** Spaced arrangement. */
class ch(val space: Float, val alignment: Any?)

object eh {
    @JvmField
    val a: Any = "Start"

    @JvmField
    val c: Any = "Top"
}

/** Node setters and alignments: the modifier, locals and key setters change nothing that the screen shows. */
object a5 {
    @JvmField
    val F: (Any?, Any?) -> Any? = { _, _ -> }

    @JvmField
    val G: (Any?, Any?) -> Any? = F

    @JvmField
    val H: (Any?, Any?) -> Any? = { node, policy -> (node as UiNode).kind = (policy as MeasurePolicy).kind }

    @JvmField
    val I: (Any?, Any?) -> Any? = F

    @JvmField
    val u: Any = "CenterVertically"

    @JvmField
    val w: Any = "Start"
}

object am1 {
    @JvmField
    val b0: () -> Any? = { UiNode("noeud") }
}

object x7 {
    @JvmStatic
    fun y(composer: Composer, modifier: n72): n72 = modifier

    /** Card: content is a column-scoped composable. */
    @JvmStatic
    fun d(modifier: n72?, shape: Any?, colors: Any?, elevation: Any?, content: Any?, composer: Composer, changed: Int) {
        composer.emit("carte") { invoke3(content, composer) }
    }
}

/** Sets a property of the current node. */
object tc2 {
    @JvmStatic
    fun v(setter: Any?, composer: Composer, value: Any?) = composer.apply(setter, value)

    /** Ends the node's setup: nothing is left to do here. */
    @JvmStatic
    fun t(composer: Composer) {}
}

object ColumnScope

fun invoke3(content: Any?, composer: Composer) {
    if (content != null) call3(content, ColumnScope, composer, 0)
}

fun invoke2(content: Any?, composer: Composer) {
    if (content != null) call2(content, composer, 0)
}

/** Text. */
object qv3 {
    @JvmStatic
    fun b(
        text: String, modifier: n72?, color: Long, fontSize: Long, fontStyle: Any?, letterSpacing: Long,
        decoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        style: Any?, composer: Composer, changed: Int, changed1: Int, default: Int
    ) {
        composer.emit("texte", text)
    }
}

/** Buttons: c is a filled button with enabled; h, j and l are plain buttons. */
object os {
    @JvmField
    val L: Any = "IntSize.VectorConverter"

    private fun button(onClick: () -> Any?, enabled: Boolean, content: Any?, composer: Composer) {
        val node = composer.emit("bouton") {
            if (content != null) invoke3(content, composer) else composer.emit("texte", "Contact")
        }
        node.enabled = enabled
        node.onClick = { onClick() }
    }

    @JvmStatic
    fun c(
        onClick: () -> Any?, modifier: n72?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?,
        padding: Any?, content: Any?, composer: Composer, changed: Int, default: Int
    ) = button(onClick, enabled, content, composer)

    @JvmStatic
    fun h(onClick: () -> Any?, modifier: n72?, outlined: Boolean, shape: Any?, colors: Any?, border: Any?, content: Any?, composer: Composer, changed: Int) =
        button(onClick, true, content, composer)

    @JvmStatic
    fun j(
        onClick: () -> Any?, modifier: n72?, outlined: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?,
        content: Any?, composer: Composer, changed: Int
    ) = button(onClick, true, content, composer)

    @JvmStatic
    fun l(onClick: () -> Any?, modifier: n72?, outlined: Boolean, shape: Any?, colors: Any?, padding: Any?, content: Any?, composer: Composer, changed: Int) =
        button(onClick, true, content, composer)
}

/** Text field. */
object kc2 {
    @JvmStatic
    fun a(
        value: String, onValueChange: (Any?) -> Any?, modifier: n72?, readOnly: Boolean, textStyle: Any?, label: Any?,
        placeholder: Any?, leadingIcon: Any?, trailingIcon: Any?, supportingText: Any?, visualTransformation: j74?,
        keyboardOptions: tk1?, keyboardActions: sk1?, singleLine: Boolean, maxLines: Int, minLines: Int,
        interactionSource: Any?, shape: Any?, composer: Composer, changed: Int, changed1: Int
    ) {
        val node = composer.emit("champ") {
            invoke2(label, composer)
            invoke2(trailingIcon, composer)
        }
        node.value = (visualTransformation ?: y72.M).a(value)
        node.onValue = { onValueChange(it) }
        node.onClick = keyboardActions?.b?.let { done -> { done(KeyboardActionScope); Unit } }
    }
}

object KeyboardActionScope

/** Keyboard options: type, ime action. */
class tk1(val keyboardType: Int, val imeAction: Int, val mask: Int)

/** Keyboard actions; b is onDone. */
class sk1(val a: ((Any?) -> Any?)?, val b: ((Any?) -> Any?)?, val c: ((Any?) -> Any?)?, val mask: Int)

/** Visual transformation. */
interface j74 {
    fun a(text: String): String
}

object y72 {
    @JvmField
    val M: j74 = object : j74 {
        override fun a(text: String) = text
    }
}

/** Password transformation: each character shows as a dot. */
class mo2 : j74 {
    override fun a(text: String) = "\u2022".repeat(text.length)
}

/** Switch. */
object sp3 {
    @JvmStatic
    fun a(checked: Boolean, onCheckedChange: (Any?) -> Any?, modifier: n72?, thumb: Boolean, colors: Any?, composer: Composer, changed: Int) {
        val node = composer.emit("interrupteur")
        node.value = checked
        node.onClick = { onCheckedChange(!checked) }
        node.onValue = { onCheckedChange(it) }
    }
}

/** Alert dialog. */
object ki1 {
    @JvmStatic
    fun a(
        onDismiss: () -> Any?, confirmButton: Any?, modifier: n72?, dismissButton: Any?, title: Any?, text: Any?,
        containerColor: Long, iconColor: Long, titleColor: Long, textColor: Long, properties: Any?,
        composer: Composer, changed: Int, changed1: Int
    ) {
        val node = composer.emit("dialogue") {
            invoke2(title, composer)
            invoke2(text, composer)
            invoke2(dismissButton, composer)
            invoke2(confirmButton, composer)
        }
        node.onDismiss = { onDismiss() }
    }
}

/** Divider. */
object eu2 {
    @JvmStatic
    fun a(modifier: n72?, thickness: Float, color: Long, composer: Composer, changed: Int) {
        composer.emit("separateur")
    }
}

/** Surfaces. */
object ue2 {
    @JvmStatic
    fun a(modifier: n72?, color: Long, contentColor: Long, border: Any?, content: Any?, composer: Composer, changed: Int) {
        composer.emit("surface") { invoke2(content, composer) }
    }
}

object dp3 {
    @JvmStatic
    fun a(
        modifier: n72?, shape: Any?, color: Long, contentColor: Long, tonalElevation: Float, shadowElevation: Float,
        content: Any?, composer: Composer, changed: Int, default: Int
    ) {
        composer.emit("surface") { invoke2(content, composer) }
    }
}

/** Progress indicator content. */
object h43 {
    @JvmField
    val c: (Any?, Any?) -> Any? = { composer, _ -> (composer as Composer).emit("chargement"); Unit }
}

/** Card colours. */
object dd4 {
    @JvmStatic
    fun p(container: Long, composer: Composer): Any = "CardColors($container)"
}

/** The colour scheme. */
class jz(
    @JvmField val F: Long = 0xFFFFFBFEL, @JvmField val h: Long = 0xFFE7E0ECL, @JvmField val c: Long = 0xFFEADDFFL,
    @JvmField val s: Long = 0xFF49454FL, @JvmField val w: Long = 0xFFB3261EL
)

class TextStyle(val name: String)

/** Typography. */
class e24(
    @JvmField val f: TextStyle = TextStyle("titleLarge"), @JvmField val j: TextStyle = TextStyle("titleMedium"),
    @JvmField val k: TextStyle = TextStyle("bodyMedium"), @JvmField val l: TextStyle = TextStyle("bodySmall")
)

enum class kz { InverseSurface, InverseOnSurface, Surface, OnSurface, SurfaceContainerHighest, OnPrimary, OnPrimaryContainer, Primary, Outline }

enum class qe3 { CornerExtraSmall, CornerFull }

enum class f24 { BodySmall }

/** Focus manager; a clears the focus, which this host does not track. */
class e11 {
    fun a(force: Boolean) {}
}

object lz {
    @JvmField
    val a = CompositionLocal("LocalColorScheme") { jz() }
}

object g24 {
    @JvmField
    val a = CompositionLocal("LocalTypography") { e24() }
}

object y7 {
    @JvmField
    val b = CompositionLocal("LocalContext")
}

object gt1 {
    @JvmField
    val a = CompositionLocal("LocalLifecycleOwner")
}

object mt1 {
    @JvmField
    val local = CompositionLocal("LocalViewModelStoreOwner")

    @JvmStatic
    fun a(composer: Composer): ViewModelStoreOwner? = composer.consume(local) as ViewModelStoreOwner?
}

object w30 {
    @JvmField
    val i = CompositionLocal("LocalFocusManager") { e11() }

    @JvmField
    val n = CompositionLocal("LocalLayoutDirection") { "Ltr" }
}

/** Locals for a host: Context, LifecycleOwner and ViewModelStoreOwner from the activity. */
fun hostLocals(context: Context, owner: Any): Map<Any, Any?> = mapOf(
    y7.b to context,
    gt1.a to owner as LifecycleOwner,
    mt1.local to owner as ViewModelStoreOwner,
    w30.i to e11()
)
