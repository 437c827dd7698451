// Stand-in for a Dagger-style default options value (library unknown; guess: datatransport uptime clock).
package options

class DefaultOptions(@JvmField val kind: Int)
