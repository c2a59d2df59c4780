/*
 * Pairs an AddressInfo with the country or area group it serves.
 */
package com.hihonor.sceneservice.core.grs.model

import androidx.annotation.Keep

@Keep
data class DRInfo(val addresses: AddressInfo, val countryOrAreaGroup: String)
