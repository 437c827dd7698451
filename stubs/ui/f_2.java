// Stand-in for appcompat's package-private CascadingMenuPopup.CascadingMenuInfo: a is the menu's popup window
// (y = its modal flag, show() shows it again at its anchor).
package ui;

public class f_2 {
    public Window a;

    public abstract static class Window {
        public boolean y;

        public abstract void show();
    }
}
