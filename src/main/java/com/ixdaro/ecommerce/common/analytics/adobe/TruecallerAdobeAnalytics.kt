/*
 * Builds Adobe Analytics hit maps for Truecaller, missed-call and mobile-number login and signup
 * events, and sends each one through AdobeAnalytics. Every method follows the same path: it picks
 * a page name, subsection and page location from the LOGIN_FROM entry and the full-screen or
 * bottom-sheet flag, writes them with fixed labels and an "&&events" code into a new HashMap,
 * merges in AdobeAnalytics.buildBaseParams, and then fires the hit. The object holds no state,
 * since each call builds and sends its own map. SUPER_MARIA always takes its values from the
 * enum's own properties, and a null property becomes "".
 */
package com.ixdaro.ecommerce.common.analytics.adobe

import com.ixdaro.ecommerce.common.drawer.DrawerActivity.LOGIN_FROM

/**
 * Truecaller and login flow tracking methods for AdobeAnalytics.
 */
object TruecallerAdobeAnalytics {

    /**
     * Sends a CTA click for the missed-call login. For a non-SUPER_MARIA bottom sheet, the
     * "myapp.ctaname" path is "and|cart summary page|shopping bag|enter details". For full screen
     * it is "and||login", because both the page name and the suffix are empty. "myapp.ctaname" and
     * "myapp.ctaName" are distinct HashMap keys, so both values are sent.
     */
    fun trackMissedCallLogin(isFullscreenLogin: Boolean, loginFrom: LOGIN_FROM) {
        val trackMap = HashMap<String, String?>()
        // For SUPER_MARIA, both the page-name and location segments of the path come from
        // pageNameValue, so that value appears twice in the CTA path.
        val pageName: String? = if (loginFrom == LOGIN_FROM.SUPER_MARIA) {
            loginFrom.pageNameValue ?: ""
        } else {
            if (isFullscreenLogin) "" else "cart summary page"
        }

        val pageLocStr = if (loginFrom == LOGIN_FROM.SUPER_MARIA) {
            loginFrom.pageNameValue ?: ""
        } else {
            if (isFullscreenLogin) "login" else "shopping bag"
        }

        // This differs from pageLocStr: full screen writes "" here but "login" into the path.
        val pageLocation: String? = if (loginFrom == LOGIN_FROM.SUPER_MARIA) {
            loginFrom.pageLocation ?: ""
        } else {
            if (isFullscreenLogin) "" else "shopping bag"
        }

        // The prefix here is the literal "and", not AdobeAnalytics.pagePrefix as in the other
        // methods.
        val pageNamePrev: String = "and" + "|" + pageName + "|" +
                pageLocStr + (if (isFullscreenLogin) "" else "|enter details")
        trackMap["myapp.ctaname"] = pageNamePrev

        val linkPageName: String = "and" + "|" + "login" + "|" + "Truecaller Missed Call Login"
        trackMap["myapp.linkpagename"] = linkPageName

        trackMap["myapp.ctaName"] = "Place Order"
        trackMap["myapp.newLinkPageName"] = "Truecaller Missed Call Login"
        trackMap["myapp.subSection"] = "Truecaller Missed Call Login"
        trackMap["myapp.assetType"] = "login"
        trackMap["myapp.newAssetType"] = "login"
        trackMap["myapp.pageLocation"] = pageLocation
        trackMap["&&events"] = "event103"

        // The stored asset type is "login", so the elvis fallback is never reached. putAll runs
        // last, so any key that buildBaseParams also returns overwrites the value set above.
        val mapBaseData: HashMap<String, String> = AdobeAnalytics.buildBaseParams(trackMap["myapp.assetType"] ?: "", "")
        trackMap.putAll(mapBaseData)
        // Goes out as a CTA click with no separate page-name argument, unlike the other methods,
        // which use trackEvent.
        AdobeAnalytics.trackCtaClickWithMap(trackMap)
    }

