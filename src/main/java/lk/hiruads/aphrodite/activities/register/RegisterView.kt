/*
 * Draws the registration form as one white column filling the screen, with 20dp side padding, 10dp
 * top padding and 10dp between children, all centred horizontally. Input and submit events leave
 * only through the two parameters, and the composable holds no state of its own.
 */
package lk.hiruads.aphrodite.activities.register

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import lk.hiruads.aphrodite.activities.login.Field
import lk.hiruads.aphrodite.activities.login.FieldValue
import lk.hiruads.aphrodite.activities.login.MiTextField
import lk.hiruads.aphrodite.system.Result

/**
 * Register form. Every field and the Register button report through eventTrigger; activityKiller
 * closes the screen.
 */
@Composable
fun RegisterView(eventTrigger: Result<FieldValue, String>, activityKiller: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(horizontal = 20.dp)
            .padding(top = 10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Its 10dp vertical padding adds to the column's 10dp spacing, so the title sits 20dp
        // above the Name field and 20dp below the top edge.
        Text(
            text = "Register",
            modifier = Modifier.padding(vertical = 10.dp),
            color = MaterialTheme.colors.primary,
            style = MaterialTheme.typography.h5
        )

        // The order of these calls is the on-screen order. Every field gets the same eventTrigger
        // and differs only by label and Field tag.
        MiTextField("Name", Field.Name, eventTrigger)
        MiTextField("Email", Field.Email, eventTrigger)
        MiTextField("Password", Field.Password, eventTrigger)
        MiTextField("Confirm Password", Field.ConfirmPassword, eventTrigger)

        // Submit is signalled with an empty string and the Field.Register tag, and no field text
        // travels with it. Because the padding comes after fillMaxWidth, the visible button is
        // 20dp narrower than the column's content width, for example 300dp when the content is
        // 320dp.
        Button(
            onClick = { eventTrigger.onSuccess(FieldValue("", Field.Register)) },
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(horizontal = 10.dp),
            shape = RoundedCornerShape(3.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.primary,
                contentColor = Color.White
            )
        ) {
            Text(text = "Register")
        }

        // This button has the same 48dp sizing as Register but uses secondary colours. onClick is
        // activityKiller itself, so closing sends nothing through eventTrigger.
        Button(
            onClick = activityKiller,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(horizontal = 10.dp),
            shape = RoundedCornerShape(3.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.secondary,
                contentColor = Color.Black
            )
        ) {
            Text(text = "Close")
        }
    }
}
