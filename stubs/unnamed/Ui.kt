// Stand-in for the Compose UI and Material composables, modifiers and tokens that UiHelpers.kt
// calls: each composable records a node of what the screen shows (texts, buttons with
// enabled and onClick, fields with value and onValueChange, switches, dialogs, cards).
package unnamed

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner

/** A modifier chain; its companion is the empty modifier. */
interface Modifier {
    fun then(other: Modifier): Modifier = if (other === Modifier) this else ModifierChain(this, other)

    companion object : Modifier {
        override fun then(other: Modifier) = other
        override fun toString() = "Modifier"
    }
}

class ModifierChain(val outer: Modifier, val inner: Modifier) : Modifier {
    override fun toString() = "$outer, $inner"
}

/** A named modifier element. */
open class ModifierElement(private val name: String) : Modifier {
    override fun toString() = name
}

object Padding {
    @JvmStatic
    fun padding(modifier: Modifier, all: Float): Modifier = modifier.then(ModifierElement("padding($all)"))
}

object SizeModifiers {
    @JvmField
    val fillMaxWidth: Modifier = ModifierElement("fillMaxWidth")

    @JvmField
    val fillMaxSize: Modifier = ModifierElement("fillMaxSize")
}

class LayoutWeightElement(val weight: Float, val fill: Boolean) : ModifierElement("weight($weight)")

/** A modifier element whose node the block configures. */
class BlockElement(val block: (Any?) -> Any?) : ModifierElement("conditionnel")

class ScrollableElement(
    val overscroll: Any?, val interaction: Any?, val bring: Any?, val fling: Any?, val orientation: Orientation,
    val state: ScrollState, val enabled: Boolean, val reverse: Boolean
) : ModifierElement("scrollable($orientation)")

class ScrollingLayoutElement(val state: ScrollState, val vertical: Boolean) : ModifierElement("scroll")

class SizeModifierElement<T>(val animation: T, val sizeTransform: Any?, val scope: Any?) : ModifierElement("taille animee")

/** A graphics layer with an optional clip shape. */
class GraphicsLayer(val shape: Shape?, val clip: Boolean) : ModifierElement("graphicsLayer(${shape ?: ""})")

class Shape(private val name: String) {
    override fun toString() = name
}

object ScrollClipShapes {
    @JvmField
    val Horizontal = Shape("horizontalScrollClip")

    @JvmField
    val Vertical = Shape("verticalScrollClip")
}

enum class Orientation { Vertical, Horizontal }

class ScrollState(initial: Int) {
    var value = initial

    @JvmField
    val flingBehavior: Any = "fling"

    companion object {
        @JvmField
        val Saver: Any = "ScrollState.Saver"
    }
}

class ScrollStateFactory(kind: Byte) : () -> Any? {
    override fun invoke(): Any? = ScrollState(0)
}

/** A layout's measure policy: how its children are placed. */
open class MeasurePolicy(val kind: String)

object Column {
    @JvmStatic
    fun columnMeasurePolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = MeasurePolicy("colonne")
}

object Row {
    @JvmStatic
    fun rowMeasurePolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = MeasurePolicy("ligne")
}

/** Spaced arrangement. */
class SpacedAligned(val space: Float, val alignment: Any?)

/** The spaced arrangement's alignment. */
fun startAlignment(kind: Byte): Any = "Alignment.Start"

object Arrangement {
    @JvmField
    val Start: Any = "Start"

    @JvmField
    val Top: Any = "Top"
}

/** Node setters and the node factory: the modifier, locals and key setters change nothing that the screen shows. */
object ComposeUiNode {
    @JvmField
    val SetModifier: (Any?, Any?) -> Any? = { _, _ -> }

    @JvmField
    val SetResolvedCompositionLocals: (Any?, Any?) -> Any? = SetModifier

    @JvmField
    val SetMeasurePolicy: (Any?, Any?) -> Any? = { node, policy -> (node as UiNode).kind = (policy as MeasurePolicy).kind }

    @JvmField
    val SetCompositeKeyHash: (Any?, Any?) -> Any? = SetModifier

    @JvmField
    val Constructor: () -> Any? = { UiNode("noeud") }
}

object ComposedModifier {
    @JvmStatic
    fun materializeModifier(composer: Composer, modifier: Modifier): Modifier = modifier
}

/** Sets a property of the current node. */
object Updater {
    @JvmStatic
    fun set(setter: Any?, composer: Composer, value: Any?) = composer.apply(setter, value)

    @JvmStatic
    fun setCompositeKeyHash(hash: Int, composer: Composer, setter: Any?, composer2: Composer) {
        if (composer.inserting) composer.apply(setter, hash)
        endNodeSetup(composer)
    }

