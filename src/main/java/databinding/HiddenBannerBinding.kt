package databinding

import android.view.View

// View holder of layout item_other_ads (one "other apps" row): icon, name and divider.
class HiddenBannerBinding(
    @JvmField val type: Int,
    @JvmField val iconView: View,
    @JvmField val nameView: View,
    @JvmField val divider: View,
    @JvmField val flag: Boolean
)
