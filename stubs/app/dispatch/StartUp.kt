// A stand-in for webkit's start-up request (its listener).
package app.dispatch

class StartUpRequest(@JvmField val listener: Any?)
