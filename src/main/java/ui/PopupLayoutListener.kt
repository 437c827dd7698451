/*
 * Handles global layout passes for several popup and view targets, picked by type and cast as in
 * the attach listener. Types 0, 1 and 3 check the popup's state on each pass, then show it again
 * while its anchor is visible and dismiss it otherwise. Type 2 acts once and then unregisters
 * itself. Any other type passes the engine view's width and height to engine.e.
 */
package ui

import android.view.ViewTreeObserver
import ui.d0_2
import ui.f_2
import ui.g_2
import app.gallery.ui.o0
import app.gallery.ui.r0_2

class PopupLayoutListener(@JvmField val type: Int, @JvmField val target: Any) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        when (type) {
            0 -> {
                val listPopupWindow = target as g_2
                val dropDownList = listPopupWindow.h
                if (listPopupWindow.a() && dropDownList.isNotEmpty()) {
                    // Only the first item's a.y flag is checked, and that one flag decides whether
                    // every item is shown.
                    val forwardItem = dropDownList[0] as f_2
                    if (!forwardItem.a.y) {
                        val anchorView = listPopupWindow.o
                        if (anchorView != null && anchorView.isShown) {
                            for (item in dropDownList) {
                                (item as f_2).a.show()
                            }
                        } else {
                            listPopupWindow.dismiss()
                        }
                    }
                }
                return
            }

            1 -> {
                val listPopupWindowJava = target as d0_2
                val dropDownListJava = listPopupWindowJava.h
                if (listPopupWindowJava.a() && !dropDownListJava.y) {
                    val anchorViewJava = listPopupWindowJava.m
                    if (anchorViewJava != null && anchorViewJava.isShown) {
                        dropDownListJava.show()
                    } else {
                        listPopupWindowJava.dismiss()
                    }
                }
                return
            }

            2 -> {
                val listPopupWindowAds = target as r0_2
                if (!listPopupWindowAds.internalPopup.a()) {
                    listPopupWindowAds.f.l(listPopupWindowAds.textDirection, listPopupWindowAds.textAlignment)
                }
                // Removing itself makes type 2 run only on the first layout pass after
                // registration.
                val vt = listPopupWindowAds.viewTreeObserver
                vt?.removeOnGlobalLayoutListener(this)
                return
            }

            3 -> {
                val listPopupWindowAW = target as o0
                val anchorViewAw = listPopupWindowAW.G
                // getGlobalVisibleRect fills E and returns false when the anchor is fully clipped,
                // and a false result leads to dismissal.
                if (anchorViewAw.isAttachedToWindow && anchorViewAw.getGlobalVisibleRect(listPopupWindowAW.E)) {
                    listPopupWindowAW.r()
                    listPopupWindowAW.show()
                } else {
                    listPopupWindowAW.dismiss()
                }
                return
            }

            else -> {
                // Width and height are read again on every layout pass, so engine.e receives the
                // current size each time.
                val engine = target as pe.j
                val vpW = engine.c.width.toFloat()
                val mainView3 = engine.c
                engine.e(vpW, mainView3.height.toFloat(), false)
            }
        }
    }
}