    /**
     * Tracks a Truecaller SDK login success. For SUPER_MARIA the page-name segment comes from
     * pageLocation rather than pageNameValue. A bottom sheet gives pagePrefix + "|order
     * checkout|login|enter details", and full screen gives pagePrefix + "||login|enter details".
     */
    fun trackSdkLoginSuccess(isFullscreenLogin: Boolean, loginFrom: LOGIN_FROM) {
        val trackMap = HashMap<String, String?>()

        val pageName: String? = if (loginFrom == LOGIN_FROM.SUPER_MARIA) {
            loginFrom.pageLocation ?: ""
        } else {
            if (isFullscreenLogin) "" else "order checkout"
        }

        val pageLocation: String? = if (loginFrom == LOGIN_FROM.SUPER_MARIA) {
            loginFrom.pageLocation ?: ""
        } else {
            if (isFullscreenLogin) "login" else "shopping bag"
        }

        val pageNamePrev: String = AdobeAnalytics.pagePrefix + "|" + pageName + "|login|enter details"
        trackMap["myapp.pageName"] = pageNamePrev
        trackMap["myapp.newPageName"] = "Truecaller SDK Login Success"
        // Only the full-screen flag decides this label; loginFrom is not consulted.
        trackMap["myapp.subSection"] = if (isFullscreenLogin) "Full screen Login" else "Bottom Sheet Login"
        trackMap["myapp.newAssetType"] = "login"
        trackMap["myapp.pageLocation"] = pageLocation
        trackMap["&&events"] = "event174"

        val mapBaseData: HashMap<String, String> = AdobeAnalytics.buildBaseParams("login", "")
        trackMap.putAll(mapBaseData)
        // The same page-name string is both the trackEvent name and the "myapp.pageName" value.
        AdobeAnalytics.trackEvent(pageNamePrev, trackMap)
    }

    /**
     * loginFrom may be null. In the SUPER_MARIA branch the equality check smart-casts it to
     * non-null, while the other branch needs safe calls. A bottom sheet ignores loginFrom and uses
     * the fixed checkout values. Full screen with a null loginFrom yields "" for page name,
     * subsection and location.
     */
    fun trackSignupFailure(loginFrom: LOGIN_FROM?, isFullscreenLogin: Boolean) {
        val trackMap = HashMap<String, String?>()

        val pageName: String? = if (loginFrom == LOGIN_FROM.SUPER_MARIA) {
            loginFrom.pageNameValue ?: ""
        } else {
            if (isFullscreenLogin) {
                loginFrom?.pageNameValue ?: ""
            } else {
                "order checkout"
            }
        }

        val subSection: String? = if (loginFrom == LOGIN_FROM.SUPER_MARIA) {
            loginFrom.subSection ?: ""
        } else {
            if (isFullscreenLogin) {
                loginFrom?.subSection ?: ""
            } else {
                "checkout step1"
            }
        }

        val pageLocation: String? = if (loginFrom == LOGIN_FROM.SUPER_MARIA) {
            loginFrom.pageLocation ?: ""
        } else {
            if (isFullscreenLogin) {
                loginFrom?.pageLocation ?: ""
            } else {
                "shopping bag"
            }
        }

        // Example: a bottom sheet with ORDER gives pagePrefix + "|order
        // checkout|register|truecallerfailure".
        val pageNameStr: String = AdobeAnalytics.pagePrefix + "|" + pageName + "|register|truecallerfailure"
        trackMap["myapp.pageName"] = pageNameStr
        trackMap["myapp.newPageName"] = "signup failure"
        trackMap["myapp.subSection"] = subSection
        trackMap["myapp.newAssetType"] = "registration"
        trackMap["myapp.pageLocation"] = pageLocation
        trackMap["&&events"] = "event72"

        // A null loginFrom falls to else, so a signup failure with no source still reports the
        // asset type "registration".
        val assetType: String = when (loginFrom) {
            LOGIN_FROM.REFER_AND_EARN, LOGIN_FROM.SUPER_MARIA -> loginFrom.assetType ?: ""
            LOGIN_FROM.ORDER -> "checkout signup"
            else -> "registration"
        }

        // buildBaseParams receives the per-source asset type computed above, while
        // "myapp.newAssetType" stays fixed at "registration".
        val mapBaseData: HashMap<String, String> = AdobeAnalytics.buildBaseParams(assetType, "")
        trackMap.putAll(mapBaseData)
        AdobeAnalytics.trackEvent(pageNameStr, trackMap)
    }

