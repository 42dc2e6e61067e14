/*
 * Callback for a search: its start, each ip and port found, the final list, and errors.
 */
package com.oblatix.rhythm.callback

interface OnSearchCallback {
    fun onStart()
    fun onFound(ip: String, port: Int)
    fun onFinished(ipPort: List<String>)
    fun onError(msg: String)
}
