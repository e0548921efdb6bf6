package com.ixdaro.ecommerce.common.utility

/** The party screens' countdown to a party's end: the app's countdown view (set its end time, then start it). */
typealias CountDownTimer = CountdownTimerWithCustomLayout
