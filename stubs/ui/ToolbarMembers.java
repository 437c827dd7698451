// Stand-in for appcompat Toolbar's private members as the obfuscated build reads them: a its menu view
// (t the menu view's presenter), G its menu host (b the menu providers), O its menu callback.
package ui;

import java.util.List;

public abstract class ToolbarMembers {
    public MenuView a;
    public MenuHost G;
    public l.k_2 O;

    public static class MenuView {
        public m.k_2 t;
    }

    public static class MenuHost {
        public List<Object> b;
    }
}
