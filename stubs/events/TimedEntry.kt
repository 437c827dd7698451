// An entry that covers a span of time (origin unknown): only its span's start is read, to keep entries sorted.
package events

class TimedEntry(@JvmField val span: LongRange)
