/*
 * Binds one album tile: the bucket name, or a question mark when it has none, and a rounded
 * thumbnail loaded in the background. A click passes the most recently bound album to the view
 * model's selectAlbum, or null if nothing has been bound yet.
 */
package com.zenvotec.papercopy.ui.images.viewholder

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.RoundedCornersTransformation
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.databinding.ListItemAlbumBinding
import com.zenvotec.papercopy.model.ImageModel
import com.zenvotec.papercopy.ui.images.ImagesGridViewModel
import com.zenvotec.papercopy.util.loadThumbnail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlbumViewHolder(
    binding: ListItemAlbumBinding,
    private val activity: FragmentActivity,
    private val model: ImagesGridViewModel
) : RecyclerView.ViewHolder(binding.root) {

    internal val imageView: AppCompatImageView = binding.image
    private val nameView: AppCompatTextView = binding.textAlbumName
    /**
     * The corner radius comes from the album_radius dimension; the transformation is built once
     * per holder and reused on each load.
     */
    private val transformation = RoundedCornersTransformation(
        itemView.resources.getDimension(R.dimen.album_radius))

    private var imageModel: ImageModel? = null
    private var thumbnailJob: Job? = null

    init {
        // Reads imageModel at click time, so a recycled holder reports whichever album it last
        // bound.
        itemView.setOnClickListener { model.selectAlbum(imageModel) }
    }

    fun bind(imageModel: ImageModel) {
        this.imageModel = imageModel

        nameView.text = imageModel.bucketName ?: "?"

        // Thumbnail loading runs off the main thread, tied to the activity; a rebind cancels the
        // load for the album bound before.
        thumbnailJob?.cancel()
        thumbnailJob = activity.lifecycleScope.launch(Dispatchers.IO) {
            activity.contentResolver.loadThumbnail(imageModel.id)?.let {
                imageView.load(it) {
                    crossfade(true)
                    transformations(transformation)
                }
            } ?: withContext(Dispatchers.Main) {
                imageView.setImageBitmap(null)
            }
        }
    }
}
