// Play Billing's QueryProductDetailsParams.Product.Builder as the obfuscated build uses it: a product id and
// type set as fields, a() builds the product.
package w5

import com.android.billingclient.api.QueryProductDetailsParams

class h_2 {
    @JvmField
    var a: String? = null

    @JvmField
    var b: String? = null

    fun a(): QueryProductDetailsParams.Product =
        QueryProductDetailsParams.Product.newBuilder().setProductId(a!!).setProductType(b!!).build()
}
