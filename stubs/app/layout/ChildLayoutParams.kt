// CoordinatorLayout's LayoutParams (with its behavior) under the name the insets code uses.
package app.layout

typealias ChildLayoutParams = androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
