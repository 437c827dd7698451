package listeners

/** What the info panel (LayoutInfo) reports to: the viewer screen holding it. */
interface ProgressStateListener
