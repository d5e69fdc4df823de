/*
 * Screen kinds whose type numbers changeLanguage compares to choose an activity to restart.
 */
package lk.hiruads.aphrodite.common

enum class ActivityType(val type: Int) {
    District(0),
    Search(1),
    Main(2),
    SubCategory(3),
    Product(4),
    City(5),
    Category(6),
    SelectedCategory(7)
}
