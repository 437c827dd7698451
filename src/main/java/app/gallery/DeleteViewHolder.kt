package app.gallery

import androidx.recyclerview.widget.RecyclerView
import bindings.ActivitySlideShowBinding

/** GalleryDeleteAdapter's row (item_gallery_del). */
class DeleteViewHolder(val binding: ActivitySlideShowBinding) : RecyclerView.ViewHolder(binding.root)
