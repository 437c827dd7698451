package androidx.lifecycle

import app.content.MultiTypeWrapper

// The product list that a MultiTypeWrapper(17) billing-params builder holds, as r0_2 17 reads it.
val MultiTypeWrapper.products: Any?
    get() = target
