/*
 * Builds the MediaViewModel with its three DAOs for a ViewModelProvider.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.database.dao.AlbumMediumCrossRefDao
import app.database.dao.FavoritesDao
import app.database.dao.MediaDao

class MediaViewModelFactory(
    private val memoryDao: MediaDao,
    private val favoriteDao: FavoritesDao,
    private val crossRefDao: AlbumMediumCrossRefDao,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for MediaViewModel and for any supertype of it, such as ViewModel itself; any
        // other class throws IllegalArgumentException with its name.
        require(modelClass.isAssignableFrom(MediaViewModel::class.java)) { "Unknown ViewModel class: ${modelClass.name}" }
        return MediaViewModel(memoryDao, favoriteDao, crossRefDao) as T
    }
}
