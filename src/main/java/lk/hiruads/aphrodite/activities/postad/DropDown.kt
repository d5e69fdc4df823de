/*
 * Tags each ad-form drop-down so a pick can be routed by its source.
 */
package lk.hiruads.aphrodite.activities.postad

enum class DropDown {
    District,City,Category,SubCategory,Attribute,Brand,BrandModel,ManufacturedYear,SortBy,TypeOfPoster
}