    /** Ends the node's setup: nothing is left to do here. */
    @JvmStatic
    fun endNodeSetup(composer: Composer) {}
}

object ColumnScope

fun invoke3(content: Any?, composer: Composer) {
    if (content != null) call3(content, ColumnScope, composer, 0)
}

fun invoke2(content: Any?, composer: Composer) {
    if (content != null) call2(content, composer, 0)
}

/** The Material composables: each records a node of what the screen shows. */
object Material {
    @JvmStatic
    fun Text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: Any?, letterSpacing: Long,
        decoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        style: Any?, composer: Composer, changed: Int, changed1: Int, default: Int
    ) {
        // Records only the string; maxLines, overflow, style and colour are ignored here, while
        // Material 3 Text applies them to what is drawn.
        composer.emit("texte", text)
    }

    private fun button(onClick: () -> Any?, enabled: Boolean, content: Any?, composer: Composer) {
        val node = composer.emit("bouton") {
            if (content != null) invoke3(content, composer) else composer.emit("texte", "Contact")
        }
        node.enabled = enabled
        node.onClick = { onClick() }
    }

    /** A filled button, with enabled. */
    @JvmStatic
    fun Button(
        onClick: () -> Any?, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?,
        padding: Any?, content: Any?, composer: Composer, changed: Int, default: Int
    ) = button(onClick, enabled, content, composer)

    /** The contact button: without content it shows "Contact". */
    @JvmStatic
    fun ContactButton(
        onClick: () -> Any?, modifier: Modifier?, outlined: Boolean, shape: Any?, colors: Any?, border: Any?, content: Any?,
        composer: Composer, changed: Int
    ) = button(onClick, true, content, composer)

    /**
     * Always records an enabled button here, whatever the arguments, while Material 3's
     * OutlinedButton takes its enabled state from a parameter.
     */
    @JvmStatic
    fun OutlinedButton(
        onClick: () -> Any?, modifier: Modifier?, outlined: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?,
        content: Any?, composer: Composer, changed: Int
    ) = button(onClick, true, content, composer)

    @JvmStatic
    fun TextButton(
        onClick: () -> Any?, modifier: Modifier?, outlined: Boolean, shape: Any?, colors: Any?, padding: Any?, content: Any?,
        composer: Composer, changed: Int
    ) = button(onClick, true, content, composer)

    @JvmStatic
    fun OutlinedTextField(
        value: String, onValueChange: (Any?) -> Any?, modifier: Modifier?, readOnly: Boolean, textStyle: Any?, label: Any?,
        placeholder: Any?, leadingIcon: Any?, trailingIcon: Any?, supportingText: Any?, visualTransformation: VisualTransformation?,
        keyboardOptions: KeyboardOptions?, keyboardActions: KeyboardActions?, singleLine: Boolean, maxLines: Int, minLines: Int,
        interactionSource: Any?, shape: Any?, composer: Composer, changed: Int, changed1: Int
    ) {
        val node = composer.emit("champ") {
            invoke2(label, composer)
            invoke2(trailingIcon, composer)
        }
        // The node keeps the transformed text as it is shown, so a password field holds dots
        // rather than the typed value, while onValue still passes raw input on; Compose keeps the
        // raw value and transforms only the display.
        node.value = (visualTransformation ?: VisualTransformation.None).filter(value)
        node.onValue = { onValueChange(it) }
        node.onClick = keyboardActions?.onDone?.let { done -> { done(KeyboardActionScope); Unit } }
    }

    @JvmStatic
    fun Switch(
        checked: Boolean, onCheckedChange: (Any?) -> Any?, modifier: Modifier?, thumb: Boolean, colors: Any?, composer: Composer, changed: Int
    ) {
        val node = composer.emit("interrupteur")
        node.value = checked
        node.onClick = { onCheckedChange(!checked) }
        node.onValue = { onCheckedChange(it) }
    }

    @JvmStatic
    fun AlertDialog(
        onDismiss: () -> Any?, confirmButton: Any?, modifier: Modifier?, dismissButton: Any?, title: Any?, text: Any?,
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

    @JvmStatic
    fun HorizontalDivider(modifier: Modifier?, thickness: Float, color: Long, composer: Composer, changed: Int) {
        composer.emit("separateur")
    }

    @JvmStatic
    fun Surface(modifier: Modifier?, color: Long, contentColor: Long, border: Any?, content: Any?, composer: Composer, changed: Int) {
        composer.emit("surface") { invoke2(content, composer) }
    }

    @JvmStatic
    fun Surface(
        modifier: Modifier?, shape: Any?, color: Long, contentColor: Long, tonalElevation: Float, shadowElevation: Float,
        content: Any?, composer: Composer, changed: Int, default: Int
    ) {
        composer.emit("surface") { invoke2(content, composer) }
    }

    /** Card: content is a column-scoped composable. */
    @JvmStatic
    fun Card(modifier: Modifier?, shape: Any?, colors: Any?, elevation: Any?, content: Any?, composer: Composer, changed: Int) {
        composer.emit("carte") { invoke3(content, composer) }
    }

    @JvmStatic
    fun cardColors(container: Long, composer: Composer): Any = "CardColors($container)"

    /** Progress indicator content. */
    @JvmField
    val LoadingContent: (Any?, Any?) -> Any? = { composer, _ -> (composer as Composer).emit("chargement"); Unit }
}

