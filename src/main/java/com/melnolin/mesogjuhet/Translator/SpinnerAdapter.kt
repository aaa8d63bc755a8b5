package com.melnolin.mesogjuhet.Translator

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.melnolin.mesogjuhet.R

/**
 * Rows of the two language spinners: the flag and the language name. getItem gives the name, so
 * "${spinner.selectedItem}" is the language name.
 */
class SpinnerAdapter(private val c: Context, private val languages: Array<String>, private val images: IntArray) : BaseAdapter() {
    override fun getCount(): Int = languages.size

    override fun getItem(position: Int): Any = languages[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val row = convertView ?: LayoutInflater.from(c).inflate(R.layout.spinner_language_row, parent, false)
        row.findViewById<ImageView>(R.id.languageFlag).setImageResource(images[position])
        row.findViewById<TextView>(R.id.languageName).text = languages[position]
        return row
    }
}
