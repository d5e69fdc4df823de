/*
 * Runs the post-an-ad screen: the activity starts the first lookups, builds two callback objects
 * and observers on PostAdViewModel, then hands them to PostAdView. Each drop-down pick travels as
 * a DropDownValue to the activity's when block, which turns it into a view-model call that may
 * load the next list in a chain. Text edits travel the same way as FieldValue. PostAdView shows
 * either the native form or a WebView of the web posting page, chosen by isWebMode. Picked images
 * return as URIs, which the activity decodes into bitmaps.
 */
package lk.hiruads.aphrodite.activities.postad

import android.app.Activity
import android.content.Intent
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.rememberImagePainter
import coil.size.OriginalSize
import coil.size.Scale
import coil.transform.CircleCropTransformation
import dagger.hilt.android.AndroidEntryPoint
import lk.hiruads.aphrodite.activities.login.Field
import lk.hiruads.aphrodite.activities.login.FieldValue
import lk.hiruads.aphrodite.common.ActivityType
import lk.hiruads.aphrodite.common.CommonViewModel
import lk.hiruads.aphrodite.common.views.PostAdBottomBar
import lk.hiruads.aphrodite.common.views.TopBar
import lk.hiruads.aphrodite.system.Result
import lk.hiruads.aphrodite.system.prefs
import lk.hiruads.aphrodite.ui.theme.SaruwataTheme
import lk.hiruads.aphrodite.ui.theme.Titillium

/**
 * Both view models come from viewModels(), so they are scoped to this activity and survive
 * configuration changes; every composable below receives them as parameters instead of creating
 * its own.
 */
@AndroidEntryPoint
class PostAdActivity : Hilt_PostAdActivity() {

    private val commonViewModel: CommonViewModel by viewModels()
    private val postAdViewModel: PostAdViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Districts and categories head the two lookup chains, so they are requested at start; the
        // lists beneath them are requested only after the pick above, from eventTrigger.
        postAdViewModel.getDistricts()
        postAdViewModel.getCategories()
        postAdViewModel.propagateUserToDto()

        // Receives every drop-down pick, with data.value holding the chosen label. A District pick
        // asks for that district's cities, Category for its subcategories, SubCategory for brands
        // and Brand for models, so each list can only fill once its parent is chosen. City,
        // BrandModel and Attribute picks are only handed on to be stored, with Attribute also
        // passing its row index. SortBy and TypeOfPoster fall through to the empty branch.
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
                        postAdViewModel.propagateBrandModelToDto(data.value)
                    }
                    DropDown.Attribute ->{
                        postAdViewModel.propagateAttributesToDto(data.attributeIndex,data.value)
                    }
                    DropDown.ManufacturedYear->{
                        postAdViewModel.propagateTitle(data.value)
                    }
                    else -> {}
                }
            }
            // Failures are dropped without any feedback to the user.
            override fun onFailure(error: String) { }
        }

        // Receives text-field edits as FieldValue; only the five ad fields listed are forwarded,
        // and any other Field is ignored.
        val textFieldEventTrigger = object : Result<FieldValue, String> {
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

         // Closes the screen once the view model reports the ad as posted; a false value leaves it
         // open.
         postAdViewModel.posted.observe(this){
             if (it){
                 finish()
             }
         }

        // Each emission is a list of picked URIs, and every one is decoded and appended, so
        // bitmaps already in images stay. For example, images holding 2 bitmaps plus an emission
        // of 3 URIs ends with 5.
        postAdViewModel.imageUri.observe(this){
            uris->
            for (uri in uris) {
                // ImageDecoder exists only from API 28, so older devices use MediaStore.getBitmap.
                // The !! requires images to hold a list before any URI arrives; a null value
                // throws.
                if (Build.VERSION.SDK_INT < 28) {
                    postAdViewModel.images.value =postAdViewModel.images.value!! + listOf(MediaStore.Images.Media.getBitmap(this.contentResolver, uri))
                } else {
                    val source = ImageDecoder.createSource(this.contentResolver, uri)
                    postAdViewModel.images.value =postAdViewModel.images.value!! + listOf(ImageDecoder.decodeBitmap(source))

                }
            }
        }
        // Set before setContent so the first frame already shows PostAdView's blocking progress
        // dialog.
        postAdViewModel.isLoading.value = true


        setContent {
            SaruwataTheme {
                // A surface container using the 'background' color from the theme
                Surface(color = MaterialTheme.colors.background) {

                    PostAdView(commonViewModel,postAdViewModel,eventTrigger,textFieldEventTrigger)
                }
            }
        }
    }
}

