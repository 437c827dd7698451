package viewmodels

typealias MediaViewModel = viewmodel.MediaViewModel
