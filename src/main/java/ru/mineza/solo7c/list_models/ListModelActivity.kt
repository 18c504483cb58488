/*
 * Lists every model/acoustic pairing from RcList as its own row, sorted by acoustic name, and lets
 * the toolbar SearchView narrow the list. A tap stores the chosen model's index in PrefHelper and
 * restarts at SplashActivity with that index. The adapter is built lazily the first time onCreate
 * uses it, and the search listener calls its filter on every keystroke and on submit.
 */
package ru.mineza.solo7c.list_models

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.Button

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.mineza.bbk.free.R
import ru.mineza.solo7c.SplashActivity
import ru.mineza.solo7c.guide_search_compatible.GuideActivity
import ru.mineza.solo7c.helper.PrefHelper
import ru.mineza.solo7c.modelFragments.RcList

class ListModelActivity : AppCompatActivity(), ItemSelectListener {
    private val pref: PrefHelper by lazy { PrefHelper.get()}
    private val rcList = RcList.INSTANCE.list
    /**
     * Builds one RcListItem per entry of each model's acousticSupportList. A model with three
     * acoustics gives three rows, and a model with none gives no rows.
     */
    private val acousticListAdapter: AcousticListAdapter by lazy {
        val tempList = mutableListOf<RcListItem>()
        rcList.forEach { rcModelInfo ->
            rcModelInfo.acousticSupportList.forEach { acousticName ->
                tempList.add(RcListItem(rcModelInfo.name, acousticName))
            }
        }
        // Sorts only by acousticName. sortBy is stable, so rows with equal acoustic names keep
        // their RcList order.
        if (tempList.size > 1) {
            tempList.sortBy {
                it.acousticName
            }
        }
        AcousticListAdapter(tempList, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_list_models)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.subtitle  = getString(R.string.ListModelActivity_Subtitle)

        findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = acousticListAdapter
        }
        findViewById<Button>(R.id.btnSearchCompatible).setOnClickListener {
            // Resets the stored model to index 0 before switching to GuideActivity, and finish
            // removes this screen from the back stack.
            pref.modelPosition = 0
            startActivity(Intent(this, GuideActivity::class.java))
            finish()
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_list_models_menu, menu)
        val actionSearch: MenuItem = menu.findItem(R.id.action_search)
        settingSearchView(actionSearch.actionView as SearchView)
        return super.onCreateOptionsMenu(menu)
    }

    private fun settingSearchView(searchView: SearchView) {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                acousticListAdapter.filter(query)
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                acousticListAdapter.filter(newText)
                return true
            }
        })
    }

    override fun onItemSelect(item: RcListItem) {
        Log.d(LOG_TAG,"Selected ${item.rcName}")
        // Rows carry only names, so the index is recovered by looking the name up in RcList.
        val itemPosition = getPositionByRcName(item.rcName)

        pref.modelPosition = itemPosition

        val intent = SplashActivity.newInstanceIntent(this, modelIndex = itemPosition)
        startActivity(intent)
        finish()
    }

    /**
     * Returns the index of the first model whose name equals name, or 0 when none matches. For a
     * list [A, B, B], the name "B" gives 1.
     */
    private fun getPositionByRcName(name: String): Int {
        return rcList.firstOrNull { it.name == name }?.let {
            rcList.indexOf(it)
        } ?: 0
    }

    companion object {

        private const val LOG_TAG = "ListModelActivityTag"

    }
}
