/*
 * Gathers static helpers in the companion of an abstract class: logging wrappers that share one
 * lock, cookie-style date parsing, drawable-to-bitmap rendering, small numeric routines,
 * WorkManager cancellation, navigation and media playback helpers, and hand-written Compose
 * functions for the account screens, animated content and lifecycle effects. Each Compose function
 * that takes a changed argument opens a restart group, merges per-parameter change bits into
 * dirty, then either emits content or skips to the group end. It closes by registering a restart
 * block that can re-invoke it with the same arguments. Remembered values are matched by their
 * position within a group, so the order of rememberedValue calls inside a branch matters. Folder
 * navigation rests on a route format built by folderRoute and read back by folderPathOf, which
 * openFolder compares against the back stack.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.ExtractedText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.collection.MutableScatterMap
import androidx.core.content.ContextCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.room.util.performBlocking
import androidx.work.Logger
import androidx.work.WorkInfo
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import bf.islam.app.R
import java.net.UnknownHostException
import java.util.Arrays
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.regex.Matcher
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.internal.UTC

/**
 * The abstract class holds instance hooks for subclasses and a companion that carries all the
 * static helpers; nothing in the companion depends on an instance of the class.
 */
abstract class UiHelpers {

    /**
     * The base version always throws IllegalStateException, so a value can only be produced by a
     * subclass that overrides this method.
     */
    open fun produce(): Any? {
        throw IllegalStateException("")
    }

    /**
     * The base version answers false for every argument; a subclass must override it to claim any
     * input.
     */
    open fun handles(rx: rx2): Boolean {
        return false
    }

    companion object {
        /**
         * A mutable static slot with no locking of its own; it holds null until some caller
         * assigns it.
         */
        @JvmField
        var instance: fd1? = null

        /**
         * Plain integer constants, exposed as static Java fields through JvmField.
         */
        @JvmField
        val NINE: Int = 9

        @JvmField
        val TEN: Int = 10

        @JvmField
        val TWELVE: Int = 12

        /**
         * Shared static ComposableLambda instances, each built with a fixed key, second argument
         * false and an EmptyContent picked by its byte argument. rememberComposableLambda passes
         * true in that position, and only lambdas whose tracked flag is set get their scopes
         * invalidated when the block is swapped. Because these are static, every composition uses
         * the same eight objects.
         */
        @JvmField
        val lambda1: ComposableLambda = ComposableLambda(-1131826196, false, EmptyContent(12.toByte()))

        @JvmField
        val lambda2: ComposableLambda = ComposableLambda(1765674923, false, EmptyContent(28.toByte()))

        @JvmField
        val lambda3: ComposableLambda = ComposableLambda(-1261885226, false, EmptyContent(29.toByte()))

        @JvmField
        val lambda4: ComposableLambda = ComposableLambda(-1154174033, false, EmptyContent(0.toByte()))

        @JvmField
        val lambda5: ComposableLambda = ComposableLambda(-1095561165, false, EmptyContent(1.toByte()))

        @JvmField
        val lambda6: ComposableLambda = ComposableLambda(359786620, false, EmptyContent(13.toByte()))

        @JvmField
        val lambda7: ComposableLambda = ComposableLambda(1447375359, false, EmptyContent(14.toByte()))

        @JvmField
        val lambda8: ComposableLambda = ComposableLambda(-1846476189, false, EmptyContent(2.toByte()))

        /**
         * The monitor taken by every logging wrapper and again by formatLogMessage. JVM monitors
         * are reentrant, so formatLogMessage can lock it while a wrapper already holds it without
         * blocking itself; calls through the wrappers run one at a time.
         */
        @JvmField
        val LOCK: Any = Any()

        /**
         * Design tokens kept as static fields so Java callers can read them directly; several
         * later fields copy one of these instead of naming the token again.
         */
        @JvmField
        val inverseSurfaceColor: ColorSchemeKeyTokens = ColorSchemeKeyTokens.InverseSurface

        @JvmField
        val extraSmallCornerShape: ShapeKeyTokens = ShapeKeyTokens.CornerExtraSmall

        @JvmField
        val inverseOnSurfaceColor: ColorSchemeKeyTokens = ColorSchemeKeyTokens.InverseOnSurface

        @JvmField
        val bodySmallTypography: TypographyKeyTokens = TypographyKeyTokens.BodySmall

        @JvmField
        val surfaceColor: ColorSchemeKeyTokens = ColorSchemeKeyTokens.Surface

        @JvmField
        val opaqueAlpha: Float = 1.0f

        @JvmField
        val onSurfaceColor: ColorSchemeKeyTokens = ColorSchemeKeyTokens.OnSurface

        @JvmField
        val disabledContentAlpha: Float = 0.38f

        /**
         * Alias fields read an earlier field's value while the companion initializes, which
         * happens in declaration order, so each alias has to stay below the field it copies.
         */
        @JvmField
        val secondOnSurfaceColor: ColorSchemeKeyTokens = onSurfaceColor

        @JvmField
        val disabledContainerAlpha: Float = 0.12f

        @JvmField
        val thirdOnSurfaceColor: ColorSchemeKeyTokens = secondOnSurfaceColor

        @JvmField
        val secondDisabledContentAlpha: Float = 0.38f

        @JvmField
        val surfaceContainerHighestColor: ColorSchemeKeyTokens = ColorSchemeKeyTokens.SurfaceContainerHighest

        @JvmField
        val thirdDisabledContentAlpha: Float = 0.38f

        @JvmField
        val secondSurfaceContainerHighestColor: ColorSchemeKeyTokens = surfaceContainerHighestColor

        /**
         * This alias reaches ColorSchemeKeyTokens.OnSurface through thirdOnSurfaceColor and
         * secondOnSurfaceColor; all four on-surface fields hold the same token.
         */
        @JvmField
        val fourthOnSurfaceColor: ColorSchemeKeyTokens = thirdOnSurfaceColor

        @JvmField
        val fullCornerShape: ShapeKeyTokens = ShapeKeyTokens.CornerFull

        /**
         * Size values are bare floats; no unit is attached to them here.
         */
        @JvmField
        val size28: Float = 28.0f

        @JvmField
        val onPrimaryColor: ColorSchemeKeyTokens = ColorSchemeKeyTokens.OnPrimary

        @JvmField
        val size24: Float = 24.0f

        @JvmField
        val onPrimaryContainerColor: ColorSchemeKeyTokens = ColorSchemeKeyTokens.OnPrimaryContainer

        @JvmField
        val primaryColor: ColorSchemeKeyTokens = ColorSchemeKeyTokens.Primary

        @JvmField
        val size40: Float = 40.0f

        @JvmField
        val size32: Float = 32.0f

        @JvmField
        val size2: Float = 2.0f

        @JvmField
        val secondFullCornerShape: ShapeKeyTokens = fullCornerShape

        @JvmField
        val size52: Float = 52.0f

        @JvmField
        val outlineColor: ColorSchemeKeyTokens = ColorSchemeKeyTokens.Outline

        @JvmField
        val secondOutlineColor: ColorSchemeKeyTokens = outlineColor

        @JvmField
        val size16: Float = 16.0f

        @JvmField
        val thirdSurfaceContainerHighestColor: ColorSchemeKeyTokens = secondSurfaceContainerHighestColor

        /**
         * This alias reaches ColorSchemeKeyTokens.SurfaceContainerHighest through three earlier
         * fields, so all four such fields hold one token.
         */
        @JvmField
        val fourthSurfaceContainerHighestColor: ColorSchemeKeyTokens = thirdSurfaceContainerHighestColor

        /**
         * Renders drawable into a bitmap sized by DecodeUtils.computeDstSize and
         * DecodeUtils.computeSizeMultiplier from size, scale and maxSize. A BitmapDrawable whose bitmap
         * already has the target config is returned as is when allowInexactSize is set or when no
         * scaling is needed.
         */
        @JvmStatic
        fun drawableToBitmap(
            drawable: Drawable,
            config: Bitmap.Config?,
            size: Size,
            scale: Scale,
            maxSize: Size,
            allowInexactSize: Boolean
        ): Bitmap {
            // The reuse path applies only to a BitmapDrawable. The bitmap handed back is the
            // drawable's own object rather than a copy, so the caller and the drawable share it
            // from then on.
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                // The target config is config, unless it is null or Bitmaps.isHardware flags it, in which case
                // ARGB_8888 is used. The new bitmap below makes the same choice.
                if (bitmap.config == (if (config != null && !Bitmaps.isHardware(config)) config else Bitmap.Config.ARGB_8888)) {
                    if (allowInexactSize) {
                        return bitmap
                    }
                    // The target size is computed only when inexact sizes aren't allowed, because
                    // with allowInexactSize a matching config already returned.
                    val dstSize = DecodeUtils.computeDstSize(bitmap.width, bitmap.height, size, scale, maxSize)
                    // DecodeUtils.computeDstSize packs the destination size into a Long, with width in the high 32 bits
                    // and height in the low 32. A multiplier of exactly 1.0 means the existing
                    // bitmap already fits.
                    if (DecodeUtils.computeSizeMultiplier(bitmap.width, bitmap.height, (dstSize shr 32).toInt(), (dstSize and 0xffffffffL).toInt(), scale, maxSize)
                        == 1.0
                    ) {
                        return bitmap
                    }
                }
            }
            // From here a new bitmap is always allocated: either the drawable isn't a
            // BitmapDrawable, its config differs from the target, or its size needs a multiplier
            // other than 1.0.
            val mutable = drawable.mutate()
            // A missing intrinsic size, zero or negative, falls back to 512 on that axis only. For
            // example an intrinsic size of −1 by 300 is treated as 512 by 300 before scaling.
            var width = mutable.intrinsicWidth
            var height = 512
            if (width <= 0) {
                width = 512
            }
            val intrinsicHeight = mutable.intrinsicHeight
            if (intrinsicHeight > 0) {
                height = intrinsicHeight
            }
            val dstSize = DecodeUtils.computeDstSize(width, height, size, scale, maxSize)
            val multiplier = DecodeUtils.computeSizeMultiplier(width, height, (dstSize shr 32).toInt(), (dstSize and 0xffffffffL).toInt(), scale, maxSize)
            // For example, a 100×50 source with multiplier 2.0 gives products of 200 and 100,
            // which roundToInt turns into the Int dimensions.
            val dstWidth = (width * multiplier).roundToInt()
            val dstHeight = (multiplier * height).roundToInt()
            // The config choice repeats the one in the reuse check, so a null or hardware-flagged
            // config always yields an ARGB_8888 bitmap.
            val bitmap = Bitmap.createBitmap(
                dstWidth,
                dstHeight,
                if (config != null && !Bitmaps.isHardware(config)) config else Bitmap.Config.ARGB_8888
            )
            // The drawable's current bounds are saved first, replaced with the whole bitmap area
            // for the draw call, and restored afterwards, so anyone else holding this drawable
            // sees the same bounds as before.
            val bounds: Rect = mutable.bounds
            val left = bounds.left
            val top = bounds.top
            val right = bounds.right
            val bottom = bounds.bottom
            mutable.setBounds(0, 0, dstWidth, dstHeight)
            mutable.draw(Canvas(bitmap))
            mutable.setBounds(left, top, right, bottom)
            return bitmap
        }

        @JvmStatic
        fun logd(tag: String, message: String) {
            // The formatted message goes to Log.d while LOCK is held, so calls through these
            // wrappers run one at a time.
            synchronized(LOCK) {
                Log.d(tag, formatLogMessage(message, null))
            }
        }

        /**
         * The Rt variants pass the exception to formatLogMessage, which appends its stack trace,
         * or a one-line note when an UnknownHostException is anywhere in its cause chain.
         */
        @JvmStatic
        fun logdRt(tag: String, message: String, exception: Exception) {
            synchronized(LOCK) {
                Log.d(tag, formatLogMessage(message, exception))
            }
        }

        /** Returns the first index in [start, end) whose character is (or, with [invert], is not) a date delimiter. */
        @JvmStatic
        fun dateTokenOffset(start: Int, end: Int, input: String, invert: Boolean): Int {
            var index = start
            while (index < end) {
                val ch = input[index]
                // The tested set is control characters other than tab, everything from DEL upward,
                // digits, ASCII letters and ':'. With invert false the scan stops at the first
                // character in that set; with invert true, at the first character outside it. For
                // example on "Wed, 09" from index 3 with invert false, ',' and ' ' are skipped and
                // 5 is returned.
                if ((ch < ' ' && ch != '\t' || ch >= '\u007f' || '0' <= ch && ch < ':'
                            || 'a' <= ch && ch < '{' || 'A' <= ch && ch < '[' || ch == ':') == !invert
                ) {
                    return index
                }
                index++
            }
            // When no character qualifies the scan returns end itself; parseDate treats that as
            // reaching the limit, and a start beyond end also returns end.
            return end
        }

