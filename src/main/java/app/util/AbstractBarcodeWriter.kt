/*
 * Turns a run of on/off modules from a subclass's encodeContents into a fixed-height matrix,
 * scaling and centering them, and carries a companion of unrelated static helpers. Subclasses
 * supply the boolean pattern and may override defaultMargin; n reads the MARGIN hint, picks a
 * whole-number scale, and calls output.c once per true module. The companion walks node trees for
 * focus in both directions, with focusSearchDown, searchFocusInParent, searchFocusRecursive and
 * focusSearchChildrenReverse calling one another. It also sets spans on text, rounds and packs
 * numbers, checks ranges, copies files, and wraps suspend calls so failures become false. The only
 * shared mutable state is traceTagApp and isTagEnabledMethod, which isTraceEnabled fills on its
 * first reflective call and reuses on every later call.
 */
package app.util

import E4.c0_2

import J.W_2
import J.j0_2
import J.w_2
import J.x_2

import K.e_2

import P2.c_2

import V6.d_2

import Vd.h_2
import Vd.i_2
import Vd.j
import Vd.k_2

import X.g_2
import X.s_2

import Z.q_2
import Z.z_2

import af.l_2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Trace
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan
import android.util.Patterns

import androidx.activity.C_2
import androidx.compose.ui.platform.P_2
import androidx.compose.ui.platform.t0_2

import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.ortb.model.r_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.u_2

import fe.f_2

import io.bidmachine.d0_2

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Collections
import java.util.EnumMap
import java.util.Locale

import k0.y_2

import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import kotlin.reflect.KFunction

import lb.m_2

import m0.n_2

import nb.t_2

import p.C1_2

import qa.b_2

import qe.D_2

import te.f0_2

import v1.B_2

/**
 * Subclasses implement encodeContents and may override defaultMargin. n uses defaultMargin only
 * when the hints map has no MARGIN entry.
 */
abstract class AbstractBarcodeWriter : d_2 {

    /**
     * The margin is counted in modules and added to the pattern length before the scale is chosen,
     * so it can lower the scale. For a 90-module pattern, margin 10 gives fullWidth 100 and
     * multiple 2, while margin 20 gives fullWidth 110 and multiple 1.
     */
    open fun defaultMargin(): Int {
        return 10
    }

    // Lays the encoded pattern out centered in a matrix at least 200 pixels wide and 200 pixels high.
    override fun n(s1: String, i1: Int, map: EnumMap<*, *>): Y6.b_2 {
        // The check comes before encodeContents, so subclasses never receive an empty string.
        if (s1.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        }
        val defaultMarginValue = defaultMargin()
        val marginKey = V6.a_2.MARGIN
        // The hint value goes through toString and parseInt. A non-numeric value throws
        // NumberFormatException, and a MARGIN key mapped to null throws at the !! operator.
        val margin = if (map.containsKey(marginKey)) Integer.parseInt(map[marginKey]!!.toString()) else defaultMarginValue
        val code = encodeContents(s1)
        val length = code.size
        val fullWidth = margin + length
        // The width goes past 200 only when margin plus length exceeds 200. In that case multiple
        // is always 1.
        val outputWidth = Math.max(200, fullWidth)
        val outputHeight = Math.max(1, 200)
        // Integer division picks the largest whole scale that fits. For a 50-module pattern with
        // margin 10, fullWidth is 60 and 200 / 60 gives 3.
        val multiple = outputWidth / fullWidth
        // The spare width is split evenly, and an odd pixel goes to the right. For 50 modules at
        // scale 3: (200 - 150) / 2 = 25. For 250 modules with margin 10: outputWidth 260, scale 1,
        // padding (260 - 250) / 2 = 5.
        var leftPadding = (outputWidth - length * multiple) / 2
        val output = Y6.b_2(outputWidth, outputHeight)
        var inputX = 0
        // leftPadding advances by multiple for every module, true or false. So a false module
        // leaves a gap of exactly one scaled column, and only true modules cause a call to
        // output.c.
        while (inputX < length) {
            if (code[inputX]) {
                // The arguments are the current column's left edge, top 0, width multiple and the
                // full output height, so each true module spans all rows.
                output.c(leftPadding, 0, multiple, outputHeight)
            }
            inputX++
            leftPadding += multiple
        }
        return output
    }

    /**
     * Must return one entry per module, in left-to-right order. n treats true as a module to draw
     * and uses the array size as the pattern length.
     */
    abstract fun encodeContents(contents: String): BooleanArray