/**
 * Draws the whole screen from two flags: isLoading adds a modal spinner on top, and isWebMode
 * picks between the web page and the native form and also hides the bottom bar.
 */
@Composable
fun PostAdView(
    commonViewModel: CommonViewModel, postAdViewModel: PostAdViewModel,
    callback: Result<DropDownValue, String>, textFieldCallback: Result<FieldValue, String>
) {
    if (postAdViewModel.isLoading.value) {
        // Only clearing isLoading hides this dialog, because back press and outside taps are
        // turned off, so the user cannot close it.
        Dialog(
            onDismissRequest = {
                postAdViewModel.isLoading.value = false
            },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            ),
            content = {
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .size(100.dp)
                        .background(Color.White, shape = RoundedCornerShape(8.dp))
                ) {
                    CircularProgressIndicator()
                }
            }
        )
    }
    Scaffold(
        topBar = {
            TopBar(commonViewModel, ActivityType.Product.type)
        },
        bottomBar = {
            if (!postAdViewModel.isWebMode.value)
                PostAdBottomBar(postAdViewModel)
        }
    ) { innerPadding ->
        // isWebMode is set only by the web page's own navigation (LoadWebUrl); otherwise the form
        // shows.
        if (postAdViewModel.isWebMode.value)
            // If the page later navigates to this same address, the WebViewClient sets isWebMode
            // to false, which removes the WebView and brings back the form.
            LoadWebUrl("https://adsite.example/Ad/PostAd?ismobile=1",postAdViewModel);
        else
            PostAdMobileView(postAdViewModel, callback, textFieldCallback)
   }
}



/**
 * Lets the user pick several images at once and shows whatever images holds as a row of 50 dp
 * circular thumbnails. The picked URIs go to onImagesSelected; the thumbnails come from images,
 * which the activity's imageUri observer appends to.
 */
@Composable
fun ImageSelector(viewModel: PostAdViewModel) {
    // GetMultipleContents calls back with a list of URIs; a cancelled picker gives an empty list.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetMultipleContents()
    ) { uris ->
        System.out.println(uris)
        viewModel.onImagesSelected(uris)
    }


    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .border(BorderStroke(1.dp, MaterialTheme.colors.onSurface))
                .background(MaterialTheme.colors.primaryVariant)
                .clickable(onClick = { launcher.launch("image/*") }),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                "Add upto 5 photos",
                color = Color.Black,
                style = MaterialTheme.typography.subtitle2
            )
            Text(
                "You must upload at least one photo",
                color = Color.Black,
                style = MaterialTheme.typography.body2
            )
            LazyRow(modifier = Modifier.padding(vertical = 5.dp)) {
                // One thumbnail per bitmap, with index running from 0 to size - 1, so an empty
                // list draws nothing.
                items(viewModel.images.value.size) { index ->
                    Image(
                        painter = rememberImagePainter(
                            data = viewModel.images.value[index],
                            builder = {
                                scale(Scale.FIT)
                                crossfade(true)
                                size(OriginalSize)
                                transformations(CircleCropTransformation())
                            }
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(2.dp)
                            .size(50.dp)
                            .clip(CircleShape)
                    )
                }
            }
            Text(
                "(Tap here to start upload)",
                color = Color.Gray,
                style = MaterialTheme.typography.overline
            )
        }
    }
}

/**
 * Draws one drop-down: a text field showing the current pick, with a menu of suggestions beneath
 * it. A menu pick replaces the text, closes the menu and reports the label through
 * dropDownCallBack, tagged with field. attributeIndex defaults to 0 for lists outside the
 * attribute rows.
 */