        @JvmStatic
        fun loge(tag: String, message: String) {
            synchronized(LOCK) {
                Log.e(tag, formatLogMessage(message, null))
            }
        }

        @JvmStatic
        fun logeRt(tag: String, message: String, throwable: Throwable) {
            synchronized(LOCK) {
                Log.e(tag, formatLogMessage(message, throwable))
            }
        }

        /** Approximates the cube root with a bit-level estimate refined by two Newton steps. */
        @JvmStatic
        fun fastCubeRoot(value: Float): Float {
            // Dividing the float's bit pattern by three and adding a fixed offset gives a rough
            // first guess. For positive inputs the 33-bit mask leaves the sign-extended pattern
            // unchanged.
            val estimate = Float.fromBits(((value.toRawBits().toLong() and 0x1ffffffffL) / 3L).toInt() + 709952852)
            // Each refinement is a Newton step on x³ − value: x − (x³ − value)/(3x²) rearranges to
            // x − (x − value/x²)/3. For value 8 and a guess of 2.1, one step gives 2.1 − (2.1 −
            // 8/4.41)/3 ≈ 2.005, and the second step lands closer still.
            val refined = estimate - (estimate - value / (estimate * estimate)) * 0.33333334f
            return refined - (refined - value / (refined * refined)) * 0.33333334f
        }

        /**
         * With condition false the bare Modifier is chained, which leaves modifier as it was; with
         * condition true a BlockElement wrapping block is appended after it.
         */
        @JvmStatic
        fun withOptionalModifier(modifier: Modifier, condition: Boolean, block: (Any?) -> Any?): Modifier =
            modifier.then(
                if (condition) BlockElement(block) else Modifier
            )

        @JvmStatic
        fun logI(tag: String, message: String) {
            synchronized(LOCK) {
                Log.i(tag, formatLogMessage(message, null))
            }
        }

        /**
         * Suspend state machine around handler(collector, cause). Label 0 runs the handler;
         * label 1 is the resumption after the handler suspended. It returns the suspension marker
         * or Unit, or throws.
         */
        @JvmStatic
        fun invokeCatchHandler(collector: FlowCollector<Any?>, handler: Function3<Any?, Any?, Any?, Any?>, cause: Throwable?, continuation: Continuation<Any?>): Any? {
            var currentCause = cause
            val frame: CatchHandlerFrame
            // A frame of this type whose label has the sign bit set is being resumed, so that bit
            // is cleared and the frame reused. Any other continuation gets a fresh frame that
            // wraps it and starts at label 0.
            if (continuation is CatchHandlerFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                continuation.label = continuation.label - Int.MIN_VALUE
                frame = continuation
            } else {
                frame = CatchHandlerFrame(continuation)
            }
            val result = frame.result
            val error: Throwable
            when (frame.label) {
                0 -> {
                    // throwOnFailure rethrows the frame's stored result if it holds a failure,
                    // before the handler ever runs.
                    ResultFailure.throwOnFailure(result)
                    error = try {
                        // The cause and label 1 are stored before the call. If the handler
                        // suspends, the later resumption comes back through branch 1 and finds the
                        // cause in the frame.
                        frame.cause = currentCause
                        frame.label = 1
                        val outcome = handler.invoke(collector, currentCause, frame)
                        if (outcome === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        // A handler that returns without suspending completes the call with Unit;
                        // any throwable it raises is caught and becomes error.
                        return Unit
                    } catch (e: Throwable) {
                        e
                    }
                }
                1 -> {
                    // On resumption the cause saved before suspending replaces the one passed to
                    // this call, so suppression below links the same cause the handler was given.
                    currentCause = frame.cause
                    error = try {
                        // A resumed handler either finished, giving Unit, or failed; a failure is
                        // rethrown here, caught as error and then thrown below.
                        ResultFailure.throwOnFailure(result)
                        return Unit
                    } catch (e: Throwable) {
                        e
                    }
                }
                else -> {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // When the handler fails with a different throwable while a cause exists, addSuppressed ties
            // the cause to the new error before it is thrown. The same object is never linked to
            // itself.
            if (currentCause != null && currentCause !== error) {
                error.addSuppressed(currentCause)
            }
            throw error
        }

        @JvmStatic
        fun lerp(start: Float, stop: Float, fraction: Float): Float {
            // Fraction 0 gives start and 1 gives stop; values outside that range extrapolate. For
            // start 10, stop 20 and fraction 0.25 the result is 0.25·20 + 0.75·10 = 12.5.
            return fraction * stop + (1.0f - fraction) * start
        }

        @JvmStatic
        fun lerp(fraction: Float, start: Int, stop: Int): Int {
            // The span is scaled in double precision and rounded by Math.round before being added
            // to start. For example fraction 0.5 from 10 to 15 gives 10 + round(2.5) = 13.
            return start + Math.round((stop - start).toDouble() * fraction).toInt()
        }

        @JvmStatic
        fun parseDate(input: String, limit: Int): Long {
            // pos starts at the first token character. Each pass finds the token's end with the
            // inverted scan, tries the patterns on that region, then skips the delimiters that
            // follow.
            var pos = dateTokenOffset(0, limit, input, false)
            val matcher: Matcher = CookiePatterns.TIME_PATTERN.matcher(input)
            var year = -1
            var hour = -1
            var dayOfMonth = -1
            var month = -1
            var minute = -1
            var second = -1
            while (pos < limit) {
                // The end scan starts at pos + 1, so every token spans at least one character and
                // the loop always advances.
                val end = dateTokenOffset(pos + 1, limit, input, true)
                matcher.region(pos, end)
                // Patterns are tried in the order time, day of month, month, year, and each field
                // takes the first token that matches its pattern. A later token matching a field
                // already filled falls through to the next unfilled pattern, or is ignored when
                // none match.
                if (hour == -1 && matcher.usePattern(CookiePatterns.TIME_PATTERN).matches()) {
                    hour = Integer.parseInt(matcher.group(1))
                    minute = Integer.parseInt(matcher.group(2))
                    second = Integer.parseInt(matcher.group(3))
                } else if (dayOfMonth == -1 && matcher.usePattern(CookiePatterns.DAY_OF_MONTH_PATTERN).matches()) {
                    dayOfMonth = Integer.parseInt(matcher.group(1))
                } else if (month == -1 && matcher.usePattern(CookiePatterns.MONTH_PATTERN).matches()) {
                    val monthString = matcher.group(1).lowercase(Locale.US)
                    val monthPattern = CookiePatterns.MONTH_PATTERN.pattern()
                    // The month is the position of the matched name inside the pattern text,
                    // divided by 4, so the mapping depends on how names are laid out in CookiePatterns.MONTH_PATTERN. The
                    // calendar step below treats the result as 1-based.
                    month = monthPattern.indexOf(monthString) / 4
                } else if (year == -1 && matcher.usePattern(CookiePatterns.YEAR_PATTERN).matches()) {
                    year = Integer.parseInt(matcher.group(1))
                }
                // end + 1 steps past the delimiter that closed the token; once that passes the
                // limit, dateTokenOffset returns limit and the loop ends.
                pos = dateTokenOffset(end + 1, limit, input, false)
            }
            // Two-digit years are widened: 70 to 99 become 1970 to 1999, and 0 to 69 become 2000
            // to 2069. A token "94" therefore gives 1994, and "05" gives 2005.
            if (70 <= year && year < 100) {
                year += 1900
            }
            if (year >= 0 && year < 70) {
                year += 2000
            }
            // Any field still at -1 fails one of these checks.
            if (year < 1601) {
                throw IllegalArgumentException("Failed requirement.")
            }
            if (month == -1) {
                throw IllegalArgumentException("Failed requirement.")
            }
            // A day of 31 passes here even in shorter months; the non-lenient calendar below is
            // what turns such a date into an exception.
            if (!(1 <= dayOfMonth && dayOfMonth < 32)) {
                throw IllegalArgumentException("Failed requirement.")
            }
            if (!(hour >= 0 && hour < 24)) {
                throw IllegalArgumentException("Failed requirement.")
            }
            if (!(minute >= 0 && minute < 60)) {
                throw IllegalArgumentException("Failed requirement.")
            }
            if (!(second >= 0 && second < 60)) {
                throw IllegalArgumentException("Failed requirement.")
            }
            val calendar: Calendar = GregorianCalendar(UTC)
            // Non-lenient mode makes timeInMillis throw IllegalArgumentException for impossible
            // combinations such as February 30, instead of rolling them into March.
            calendar.isLenient = false
            // Calendar.MONTH is 0-based, hence month − 1.
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month - 1)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            calendar.set(Calendar.SECOND, second)
            // Milliseconds are zeroed so the result lands on a whole second. The calendar uses
            // UTC, so device time zone settings don't change the result.
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }

        @JvmStatic
        fun permitsRequestBody(method: String): Boolean {
            // The comparison is case-sensitive: only the exact strings "GET" and "HEAD" return
            // false, so "get" or "head" still report that a body is allowed.
            return method != "GET" && method != "HEAD"
        }

        /**
         * Returns the ComposableLambda cached in this call site's slot, creating it with the flag set on first
         * composition. A new block is swapped into the same instance, so callers keep a stable
         * reference.
         */
        @JvmStatic
        fun rememberComposableLambda(key: Int, block: Function<Any?>, composer: Composer): ComposableLambda {
            // The lambda lives in the caller's next remembered slot; on first composition that
            // slot holds Composer.Empty and a new instance is stored there.
            var value = composer.rememberedValue()
            val empty = Composer.Empty
            if (value === empty) {
                value = ComposableLambda(key, true, block)
                composer.updateRememberedValue(value)
            }
            val lambda = value as ComposableLambda
            // The stored block is compared with equals; a block equal to the current one leaves
            // the lambda and its recorded scopes untouched.
            if (lambda.block != block) {
                val previous = lambda.block
                val wasEmpty = previous == null
                lambda.block = block
                // Scopes recorded against the old block are invalidated so they recompose with the
                // new one. Nothing is invalidated on the first assignment (previous null) or when
                // lambda.tracked is false.
                if (!wasEmpty && lambda.tracked) {
                    // The single recorded scope is invalidated and dropped, then every scope in
                    // the list is invalidated and the list cleared, so the lambda holds no scopes
                    // after a swap.
                    val scope = lambda.scope
                    if (scope != null) {
                        val composition = scope.composition
                        if (composition != null) {
                            composition.invalidate(scope, null)
                        }
                        lambda.scope = null
                    }
                    val scopes = lambda.scopes
                    if (scopes != null) {
                        val size = scopes.size
                        for (index in 0 until size) {
                            val child = scopes[index] as RecomposeScope
                            val composition = child.composition
                            if (composition != null) {
                                composition.invalidate(child, null)
                            }
                        }
                        scopes.clear()
                    }
                }
            }
            return lambda
        }

        @JvmStatic
        fun rememberScrollState(composer: Composer): ScrollState {
            // No inputs are passed, so the saved state is never reset by changed inputs.
            // changed(0) compares a constant, so after the first composition only an empty slot
            // recreates the factory.
            val inputs = arrayOfNulls<Any>(0)
            val changed = composer.changed(0)
            var value = composer.rememberedValue()
            if (changed || value === Composer.Empty) {
                value = ScrollStateFactory(4.toByte())
                composer.updateRememberedValue(value)
            }
            // ScrollState.Saver lets rememberSaveable restore the scroll state from saved instance
            // state; init runs only when nothing was restored.
            val init = value as () -> Any?
            return Saveable.rememberSaveable(inputs, ScrollState.Saver, init, composer, 0) as ScrollState
        }

        @JvmStatic
        fun requireView(node: DelegatableNode): View {
            // Only valid while the modifier node is attached; otherwise it throws.
            if (!(node as ModifierNode).node.isAttached) {
                throw IllegalStateException("Cannot get View because the Modifier node is not currently attached.")
            }
            return LayoutNodes.requireOwner(DelegatableNodes.requireLayoutNode(node)) as View
        }

        @JvmStatic
        fun folderRoute(path: String, target: String?): String {
            // Only a zero-length path with no target maps to the home route; a target on its own
            // still produces a folder route.
            if (path.length == 0 && target == null) {
                return "accueil"
            }
            // Both parts are percent-encoded by Uri.encode, which also escapes '/'. For example
            // path "a/b" with target "c d" gives "dossier?chemin=a%2Fb&cible=c%20d"; folderPathOf
            // later reads chemin back from the entry's arguments.
            return "dossier?chemin=" + Uri.encode(path) + if (target != null) "&cible=" + Uri.encode(target) else ""
        }

        @JvmStatic
        fun scrollModifier(modifier: Modifier, state: ScrollState, vertical: Boolean): Modifier {
            val verticalOrientation = Orientation.Vertical
            val orientation = if (vertical) verticalOrientation else Orientation.Horizontal
            // The fling behaviour is taken from state when the modifier is built and passed to
            // ScrollableElement along with the orientation and the same state.
            val flingBehavior = state.flingBehavior
            val base = Modifier
            // The clip comes first, then the scrollable, then ScrollingLayoutElement.
            // ScrollClipShapes.Vertical is used for vertical scrolling and ScrollClipShapes.Horizontal for
            // horizontal.
            return modifier.then(if (orientation === verticalOrientation) clipWithShape(base, ScrollClipShapes.Vertical) else clipWithShape(base, ScrollClipShapes.Horizontal))
                .then(ScrollableElement(null, null, null, flingBehavior, orientation, state, true, true))
                .then(ScrollingLayoutElement(state, vertical))
        }

        /** Binary search for the entry just after [offset]; returns the insertion point when absent. */
        @JvmStatic
        fun findIndexAfter(layout: TextLayout, offset: Int): Int {
            val starts = layout.lineStarts
            // The key searched for is offset + 1 among the first lines.size entries of lineStarts.
            // With starts 0, 10, 20: offset 9 finds 10 at index 1 and returns 1; offset 4 misses
            // 5, low ends at 1, index is −2 and inv() gives 1. Either way the result is the first
            // index whose start is at least offset + 1.
            val target = offset + 1
            var high = layout.lines.size - 1
            var low = 0
            var index: Int
            while (true) {
                if (low > high) {
                    index = -low - 1
                    break
                }
                // ushr 1 halves the sum as an unsigned value, so even a sum that overflowed Int
                // yields a valid middle index.
                index = (low + high) ushr 1
                val value = starts[index]
                if (value < target) {
                    low = index + 1
                    continue
                }
                if (value <= target) {
                    break
                }
                high = index - 1
            }
            if (index >= 0) {
                return index
            }
            // inv() turns the negative miss code −low − 1 back into low, the insertion point.
            return index.inv()
        }

        @JvmStatic
        fun toExtractedText(value: TextFieldValue): ExtractedText {
            val text = ExtractedText()
            val content = value.annotatedString.text
            text.text = content
            // startOffset 0 together with partialStartOffset −1 reports the whole text rather than
            // a changed range, per the ExtractedText contract.
            text.startOffset = 0
            text.partialEndOffset = content.length
            text.partialStartOffset = -1
            val selection = value.selection
            // min and max put the selection bounds in ascending order even when the selection was
            // made backwards.
            text.selectionStart = TextRange.min(selection)
            text.selectionEnd = TextRange.max(selection)
            // FLAG_SINGLE_LINE is set only when the text holds no '\n'.
            text.flags = if (!value.annotatedString.text.contains('\n')) ExtractedText.FLAG_SINGLE_LINE else 0
            return text
        }

        @JvmStatic
        fun logw(tag: String, message: String) {
            synchronized(LOCK) {
                Log.w(tag, formatLogMessage(message, null))
            }
        }

        @JvmStatic
        fun logwRt(tag: String, message: String, throwable: Throwable) {
            synchronized(LOCK) {
                Log.w(tag, formatLogMessage(message, throwable))
            }
        }

        /** Stores [value] clamped to [0, 1], or NaN when it lies clearly outside; returns 1 when a number was stored. */
        @JvmStatic
        fun putClampedFraction(value: Float, out: FloatArray, index: Int): Int {
            // Negative inputs start from 0, while NaN passes the test and stays NaN. Example: 1.5
            // clamps to 1 but lies 0.5 away, so NaN is stored and 0 returned; 1.000001 clamps to 1
            // within the 1.05e-6 tolerance, so 1 is stored and 1 returned.
            var clamped = 0.0f
            if (!(value < 0.0f)) {
                clamped = value
            }
            if (clamped > 1.0f) {
                clamped = 1.0f
            }
            // The tolerance absorbs only tiny overshoot; anything farther outside [0, 1] is stored
            // as NaN, which also makes the return value 0.
            if (Math.abs(clamped - value) > 1.05e-06f) {
                clamped = Float.NaN
            }
            out[index] = clamped
            return if (!clamped.isNaN()) 1 else 0
        }

        @JvmStatic
        fun remoteContent(path: String, composer: Composer, changed: Int) {
            var url = path
            composer.startRestartGroup(1934981328)
            // path occupies slot 0: 4 marks it changed, 2 unchanged. The body runs unless bit 0 is
            // clear and the slot reads exactly 2.
            val dirty = (if (composer.changed(path)) 4 else 2) or changed
            if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                // A path starting with "http" is used as is; any other path gets the
                // media host prefixed.
                if (!path.startsWith("http")) {
                    url = "https://media.example" + path
                }
                // Five remembered slots follow in fixed order: content, loading, failed, expanded
                // and then the effect. Reordering them would hand stored values to the wrong reads
                // on the next composition.
                var value = composer.rememberedValue()
                val empty = Composer.Empty
                if (value === empty) {
                    value = SnapshotState.mutableStateOf(null)
                    composer.updateRememberedValue(value)
                }
                val contentState = value as MutableState
                var value1 = composer.rememberedValue()
                if (value1 === empty) {
                    value1 = SnapshotState.mutableStateOf(false)
                    composer.updateRememberedValue(value1)
                }
                val loadingState = value1 as MutableState
                var value2 = composer.rememberedValue()
                if (value2 === empty) {
                    value2 = SnapshotState.mutableStateOf(false)
                    composer.updateRememberedValue(value2)
                }
                val failedState = value2 as MutableState
                var value3 = composer.rememberedValue()
                if (value3 === empty) {
                    value3 = SnapshotState.mutableStateOf(false)
                    composer.updateRememberedValue(value3)
                }
                val expandedState = value3 as MutableState
                var value4 = composer.rememberedValue()
                if (value4 === empty) {
                    value4 = ClearImageEffect(contentState, 2.toByte())
                    composer.updateRememberedValue(value4)
                }
                // The effect is keyed on url: when the computed url changes, the previous effect
                // is disposed and the one built around contentState runs again.
                Effects.DisposableEffect(url, value4 as (Any?) -> Any?, composer)
                // The card's content lambda receives all four states and the url; the card itself
                // only supplies the surface colour from the local colour scheme.
                Material.Card(
                    null, null, Material.cardColors((composer.consume(Locals.LocalColorScheme) as ColorScheme).surface, composer), null,
                    rememberComposableLambda(-663556030, RemoteImageCard(expandedState, contentState, loadingState, failedState, url), composer),
                    composer, 196608
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block keeps the caller's path rather than the prefixed url, so a
                // restart recomputes the prefix.
                scope.block = RemoteContentRestart(path, changed, 2.toByte())
            }
        }

        @JvmStatic
        fun animatedContent(
            transition: Transition,
            modifier: Modifier,
            transitionSpec: (Any?) -> Any?,
            contentAlignment: Alignment,
            contentKey: (Any?) -> Any?,
            content: ComposableLambda,
            composer: Composer,
            changed: Int
        ) {
            composer.startRestartGroup(511725103)
            // Each parameter owns three bits of changed starting at bit 1. When the caller left a
            // slot at zero the composer is asked, and the slot gets its changed value (4 shifted)
            // or unchanged value (2 shifted); for modifier in slot 1 that is 32 or 16.
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changed(transition)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(transitionSpec)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changed(contentAlignment)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changedInstance(contentKey)) 16384 else 8192)
            }
            if ((changed and 0x30000) == 0) {
                dirty = dirty or (if (composer.changedInstance(content)) 131072 else 65536)
            }
            // 0x12493 picks bit 0 plus the unchanged bit of each of six slots, and 74898 is that
            // pattern with every slot unchanged and bit 0 clear. The body runs unless exactly that
            // pattern is present.
            if (composer.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
                var value = composer.rememberedValue()
                if (value === Composer.Empty) {
                    // The default size transform is remembered once in this group and passed as
                    // the implementation's sizeTransform.
                    value = AnimatedContentDefaults.sizeTransform
                    composer.updateRememberedValue(value)
                }
                // Slots 0 to 4 keep their bits in place. content's bits move up one slot, from 5
                // to 6, through shl 3 and the 0x380000 mask, and 0x30000 fills slot 5, where
                // sizeTransform now sits.
                animatedContentImpl(
                    transition, modifier, transitionSpec, contentAlignment, contentKey, value as (Any?) -> Any?, content, composer,
                    0x30000 or (dirty and 0xe) or (dirty and 0x70) or (dirty and 0x380) or (dirty and 0x1c00)
                            or (0xe000 and dirty) or ((dirty shl 3) and 0x380000)
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = AnimatedContentRestart(transition, modifier, transitionSpec, contentAlignment, contentKey, content, changed)
            }
        }

