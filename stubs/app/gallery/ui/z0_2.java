// Stand-in for a paging listener of an internal library view as the obfuscated build names it: f a page
// was selected, j the pages scrolled, e the scroll state changed.
package app.gallery.ui;

public interface z0_2 {
    void f(int index);

    void j(int index, float offset);

    void e(int index);
}
