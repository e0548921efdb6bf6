package com.ixdaro.ecommerce.newwidget.utility

import java.io.Serializable

/** A "watch and learn" video a widget page can be opened with (NewWidgetFragmentParams.watchAndLearnVideos). */
class WatchAndLearnVideosResponse : Serializable
