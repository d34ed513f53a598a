/*
 * Mutable base URL that RxHttp treats as its default request domain.
 */
package com.telvivo.solrolio

import rxhttp.wrapper.annotation.DefaultDomain

object Url{
    @DefaultDomain
    @JvmField
    var baseUrl:String = "https://spark.bokecc.com/"
}
