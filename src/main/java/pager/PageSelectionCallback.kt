package pager

/** The pager's page callback of FragmentStateAdapter's max-lifecycle enforcer is ShowPageListener kind 0. */
typealias PageSelectionCallback = app.show.listener.ShowPageListener
