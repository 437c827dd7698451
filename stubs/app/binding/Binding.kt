// Stand-ins for injection providers (Dagger shapes): an object provider and a shared-state holder.
package app.binding

import app.inject.ValueProvider

interface ObjectProvider : ValueProvider

class HideConfirmBinding(@JvmField val value: Any?)
