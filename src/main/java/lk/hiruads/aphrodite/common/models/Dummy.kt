/*
 * Holds two shared sample model instances, a Product and a ClassifiedAd, in a companion object.
 * They are filled by positional arguments with empty strings, zeros, nulls and a few literal
 * numbers and texts.
 */
package lk.hiruads.aphrodite.common.models

import lk.hiruads.aphrodite.common.models.classified.ClassifiedAd
import lk.hiruads.aphrodite.common.models.classified.ClassifiedAttribute
import lk.hiruads.aphrodite.common.models.classified.ClassifiedAttributeOption
import lk.hiruads.aphrodite.common.models.classified.ClassifiedImage
import lk.hiruads.aphrodite.common.models.product.Product

class Dummy {
    /**
     * Both properties are var on the companion, so they are shared process-wide, and any caller
     * that reassigns them changes what every other reader sees.
     */
    companion object {
        /**
         * Arguments are positional, so each value depends on the parameter order of Product's
         * constructor; reordering parameters of the same type would shift values with no compile
         * error.
         */
        var product = Product(
            true,
            true,
            null,
            1,
            "",
            "",
            "",
            null,
            1,
            "https://www.sciencenewsforstudents.org/wp-content/uploads/2020/11/1030_teen_brain_food_choices-1030x580.jpg",
            null,
            "This is Product",
            100.0,
            120.0,
            10,
            1,
            "",
            "",
            "This sub title",
            null,
            null,
            null,
            10,
            "",
            "",
            10
        )
        /**
         * Holds one attribute with one option and one image, so lists read from this object are
         * not empty; several strings are the literal text "null", not null values.
         */
        var classifiedAd = ClassifiedAd(
            false,
            "",
            "",
            0,
            0,
            "",
            0,
            "",
            "",
            0,
            0,
            "",
            0,
            "",
            listOf(
                ClassifiedAttribute(
                    0, 0,
                    "", 0, "", null, "", "",
                    listOf(ClassifiedAttributeOption(0, 0, 0, "", "", "", "", ""))
                )
            ),
            listOf(ClassifiedImage(0, 0, "", "")),
            0, "", "", "", 0, "", "", "", 0, "", null, false, false, null, false, null, null,
            null, "null", "null", "null", 0L, "null", 0, "", "", "", "", 0, "", 0, ""
        )
    }
}
