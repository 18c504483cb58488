/*
 * Callback with the model-list row the user picked.
 */
package ru.mineza.solo7c.list_models

interface ItemSelectListener {
    fun onItemSelect(item: RcListItem)
}
