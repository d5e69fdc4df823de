/*
 * Holds an attribute of a category and subcategory, its names in three languages and its options,
 * and picks a display name from the stored language preference.
 */
package lk.hiruads.aphrodite.common.models.attributes

import lk.hiruads.aphrodite.system.prefs

data class Attribute(
        var attributeIconClass: String = "",
        var attributeId: Int = 0,
        var attributeImgName: String = "",
        var attributeImgUrl: String = "",
        var attributeName: String = "",
        var attributeName_Sinhala: String,
        var attributeName_Tamil: String,
        var attributesOptions: List<AttributesOption>,
        var categoryId: Int,
        var categoryName: String,
        var subCategoryId: Int,
        var subCategoryName: String,
        // Localised name for the current default language, falling back to the base name
        var selectedAttribute: String = if (prefs.defaultLanguage == 1 && !attributeName_Sinhala.isBlank()){
            /**
             * Set once at construction, so a later change to prefs.defaultLanguage or a name field
             * leaves it unchanged.
             */
            attributeName_Sinhala
        } else if(prefs.defaultLanguage == 2 && !attributeName_Tamil.isBlank()){
            attributeName_Tamil
        } else{
            attributeName
        }
)