    /**
     * Mirrors trackSignupFailure in how it chooses the page name, subsection and location. It
     * differs in the "truecallersuccess" path suffix, the event71 code and the extra G3 asset-type
     * case.
     */
    fun trackSignupSuccess(loginFrom: LOGIN_FROM?, isFullscreenLogin: Boolean) {
        val trackMap = HashMap<String, String?>()

        val pageName: String? = if (loginFrom == LOGIN_FROM.SUPER_MARIA) {
            loginFrom.pageNameValue ?: ""
        } else {
            if (isFullscreenLogin) {
                loginFrom?.pageNameValue ?: ""
            } else {
                "order checkout"
            }
        }

        val subSection: String? = if (loginFrom == LOGIN_FROM.SUPER_MARIA) {
            loginFrom.subSection ?: ""
        } else {
            if (isFullscreenLogin) {
                loginFrom?.subSection ?: ""
            } else {
                "checkout step1"
            }
        }

        val pageLocation: String? = if (loginFrom == LOGIN_FROM.SUPER_MARIA) {
            loginFrom.pageLocation ?: ""
        } else {
            if (isFullscreenLogin) {
                loginFrom?.pageLocation ?: ""
            } else {
                "shopping bag"
            }
        }

        // Example: full screen with SUPER_MARIA and pageNameValue P gives pagePrefix +
        // "|P|register|truecallersuccess".
        val pageNameStr: String = AdobeAnalytics.pagePrefix + "|" + pageName + "|register|truecallersuccess"
        trackMap["myapp.pageName"] = pageNameStr
        trackMap["myapp.newPageName"] = "signup success"
        trackMap["myapp.subSection"] = subSection
        trackMap["myapp.newAssetType"] = "registration"
        trackMap["myapp.pageLocation"] = pageLocation
        trackMap["&&events"] = "event71"

        // G3 maps to "signup" here only; the failure method has no G3 case and reports
        // "registration" for it.
        val assetType: String = when (loginFrom) {
            LOGIN_FROM.REFER_AND_EARN, LOGIN_FROM.SUPER_MARIA -> loginFrom.assetType ?: ""
            LOGIN_FROM.G3 -> "signup"
            LOGIN_FROM.ORDER -> "checkout signup"
            else -> "registration"
        }

        val mapBaseData: HashMap<String, String> = AdobeAnalytics.buildBaseParams(assetType, "")
        trackMap.putAll(mapBaseData)
        AdobeAnalytics.trackEvent(pageNameStr, trackMap)
    }

    /**
     * Same source resolution as the signup methods, but the path segment is "login", the event is
     * event43, and every source other than REFER_AND_EARN and SUPER_MARIA reports the asset type
     * "login".
     */
    fun trackLoginFailure(loginFrom: LOGIN_FROM?, isFullscreenLogin: Boolean) {
        val trackMap = HashMap<String, String?>()

        val pageName: String? = if (loginFrom == LOGIN_FROM.SUPER_MARIA) {
            loginFrom.pageNameValue ?: ""
        } else {
            if (isFullscreenLogin) {
                loginFrom?.pageNameValue ?: ""
            } else {
                "order checkout"
            }
        }

        val subSection: String? = if (loginFrom == LOGIN_FROM.SUPER_MARIA) {
            loginFrom.subSection ?: ""
        } else {
            if (isFullscreenLogin) {
                loginFrom?.subSection ?: ""
            } else {
                "checkout step1"
            }
        }

        val pageLocation: String? = if (loginFrom == LOGIN_FROM.SUPER_MARIA) {
            loginFrom.pageLocation ?: ""
        } else {
            if (isFullscreenLogin) {
                loginFrom?.pageLocation ?: ""
            } else {
                "shopping bag"
            }
        }

        // Example: a bottom sheet with any non-SUPER_MARIA source gives pagePrefix + "|order
        // checkout|login|truecallerfailure".
        val pageNameStr: String = AdobeAnalytics.pagePrefix + "|" + pageName + "|login|truecallerfailure"
        trackMap["myapp.pageName"] = pageNameStr
        trackMap["myapp.newPageName"] = "truecaller login failure"
        trackMap["myapp.subSection"] = subSection
        trackMap["myapp.newAssetType"] = "login"
        trackMap["myapp.pageLocation"] = pageLocation
        trackMap["&&events"] = "event43"

        val assetType: String = when (loginFrom) {
            LOGIN_FROM.REFER_AND_EARN, LOGIN_FROM.SUPER_MARIA -> loginFrom.assetType ?: ""
            else -> "login"
        }

        val mapBaseData: HashMap<String, String> = AdobeAnalytics.buildBaseParams(assetType, "")
        trackMap.putAll(mapBaseData)
        AdobeAnalytics.trackEvent(pageNameStr, trackMap)
    }

