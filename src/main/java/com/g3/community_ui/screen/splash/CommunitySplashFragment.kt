/*
 * Builds the splash in code. The inflated layout's root must be a FrameLayout for the cast to
 * hold; it gets a full-size, centre-cropped ImageView that loads the url from remote config, with
 * an empty string as the fallback. A tap anywhere finishes the hosting activity, not just this
 * fragment.
 */
package com.g3.community_ui.screen.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.g3.community_core.util.remoteconfig.RemoteConfig
import com.g3.community_ui.R
import com.g3.community_ui.screen.base.BaseFragment
import com.g3.community_ui.util.extension.loadImage

/**
 * The community's splash: its picture (the remote config's "communitySplashImage") over the whole
 * screen, on the way into the community; a tap closes it.
 */
class CommunitySplashFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_communtiy_splash, container, false) as FrameLayout
        root.addView(
            ImageView(root.context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                loadImage(RemoteConfig.getStringOrDefault("communitySplashImage", ""))
            },
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // activity is null once the fragment is detached, and then the tap does nothing.
        root.setOnClickListener { activity?.finish() }
        return root
    }

    companion object {
        fun newInstance(): CommunitySplashFragment = CommunitySplashFragment()
    }
}
