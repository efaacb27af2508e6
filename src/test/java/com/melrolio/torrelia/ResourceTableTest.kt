/*
 * Checks that StringIds.app_name equals the id the resource build gave the app's name, and that
 * Robolectric resolves that id to the name string.
 */
package com.melrolio.torrelia

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourceTableTest {

    @Test
    fun stringHolderId_resolvesInTheAaptBuiltResources() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(0x7f13001c, StringIds.app_name)
        assertEquals("TorreLia", app.getString(StringIds.app_name))
    }
}
