package com.g3.community_core.viewmodel

import java.io.File

/** An image picked for a new post, in the order it was picked. */
data class SelectedImage(
    val position: Int,
    val file: File
)
