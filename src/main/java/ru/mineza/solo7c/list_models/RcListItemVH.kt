/*
 * Holds one row view and its two TextViews, looked up once so that onBindViewHolder only sets
 * their text.
 */
package ru.mineza.solo7c.list_models

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.mineza.bbk.free.R

class RcListItemVH(val mView: View) : RecyclerView.ViewHolder(mView) {
    val mIdView: TextView = mView.findViewById(R.id.item_number)
    val mContentView: TextView = mView.findViewById(R.id.content)
}
