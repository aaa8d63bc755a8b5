package com.melnolin.mesogjuhet.utils

/** Texts shared by the compose screens. */
object Config {
    const val Iconbackbutton = "Back"
}
