package j6

/** Glide's CenterCrop and CircleCrop under their shrunk names. */
typealias h_2 = com.bumptech.glide.load.resource.bitmap.CenterCrop
typealias j = com.bumptech.glide.load.resource.bitmap.CircleCrop
