// Stand-ins for library holders that the shrunk code filed under bindings: HideConfirmBinding is a merged
// value holder (kind 14: datatransport's creation context with its clock policies; kind 15: InputContentInfoCompat's
// base implementation), ActivityBinding the app set id client holder of play-services-appset.
package bindings

import appset.AppSetIdSource

class HideConfirmBinding(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, flag: Boolean)

class ActivityBinding(@JvmField val appSetClient: AppSetIdSource?)
