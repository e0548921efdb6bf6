// Stand-in for the Adobe Target extension's TargetParameters (not served by any registry): the mbox and
// profile parameters a location request carries, built with its Builder.
package com.adobe.marketing.mobile

class TargetParameters private constructor(
    val parameters: Map<String, String>,
    val profileParameters: Map<String, String>
) {
    class Builder {
        private val parameters = HashMap<String, String>()
        private val profileParameters = HashMap<String, String>()

        fun parameters(parameters: Map<String, String>?): Builder = apply { this.parameters.putAll(parameters.orEmpty()) }

        fun profileParameters(profileParameters: Map<String, String>?): Builder =
            apply { this.profileParameters.putAll(profileParameters.orEmpty()) }

        fun build(): TargetParameters = TargetParameters(HashMap(parameters), HashMap(profileParameters))
    }
}
