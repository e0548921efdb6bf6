/*
 * Pairs a tab title and page fragment with its post type.
 */
package com.g3.community_ui.screen.feed

import androidx.fragment.app.Fragment

import com.g3.community_core.data.model.post.PostType

data class TabItem(
	val title: String,
	val fragment: Fragment,
	val postType: PostType?
)
