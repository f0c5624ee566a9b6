/*
 * Row holder for an ad slot in the gallery list that loads its ad once and keeps it across later
 * binds.
 */
package com.zenvotec.papercopy.ui.images.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.databinding.ListItemAdBinding
import com.zenvotec.papercopy.util.initAd

class AdViewHolder(
    val binding: ListItemAdBinding
) : RecyclerView.ViewHolder(binding.root) {

    private var adInitialized = false

    fun initAd() {
        // A recycled holder keeps its ad, so only the first call clears the container and loads
        // one.
        if (adInitialized) {
            return
        }

        val context = binding.layoutAdsContainer.context
        val adUnitId = context.getString(R.string.gallery_list_ad_unit_id)

        binding.layoutAdsContainer.removeAllViews()
        binding.layoutAdsContainer.initAd(adUnitId)

        adInitialized = true
    }
}