        @JvmStatic
        fun animatedContentImpl(
            transition: Transition,
            modifier: Modifier,
            transitionSpec: (Any?) -> Any?,
            contentAlignment: Alignment,
            contentKey: (Any?) -> Any?,
            sizeTransform: (Any?) -> Any?,
            content: ComposableLambda,
            composer: Composer,
            changed: Int
        ) {
            composer.startRestartGroup(1935038908)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changed(transition)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(transitionSpec)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changed(contentAlignment)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changedInstance(contentKey)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.changedInstance(sizeTransform)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composer.changedInstance(content)) 1048576 else 524288)
            }
            if (composer.shouldExecute(dirty and 1, (0x92493 and dirty) != 599186)) {
                // The layout direction is consumed and its value discarded.
                composer.consume(Locals.LocalLayoutDirection)
                // transitionDirty == 4 means the caller reported a new transition object; this
                // forces the scope, the visible list and, below, the content map to be rebuilt.
                val transitionDirty = dirty and 0xe
                var value = composer.rememberedValue()
                val empty = Composer.Empty
                if (transitionDirty == 4 || value === empty) {
                    value = AnimatedContentTransitionScope(transition, contentAlignment)
                    composer.updateRememberedValue(value)
                }
                val scope = value as AnimatedContentTransitionScope
                var value1 = composer.rememberedValue()
                if (transitionDirty == 4 || value1 === empty) {
                    // A freshly built visible list starts with only the transition's current
                    // state.
                    val initial = arrayOf<Any?>(transition.transitionState.getCurrentState())
                    val list = SnapshotStateList()
                    value1 = list
                    list.addAll(initial.asList())
                    composer.updateRememberedValue(value1)
                }
                val currentlyVisible = value1 as SnapshotStateList
                val pendingState = transition.pendingState
                val targetState = transition.targetState
                val transitionState = transition.transitionState
                val pendingKey = pendingState.getValue()
                // The content map is replaced when the pending value changes or the transition is
                // new, so content lambdas built for older states aren't reused.
                val pendingChanged = composer.changed(pendingKey) or (transitionDirty == 4)
                var value2 = composer.rememberedValue()
                if (pendingChanged || value2 === empty) {
                    value2 = MutableScatterMap<Any?, Any?>()
                    composer.updateRememberedValue(value2)
                }
                val contentMap = value2 as MutableScatterMap<Any?, Any?>
                // If the current state has dropped out of the visible list, the list restarts from
                // it alone.
                if (!currentlyVisible.contains(transitionState.getCurrentState())) {
                    currentlyVisible.clear()
                    currentlyVisible.add(transitionState.getCurrentState())
                }
                // Once the transition has settled, with current equal to target and nothing
                // pending, the list collapses to the current state and the scope takes the latest
                // contentAlignment.
                if (transitionState.getCurrentState() == targetState.getValue() && pendingState.getValue() == null) {
                    if (currentlyVisible.size != 1 || currentlyVisible[0] != transitionState.getCurrentState()) {
                        currentlyVisible.clear()
                        currentlyVisible.add(transitionState.getCurrentState())
                    }
                    if (contentMap.size != 1 || contentMap.contains(transitionState.getCurrentState())) {
                        contentMap.clear()
                    }
                    scope.contentAlignment = contentAlignment
                }
                val pendingValue = pendingState.getValue()
                // A pending value is matched by contentKey rather than equality: a new key is
                // appended, while an entry with the same key but a different value is replaced in
                // place. Visible [A] with key(A) = 1 and pending A′ also keyed 1 becomes [A′].
                if (pendingValue != null && pendingValue != transitionState.getCurrentState()) {
                    val iterator = currentlyVisible.listIterator()
                    var index = 0
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1
                            break
                        }
                        if (contentKey.invoke(iterator.next()) == contentKey.invoke(pendingValue)) {
                            break
                        }
                        index++
                    }
                    if (index == -1) {
                        currentlyVisible.add(pendingValue)
                    } else if (currentlyVisible[index] != pendingValue) {
                        currentlyVisible.set(index, pendingValue)
                    }
                }
                // While current and target differ, the entry keyed like the target is moved to the
                // end, or appended when absent, so the target is the last child emitted. Visible
                // [A, B] with target A becomes [B, A].
                if (transitionState.getCurrentState() != targetState.getValue()) {
                    val iterator = currentlyVisible.listIterator()
                    var index = 0
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1
                            break
                        }
                        if (contentKey.invoke(iterator.next()) == contentKey.invoke(targetState.getValue())) {
                            break
                        }
                        index++
                    }
                    if (index == -1) {
                        currentlyVisible.add(targetState.getValue())
                    } else if (currentlyVisible[index] != targetState.getValue() || index != currentlyVisible.size - 1) {
                        currentlyVisible.removeAt(index)
                        currentlyVisible.add(targetState.getValue())
                    }
                }
                // transitionData exists only while a pending value is present and is rebuilt
                // whenever that value changes.
                val pending = pendingState.getValue()
                val pendingKeyChanged = composer.changed(pending)
                var value3 = composer.rememberedValue()
                if (pendingKeyChanged || value3 === empty) {
                    value3 = if (pending != null) {
                        TransitionData(scope, targetState.getValue(), pending)
                    } else {
                        null
                    }
                    composer.updateRememberedValue(value3)
                }
                val transitionData = value3 as TransitionData?
                val dataChanged = composer.changed(transitionData) or ((dirty and 0x70000) == 131072)
                var value4 = composer.rememberedValue()
                if (dataChanged || value4 === empty) {
                    if (transitionData != null && sizeTransform.invoke(transitionData) != null) {
                        SizeTransforms.unsupported()
                        return
                    }
                    composer.updateRememberedValue(null)
                    value4 = null
                }
                if (value4 != null) {
                    SizeTransforms.unsupported()
                    return
                }
                // The content map is reused only when it already holds the target, the current
                // state and any pending value. Otherwise it is cleared and every visible state
                // gets a fresh content lambda remembered in its own slot.
                if (contentMap.containsKey(targetState.getValue()) && contentMap.containsKey(transitionState.getCurrentState()) && (pending == null || contentMap.containsKey(pending))) {
                    composer.startReplaceGroup(-297322234)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-302069574)
                    contentMap.clear()
                    val size = currentlyVisible.size
                    var index = 0
                    while (index < size) {
                        val stateForContent = currentlyVisible[index]
                        contentMap.set(
                            stateForContent,
                            rememberComposableLambda(
                                427839334,
                                VisibleStateContent(stateForContent, transition, transitionData, transitionSpec, scope, currentlyVisible, content),
                                composer
                            )
                        )
                        index++
                    }
                    composer.end(false)
                }
                // The ContentTransform is recomputed from transitionSpec whenever the transition
                // segment, the scope or the pending value changes; otherwise the remembered one is
                // kept.
                val segment = transition.getSegment()
                val currentPending = pendingState.getValue()
                val scopeChanged = composer.changed(scope)
                val specChanged = composer.changed(segment) or scopeChanged or composer.changed(currentPending)
                var value5 = composer.rememberedValue()
                if (specChanged || value5 === empty) {
                    value5 = transitionSpec.invoke(scope) as ContentTransform
                    composer.updateRememberedValue(value5)
                }
                val contentTransform = value5 as ContentTransform
                val scopeTransition = scope.transition
                val scopeChangedAgain = composer.changed(scope)
                var value6 = composer.rememberedValue()
                if (scopeChangedAgain || value6 === empty) {
                    value6 = SnapshotState.mutableStateOf(false)
                    composer.updateRememberedValue(value6)
                }
                val sizeAnimating = value6 as MutableState
                val sizeTransformState = SnapshotState.rememberUpdatedState(contentTransform.sizeTransform, composer)
                // The size-animating flag clears once the scope's transition is settled and is set
                // while it runs with a non-null size transform. Because it is state, it stays on
                // until the transition settles even if the size transform becomes null meanwhile.
                if (scopeTransition.transitionState.getCurrentState() == scopeTransition.targetState.getValue()) {
                    sizeAnimating.setValue(false)
                } else if (sizeTransformState.getValue() != null) {
                    sizeAnimating.setValue(true)
                }
                val animating = sizeAnimating.getValue() as Boolean
                var sizeModifier: Modifier = Modifier
                val sizeAnimation: DeferredAnimation?
                if (animating) {
                    composer.startReplaceGroup(1353077497)
                    sizeAnimation = Transitions.createDeferredAnimation(scope.transition, VectorConverters.IntSize, null, composer, 0, 2)
                    val animationChanged = composer.changed(sizeAnimation)
                    var value7 = composer.rememberedValue()
                    if (animationChanged || value7 === empty) {
                        value7 = clipLayer(sizeModifier)
                        composer.updateRememberedValue(value7)
                    }
                    sizeModifier = value7 as Modifier
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(1353343539)
                    composer.end(false)
                    sizeAnimation = null
                }
                // The caller's modifier comes first, then the clip layer when animating, then
                // SizeModifierElement, which receives the animation, the size-transform state and
                // the scope.
                val contentModifier = modifier.then(sizeModifier.then(SizeModifierElement<Any?>(sizeAnimation, sizeTransformState, scope)))
                var value8 = composer.rememberedValue()
                if (value8 === empty) {
                    // The measure policy is remembered once for this node and built from the
                    // scope.
                    value8 = AnimatedContentMeasurePolicy(scope)
                    composer.updateRememberedValue(value8)
                }
                val measurePolicy = value8 as AnimatedContentMeasurePolicy
                val hashCode = composer.compoundKeyHash.hashCode()
                val localMap = composer.getCurrentCompositionLocalMap()
                val materialized = ComposedModifier.materializeModifier(composer, contentModifier)
                // A layout node is created on first insertion and reused afterwards. Then its
                // measure policy, composition locals, composite key (only on insertion) and
                // materialized modifier are set in that order.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(ComposeUiNode.Constructor)
                } else {
                    composer.useNode()
                }
                Updater.set(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
                Updater.set(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
                val compositeKey: Int = hashCode
                val setCompositeKey = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting) {
                    composer.apply(setCompositeKey, compositeKey)
                }
                Updater.endNodeSetup(composer)
                Updater.set(ComposeUiNode.SetModifier, composer, materialized)
                composer.startReplaceGroup(758586195)
                val count = currentlyVisible.size
                // Each visible state is composed inside a movable group keyed by contentKey, so
                // its content keeps its slots when the list order changes. A state with no map
                // entry emits an empty replace group.
                for (index in 0 until count) {
                    val item = currentlyVisible[index]
                    composer.startMovableGroup(1420119555, 0, contentKey.invoke(item), null)
                    val itemContent = contentMap.get(item) as ((Any?, Any?) -> Any?)?
                    if (itemContent == null) {
                        composer.startReplaceGroup(1074069702)
                    } else {
                        composer.startReplaceGroup(1420120731)
                        itemContent.invoke(composer, 0)
                    }
                    composer.end(false)
                    composer.end(false)
                }
                composer.end(false)
                // end(true) closes the layout node opened by startReusableNode.
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val recomposeScope = composer.endRestartGroup()
            if (recomposeScope != null) {
                recomposeScope.block = AnimatedContentImplRestart(transition, modifier, transitionSpec, contentAlignment, contentKey, sizeTransform, content, changed)
            }
        }

        @JvmStatic
        fun mainScreen(
            accountViewModel: AccountViewModel,
            playerViewModel: PlayerViewModel,
            connectionViewModel: ConnectionViewModel,
            composer: Composer,
            changed: Int
        ) {
            composer.startRestartGroup(-2027114572)
            // 0x92 marks all three view-model slots as unchanged, so (dirty and 0x93) differs from
            // 146 only when bit 0 of changed is set.
            val dirty = changed or 0x92
            val usedPlayerViewModel: PlayerViewModel
            val usedAccountViewModel: AccountViewModel
            val usedConnectionViewModel: ConnectionViewModel
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                composer.startDefaults()
                val connectionVm: ConnectionViewModel
                val accountVm: AccountViewModel
                val playerVm: PlayerViewModel
                // When bit 0 of changed is set and composer.getDefaultsInvalid() is false, the passed view models
                // are kept. Otherwise each is looked up from the nearest ViewModelStoreOwner,
                // which must exist, and that lookup is repeated for each model.
                if ((changed and 1) != 0 && !composer.getDefaultsInvalid()) {
                    composer.skipToGroupEnd()
                    accountVm = accountViewModel
                    playerVm = playerViewModel
                    connectionVm = connectionViewModel
                } else {
                    val owner = LocalViewModelStoreOwner.current(composer)
                    if (owner == null) {
                        throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    }
                    val extras = ViewModels.defaultCreationExtras(owner)
                    accountVm = ViewModels.viewModel(AccountViewModel::class, owner, null, extras, composer) as AccountViewModel
                    val owner1 = LocalViewModelStoreOwner.current(composer)
                    if (owner1 == null) {
                        throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    }
                    val extras1 = ViewModels.defaultCreationExtras(owner1)
                    playerVm = ViewModels.viewModel(PlayerViewModel::class, owner1, null, extras1, composer) as PlayerViewModel
                    val owner2 = LocalViewModelStoreOwner.current(composer)
                    if (owner2 == null) {
                        throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    }
                    val extras2 = ViewModels.defaultCreationExtras(owner2)
                    connectionVm = ViewModels.viewModel(ConnectionViewModel::class, owner2, null, extras2, composer) as ConnectionViewModel
                }
                composer.endDefaults()
                // Six flows become Compose state; reading their values later subscribes this scope
                // to each.
                val appInfoState: MutableState = SnapshotState.collectAsState(accountVm.appInfo, composer)
                val authState: MutableState = SnapshotState.collectAsState(accountVm.authState, composer)
                val pendingRouteState: MutableState = SnapshotState.collectAsState(accountVm.pendingRoute, composer)
                val connectionState: MutableState = SnapshotState.collectAsState(connectionVm.connectionState, composer)
                val playbackInfoState: MutableState = SnapshotState.collectAsState(playerVm.playbackInfo, composer)
                val pendingLinkState: MutableState = SnapshotState.collectAsState(playerVm.pendingLink, composer)
                val inputs = arrayOfNulls<Any>(0)
                var value = composer.rememberedValue()
                val empty = Composer.Empty
                if (value === empty) {
                    // AccountDialogFlag produces the initial value of a saveable flag that
                    // survives recreation. The same state goes to both OpenPageAction instances
                    // and to MainContent.
                    value = AccountDialogFlag(17.toByte())
                    composer.updateRememberedValue(value)
                }
                val savedState = Saveable.rememberSaveable(inputs, value as () -> Any?, composer) as MutableState
                val resumeEvent = Lifecycle.Event.ON_RESUME
                val accountChanged = composer.changedInstance(accountVm)
                var value1 = composer.rememberedValue()
                if (accountChanged || value1 === empty) {
                    value1 = RefreshOnResume(accountVm, 5.toByte())
                    composer.updateRememberedValue(value1)
                }
                // Runs RefreshOnResume(accountVm, …) on every ON_RESUME of the current lifecycle owner.
                lifecycleEventEffect(resumeEvent, null, value1 as () -> Any?, composer, 6)
                // pendingLink keys the LaunchedEffect: each new value cancels the running
                // FollowPendingLink job and starts another. The cast requires the flow's value to
                // be a non-null String.
                val pendingLink = pendingLinkState.getValue() as String
                val linkChanged = composer.changed(pendingLinkState) or composer.changedInstance(accountVm)
                var value2 = composer.rememberedValue()
                if (linkChanged || value2 === empty) {
                    value2 = FollowPendingLink(accountVm, pendingLinkState, null, 0.toByte())
                    composer.updateRememberedValue(value2)
                }
                Effects.LaunchedEffect(value2 as (Any?, Any?) -> Any?, composer, pendingLink)
                val localContext = Locals.LocalContext
                val context = composer.consume(localContext) as Context
                // The notification-permission launcher is remembered with a PermissionResult
                // callback created once and then handed to MainContent.
                val contract = ActivityResultContracts.RequestPermission()
                var value3 = composer.rememberedValue()
                if (value3 === empty) {
                    value3 = PermissionResult(0.toByte())
                    composer.updateRememberedValue(value3)
                }
                val permissionLauncher = ActivityResults.rememberLauncherForActivityResult(contract, value3 as (Any?) -> Any?, composer)
                val navigators = arrayOfNulls<Navigator>(0)
                val navContext = composer.consume(localContext) as Context
                val navInputs = Arrays.copyOf(navigators, 0)
                // The NavController is saved through a Saver that pairs SaveNavController with
                // RestoreNavController, and NavControllerFactory creates it when nothing was
                // restored.
                val save = SaveNavController(3.toByte())
                val restore = RestoreNavController(navContext, 14.toByte())
                val saver = Saver(save, restore, 2.toByte())
                val contextChanged = composer.changedInstance(navContext)
                var value4 = composer.rememberedValue()
                if (contextChanged || value4 === empty) {
                    value4 = NavControllerFactory(navContext)
                    composer.updateRememberedValue(value4)
                }
                val navController = Saveable.rememberSaveable(navInputs, saver, value4 as () -> Any?, composer, 0) as NavController
                val backStackFlow = navController.state.currentBackStack
                // The back stack is collected from the NavController state with null as the
                // initial value.
                val backStackState = SnapshotState.collectAsState(BackStackFlow(backStackFlow), null, composer, 48, 2)
                val navChanged = composer.changedInstance(connectionVm) or composer.changedInstance(navController)
                var value5 = composer.rememberedValue()
                if (navChanged || value5 === empty) {
                    value5 = RefreshOnNavigation(connectionVm, navController, null, 0.toByte())
                    composer.updateRememberedValue(value5)
                }
                // Keyed on Unit, this effect starts once when mainScreen enters composition and is
                // cancelled only when it leaves.
                Effects.LaunchedEffect(value5 as (Any?, Any?) -> Any?, composer, Unit)
                // Two page-opening callbacks are provided to descendants: byte 0 for
                // LocalOuvrirPage and byte 1 for LocalOuvrirPageConnecte, both rebuilt when
                // savedState or navController changes.
                val firstLocal = PageLocals.LocalOuvrirPage
                val firstChanged = composer.changed(savedState) or composer.changedInstance(navController)
                var value6 = composer.rememberedValue()
                if (firstChanged || value6 === empty) {
                    value6 = OpenPageAction(navController, savedState, 0.toByte())
                    composer.updateRememberedValue(value6)
                }
                val firstProvided = firstLocal.provides(value6 as (Any?) -> Any?)
                val secondLocal = PageLocals.LocalOuvrirPageConnecte
                val secondChanged = composer.changed(savedState) or composer.changedInstance(navController)
                var value7 = composer.rememberedValue()
                if (secondChanged || value7 === empty) {
                    value7 = OpenPageAction(navController, savedState, 1.toByte())
                    composer.updateRememberedValue(value7)
                }
                // The resolved view models are kept so the restart block re-invokes with them
                // rather than with the caller's arguments.
                usedAccountViewModel = accountVm
                usedConnectionViewModel = connectionVm
                usedPlayerViewModel = playerVm
                CompositionLocals.CompositionLocalProvider(
                    arrayOf<ProvidedValue>(firstProvided, secondLocal.provides(value7 as (Any?) -> Any?)),
                    rememberComposableLambda(
                        -694811532,
                        MainContent(
                            savedState, navController, pendingRouteState, appInfoState, playerVm, backStackState,
                            playbackInfoState, accountVm, connectionVm, context, permissionLauncher, connectionState,
                            pendingLinkState, authState
                        ),
                        composer
                    ),
                    composer,
                    48
                )
            } else {
                composer.skipToGroupEnd()
                usedAccountViewModel = accountViewModel
                usedPlayerViewModel = playerViewModel
                usedConnectionViewModel = connectionViewModel
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = MainScreenRestart(3.toByte(), changed, usedAccountViewModel, usedPlayerViewModel, usedConnectionViewModel)
            }
        }

        @JvmStatic
        fun navigateTo(navController: NavController, destination: Destination) {
            // FolderNavOptions with byte 3 wraps the same controller and configures this
            // navigation to the destination's route.
            navController.navigate(destination.route, FolderNavOptions(navController, 3.toByte()))
        }

        /** Pops back entries until the given folder is on top, then navigates to it if still needed. */
        @JvmStatic
        fun openFolder(navController: NavController, path: String) {
            var controller: NavControllerState
            while (true) {
                // Each pass compares the top entry with path and, if it differs, inspects the
                // entry just below. Example: stack [home, a, a/b] with path "a": the top is "a/b",
                // the next entry's path is "a", so one entry is popped and the loop stops with "a"
                // on top. For path "c" the next path "a" neither equals "c" nor starts with "c/",
                // so popping stops and a new folder route is pushed.
                controller = navController.state
                if (folderPathOf(controller.currentBackStackEntry()) == path) {
                    break
                }
                // The first entry in reversed order is skipped, and the next one whose destination
                // isn't a NavGraph is the entry compared with path.
                val iterator = controller.backStack.asReversed().iterator()
                if (iterator.hasNext()) {
                    iterator.next()
                }
                val previousEntries = iterator.asSequence().iterator()
                var entry: Any?
                do {
                    if (!previousEntries.hasNext()) {
                        entry = null
                        break
                    }
                    entry = previousEntries.next()
                } while ((entry as NavBackStackEntry).destination is NavGraph)
                val previousPath = folderPathOf(entry as NavBackStackEntry?)
                // A missing previous path stops popping. For the home path, whose length is zero,
                // any non-null previous path keeps popping until home is on top.
                if (previousPath == null || path.length != 0 && previousPath != path && !previousPath.startsWith("$path/")) {
                    break
                }
                navController.popBackStack()
            }
            // Navigation happens only when popping didn't bring the wanted folder to the top; it
            // uses folderRoute without a target.
            if (folderPathOf(controller.currentBackStackEntry()) != path) {
                navController.navigate(folderRoute(path, null), FolderNavOptions(navController, 2.toByte()))
            }
        }

        @JvmStatic
        fun playTracks(context: Context, permissionLauncher: ActivityResultLauncher<String>, playerViewModel: PlayerViewModel, tracks: List<*>, index: Int) {
            // On Android 13 and above, missing notification permission triggers a request without
            // waiting for its result; playback setup continues at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
            val player = playerViewModel.player
            // A missing player, or an index outside tracks, ends the call without touching the
            // player.
            if (player != null) {
                val selected = (if (index >= 0 && index < tracks.size) tracks[index] else null) as Track?
                if (selected != null) {
                    // The player's current playlist ids are read window by window from its
                    // timeline.
                    val count = player.getMediaItemCount()
                    val currentIds = ArrayList<Any?>(count)
                    for (position in 0 until count) {
                        currentIds.add(player.getCurrentTimeline().getWindow(position, player.window, 0L).mediaItem.mediaId)
                    }
                    val current = player.getCurrentMediaItem()
                    val sameItem = current?.mediaId == selected.mediaId
                    // If the selected track is already the current item and the playlist ids equal
                    // the requested ones in order, playback resumes in place. The player is
                    // prepared first when it has an error or reports playback state 1.
                    if (sameItem) {
                        val requestedIds = ArrayList<Any?>(tracks.size)
                        val iterator = tracks.iterator()
                        while (iterator.hasNext()) {
                            requestedIds.add((iterator.next() as Track).mediaId)
                        }
                        if (currentIds == requestedIds) {
                            if (player.getPlayerError() != null || player.getPlaybackState() == 1) {
                                player.prepare()
                            }
                            player.play()
                            return
                        }
                    }
                    // When the selected track is the current item but the list differs, its
                    // current position carries into the new list; otherwise the fixed constant
                    // shown is passed as the start position.
                    val startPosition = if (sameItem) player.getCurrentPosition() else -9223372036854775807L
                    val mediaItems = ArrayList<MediaItem>(tracks.size)
                    for (item in tracks) {
                        val track = item as Track
                        val clipping = ClippingConfigurationBuilder()
                        val localConfiguration = LocalConfigurationBuilder()
                        val liveConfiguration = LiveConfigurationBuilder()
                        val mediaId = track.mediaId
                        // Each track becomes a media item holding its id, request URI, title,
                        // artist, artwork URI and a "dossier" extra with its folder.
                        val requestBuilder = RequestMetadataBuilder(19.toByte())
                        requestBuilder.mediaUri = track.uri
                        val requestMetadata = RequestMetadata(requestBuilder)
                        val metadata = MediaMetadataBuilder()
                        metadata.title = track.title
                        metadata.artist = track.artist
                        var artwork = track.artworkPath
                        if (artwork != null) {
                            // Artwork paths not starting with "http" get the media
                            // host prefixed, just as in remoteContent.
                            if (!artwork.startsWith("http")) {
                                artwork = "https://media.example" + artwork
                            }
                        } else {
                            artwork = null
                        }
                        val uri: Uri? = if (artwork != null) Uri.parse(artwork) else null
                        metadata.artworkUri = uri
                        val bundle = Bundle()
                        bundle.putString("dossier", track.folder)
                        metadata.extras = bundle
                        val builtMetadata = MediaMetadata(metadata)
                        check(localConfiguration.drmUuid == null || localConfiguration.drmLicenseUri != null)
                        mediaItems.add(MediaItem(mediaId, ClippingProperties(clipping), null, LiveConfiguration(liveConfiguration), builtMetadata, requestMetadata))
                    }
                    // setMediaItems replaces the whole playlist starting at index, then prepare
                    // and play start playback.
                    player.setMediaItems(mediaItems, index, startPosition)
                    player.prepare()
                    player.play()
                    return
                }
            }
        }

        @JvmStatic
        fun openPage(navController: NavController, dialogState: MutableState, address: String, connected: Boolean) {
            // The dialog flag is cleared before navigating. For example address "a b" with
            // connected true gives "page?adresse=a%20b&connecte=true".
            dialogState.setValue(false)
            navController.navigate("page?adresse=" + Uri.encode(address) + "&connecte=" + connected, SingleTopOptions(5.toByte()))
        }

        @JvmStatic
        fun loadingPlaceholder(changed: Int, composer: Composer) {
            composer.startRestartGroup(-731665543)
            // Any non-zero changed forces the body; with changed 0 the composer may skip it.
            if (composer.shouldExecute(changed and 1, changed != 0)) {
                Material.Surface(null, null, (composer.consume(Locals.LocalColorScheme) as ColorScheme).surfaceVariant, 0L, 0.0f, 0.0f, Material.LoadingContent, composer, 12582912, 123)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = LoadingPlaceholderRestart(changed)
            }
        }

        @JvmStatic
        fun contentPanel(onClick: (Any?) -> Any?, content: (Any?, Any?) -> Any?, composer: Composer, changed: Int) {
            composer.startRestartGroup(-1816116509)
            // onClick is slot 0 (4 or 2) and content slot 1 (32 or 16). With mask 0x13 and 18, the
            // body is skipped only when both are unchanged and bit 0 is clear.
            val dirty = (if (composer.changedInstance(onClick)) 4 else 2) or changed or (if (composer.changedInstance(content)) 32 else 16)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                Material.Surface(
                    null, (composer.consume(Locals.LocalColorScheme) as ColorScheme).surface, 0L, null,
                    rememberComposableLambda(-1108377764, PanelContent(onClick, content, 1.toByte()), composer), composer, 196608
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = ContentPanelRestart(3.toByte(), changed, onClick, content)
            }
        }

        @JvmStatic
        fun accountScreen(
            accountViewModel: AccountViewModel,
            connectionViewModel: ConnectionViewModel,
            onLoggedInAction: () -> Any?,
            onAccountAction: () -> Any?,
            composer: Composer,
            changed: Int
        ) {
            composer.startRestartGroup(-1057707604)
            // Four slots: the two view models, then onLoggedInAction and onAccountAction. 0x493
            // against 1170 tests bit 0 plus each slot's unchanged bit.
            val dirty = changed or (if (composer.changedInstance(accountViewModel)) 4 else 2) or (if (composer.changedInstance(connectionViewModel)) 32 else 16) or
                    (if (composer.changedInstance(onLoggedInAction)) 256 else 128) or (if (composer.changedInstance(onAccountAction)) 2048 else 1024)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                // Six account flows are collected; each getValue call below subscribes this scope
                // to that flow.
                val authState: State = SnapshotState.collectAsState(accountViewModel.authState, composer)
                val appInfoState: MutableState = SnapshotState.collectAsState(accountViewModel.appInfo, composer)
                val loginState: State = SnapshotState.collectAsState(accountViewModel.loginState, composer)
                val wifiOnlyState: State = SnapshotState.collectAsState(accountViewModel.wifiOnly, composer)
                val deletedNoticeState: State = SnapshotState.collectAsState(accountViewModel.deletedAccountNotice, composer)
                val loadingState: State = SnapshotState.collectAsState(accountViewModel.loading, composer)
                val openUrl = composer.consume(PageLocals.LocalOuvrirPage) as (Any?) -> Any?
                val scrollState = rememberScrollState(composer)
                // The loading flag keys a LaunchedEffect, so ScrollToTopWhileLoading restarts each
                // time loading flips.
                val loadingKey = loadingState.getValue() as Boolean
                val scrollChanged = composer.changed(loadingState) or composer.changed(scrollState)
                var value = composer.rememberedValue()
                val empty = Composer.Empty
                if (scrollChanged || value === empty) {
                    value = ScrollToTopWhileLoading(scrollState, loadingState, null, 18.toByte())
                    composer.updateRememberedValue(value)
                }
                Effects.LaunchedEffect(value as (Any?, Any?) -> Any?, composer, loadingKey)
                // The column fills the screen and scrolls vertically. Padding is applied after
                // scrolling, so it scrolls with the content.
                val columnModifier = Padding.padding(scrollModifier(SizeModifiers.fillMaxSize, scrollState, true), 16.0f)
                val arrangement = SpacedAligned(16.0f, startAlignment(4.toByte()))
                val alignment = Alignment.Start
                val columnPolicy = Column.columnMeasurePolicy(arrangement, alignment, composer, 6)
                val hashCode = composer.compoundKeyHash.hashCode()
                val localMap = composer.getCurrentCompositionLocalMap()
                val materialized = ComposedModifier.materializeModifier(composer, columnModifier)
                // The column node is created on first insertion or reused; its measure policy,
                // locals, composite key and modifier follow, and the factory and setters are kept
                // for the row and inner column below.
                composer.startReusableNode()
                val inserting = composer.inserting
                val nodeFactory = ComposeUiNode.Constructor
                if (inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater.set(setMeasurePolicy, composer, columnPolicy)
                val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
                Updater.set(setLocalMap, composer, localMap)
                val compositeKey: Int = hashCode
                val setCompositeKey = ComposeUiNode.SetCompositeKeyHash
                Updater.set(setCompositeKey, composer, compositeKey)
                Updater.endNodeSetup(composer)
                val setModifier = ComposeUiNode.SetModifier
                Updater.set(setModifier, composer, materialized)
                // Checking renders nothing, LoggedOut shows the login form, LoggedIn shows the
                // account details, and any other value, null included, throws
                // NoWhenBranchMatchedException.
                val state = authState.getValue() as AuthState?
                if (state == AuthStateChecking) {
                    composer.startReplaceGroup(1435258214)
                    composer.end(false)
                } else if (state == AuthStateLoggedOut) {
                    composer.startReplaceGroup(1435259880)
                    val loading = loadingState.getValue() as Boolean
                    val appInfo = appInfoState.getValue() as AppInfo?
                    val login = loginState.getValue() as LoginUiState
                    val vmDirty = dirty and 0xe
                    // vmDirty == 4 means the caller flagged accountViewModel as changed; the bound
                    // seConnecter reference is rebuilt then, or when the composer sees a new
                    // instance.
                    val vmChanged = vmDirty == 4 || composer.changedInstance(accountViewModel)
                    var value1 = composer.rememberedValue()
                    if (vmChanged || value1 === empty) {
                        val reference = SeConnecterReference(
                            2, accountViewModel, AccountViewModel::class.java, "seConnecter",
                            "seConnecter(Ljava/lang/String;Ljava/lang/String;)V", 0, 0.toByte()
                        )
                        composer.updateRememberedValue(reference)
                        value1 = reference
                    }
                    val onLogin = value1 as (Any?, Any?) -> Any?
                    val clearChanged = vmDirty == 4 || composer.changedInstance(accountViewModel)
                    var value2 = composer.rememberedValue()
                    if (clearChanged || value2 === empty) {
                        val reference = AccountActionReference(0, accountViewModel, AccountViewModel::class.java, "effacerErreur", "effacerErreur()V", 0, 6.toByte())
                        composer.updateRememberedValue(reference)
                        value2 = reference
                    }
                    loginForm(loading, appInfo, login, onLogin, value2 as () -> Any?, composer, 0)
                    composer.end(false)
                } else {
                    if (state !is AuthStateLoggedIn) {
                        composer.startReplaceGroup(1435256776)
                        composer.end(false)
                        throw NoWhenBranchMatchedException()
                    }
                    composer.startReplaceGroup(1435269352)
                    val account = state.account
                    val appInfo = appInfoState.getValue() as AppInfo?
                    val vmChanged = (dirty and 0xe) == 4 || composer.changedInstance(accountViewModel)
                    var value1 = composer.rememberedValue()
                    if (vmChanged || value1 === empty) {
                        val reference = AccountActionReference(0, accountViewModel, AccountViewModel::class.java, "seDeconnecter", "seDeconnecter()V", 0, 7.toByte())
                        composer.updateRememberedValue(reference)
                        value1 = reference
                    }
                    // dirty and 0x1c00 forwards onAccountAction's slot-3 bits in place, since
                    // accountDetails also takes it as its fourth parameter.
                    accountDetails(account, appInfo, value1 as () -> Any?, onAccountAction, composer, dirty and 0x1c00)
                    composer.end(false)
                }
                val currentState = authState.getValue() as AuthState?
                val loggedIn: AuthStateLoggedIn? = if (currentState is AuthStateLoggedIn) currentState else null
                val account: Account? = if (loggedIn != null) loggedIn.account else null
                // The logo is hidden only for a logged-in account with hideLogo. Otherwise
                // remoteContent shows appInfo's logo path when one exists.
                if (account != null && account.hideLogo) {
                    composer.startReplaceGroup(1544024960)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(1435279576)
                    val appInfo = appInfoState.getValue() as AppInfo?
                    val logoPath: String? = if (appInfo != null) appInfo.logoPath else null
                    if (logoPath == null) {
                        composer.startReplaceGroup(1543993897)
                    } else {
                        composer.startReplaceGroup(1543993898)
                        remoteContent(logoPath, composer, 0)
                    }
                    composer.end(false)
                    composer.end(false)
                }
                val appInfo = appInfoState.getValue() as AppInfo?
                val contactAddress: String? = if (appInfo != null) appInfo.contactAddress else null
                if (contactAddress == null) {
                    composer.startReplaceGroup(1544065631)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(1544065632)
                    val context = composer.consume(Locals.LocalContext) as Context
                    // The mail body holds a version line for "1.3", then the account name when
                    // logged in, then the membership label when it is not blank. Lines are
                    // joined with newlines and followed by a blank line.
                    val lines = mutableListOf(StringResources.stringResource(R.string.mail_version, arrayOf<Any?>("1.3"), composer))
                    if (account != null) {
                        composer.startReplaceGroup(-149180590)
                        lines.add(StringResources.stringResource(R.string.mail_compte, arrayOf<Any?>(account.name), composer))
                        val membership = account.membership
                        val label: String? = if (membership != null) membership.label else null
                        if (label != null && !label.isBlank()) {
                            composer.startReplaceGroup(-148969356)
                            lines.add(StringResources.stringResource(R.string.mail_adhesion, arrayOf<Any?>(label), composer))
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-148877100)
                            composer.end(false)
                        }
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-148871148)
                        composer.end(false)
                    }
                    val body = lines.joinToString("\n") + "\n\n"
                    // SendContactMail is rebuilt when the context instance, the address or the
                    // body text changes.
                    val contactChanged = composer.changedInstance(context) or composer.changed(contactAddress) or composer.changed(body)
                    var value1 = composer.rememberedValue()
                    if (contactChanged || value1 === empty) {
                        value1 = SendContactMail(context, contactAddress, body, 5.toByte())
                        composer.updateRememberedValue(value1)
                    }
                    Material.ContactButton(value1 as () -> Any?, SizeModifiers.fillMaxWidth, false, null, null, null, null, composer, 805306416)
                    composer.end(false)
                }
                Material.HorizontalDivider(null, 0.0f, 0L, composer, 0)
                // A row holds a column with the Wi-Fi title and subtitle and then the switch; the
                // weight of 1 gives the text all width the switch doesn't take.
                val verticalAlignment = Alignment.CenterVertically
                val rowPolicy = Row.rowMeasurePolicy(Arrangement.Start, verticalAlignment, composer, 48)
                val rowHashCode = composer.compoundKeyHash.hashCode()
                val rowLocalMap = composer.getCurrentCompositionLocalMap()
                val rowModifier = ComposedModifier.materializeModifier(composer, Modifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater.set(setMeasurePolicy, composer, rowPolicy)
                Updater.set(setLocalMap, composer, rowLocalMap)
                // Unlike the outer column, the row and inner column go through setCompositeKeyHash
                // to store their composite key.
                Updater.setCompositeKeyHash(rowHashCode, composer, setCompositeKey, composer)
                Updater.set(setModifier, composer, rowModifier)
                val weight = LayoutWeightElement(1.0f, true)
                val textColumnPolicy = Column.columnMeasurePolicy(Arrangement.Top, alignment, composer, 0)
                val textHashCode = composer.compoundKeyHash.hashCode()
                val textLocalMap = composer.getCurrentCompositionLocalMap()
                val textModifier = ComposedModifier.materializeModifier(composer, weight)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater.set(setMeasurePolicy, composer, textColumnPolicy)
                Updater.set(setLocalMap, composer, textLocalMap)
                Updater.setCompositeKeyHash(textHashCode, composer, setCompositeKey, composer)
                Updater.set(setModifier, composer, textModifier)
                val title = StringResources.stringResource(R.string.wifi_titre, composer)
                val localTypography = Locals.LocalTypography
                Material.Text(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.consume(localTypography) as Typography).titleMedium, composer, 0, 0, 131070)
                val subtitle = StringResources.stringResource(R.string.wifi_sous_titre, composer)
                val subtitleStyle = (composer.consume(localTypography) as Typography).bodySmall
                Material.Text(subtitle, null, (composer.consume(Locals.LocalColorScheme) as ColorScheme).onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, subtitleStyle, composer, 0, 0, 131066)
                composer.end(true)
                val wifiOnly = wifiOnlyState.getValue() as Boolean
                val vmDirty = dirty and 0xe
                val wifiChanged = vmDirty == 4 || composer.changedInstance(accountViewModel)
                var value1 = composer.rememberedValue()
                if (wifiChanged || value1 === empty) {
                    // The switch calls changerWifiSeulement on accountViewModel through a bound
                    // reference, rebuilt under the same rule as the other view-model references.
                    val reference = ChangerWifiSeulementReference(1, accountViewModel, AccountViewModel::class.java, "changerWifiSeulement", "changerWifiSeulement(Z)V", 0, 2.toByte())
                    composer.updateRememberedValue(reference)
                    value1 = reference
                }
                Material.Switch(wifiOnly, value1 as (Any?) -> Any?, null, false, null, composer, 0)
                composer.end(true)
                Material.HorizontalDivider(null, 0.0f, 0L, composer, 0)
                // The site link button is shown for every auth state; AppLinkAction with byte 0 is
                // its click handler, rebuilt when openUrl or appInfoState changes.
                val linkChanged = composer.changed(openUrl) or composer.changed(appInfoState)
                var value2 = composer.rememberedValue()
                if (linkChanged || value2 === empty) {
                    value2 = AppLinkAction(openUrl, appInfoState, 0.toByte())
                    composer.updateRememberedValue(value2)
                }
                Material.TextButton(value2 as () -> Any?, null, false, null, null, null, ComposableSingletons.lienSite, composer, 805306368)
                // A logged-in user gets the onLoggedInAction button, a logged-out user the
                // AppLinkAction byte-1 button, and the checking state no button.
                if (authState.getValue() is AuthStateLoggedIn) {
                    composer.startReplaceGroup(1545441567)
                    // dirty shr 6 moves onLoggedInAction's bits from slot 2 of this function to
                    // slot 0, its position in Material.TextButton.
                    Material.TextButton(onLoggedInAction, null, false, null, null, null, ComposableSingletons.lienEspace, composer, ((dirty shr 6) and 0xe) or 0x30000000)
                    composer.end(false)
                } else if (authState.getValue() is AuthStateLoggedOut) {
                    composer.startReplaceGroup(1545683801)
                    val loggedOutChanged = composer.changed(openUrl) or composer.changed(appInfoState)
                    var value3 = composer.rememberedValue()
                    if (loggedOutChanged || value3 === empty) {
                        value3 = AppLinkAction(openUrl, appInfoState, 1.toByte())
                        composer.updateRememberedValue(value3)
                    }
                    Material.TextButton(value3 as () -> Any?, null, false, null, null, null, ComposableSingletons.lienInscription, composer, 805306368)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(1546121056)
                    composer.end(false)
                }
                composer.end(true)
                // A non-null deleted-account notice shows an alert dialog; its first callback
                // calls compteSupprimeVu on the view model, and its text is the notice itself.
                val deletedNotice = deletedNoticeState.getValue() as String?
                if (deletedNotice == null) {
                    composer.startReplaceGroup(2011994077)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(2011994078)
                    val seenChanged = vmDirty == 4 || composer.changedInstance(accountViewModel)
                    var value3 = composer.rememberedValue()
                    if (seenChanged || value3 === empty) {
                        val reference = AccountActionReference(0, accountViewModel, AccountViewModel::class.java, "compteSupprimeVu", "compteSupprimeVu()V", 0, 8.toByte())
                        composer.updateRememberedValue(reference)
                        value3 = reference
                    }
                    Material.AlertDialog(
                        value3 as () -> Any?,
                        rememberComposableLambda(-889109258, NoticeOkButton(connectionViewModel, accountViewModel, 14.toByte()), composer),
                        null,
                        rememberComposableLambda(1438053112, CloseNoticeButton(accountViewModel, 11.toByte()), composer),
                        rememberComposableLambda(633829371, NoticeText(deletedNotice, 3.toByte()), composer),
                        null, 0L, 0L, 0L, 0L, null, composer, 1575984, 16308
                    )
                    composer.end(false)
                }
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block keeps the four arguments and the caller's changed value.
                scope.block = AccountScreenRestart(accountViewModel, connectionViewModel, onLoggedInAction, onAccountAction, changed, 2.toByte())
            }
        }

        @JvmStatic
        fun accountDetails(account: Account, appInfo: AppInfo?, onLogout: () -> Any?, onAccountAction: () -> Any?, composer: Composer, changed: Int) {
            composer.startRestartGroup(-188516184)
            // Slots are account, appInfo, onLogout and onAccountAction; account and appInfo are
            // compared with changed, the two callbacks by instance.
            val dirty = changed or (if (composer.changed(account)) 4 else 2) or (if (composer.changed(appInfo)) 32 else 16) or
                    (if (composer.changedInstance(onLogout)) 256 else 128) or (if (composer.changedInstance(onAccountAction)) 2048 else 1024)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                var value = composer.rememberedValue()
                val empty = Composer.Empty
                if (value === empty) {
                    // confirmLogoutState is plain remembered, so the confirmation dialog doesn't
                    // survive recreation.
                    value = SnapshotState.mutableStateOf(false)
                    composer.updateRememberedValue(value)
                }
                val confirmLogoutState = value as MutableState
                val columnPolicy = Column.columnMeasurePolicy(SpacedAligned(12.0f, startAlignment(4.toByte())), Alignment.Start, composer, 6)
                val hashCode = composer.compoundKeyHash.hashCode()
                val localMap = composer.getCurrentCompositionLocalMap()
                val materialized = ComposedModifier.materializeModifier(composer, Modifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(ComposeUiNode.Constructor)
                } else {
                    composer.useNode()
                }
                Updater.set(ComposeUiNode.SetMeasurePolicy, composer, columnPolicy)
                Updater.set(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
                val compositeKey: Int = hashCode
                Updater.set(ComposeUiNode.SetCompositeKeyHash, composer, compositeKey)
                Updater.endNodeSetup(composer)
                Updater.set(ComposeUiNode.SetModifier, composer, materialized)
                Material.Text(
                    StringResources.stringResource(R.string.compte_titre, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    (composer.consume(Locals.LocalTypography) as Typography).titleLarge, composer, 0, 0, 131070
                )
                val localColors = Locals.LocalColorScheme
                Material.Card(
                    null, null, Material.cardColors((composer.consume(localColors) as ColorScheme).surface, composer), null,
                    rememberComposableLambda(622432192, AccountNameCard(account, 0.toByte()), composer), composer, 196608
                )
                val membership = account.membership
                // The membership card appears only when the account has a membership; appInfo goes
                // into that card too.
                if (membership == null) {
                    composer.startReplaceGroup(1651566976)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(1651566977)
                    Material.Card(
                        null, null, Material.cardColors((composer.consume(localColors) as ColorScheme).surfaceVariant, composer), null,
                        rememberComposableLambda(721388635, MembershipCard(membership, appInfo, 0.toByte()), composer), composer, 196608
                    )
                    composer.end(false)
                }
                // Account and appInfo are slots 0 and 1 here and in AccountNotes.aideAdhesion, so dirty and 0x7e
                // passes them in place.
                AccountNotes.aideAdhesion(account, appInfo, composer, dirty and 0x7e)
                val fillWidth = SizeModifiers.fillMaxWidth
                // onAccountAction's bits move from slot 3 (0x1c00) down to slot 0 for Material.OutlinedButton.
                Material.OutlinedButton(onAccountAction, fillWidth, false, null, null, null, null, ComposableSingletons.actionCompte, composer, ((dirty shr 9) and 0xe) or 0x30000030)
                var value1 = composer.rememberedValue()
                if (value1 === empty) {
                    // LogoutConfirmationFlag with byte 7 serves the logout button and with byte 8
                    // the dialog's first callback; both act on confirmLogoutState.
                    value1 = LogoutConfirmationFlag(confirmLogoutState, 7.toByte())
                    composer.updateRememberedValue(value1)
                }
                Material.OutlinedButton(value1 as () -> Any?, fillWidth, false, null, null, null, null, ComposableSingletons.seDeconnecter, composer, 805306422)
                composer.end(true)
                // The confirmation dialog is composed only while the flag is true. onLogout is
                // handed only to ConfirmLogoutButton inside it, never to the outer button.
                if (confirmLogoutState.getValue() as Boolean) {
                    composer.startReplaceGroup(1734267498)
                    var value2 = composer.rememberedValue()
                    if (value2 === empty) {
                        value2 = LogoutConfirmationFlag(confirmLogoutState, 8.toByte())
                        composer.updateRememberedValue(value2)
                    }
                    Material.AlertDialog(
                        value2 as () -> Any?,
                        rememberComposableLambda(1783609653, ConfirmLogoutButton(onLogout, confirmLogoutState, 13.toByte()), composer),
                        null,
                        rememberComposableLambda(835557687, CancelLogoutButton(confirmLogoutState, 5.toByte()), composer),
                        ComposableSingletons.deconnexionQuestion, null, 0L, 0L, 0L, 0L, null, composer, 1575990, 16308
                    )
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(1734774906)
                    composer.end(false)
                }
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = AccountDetailsRestart(account, appInfo, onLogout, onAccountAction, changed, 1.toByte())
            }
        }

        @JvmStatic
        fun loginForm(
            loading: Boolean,
            appInfo: AppInfo?,
            state: LoginUiState,
            onLogin: (Any?, Any?) -> Any?,
            onClearError: () -> Any?,
            composer: Composer,
            changed: Int
        ) {
            composer.startRestartGroup(-475380015)
            // Five slots: loading, appInfo, state, onLogin and onClearError. 0x2493 against 9362
            // tests bit 0 and each slot's unchanged bit.
            val dirty = changed or (if (composer.changed(loading)) 4 else 2) or (if (composer.changed(appInfo)) 32 else 16) or
                    (if (composer.changed(state)) 256 else 128) or (if (composer.changedInstance(onLogin)) 2048 else 1024) or
                    (if (composer.changedInstance(onClearError)) 16384 else 8192)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
                val inputs = arrayOfNulls<Any>(0)
                var value = composer.rememberedValue()
                val empty = Composer.Empty
                if (value === empty) {
                    value = EmptyUsername(21.toByte())
                    composer.updateRememberedValue(value)
                }
                // The username is saveable and survives recreation; the password and its
                // visibility flag are plain remembered and start over as empty and hidden.
                val usernameState = Saveable.rememberSaveable(inputs, value as () -> Any?, composer) as MutableState
                var value1 = composer.rememberedValue()
                if (value1 === empty) {
                    value1 = SnapshotState.mutableStateOf("")
                    composer.updateRememberedValue(value1)
                }
                val passwordState = value1 as MutableState
                var value2 = composer.rememberedValue()
                if (value2 === empty) {
                    value2 = SnapshotState.mutableStateOf(false)
                    composer.updateRememberedValue(value2)
                }
                val passwordVisibleState = value2 as MutableState
                val focusManager = composer.consume(Locals.LocalFocusManager) as FocusManager
                // (dirty and 0x1c00) == 2048 is onLogin's changed value in slot 3. SubmitLogin is
                // rebuilt then, or when focusManager or usernameState changes.
                val submitChanged = composer.changedInstance(focusManager) or ((dirty and 0x1c00) == 2048) or composer.changed(usernameState)
                var value3 = composer.rememberedValue()
                if (submitChanged || value3 === empty) {
                    val submit = SubmitLogin(focusManager, onLogin, usernameState, passwordState, 1.toByte())
                    composer.updateRememberedValue(submit)
                    value3 = submit
                }
                val onSubmit = value3 as () -> Any?
                val columnPolicy = Column.columnMeasurePolicy(SpacedAligned(12.0f, startAlignment(4.toByte())), Alignment.Start, composer, 6)
                val hashCode = composer.compoundKeyHash.hashCode()
                val localMap = composer.getCurrentCompositionLocalMap()
                val materialized = ComposedModifier.materializeModifier(composer, Modifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(ComposeUiNode.Constructor)
                } else {
                    composer.useNode()
                }
                Updater.set(ComposeUiNode.SetMeasurePolicy, composer, columnPolicy)
                Updater.set(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
                val compositeKey: Int = hashCode
                Updater.set(ComposeUiNode.SetCompositeKeyHash, composer, compositeKey)
                Updater.endNodeSetup(composer)
                Updater.set(ComposeUiNode.SetModifier, composer, materialized)
                if (loading) {
                    composer.startReplaceGroup(794918856)
                    Material.Card(null, null, Material.cardColors((composer.consume(Locals.LocalColorScheme) as ColorScheme).primaryContainer, composer), null, ComposableSingletons.chargement, composer, 196608)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(795736667)
                    composer.end(false)
                }
                val title = StringResources.stringResource(R.string.connexion_titre, composer)
                val localTypography = Locals.LocalTypography
                Material.Text(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.consume(localTypography) as Typography).titleLarge, composer, 0, 0, 131070)
                Material.Text(
                    StringResources.stringResource(R.string.connexion_sous_titre, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    (composer.consume(localTypography) as Typography).bodyMedium, composer, 0, 0, 131070
                )
                val username = usernameState.getValue() as String
                val usernameOptions = KeyboardOptions(4, 6, 115)
                val fillWidth = SizeModifiers.fillMaxWidth
                val usernameChanged = composer.changed(usernameState)
                // clearDirty == 16384 means onClearError changed (slot 4); both field callbacks
                // are rebuilt on that, the username one also when usernameState changes.
                val clearDirty = dirty and 0xe000
                val usernameCallbackChanged = usernameChanged or (clearDirty == 16384)
                var value4 = composer.rememberedValue()
                if (usernameCallbackChanged || value4 === empty) {
                    value4 = FieldEdit(onClearError, usernameState, 0.toByte())
                    composer.updateRememberedValue(value4)
                }
                val onUsernameChange = value4 as (Any?) -> Any?
                val usernameLabel = ComposableSingletons.nomUtilisateur
                val usernameValue: State = usernameState
                Material.OutlinedTextField(
                    username, onUsernameChange, fillWidth, false, null, usernameLabel, null, null, null, null, null,
                    usernameOptions, null, true, 0, 0, null, null, composer, 1573248, 8224696
                )
                val password = passwordState.getValue() as String
                // With the visibility flag false the password is masked by
                // PasswordVisualTransformation; with it true the text shows as typed.
                val visualTransformation: VisualTransformation = if (passwordVisibleState.getValue() as Boolean) VisualTransformation.None else PasswordVisualTransformation()
                val passwordOptions = KeyboardOptions(7, 2, 115)
                val submitCallbackChanged = composer.changed(onSubmit)
                var value5 = composer.rememberedValue()
                if (submitCallbackChanged || value5 === empty) {
                    // SubmitOnDone wraps the same onSubmit the button uses and is placed in
                    // KeyboardActions for the password field.
                    value5 = SubmitOnDone(onSubmit, 2.toByte())
                    composer.updateRememberedValue(value5)
                }
                val onDone = value5 as (Any?) -> Any?
                val keyboardActions = KeyboardActions(null, onDone, null, 61)
                val passwordCallbackChanged = clearDirty == 16384
                // The password callback depends only on onClearError, because passwordState is a
                // remembered object that stays the same for the life of this group.
                var value6 = composer.rememberedValue()
                if (passwordCallbackChanged || value6 === empty) {
                    value6 = FieldEdit(onClearError, passwordState, 1.toByte())
                    composer.updateRememberedValue(value6)
                }
                val onPasswordChange = value6 as (Any?) -> Any?
                val passwordLabel = ComposableSingletons.motDePasse
                val visibilityToggle = rememberComposableLambda(1176252341, PasswordVisibilityToggle(passwordVisibleState, 4.toByte()), composer)
                val passwordValue: State = passwordState
                Material.OutlinedTextField(
                    password, onPasswordChange, fillWidth, false, null, passwordLabel, null, null, visibilityToggle, null,
                    visualTransformation, passwordOptions, keyboardActions, true, 0, 0, null, null, composer, 806879616, 8142264
                )
                // Precedence: invalid credentials come first, then errorMessage (replaced by a
                // generic string when it is blank), otherwise no message.
                val invalidCredentials = state.invalidCredentials
                val errorMessage = state.errorMessage
                val message: String?
                if (invalidCredentials) {
                    message = StringResources.stringResourceInGroup(composer, -1775382219, R.string.identifiants_invalides, composer, false)
                } else if (errorMessage != null) {
                    composer.startReplaceGroup(797829415)
                    message = if (errorMessage.isBlank()) StringResources.stringResource(R.string.erreur_generique, composer) else errorMessage
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(797900342)
                    composer.end(false)
                    message = null
                }
                // A message, when present, is shown in the scheme's error colour with the
                // bodyMedium style.
                if (message != null) {
                    composer.startReplaceGroup(797946657)
                    Material.Text(
                        message, null, (composer.consume(Locals.LocalColorScheme) as ColorScheme).error, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.consume(localTypography) as Typography).bodyMedium, composer, 0, 0, 131066
                    )
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(798063899)
                    composer.end(false)
                }
                // The button is enabled only when state.loading is false, the username is
                // not blank, and the password is non-empty; a password made of spaces counts as
                // non-empty.
                Material.Button(
                    onSubmit, fillWidth,
                    !state.loading && !(usernameValue.getValue() as String).isBlank() && (passwordValue.getValue() as String).length > 0,
                    null, null, null, null, null,
                    rememberComposableLambda(-555522377, SubmitLabel(state, 5.toByte()), composer), composer, 805306416, 504
                )
                // (dirty shr 3) and 0xe moves appInfo's bits from slot 1 to slot 0 of AccountNotes.aideCompte.
                AccountNotes.aideCompte(appInfo, composer, (dirty shr 3) and 0xe)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block keeps all five arguments and the caller's changed value.
                scope.block = LoginFormRestart(loading, appInfo, state, onLogin, onClearError, changed)
            }
        }

        @JvmStatic
        fun gridSpan(span: Int): Long {
            // A span of zero or less throws; any other is returned unchanged as a Long.
            if (!(span > 0)) {
                throw IllegalArgumentException("The span value should be higher than 0")
            }
            return span.toLong()
        }

        @JvmStatic
        fun lifecycleEventEffect(event: Lifecycle.Event, owner: LifecycleOwner?, onEvent: () -> Any?, composer: Composer, changed: Int) {
            var lifecycleOwner = owner
            composer.startRestartGroup(-709389590)
            // 0x10 marks the owner slot unchanged whatever the caller passed; event slot 0 takes
            // its bits only from changed, while onEvent is checked by instance.
            val dirty = changed or 0x10 or (if (composer.changedInstance(onEvent)) 256 else 128)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                composer.startDefaults()
                if ((changed and 1) != 0 && !composer.getDefaultsInvalid()) {
                    composer.skipToGroupEnd()
                } else {
                    // Without bit 0 of changed, or while composer.getDefaultsInvalid() is true, the owner argument
                    // is replaced by the one from Locals.LocalLifecycleOwner.
                    lifecycleOwner = composer.consume(Locals.LocalLifecycleOwner) as LifecycleOwner
                }
                composer.endDefaults()
                if (event == Lifecycle.Event.ON_DESTROY) {
                    throw IllegalArgumentException("LifecycleEventEffect cannot be used to listen for Lifecycle.Event.ON_DESTROY, since Compose disposes of the composition before ON_DESTROY observers are invoked.")
                }
                // rememberUpdatedState lets the registered observer call the latest onEvent
                // without re-registering when only the lambda changes.
                val currentOnEvent = SnapshotState.rememberUpdatedState(onEvent, composer)
                val ownerChanged = composer.changed(currentOnEvent) or composer.changedInstance(lifecycleOwner)
                var value = composer.rememberedValue()
                if (ownerChanged || value === Composer.Empty) {
                    value = LifecycleObserverEffect(lifecycleOwner, event, currentOnEvent, 12.toByte())
                    composer.updateRememberedValue(value)
                }
                // Keyed on the owner: a new owner disposes the old observer and registers
                // LifecycleObserverEffect on the new lifecycle.
                Effects.DisposableEffect(lifecycleOwner, value as (Any?) -> Any?, composer)
            } else {
                composer.skipToGroupEnd()
            }
            val usedOwner = lifecycleOwner
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = LifecycleEventEffectRestart(event, usedOwner, onEvent, changed, 11.toByte())
            }
        }

        @JvmStatic
        fun lifecycleKeyedEffect(key1: Boolean?, key2: Any?, owner: LifecycleOwner?, effects: (Any?) -> Any?, composer: Composer, changed: Int) {
            var lifecycleOwner = owner
            composer.startRestartGroup(696924721)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changedInstance(key1)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(key2)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                // The owner's slot 2 is forced to 0x80, its unchanged value, regardless of the
                // caller.
                dirty = dirty or 0x80
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(effects)) 2048 else 1024)
            }
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                composer.startDefaults()
                if ((changed and 1) != 0 && !composer.getDefaultsInvalid()) {
                    composer.skipToGroupEnd()
                } else {
                    lifecycleOwner = composer.consume(Locals.LocalLifecycleOwner) as LifecycleOwner
                }
                // ownerDirty drops slot 2. shr 3 then moves effects' slot-3 bits (0x1c00) into
                // slot 2 (0x380), where lifecycleEffectImpl takes effects; for example 2048
                // becomes 256. The mask passes owner and scope as 0.
                val ownerDirty = dirty and 0x380.inv()
                composer.endDefaults()
                val keysChanged = composer.changed(key1) or composer.changed(key2) or composer.changed(lifecycleOwner)
                var value = composer.rememberedValue()
                if (keysChanged || value === Composer.Empty) {
                    // A fresh LifecycleStartStopEffectScope is created whenever key1, key2 or the owner changes; the owner
                    // must be non-null at this point.
                    value = LifecycleStartStopEffectScope(lifecycleOwner!!.lifecycle)
                    composer.updateRememberedValue(value)
                }
                lifecycleEffectImpl(lifecycleOwner!!, value as LifecycleStartStopEffectScope, effects, composer, (ownerDirty shr 3) and 0x380)
            } else {
                composer.skipToGroupEnd()
            }
            val usedOwner = lifecycleOwner
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = LifecycleKeyedEffectRestart(key1, key2, usedOwner, effects, changed, 4.toByte())
            }
        }

        @JvmStatic
        fun lifecycleEffectImpl(owner: LifecycleOwner, effectScope: LifecycleStartStopEffectScope, effects: (Any?) -> Any?, composer: Composer, changed: Int) {
            composer.startRestartGroup(228371534)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changedInstance(owner)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(effectScope)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(effects)) 256 else 128)
            }
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                // 256 is effects' changed value in slot 2; the observer is rebuilt then, or when
                // the scope or owner instance differs.
                val effectChanged = composer.changedInstance(effectScope) or ((dirty and 0x380) == 256) or composer.changedInstance(owner)
                var value = composer.rememberedValue()
                if (effectChanged || value === Composer.Empty) {
                    value = LifecycleObserverEffect(owner, effectScope, effects, 13.toByte())
                    composer.updateRememberedValue(value)
                }
                // Keyed on both owner and effectScope, so replacing either disposes the previous
                // observer first.
                Effects.DisposableEffect(owner, effectScope, value as (Any?) -> Any?, composer)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = LifecycleEffectImplRestart(8.toByte(), changed, owner, effectScope, effects)
            }
        }

        @JvmStatic
        fun addSetProgressAction(info: AccessibilityNodeInfoCompat, node: SemanticsNode) {
            // Only nodes accepted by SemanticsNodes.isEnabled get the set-progress accessibility action, and only
            // when their config holds a SemanticsActions.SetProgress entry.
            if (SemanticsNodes.isEnabled(node)) {
                val config = node.config
                val key = SemanticsActions.SetProgress
                // The action label is carried over unchanged; the id is the platform's standard
                // set-progress accessibility action.
                val action = config.props.get(key) as AccessibilityAction?
                if (action != null) {
                    info.addAction(AccessibilityActionCompat(android.R.id.accessibilityActionSetProgress, action.label))
                }
            }
        }

        @JvmStatic
        fun formatLogMessage(message: String, throwable: Throwable?): String {
            var msg = message
            // The cause chain is walked first: an UnknownHostException anywhere in it replaces the
            // whole trace with a one-line note.
            val trace = if (throwable != null) {
                synchronized(LOCK) {
                    var e: Throwable? = throwable
                    while (e != null) {
                        if (e is UnknownHostException) {
                            return@synchronized "UnknownHostException (no network)"
                        }
                        e = e.cause
                    }
                    // Otherwise the full trace is trimmed of leading and trailing characters up to
                    // space, and tabs become four spaces.
                    Log.getStackTraceString(throwable).trim { it <= ' ' }.replace("\t", "    ")
                }
            } else null

            // Each trace line is indented two spaces under the message. Message "m" with trace
            // "a\n\tb" becomes "m\n  a\n      b\n".
            if (!TextUtils.isEmpty(trace)) {
                msg = msg + "\n  " + trace!!.replace("\n", "\n  ") + '\n'
            }
            return msg
        }

        @JvmStatic
        fun requireComposition(composition: Composition?): Composition? {
            if (composition != null) {
                return composition
            }
            // A null composition is reported through composeRuntimeError, which throws.
            composeRuntimeError("Inconsistent composition")
        }

        @JvmStatic
        fun shiftForSlot(value: Int, slot: Int): Int {
            // Three bits per slot after bit 0, wrapping every ten slots: shiftForSlot(1, 1) is 16
            // and shiftForSlot(2, 1) is 32, the unchanged and changed values used for slot 1; slot
            // 11 shifts like slot 1.
            return value shl (slot % 10 * 3 + 1)
        }

        /** Cancels the work and all its dependents, then notifies the processor and every scheduler. */
        @JvmStatic
        fun cancelWork(workManager: WorkManagerImpl, id: String) {
            val database: WorkDatabase = workManager.workDatabase
            val specDao = database.workSpecDao()
            val dependencyDao = database.dependencyDao()
            // A depth-first walk over dependents using a stack of ids. There is no visited set, so
            // an id reachable along several dependency paths is processed once per path.
            val pending = mutableListOf(id)
            while (!pending.isEmpty()) {
                val current = pending.removeLast()
                val state = specDao.getState(current)
                // SUCCEEDED and FAILED work keeps its state; anything else is marked cancelled
                // inside a blocking database call. Dependents are visited either way.
                if (state != WorkInfo.State.SUCCEEDED && state != WorkInfo.State.FAILED) {
                    performBlocking(database, false, true, MarkCancelled(current, 20.toByte()))
                }
                pending.addAll(dependencyDao.getDependentWorkIds(current))
            }
            val processor = workManager.processor
            // Under the processor's lock, the id is added to processor.cancelledIds before
            // processor.cleanUpWorkerUnsafe runs, and that result is passed to ProcessorInternals.interrupt.
            val cancelled = synchronized(processor.lock) {
                Logger.get().debug(ProcessorInternals.TAG, "Processor cancelling $id")
                processor.cancelledIds.add(id)
                processor.cleanUpWorkerUnsafe(id)
            }
            // interrupt receives the value returned by cleanUpWorkerUnsafe and the
            // app-cancellation stop reason.
            ProcessorInternals.interrupt(id, cancelled, WorkInfo.STOP_REASON_CANCELLED_BY_APP)
            // Every scheduler in workManager.schedulers receives the id after the database pass.
            for (scheduler in workManager.schedulers) {
                scheduler.cancel(id)
            }
        }

        @JvmStatic
        fun folderPathOf(entry: NavBackStackEntry?): String? {
            // A null entry or a destination without a route yields null. The home route maps to a
            // zero-length path and the folder route to its chemin argument, so a route from
            // folderRoute(p, t) reads back as p.
            val destination = entry?.destination
            val route: String? = if (destination != null) {
                destination.routeInfo.route
            } else {
                null
            }
            if (route == "accueil") {
                return ""
            }
            if (route == "dossier?chemin={chemin}&cible={cible}") {
                // The folder route is matched as the literal pattern with both placeholders; entry
                // can't be null here, since its destination produced that route.
                val bundle: BaseBundle? = entry!!.arguments
                if (bundle != null) {
                    return bundle.getString("chemin")
                }
            }
            return null
        }

        @JvmStatic
        fun clipWithShape(modifier: Modifier, shape: Shape): Modifier {
            // The shape goes into a graphics layer with clipping on; the remaining arguments keep
            // the values shown.
            return GraphicsLayerModifier.graphicsLayer(modifier, 0.0f, 0.0f, 0.0f, 0.0f, 0L, shape, true, 0L, 0L, 1042431)
        }

        @JvmStatic
        fun clipLayer(modifier: Modifier): Modifier {
            // The same kind of layer with clipping on, but with a null shape argument instead of a
            // caller-given one.
            return GraphicsLayerModifier.graphicsLayer(modifier, 0.0f, 0.0f, 0.0f, 0.0f, 0L, null, true, 0L, 0L, 1044479)
        }
    }
}
