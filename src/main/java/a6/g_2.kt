package a6

import android.graphics.Bitmap
import com.bumptech.glide.load.MultiTransformation

/** Glide's MultiTransformation (of bitmaps) under its shrunk name. */
typealias g_2 = MultiTransformation<Bitmap>
