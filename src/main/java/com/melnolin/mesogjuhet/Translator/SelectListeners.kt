package com.melnolin.mesogjuhet.Translator

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import com.melnolin.mesogjuhet.R

/**
 * Language choice of the translator: the code of the language picked in the second spinner (the
 * target) is kept on that spinner under the tag R.string.tag_2, where translating reads it, and
 * the translator speaks in that language.
 */
class SelectListeners(
    private val c: Activity,
    private val firstLanguage: Spinner,
    private val secondLanguage: Spinner,
    private val translator: TranslatorHelper
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val code = c.resources.getStringArray(R.array.languages_code)[secondLanguage.selectedItemPosition]
        secondLanguage.setTag(R.string.tag_2, code)
        translator.changeLanguage(code)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
