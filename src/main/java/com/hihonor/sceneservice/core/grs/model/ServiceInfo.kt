/*
 * A named service that holds its DRInfo servings, one address per area group.
 */
package com.hihonor.sceneservice.core.grs.model

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
data class ServiceInfo(val name: String, val servings: ArrayList<DRInfo>)
