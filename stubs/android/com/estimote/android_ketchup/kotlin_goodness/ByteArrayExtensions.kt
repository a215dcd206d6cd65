// Stand-in for the beacon SDK's utility library (not served by any registry): the extension the SDK calls.
package com.estimote.android_ketchup.kotlin_goodness

/** Lower-case hex, two digits per byte, e.g. [0x0a, 0xff] gives "0aff". */
fun ByteArray.toHexString(): String = joinToString("") { "%02x".format(it) }
