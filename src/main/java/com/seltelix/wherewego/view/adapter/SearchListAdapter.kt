/*
 * Shows search results in a RecyclerView, binding each SearchItemData's text through a
 * data-binding model and loading its image URL with Glide. onBindViewHolder binds the text, wires
 * the cover image's click to the optional listener, clears the holder's previous Glide target,
 * shows a placeholder and starts a bitmap load whose target fills the image once it is ready. Each
 * holder keeps its latest target, so the next bind of that holder can cancel it. setItemList only
 * swaps the list reference and does not itself notify the adapter's observers.
 */
package com.seltelix.wherewego.view.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.seltelix.wherewego.R
import com.seltelix.wherewego.data.SearchItemData
import com.seltelix.wherewego.databinding.ItemSearchListBinding
import com.seltelix.wherewego.view.adapter.model.SearchAdapterModel

import timber.log.Timber

class SearchListAdapter(
    private val context: Context,
    private var itemList: List<SearchItemData>
): RecyclerView.Adapter<SearchListAdapter.ViewHolder>() {

    /* setOnItemClickListener */
    interface OnItemClickListener {
        fun onItemClick(v: View, position: Int)
    }
    /**
     * While null, taps on a cover image do nothing.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    fun setItemList(itemList: List<SearchItemData>) {
        this.itemList = itemList
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]

        Timber.d("onBindViewHolder item = $item")
        holder.bind(item)
        // The lambda captures the position at bind time, so it reports that index until the holder
        // is bound again.
        holder.ivItemCover.setOnClickListener { onItemClickListener?.onItemClick(it, position) }

        // Clearing the holder's last target cancels a load still running for the item it showed.
        Glide.with(context).clear(holder.imageTarget)

        /* Set image options */
        holder.ivItem.adjustViewBounds = true
        // Setting the placeholder before the load starts stops a recycled holder from showing the
        // previous item's image while the new one arrives.
        holder.ivItem.scaleType = ImageView.ScaleType.FIT_XY
        /* No image */
        holder.ivItem.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.no_image_wide))

        // The target is stored on the holder so the next onBindViewHolder for this holder can
        // clear it.
        holder.imageTarget = Glide.with(context)
            .asBitmap()
            .load(item.imgUrl)   // get photo from url
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC) // load last image from cache
            .error(ContextCompat.getDrawable(context, R.drawable.no_image_wide))
            .into(object: CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?

                ) {
                    /* Get image */
                    holder.ivItem.adjustViewBounds = true
                    // The view settings are applied again here so the delivered bitmap fills the
                    // view the same way as the placeholder.
                    holder.ivItem.scaleType = ImageView.ScaleType.FIT_XY
                    holder.ivItem.setImageBitmap(resource)  // load image into ImageView
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
    }

    /**
     * Inflates through DataBindingUtil without attaching to parent, because RecyclerView adds the
     * item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemSearchListBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.item_search_list,
            parent,
            false
        )

        return ViewHolder(binding)
    }

    /**
     * The holder exposes the image views so the adapter can load into them directly, and keeps
     * the target of the last image load. bind only supplies the text model.
     */
    class ViewHolder(val binding: ItemSearchListBinding): RecyclerView.ViewHolder(binding.root) {
        var ivItem: ImageView = binding.ivSearchItem    /* Search result image */
        var ivItemCover: ImageView = binding.ivSearchItemCover /* Search result image cover */
        var imageTarget: CustomTarget<Bitmap>? = null

        /**
         * Builds a new SearchAdapterModel from four item fields on every bind; the layout's
         * binding expressions read the text from it.
         */
        fun bind(item: SearchItemData) {
            binding.setData(
                SearchAdapterModel(item.title, item.address, item.phoneNo, item.distance)
            )
        }
    }
}
