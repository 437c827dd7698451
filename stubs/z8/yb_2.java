// Stand-in for ML Kit's internal client kinds.
package z8;

public enum yb_2 {
    TYPE_THICK,
    TYPE_THIN
}