@Composable
fun DropDownMenuButton(
    dropDownCallBack: Result<DropDownValue, String>,
    suggestions: List<String>,
    field: DropDown,
    placeholder: String,
    attributeIndex: Int = 0
) {
    var expanded by remember { mutableStateOf(false) }
    // Starts as the placeholder and is remembered without a key, so a later change to placeholder
    // does not reset it. Typed text only changes this local state and is never reported; only menu
    // picks reach the callback.
    var selectedText by remember { mutableStateOf(placeholder) }
    // Measured in pixels on each layout of the field, and used to give the menu the field's width.
    var textfieldSize by remember { mutableStateOf(Size.Zero) }

    val interactionSource = remember { MutableInteractionSource() }
    // Pressing the text field toggles the menu
    if (interactionSource.collectIsPressedAsState().value) {
        expanded = !expanded
    }
    val icon = if (expanded)
        Icons.Filled.KeyboardArrowUp
    else
        Icons.Filled.KeyboardArrowDown
    val density = LocalDensity.current

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Box(contentAlignment = Alignment.TopStart) {
            // readOnly is false, so the field also accepts typing; the trailing arrow toggles the
            // menu through its own click handler.
            OutlinedTextField(
                value = selectedText,
                onValueChange = { selectedText = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .height(48.dp)
                    .onGloballyPositioned { coordinates ->
                        textfieldSize = coordinates.size.toSize()

                    },
                readOnly = false,
                textStyle = TextStyle(
                    fontSize = 12.sp,
                    fontFamily = Titillium,
                    fontWeight = FontWeight.Normal
                ),
                trailingIcon = {
                    Icon(icon, "contentDescription",
                        Modifier.clickable(onClick = { expanded = !expanded }))
                }, interactionSource = interactionSource

            )
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                modifier = Modifier.width(with(density) { textfieldSize.width.toDp() })
            ) {
                // Each suggestion becomes one menu item, so an empty list gives an empty menu.
                suggestions.forEach { label ->
                    DropdownMenuItem(onClick = {
                        selectedText = label
                        expanded = false
                        when (field) {
                            DropDown.Category -> UpdateSelectCategory(
                                dropDownCallBack,
                                label,
                                field
                            )

                            DropDown.District -> {
                                UpdateSelectDistrict(dropDownCallBack, label, field)
                            }

                            DropDown.City -> UpdateSelectCity(dropDownCallBack, label, field)
                            DropDown.Brand -> UpdateSelectBrand(
                                dropDownCallBack,
                                label,
                                field,
                                attributeIndex
                            )

                            DropDown.BrandModel -> UpdateSelectModel(
                                dropDownCallBack,
                                label,
                                field,
                                attributeIndex
                            )

                            // The activity reads attributeIndex only for Attribute picks; for
                            // Brand and BrandModel it uses the label alone.
                            DropDown.Attribute -> UpdateSelectAttribute(
                                dropDownCallBack,
                                label,
                                field,
                                attributeIndex
                            )
                            // SubCategory, ManufacturedYear, SortBy and TypeOfPoster report the
                            // pick as it is.
                            else -> dropDownCallBack.onSuccess(DropDownValue(label, field))
                        }
                    }) {
                        Text(
                            text = label,
                            fontWeight = FontWeight.Normal,
                            fontFamily = Titillium,
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    }
}

// Each UpdateSelect* helper reports a pick through the drop-down callback, tagged with its field;
// the last three also carry the row's attributeIndex.
fun UpdateSelectCategory(callback: Result<DropDownValue, String>, value: String, field: DropDown) =
    callback.onSuccess(DropDownValue(value, field))

fun UpdateSelectDistrict(callback: Result<DropDownValue, String>, value: String, field: DropDown) =
    callback.onSuccess(DropDownValue(value, field))

fun UpdateSelectCity(callback: Result<DropDownValue, String>, value: String, field: DropDown) =
    callback.onSuccess(DropDownValue(value, field))

fun UpdateSelectBrand(callback: Result<DropDownValue, String>, value: String, field: DropDown, attributeIndex: Int) =
    callback.onSuccess(DropDownValue(value, field, attributeIndex))

fun UpdateSelectModel(callback: Result<DropDownValue, String>, value: String, field: DropDown, attributeIndex: Int) =
    callback.onSuccess(DropDownValue(value, field, attributeIndex))

fun UpdateSelectAttribute(callback: Result<DropDownValue, String>, value: String, field: DropDown, attributeIndex: Int) =
    callback.onSuccess(DropDownValue(value, field, attributeIndex))

/**
 * Builds the native form as one scrolling list: the header first, then one row per entry in
 * attributes, then TextFieldView with the shared checkedState. With 3 attributes the list holds 5
 * items: the header, rows 0 to 2, and the text fields.
 */
@Composable
fun PostAdMobileView(
    postAdViewModel: PostAdViewModel,
    callback: Result<DropDownValue, String>,
    textFieldCallback: Result<FieldValue, String>
) {
    // Starts unchecked, as the ad's isNegotiable does, and is remembered, so the choice survives
    // recomposition of the list.
    val checkedState = remember { mutableStateOf(false) }
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(top = 10.dp)
    ) {
        item {
            PostAdHeader(callback, postAdViewModel, textFieldCallback)
        }
        // The row count is read each time the list composes, so the rows follow the current size
        // of attributes, and each row receives its own index.
        items(
            postAdViewModel.attributes.value.size,
            itemContent = {
                ReflectCustomAttributeViews(callback, postAdViewModel, it)
            })
        item {
            TextFieldView(textFieldCallback, postAdViewModel, checkedState)
        }
    }
}



/**
 * Hosts the web posting page in a WebView, authenticated with the stored user's bearer token. A
 * file input on the page opens a system picker through fileLauncher. The page's callback waits in
 * the view model between the two steps, because the picker's result arrives in a separate lambda.
 * Navigation to the two posting-page addresses switches isWebMode.
 */
@Composable
fun LoadWebUrl(url: String, postAdViewModel: PostAdViewModel) {
    // Only an OK result is delivered, and parseResult turns the returned Intent into the URI array
    // the page expects. filePathCallback must already be set, which onShowFileChooser does before
    // it launches the picker.
    val fileLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                postAdViewModel.filePathCallback.value!!.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(
                        result.resultCode,
                        data
                    )
                )
            }
        }

    AndroidView(
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                settings.allowFileAccess = false
                settings.allowContentAccess = true
                settings.allowFileAccessFromFileURLs = false
                settings.allowUniversalAccessFromFileURLs = false
                settings.useWideViewPort = false
                settings.domStorageEnabled = true
                webViewClient = object : WebViewClient() {
                    private val savedUrl = "https://adsite.example/Ad/PostAd"
                    private val savedUrlMobileView = "https://adsite.example/Ad/PostAd?ismobile=1"

                    // Returning false lets the WebView load the address itself; returning true
                    // cancels that navigation.
                    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                        return if (savedUrl == url) {
                            // Own page: let the WebView load it
                            postAdViewModel.isWebMode.value = true
                            false
                        } else if (savedUrlMobileView == url) {
                            // Own page: let the WebView load it
                            postAdViewModel.isWebMode.value = false
                            false
                        } else if (Intent.ACTION_VIEW == Intent.parseUri(url, Intent.URI_INTENT_SCHEME).action) {
                            true
                        } else {
                            // This loadUrl sends no extra headers, so the Authorization header
                            // from the first load is not repeated here.
                            view.loadUrl(url.toString())
                            true
                        }
                    }
                }
                webChromeClient = object : WebChromeClient() {
                    override fun onShowFileChooser(
                        webView: WebView?,
                        filePathCallback: ValueCallback<Array<Uri>>,
                        fileChooserParams: FileChooserParams
                    ): Boolean {
                        // Stored before launching so the launcher's result lambda can reach it; a
                        // new chooser replaces the previous callback.
                        postAdViewModel.filePathCallback.value = filePathCallback
                        fileLauncher.launch(
                            fileChooserParams.createIntent())
                        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
                    }
                }
                // A user must be stored in prefs before this screen opens in web mode, because a
                // null user throws here.
                val access_token = "Bearer " + prefs.user!!.bearerToken
                // Send the bearer token with the initial page request
                val header = hashMapOf(Pair("Authorization", access_token))
                loadUrl(url, header)
            }
        }
    )
}
