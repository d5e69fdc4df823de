/*
 * Shows the settings screen after seeding SettingViewModel from stored preferences: the data-saver
 * switch state and the default language. A language emitted by CommonViewModel is saved back to
 * prefs and then applied through common.changeLanguage.
 */
package lk.hiruads.aphrodite.activities.settings

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import lk.hiruads.aphrodite.common.CommonViewModel
import lk.hiruads.aphrodite.system.common
import lk.hiruads.aphrodite.system.prefs
import lk.hiruads.aphrodite.ui.theme.SaruwataTheme

class SettingActivity : ComponentActivity() {
  private val commonViewModel by viewModels<CommonViewModel>()
  val settingViewModel by viewModels<SettingViewModel>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val activityKiller: () -> Unit = { finish() }
    // The switch starts from the saved data-saver flag rather than a fixed default.
    settingViewModel.checkedState.value = prefs.dataSaveEnabled
    settingViewModel.onLanguageChange(prefs.defaultLanguage)

    // The observer is bound to this activity's lifecycle. Each emitted language is persisted
    // first, then passed to changeLanguage with resources, this activity and activityKiller.
    commonViewModel.selectedLanguage.observe(this@SettingActivity) {
      prefs.defaultLanguage = it
      common.changeLanguage(it, initialCall = false, resources, this, activityKiller)
    }


    setContent {
      SaruwataTheme {
        // A surface container using the 'background' color from the theme
        Surface(color = MaterialTheme.colors.background) {
          SettingView(commonViewModel, settingViewModel, activityKiller)
        }

      }
    }
  }
}
