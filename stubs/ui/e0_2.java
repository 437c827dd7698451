// Stand-in for appcompat's internal sub-menu builder: A is its item, z its parent menu.
package ui;

public abstract class e0_2 extends m_2 {
    public Object A;
    public m_2 z;
}
