// Play Billing's QueryProductDetailsParams built from a MultiTypeWrapper(17) builder, under the obfuscated
// build's name.
package rc

import app.content.MultiTypeWrapper
import com.android.billingclient.api.QueryProductDetailsParams

@Suppress("UNCHECKED_CAST")
fun h_2(builder: MultiTypeWrapper): QueryProductDetailsParams =
    QueryProductDetailsParams.newBuilder().setProductList(builder.target as List<QueryProductDetailsParams.Product>).build()
