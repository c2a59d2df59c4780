/*
 * A named application entry that lists its custom services, held inside GrsInfo.
 */
package com.hihonor.sceneservice.core.grs.model

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
data class ApplicationInfo(val name: String, val customservices: ArrayList<ServiceInfo>)
