// Stand-in for appcompat's internal menu-builder callback: h an item was chosen, g the menu mode changed.
package l;

import android.view.MenuItem;

public interface k_2 {
    boolean h(ui.m_2 menu, MenuItem item);

    void g(ui.m_2 menu);
}
