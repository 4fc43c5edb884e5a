/*
 * Single callback that hands over a result string carrying debug information.
 */
package com.caldeza.zehnder.consumer.interfaces

interface ReferenceNumberListener {
    fun onSendDebugInformation(result: String)
}
