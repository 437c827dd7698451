package app.gallery

import androidx.recyclerview.widget.RecyclerView
import cells.ConstraintItemBinding

/** PanoramaAdapter's photo cell (item_photo). */
class PhotoViewHolder(val binding: ConstraintItemBinding) : RecyclerView.ViewHolder(binding.root)
