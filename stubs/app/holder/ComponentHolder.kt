package app.holder

/** Stand-in for a component runtime's holder of a component and its registry. */
class ComponentHolder(@JvmField val component: Any?, @JvmField val registry: Any?)
