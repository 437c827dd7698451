// Stand-in for a Dagger-style default policy value (library unknown; guess: datatransport wall clock).
package policies

class DefaultPolicy(@JvmField val kind: Int)
