// WorkManager's ConstraintsState (internal there): the met / not-met states a constraint flow sends.
package app.work.network

abstract class ConstraintsState
