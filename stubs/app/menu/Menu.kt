// AppCompat's MenuBuilder and its Callback under the names the toolbar code uses.
package app.menu

import android.view.MenuItem

typealias ActionMenu = androidx.appcompat.view.menu.MenuBuilder

interface ActionMenuCallback : androidx.appcompat.view.menu.MenuBuilder.Callback {
    fun onItemSelected(menu: ActionMenu, item: MenuItem): Boolean
    fun onModeChange(menu: ActionMenu)

    override fun onMenuItemSelected(menu: ActionMenu, item: MenuItem): Boolean = onItemSelected(menu, item)
    override fun onMenuModeChange(menu: ActionMenu) = onModeChange(menu)
}
