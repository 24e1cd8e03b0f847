package com.norravo.ralvetra.icon_studio.data

import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.icon_studio.model.ProProperty
import com.norravo.ralvetra.icon_studio.model.isProIconPack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The icon studio's packs in IconDatabase (table icon_studio) and the premium-effect rule. */
@RunWith(RobolectricTestRunner::class)
class IconRepositoryTest {
    private val repository get() = IconRepository.getInstance(RuntimeEnvironment.getApplication())

    /** A store pack with its thumbnail (so no preview is rendered) and a few edited effects. */
    private fun pack(serverId: Int) = IconModel(
        name = "Neon Glow", serverId = serverId, type = IconModel.Type.SERVER, thumbUrl = "http://x/t.png",
        iconZipUrl = "http://x/$serverId.zip", iconZipName = "icon_$serverId", rotateVertically = 12,
        background = IconModel.Background(strokeWidth = 2f, shape = IconModel.Shape.SAMSUNG),
        ambient = IconModel.AmbientLight(radius = 0.4f, type = IconModel.AmbientType.LINEAR),
    )

    @Test
    fun aSavedPackReadsBackWithAllItsColumnsAndIsFoundByItsServerId() = runBlocking {
        // Its callers run the blocking insert off the main thread. The database outlives a test (a process singleton): the
        // server id is one that no stand-in pack has, so no pack an earlier test stored is found.
        val id = withContext(Dispatchers.IO) { repository.insertBlocking(pack(7202)) }.toInt()

        val saved = repository.getIcon(id)!!
        assertEquals(pack(7202).copy(id = id, updatedTime = saved.updatedTime), saved)
        assertEquals(saved, repository.getByServerId(7202))
        assertTrue(repository.getAllIcons().any { it.id == id })

        repository.deleteIcons(listOf(id))
        assertNull(repository.getByServerId(7202))
    }

    @Test
    fun aFreeUserIsToldWhichPremiumEffectsAPackUses() = runBlocking {
        assertEquals(
            listOf(ProProperty.STROKE, ProProperty.SAMSUNG_SHAPE, ProProperty.ROTATION, ProProperty.AMBIENT),
            repository.getProProps(pack(203)),
        )
        assertTrue(pack(203).isProIconPack())
        assertFalse(pack(203).toFreeIconModel().isProIconPack())
    }
}
