package details

/** The medium a VIEW intent opens in the viewer, with its EXIF data (ActivityShow.media). */
typealias MediaDetails = app.media.model2.MediumWithExif
