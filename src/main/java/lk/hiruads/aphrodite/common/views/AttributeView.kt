/*
 * Renders one classified attribute as a Compose row made of an icon, the attribute's localized
 * name and the localized text of its first option. AttributeView splits the row into two
 * equal-width halves, with the icon and name on the left and the value on the right.
 * AttributeMiniView is a compact single-line form that shows either the icon or a "Name: " label
 * before the value, never both. Coil's rememberImagePainter loads all icons from URLs.
 */
package lk.hiruads.aphrodite.common.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberImagePainter
import lk.hiruads.aphrodite.common.localized
import lk.hiruads.aphrodite.common.models.classified.ClassifiedAttribute

@Composable
fun AttributeView(attribute: ClassifiedAttribute? = null) {
    Row(
        modifier = Modifier.padding(horizontal = 30.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This row and the value row each get weight(1f), so they share the width left after
        // padding equally and the values line up in one column across stacked attributes.
        Row(
            modifier = Modifier
                .weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Mileage and Edition use fixed icons; other attributes use their own image URL
            if (attribute!!.classifiedAttributeName == "Mileage") {
                val painter = rememberImagePainter(
                    data = "https://images.example/attributeimages/icon_km.png",
                    builder = {})
                // ContentScale.Fit scales the icon to fit inside the 10dp square while keeping its
                // aspect ratio, so wide or tall icons are not cropped.
                Image(
                    painter = painter,
                    contentDescription = "bed_room",
                    modifier = Modifier.size(10.dp),
                    contentScale = ContentScale.Fit,
                )
            } else if (attribute.classifiedAttributeName == "Edition") {
                val painter = rememberImagePainter(
                    data = "https://images.example/attributeimages/Edition.png",
                    builder = {})
                Image(
                    painter = painter,
                    contentDescription = "bed_room",
                    modifier = Modifier.size(10.dp),
                    contentScale = ContentScale.Fit,
                )
            } else {
                val painter = rememberImagePainter(
                    data = attribute.attributeImgUrl,
                    builder = {})
                Image(
                    painter = painter,
                    contentDescription = "bed_room",
                    modifier = Modifier.size(10.dp),
                    contentScale = ContentScale.Fit,
                )
            }

            // The name is shown for every attribute here, whichever icon branch ran, with a 5dp
            // gap after the icon.
            Text(
                text = attribute.localized(),
                modifier = Modifier.padding(start = 5.dp),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.caption
            )
        }
        Row(
            modifier = Modifier
                .weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // An attribute with no options shows an empty value instead of failing; only the first
            // option is ever shown, even when several are selected.
            Text(

                text = if (attribute!!.classifiedAttributeOptions.isNotEmpty()) attribute.classifiedAttributeOptions[0].localized() else "",
                style = MaterialTheme.typography.caption
            )
        }
    }
}

@Composable
fun AttributeMiniView(attribute: ClassifiedAttribute) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null, empty or whitespace-only image URL falls back to the bold "Name: " text label.
        // Any other URL shows only the icon, with no name.
        if(attribute.attributeImgUrl.isNullOrBlank()){
            Text(
                text = attribute.localized() + ": ",
                modifier = Modifier.padding(start = 5.dp),
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.overline
            )
        }else{
            val painter = rememberImagePainter(
                data = attribute.attributeImgUrl,
                builder = {})
            Image(
                painter = painter,
                contentDescription = "bed_room",
                modifier = Modifier.size(10.dp),
                contentScale = ContentScale.Fit,
            )
        }


        // The options list must hold at least one entry, since first() throws on an empty list.
        // Ellipsis with maxLines = 1 keeps a long value to a single line.
        Text(
            text = attribute.classifiedAttributeOptions.first().localized(),
            modifier = Modifier.padding(start = 5.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.overline
        )
    }
}
