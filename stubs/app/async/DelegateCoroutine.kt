// Stand-in for the block type that DataStore's storage connection reads under (readScope's block, internal
// there), as StoreScope names it; nothing calls its members here.
package app.async

interface DelegateCoroutine
