/*
 * Shows a filterable list of RcListItem rows in a RecyclerView. The constructor list stays the
 * full source, and mList holds the rows currently shown. filter rebuilds mList from the source and
 * redraws, and tapping a row hands its item to the ItemSelectListener.
 */
package ru.mineza.solo7c.list_models

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.mineza.bbk.free.R

class AcousticListAdapter(
    private val list: List<RcListItem>,
    private val mListener: ItemSelectListener
) : RecyclerView.Adapter<RcListItemVH>() {

    /**
     * Rows currently displayed. getItemCount and onBindViewHolder both read this, while list
     * itself is never changed.
     */
    private var mList: ArrayList<RcListItem> = arrayListOf()

    init {
        mList.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RcListItemVH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_item, parent, false)
        return RcListItemVH(view)
    }

    override fun onBindViewHolder(holder: RcListItemVH, position: Int) {
        mList[position].apply {

                holder.mIdView.text = rcName
                holder.mContentView.text = acousticName

                with(holder.mView) {
                    setOnClickListener {
                        mListener.onItemSelect(this@apply)
                    }
                }

            }
    }

    override fun getItemCount() = mList.size

    fun filter(query: String?) {
        mList.clear()
        // A null or empty query restores every item. Otherwise an item is kept when either name
        // contains the query with case ignored, so "ab" keeps an item named "xAB".
        if (query.isNullOrEmpty()) {
            mList.addAll(list)
        } else {
            mList.addAll(list.filter {
                it.acousticName.contains(query, ignoreCase = true) ||
                        it.rcName.contains(query, ignoreCase = true)

            })
        }
        notifyDataSetChanged()
    }
}
