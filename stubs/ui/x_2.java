// Stand-in for appcompat's internal menu presenter callback: c opens a sub-menu, b tells of a close.
package ui;

public interface x_2 {
    boolean c(m_2 menu);

    void b(m_2 menu, boolean allMenusAreClosing);
}
