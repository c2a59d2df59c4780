/*
 * Holds one usage record that pairs a required name with an optional numeric id, fence key and
 * execute-info string. Name and fenceKey are fixed at construction, while id and executeInfo can
 * be replaced later through their setters.
 */
package com.hihonor.sceneservice.core.recovery.exeScene;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public final class ExeSceneUsageInfo {
    private Integer id;
    private final String name;
    private final String fenceKey;
    private String executeInfo;

    public ExeSceneUsageInfo(Integer id, String name, String fenceKey, String executeInfo) {
        // A null name throws before any field is assigned, so getName never returns null.
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.fenceKey = fenceKey;
        this.executeInfo = executeInfo;
    }

    public final String getExecuteInfo() {
        return this.executeInfo;
    }

    public final String getFenceKey() {
        return this.fenceKey;
    }

    public final Integer getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final void setExecuteInfo(String executeInfo) {
        this.executeInfo = executeInfo;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    // Bits of mask mark the arguments that take their default value
    public ExeSceneUsageInfo(Integer id, String name, String fenceKey, String executeInfo, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 covers id and bit 8 covers executeInfo, so mask 9 nulls both and mask 0 keeps
        // every argument; bits 2 and 4 have no effect because name and fenceKey are passed through
        // unchanged.
        this((mask & 1) != 0 ? null : id, name, fenceKey, (mask & 8) != 0 ? null : executeInfo);
    }
}
