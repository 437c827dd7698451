package app.part

/** Stand-in for a component runtime's component description: its name. */
open class Component(@JvmField val name: String)
