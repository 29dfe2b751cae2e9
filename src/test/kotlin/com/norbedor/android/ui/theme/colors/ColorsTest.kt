/*
 * Checks, for each colour group, that copy with one tone changes just that tone and that
 * updateColorsFrom takes every tone of its argument, leaving the argument and the source
 * unchanged.
 */
package com.norbedor.android.ui.theme.colors

import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test

class ColorsTest {
    /** An instance whose tones all differ, from Color([seed]) on. */
    private fun <T> build(type: Class<T>, seed: Int): T = type.constructors.single().let { c ->
        val n = c.parameterCount - 1
        // Every parameter but the last gets Color(seed + index) as a packed long, and the last
        // gets null. Seeds 1 and 1000 therefore differ at every tone, so a tone that
        // updateColorsFrom skipped would show up.
        type.cast(c.newInstance(*Array(n + 1) { if (it < n) Color(seed + it).value.toLong() else null }))
    }

    /**
     * Keys each getter that returns a long by its name before the first '-', so the maps of two
     * instances compare tone by tone.
     */
    private fun tones(o: Any) = o.javaClass.methods
        .filter { it.name.startsWith("get") && it.returnType == Long::class.javaPrimitiveType }
        .associate { it.name.substringBefore('-') to it.invoke(o) as Long }

    /** [copy] of [source] has [tone] red and the rest kept; updateColorsFrom takes every tone. */
    private fun <T : Any> check(source: T, copy: T, tone: String, update: T.(T) -> Unit) {
        val before = tones(source)
        // Adding the pair replaces only the named tone's entry, so any other tone that changed
        // fails the test.
        assertEquals(before + ("get$tone" to Color.Red.value.toLong()), tones(copy))
        val other = build(source.javaClass, 1000)
        val wanted = tones(other)
        copy.update(other)
        assertEquals(wanted, tones(copy))
        assertEquals(wanted, tones(other))
        assertEquals(before, tones(source))
    }

    @Test
    fun copyOverridesOneToneAndUpdateColorsFromCopiesEveryTone() {
        val p = build(PrimaryColors::class.java, 1)
        check(p, p.copy(blue03 = Color.Red), "Blue03", PrimaryColors::updateColorsFrom)
        val s = build(SecondaryColors::class.java, 1)
        check(s, s.copy(green04 = Color.Red), "Green04", SecondaryColors::updateColorsFrom)
        val n = build(NeutralColors::class.java, 1)
        check(n, n.copy(gray02 = Color.Red), "Gray02", NeutralColors::updateColorsFrom)
        val f = build(FeedbackColors::class.java, 1)
        check(f, f.copy(warning05 = Color.Red), "Warning05", FeedbackColors::updateColorsFrom)
    }
}
