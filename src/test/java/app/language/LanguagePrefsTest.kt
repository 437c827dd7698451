/*
 * Checks LanguagePrefs: no saved locale at first, a saved locale read back with its country, and
 * English as the default when nothing is stored.
 */
package app.language

import org.robolectric.RuntimeEnvironment
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguagePrefsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun savedLocaleComesBackWithItsCountry() {
        // Each test starts with fresh application preferences under Robolectric, so nothing is
        // saved yet.
        assertNull(LanguagePrefs.getSavedLocale(context))
        LanguagePrefs.saveLocale(context, Locale("pt", "BR"))
        assertEquals(Locale("pt", "BR"), LanguagePrefs.getSavedLocale(context))
    }

    @Test
    fun defaultLocaleIsEnglishWhenNothingIsStored() {
        assertEquals(Locale.ENGLISH, LanguagePrefs.getDefaultLocale(context))
    }
}
