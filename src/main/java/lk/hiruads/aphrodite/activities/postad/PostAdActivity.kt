package lk.hiruads.aphrodite.activities.postad

import android.graphics.ImageDecoder
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import dagger.hilt.android.AndroidEntryPoint
import lk.hiruads.aphrodite.activities.login.Field
import lk.hiruads.aphrodite.activities.login.FieldValue
import lk.hiruads.aphrodite.common.CommonViewModel
import lk.hiruads.aphrodite.system.Result
import lk.hiruads.aphrodite.ui.theme.SaruwataTheme

@AndroidEntryPoint
class PostAdActivity : Hilt_PostAdActivity() {

    private val commonViewModel: CommonViewModel by viewModels()
    private val postAdViewModel: PostAdViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        postAdViewModel.getDistricts()
        postAdViewModel.getCategories()
        postAdViewModel.propagateUseroDto()

        // Routes drop-down picks. District, Category, SubCategory and Brand load the next
        // dependent list; City, BrandModel and Attribute are written to the DTO.
        val eventTrigger = object : Result<DropDownValue, String> {
            override fun onSuccess(data: DropDownValue) {
                when(data.field){
                    DropDown.District ->{
                        println("clicked" + data.value)
                        postAdViewModel.getCities(data.value)
                    }
                    DropDown.City ->{
                        postAdViewModel.propagateCityToDto(data.value)
                    }
                    DropDown.Category -> {
                        postAdViewModel.getSubCategories(data.value)
                    }
                    DropDown.SubCategory ->{
                        postAdViewModel.getBrands(data.value)
                    }
                    DropDown.Brand ->{
                        postAdViewModel.getBrandModel(data.value)
                    }
                    DropDown.BrandModel ->{
                        postAdViewModel.propagateBrandModeltoDto(data.value)
                    }
                    DropDown.Attribute ->{
                        postAdViewModel.propagateAddtributesToDto(data.attributeIndex,data.value)
                    }
                    // The chosen year goes to propagateTitle.
                    DropDown.ManufacturedYear->{
                        postAdViewModel.propagateTitle(data.value)
                    }
                    else -> {}
                }
            }
            // Failures from the drop-downs are ignored.
            override fun onFailure(error: String) { }
        }

        // Routes text field edits by field; other Field values are ignored.
        val textFieldeventTrigger = object : Result<FieldValue, String> {
            override fun onSuccess(data: FieldValue) {
                when(data.field){
                    Field.AdTitle ->{postAdViewModel.propagateTitleDto(data.value)}
                    Field.AdDescription ->{postAdViewModel.propagateDescriptionDto(data.value)}
                    Field.AdPrice -> {postAdViewModel.propagatePriceDto(data.value)}
                    Field.MileAge -> {postAdViewModel.onMileAgeChange(data.value)}
                    Field.Edition -> {postAdViewModel.onEditionChange(data.value)}
                    else -> {}
                }
            }
            override fun onFailure(error: String) { }
        }

         // Closes the screen once the ad reports as posted; a false value keeps it open.
         postAdViewModel.getPosted().observe(this){
             if (it){
                 finish()
             }
         }

        postAdViewModel.getImageUri().observe(this){
            uris->
            for (uri in uris) {
                // ImageDecoder exists only from API 28, so older devices use MediaStore.getBitmap.
                // The !! requires getImages() to hold a list before any URI arrives; a null value
                // throws.
                if (Build.VERSION.SDK_INT < 28) {
                    postAdViewModel.getImages().value =postAdViewModel.getImages().value!! + listOf(MediaStore.Images.Media.getBitmap(this.contentResolver, uri))
                } else {
                    val source = ImageDecoder.createSource(this.contentResolver, uri)
                    postAdViewModel.getImages().value =postAdViewModel.getImages().value!! + listOf(ImageDecoder.decodeBitmap(source))

                }
            }
        }
        // The screen starts in the loading state before the first composition.
        postAdViewModel.isLoading().value = true


        setContent {
            SaruwataTheme {
                // A surface container using the 'background' color from the theme
                Surface(color = MaterialTheme.colors.background) {

                    PostAdView(commonViewModel,postAdViewModel,eventTrigger,textFieldeventTrigger)
                }
            }
        }
    }
}
