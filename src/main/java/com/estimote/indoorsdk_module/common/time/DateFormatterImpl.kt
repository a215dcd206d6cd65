/*
 * Formats epoch-millis timestamps as UTC text with milliseconds and a literal Z. format is
 * synchronized because SimpleDateFormat is not thread-safe.
 */
package com.estimote.indoorsdk_module.common.time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class DateFormatterImpl(locale: Locale) : DateFormatter {

    private val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    @Synchronized
    override fun format(timestamp: Long): String = format.format(Date(timestamp))
}