object KeyboardActionScope

/** Keyboard options: type, ime action. */
class KeyboardOptions(val keyboardType: Int, val imeAction: Int, val mask: Int)

/** Keyboard actions: only onDone is read. */
class KeyboardActions(first: ((Any?) -> Any?)?, val onDone: ((Any?) -> Any?)?, third: ((Any?) -> Any?)?, mask: Int)

interface VisualTransformation {
    fun filter(text: String): String

    companion object {
        @JvmField
        val None: VisualTransformation = object : VisualTransformation {
            override fun filter(text: String) = text
        }
    }
}

/** Password transformation: each character shows as a dot. */
class PasswordVisualTransformation : VisualTransformation {
    override fun filter(text: String) = "\u2022".repeat(text.length)
}

class ColorScheme(
    @JvmField val surface: Long = 0xFFFFFBFEL, @JvmField val surfaceVariant: Long = 0xFFE7E0ECL,
    @JvmField val primaryContainer: Long = 0xFFEADDFFL, @JvmField val onSurfaceVariant: Long = 0xFF49454FL,
    @JvmField val error: Long = 0xFFB3261EL
)

class TextStyle(val name: String)

class Typography(
    @JvmField val titleLarge: TextStyle = TextStyle("titleLarge"), @JvmField val titleMedium: TextStyle = TextStyle("titleMedium"),
    @JvmField val bodyMedium: TextStyle = TextStyle("bodyMedium"), @JvmField val bodySmall: TextStyle = TextStyle("bodySmall")
)

enum class ColorSchemeKeyTokens {
    InverseSurface, InverseOnSurface, Surface, OnSurface, SurfaceContainerHighest, OnPrimary, OnPrimaryContainer, Primary, Outline
}

enum class ShapeKeyTokens { CornerExtraSmall, CornerFull }

enum class TypographyKeyTokens { BodySmall }

/** Focus manager; clearing the focus does nothing, since this host does not track it. */
class FocusManager {
    fun clearFocus(force: Boolean) {}
}

/** The composition locals of the UI and Material libraries. */
object Locals {
    @JvmField
    val LocalColorScheme = CompositionLocal("LocalColorScheme") { ColorScheme() }

    @JvmField
    val LocalTypography = CompositionLocal("LocalTypography") { Typography() }

    @JvmField
    val LocalContext = CompositionLocal("LocalContext")

    @JvmField
    val LocalLifecycleOwner = CompositionLocal("LocalLifecycleOwner")

    /**
     * Has a default FocusManager in this stub, while Compose UI's LocalFocusManager has none and
     * throws when read without a provider.
     */
    @JvmField
    val LocalFocusManager = CompositionLocal("LocalFocusManager") { FocusManager() }

    /**
     * Defaults to "Ltr" here, while Compose UI's LocalLayoutDirection has no default and throws
     * when read without a provider.
     */
    @JvmField
    val LocalLayoutDirection = CompositionLocal("LocalLayoutDirection") { "Ltr" }
}

object LocalViewModelStoreOwner {
    @JvmField
    val local = CompositionLocal("LocalViewModelStoreOwner")

    @JvmStatic
    fun current(composer: Composer): ViewModelStoreOwner? = composer.consume(local) as ViewModelStoreOwner?
}

/** Locals for a host: Context, LifecycleOwner and ViewModelStoreOwner from the activity. */
fun hostLocals(context: Context, owner: Any): Map<Any, Any?> = mapOf(
    Locals.LocalContext to context,
    Locals.LocalLifecycleOwner to owner as LifecycleOwner,
    LocalViewModelStoreOwner.local to owner as ViewModelStoreOwner,
    Locals.LocalFocusManager to FocusManager()
)