    companion object {
        /**
         * Starts at 0. isTraceEnabled assigns it from Trace.TRACE_TAG_APP the first time the
         * reflective path runs, and passes it to every later reflective call.
         */
        @JvmField
        var traceTagApp: Long = 0

        /**
         * Stays null until the reflective path in isTraceEnabled runs. Once it is set,
         * isTraceEnabled skips the direct Trace.isEnabled call and always uses this Method.
         */
        @JvmField
        var isTagEnabledMethod: Method? = null

        /**
         * Puts a comma before every element except the first. CharSequence and null go through
         * append(CharSequence), which writes "null" for null; other values use toString. For
         * example, [a, null, 3] gives "a,null,3", and an empty list gives an empty string.
         */
        @JvmStatic
        fun joinWithCommas(list: List<*>): String {
            val builder = StringBuilder()
            builder.append("")
            var count = 0
            for (index in 0 until list.size) {
                val element = list[index]
                if (++count > 1) {
                    builder.append(",")
                }
                if (element == null || element is CharSequence) {
                    builder.append(element as CharSequence?)
                } else if (element is Char) {
                    builder.append(element)
                } else {
                    builder.append(element.toString())
                }
            }
            builder.append("")
            return builder.toString()
        }

        /**
         * The accumulator is passed first and the element second, matching the argument order
         * operation expects.
         */
        @JvmStatic
        fun foldElement(element: h_2, initial: Any?, operation: f_2): Any? {
            return operation.invoke(initial, element)
        }

        /**
         * The branch depends on node.f's ordinal. Ordinals 0, 2 and 3 fall through to the forward
         * child walk below. Ordinals 1 and 4 descend into node.g, then try the siblings after it.
         * Ordinal 5 hands the node to onFound. Any other ordinal throws c_2.
         */
        @JvmStatic
        fun focusSearchDown(node: g_2, onFound: G0.a_2): Boolean {
            when (node.f.ordinal) {
                0, 2, 3 -> {
                }
                1, 4 -> {
                    val activeChild = node.g
                        ?: throw IllegalStateException("ActiveParent must have a focusedChild")
                    // If nothing is found inside the active child, direction 1 moves on to the
                    // siblings that follow it under the same parent.
                    return focusSearchDown(activeChild, onFound) || searchFocusInParent(node, activeChild, 1, onFound)
                }
                5 -> return onFound.invoke(node) as Boolean
                else -> throw c_2()
            }
            val comparator = J0.g_2(5)
            val children: e_2 = node.e
            children.m(comparator)
            val size = children.d
            // Only the first children.d entries of children.b are read, from index 0 upward. A
            // child is entered only when f3.f_2.H accepts it, and the first true result ends the
            // walk.
            if (size > 0) {
                val content = children.b
                var index = 0
                do {
                    val child = content[index] as g_2
                    if (f3.f_2.H(child) && focusSearchDown(child, onFound)) {
                        return true
                    }
                } while (++index < size)
            }
            return false
        }

        /**
         * The component lists I6.a_2 as its provided type and Context as its one dependency. Both
         * sets are copied into new HashSets before they go to the s6.a_2 constructor.
         */
        @JvmStatic
        fun createContextComponent(name: String, extractor: ja.a_2): s6.a_2 {
            val interfaces = emptyArray<Class<*>>()
            val providedTypes = HashSet<Any>()
            val dependencies = HashSet<Any>()
            val publishedEvents = HashSet<Any>()
            providedTypes.add(s6.o_2.a(I6.a_2::class.java))
            for (anInterface in interfaces) {
                b_2.c(anInterface, "Null interface")
                providedTypes.add(s6.o_2.a(anInterface))
            }
            val dependency = s6.g_2.a(Context::class.java)
            // A component may not depend on a type it also provides. Such a dependency throws
            // IllegalArgumentException.
            if (providedTypes.contains(dependency.a)) {
                throw IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.")
            }
            dependencies.add(dependency)
            val factory = A4.h_2(8, name, extractor)
            return s6.a_2(null, HashSet(providedTypes), HashSet(dependencies), 0, 1, factory, publishedEvents)
        }

        /**
         * Returns the element only when its key matches. minusKey below does the reverse and
         * returns k_2.b on a match.
         */
        @JvmStatic
        fun getElement(element: h_2, key: i_2): h_2? {
            if (element.key == key) {
                return element
            }
            return null
        }

        /**
         * The cast fails with ClassCastException for any KClass that is not a
         * ClassBasedDeclarationContainer.
         */
        @JvmStatic
        fun javaClassOf(kClass: KClass<*>): Class<*> {
            return (kClass as ClassBasedDeclarationContainer).jClass
        }

        /**
         * Maps a primitive class to its boxed class and leaves other classes unchanged. For
         * example, Int::class has jClass int and gives java.lang.Integer; void gives
         * java.lang.Void; String::class comes back as is.
         */
        @JvmStatic
        fun javaObjectTypeOf(kClass: KClass<*>): Class<*> {
            val type = (kClass as ClassBasedDeclarationContainer).jClass
            if (type.isPrimitive) {
                when (type.name) {
                    "double" -> return Double::class.javaObjectType
                    "int" -> return Int::class.javaObjectType
                    "byte" -> return Byte::class.javaObjectType
                    "char" -> return Char::class.javaObjectType
                    "long" -> return Long::class.javaObjectType
                    "void" -> return Void::class.java
                    "boolean" -> return Boolean::class.javaObjectType
                    "float" -> return Float::class.javaObjectType
                    "short" -> return Short::class.javaObjectType
                    else -> {
                    }
                }
            }
            return type
        }

        /**
         * As a side effect, creates the directory under external storage when it is missing. The
         * file itself is never created; only its path string is returned.
         */
        @JvmStatic
        fun getCacheFilePath(
            directoryName: String,
            filename: String
        ): String {
            val directoryPath = "${Environment.getExternalStorageDirectory().absolutePath}/chartboost/$directoryName"
            File(directoryPath).let { if (!it.exists()) it.mkdirs() }

            return "$directoryPath/$filename"
        }

        /**
         * On the first call, Trace.isEnabled is tried directly. If that method or class is
         * missing, the code falls back to reading TRACE_TAG_APP and isTagEnabled(long) through
         * reflection. Both are cached, and every later call goes straight to the cached method.
         */
        @JvmStatic
        fun isTraceEnabled(): Boolean {
            var enabled = false
            try {
                if (isTagEnabledMethod == null) {
                    return Trace.isEnabled()
                }
            } catch (e: NoSuchMethodError) {
                // Trace.isEnabled() is unavailable; fall back to reflection below.
            } catch (e: NoClassDefFoundError) {
                // Trace.isEnabled() is unavailable; fall back to reflection below.
            }
            try {
                if (isTagEnabledMethod == null) {
                    traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
                }
                enabled = isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
            } catch (e: Exception) {
                if (e is InvocationTargetException) {
                    val cause = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    }
                    throw RuntimeException(cause)
                }
            }
            return enabled
        }