    /**
     * Success counterpart of trackLoginFailure: it differs only in the "truecallersuccess" suffix,
     * the "truecaller login success" label and event42.
     */
    fun trackLoginSuccess(loginFrom: LOGIN_FROM?, isFullscreenLogin: Boolean) {
        val trackMap = HashMap<String, String?>()

        val pageName: String? = if (loginFrom == LOGIN_FROM.SUPER_MARIA) {
            loginFrom.pageNameValue ?: ""
        } else {
            if (isFullscreenLogin) {
                loginFrom?.pageNameValue ?: ""
            } else {
                "order checkout"
            }
        }

        val subSection: String? = if (loginFrom == LOGIN_FROM.SUPER_MARIA) {
            loginFrom.subSection ?: ""
        } else {
            if (isFullscreenLogin) {
                loginFrom?.subSection ?: ""
            } else {
                "checkout step1"
            }
        }

        val pageLocation: String? = if (loginFrom == LOGIN_FROM.SUPER_MARIA) {
            loginFrom.pageLocation ?: ""
        } else {
            if (isFullscreenLogin) {
                loginFrom?.pageLocation ?: ""
            } else {
                "shopping bag"
            }
        }

        val pageNameStr: String = AdobeAnalytics.pagePrefix + "|" + pageName + "|login|truecallersuccess"
        trackMap["myapp.pageName"] = pageNameStr
        trackMap["myapp.newPageName"] = "truecaller login success"
        trackMap["myapp.subSection"] = subSection
        trackMap["myapp.newAssetType"] = "login"
        trackMap["myapp.pageLocation"] = pageLocation
        trackMap["&&events"] = "event42"

        // ORDER and G3 get no special asset type here; like null, they fall through to "login".
        val assetType: String = when (loginFrom) {
            LOGIN_FROM.REFER_AND_EARN, LOGIN_FROM.SUPER_MARIA -> loginFrom.assetType ?: ""
            else -> "login"
        }

        val mapBaseData: HashMap<String, String> = AdobeAnalytics.buildBaseParams(assetType, "")
        trackMap.putAll(mapBaseData)
        AdobeAnalytics.trackEvent(pageNameStr, trackMap)
    }

    /**
     * Tracks the Truecaller signup details step with event105. The map is created only after all
     * three values are resolved, which has no effect on the result.
     */
    fun trackSignupEnterDetails(loginFrom: LOGIN_FROM?, isFullscreenLogin: Boolean) {
        val pageName: String? = if (loginFrom == LOGIN_FROM.SUPER_MARIA) {
            loginFrom.pageNameValue ?: ""
        } else {
            if (isFullscreenLogin) {
                loginFrom?.pageNameValue ?: ""
            } else {
                "order checkout"
            }
        }

        val subSection: String? = if (loginFrom == LOGIN_FROM.SUPER_MARIA) {
            loginFrom.subSection ?: ""
        } else {
            if (isFullscreenLogin) {
                loginFrom?.subSection ?: ""
            } else {
                "checkout step1"
            }
        }

        val pageLocation: String? = if (loginFrom == LOGIN_FROM.SUPER_MARIA) {
            loginFrom.pageLocation ?: ""
        } else {
            if (isFullscreenLogin) {
                loginFrom?.pageLocation ?: ""
            } else {
                "shopping bag"
            }
        }

        // Example: a bottom sheet gives pagePrefix + "|order checkout|register|truecaller enter
        // details".
        val fullPageName: String = AdobeAnalytics.pagePrefix + "|" + pageName + "|register|truecaller enter details"
        val trackMap = HashMap<String, String?>()
        trackMap["myapp.pageName"] = fullPageName
        trackMap["myapp.newPageName"] = "truecaller signup"
        trackMap["myapp.subSection"] = subSection
        trackMap["myapp.newAssetType"] = "registration"
        trackMap["myapp.pageLocation"] = pageLocation
        trackMap["&&events"] = "event105"

        // Unlike the other signup methods, unmatched and null sources get an empty asset type
        // rather than "registration", so buildBaseParams receives "".
        val assetType: String = when (loginFrom) {
            LOGIN_FROM.REFER_AND_EARN, LOGIN_FROM.SUPER_MARIA -> loginFrom.assetType ?: ""
            LOGIN_FROM.ORDER -> "checkout signup"
            else -> ""
        }

        val mapBaseData: HashMap<String, String> = AdobeAnalytics.buildBaseParams(assetType, "")
        trackMap.putAll(mapBaseData)
        AdobeAnalytics.trackEvent(fullPageName, trackMap)
    }

