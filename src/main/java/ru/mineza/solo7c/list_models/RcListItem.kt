package ru.mineza.solo7c.list_models

/** A row of the model list: a remote and one acoustic system that it serves. */
data class RcListItem(val rcName: String, val acousticName: String)