        /**
         * The iterator has to exist before l_2.A is called, because it is passed in as two of that
         * call's arguments. The result is then stored back into the iterator's e field.
         */
        @JvmStatic
        fun buildIterator(block: f_2): me.i_2 {
            val iterator = me.i_2()
            iterator.e = l_2.A(iterator, iterator, block)
            return iterator
        }

        /**
         * Collections.singletonList returns an immutable list of size one, and it accepts a null
         * element.
         */
        @JvmStatic
        fun listOfSingle(element: Any?): List<Any?> {
            return Collections.singletonList(element)
        }

        /**
         * On a key match the element is replaced by k_2.b; otherwise the element itself is
         * returned.
         */
        @JvmStatic
        fun minusKey(element: h_2, key: i_2): j {
            return if (element.key == key) k_2.b else element
        }

        /**
         * This is the reverse of the forward walk in focusSearchDown. It goes from the last child
         * down to index 0 and descends with searchFocusRecursive instead of focusSearchDown. An
         * empty child list returns false.
         */
        @JvmStatic
        fun focusSearchChildrenReverse(node: g_2, onFound: G0.a_2): Boolean {
            node.e.m(J0.g_2(5))
            val children: e_2 = node.e
            val size = children.d
            if (size > 0) {
                var index = size - 1
                val content = children.b
                do {
                    val child = content[index] as g_2
                    if (f3.f_2.H(child) && searchFocusRecursive(child, onFound)) {
                        return true
                    }
                } while (--index >= 0)
            }
            return false
        }

        @JvmStatic
        fun plusContext(element: h_2, context: j): j {
            // Delegates entirely to f3.f_2.M, with the element first and the context second.
            return f3.f_2.M(element, context)
        }

