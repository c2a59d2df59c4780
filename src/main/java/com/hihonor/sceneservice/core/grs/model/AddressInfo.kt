/*
 * Holds a host and root pair. Reading address gives HOST when it is non-empty, otherwise ROOT, and
 * writing it sets both.
 */
package com.hihonor.sceneservice.core.grs.model

import androidx.annotation.Keep

@Keep
data class AddressInfo(var HOST: String?, var ROOT: String?) {

    var address: String?
        get() = if (!HOST.isNullOrEmpty()) {
            HOST
        } else {
            ROOT
        }
        set(value) {
            HOST = value
            ROOT = value
        }

}
