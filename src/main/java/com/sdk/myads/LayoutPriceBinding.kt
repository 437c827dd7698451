package com.sdk.myads

import android.widget.ImageView
import android.widget.TextView

/** View binding of layout layout_price (LayoutPrice): the views the code uses. */
class LayoutPriceBinding(
    @JvmField val imChoose: ImageView,
    @JvmField val tvContent: TextView,
    @JvmField val tvPrice: TextView,
    @JvmField val tvTime: TextView,
    @JvmField val tvTitle: TextView,
)
