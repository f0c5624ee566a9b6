/*
 * Boots the app under Robolectric and checks its whole Koin graph. Each definition that is not a
 * worker is resolved by its type and qualifier, both worker classes are built through
 * KoinWorkerFactory, and ImageStateRepository does one save and read back. Koin is stopped after
 * the test so that a later Application can start it again.
 */
package com.zenvotec.papercopy

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.zenvotec.papercopy.core.PapercopyApp
import com.zenvotec.papercopy.data.entity.ImageState
import com.zenvotec.papercopy.data.repository.ImageStateRepository
import com.zenvotec.papercopy.worker.AcknowledgePurchaseWorker
import com.zenvotec.papercopy.worker.AiImageJobWorker
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The Application starts Koin, and every declaration of core/App.kt resolves. */
@OptIn(KoinInternalApi::class)
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun applicationResolvesWholeGraph() {
        // Getting the application context makes Robolectric create PapercopyApp, which has started
        // Koin by the time GlobalContext.get() runs.
        val app = ApplicationProvider.getApplicationContext<Context>()
        assertTrue(app is PapercopyApp)
        val koin = GlobalContext.get()
        // distinct is needed because a definition bound to extra types is registered under several
        // keys in the registry.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        // Workers need WorkerParameters, so they cannot be resolved with a plain get and are built
        // separately below.
        val (workers, others) = definitions.partition { ListenableWorker::class.java.isAssignableFrom(it.primaryType.java) }
        // Any definition whose dependencies cannot be resolved throws here and fails the test.
        others.forEach { koin.get<Any>(it.primaryType, it.qualifier) }
        // Exactly two worker definitions are expected, matching the two classes built next.
        assertEquals(2, workers.size)
        listOf(AcknowledgePurchaseWorker::class, AiImageJobWorker::class).forEach { type ->
            val worker = TestListenableWorkerBuilder.from(app, type.java).setWorkerFactory(KoinWorkerFactory()).build()
            assertTrue(type.isInstance(worker))
        }

        // A round trip keyed by photoUri: the saved scale of 2 and the inverted flag must come
        // back from get.
        val repository = koin.get<ImageStateRepository>()
        runBlocking {
            repository.save(ImageState(photoUri = "content://photo/1", scale = 2f, isInvertedColors = true))
            val stored = repository.get("content://photo/1")!!
            assertEquals(2f, stored.scale)
            assertTrue(stored.isInvertedColors)
        }
    }
}
