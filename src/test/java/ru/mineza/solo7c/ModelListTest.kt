/*
 * Robolectric tests of choosing a model. The list has one sorted row per acoustic system, and the
 * toolbar search filters it. A picked row saves the model's index and opens SplashActivity. The
 * compatibility guide starts at the first model and steps on. The tall h2000dp screen lets
 * RecyclerView lay out every row, which matters because texts reads only attached children.
 */
package ru.mineza.solo7c

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.mineza.bbk.free.R
import ru.mineza.solo7c.guide_search_compatible.GuideActivity
import ru.mineza.solo7c.helper.PrefHelper
import ru.mineza.solo7c.list_models.ListModelActivity
import ru.mineza.solo7c.modelFragments.RcList

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ModelListTest {
    private lateinit var pref: PrefHelper

    @Before
    fun setUp() {
        pref = freshPrefHelper()
    }

    private fun RecyclerView.texts(id: Int): List<String> {
        // Layout and filtering run on the main looper, so it is drained before the children are
        // read.
        idle()
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    /**
     * The SearchView is the action view of the search item in the toolbar menu.
     */
    private fun searchView(activity: ListModelActivity) = activity.findViewById<Toolbar>(R.id.toolbar)
        .menu.findItem(R.id.action_search).actionView as SearchView

    @Test
    fun listHasRowPerAcousticSortedAndSearchFilters() {
        val activity = launch<ListModelActivity>()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // Rows come from acoustic names, so MA-800S, served by two remotes, gives two rows.
        val acoustics = RcList.INSTANCE.list.flatMap { it.acousticSupportList }
        assertEquals(acoustics.sorted(), list.texts(R.id.content))

        val search = searchView(activity)
        // Matching ignores case: "ma-800s V" finds both MA-800S remotes by their names in
        // item_number.
        search.setQuery("ma-800s V", false)
        assertEquals(listOf("MA-800S v2", "MA-800S v3"), list.texts(R.id.item_number))
        search.setQuery("", false)
        // An empty query restores every row.
        assertEquals(acoustics.size, list.texts(R.id.item_number).size)
    }

    @Test
    fun selectedRowSavesModelAndOpensItsRemote() {
        val activity = launch<ListModelActivity>()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // Filtered, the row's place in the list is not the model's index.
        searchView(activity).setQuery("rc-58", false)
        list.texts(R.id.content)
        list.getChildAt(0).performClick()
        assertEquals(8, pref.modelPosition)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component?.className)
        // A new SplashActivity reads the saved index 8 back and shows RC-58.
        assertEquals("RC-58", launch<SplashActivity>().supportActionBar?.title)
    }

    @Test
    fun guideStartsAtFirstModelStepsOnAndTakesShownModel() {
        // The guide button must reset this saved 5, since the guide opens at index 0, shown as "1
        // / 12".
        pref.modelPosition = 5
        val list = launch<ListModelActivity>()
        list.findViewById<Button>(R.id.btnSearchCompatible).performClick()
        assertEquals(GuideActivity::class.java.name, shadowOf(list).nextStartedActivity.component?.className)
        val guide = launch<GuideActivity>()
        assertEquals("AUX-01", guide.supportActionBar?.title)
        assertEquals("1 / 12", guide.supportActionBar?.subtitle)

        guide.findViewById<Button>(R.id.btnNext).performClick()
        assertEquals("FD-2145", guide.supportActionBar?.title)
        // Next moved the saved position from 0 to 1 (FD-2145), and Take passes it on.
        guide.findViewById<Button>(R.id.btnTake).performClick()
        val started = shadowOf(guide).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component?.className)
        assertEquals(1, pref.modelPosition)
    }
}
