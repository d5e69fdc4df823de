/*
 * Carries one drop-down pick: its label, its source list and its attribute row index.
 */
package lk.hiruads.aphrodite.activities.postad

data class DropDownValue (var value:String, var field: DropDown,var attributeIndex:Int=0)