        /**
         * Values outside the Int range are clamped before the long result is narrowed, so toInt
         * never wraps. For example, 3e9 and positive infinity give Int.MAX_VALUE, -3e9 gives
         * Int.MIN_VALUE, 2.5 gives 3 and -2.5 gives -2. NaN throws.
         */
        @JvmStatic
        fun roundDoubleToInt(value: Double): Int {
            if (java.lang.Double.isNaN(value)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            if (value > 2.147483647E9) {
                return Int.MAX_VALUE
            }
            if (value < -2.147483648E9) {
                return Int.MIN_VALUE
            }
            return Math.round(value).toInt()
        }

        /**
         * Math.round(float) already saturates at the Int bounds, so only NaN needs an explicit
         * check. For example, 1.5f gives 2.
         */
        @JvmStatic
        fun roundFloatToInt(value: Float): Int {
            if (java.lang.Float.isNaN(value)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        /**
         * Math.round(double) returns a Long and saturates at the Long bounds. NaN is rejected
         * before the call.
         */
        @JvmStatic
        fun roundDoubleToLong(value: Double): Long {
            if (java.lang.Double.isNaN(value)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        // Direction 1 searches the siblings after the focused child in order, direction 2 those before it in reverse.
        @JvmStatic
        fun searchFocusInParent(
            parent: g_2,
            focusedChild: g_2,
            direction: Int,
            onFound: G0.a_2
        ): Boolean {
            // Precondition: the parent's state must be ActiveParent or DeactivatedParent. Any
            // other state throws before any child is examined.
            val state = parent.f
            val activeParent = s_2.ActiveParent
            val deactivatedParent = s_2.DeactivatedParent
            if (state != activeParent && state != deactivatedParent) {
                throw IllegalStateException("This function should only be used within a parent that has focus.")
            }
            val comparator = J0.g_2(5)
            val children: e_2 = parent.e
            children.m(comparator)
            if (direction != 1) {
                if (direction != 2) {
                    throw IllegalStateException("This function should only be used for 1-D focus search")
                }
                // The walk starts from the value in le.h_2(0, children.d - 1, 1).c and is skipped
                // entirely when that value is negative. The passed flag is set only after a child
                // has been checked, so the focused child itself is never entered. For children [A,
                // F, B, C] with F focused, only A is visited.
                var index = le.h_2(0, children.d - 1, 1).c
                if (index >= 0) {
                    var passedFocusedChild = false
                    while (true) {
                        if (passedFocusedChild) {
                            val child = children.b[index] as g_2
                            if (f3.f_2.H(child) && searchFocusRecursive(child, onFound)) {
                                return true
                            }
                        }
                        if (children.b[index] == focusedChild) {
                            passedFocusedChild = true
                        }
                        if (index == 0) {
                            break
                        }
                        index--
                    }
                }
            } else {
                // This is the forward mirror of the walk above. For [A, F, B, C] with F focused, B
                // and then C are tried with focusSearchDown.
                val last = le.h_2(0, children.d - 1, 1).c
                if (last >= 0) {
                    var passedFocusedChild = false
                    var index = 0
                    while (true) {
                        if (passedFocusedChild) {
                            val child = children.b[index] as g_2
                            if (f3.f_2.H(child) && focusSearchDown(child, onFound)) {
                                return true
                            }
                        }
                        if (children.b[index] == focusedChild) {
                            passedFocusedChild = true
                        }
                        if (index == last) {
                            break
                        }
                        index++
                    }
                }
            }
            // Direction 1 never offers the parent itself. Direction 2 passes the parent to onFound
            // only when it is not DeactivatedParent and parent.d is non-null.
            if (direction == 1 || parent.f == deactivatedParent || parent.d == null) {
                return false
            }
            return onFound.invoke(parent) as Boolean
        }

        @JvmStatic
        fun setForegroundColor(string: SpannableString, color: Long, start: Int, end: Int) {
            // No span is added when color equals q_2.i. Otherwise z_2.s converts the color before
            // the span is set.
            if (color != q_2.i) {
                setSpan(string, ForegroundColorSpan(z_2.s(color)), start, end)
            }
        }

        @JvmStatic
        fun setFontSize(string: SpannableString, fontSize: Long, density: F0.b_2, start: Int, end: Int) {
            // The type read by F0.j.b picks one of three outcomes. The first constant gives an
            // absolute size computed from density.s and rounded with roundFloatToInt. The second
            // gives a relative size from F0.j.c. Any other type adds no span.
            val type = F0.j.b(fontSize)
            if (F0.k_2.a(type, 4294967296L)) {
                setSpan(string, AbsoluteSizeSpan(roundFloatToInt(density.s(fontSize)), false), start, end)
                return
            }
            if (F0.k_2.a(type, 8589934592L)) {
                setSpan(string, RelativeSizeSpan(F0.j.c(fontSize)), start, end)
            }
        }

        @JvmStatic
        fun setLocale(string: SpannableString, localeList: A0.d_2?, start: Int, end: Int) {
            // A null list adds no span. On API 24 and later, C0.a_2.a.a builds the span from the
            // whole list. Below API 24 only the first locale is used, and A0.f_2.a.m().get(0)
            // stands in when the list is empty.
            if (localeList != null) {
                val span: Any
                if (Build.VERSION.SDK_INT >= 24) {
                    span = C0.a_2.a.a(localeList)
                } else {
                    val locales = localeList.b
                    val first: A0.c_2
                    if (locales.isEmpty()) {
                        val platformLocale = A0.f_2.a.m().get(0) as A0.a_2
                        first = A0.c_2(platformLocale)
                    } else {
                        first = locales.get(0) as A0.c_2
                    }
                    val locale: Locale = first.a.a
                    span = LocaleSpan(locale)
                }
                setSpan(string, span, start, end)
            }
        }

        @JvmStatic
        fun setSpan(spannable: Spannable, span: Any, start: Int, end: Int) {
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either end of the range
            // is not covered by the span. replaceSpan matches on this same flag value.
            spannable.setSpan(span, start, end, 33)
        }

        @JvmStatic
        fun pictureToBitmap(drawable: PictureDrawable): Bitmap {
            // The bitmap takes the drawable's intrinsic size. A non-positive width or height makes
            // Bitmap.createBitmap throw IllegalArgumentException.
            val intrinsicWidth = drawable.intrinsicWidth
            val intrinsicHeight = drawable.intrinsicHeight
            val bounds: Rect = drawable.bounds
            val left = bounds.left
            val top = bounds.top
            val right = bounds.right
            val bottom = bounds.bottom
            val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
            // Bounds are set to the intrinsic size only for the draw, so the picture fills the
            // bitmap. The caller's original bounds are restored afterwards.
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            drawable.draw(Canvas(bitmap))
            drawable.setBounds(left, top, right, bottom)
            return bitmap
        }

        // Places the value in the high 32 bits and leaves the low 32 bits zero.
        @JvmStatic
        fun packHighBits(value: Int): Long {
            // For example, 3 gives 0x0000000300000000 and -1 gives 0xFFFFFFFF00000000.
            return (value.toLong() shl 32) or (0L and 0xFFFFFFFFL)
        }

        @JvmStatic
        fun renderContent(content: Q.d_2, composer: w_2, changed: Int) {
            composer.S(-1322912246)
            val dirty: Int
            // Bits 1 to 3 of changed belong to content. When the caller leaves them zero,
            // composer.e(content) decides: true writes 4, false writes 2.
            if ((changed and 0xe) == 0) {
                dirty = (if (composer.e(content)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            // With changed 0 and composer.e false, dirty is 2 and 2 and 0xb equals 2, so
            // composer.w() is consulted and may lead to composer.L(). With dirty 4 the content is
            // always invoked with dirty and 0xe.
            if ((dirty and 0xb) == 2 && composer.w()) {
                composer.L()
            } else {
                content.invoke(composer, dirty and 0xe)
            }
            // When composer.r() returns null, nothing more is done. Otherwise its d field gets
            // G.w_2 built from the original changed, not from dirty.
            val scope: j0_2 = composer.r() ?: return
            scope.d = G.w_2(content, changed, 1)
        }

        @JvmStatic
        fun packFloatPair(x: Float, y: Float): Long {
            val xBits = x.toBits().toLong()
            val yBits = y.toBits().toLong()
            // The mask on y is needed because a negative bit pattern sign-extends in toLong. For
            // example, -1.0f has bits 0xBF800000, which toLong turns into 0xFFFFFFFFBF800000; the
            // mask keeps 0xBF800000, and x lands in the high 32 bits.
            return (0xFFFFFFFFL and yBits) or (xBits shl 32)
        }

        @JvmStatic
        suspend fun requestOnIo(transport: od.e_2, url: String): Boolean {
            // The request runs through D_2.L with xe.d_2.d as its first argument. Every Exception
            // thrown on the way, including from the request block, becomes false.
            return try {
                D_2.L(
                    xe.d_2.d,
                    com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.g_2(transport, url, null)
                ) as Boolean
            } catch (e: Exception) {
                false
            }
        }

        @JvmStatic
        suspend fun postOnIo(
            transport: od.e_2,
            url: String,
            body: ByteArray,
            headers: Bd.h_2,
            contentType: String
        ): Boolean {
            // Follows the same pattern as requestOnIo. The url, content type, body and headers go
            // into the persistenttransport i_2 block, and any Exception returns false.
            return try {
                D_2.L(
                    xe.d_2.d,
                    com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.i_2(
                        transport,
                        url,
                        contentType,
                        body,
                        headers,
                        null
                    )
                ) as Boolean
            } catch (e: Exception) {
                false
            }
        }

        // Runs the block directly when the coroutine already holds the lock's context element.
        @JvmStatic
        suspend fun <T> withReentrantLock(lock: ze.d_2, block: suspend () -> T): T {
            // The key is derived from the lock, so two calls with the same lock look up the same
            // context entry.
            val key = com.moloco.sdk.internal.utils.c_2(lock)
            if (coroutineContext[key] != null) {
                return block()
            }
            // Otherwise the block goes through D_2.L with a context built from this same key and
            // with utils.a_2 holding the lock and the block.
            return D_2.L(
                com.moloco.sdk.internal.utils.b_2(key),
                com.moloco.sdk.internal.utils.a_2(lock, block, null)
            )
        }

        @JvmStatic
        fun reportError(errorReporter: com.moloco.sdk.internal.error.b_2, message: String) {
            // The message is passed together with a fresh error.a_2 built from null.
            errorReporter.a(message, com.moloco.sdk.internal.error.a_2(null))
        }

        @JvmStatic
        fun countdownButton(
            countdownButtonPart: u_2,
            modifier: U.k_2,
            onClick: fe.a_2,
            enabled: Boolean,
            backgroundColor: Long,
            buttonSize: Long,
            foregroundColor: Long,
            ortbConfig: r_2?,
            composer: w_2,
            changed: Int
        ) {
            composer.S(-913983839)
            var dirty: Int
            // Each parameter has a 3-bit group, starting at bit 1 and spaced 3 bits apart. In each
            // group the lower bit written here marks a parameter composer reports as the same, and
            // the higher bit marks one it reports as different. For example, modifier writes 16 or
            // 32. A group the caller already filled is left untouched.
            if ((changed and 6) == 0) {
                dirty = (if (composer.e(countdownButtonPart)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.e(modifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.e(onClick)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.f(enabled)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.d(backgroundColor)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.d(buttonSize)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composer.d(foregroundColor)) 1048576 else 524288)
            }
            // The ortbConfig group sits at bits 22 to 24, so it writes 4194304 or 8388608.
            val dirtyAll = if ((0xc00000 and changed) == 0) dirty or (if (composer.e(ortbConfig)) 8388608 else 4194304) else dirty
            // Masking with 0x492493 keeps bit 0 plus the lower bit of each of the eight groups.
            // Matching 0x492492 (4793490) means bit 0 is clear and every group holds only its same
            // bit, and only then is composer.w() asked whether to call composer.L().
            if ((dirtyAll and 0x492493) == 4793490 && composer.w()) {
                composer.L()
            } else {
                composer.N()
                val baseModifier = U.i_2.b
                if ((changed and 1) != 0 && !composer.v()) {
                    composer.L()
                }
                composer.q()
                // The box's own modifier is built from U.i_2.b and buttonSize alone. The modifier
                // parameter is not used here; it is passed on to qa.k_2.a below.
                val filledModifier: U.k_2 = A.N_2.a(baseModifier)
                val sizedModifier: U.k_2 = A.N_2.d(filledModifier, F0.f_2.b(buttonSize), F0.f_2.a(buttonSize))
                val alignment: U.d_2 = U.a_2.d
                composer.R(733328855)
                val measurePolicy: n_2 = A.r_2.c(alignment, false, composer)
                composer.R(-1323940314)
                val density = composer.i(P_2.e) as F0.b_2
                val layoutDirection = composer.i(P_2.k) as F0.i_2
                val viewConfiguration = composer.i(P_2.o) as t0_2
                val nodeFactory: o0.d_2 = o0.b_2.b
                val skippableContent: Q.d_2 = android.support.v4.media.session.b_2.c0(sizedModifier)
                composer.T()
                if (composer.K) {
                    composer.j(nodeFactory)
                } else {
                    composer.d0()
                }
                composer.x = false
                x_2.H(composer, o0.b_2.e, measurePolicy)
                x_2.H(composer, o0.b_2.d, density)
                x_2.H(composer, o0.b_2.f, layoutDirection)
                t_2.r(0, skippableContent, t_2.g(composer, viewConfiguration, o0.b_2.g, composer), composer, 2058660585)
                composer.R(-2137368960)
                composer.R(523922004)
                // The smart cast to ui.s_2 gives access to its a, b and c fields. The extra call
                // happens only when a is true and ortbConfig is non-null.
                if (countdownButtonPart is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.s_2 && ortbConfig != null) {
                    if (countdownButtonPart.a) {
                        // Shifting dirtyAll right by 21 moves the ortbConfig group from bits 22 to
                        // 24 into bits 1 to 3. For example, 8388608 shr 21 gives 4, and masking
                        // with 0xe keeps only that group.
                        d0_2.i(ortbConfig, countdownButtonPart.b, countdownButtonPart.c, composer, (dirtyAll shr 21) and 0xe)
                    }
                }
                composer.p(false)
                // The first two groups of dirtyAll, for countdownButtonPart and modifier, are
                // forwarded unchanged. 0xc00 is added for the fourth argument's group, and 4 is
                // passed as the final argument.
                qa.k_2.a(
                    countdownButtonPart,
                    modifier,
                    null,
                    f3.f_2.q(
                        composer,
                        -1264027403,
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.r_2(
                            onClick,
                            enabled,
                            backgroundColor,
                            buttonSize,
                            foregroundColor
                        )
                    ),
                    composer,
                    (dirtyAll and 0xe) or 0xc00 or (dirtyAll and 0x70),
                    4
                )
                t_2.t(composer, false, false, true, false)
                composer.p(false)
            }
            // The restart entry stores every argument together with the caller's original changed,
            // not dirtyAll.
            val scope: j0_2? = composer.r()
            if (scope != null) {
                scope.d = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.q_2(
                    countdownButtonPart,
                    modifier,
                    onClick,
                    enabled,
                    backgroundColor,
                    buttonSize,
                    foregroundColor,
                    ortbConfig,
                    changed
                )
            }
        }

        @JvmStatic
        fun decContainer(
            decViewModel: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.c_2,
            onClick: fe.a_2,
            overlayContent: fe.j?,
            modifier: U.k_2,
            composer: w_2,
            changed: Int
        ) {
            composer.S(-595771397)
            // Unlike the other parameters, decViewModel is always checked with composer.e,
            // whatever changed holds in bits 1 to 3.
            var dirty = (if (composer.e(decViewModel)) 4 else 2) or changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.e(onClick)) 32 else 16)
            }
            // 0x493 keeps bit 0 plus the lower bit of four groups. The modifier group at bit 10 is
            // never computed here, so 1170 can only match when the caller has already set 1024 in
            // changed.
            if (((if ((changed and 0x180) == 0) dirty or (if (composer.e(overlayContent)) 256 else 128) else dirty) and 0x493) == 1170 && composer.w()) {
                composer.L()
            } else {
                val baseModifier = U.i_2.b
                val unit = Qd.z_2.a
                composer.R(-602684476)
                val viewModelChanged = composer.e(decViewModel)
                // A value read from composer.y() is rebuilt and written back with composer.b0 when
                // decViewModel changed or when the read value equals the J.i_2.a sentinel.
                // Otherwise the stored value is reused. The same pattern repeats for each block
                // below.
                var effectBlock = composer.y()
                val empty: W_2 = J.i_2.a
                if (viewModelChanged || effectBlock == empty) {
                    effectBlock = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.i_2(decViewModel, null)
                    composer.b0(effectBlock)
                }
                val effect = effectBlock as f_2
                composer.p(false)
                // The effect block is passed to x_2.d together with Qd.z_2.a, which is the same
                // constant later passed to y_2.a.
                x_2.d(composer, effect, unit)
                composer.R(733328855)
                val measurePolicy: n_2 = A.r_2.c(U.a_2.b, false, composer)
                composer.R(-1323940314)
                val density = composer.i(P_2.e) as F0.b_2
                val layoutDirection = composer.i(P_2.k) as F0.i_2
                val viewConfiguration = composer.i(P_2.o) as t0_2
                val nodeFactory: o0.d_2 = o0.b_2.b
                val skippableContent: Q.d_2 = android.support.v4.media.session.b_2.c0(modifier)
                composer.T()
                if (composer.K) {
                    composer.j(nodeFactory)
                } else {
                    composer.d0()
                }
                composer.x = false
                x_2.H(composer, o0.b_2.e, measurePolicy)
                x_2.H(composer, o0.b_2.d, density)
                x_2.H(composer, o0.b_2.f, layoutDirection)
                t_2.r(0, skippableContent, t_2.g(composer, viewConfiguration, o0.b_2.g, composer), composer, 2058660585)
                composer.R(-2137368960)
                val boxScope = A.s_2.a
                val taggedModifier: U.k_2 = C1_2.d(baseModifier, false, G.t_2("DECContainer", 1))
                composer.R(491790676)
                val inputChanged = composer.e(onClick) or composer.e(decViewModel)
                var pointerBlock = composer.y()
                // The pointer block is keyed on both onClick and decViewModel, so a change to
                // either one rebuilds it.
                if (inputChanged || pointerBlock == empty) {
                    pointerBlock = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.j(onClick, decViewModel, null)
                    composer.b0(pointerBlock)
                }
                val pointerInput = pointerBlock as f_2
                composer.p(false)
                val inputModifier: U.k_2 = y_2.a(taggedModifier, unit, pointerInput)
                composer.R(491799591)
                var noOpBlock = composer.y()
                // This block has no key. It is rebuilt only when the slot holds the sentinel, so
                // once it is stored the same callback object is passed every time.
                if (noOpBlock == empty) {
                    noOpBlock = com.moloco.sdk.service_locator.h_2(11)
                    composer.b0(noOpBlock)
                }
                val noOpCallback = noOpBlock as fe.a_2
                composer.p(false)
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.w_2.a(
                    inputModifier,
                    decViewModel.i,
                    noOpCallback,
                    decViewModel.j,
                    composer,
                    384
                )
                composer.R(491803165)
                // The overlay appears only when overlayContent is non-null. It receives the box
                // scope, the current value read through x_2.t from decViewModel.k.i, and two
                // function references to the view model.
                if (overlayContent != null) {
                    val value = x_2.t(decViewModel.k.i as f0_2, composer).value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.s_2
                    composer.R(1423888860)
                    val displayedChanged = composer.e(decViewModel)
                    var displayedReference = composer.y()
                    if (displayedChanged || displayedReference == empty) {
                        // The reference points at onVastPrivacyIconDisplayed on decViewModel and
                        // is rebuilt only when decViewModel changes.
                        val reference = C_2(
                            0,
                            decViewModel,
                            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.c_2::class.java,
                            "onVastPrivacyIconDisplayed",
                            "onVastPrivacyIconDisplayed()V",
                            0,
                            10
                        )
                        composer.b0(reference)
                        displayedReference = reference
                    }
                    val onIconDisplayed = displayedReference as KFunction<*>
                    composer.p(false)
                    composer.R(1423890616)
                    val clickChanged = composer.e(decViewModel)
                    var clickReference = composer.y()
                    if (clickChanged || clickReference == empty) {
                        // Same as above, but for onVastPrivacyIconClick.
                        val reference = C_2(
                            0,
                            decViewModel,
                            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.c_2::class.java,
                            "onVastPrivacyIconClick",
                            "onVastPrivacyIconClick()V",
                            0,
                            11
                        )
                        composer.b0(reference)
                        clickReference = reference
                    }
                    val onIconClick = clickReference as KFunction<*>
                    composer.p(false)
                    overlayContent.invoke(boxScope, value, onIconDisplayed, onIconClick, composer, 6)
                }
                t_2.t(composer, false, false, false, true)
                composer.p(false)
                composer.p(false)
            }
            val scope: j0_2? = composer.r()
            if (scope != null) {
                // The restart entry is built from the original changed plus the constant 1.
                scope.d = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.j(
                    decViewModel,
                    onClick,
                    overlayContent,
                    modifier,
                    changed,
                    1
                )
            }
        }

        @JvmStatic
        fun isValidUrl(url: String): Boolean {
            // matches() requires the whole string to fit Patterns.WEB_URL, so text surrounding a
            // valid URL fails. A failure is logged with the URL before false is returned.
            val matches = Patterns.WEB_URL.matcher(url).matches()
            if (!matches) {
                MolocoLogger.error("HttpRequestClient", "URL is invalid. ".plus(url))
            }
            return matches
        }

        @JvmStatic
        fun replaceSpan(builder: SpannableStringBuilder, span: Any, start: Int, end: Int) {
            // Only spans of the same class with exactly the same start, end and flag 33 are
            // removed. Overlapping spans with other bounds or flags stay in place.
            for (existing in builder.getSpans(start, end, span.javaClass)) {
                if (builder.getSpanStart(existing) == start && builder.getSpanEnd(existing) == end && builder.getSpanFlags(existing) == 33) {
                    builder.removeSpan(existing)
                }
            }
            builder.setSpan(span, start, end, 33)
        }

        /**
         * Writes alternating runs, starting with startColor and flipping after each run. The
         * return value is the total written, which the caller adds to its position. For example,
         * pattern [2, 1] from position 0 with true sets indexes 0 and 1 to true and index 2 to
         * false, and returns 3. A run past the end of target throws
         * ArrayIndexOutOfBoundsException.
         */
        @JvmStatic
        fun appendPattern(target: BooleanArray, pos: Int, pattern: IntArray, startColor: Boolean): Int {
            var position = pos
            var color = startColor
            var numAdded = 0
            for (length in pattern) {
                var count = 0
                while (count < length) {
                    target[position] = color
                    count++
                    position++
                }
                numAdded += length
                color = color xor true
            }
            return numAdded
        }

        /**
         * A byteCount of 0 returns true without touching either array. The comparison stops at the
         * first mismatch.
         */
        @JvmStatic
        fun rangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
            for (index in 0 until byteCount) {
                if (a[index + aOffset] != b[index + bOffset]) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun searchFocusRecursive(node: g_2, onFound: G0.a_2): Boolean {
            // Ordinals 0, 2 and 3 search only the children, from last to first. Ordinal 5 tries
            // the children first and then offers the node itself. Any ordinal outside 0 to 5
            // throws c_2.
            return when (node.f.ordinal) {
                0, 2, 3 -> focusSearchChildrenReverse(node, onFound)
                5 -> focusSearchChildrenReverse(node, onFound) || onFound.invoke(node) as Boolean
                1, 4 -> {
                    val activeChild = node.g
                        ?: throw IllegalStateException("ActiveParent must have a focusedChild")
                    // The active child's state decides the next step. Ordinals 0 and 2 try the
                    // siblings before it. Ordinal 1 tries inside it and then the child itself.
                    // Ordinal 4 tries inside it and then the siblings before it. Ordinals 3 and 5
                    // throw.
                    when (activeChild.f.ordinal) {
                        0, 2 -> searchFocusInParent(node, activeChild, 2, onFound)
                        1 -> searchFocusRecursive(activeChild, onFound) || onFound.invoke(activeChild) as Boolean
                        4 -> searchFocusRecursive(activeChild, onFound) || searchFocusInParent(node, activeChild, 2, onFound)
                        3, 5 -> throw IllegalStateException("ActiveParent must have a focusedChild")
                        else -> throw c_2()
                    }
                }
                else -> throw c_2()
            }
        }

        @JvmStatic
        fun finishListBuilder(builder: Sd.c_2): Sd.c_2 {
            // After o() is called and d is set to true, a builder with c > 0 is returned as is.
            // Otherwise the shared Sd.c_2.e is returned in place of this builder.
            builder.o()
            builder.d = true
            if (builder.c > 0) {
                return builder
            }
            return Sd.c_2.e
        }

        @JvmStatic
        fun buildDataSpec(representation: m_2, baseUrl: String, range: lb.j, flags: Int): fb.k_2 {
            val headers = g6.j0_2.h
            val uri: Uri = db.a_2.y(baseUrl, range.c)
            val cacheKey = representation.b()
            // The representation's own cache key is preferred. Without one, the key is built from
            // the first entry of representation.c and range.c, so an empty list would throw
            // IndexOutOfBoundsException.
            val key = if (cacheKey == null) db.a_2.y((representation.c.get(0) as lb.b_2).a, range.c).toString() else cacheKey
            db.a_2.k(uri, "The uri must be set.")
            // The spec carries the resolved uri, the fixed headers from g6.j0_2.h, range.a,
            // range.b, the chosen key and the caller's flags.
            return fb.k_2(uri, 1, null, headers, range.a, range.b, key, flags)
        }

        @JvmStatic
        @Throws(c0_2::class)
        fun checkCondition(message: String, condition: Boolean) {
            if (!condition) {
                // The exception comes from c0_2.a with a null first argument and the caller's
                // message.
                throw c0_2.a(null, message)
            }
        }

        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // OR-ing offset and byteCount is negative whenever either one is negative, so one test
            // covers both. Writing size - offset < byteCount avoids the overflow that offset +
            // byteCount could cause. For example, size 10, offset 4 and byteCount 7 throws because
            // 6 is less than 7.
            if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        @JvmStatic
        fun checkedCastToChar(value: Long): Char {
            // Only the low 16 bits survive the conversion, and the round-trip comparison catches
            // the loss. For example, 65 gives 'A' and passes. 65536 gives char code 0, and -1
            // gives 65535; in both cases false is passed to b_2.r with the message.
            val result = value.toInt().toChar()
            android.support.v4.media.session.b_2.r(result.code.toLong() == value, "Out of range: %s", value)
            return result
        }

        @JvmStatic
        fun copyFile(sourcePath: String, destinationPath: String) {
            try {
                // A missing source returns without touching the destination. When the source
                // exists, FileOutputStream creates or truncates the destination, and the copy
                // moves 1444 bytes per read.
                if (File(sourcePath).exists()) {
                    // use closes both streams, on failure as well.
                    FileInputStream(sourcePath).use { input ->
                        FileOutputStream(destinationPath).use { output ->
                            val buffer = ByteArray(1444)
                            while (true) {
                                val read = input.read(buffer)
                                if (read == -1) {
                                    break
                                }
                                output.write(buffer, 0, read)
                            }
                        }
                    }
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun createComponent(name: String, version: String): s6.a_2 {
            // Unlike createContextComponent, the provided value is built up front from name and
            // version, and the component has no dependencies.
            val value = I6.a_2(name, version)
            val providedTypes = HashSet<Any>()
            val dependencies = HashSet<Any>()
            val publishedEvents = HashSet<Any>()
            providedTypes.add(s6.o_2.a(I6.a_2::class.java))
            val factory = D1.d_2(value, 4)
            return s6.a_2(null, HashSet(providedTypes), HashSet(dependencies), 0, 1, factory, publishedEvents)
        }

        @JvmStatic
        fun newListBuilder(): Sd.c_2 {
            // Each call returns a new builder constructed with 10.
            return Sd.c_2(10)
        }

        // Decodes the image and applies the rotation read from its EXIF data.
        @JvmStatic
        @Throws(IOException::class)
        fun decodeRotatedBitmap(length: Int, data: ByteArray): Bitmap {
            // Only the first length bytes are decoded, and a null result throws through B_2.a. The
            // EXIF reader, by contrast, is handed the whole array.
            val bitmap = BitmapFactory.decodeByteArray(data, 0, length, null)
                ?: throw B_2.a(IllegalStateException(), "Could not decode image data")
            val exif = ByteArrayInputStream(data).use { stream: InputStream -> o1.g_2(stream) }
            // The value from exif.l() is used as degrees for postRotate. When it is 0, the decoded
            // bitmap is returned as is and no copy is made.
            val rotation = exif.l()
            if (rotation != 0) {
                val matrix = Matrix()
                matrix.postRotate(rotation.toFloat())
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
            }
            return bitmap
        }

        @JvmStatic
        fun <E : Enum<E>> enumEntriesOf(entries: Array<E>): Yd.b_2 {
            // The given array is passed straight to Yd.b_2.
            return Yd.b_2(entries)
        }
    }
}
