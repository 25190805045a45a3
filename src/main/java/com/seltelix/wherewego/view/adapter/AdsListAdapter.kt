/*
 * Feeds a list from an array of slash-separated strings, turning each entry into either a title
 * row or an icon row with title and description. getView first has parseRow split the entry into
 * the shared title, type and desc fields, then inflates a layout chosen by type, builds a new
 * holder and lets bindView read those same fields back. Parsing must therefore run before binding
 * for the same position. setData has to be called before the list asks for its count, because
 * dataArr starts uninitialized.
 */
package com.seltelix.wherewego.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.seltelix.wherewego.R

class AdsListAdapter(context: Context): BaseAdapter() {
    /**
     * Until setData runs, any read here throws UninitializedPropertyAccessException.
     */
    private lateinit var dataArr: Array<String>
    /**
     * Indexed by the same position as dataArr; each ImageView's tag must hold a drawable resource
     * Int, which bindView reads.
     */
    private var images: Array<ImageView?>? = null
    internal val inflater:LayoutInflater = LayoutInflater.from(context)

    /**
     * Scratch values that parseRow overwrites on every getView call and bindView then reads.
     */
    private var title = ""
    private var type = ""
    private var desc = ""

    private lateinit var titleHolder: TitleViewHolder
    private lateinit var rowHolder: RowViewHodler

    internal inner class TitleViewHolder {
        lateinit var tvTitle: TextView
    }

    internal inner class RowViewHodler {
        lateinit var ivIcon: ImageView
        lateinit var tvTitle: TextView
        lateinit var tvDesc: TextView
    }

    /* Row format: title/type/desc */
    private fun parseRow(position: Int) {
        // For example, "Parks/Row/Open daily" gives title "Parks", type "Row" and desc "Open
        // daily". An entry with fewer than three parts throws, and any text after a third slash is
        // dropped.
        val splitRow = dataArr[position].split("/")

        title = splitRow[0]
        type = splitRow[1]
        desc = splitRow[2]
    }

    private fun bindView(isTitle: Boolean, position: Int) {
        if(isTitle) {
            titleHolder.tvTitle.text = title

        } else {
            // Throws if images is null, if the element at this position is null, or if its tag is
            // not an Int.
            rowHolder.ivIcon.setImageResource(images!![position]?.tag as Int)
            // Selecting the text views lets them run a marquee, if the layout sets marquee
            // ellipsizing.
            rowHolder.tvTitle.isSelected = true
            rowHolder.tvDesc.isSelected = true

            rowHolder.tvTitle.text = title
            rowHolder.tvDesc.text = desc
        }
    }

    override fun getCount(): Int {
        return dataArr.size
    }

    override fun getItem(position: Int): Any {
        return dataArr[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        parseRow(position)

        // Any type starting with "Title", such as "Title" or "Title2", gets the title layout;
        // every other type gets the row layout.
        val rowView: View = if(type.startsWith("Title")) {
            inflater.inflate(R.layout.item_ads_title, parent, false)

        } else {
            inflater.inflate(R.layout.item_ads_row, parent, false)
        }

        if(type.startsWith("Title")) {
            titleHolder = TitleViewHolder()
            titleHolder.tvTitle = rowView.findViewById(R.id.tv_ads_item_title)

            rowView.tag = titleHolder

            bindView(true, position)

        } else {
            rowHolder = RowViewHodler()
            rowHolder.ivIcon = rowView.findViewById(R.id.iv_ads_item)
            rowHolder.tvTitle = rowView.findViewById(R.id.tv_ads_item_title)
            rowHolder.tvDesc = rowView.findViewById(R.id.tv_ads_item_desc)

            rowView.tag = rowHolder

            bindView(false, position)
        }

        return rowView
    }

    fun setData(strArr: Array<String>, images: Array<ImageView?>?) {
        dataArr = strArr
        this.images = images
    }
}
