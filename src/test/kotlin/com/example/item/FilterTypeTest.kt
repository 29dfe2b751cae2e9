/*
 * Checks that getFilterTypeListBySec returns each section's filters in table order. Each filter is
 * flattened to a string of section, type, name and parameter name, and the lists are compared. An
 * unknown section, 0, must give an empty list.
 */
package com.example.item

import org.junit.Assert.assertEquals
import org.junit.Test

class FilterTypeTest {
    /**
     * For example, the movie language filter flattens to "1 1 Langue lang_id".
     */
    private fun section(sec: Int) = FilterType.getFilterTypeListBySec(sec)
        .map { "${it.filterTypeSec} ${it.filterType} ${it.filterTypeName} ${it.filterTypeParameterName}" }

    @Test
    fun eachSectionGetsItsFiltersInTableOrder() {
        val lang = "1 Langue lang_id"
        val genre = "2 Genre genre_id"
        val order = "3 Ordre filter"
        assertEquals(listOf("1 $lang", "1 $genre", "1 $order"), section(FilterType.MOVIE))
        assertEquals(listOf("2 $lang", "2 $genre", "2 $order"), section(FilterType.SHOW))
        // TV and SPORT each have one category filter with a different type number, followed by the
        // shared order filter.
        assertEquals(listOf("3 5 Category cat_id", "3 $order"), section(FilterType.TV))
        assertEquals(listOf("4 4 Category cat_id", "4 $order"), section(FilterType.SPORT))
        assertEquals(emptyList<String>(), section(0))
    }
}
