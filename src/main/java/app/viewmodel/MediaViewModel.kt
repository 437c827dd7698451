package app.viewmodel

typealias MediaViewModel = viewmodel.MediaViewModel
