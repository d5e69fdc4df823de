/*
 * Exposes one private SharedPreferences file as typed properties, each getter reading and each
 * setter writing its own key on every access, with no cached copy. Setters use apply(), so the
 * in-memory value changes at once while the disk write happens in the background. The user is kept
 * as Gson JSON, and the AppAuth state is saved and restored as its own JSON string.
 */
package lk.hiruads.aphrodite.system

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import lk.hiruads.aphrodite.common.models.account.User
import net.openid.appauth.AuthState

class Prefs(context: Context) {

    private val APP_PREF_DEF_LANG = "default_language"
    private val STORETYPE = "store_type"
    private val USER = "user"

    private val prefsFileName = "lk.hiruads.aphrodite.prefs"

    private val dataSaved = "data_save_enabled"
    private val userConsented = "user_consented"
    private val selectedDistrict = "district_selected"

    /**
     * Only this app can read the file.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)

    var defaultLanguage: Int
        get() = preferences.getInt(APP_PREF_DEF_LANG, 0)
        set(lang) {
            preferences.edit().putInt(APP_PREF_DEF_LANG, lang).apply()
        }
    
    /**
     * Reads as an empty string, not null, when no store was saved; district behaves the same.
     */
    var store: String?
        get() = preferences.getString(STORETYPE, "")
        set(store) {
            preferences.edit().putString(STORETYPE, store).apply()
        }

    /**
     * When no user was saved the stored string is empty, and Gson returns null for empty input, so
     * this reads as null.
     */
    var user: User?
        get() = Gson().fromJson(preferences.getString(USER, ""), User::class.java)
        set(user) {
            preferences.edit().putString(USER, Gson().toJson(user)).apply()
        }

    var dataSaveEnabled: Boolean
        get() = preferences.getBoolean(dataSaved, false)
        set(bln) {
            preferences.edit().putBoolean(dataSaved, bln).apply()
        }

    var district: String?
        get() = preferences.getString(selectedDistrict, "")
        set(name) {
            preferences.edit().putString(selectedDistrict, name).apply()
        }

    var consented: Boolean
        get() = preferences.getBoolean(userConsented, false)
        set(cons) {
            preferences.edit().putBoolean(userConsented, cons).apply()
        }

    /**
     * Gives a fresh AuthState when nothing was written yet, so callers never get null.
     */
    fun readAuthState(): AuthState {
        val stateJson = preferences.getString("stateJson", null)
        return if (stateJson != null) {
            AuthState.jsonDeserialize(stateJson)
        } else {
            AuthState()
        }
    }

    fun writeAuthState(state: AuthState) {
        preferences.edit()
                .putString("stateJson", state.jsonSerializeString())
                .apply()
    }

}
