// Stand-in for the ironSource SDK's web controller (the SDK is not served). No ad web view exists here, so
// its message calls have nothing to reach and return without effect.
package com.ironsource.sdk.controller

import com.ironsource.x8_2

class v_2 {
    class r_2 {
        companion object {
            @JvmStatic
            fun a(handler: r_2, message: String) {
            }
        }
    }

    companion object {
        @JvmStatic
        fun a(controller: v_2, message: String) {
        }

        @JvmStatic
        fun c(controller: v_2, message: x8_2) {
        }
    }
}
