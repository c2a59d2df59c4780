/*
 * Root of the model tree: a list of ApplicationInfo entries.
 */
package com.hihonor.sceneservice.core.grs.model

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
data class GrsInfo(val applications: ArrayList<ApplicationInfo>)
