// Stand-in for appcompat's internal menu builder as the obfuscated build names it: k() is the root
// menu, c(allMenus) closes it.
package ui;

public abstract class m_2 {
    public abstract m_2 k();

    public abstract void c(boolean allMenus);
}
