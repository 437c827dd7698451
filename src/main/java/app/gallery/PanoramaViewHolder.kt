package app.gallery

import androidx.recyclerview.widget.RecyclerView
import cells.ConstraintItemBinding

/** PanoramaAdapter's cell in the item_panorama layout. */
class PanoramaViewHolder(val binding: ConstraintItemBinding) : RecyclerView.ViewHolder(binding.root)
