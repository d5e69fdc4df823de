/*
 * Draws a full-width top bar in the theme's primary color, with a left slot, a centered logo and a
 * 30dp spacer spread apart by SpaceBetween. The type argument picks the left slot: a blank box for
 * Main, or a back icon for other types. SubCategory's back icon closes the current activity, and
 * any other type's back icon opens DashboardActivity before closing.
 */
package lk.hiruads.aphrodite.common.views

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import lk.hiruads.aphrodite.R
import lk.hiruads.aphrodite.activities.dashboard.DashboardActivity
import lk.hiruads.aphrodite.common.ActivityType
import lk.hiruads.aphrodite.common.CommonViewModel

@Composable
fun TopBar(commonViewModel: CommonViewModel,type: Int =  ActivityType.Main.type){
    val context=LocalContext.current
    // The safe cast leaves activity null when the context is not an Activity, so the finish calls
    // below then do nothing.
    val activity = (LocalContext.current as? Activity)

    Row(modifier = Modifier
        .fillMaxWidth()
        .background(MaterialTheme.colors.primary)
        .padding(horizontal = 20.dp, vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        if(type==ActivityType.Main.type){
            // A blank box the same size as the right spacer keeps the logo centered when there is
            // no back icon.
            Box(modifier = Modifier.size(30.dp))
        }else if(type==ActivityType.SubCategory.type){
            Image(
                painter = painterResource(id = R.drawable.ic_back),
                contentDescription = "Call Icon",
                modifier = Modifier
                    .height(30.dp).clickable {
                        // Closing the activity returns to whatever screen sits beneath it on the
                        // back stack.
                        activity?.finish()
                    }
            )
        }else{
            Image(
                painter = painterResource(id = R.drawable.ic_back),
                contentDescription = "Call Icon",
                modifier = Modifier
                    .height(30.dp).clickable {
                        val intent = Intent(context, DashboardActivity::class.java)
                        // The type is passed under the "ActivityType" key, so DashboardActivity
                        // receives the type of the screen being left.
                        intent.putExtra("ActivityType", type)
                        context.startActivity(intent)
                        // Finishing after the start keeps this screen from staying behind the
                        // dashboard.
                        activity?.finish()
                    }
            )
        }
        Image(
            painter = painterResource(id = R.drawable.logo),
            contentDescription = "Call Icon",
            modifier = Modifier
                .height(30.dp)
        )

        // Right spacer that balances the left slot so SpaceBetween puts the logo in the middle.
        Box(modifier = Modifier.size(30.dp))
    }
}
