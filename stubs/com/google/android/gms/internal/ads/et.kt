// Stand-in for ViewPager2's page-aware accessibility provider under a shrunk name: e is its pager.
package com.google.android.gms.internal.ads

class et(@JvmField val e: Any?)