    /**
     * The page name is fixed with an empty middle segment whatever the source, so only
     * pageLocation and subsection vary by source and mode. It shares event103 with
     * trackMissedCallLogin but goes through trackEvent.
     */
    fun trackMobileNumberLogin(isFullscreenLogin: Boolean, loginFrom: LOGIN_FROM?) {
        val pageLocation: String? = if (loginFrom == LOGIN_FROM.SUPER_MARIA) {
            loginFrom.pageLocation ?: ""
        } else {
            // A null loginFrom is not SUPER_MARIA, so it takes this branch and gets "login" or
            // "shopping bag".
            if (isFullscreenLogin) "login" else "shopping bag"
        }

        val pageName: String = AdobeAnalytics.pagePrefix + "||login|enter details"
        val trackMap = HashMap<String, String?>()
        trackMap["myapp.pageName"] = pageName
        trackMap["myapp.newPageName"] = "Truecaller Mobile Number Login"
        trackMap["myapp.subSection"] = if (isFullscreenLogin) "Full screen Login" else "Bottom Sheet Login"
        trackMap["myapp.newAssetType"] = "login"
        trackMap["myapp.pageLocation"] = pageLocation
        trackMap["&&events"] = "event103"

        val mapBaseData: HashMap<String, String> = AdobeAnalytics.buildBaseParams("login", "")
        trackMap.putAll(mapBaseData)
        AdobeAnalytics.trackEvent(pageName, trackMap)
    }

    /**
     * Failure counterpart of trackSdkLoginSuccess, with the same segment choices and event175. For
     * SUPER_MARIA the page-name segment is again pageLocation, so the path repeats the location
     * value.
     */
    fun trackSdkLoginFailure(isFullscreenLogin: Boolean, loginFrom: LOGIN_FROM) {
        val trackMap = HashMap<String, String?>()

        val pageName: String? = if (loginFrom == LOGIN_FROM.SUPER_MARIA) {
            loginFrom.pageLocation ?: ""
        } else {
            if (isFullscreenLogin) "" else "order checkout"
        }

        val pageLocation: String? = if (loginFrom == LOGIN_FROM.SUPER_MARIA) {
            loginFrom.pageLocation ?: ""
        } else {
            if (isFullscreenLogin) "login" else "shopping bag"
        }

        // Example: full screen with a non-SUPER_MARIA source gives pagePrefix + "||login|enter
        // details".
        val pageNamePrev: String = AdobeAnalytics.pagePrefix + "|" + pageName + "|login|enter details"
        trackMap["myapp.pageName"] = pageNamePrev
        trackMap["myapp.newPageName"] = "Truecaller SDK Login Failure"
        trackMap["myapp.subSection"] = if (isFullscreenLogin) "Full screen Login" else "Bottom Sheet Login"
        trackMap["myapp.newAssetType"] = "login"
        trackMap["myapp.pageLocation"] = pageLocation
        trackMap["&&events"] = "event175"

        val mapBaseData: HashMap<String, String> = AdobeAnalytics.buildBaseParams("login", "")
        trackMap.putAll(mapBaseData)
        AdobeAnalytics.trackEvent(pageNamePrev, trackMap)
    }

    /**
     * Sends the same label and event174 as trackSdkLoginSuccess, but the page-name segment is
     * always empty. So a bottom sheet gives pagePrefix + "||login|enter details" here, not the
     * "order checkout" path.
     */
    fun trackSdkLoginSuccessAlt(isFullscreenLogin: Boolean, loginFrom: LOGIN_FROM) {
        val pageLocation: String? = if (loginFrom == LOGIN_FROM.SUPER_MARIA) {
            loginFrom.pageLocation ?: ""
        } else {
            if (isFullscreenLogin) "login" else "shopping bag"
        }

        // loginFrom does not affect this string; it only selects pageLocation above.
        val pageName: String = AdobeAnalytics.pagePrefix + "||login|enter details"
        val trackMap = HashMap<String, String?>()
        trackMap["myapp.pageName"] = pageName
        trackMap["myapp.newPageName"] = "Truecaller SDK Login Success"
        trackMap["myapp.subSection"] = if (isFullscreenLogin) "Full screen Login" else "Bottom Sheet Login"
        trackMap["myapp.newAssetType"] = "login"
        trackMap["myapp.pageLocation"] = pageLocation
        trackMap["&&events"] = "event174"

        val mapBaseData: HashMap<String, String> = AdobeAnalytics.buildBaseParams("login", "")
        trackMap.putAll(mapBaseData)
        AdobeAnalytics.trackEvent(pageName, trackMap)
    }
}
