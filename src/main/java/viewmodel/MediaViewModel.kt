package viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.database.dao.AlbumMediumCrossRefDao
import app.database.dao.FavoritesDao
import app.database.dao.MediaDao
import app.media.ContextUtils
import app.media.model.Medium
import app.media.model2.ExifData
import app.media.model2.MediumWithExif
import app.media.model.FavoriteEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import processing.AdManager

/**
 * The media read from the app database: the gallery's list (media, mediaState) and the list of the
 * viewer and slide show (items, published to liveData).
 */
class MediaViewModel(
    @JvmField val memoryDao: MediaDao,
    @JvmField val favoriteDao: FavoritesDao,
    @JvmField val crossRefDao: AlbumMediumCrossRefDao,
) : ViewModel() {

    val media = MutableLiveData<List<Medium>>()

    val mediaState = MutableStateFlow<List<Medium>?>(null)

    val items = MutableStateFlow<List<MediumWithExif>?>(null)

    // The media selected in the gallery, which FilterMediaJob.collectSelection shows in the selection bar.
    val selectionFlow = MutableStateFlow<Set<Medium>>(emptySet())

    val liveData = MutableLiveData<List<MediumWithExif>>()

    // The sort mode of the last load; 8 sorts by date taken.
    private var sort = 8

    init {
        viewModelScope.launch { items.collect { if (it != null) liveData.value = it } }
    }

    fun refreshData() = refreshData(sort)

    fun refreshData(sort: Int) {
        viewModelScope.launch(Dispatchers.IO) { loadMedia(sort) }
    }

    // Newest first by the sort mode's date.
    suspend fun loadMedia(sort: Int) {
        this.sort = sort
        val list = memoryDao.getViewableMediaList().sortedByDescending { it.sortDate(sort) }
        mediaState.value = list
        media.postValue(list)
    }

    // Stores the medium's favourite state in the favourites table and on the medium's row.
    suspend fun updateMedia(medium: Medium) {
        val ids = listOf(medium.mediaStoreId)
        if (medium.isFavorite) favoriteDao.bulkInsertFavorites(listOf(FavoriteEntity(medium.mediaStoreId)))
        else favoriteDao.deleteFavorites(ids)
        memoryDao.setFavorite(ids, medium.isFavorite)
    }

    // The medium's EXIF, read from the file into the exif table first (the viewer's copy of a photo has none yet).
    suspend fun loadAd(context: Context, medium: Medium): ExifData? {
        AdManager(9).processExif(context, listOf(medium))
        return ContextUtils.getExifDao(context).getExifDataFromDatabase(medium.mediaStoreId)
    }
}
