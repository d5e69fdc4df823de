/*
 * Shared extension helpers. They format prices with a fixed '.' separator and walk a Context up to
 * its activity. They turn a timestamp string into "… ago" text. They pick a category's or
 * attribute's name by prefs.defaultLanguage.
 */
package lk.hiruads.aphrodite.common

import android.content.Context
import android.content.ContextWrapper

import androidx.appcompat.app.AppCompatActivity

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import lk.hiruads.aphrodite.common.models.categories.Category
import lk.hiruads.aphrodite.common.models.classified.ClassifiedAttribute
import lk.hiruads.aphrodite.common.models.classified.ClassifiedAttributeOption
import lk.hiruads.aphrodite.system.prefs

val formatSymbols = DecimalFormatSymbols.getInstance().apply { decimalSeparator = '.' }

// here we override the default decimal separator with '.' (if it isn't already this separator)
val twoTrailingZerosFormat = DecimalFormat("#.00").apply {
    decimalFormatSymbols = formatSymbols
}

/**
 * Unwraps ContextWrapper layers recursively until an AppCompatActivity appears; an application or
 * other non-wrapper context yields null.
 */
fun Context.getActivity(): AppCompatActivity? = when (this) {
    is AppCompatActivity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> null
}

/**
 * Always gives two decimals and no leading zero below 1, e.g. 0.5 gives ".50" and 1234.5 gives
 * "1234.50".
 */
fun Double.formatPrice() = twoTrailingZerosFormat.format(this)

/**
 * Tries the pattern with milliseconds first; if that throws, it retries without them, and a
 * failure there reaches the caller. Both parse in the device's default time zone.
 */
fun String.handleTimeAgo(): String{
    try {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
        val pastDate: Date = simpleDateFormat.parse(this)
        val currentDate = Date()
        val diffInSec: Long = TimeUnit.MILLISECONDS
            .toSeconds(currentDate.time - pastDate.time)
        val diffInMinutes: Long = TimeUnit.MILLISECONDS
            .toMinutes(currentDate.time - pastDate.time)
        val diffInHours: Long = TimeUnit.MILLISECONDS
            .toHours(currentDate.time - pastDate.time)
        val diffInDays: Long = TimeUnit.MILLISECONDS
            .toDays(currentDate.time - pastDate.time)
        // The first unit under its limit wins: a 90-minute gap has seconds and minutes of at least
        // 60 but 1 hour under 24, so it gives "1 hours ago". A future date gives negative seconds
        // and lands in the seconds branch.
        return if(diffInSec<60) "$diffInSec seconds ago" else if(diffInMinutes<60) "$diffInMinutes minutes ago"else if(diffInHours<24) "$diffInHours hours ago"else "$diffInDays days ago"
    } catch (e: Exception) {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val pastDate: Date = simpleDateFormat.parse(this)
        val currentDate = Date()
        val diffInSec: Long = TimeUnit.MILLISECONDS
            .toSeconds(currentDate.time - pastDate.time)
        val diffInMinutes: Long = TimeUnit.MILLISECONDS
            .toMinutes(currentDate.time - pastDate.time)
        val diffInHours: Long = TimeUnit.MILLISECONDS
            .toHours(currentDate.time - pastDate.time)
        val diffInDays: Long = TimeUnit.MILLISECONDS
            .toDays(currentDate.time - pastDate.time)
        return if(diffInSec<60) "$diffInSec seconds ago" else if(diffInMinutes<60) "$diffInMinutes minutes ago"else if(diffInHours<24) "$diffInHours hours ago"else "$diffInDays days ago"
    }
}

fun ClassifiedAttributeOption.localized(): String {
    // Uses the Sinhala name for language 1 and the Tamil name for 2 if that name isn't blank;
    // otherwise it uses the default name. The other two localized helpers follow the same rule.
    return if(prefs.defaultLanguage==1 && classifiedAttributeOptionName_Sinhala.isNotBlank()) classifiedAttributeOptionName_Sinhala else if(prefs.defaultLanguage==2 && classifiedAttributeOptionName_Tamil.isNotBlank()) classifiedAttributeOptionName_Tamil else classifiedAttributeOptionName
}

fun ClassifiedAttribute.localized(): String {
    return if(prefs.defaultLanguage==1 && classifiedAttributeName_Sinhala.isNotBlank()) classifiedAttributeName_Sinhala else if(prefs.defaultLanguage==2 && classifiedAttributeName_Tamil.isNotBlank()) classifiedAttributeName_Tamil else classifiedAttributeName
}

fun Category.localized(): String {
    return if(prefs.defaultLanguage==1 && categoryName_Sinhala.isNotBlank()) categoryName_Sinhala else if(prefs.defaultLanguage==2 && categoryName_Tamil.isNotBlank()) categoryName_Tamil else categoryName
}
