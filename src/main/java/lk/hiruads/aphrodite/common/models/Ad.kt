/*
 * Keeps two shared default model instances in a companion object, read as Ad.classifiedAd and
 * Ad.product without creating an Ad.
 */
package lk.hiruads.aphrodite.common.models

import lk.hiruads.aphrodite.common.models.classified.ClassifiedAd
import lk.hiruads.aphrodite.common.models.classified.ClassifiedAttribute
import lk.hiruads.aphrodite.common.models.classified.ClassifiedAttributeOption
import lk.hiruads.aphrodite.common.models.classified.ClassifiedImage
import lk.hiruads.aphrodite.common.models.product.Product
import lk.hiruads.aphrodite.common.models.product.ProductImage

class Ad {

    companion object{
        /**
         * A var, so any code can swap in another ad and every reader sees it; each nested list
         * holds one empty attribute, option or image.
         */
        var classifiedAd: ClassifiedAd = ClassifiedAd(false, "", "",0, 0, "",0,"" ,"", 0,0, "", 0, "", listOf(ClassifiedAttribute(0, 0, "", 0,"", null, "", "", listOf(ClassifiedAttributeOption(0, 0, 0, "", "", "","", "")))), listOf(ClassifiedImage(0, 0, "", "")), 0, "", "", "", 0, "", "","", 0, "",null,false, false, null, false, null, null, null, "null", "null", "null", 0, "null", 0, "", "", "","", 0, "",0,"")
        /**
         * A val, so the reference can't be replaced; the arguments are positional and must follow
         * Product's parameter order.
         */
        val product: Product = Product(true,true, null, 1,"", "", "", null, 1, "https://www.sciencenewsforstudents.org/wp-content/uploads/2020/11/1030_teen_brain_food_choices-1030x580.jpg", listOf(ProductImage(0, "", 0)), "This is Product", 100.0, 120.0, 10, 1,"", "","This sub title",null,null,null, 10,"","",10)
    }
}
