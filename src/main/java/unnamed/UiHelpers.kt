package unnamed

import android.content.Context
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
 * produce throws unless a subclass overrides it, and handles rejects everything by default.
 */
abstract class UiHelpers {

    open fun produce(): Any? {
        throw IllegalStateException("")
    }

    open fun handles(rx: rx2): Boolean {
        return false
    }

    companion object {
        @JvmField
        var instance: fd1? = null

        @JvmField
        val NINE: Int = 9

        @JvmField
        val TEN: Int = 10

        @JvmField
        val TWELVE: Int = 12

        @JvmField
        val lambda1: q10 = q10(-1131826196, false, t10(12.toByte()))

        @JvmField
        val lambda2: q10 = q10(1765674923, false, w10(28.toByte()))

        @JvmField
        val lambda3: q10 = q10(-1261885226, false, w10(29.toByte()))

        @JvmField
        val lambda4: q10 = q10(-1154174033, false, b20(0.toByte()))

        @JvmField
        val lambda5: q10 = q10(-1095561165, false, b20(1.toByte()))

        @JvmField
        val lambda6: q10 = q10(359786620, false, y10(13.toByte()))

        @JvmField
        val lambda7: q10 = q10(1447375359, false, y10(14.toByte()))

        @JvmField
        val lambda8: q10 = q10(-1846476189, false, b20(2.toByte()))

        /**
         * Guards every log call and the stack-trace formatting. formatLogMessage takes the lock
         * again on the same thread, which JVM monitors allow.
         */
        @JvmField
        val LOCK: Any = Any()

        @JvmField
        val inverseSurfaceColor: kz = kz.InverseSurface

        @JvmField
        val extraSmallCornerShape: qe3 = qe3.CornerExtraSmall

        @JvmField
        val inverseOnSurfaceColor: kz = kz.InverseOnSurface

        @JvmField
        val bodySmallTypography: f24 = f24.BodySmall

        @JvmField
        val surfaceColor: kz = kz.Surface

        @JvmField
        val opaqueAlpha: Float = 1.0f

        @JvmField
        val onSurfaceColor: kz = kz.OnSurface

        @JvmField
        val disabledContentAlpha: Float = 0.38f

        @JvmField
        val secondOnSurfaceColor: kz = onSurfaceColor

        @JvmField
        val disabledContainerAlpha: Float = 0.12f

        @JvmField
        val thirdOnSurfaceColor: kz = secondOnSurfaceColor

        @JvmField
        val secondDisabledContentAlpha: Float = 0.38f

        @JvmField
        val surfaceContainerHighestColor: kz = kz.SurfaceContainerHighest

        @JvmField
        val thirdDisabledContentAlpha: Float = 0.38f

        @JvmField
        val secondSurfaceContainerHighestColor: kz = surfaceContainerHighestColor

        @JvmField
        val fourthOnSurfaceColor: kz = thirdOnSurfaceColor

        @JvmField
        val fullCornerShape: qe3 = qe3.CornerFull

        @JvmField
        val size28: Float = 28.0f

        @JvmField
        val onPrimaryColor: kz = kz.OnPrimary

        @JvmField
        val size24: Float = 24.0f

        @JvmField
        val onPrimaryContainerColor: kz = kz.OnPrimaryContainer

        @JvmField
        val primaryColor: kz = kz.Primary

        @JvmField
        val size40: Float = 40.0f

        @JvmField
        val size32: Float = 32.0f

        @JvmField
        val size2: Float = 2.0f

        @JvmField
        val secondFullCornerShape: qe3 = fullCornerShape

        @JvmField
        val size52: Float = 52.0f

        @JvmField
        val outlineColor: kz = kz.Outline

        @JvmField
        val secondOutlineColor: kz = outlineColor

        @JvmField
        val size16: Float = 16.0f

        @JvmField
        val thirdSurfaceContainerHighestColor: kz = secondSurfaceContainerHighestColor

        @JvmField
        val fourthSurfaceContainerHighestColor: kz = thirdSurfaceContainerHighestColor

        /**
         * Renders drawable into a bitmap sized by li1.q and li1.s from size, scale and maxSize. A
         * BitmapDrawable whose bitmap already has the target config is returned as is when
         * allowInexactSize is set or when no scaling is needed.
         */
        @JvmStatic
        fun drawableToBitmap(
            drawable: Drawable,
            config: Bitmap.Config?,
            size: og3,
            scale: c73,
            maxSize: og3,
            allowInexactSize: Boolean
        ): Bitmap {
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                // The target config is config, unless it is null or p14.N flags it, in which case
                // ARGB_8888 is used. The new bitmap below makes the same choice.
                if (bitmap.config == (if (config != null && !p14.N(config)) config else Bitmap.Config.ARGB_8888)) {
                    if (allowInexactSize) {
                        return bitmap
                    }
                    val dstSize = li1.q(bitmap.width, bitmap.height, size, scale, maxSize)
                    // li1.q packs the destination size into a Long, with width in the high 32 bits
                    // and height in the low 32. A multiplier of exactly 1.0 means the existing
                    // bitmap already fits.
                    if (li1.s(bitmap.width, bitmap.height, (dstSize shr 32).toInt(), (dstSize and 0xffffffffL).toInt(), scale, maxSize)
                        == 1.0
                    ) {
                        return bitmap
                    }
                }
            }
            val mutable = drawable.mutate()
            var width = mutable.intrinsicWidth
            // A dimension with no intrinsic size (≤ 0) counts as 512, so a drawable without any
            // size renders from 512×512 before scaling.
            var height = 512
            if (width <= 0) {
                width = 512
            }
            val intrinsicHeight = mutable.intrinsicHeight
            if (intrinsicHeight > 0) {
                height = intrinsicHeight
            }
            val dstSize = li1.q(width, height, size, scale, maxSize)
            val multiplier = li1.s(width, height, (dstSize shr 32).toInt(), (dstSize and 0xffffffffL).toInt(), scale, maxSize)
            // For example, a 100×50 source with multiplier 2.0 gives products of 200 and 100,
            // which roundToInt turns into the Int dimensions.
            val dstWidth = (width * multiplier).roundToInt()
            val dstHeight = (multiplier * height).roundToInt()
            val bitmap = Bitmap.createBitmap(
                dstWidth,
                dstHeight,
                if (config != null && !p14.N(config)) config else Bitmap.Config.ARGB_8888
            )
            // The bounds are saved and restored so that drawing at the bitmap's size leaves the
            // drawable laid out as before for other uses.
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
            synchronized(LOCK) {
                Log.d(tag, formatLogMessage(message, null))
            }
        }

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
                // The test is true for characters that belong to a token: digits, ASCII letters,
                // ':', control characters other than tab, and anything from DEL upward. With
                // invert false the loop stops at the first such character; with invert true it
                // stops at the first character outside that set. If none is found, end is
                // returned.
                if ((ch < ' ' && ch != '\t' || ch >= '\u007f' || '0' <= ch && ch < ':'
                            || 'a' <= ch && ch < '{' || 'A' <= ch && ch < '[' || ch == ':') == !invert
                ) {
                    return index
                }
                index++
            }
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
            // Dividing the float's raw bit pattern by three gives a rough first guess at the cube
            // root; the additive constant belongs to that guess and is not meant to be tuned apart
            // from it.
            val estimate = Float.fromBits(((value.toRawBits().toLong() and 0x1ffffffffL) / 3L).toInt() + 709952852)
            // Each step is a Newton iteration for x³ = value: x − (x³ − value)/(3x²), rewritten as
            // x − (x − value/x²)/3. For value 8 and a guess of 2.1, one step gives about 2.0047
            // and the next about 2.00001.
            val refined = estimate - (estimate - value / (estimate * estimate)) * 0.33333334f
            // There are only two refinement steps, so the result is an approximation and not a
            // correctly rounded root.
            return refined - (refined - value / (refined * refined)) * 0.33333334f
        }

        @JvmStatic
        fun withOptionalModifier(modifier: n72, condition: Boolean, block: (Any?) -> Any?): n72 =
            modifier.c(
                if (condition) x11(block) else k72.b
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
            val frame: uz0
            // A frame that already belongs to this call carries the sign bit in its label.
            // Clearing that bit lets the frame be reused on resumption; any other continuation
            // gets a fresh frame that wraps it.
            if (continuation is uz0 && (continuation.o and Int.MIN_VALUE) != 0) {
                continuation.o = continuation.o - Int.MIN_VALUE
                frame = continuation
            } else {
                frame = uz0(continuation)
            }
            val result = frame.n
            val error: Throwable
            when (frame.o) {
                0 -> {
                    hd2.v(result)
                    error = try {
                        // The cause is stored on the frame before the call, so label 1 can restore
                        // it after a suspension.
                        frame.m = currentCause
                        frame.o = 1
                        val outcome = handler.invoke(collector, currentCause, frame)
                        val suspended = COROUTINE_SUSPENDED
                        if (outcome === suspended) {
                            return suspended
                        }
                        return Unit
                    } catch (e: Throwable) {
                        e
                    }
                }
                1 -> {
                    currentCause = frame.m
                    error = try {
                        hd2.v(result)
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
            // fraction 0 gives start and 1 gives stop. Other values extrapolate: lerp(10, 20,
            // 0.25) = 12.5 and lerp(10, 20, 1.5) = 25.
            return fraction * stop + (1.0f - fraction) * start
        }

        @JvmStatic
        fun lerp(fraction: Float, start: Int, stop: Int): Int {
            // Math.round rounds halves upward: lerp(0.5, 0, 3) = 2, and lerp(0.5, 3, 0) = 3 +
            // round(-1.5) = 2.
            return start + Math.round((stop - start).toDouble() * fraction).toInt()
        }

        /**
         * Reads a date from the first [limit] characters of [input] and returns epoch
         * milliseconds. Tokens are tried in turn as a time, a day of month, a month name and a
         * year. Each field keeps the first token that matched it, and later matches of the same
         * kind are ignored.
         */
        @JvmStatic
        fun parseDate(input: String, limit: Int): Long {
            var pos = dateTokenOffset(0, limit, input, false)
            val matcher: Matcher = v70.n.matcher(input)
            var year = -1
            var hour = -1
            var dayOfMonth = -1
            var month = -1
            var minute = -1
            var second = -1
            while (pos < limit) {
                // end is the first delimiter after the token start. The matcher is limited to that
                // region, so each pattern must match the whole token.
                val end = dateTokenOffset(pos + 1, limit, input, true)
                matcher.region(pos, end)
                // usePattern keeps the region, so one matcher can test the token against each
                // pattern. A time token fills hour, minute and second together, which is why only
                // hour is checked.
                if (hour == -1 && matcher.usePattern(v70.n).matches()) {
                    hour = Integer.parseInt(matcher.group(1))
                    minute = Integer.parseInt(matcher.group(2))
                    second = Integer.parseInt(matcher.group(3))
                } else if (dayOfMonth == -1 && matcher.usePattern(v70.m).matches()) {
                    dayOfMonth = Integer.parseInt(matcher.group(1))
                } else if (month == -1 && matcher.usePattern(v70.l).matches()) {
                    val monthString = matcher.group(1).lowercase(Locale.US)
                    val monthPattern = v70.l.pattern()
                    // The month is the position of the matched name inside the pattern text,
                    // divided by 4, so the mapping depends on how names are laid out in v70.l. The
                    // calendar step below treats the result as 1-based.
                    month = monthPattern.indexOf(monthString) / 4
                } else if (year == -1 && matcher.usePattern(v70.k).matches()) {
                    year = Integer.parseInt(matcher.group(1))
                }
                pos = dateTokenOffset(end + 1, limit, input, false)
            }
            // Two-digit years 70–99 become 1970–1999 and 0–69 become 2000–2069; for example "94"
            // gives 1994 and "05" gives 2005. Longer years are kept as written.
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
            // The calendar is non-lenient, so a day that doesn't exist in the month (31 in a
            // 30-day month) makes timeInMillis throw instead of rolling into the next month.
            val calendar: Calendar = GregorianCalendar(UTC)
            calendar.isLenient = false
            // The field ids are the Calendar constants: 1 YEAR, 2 MONTH (0-based, hence month −
            // 1), 5 DAY_OF_MONTH, 11 HOUR_OF_DAY, 12 MINUTE, 13 SECOND, 14 MILLISECOND.
            calendar.set(1, year)
            calendar.set(2, month - 1)
            calendar.set(5, dayOfMonth)
            calendar.set(11, hour)
            calendar.set(12, minute)
            calendar.set(13, second)
            calendar.set(14, 0)
            return calendar.timeInMillis
        }

        @JvmStatic
        fun permitsRequestBody(method: String): Boolean {
            // Only GET and HEAD are excluded, and the comparison is case-sensitive, so "get"
            // counts as allowing a body.
            return method != "GET" && method != "HEAD"
        }

        /**
         * Returns the q10 cached in this call site's slot, creating it with the flag set on first
         * composition. A new block is swapped into the same instance, so callers keep a stable
         * reference.
         */
        @JvmStatic
        fun rememberComposableLambda(key: Int, block: Function<Any?>, composer: j51): q10 {
            var value = composer.K()
            val empty = b30.a
            if (value === empty) {
                value = q10(key, true, block)
                composer.f0(value)
            }
            val lambda = value as q10
            if (lambda.l != block) {
                val previous = lambda.l
                val wasEmpty = previous == null
                lambda.l = block
                // Scopes recorded against the old block are invalidated so they recompose with the
                // new one. Nothing is invalidated on the first assignment (previous null) or when
                // lambda.k is false.
                if (!wasEmpty && lambda.k) {
                    val scope = lambda.m
                    if (scope != null) {
                        val composition = scope.a
                        if (composition != null) {
                            composition.s(scope, null)
                        }
                        lambda.m = null
                    }
                    val scopes = lambda.n
                    if (scopes != null) {
                        val size = scopes.size
                        for (index in 0 until size) {
                            val child = scopes[index] as xz2
                            val composition = child.a
                            if (composition != null) {
                                composition.s(child, null)
                            }
                        }
                        scopes.clear()
                    }
                }
            }
            return lambda
        }

        @JvmStatic
        fun rememberScrollState(composer: j51): b83 {
            val inputs = arrayOfNulls<Any>(0)
            val changed = composer.d(0)
            var value = composer.K()
            if (changed || value === b30.a) {
                value = hz2(4.toByte())
                composer.f0(value)
            }
            val init = value as () -> Any?
            return pc2.o(inputs, b83.k, init, composer, 0) as b83
        }

        @JvmStatic
        fun requireView(node: xg0): View {
            // Only valid while the modifier node is attached; otherwise it throws.
            if (!(node as m72).j.w) {
                throw IllegalStateException("Cannot get View because the Modifier node is not currently attached.")
            }
            return dm1.a(gw1.G(node)) as View
        }

        @JvmStatic
        fun folderRoute(path: String, target: String?): String {
            // An empty path with no target maps to the home route, which folderPathOf turns back
            // into "".
            if (path.length == 0 && target == null) {
                return "accueil"
            }
            // Uri.encode escapes '/' and spaces as well: path "Music/Rock" with target "a b" gives
            // "dossier?chemin=Music%2FRock&cible=a%20b".
            return "dossier?chemin=" + Uri.encode(path) + if (target != null) "&cible=" + Uri.encode(target) else ""
        }

        @JvmStatic
        fun scrollModifier(modifier: n72, state: b83, vertical: Boolean): n72 {
            val verticalOrientation = vl2.Vertical
            val orientation = if (vertical) verticalOrientation else vl2.Horizontal
            val flingBehavior = state.e
            val base = k72.b
            // The clip comes first, then the scrollable, then p83. c91.c is used for vertical
            // scrolling and c91.b for horizontal.
            return modifier.c(if (orientation === verticalOrientation) clipWithShape(base, c91.c) else clipWithShape(base, c91.b))
                .c(c83(null, null, null, flingBehavior, orientation, state, true, true))
                .c(p83(state, vertical))
        }

        /** Binary search for the entry just after [offset]; returns the insertion point when absent. */
        @JvmStatic
        fun findIndexAfter(layout: v93, offset: Int): Int {
            val starts = layout.o
            // Searches for offset + 1. With starts [0, 5, 10], offset 4 finds 5 at index 1, while
            // offset 6 misses and returns 2, the index where 7 would be inserted.
            val target = offset + 1
            var high = layout.n.size - 1
            var low = 0
            var index: Int
            while (true) {
                if (low > high) {
                    index = -low - 1
                    break
                }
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
            // index.inv() undoes -low - 1 and gives low.
            return index.inv()
        }

        @JvmStatic
        fun toExtractedText(value: dv3): ExtractedText {
            val text = ExtractedText()
            val content = value.a.k
            text.text = content
            // startOffset 0 together with partialStartOffset -1 reports the entire text instead of
            // a changed range.
            text.startOffset = 0
            text.partialEndOffset = content.length
            text.partialStartOffset = -1
            val selection = value.b
            text.selectionStart = aw3.f(selection)
            text.selectionEnd = aw3.e(selection)
            // Flag 1 is ExtractedText.FLAG_SINGLE_LINE, set only when the text holds no '\n'.
            text.flags = if (!value.a.k.contains('\n')) 1 else 0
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
            var clamped = 0.0f
            // A NaN input stays NaN, because every comparison with it is false, and the method
            // returns 0.
            if (!(value < 0.0f)) {
                clamped = value
            }
            if (clamped > 1.0f) {
                clamped = 1.0f
            }
            // Values out of range only by rounding noise (up to about 1e-6) are clamped; anything
            // further becomes NaN. For example, 1.0000005 stores 1.0 and returns 1, while 1.01 and
            // -0.5 store NaN and return 0.
            if (Math.abs(clamped - value) > 1.05e-06f) {
                clamped = Float.NaN
            }
            out[index] = clamped
            return if (!clamped.isNaN()) 1 else 0
        }

        @JvmStatic
        fun remoteContent(path: String, composer: j51, changed: Int) {
            var url = path
            composer.W(1934981328)
            val dirty = (if (composer.f(path)) 4 else 2) or changed
            if (composer.N(dirty and 1, (dirty and 3) != 2)) {
                // A path starting with "http" is used as is; any other path gets the
                // media host prefixed.
                if (!path.startsWith("http")) {
                    url = "https://media.example" + path
                }
                // Four states are remembered once per call site: content starts null, and the
                // loading, failed and expanded flags start false. All are handed to the content
                // lambda below.
                var value = composer.K()
                val empty = b30.a
                if (value === empty) {
                    value = de2.m(null)
                    composer.f0(value)
                }
                val contentState = value as ib2
                var value1 = composer.K()
                if (value1 === empty) {
                    value1 = de2.m(false)
                    composer.f0(value1)
                }
                val loadingState = value1 as ib2
                var value2 = composer.K()
                if (value2 === empty) {
                    value2 = de2.m(false)
                    composer.f0(value2)
                }
                val failedState = value2 as ib2
                var value3 = composer.K()
                if (value3 === empty) {
                    value3 = de2.m(false)
                    composer.f0(value3)
                }
                val expandedState = value3 as ib2
                var value4 = composer.K()
                if (value4 === empty) {
                    value4 = cc(contentState, 2.toByte())
                    composer.f0(value4)
                }
                // The effect is keyed on the final url, so a different path restarts it.
                pj.a(url, value4 as (Any?) -> Any?, composer)
                x7.d(
                    null, null, dd4.p((composer.j(lz.a) as jz).F, composer), null,
                    rememberComposableLambda(-663556030, uo0(expandedState, contentState, loadingState, failedState, url), composer),
                    composer, 196608
                )
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                // The restart lambda captures the original path, so the prefixing runs again on
                // restart.
                scope.d = jp0(path, changed, 2.toByte())
            }
        }

        @JvmStatic
        fun animatedContent(
            transition: zz3,
            modifier: n72,
            transitionSpec: (Any?) -> Any?,
            contentAlignment: c5,
            contentKey: (Any?) -> Any?,
            content: q10,
            composer: j51,
            changed: Int
        ) {
            composer.W(511725103)
            // changed packs three bits per parameter, starting at bit 1; bit 0 forces composition.
            // A slot left at zero means the caller didn't know, so the argument is compared here
            // and recorded as changed or same (4 or 2 for slot 0, 32 or 16 for slot 1, and so on).
            // Slots the caller already filled are kept.
            var dirty = if ((changed and 6) == 0) {
                (if (composer.f(transition)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(transitionSpec)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.f(contentAlignment)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.h(contentKey)) 16384 else 8192)
            }
            if ((changed and 0x30000) == 0) {
                dirty = dirty or (if (composer.h(content)) 131072 else 65536)
            }
            // 0x12493 selects bit 0 and the "same" bit of each of the six slots. The body is
            // skipped only when all six report same and composition isn't forced; 74898 is that
            // mask without bit 0.
            if (composer.N(dirty and 1, (0x12493 and dirty) != 74898)) {
                var value = composer.K()
                if (value === b30.a) {
                    value = id.l
                    composer.f0(value)
                }
                // Slot 5 is marked 0x30000 so the impl does not re-check sizeTransform, which is
                // remembered once here. content's bits are shifted from slot 5 to slot 6 (shl 3)
                // to match the impl's parameter order.
                animatedContentImpl(
                    transition, modifier, transitionSpec, contentAlignment, contentKey, value as (Any?) -> Any?, content, composer,
                    0x30000 or (dirty and 0xe) or (dirty and 0x70) or (dirty and 0x380) or (dirty and 0x1c00)
                            or (0xe000 and dirty) or ((dirty shl 3) and 0x380000)
                )
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = jd(transition, modifier, transitionSpec, contentAlignment, contentKey, content, changed)
            }
        }

        @JvmStatic
        fun animatedContentImpl(
            transition: zz3,
            modifier: n72,
            transitionSpec: (Any?) -> Any?,
            contentAlignment: c5,
            contentKey: (Any?) -> Any?,
            sizeTransform: (Any?) -> Any?,
            content: q10,
            composer: j51,
            changed: Int
        ) {
            composer.W(1935038908)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.f(transition)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(transitionSpec)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.f(contentAlignment)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.h(contentKey)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.h(sizeTransform)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composer.h(content)) 1048576 else 524288)
            }
            // This is the same skip test as in animatedContent, now over seven slots; 599186 is
            // 0x92493 without bit 0.
            if (composer.N(dirty and 1, (0x92493 and dirty) != 599186)) {
                composer.j(w30.n)
                val transitionDirty = dirty and 0xe
                var value = composer.K()
                val empty = b30.a
                // transitionDirty == 4 means the caller reported that transition changed; in that
                // case both the scope and the visible list are rebuilt.
                if (transitionDirty == 4 || value === empty) {
                    value = ae(transition, contentAlignment)
                    composer.f0(value)
                }
                val scope = value as ae
                var value1 = composer.K()
                if (transitionDirty == 4 || value1 === empty) {
                    val initial = arrayOf<Any?>(transition.a.g())
                    val list = ti3()
                    value1 = list
                    list.addAll(initial.asList())
                    composer.f0(value1)
                }
                val currentlyVisible = value1 as ti3
                val pendingState = transition.e
                val targetState = transition.d
                val transitionState = transition.a
                val pendingKey = pendingState.getValue()
                val pendingChanged = composer.f(pendingKey) or (transitionDirty == 4)
                var value2 = composer.K()
                if (pendingChanged || value2 === empty) {
                    value2 = MutableScatterMap<Any?, Any?>()
                    composer.f0(value2)
                }
                val contentMap = value2 as MutableScatterMap<Any?, Any?>
                // If the current state is missing from the visible list, the list restarts from
                // that state alone.
                if (!currentlyVisible.contains(transitionState.g())) {
                    currentlyVisible.clear()
                    currentlyVisible.add(transitionState.g())
                }
                // When the transition is settled (current equals target and nothing is pending),
                // only the current state stays visible. Cached content may be dropped, and the
                // scope takes the new alignment.
                if (transitionState.g() == targetState.getValue() && pendingState.getValue() == null) {
                    if (currentlyVisible.size != 1 || currentlyVisible[0] != transitionState.g()) {
                        currentlyVisible.clear()
                        currentlyVisible.add(transitionState.g())
                    }
                    if (contentMap.size != 1 || contentMap.contains(transitionState.g())) {
                        contentMap.clear()
                    }
                    scope.b = contentAlignment
                }
                val pendingValue = pendingState.getValue()
                // A pending state replaces the visible entry with the same contentKey, or is
                // appended if no entry has that key.
                if (pendingValue != null && pendingValue != transitionState.g()) {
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
                // While moving to a new target, the target is placed last in the list (moved there
                // if it is found elsewhere), so it is emitted after any outgoing content.
                if (transitionState.g() != targetState.getValue()) {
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
                val pending = pendingState.getValue()
                val pendingKeyChanged = composer.f(pending)
                var value3 = composer.K()
                if (pendingKeyChanged || value3 === empty) {
                    value3 = if (pending != null) {
                        pp2(scope, targetState.getValue(), pending)
                    } else {
                        null
                    }
                    composer.f0(value3)
                }
                val transitionData = value3 as pp2?
                val dataChanged = composer.f(transitionData) or ((dirty and 0x70000) == 131072)
                var value4 = composer.K()
                if (dataChanged || value4 === empty) {
                    if (transitionData != null && sizeTransform.invoke(transitionData) != null) {
                        rd2.b()
                        return
                    }
                    composer.f0(null)
                    value4 = null
                }
                if (value4 != null) {
                    rd2.b()
                    return
                }
                // Content lambdas are rebuilt for every visible state unless target, current and
                // pending all have entries already.
                if (contentMap.containsKey(targetState.getValue()) && contentMap.containsKey(transitionState.g()) && (pending == null || contentMap.containsKey(pending))) {
                    composer.V(-297322234)
                    composer.p(false)
                } else {
                    composer.V(-302069574)
                    contentMap.clear()
                    val size = currentlyVisible.size
                    var index = 0
                    while (index < size) {
                        val stateForContent = currentlyVisible[index]
                        contentMap.set(
                            stateForContent,
                            rememberComposableLambda(
                                427839334,
                                pd(stateForContent, transition, transitionData, transitionSpec, scope, currentlyVisible, content),
                                composer
                            )
                        )
                        index++
                    }
                    composer.p(false)
                }
                val segment = transition.f()
                val currentPending = pendingState.getValue()
                val scopeChanged = composer.f(scope)
                val specChanged = composer.f(segment) or scopeChanged or composer.f(currentPending)
                var value5 = composer.K()
                if (specChanged || value5 === empty) {
                    value5 = transitionSpec.invoke(scope) as i70
                    composer.f0(value5)
                }
                val contentTransform = value5 as i70
                val scopeTransition = scope.a
                val scopeChangedAgain = composer.f(scope)
                var value6 = composer.K()
                if (scopeChangedAgain || value6 === empty) {
                    value6 = de2.m(false)
                    composer.f0(value6)
                }
                val sizeAnimating = value6 as ib2
                val sizeTransformState = de2.q(contentTransform.d, composer)
                // Size animation stops once the scope's transition has settled. It turns on while
                // the content transform carries a size transform.
                if (scopeTransition.a.g() == scopeTransition.d.getValue()) {
                    sizeAnimating.setValue(false)
                } else if (sizeTransformState.getValue() != null) {
                    sizeAnimating.setValue(true)
                }
                val animating = sizeAnimating.getValue() as Boolean
                var sizeModifier: n72 = k72.b
                val sizeAnimation: uz3?
                if (animating) {
                    composer.V(1353077497)
                    sizeAnimation = fq.k(scope.a, os.L, null, composer, 0, 2)
                    val animationChanged = composer.f(sizeAnimation)
                    var value7 = composer.K()
                    if (animationChanged || value7 === empty) {
                        value7 = clipLayer(sizeModifier)
                        composer.f0(value7)
                    }
                    sizeModifier = value7 as n72
                    composer.p(false)
                } else {
                    composer.V(1353343539)
                    composer.p(false)
                    sizeAnimation = null
                }
                val contentModifier = modifier.c(sizeModifier.c(wd<Any?>(sizeAnimation, sizeTransformState, scope)))
                var value8 = composer.K()
                if (value8 === empty) {
                    value8 = sd(scope)
                    composer.f0(value8)
                }
                val measurePolicy = value8 as sd
                val hashCode = composer.T.hashCode()
                val localMap = composer.l()
                val materialized = x7.y(composer, contentModifier)
                composer.Y()
                // A new node is created when inserting and the existing one is reused otherwise;
                // the composite key is written only on insert.
                if (composer.S) {
                    composer.k(am1.b0)
                } else {
                    composer.i0()
                }
                tc2.v(a5.H, composer, measurePolicy)
                tc2.v(a5.G, composer, localMap)
                val compositeKey: Int = hashCode
                val setCompositeKey = a5.I
                if (composer.S) {
                    composer.b(setCompositeKey, compositeKey)
                }
                tc2.t(composer)
                tc2.v(a5.F, composer, materialized)
                composer.V(758586195)
                val count = currentlyVisible.size
                for (index in 0 until count) {
                    val item = currentlyVisible[index]
                    // Each child is grouped under its contentKey, so its state moves with it when
                    // the list is reordered.
                    composer.R(1420119555, 0, contentKey.invoke(item), null)
                    // A state without content still opens and closes a group, which keeps the
                    // group structure the same across passes.
                    val itemContent = contentMap.get(item) as ((Any?, Any?) -> Any?)?
                    if (itemContent == null) {
                        composer.V(1074069702)
                    } else {
                        composer.V(1420120731)
                        itemContent.invoke(composer, 0)
                    }
                    composer.p(false)
                    composer.p(false)
                }
                composer.p(false)
                composer.p(true)
            } else {
                composer.Q()
            }
            val recomposeScope = composer.r()
            if (recomposeScope != null) {
                recomposeScope.d = kd(transition, modifier, transitionSpec, contentAlignment, contentKey, sizeTransform, content, changed)
            }
        }

        @JvmStatic
        fun mainScreen(
            accountViewModel: AccountViewModel,
            playerViewModel: PlayerViewModel,
            connectionViewModel: ConnectionViewModel,
            composer: j51,
            changed: Int
        ) {
            composer.W(-2027114572)
            // 0x92 marks slots 0–2 as same without comparing, so only bit 0 of changed can force
            // the body to run.
            val dirty = changed or 0x92
            val usedPlayerViewModel: PlayerViewModel
            val usedAccountViewModel: AccountViewModel
            val usedConnectionViewModel: ConnectionViewModel
            if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
                composer.S()
                val connectionVm: ConnectionViewModel
                val accountVm: AccountViewModel
                val playerVm: PlayerViewModel
                // When bit 0 of changed is set and composer.x() is false, the passed view models
                // are kept. Otherwise each is looked up from the nearest ViewModelStoreOwner,
                // which must exist, and that lookup is repeated for each model.
                if ((changed and 1) != 0 && !composer.x()) {
                    composer.Q()
                    accountVm = accountViewModel
                    playerVm = playerViewModel
                    connectionVm = connectionViewModel
                } else {
                    val owner = mt1.a(composer)
                    if (owner == null) {
                        throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    }
                    val extras = aa2.k(owner)
                    accountVm = w92.K(AccountViewModel::class, owner, null, extras, composer) as AccountViewModel
                    val owner1 = mt1.a(composer)
                    if (owner1 == null) {
                        throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    }
                    val extras1 = aa2.k(owner1)
                    playerVm = w92.K(PlayerViewModel::class, owner1, null, extras1, composer) as PlayerViewModel
                    val owner2 = mt1.a(composer)
                    if (owner2 == null) {
                        throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    }
                    val extras2 = aa2.k(owner2)
                    connectionVm = w92.K(ConnectionViewModel::class, owner2, null, extras2, composer) as ConnectionViewModel
                }
                composer.q()
                val appInfoState: ib2 = li1.m(accountVm.appInfo, composer)
                val authState: ib2 = li1.m(accountVm.authState, composer)
                val pendingRouteState: ib2 = li1.m(accountVm.pendingRoute, composer)
                val connectionState: ib2 = li1.m(connectionVm.connectionState, composer)
                val playbackInfoState: ib2 = li1.m(playerVm.playbackInfo, composer)
                val pendingLinkState: ib2 = li1.m(playerVm.pendingLink, composer)
                val inputs = arrayOfNulls<Any>(0)
                var value = composer.K()
                val empty = b30.a
                if (value === empty) {
                    value = v3(17.toByte())
                    composer.f0(value)
                }
                val savedState = pc2.m(inputs, value as () -> Any?, composer) as ib2
                val resumeEvent = Lifecycle.Event.ON_RESUME
                val accountChanged = composer.h(accountVm)
                var value1 = composer.K()
                if (accountChanged || value1 === empty) {
                    value1 = la(accountVm, 5.toByte())
                    composer.f0(value1)
                }
                // Runs la(accountVm, …) on every ON_RESUME of the current lifecycle owner.
                lifecycleEventEffect(resumeEvent, null, value1 as () -> Any?, composer, 6)
                val pendingLink = pendingLinkState.getValue() as String
                val linkChanged = composer.f(pendingLinkState) or composer.h(accountVm)
                var value2 = composer.K()
                if (linkChanged || value2 === empty) {
                    value2 = qg(accountVm, pendingLinkState, null, 0.toByte())
                    composer.f0(value2)
                }
                // The effect is keyed on the pending link value and restarts whenever the link
                // changes.
                pj.d(value2 as (Any?, Any?) -> Any?, composer, pendingLink)
                val localContext = y7.b
                val context = composer.j(localContext) as Context
                val contract = ActivityResultContracts.RequestPermission()
                var value3 = composer.K()
                if (value3 === empty) {
                    value3 = hg(0.toByte())
                    composer.f0(value3)
                }
                val permissionLauncher = ActivityResults.rememberLauncherForActivityResult(contract, value3 as (Any?) -> Any?, composer)
                val navigators = arrayOfNulls<jf2>(0)
                val navContext = composer.j(localContext) as Context
                val navInputs = Arrays.copyOf(navigators, 0)
                val save = kn1(3.toByte())
                val restore = c71(navContext, 14.toByte())
                val saver = ux2(save, restore, 2.toByte())
                val contextChanged = composer.h(navContext)
                var value4 = composer.K()
                if (contextChanged || value4 === empty) {
                    value4 = od2(navContext)
                    composer.f0(value4)
                }
                val navController = pc2.o(navInputs, saver, value4 as () -> Any?, composer, 0) as nd2
                val backStackFlow = navController.b.z
                val backStackState = ae2.h(py2(backStackFlow), null, composer, 48, 2)
                val navChanged = composer.h(connectionVm) or composer.h(navController)
                var value5 = composer.K()
                if (navChanged || value5 === empty) {
                    value5 = rg(connectionVm, navController, null, 0.toByte())
                    composer.f0(value5)
                }
                pj.d(value5 as (Any?, Any?) -> Any?, composer, Unit)
                val firstLocal = jq1.a
                val firstChanged = composer.f(savedState) or composer.h(navController)
                var value6 = composer.K()
                if (firstChanged || value6 === empty) {
                    value6 = lg(navController, savedState, 0.toByte())
                    composer.f0(value6)
                }
                val firstProvided = firstLocal.a(value6 as (Any?) -> Any?)
                val secondLocal = jq1.b
                val secondChanged = composer.f(savedState) or composer.h(navController)
                var value7 = composer.K()
                if (secondChanged || value7 === empty) {
                    value7 = lg(navController, savedState, 1.toByte())
                    composer.f0(value7)
                }
                usedAccountViewModel = accountVm
                usedConnectionViewModel = connectionVm
                usedPlayerViewModel = playerVm
                gm.b(
                    arrayOf<tx2>(firstProvided, secondLocal.a(value7 as (Any?) -> Any?)),
                    rememberComposableLambda(
                        -694811532,
                        pg(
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
                composer.Q()
                usedAccountViewModel = accountViewModel
                usedPlayerViewModel = playerViewModel
                usedConnectionViewModel = connectionViewModel
            }
            val scope = composer.r()
            if (scope != null) {
                // The restart lambda captures the resolved view models, so a restarted
                // recomposition reuses them instead of resolving them again.
                scope.d = q8(3.toByte(), changed, usedAccountViewModel, usedPlayerViewModel, usedConnectionViewModel)
            }
        }

        @JvmStatic
        fun navigateTo(navController: nd2, destination: Destination) {
            navController.a(destination.route, og(navController, 3.toByte()))
        }

        /** Pops back entries until the given folder is on top, then navigates to it if still needed. */
        @JvmStatic
        fun openFolder(navController: nd2, path: String) {
            var controller: yc2
            while (true) {
                controller = navController.b
                // The loop ends as soon as the current entry already shows path.
                if (folderPathOf(controller.g()) == path) {
                    break
                }
                // The first entry in reversed order is skipped, and the next one whose destination
                // isn't an id2 is the entry compared with path.
                val iterator = controller.f.asReversed().iterator()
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
                } while ((entry as qc2).k is id2)
                val previousPath = folderPathOf(entry as qc2?)
                // Popping continues only while that entry is a folder at path, a folder inside it
                // ("path/…"), or any folder when path is empty. A non-folder entry ends the loop.
                // With entries "A/B/C", "A/B" and "A" in that order, opening "A" pops twice and
                // lands on "A" without navigating.
                if (previousPath == null || path.length != 0 && previousPath != path && !previousPath.startsWith("$path/")) {
                    break
                }
                navController.c()
            }
            // Navigation happens only when popping did not already reach path.
            if (folderPathOf(controller.g()) != path) {
                navController.a(folderRoute(path, null), og(navController, 2.toByte()))
            }
        }

        @JvmStatic
        fun playTracks(context: Context, permissionLauncher: ActivityResultLauncher<String>, playerViewModel: PlayerViewModel, tracks: List<*>, index: Int) {
            // POST_NOTIFICATIONS is requested on API 33 and later when the check does not return
            // 0, the granted result. Playback goes on without waiting for the answer.
            if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0) {
                permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
            }
            val player = playerViewModel.player
            if (player != null) {
                // An out-of-range index or a null player does nothing beyond the permission
                // request.
                val selected = (if (index >= 0 && index < tracks.size) tracks[index] else null) as Track?
                if (selected != null) {
                    val count = player.S()
                    val currentIds = ArrayList<Any?>(count)
                    for (position in 0 until count) {
                        currentIds.add(player.E().m(position, player.a, 0L).b.a)
                    }
                    val current = player.R()
                    val sameItem = current?.a == selected.mediaId
                    // If the current item is the selected track and the queue holds the same ids
                    // in the same order, the queue is kept and playback resumes without reloading.
                    if (sameItem) {
                        val requestedIds = ArrayList<Any?>(tracks.size)
                        val iterator = tracks.iterator()
                        while (iterator.hasNext()) {
                            requestedIds.add((iterator.next() as Track).mediaId)
                        }
                        if (currentIds == requestedIds) {
                            if (player.f() != null || player.b() == 1) {
                                player.c()
                            }
                            player.u()
                            return
                        }
                    }
                    // The playback position carries over only when the selected track is already
                    // current; in every other case the fixed sentinel is passed.
                    val startPosition = if (sameItem) player.Q() else -9223372036854775807L
                    val mediaItems = ArrayList<a12>(tracks.size)
                    for (item in tracks) {
                        val track = item as Track
                        val clipping = o02()
                        val localConfiguration = r02()
                        val liveConfiguration = t02()
                        val mediaId = track.mediaId
                        val requestBuilder = xf(19.toByte())
                        requestBuilder.k = track.uri
                        val requestMetadata = w02(requestBuilder)
                        val metadata = e12()
                        metadata.a = track.title
                        metadata.b = track.artist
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
                        metadata.n = uri
                        val bundle = Bundle()
                        // The track's folder travels with the media item under "dossier".
                        bundle.putString("dossier", track.folder)
                        metadata.I = bundle
                        val builtMetadata = f12(metadata)
                        check(localConfiguration.e == null || localConfiguration.d != null)
                        mediaItems.add(a12(mediaId, q02(clipping), null, u02(liveConfiguration), builtMetadata, requestMetadata))
                    }
                    // Replaces the whole queue and starts at index.
                    player.e(mediaItems, index, startPosition)
                    player.c()
                    player.u()
                    return
                }
            }
        }

        @JvmStatic
        fun openPage(navController: nd2, dialogState: ib2, address: String, connected: Boolean) {
            // The dialog is closed before navigating. connected is appended as "true" or "false",
            // as in "page?adresse=x&connecte=true".
            dialogState.setValue(false)
            navController.a("page?adresse=" + Uri.encode(address) + "&connecte=" + connected, hg(5.toByte()))
        }

        @JvmStatic
        fun loadingPlaceholder(changed: Int, composer: j51) {
            composer.W(-731665543)
            if (composer.N(changed and 1, changed != 0)) {
                dp3.a(null, null, (composer.j(lz.a) as jz).h, 0L, 0.0f, 0.0f, h43.c, composer, 12582912, 123)
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = t10(changed)
            }
        }

        @JvmStatic
        fun contentPanel(onClick: (Any?) -> Any?, content: (Any?, Any?) -> Any?, composer: j51, changed: Int) {
            composer.W(-1816116509)
            val dirty = (if (composer.h(onClick)) 4 else 2) or changed or (if (composer.h(content)) 32 else 16)
            if (composer.N(dirty and 1, (dirty and 0x13) != 18)) {
                ue2.a(
                    null, (composer.j(lz.a) as jz).F, 0L, null,
                    rememberComposableLambda(-1108377764, xo0(onClick, content, 1.toByte()), composer), composer, 196608
                )
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = t63(3.toByte(), changed, onClick, content)
            }
        }

        @JvmStatic
        fun accountScreen(
            accountViewModel: AccountViewModel,
            connectionViewModel: ConnectionViewModel,
            onLoggedInAction: () -> Any?,
            onAccountAction: () -> Any?,
            composer: j51,
            changed: Int
        ) {
            composer.W(-1057707604)
            val dirty = changed or (if (composer.h(accountViewModel)) 4 else 2) or (if (composer.h(connectionViewModel)) 32 else 16) or
                    (if (composer.h(onLoggedInAction)) 256 else 128) or (if (composer.h(onAccountAction)) 2048 else 1024)
            if (composer.N(dirty and 1, (dirty and 0x493) != 1170)) {
                val authState: al3 = li1.m(accountViewModel.authState, composer)
                val appInfoState: ib2 = li1.m(accountViewModel.appInfo, composer)
                val loginState: al3 = li1.m(accountViewModel.loginState, composer)
                val wifiOnlyState: al3 = li1.m(accountViewModel.wifiOnly, composer)
                val deletedNoticeState: al3 = li1.m(accountViewModel.deletedAccountNotice, composer)
                val loadingState: al3 = li1.m(accountViewModel.loading, composer)
                val openUrl = composer.j(jq1.a) as (Any?) -> Any?
                val scrollState = rememberScrollState(composer)
                val loadingKey = loadingState.getValue() as Boolean
                val scrollChanged = composer.f(loadingState) or composer.f(scrollState)
                var value = composer.K()
                val empty = b30.a
                if (scrollChanged || value === empty) {
                    value = j(scrollState, loadingState, null, 18.toByte())
                    composer.f0(value)
                }
                // The effect is keyed on the loading flag and restarts each time it flips.
                pj.d(value as (Any?, Any?) -> Any?, composer, loadingKey)
                val columnModifier = n22.H(scrollModifier(rg3.c, scrollState, true), 16.0f)
                val arrangement = ch(16.0f, vt0(4.toByte()))
                val alignment = a5.w
                val columnPolicy = sz.a(arrangement, alignment, composer, 6)
                val hashCode = composer.T.hashCode()
                val localMap = composer.l()
                val materialized = x7.y(composer, columnModifier)
                composer.Y()
                val inserting = composer.S
                val nodeFactory = am1.b0
                if (inserting) {
                    composer.k(nodeFactory)
                } else {
                    composer.i0()
                }
                val setMeasurePolicy = a5.H
                tc2.v(setMeasurePolicy, composer, columnPolicy)
                val setLocalMap = a5.G
                tc2.v(setLocalMap, composer, localMap)
                val compositeKey: Int = hashCode
                val setCompositeKey = a5.I
                tc2.v(setCompositeKey, composer, compositeKey)
                tc2.t(composer)
                val setModifier = a5.F
                tc2.v(setModifier, composer, materialized)
                val state = authState.getValue() as AuthState?
                if (state == AuthStateChecking) {
                    composer.V(1435258214)
                    composer.p(false)
                } else if (state == AuthStateLoggedOut) {
                    composer.V(1435259880)
                    val loading = loadingState.getValue() as Boolean
                    val appInfo = appInfoState.getValue() as AppInfo?
                    val login = loginState.getValue() as LoginUiState
                    val vmDirty = dirty and 0xe
                    // The method reference is rebuilt only when the view model changes; vmDirty ==
                    // 4 means the caller already reported that.
                    val vmChanged = vmDirty == 4 || composer.h(accountViewModel)
                    var value1 = composer.K()
                    if (vmChanged || value1 === empty) {
                        val reference = ap0(
                            2, accountViewModel, AccountViewModel::class.java, "seConnecter",
                            "seConnecter(Ljava/lang/String;Ljava/lang/String;)V", 0, 0.toByte()
                        )
                        composer.f0(reference)
                        value1 = reference
                    }
                    val onLogin = value1 as (Any?, Any?) -> Any?
                    val clearChanged = vmDirty == 4 || composer.h(accountViewModel)
                    var value2 = composer.K()
                    if (clearChanged || value2 === empty) {
                        val reference = d7(0, accountViewModel, AccountViewModel::class.java, "effacerErreur", "effacerErreur()V", 0, 6.toByte())
                        composer.f0(reference)
                        value2 = reference
                    }
                    loginForm(loading, appInfo, login, onLogin, value2 as () -> Any?, composer, 0)
                    composer.p(false)
                } else {
                    if (state !is AuthStateLoggedIn) {
                        composer.V(1435256776)
                        composer.p(false)
                        throw NoWhenBranchMatchedException()
                    }
                    composer.V(1435269352)
                    val account = state.account
                    val appInfo = appInfoState.getValue() as AppInfo?
                    val vmChanged = (dirty and 0xe) == 4 || composer.h(accountViewModel)
                    var value1 = composer.K()
                    if (vmChanged || value1 === empty) {
                        val reference = d7(0, accountViewModel, AccountViewModel::class.java, "seDeconnecter", "seDeconnecter()V", 0, 7.toByte())
                        composer.f0(reference)
                        value1 = reference
                    }
                    // onAccountAction is slot 3 here and in accountDetails, so its bits pass
                    // through unshifted.
                    accountDetails(account, appInfo, value1 as () -> Any?, onAccountAction, composer, dirty and 0x1c00)
                    composer.p(false)
                }
                val currentState = authState.getValue() as AuthState?
                val loggedIn: AuthStateLoggedIn? = if (currentState is AuthStateLoggedIn) currentState else null
                val account: Account? = if (loggedIn != null) loggedIn.account else null
                // The logo is hidden only for a logged-in account with hideLogo. Logged out, it
                // shows whenever appInfo has a logo path.
                if (account != null && account.hideLogo) {
                    composer.V(1544024960)
                    composer.p(false)
                } else {
                    composer.V(1435279576)
                    val appInfo = appInfoState.getValue() as AppInfo?
                    val logoPath: String? = if (appInfo != null) appInfo.logoPath else null
                    if (logoPath == null) {
                        composer.V(1543993897)
                    } else {
                        composer.V(1543993898)
                        remoteContent(logoPath, composer, 0)
                    }
                    composer.p(false)
                    composer.p(false)
                }
                val appInfo = appInfoState.getValue() as AppInfo?
                val contactAddress: String? = if (appInfo != null) appInfo.contactAddress else null
                if (contactAddress == null) {
                    composer.V(1544065631)
                    composer.p(false)
                } else {
                    composer.V(1544065632)
                    val context = composer.j(y7.b) as Context
                    // The mail body holds a version line for "1.3", then the account name when
                    // logged in, then the membership label when it is not blank. Lines are
                    // joined with newlines and followed by a blank line.
                    val lines = mutableListOf(hd2.u(2131427601, arrayOf<Any?>("1.3"), composer))
                    if (account != null) {
                        composer.V(-149180590)
                        lines.add(hd2.u(2131427602, arrayOf<Any?>(account.name), composer))
                        val membership = account.membership
                        val label: String? = if (membership != null) membership.label else null
                        if (label != null && !label.isBlank()) {
                            composer.V(-148969356)
                            lines.add(hd2.u(2131427603, arrayOf<Any?>(label), composer))
                            composer.p(false)
                        } else {
                            composer.V(-148877100)
                            composer.p(false)
                        }
                        composer.p(false)
                    } else {
                        composer.V(-148871148)
                        composer.p(false)
                    }
                    val body = lines.joinToString("\n") + "\n\n"
                    val contactChanged = composer.h(context) or composer.f(contactAddress) or composer.f(body)
                    var value1 = composer.K()
                    if (contactChanged || value1 === empty) {
                        value1 = rl(context, contactAddress, body, 5.toByte())
                        composer.f0(value1)
                    }
                    os.h(value1 as () -> Any?, rg3.a, false, null, null, null, null, composer, 805306416)
                    composer.p(false)
                }
                eu2.a(null, 0.0f, 0L, composer, 0)
                val verticalAlignment = a5.u
                val rowPolicy = v43.a(eh.a, verticalAlignment, composer, 48)
                val rowHashCode = composer.T.hashCode()
                val rowLocalMap = composer.l()
                val rowModifier = x7.y(composer, k72.b)
                composer.Y()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.i0()
                }
                tc2.v(setMeasurePolicy, composer, rowPolicy)
                tc2.v(setLocalMap, composer, rowLocalMap)
                r22.r(rowHashCode, composer, setCompositeKey, composer)
                tc2.v(setModifier, composer, rowModifier)
                val weight = om1(1.0f, true)
                val textColumnPolicy = sz.a(eh.c, alignment, composer, 0)
                val textHashCode = composer.T.hashCode()
                val textLocalMap = composer.l()
                val textModifier = x7.y(composer, weight)
                composer.Y()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.i0()
                }
                tc2.v(setMeasurePolicy, composer, textColumnPolicy)
                tc2.v(setLocalMap, composer, textLocalMap)
                r22.r(textHashCode, composer, setCompositeKey, composer)
                tc2.v(setModifier, composer, textModifier)
                val title = hd2.t(2131427547, composer)
                val localTypography = g24.a
                qv3.b(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.j(localTypography) as e24).j, composer, 0, 0, 131070)
                val subtitle = hd2.t(2131427548, composer)
                val subtitleStyle = (composer.j(localTypography) as e24).l
                qv3.b(subtitle, null, (composer.j(lz.a) as jz).s, 0L, null, 0L, null, 0L, 0, false, 0, 0, subtitleStyle, composer, 0, 0, 131066)
                composer.p(true)
                val wifiOnly = wifiOnlyState.getValue() as Boolean
                val vmDirty = dirty and 0xe
                val wifiChanged = vmDirty == 4 || composer.h(accountViewModel)
                var value1 = composer.K()
                if (wifiChanged || value1 === empty) {
                    val reference = k(1, accountViewModel, AccountViewModel::class.java, "changerWifiSeulement", "changerWifiSeulement(Z)V", 0, 2.toByte())
                    composer.f0(reference)
                    value1 = reference
                }
                sp3.a(wifiOnly, value1 as (Any?) -> Any?, null, false, null, composer, 0)
                composer.p(true)
                eu2.a(null, 0.0f, 0L, composer, 0)
                val linkChanged = composer.f(openUrl) or composer.f(appInfoState)
                var value2 = composer.K()
                if (linkChanged || value2 === empty) {
                    value2 = zo0(openUrl, appInfoState, 0.toByte())
                    composer.f0(value2)
                }
                os.l(value2 as () -> Any?, null, false, null, null, null, gm.g, composer, 805306368)
                // Logged in, this shows the caller's action; logged out, a link built from
                // appInfo; in any other state, nothing.
                if (authState.getValue() as AuthState? is AuthStateLoggedIn) {
                    composer.V(1545441567)
                    // dirty shr 6 moves onLoggedInAction's bits from slot 2 of this function to
                    // slot 0, its position in os.l.
                    os.l(onLoggedInAction, null, false, null, null, null, gm.h, composer, ((dirty shr 6) and 0xe) or 0x30000000)
                    composer.p(false)
                } else if (authState.getValue() as AuthState? is AuthStateLoggedOut) {
                    composer.V(1545683801)
                    val loggedOutChanged = composer.f(openUrl) or composer.f(appInfoState)
                    var value3 = composer.K()
                    if (loggedOutChanged || value3 === empty) {
                        value3 = zo0(openUrl, appInfoState, 1.toByte())
                        composer.f0(value3)
                    }
                    os.l(value3 as () -> Any?, null, false, null, null, null, gm.i, composer, 805306368)
                    composer.p(false)
                } else {
                    composer.V(1546121056)
                    composer.p(false)
                }
                composer.p(true)
                val deletedNotice = deletedNoticeState.getValue() as String?
                if (deletedNotice == null) {
                    composer.V(2011994077)
                    composer.p(false)
                } else {
                    composer.V(2011994078)
                    val seenChanged = vmDirty == 4 || composer.h(accountViewModel)
                    var value3 = composer.K()
                    if (seenChanged || value3 === empty) {
                        val reference = d7(0, accountViewModel, AccountViewModel::class.java, "compteSupprimeVu", "compteSupprimeVu()V", 0, 8.toByte())
                        composer.f0(reference)
                        value3 = reference
                    }
                    ki1.a(
                        value3 as () -> Any?,
                        rememberComposableLambda(-889109258, t63(connectionViewModel, accountViewModel, 14.toByte()), composer),
                        null,
                        rememberComposableLambda(1438053112, t(accountViewModel, 11.toByte()), composer),
                        rememberComposableLambda(633829371, jp0(deletedNotice, 3.toByte()), composer),
                        null, 0L, 0L, 0L, 0L, null, composer, 1575984, 16308
                    )
                    composer.p(false)
                }
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = pn(accountViewModel, connectionViewModel, onLoggedInAction, onAccountAction, changed, 2.toByte())
            }
        }

        @JvmStatic
        fun accountDetails(account: Account, appInfo: AppInfo?, onLogout: () -> Any?, onAccountAction: () -> Any?, composer: j51, changed: Int) {
            composer.W(-188516184)
            val dirty = changed or (if (composer.f(account)) 4 else 2) or (if (composer.f(appInfo)) 32 else 16) or
                    (if (composer.h(onLogout)) 256 else 128) or (if (composer.h(onAccountAction)) 2048 else 1024)
            if (composer.N(dirty and 1, (dirty and 0x493) != 1170)) {
                var value = composer.K()
                val empty = b30.a
                if (value === empty) {
                    value = de2.m(false)
                    composer.f0(value)
                }
                val confirmLogoutState = value as ib2
                val columnPolicy = sz.a(ch(12.0f, vt0(4.toByte())), a5.w, composer, 6)
                val hashCode = composer.T.hashCode()
                val localMap = composer.l()
                val materialized = x7.y(composer, k72.b)
                composer.Y()
                if (composer.S) {
                    composer.k(am1.b0)
                } else {
                    composer.i0()
                }
                tc2.v(a5.H, composer, columnPolicy)
                tc2.v(a5.G, composer, localMap)
                val compositeKey: Int = hashCode
                tc2.v(a5.I, composer, compositeKey)
                tc2.t(composer)
                tc2.v(a5.F, composer, materialized)
                qv3.b(
                    hd2.t(2131427356, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    (composer.j(g24.a) as e24).f, composer, 0, 0, 131070
                )
                val localColors = lz.a
                x7.d(
                    null, null, dd4.p((composer.j(localColors) as jz).F, composer), null,
                    rememberComposableLambda(622432192, wo0(account, 0.toByte()), composer), composer, 196608
                )
                val membership = account.membership
                if (membership == null) {
                    composer.V(1651566976)
                    composer.p(false)
                } else {
                    composer.V(1651566977)
                    x7.d(
                        null, null, dd4.p((composer.j(localColors) as jz).h, composer), null,
                        rememberComposableLambda(721388635, xo0(membership, appInfo, 0.toByte()), composer), composer, 196608
                    )
                    composer.p(false)
                }
                // Account and appInfo are slots 0 and 1 here and in u63.b, so dirty and 0x7e
                // passes them in place.
                u63.b(account, appInfo, composer, dirty and 0x7e)
                val fillWidth = rg3.a
                // onAccountAction's bits move from slot 3 (0x1c00) down to slot 0 for os.j.
                os.j(onAccountAction, fillWidth, false, null, null, null, null, gm.o, composer, ((dirty shr 9) and 0xe) or 0x30000030)
                var value1 = composer.K()
                if (value1 === empty) {
                    value1 = bc(confirmLogoutState, 7.toByte())
                    composer.f0(value1)
                }
                os.j(value1 as () -> Any?, fillWidth, false, null, null, null, null, gm.p, composer, 805306422)
                composer.p(true)
                // The confirmation dialog shows while confirmLogoutState is true, and onLogout is
                // handed to its confirm content.
                if (confirmLogoutState.getValue() as Boolean) {
                    composer.V(1734267498)
                    var value2 = composer.K()
                    if (value2 === empty) {
                        value2 = bc(confirmLogoutState, 8.toByte())
                        composer.f0(value2)
                    }
                    ki1.a(
                        value2 as () -> Any?,
                        rememberComposableLambda(1783609653, t63(onLogout, confirmLogoutState, 13.toByte()), composer),
                        null,
                        rememberComposableLambda(835557687, n8(confirmLogoutState, 5.toByte()), composer),
                        gm.s, null, 0L, 0L, 0L, 0L, null, composer, 1575990, 16308
                    )
                    composer.p(false)
                } else {
                    composer.V(1734774906)
                    composer.p(false)
                }
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = pn(account, appInfo, onLogout, onAccountAction, changed, 1.toByte())
            }
        }

        @JvmStatic
        fun loginForm(
            loading: Boolean,
            appInfo: AppInfo?,
            state: LoginUiState,
            onLogin: (Any?, Any?) -> Any?,
            onClearError: () -> Any?,
            composer: j51,
            changed: Int
        ) {
            composer.W(-475380015)
            val dirty = changed or (if (composer.g(loading)) 4 else 2) or (if (composer.f(appInfo)) 32 else 16) or
                    (if (composer.f(state)) 256 else 128) or (if (composer.h(onLogin)) 2048 else 1024) or
                    (if (composer.h(onClearError)) 16384 else 8192)
            if (composer.N(dirty and 1, (dirty and 0x2493) != 9362)) {
                val inputs = arrayOfNulls<Any>(0)
                var value = composer.K()
                val empty = b30.a
                if (value === empty) {
                    value = u30(21.toByte())
                    composer.f0(value)
                }
                val usernameState = pc2.m(inputs, value as () -> Any?, composer) as ib2
                var value1 = composer.K()
                if (value1 === empty) {
                    value1 = de2.m("")
                    composer.f0(value1)
                }
                val passwordState = value1 as ib2
                var value2 = composer.K()
                if (value2 === empty) {
                    value2 = de2.m(false)
                    composer.f0(value2)
                }
                val passwordVisibleState = value2 as ib2
                val focusManager = composer.j(w30.i) as e11
                // Submit is rebuilt when the focus manager, onLogin (slot 3 reported changed as
                // 2048) or the username state changes. passwordState is remembered once, so it
                // doesn't need to be a key.
                val submitChanged = composer.h(focusManager) or ((dirty and 0x1c00) == 2048) or composer.f(usernameState)
                var value3 = composer.K()
                if (submitChanged || value3 === empty) {
                    val submit = p8(focusManager, onLogin, usernameState, passwordState, 1.toByte())
                    composer.f0(submit)
                    value3 = submit
                }
                val onSubmit = value3 as () -> Any?
                val columnPolicy = sz.a(ch(12.0f, vt0(4.toByte())), a5.w, composer, 6)
                val hashCode = composer.T.hashCode()
                val localMap = composer.l()
                val materialized = x7.y(composer, k72.b)
                composer.Y()
                if (composer.S) {
                    composer.k(am1.b0)
                } else {
                    composer.i0()
                }
                tc2.v(a5.H, composer, columnPolicy)
                tc2.v(a5.G, composer, localMap)
                val compositeKey: Int = hashCode
                tc2.v(a5.I, composer, compositeKey)
                tc2.t(composer)
                tc2.v(a5.F, composer, materialized)
                // The loading parameter only shows the indicator; the submit button follows
                // state.loading instead.
                if (loading) {
                    composer.V(794918856)
                    x7.d(null, null, dd4.p((composer.j(lz.a) as jz).c, composer), null, gm.l, composer, 196608)
                    composer.p(false)
                } else {
                    composer.V(795736667)
                    composer.p(false)
                }
                val title = hd2.t(2131427364, composer)
                val localTypography = g24.a
                qv3.b(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.j(localTypography) as e24).f, composer, 0, 0, 131070)
                qv3.b(
                    hd2.t(2131427359, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    (composer.j(localTypography) as e24).k, composer, 0, 0, 131070
                )
                val username = usernameState.getValue() as String
                val usernameOptions = tk1(4, 6, 115)
                val fillWidth = rg3.a
                val usernameChanged = composer.f(usernameState)
                val clearDirty = dirty and 0xe000
                val usernameCallbackChanged = usernameChanged or (clearDirty == 16384)
                var value4 = composer.K()
                if (usernameCallbackChanged || value4 === empty) {
                    value4 = so0(onClearError, usernameState, 0.toByte())
                    composer.f0(value4)
                }
                val onUsernameChange = value4 as (Any?) -> Any?
                val usernameLabel = gm.m
                val usernameValue: al3 = usernameState
                kc2.a(
                    username, onUsernameChange, fillWidth, false, null, usernameLabel, null, null, null, null, null,
                    usernameOptions, null, true, 0, 0, null, null, composer, 1573248, 8224696
                )
                val password = passwordState.getValue() as String
                val visualTransformation: j74 = if (passwordVisibleState.getValue() as Boolean) y72.M else mo2()
                val passwordOptions = tk1(7, 2, 115)
                val submitCallbackChanged = composer.f(onSubmit)
                var value5 = composer.K()
                if (submitCallbackChanged || value5 === empty) {
                    value5 = sf(onSubmit, 2.toByte())
                    composer.f0(value5)
                }
                val onDone = value5 as (Any?) -> Any?
                val keyboardActions = sk1(null, onDone, null, 61)
                // Only onClearError (slot 4) is a key, since passwordState is remembered once per
                // call site.
                val passwordCallbackChanged = clearDirty == 16384
                var value6 = composer.K()
                if (passwordCallbackChanged || value6 === empty) {
                    value6 = so0(onClearError, passwordState, 1.toByte())
                    composer.f0(value6)
                }
                val onPasswordChange = value6 as (Any?) -> Any?
                val passwordLabel = gm.n
                val visibilityToggle = rememberComposableLambda(1176252341, n8(passwordVisibleState, 4.toByte()), composer)
                val passwordValue: al3 = passwordState
                kc2.a(
                    password, onPasswordChange, fillWidth, false, null, passwordLabel, null, null, visibilityToggle, null,
                    visualTransformation, passwordOptions, keyboardActions, true, 0, 0, null, null, composer, 806879616, 8142264
                )
                // Precedence: invalid credentials come first, then errorMessage (replaced by a
                // generic string when it is blank), otherwise no message.
                val invalidCredentials = state.invalidCredentials
                val errorMessage = state.errorMessage
                val message: String?
                if (invalidCredentials) {
                    message = r22.h(composer, -1775382219, 2131427363, composer, false)
                } else if (errorMessage != null) {
                    composer.V(797829415)
                    message = if (errorMessage.isBlank()) hd2.t(2131427385, composer) else errorMessage
                    composer.p(false)
                } else {
                    composer.V(797900342)
                    composer.p(false)
                    message = null
                }
                if (message != null) {
                    composer.V(797946657)
                    qv3.b(
                        message, null, (composer.j(lz.a) as jz).w, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.j(localTypography) as e24).k, composer, 0, 0, 131066
                    )
                    composer.p(false)
                } else {
                    composer.V(798063899)
                    composer.p(false)
                }
                // The button is enabled only when state.loading is false, the username is
                // not blank, and the password is non-empty; a password made of spaces counts as
                // non-empty.
                os.c(
                    onSubmit, fillWidth,
                    !state.loading && !(usernameValue.getValue() as String).isBlank() && (passwordValue.getValue() as String).length > 0,
                    null, null, null, null, null,
                    rememberComposableLambda(-555522377, cp0(state, 5.toByte()), composer), composer, 805306416, 504
                )
                // (dirty shr 3) and 0xe moves appInfo's bits from slot 1 to slot 0 of u63.h.
                u63.h(appInfo, composer, (dirty shr 3) and 0xe)
                composer.p(true)
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = to0(loading, appInfo, state, onLogin, onClearError, changed)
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
        fun lifecycleEventEffect(event: Lifecycle.Event, owner: LifecycleOwner?, onEvent: () -> Any?, composer: j51, changed: Int) {
            var lifecycleOwner = owner
            composer.W(-709389590)
            // 0x10 marks the owner slot as same without comparing it.
            val dirty = changed or 0x10 or (if (composer.h(onEvent)) 256 else 128)
            if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
                composer.S()
                if ((changed and 1) != 0 && !composer.x()) {
                    composer.Q()
                } else {
                    // Without bit 0 of changed, or while composer.x() is true, the owner argument
                    // is replaced by the one from gt1.a.
                    lifecycleOwner = composer.j(gt1.a) as LifecycleOwner
                }
                composer.q()
                // ON_DESTROY is refused because the composition is disposed before ON_DESTROY
                // observers run, so the callback could never fire.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    throw IllegalArgumentException("LifecycleEventEffect cannot be used to listen for Lifecycle.Event.ON_DESTROY, since Compose disposes of the composition before ON_DESTROY observers are invoked.")
                }
                val currentOnEvent = de2.q(onEvent, composer)
                val ownerChanged = composer.f(currentOnEvent) or composer.h(lifecycleOwner)
                var value = composer.K()
                if (ownerChanged || value === b30.a) {
                    value = oc(lifecycleOwner, event, currentOnEvent, 12.toByte())
                    composer.f0(value)
                }
                pj.a(lifecycleOwner, value as (Any?) -> Any?, composer)
            } else {
                composer.Q()
            }
            val usedOwner = lifecycleOwner
            val scope = composer.r()
            if (scope != null) {
                scope.d = q8(event, usedOwner, onEvent, changed, 11.toByte())
            }
        }

        @JvmStatic
        fun lifecycleKeyedEffect(key1: Boolean?, key2: Any?, owner: LifecycleOwner?, effects: (Any?) -> Any?, composer: j51, changed: Int) {
            var lifecycleOwner = owner
            composer.W(696924721)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.h(key1)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.h(key2)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                // 0x80 is the "same" value for slot 2; the owner argument is not compared.
                dirty = dirty or 0x80
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.h(effects)) 2048 else 1024)
            }
            if (composer.N(dirty and 1, (dirty and 0x493) != 1170)) {
                composer.S()
                if ((changed and 1) != 0 && !composer.x()) {
                    composer.Q()
                } else {
                    lifecycleOwner = composer.j(gt1.a) as LifecycleOwner
                }
                val ownerDirty = dirty and 0x380.inv()
                composer.q()
                val keysChanged = composer.f(key1) or composer.f(key2) or composer.f(lifecycleOwner)
                var value = composer.K()
                if (keysChanged || value === b30.a) {
                    // A fresh dr1 is created whenever key1, key2 or the owner changes; the owner
                    // must be non-null at this point.
                    value = dr1(lifecycleOwner!!.lifecycle)
                    composer.f0(value)
                }
                // The owner slot is cleared and effects' bits move from slot 3 to slot 2 (shr 3),
                // matching lifecycleEffectImpl's order. Only those bits are forwarded.
                lifecycleEffectImpl(lifecycleOwner!!, value as dr1, effects, composer, (ownerDirty shr 3) and 0x380)
            } else {
                composer.Q()
            }
            val usedOwner = lifecycleOwner
            val scope = composer.r()
            if (scope != null) {
                scope.d = s4(key1, key2, usedOwner, effects, changed, 4.toByte())
            }
        }

        @JvmStatic
        fun lifecycleEffectImpl(owner: LifecycleOwner, effectScope: dr1, effects: (Any?) -> Any?, composer: j51, changed: Int) {
            composer.W(228371534)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.h(owner)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.h(effectScope)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(effects)) 256 else 128)
            }
            if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
                // The block is rebuilt when the scope, the effects block (slot 2 reported changed
                // as 256) or the owner changes.
                val effectChanged = composer.h(effectScope) or ((dirty and 0x380) == 256) or composer.h(owner)
                var value = composer.K()
                if (effectChanged || value === b30.a) {
                    value = oc(owner, effectScope, effects, 13.toByte())
                    composer.f0(value)
                }
                pj.b(owner, effectScope, value as (Any?) -> Any?, composer)
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = eb(8.toByte(), changed, owner, effectScope, effects)
            }
        }

        @JvmStatic
        fun addSetProgressAction(info: AccessibilityNodeInfoCompat, node: gc3) {
            // Only nodes accepted by p14.w get the set-progress accessibility action, and only
            // when their config holds an ac3.i entry.
            if (p14.w(node)) {
                val config = node.d
                val key = ac3.i
                val value = config.j.g(key)
                val action = value as h2?
                if (action != null) {
                    info.addAction(AccessibilityActionCompat(android.R.id.accessibilityActionSetProgress, action.a))
                }
            }
        }

        /**
         * Appends the throwable's stack trace to message, each line indented two spaces and the
         * whole followed by a newline. With no throwable, the message is returned unchanged.
         */
        @JvmStatic
        fun formatLogMessage(message: String, throwable: Throwable?): String {
            var msg = message
            val trace = if (throwable != null) {
                synchronized(LOCK) {
                    var e: Throwable? = throwable
                    while (e != null) {
                        // Any UnknownHostException in the cause chain replaces the whole trace
                        // with one short line.
                        if (e is UnknownHostException) {
                            return@synchronized "UnknownHostException (no network)"
                        }
                        e = e.cause
                    }
                    Log.getStackTraceString(throwable).trim { it <= ' ' }.replace("\t", "    ")
                }
            } else null

            if (!TextUtils.isEmpty(trace)) {
                // Example: "fail" with trace "E\n\tat a.b" becomes "fail\n  E\n      at a.b\n".
                // The tab turned into four spaces, then every line got two more.
                msg = msg + "\n  " + trace!!.replace("\n", "\n  ") + '\n'
            }
            return msg
        }

        @JvmStatic
        fun requireComposition(composition: e51?): e51? {
            if (composition != null) {
                return composition
            }
            // A null composition is reported through composeRuntimeError, which throws.
            composeRuntimeError("Inconsistent composition")
        }

        @JvmStatic
        fun shiftForSlot(value: Int, slot: Int): Int {
            // Places value in slot [slot] of a packed changed word. There are three bits per slot
            // after the force bit, and ten slots per Int. For value 1 and slot 2 this is 1 shl 7 =
            // 128. Slot 10 wraps back to slot 0.
            return value shl (slot % 10 * 3 + 1)
        }

        /** Cancels the work and all its dependents, then notifies the processor and every scheduler. */
        @JvmStatic
        fun cancelWork(workManager: WorkManagerImpl, id: String) {
            val database: WorkDatabase = workManager.workDatabase
            val specDao = database.workSpecDao()
            val dependencyDao = database.dependencyDao()
            val pending = mutableListOf(id)
            // Walks the work and every dependent reachable through dependencyDao. Work already
            // SUCCEEDED or FAILED keeps its state, but its dependents are still visited.
            while (!pending.isEmpty()) {
                val current = pending.removeLast()
                val state = specDao.getState(current)
                if (state != WorkInfo.State.SUCCEEDED && state != WorkInfo.State.FAILED) {
                    performBlocking(database, false, true, MarkCancelled(current, 20.toByte()))
                }
                pending.addAll(dependencyDao.getDependentWorkIds(current))
            }
            val processor = workManager.processor
            // Under the processor's lock, the id is added to processor.cancelledIds before processor.cleanUpWorkerUnsafe runs,
            // and that result is passed to ProcessorInternals.interrupt.
            val cancelled = synchronized(processor.lock) {
                Logger.get().debug(ProcessorInternals.TAG, "Processor cancelling $id")
                processor.cancelledIds.add(id)
                processor.cleanUpWorkerUnsafe(id)
            }
            ProcessorInternals.interrupt(id, cancelled, 1)
            // Every scheduler in workManager.schedulers receives the id after the database pass.
            for (scheduler in workManager.schedulers) {
                scheduler.cancel(id)
            }
        }

        /**
         * Inverse of folderRoute. The home route gives "", a folder route gives its "chemin"
         * argument, and any other entry or null gives null.
         */
        @JvmStatic
        fun folderPathOf(entry: qc2?): String? {
            val destination = entry?.k
            val route: String? = if (destination != null) {
                destination.k.e as String?
            } else {
                null
            }
            if (route == "accueil") {
                return ""
            }
            if (route == "dossier?chemin={chemin}&cible={cible}") {
                // A folder route whose entry has no arguments also yields null.
                val bundle: BaseBundle? = entry!!.a()
                if (bundle != null) {
                    return bundle.getString("chemin")
                }
            }
            return null
        }

        @JvmStatic
        fun clipWithShape(modifier: n72, shape: oe3): n72 {
            return p14.J(modifier, 0.0f, 0.0f, 0.0f, 0.0f, 0L, shape, true, 0L, 0L, 1042431)
        }

        @JvmStatic
        fun clipLayer(modifier: n72): n72 {
            return p14.J(modifier, 0.0f, 0.0f, 0.0f, 0.0f, 0L, null, true, 0L, 0L, 1044479)
        }
    }
}
