// AppCompat's MenuBuilder.Callback under the name the toolbar code uses.
package app.menu

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

interface ActionMenuCallback : androidx.appcompat.view.menu.MenuBuilder.Callback {
    fun onItemSelected(menu: MenuBuilder, item: MenuItem): Boolean
    fun onModeChange(menu: MenuBuilder)

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean = onItemSelected(menu, item)
    override fun onMenuModeChange(menu: MenuBuilder) = onModeChange(menu)
}
