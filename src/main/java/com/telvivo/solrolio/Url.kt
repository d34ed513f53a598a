package com.telvivo.solrolio

object Url{
    @JvmField
    var baseUrl:String = "https://spark.bokecc.com/"
}
