/*
 * Draws the settings screen inside a Scaffold: a data-saving switch, a row of three language
 * buttons and, when a user is stored in prefs, a logout button. Each control's look is decided
 * during composition from settingViewModel state or prefs, and each user action writes back to
 * those same places, so the screen shows a change only through that shared state. Language taps go
 * to both commonViewModel and settingViewModel with the same index. Logout clears the stored user
 * and then hands control to the caller's activityKiller.
 */
package lk.hiruads.aphrodite.activities.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lk.hiruads.aphrodite.R
import lk.hiruads.aphrodite.common.ActivityType
import lk.hiruads.aphrodite.common.CommonViewModel
import lk.hiruads.aphrodite.common.views.TopBar
import lk.hiruads.aphrodite.system.prefs

/**
 * The caller owns both view models and decides what activityKiller does; this function only
 * invokes it, after clearing the stored user on logout.
 */
@Composable
fun SettingView(
    commonViewModel: CommonViewModel, settingViewModel: SettingViewModel, activityKiller: () -> Unit
) {

    // The top bar receives the shared commonViewModel and ActivityType.Product.type; the bottom
    // bar slot is left empty, so nothing is drawn there.
    Scaffold(
        topBar = {
            TopBar(
                commonViewModel = commonViewModel, type = ActivityType.Product.type
            )
        }, bottomBar = {
        }
    ) {

        // Children sit 20dp in from each side and 10dp below the top bar, with a fixed 10dp gap
        // between every child, including the thin dividers.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(top = 10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {

            // The title uses the primary color, while the section labels below keep the default
            // text color.
            Text(
                text = stringResource(id = R.string.settings_title),
                modifier = Modifier.padding(vertical = 10.dp),
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.h5
            )

            // A full-width 0.4dp light gray strip acts as a divider between the title and the
            // data-saving section; the same divider appears again after the data-saving
            // description.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.4.dp)
                    .background(Color.LightGray)
            )

            // data saving settings
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // SpaceBetween on the parent row pushes this label to the start and the switch to
                // the far end, whatever the label's length.
                Text(
                    text = stringResource(id = R.string.data_saving_title),
                    modifier = Modifier.padding(vertical = 10.dp),
                    style = MaterialTheme.typography.subtitle2
                )
                // The switch only shows checkedState, so the handler must update it or the thumb
                // will not move. prefs.dataSaveEnabled keeps the choice beyond this view model.
                Switch(
                    checked = settingViewModel.checkedState.value,
                    onCheckedChange = { checked ->
                        settingViewModel.checkedState.value = checked
                        prefs.dataSaveEnabled = checked
                    },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = MaterialTheme.colors.primary,
                        checkedTrackColor = Color(0xFFA7D3FF),
                        uncheckedThumbColor = Color(0xFFD4E7F3),
                        uncheckedTrackColor = Color(0xFFC2D0DE)
                    )
                )
            }

            // Explanatory text for the switch sits below the row in the small overline style, as a
            // separate child of the column.
            Text(
                text = stringResource(id = R.string.dataSavedDesc),
                style = MaterialTheme.typography.overline
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.4.dp)
                    .background(Color.LightGray)
            )

            // language title
            Text(
                text = stringResource(id = R.string.language_title),
                modifier = Modifier.padding(vertical = 10.dp),
                style = MaterialTheme.typography.subtitle2
            )

            // Language options
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Each language index has its own button: 0 shows R.string.en, 1 shows R.string.si
                // and 2 shows R.string.ta. The button matching selectedLanguage.value is drawn
                // filled and the others outlined, and this choice is made again on every
                // composition.
                if (settingViewModel.selectedLanguage.value == 0) {
                    // The filled button for the current language has an empty handler, so tapping
                    // the already selected language calls neither view model.
                    Button(onClick = { },
                        modifier = Modifier.weight(1F),
                        colors = ButtonDefaults.textButtonColors(
                            backgroundColor = MaterialTheme.colors.primary,
                            contentColor = Color.White
                        ),
                        content = {
                            Text(
                                text = stringResource(id = R.string.en), color = Color.White
                            )
                        })
                } else {
                    // Tapping an outlined button passes its index to commonViewModel first and
                    // then to settingViewModel, both with the same value. weight(1F) on each of
                    // the three buttons splits the row equally after the two 5dp gaps, so a 320dp
                    // row gives each button (320 - 10) / 3, about 103.3dp.
                    OutlinedButton(onClick = {
                        commonViewModel.onLanguageChange(value = 0)
                        settingViewModel.onLanguageChange(language = 0)
                    },
                        modifier = Modifier.weight(1F),
                        border = BorderStroke(1.dp, color = MaterialTheme.colors.onSurface),
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = Color.Black
                        ),
                        content = {
                            Text(
                                text = stringResource(id = R.string.en),
                                color = MaterialTheme.colors.onSurface
                            )
                        })
                }

                // Same filled-or-outlined pattern as index 0, here for index 1 and the R.string.si
                // label.
                if (settingViewModel.selectedLanguage.value == 1) {
                    Button(onClick = { },
                        modifier = Modifier.weight(1F),
                        colors = ButtonDefaults.textButtonColors(
                            backgroundColor = MaterialTheme.colors.primary,
                            contentColor = Color.White
                        ),
                        content = {
                            Text(
                                text = stringResource(id = R.string.si), color = Color.White
                            )
                        })
                } else {
                    OutlinedButton(
                        onClick = {
                            commonViewModel.onLanguageChange(value = 1)
                            settingViewModel.onLanguageChange(language = 1)
                        },
                        modifier = Modifier.weight(1F),
                        border = BorderStroke(1.dp, color = MaterialTheme.colors.onSurface),
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = Color.Black
                        ),
                        content = {
                            Text(
                                text = stringResource(id = R.string.si),
                                color = MaterialTheme.colors.onSurface
                            )
                        })
                }

                if (settingViewModel.selectedLanguage.value == 2) {
                    Button(onClick = { },
                        modifier = Modifier.weight(1F),
                        colors = ButtonDefaults.textButtonColors(
                            backgroundColor = MaterialTheme.colors.primary,
                            contentColor = Color.White
                        ),
                        content = {
                            Text(text = stringResource(id = R.string.ta), color = Color.White)
                        })
                } else {
                    OutlinedButton(
                        onClick = {
                            commonViewModel.onLanguageChange(value = 2)
                            settingViewModel.onLanguageChange(language = 2)
                        },
                        modifier = Modifier.weight(1F),
                        border = BorderStroke(1.dp, color = MaterialTheme.colors.onSurface),
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = Color.Black
                        ),
                        content = {
                            Text(
                                text = stringResource(id = R.string.ta),
                                color = MaterialTheme.colors.onSurface
                            )
                        })
                }
            }

            // logout button
            if (prefs.user != null) {
                // remember keyed on activityKiller keeps one logout lambda across recompositions
                // and builds a new one only when the caller passes a different activityKiller, so
                // the Button below does not receive a fresh handler each time.
                val logout: () -> Unit = remember(activityKiller) {
                    {
                        // The stored user is cleared before activityKiller runs, so it is already
                        // removed from prefs by the time control passes to the caller.
                        prefs.user = null
                        activityKiller()
                    }
                }
                // The button is full width, 48dp tall, with 3dp corners and the secondary color.
                // It appears only when prefs.user was non-null at the time this part composed.
                Button(
                    onClick = logout,
                    modifier = Modifier
                        .fillMaxWidth(1F)
                        .height(48.dp),
                    shape = RoundedCornerShape(3.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = MaterialTheme.colors.secondary, contentColor = Color.Black
                    ), content = {
                        Text(text = "Logout")
                    })
            }

        }

    }
}
