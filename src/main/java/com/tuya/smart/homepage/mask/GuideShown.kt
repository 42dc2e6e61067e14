/*
 * Prints the names of all constants of enum type T, comma-separated.
 */
package com.tuya.smart.homepage.mask

import java.io.IOException

@Throws(IOException::class)
inline fun <reified T : Enum<T>> printAllValues() {
    print(enumValues<T>().joinToString { it.name })
}
