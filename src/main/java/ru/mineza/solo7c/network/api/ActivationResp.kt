package ru.mineza.solo7c.network.api

/** The activation server's answer: 200 activates the key. */
data class ActivationResp(val code: Int, val message: String)
