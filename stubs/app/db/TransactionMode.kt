// Stand-in for Room's SQLite transaction types (BEGIN DEFERRED / IMMEDIATE / EXCLUSIVE).
package app.db

enum class TransactionMode { DEFERRED, IMMEDIATE, EXCLUSIVE }
