package app.tasks

import android.graphics.Path
import androidx.core.graphics.PathParser

/** Builds a Path from SVG path data (the "d" attribute). */
object ShowCategoryJob {
    @JvmStatic
    fun parsePath(pathData: String): Path = PathParser.createPathFromPathData(pathData)
}
