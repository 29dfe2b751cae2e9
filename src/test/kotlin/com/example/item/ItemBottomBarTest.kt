/*
 * Inflates the real bottom bar layout under Robolectric and checks that listOfBottomBarItem
 * returns one item per text and icon pair. The pairs must come in the order home, watchlist,
 * account, setting, and each item must hold the exact views from that inflated bar.
 */
package com.example.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.dreamfilmseu.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ItemBottomBarTest {
    @Test
    fun pairsHoldHomeWatchlistAccountSettingViewsInOrder() {
        // Inflated with no parent, so findViewById below searches only this detached view tree.
        val bar = LayoutInflater.from(ApplicationProvider.getApplicationContext())
            .inflate(R.layout.layout_bottom_bar, null) as ViewGroup
        val ids = listOf(
            R.id.tvHome to R.id.ivHome, R.id.tvWatchlist to R.id.ivWatchlist,
            R.id.tvAccount to R.id.ivAccount, R.id.tvSetting to R.id.ivSetting,
        )
        val items = ItemBottomBar.listOfBottomBarItem(bar)
        // Checked first because zip stops at the shorter list, so missing or extra items would
        // otherwise pass unnoticed.
        assertEquals(ids.size, items.size)
        ids.zip(items).forEach { (id, item) ->
            assertSame(bar.findViewById<View>(id.first), item.textView)
            assertSame(bar.findViewById<View>(id.second), item.imageView)
        }
    }
}
