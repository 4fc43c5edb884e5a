/*
 * Holds a nullable label and a nullable value of any type.
 */
package com.caldeza.zehnder.consumer.model

data class ProductInfoModel(
    val info: String?,
    val value: Any?
) {

    override fun toString(): String {
        return " $info : $value "
    }
}
